/*
 * Wraps the department and department-user requests in one lazily created singleton. Each method
 * builds a DepartService with createService and passes the call to request with a RequestListener.
 * It then turns the outcome into a small callback: success becomes HttpResponseCode.success with
 * an empty message, and failure passes the code and message through, with null for any payload.
 * The add requests first serialize a map into a JSON RequestBody. getDepartUserInfo differs from
 * this pattern, because its failures only show a toast.
 */
package com.draretix.cocospace.department;

import com.alibaba.fastjson.JSONObject;
import com.draretix.cocospace.activity.mine.bean.AddEmloyeeBean;
import com.draretix.cocospace.activity.mine.contactlist.bean.AddDepartmentBean;
import com.draretix.cocospace.bean.DeptUserInfo;
import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.IcommonListener;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DepartModel extends BaseModel {
    /**
     * The holder class is initialized on the first getInstance call, and the JVM's class
     * initialization creates the instance once, even across threads.
     */
    private static class DepartModelBinder{
        public static DepartModel departModel = new DepartModel();
    }
    /**
     * Private, so getInstance is the only way to get the model.
     */
    private DepartModel() {
    }

    public static DepartModel getInstance() {
        return DepartModel.DepartModelBinder.departModel;
    }

    public interface IDepartListener {
        void onResult(int code, String msg, DepartListEntity entity);
    }
    /**
     * A failure passes a null entity, so callers must check the code before reading it.
     */
    public void getDeparts(String orgId, IDepartListener iDepartListener) {
       DepartService service =  createService(DepartService.class);
       request(service.getDepartList(orgId), new RequestListener<DepartListEntity>() {
           @Override
           public void onSuccess(DepartListEntity obj) {
              iDepartListener.onResult(HttpResponseCode.success,"",obj);
           }

           @Override
           public void onFail(int code, String msg) {
               iDepartListener.onResult(code,msg,null);
           }
       });
    }

    public void addDepart(String orgId,String orgName,String parentId,IListener iListener) {
        // The keys become the JSON field names of the request body.
        HashMap<String,String> parmas = new HashMap<>();
        parmas.put("orgId",orgId);
        parmas.put("orgName",orgName);
        parmas.put("parentId",parentId);
        String content = JSONObject.toJSONString(parmas);
        // Sent as application/json; addDepartUser builds its body with the same steps.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),content);
        DepartService service =  createService(DepartService.class);
        request(service.addDepartment(requestBody), new RequestListener<AddDepartmentBean>() {
            @Override
            public void onSuccess(AddDepartmentBean str) {
                // The parsed AddDepartmentBean is not used; the caller learns only the code.
                iListener.onResult(HttpResponseCode.success,"");
            }

            @Override
            public void onFail(int code, String msg) {
                iListener.onResult(code,msg);
            }
        });
    }

    public void deleteDepart(String orgId,IListener iListener) {
        DepartService service =  createService(DepartService.class);
        request(service.deleteOrg(orgId), new RequestListener<String>() {
            @Override
            public void onSuccess(String str) {
                iListener.onResult(HttpResponseCode.success,"");
            }

            @Override
            public void onFail(int code, String msg) {
                iListener.onResult(code,msg);
            }
        });
    }

    /**
     * The caller's map is serialized as it is, so its keys and values go out unchanged.
     */
    public void addDepartUser(HashMap<String,String> mapParmas,IListener iListener) {
        String parmas = JSONObject.toJSONString(mapParmas);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),parmas);
        DepartService service =  createService(DepartService.class);
        request(service.addEmployee(requestBody), new RequestListener<AddEmloyeeBean>() {
            @Override
            public void onSuccess(AddEmloyeeBean obj) {
                iListener.onResult(HttpResponseCode.success,"");
            }

            @Override
            public void onFail(int code, String msg) {
                iListener.onResult(code,msg);
            }
        });
    }

    /**
     * Takes a ready Gson JsonObject and hands it to the service without building a RequestBody. It
     * reports through IcommonListener instead of IListener.
     */
    public void sveDeptUser(JsonObject parmas, IcommonListener iListener) {
        DepartService service =  createService(DepartService.class);
        request(service.sveDeptUser(parmas), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object obj) {
                iListener.onResult(HttpResponseCode.success,"");
            }

            @Override
            public void onFail(int code, String msg) {
                iListener.onResult(code,msg);
            }
        });
    }

    public interface IDepartUserInfo {
        void setDeptUserInfo(DeptUserInfo deptUserInfo);
    }

    /**
     * Only success reaches the callback. On failure the message is shown as a toast and
     * setDeptUserInfo is never called, so a caller waiting on it gets no signal.
     */
    public void getDepartUserInfo(String orgId,String userId,IDepartUserInfo iDepartUserInfo) {
        DepartService service =  createService(DepartService.class);
        request(service.getDeptUserInfo(orgId,userId), new RequestListener<DeptUserInfo>() {
            @Override
            public void onSuccess(DeptUserInfo obj) {
                iDepartUserInfo.setDeptUserInfo(obj);
            }

            @Override
            public void onFail(int code, String msg) {
               CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    /**
     * Removes a user by org id and user id, while deleteDeptUser below removes one by a single
     * dept-user id.
     */
    public void deleteDepartUser(String orgId,String userId,IListener iListener) {
        DepartService service =  createService(DepartService.class);
        request(service.deleteDepartUser(orgId,userId), new RequestListener<String>() {
            @Override
            public void onSuccess(String obj) {
                iListener.onResult(HttpResponseCode.success,"");
            }

            @Override
            public void onFail(int code, String msg) {
            iListener.onResult(code,msg);
            }
        });
    }

    public void deleteDeptUser(String deptUserId, IListener iListener) {
        DepartService service =  createService(DepartService.class);
        request(service.deleteDeptUser(deptUserId), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object obj) {
                iListener.onResult(HttpResponseCode.success,"");
            }

            @Override
            public void onFail(int code, String msg) {
                iListener.onResult(code,msg);
            }
        });
    }

    /**
     * Uses the same result mapping as the delete calls, and the Object payload is ignored.
     */
    public void quitDeptUser(String userId, IListener iListener) {
        DepartService service =  createService(DepartService.class);
        request(service.quitDeptUser(userId), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object obj) {
                iListener.onResult(HttpResponseCode.success,"");
            }

            @Override
            public void onFail(int code, String msg) {
                iListener.onResult(code,msg);
            }
        });
    }

    /**
     * The result for calls that return no data: the code equals HttpResponseCode.success on
     * success, and otherwise it is the failing code with its message.
     */
    public interface IListener {
        void onResult(int code,String msg);
    }

    /**
     * Calls the service's getEmployeeList with orgId and expects a list of ChooseDepartEntity. A
     * failure reports a null list.
     */
    public void getDepartList(String orgId, IDepartListListener iDepartListListener) {
        DepartService service =  createService(DepartService.class);
        request(service.getEmployeeList(orgId), new RequestListener<List<ChooseDepartEntity>>() {
            @Override
            public void onSuccess(List<ChooseDepartEntity> obj) {
                iDepartListListener.onResult(HttpResponseCode.success,"",obj);
            }

            @Override
            public void onFail(int code, String msg) {
                iDepartListListener.onResult(code,msg,null);
            }
        });
    }

    /**
     * On failure the detail entity is null, as in getDeparts.
     */
    public void getDeptUser(String eid, IGetDeptUserDetail iGetDeptUserDetail) {
        DepartService service =  createService(DepartService.class);
        request(service.getDeptUser(eid), new RequestListener<DepartUserDetailEntity>() {
            @Override
            public void onSuccess(DepartUserDetailEntity obj) {
                iGetDeptUserDetail.onResult(HttpResponseCode.success,"",obj);
            }

            @Override
            public void onFail(int code, String msg) {
                iGetDeptUserDetail.onResult(code,msg,null);
            }
        });
    }

    /**
     * Package-private, unlike the other listeners, so only code in this package can implement it.
     */
    interface IDepartListListener{
        void onResult(int code,String msg,List<ChooseDepartEntity> list);
    }

    public interface  IGetDeptUserDetail {
        void onResult(int code,String msg,DepartUserDetailEntity entity);
    }
}
