/*
 * Wraps each enterprise-detail endpoint of ExpoDetailService in a method that hands the outcome to
 * a listener. Every method builds an Observable from createService, passes it to the inherited
 * request, and translates the RequestListener callbacks into the listener's onResult(code,
 * message, data). On success the code is HttpResponseCode.success and the message is empty. On
 * failure the server code and message pass through with a null or false payload. One shared
 * instance is reached through getInstance.
 */
package com.draretix.cocospace.expo.detail;

import com.draretix.cocospace.activity.browse.bean.AcceptRelationshipBean;
import com.draretix.cocospace.activity.browse.bean.BusinessInfoBean;
import com.draretix.cocospace.bean.EnterpriseDetail;
import com.draretix.cocospace.bean.getBusinessCountBean;
import com.draretix.cocospace.evaluate.CommentEntityPack;
import com.draretix.cocospace.expo.ExpoEntity;
import com.draretix.cocospace.expo.ExpoEntityPack;
import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.net.rx.BaseResponse;
import com.draretix.cocospace.record.RecordEntityPack;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public class ExpoDetailModel extends BaseModel {
    /**
     * Private so the only instance is the one held by ExpoModelBinder.
     */
    private ExpoDetailModel(){}
    /**
     * Returns the instance created when ExpoModelBinder is first loaded, so creation is lazy and
     * done once by class initialisation.
     */
    public static ExpoDetailModel getInstance(){
        return ExpoModelBinder.expoDetailModel;
    }
    public void enterpriseDetail(String enterpriseId, String searchUid, IExpoDetailListener _expoDetailListener){

        // Both ids go straight to the service: enterpriseId fills the path and searchUid becomes a
        // query parameter.
        Observable<BaseResponse<EnterpriseDetail>> observable = createService(ExpoDetailService.class).getEnterpriseDetail(enterpriseId,searchUid);
        request(observable, new RequestListener<EnterpriseDetail>() {
            @Override
            public void onSuccess(EnterpriseDetail result) {
                // The detail is passed on as received, so a listener can get success with null
                // data if the response body had none.
                _expoDetailListener.onResult(HttpResponseCode.success,"",result);
            }

            @Override
            public void onFail(int code, String msg) {
                _expoDetailListener.onResult(code,msg,null);
            }
        });
    }
    /**
     * Posts the query object as the request body and hands the listener only the entity list
     * inside the returned pack.
     */
    public void getDynamicPage(JsonObject object, IExpoDynamicListener listener){

        Observable<BaseResponse<ExpoEntityPack>> observable = createService(ExpoDetailService.class).getDynamicPage(object);
        request(observable, new RequestListener<ExpoEntityPack>() {
            @Override
            public void onSuccess(ExpoEntityPack result) {
                // A null pack still counts as success and reaches the listener as a null list, so
                // callers must handle null as well as an empty list.
                if(result != null){
                    listener.onResult(HttpResponseCode.success,"",result.getList());
                }else{
                    listener.onResult(HttpResponseCode.success,"",null);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code,msg,null);
            }
        });
    }
    public void addLike(String id, IExpoLikeListener _IExpoLikeListener){

        Observable<BaseResponse<Boolean>> observable = createService(ExpoDetailService.class).addLike_new(id);
        request(observable, new RequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // Boolean.TRUE.equals maps a null response to false, so the primitive boolean
                // parameter never receives null.
                _IExpoLikeListener.onResult(HttpResponseCode.success,"",Boolean.TRUE.equals(result));
            }

            @Override
            public void onFail(int code, String msg) {
                // Failure reports false as well, so the code, not the flag, tells a failed call
                // from a "not liked" result.
                _IExpoLikeListener.onResult(code,msg,false);
            }
        });
    }

    /**
     * Fetches the counts bean for id and passes it on unchanged, with null on failure.
     */
    public void getBusinessCount(String id, IExpoCountListener _IExpoCountListener){

        Observable<BaseResponse<getBusinessCountBean>> observable = createService(ExpoDetailService.class).getBusinessCount(id);
        request(observable, new RequestListener<getBusinessCountBean>() {
            @Override
            public void onSuccess(getBusinessCountBean result) {
                _IExpoCountListener.onResult(HttpResponseCode.success,"",result);
            }

            @Override
            public void onFail(int code, String msg) {
                _IExpoCountListener.onResult(code,msg,null);
            }
        });
    }
    /**
     * Fetches business info keyed by ouid and passes it on unchanged, with null on failure.
     */
    public void getBusinessInfo(String ouid, IExpoBusinessListener _IExpoBusinessListener){

        Observable<BaseResponse<BusinessInfoBean>> observable = createService(ExpoDetailService.class).getBusinessInfo(ouid);
        request(observable, new RequestListener<BusinessInfoBean>() {
            @Override
            public void onSuccess(BusinessInfoBean result) {
                _IExpoBusinessListener.onResult(HttpResponseCode.success,"",result);
            }

            @Override
            public void onFail(int code, String msg) {
                _IExpoBusinessListener.onResult(code,msg,null);
            }
        });
    }

    /**
     * Posts the query object to the evaluation-page endpoint and returns the whole comment pack,
     * not just its list.
     */
    public void getComment(JsonObject object, IExpocommentListener _IExpocommentListener){

        Observable<BaseResponse<CommentEntityPack>> observable = createService(ExpoDetailService.class).getEvaluateOther(object);
        request(observable, new RequestListener<CommentEntityPack>() {
            @Override
            public void onSuccess(CommentEntityPack result) {
                _IExpocommentListener.onResult(HttpResponseCode.success,"",result);
            }

            @Override
            public void onFail(int code, String msg) {
                _IExpocommentListener.onResult(code,msg,null);
            }
        });
    }

    /**
     * Looks up the accept relationships of mBeEnterpriseId and passes the bean on unchanged, with
     * null on failure.
     */
    public void getAcceptEnterpriseList(String mBeEnterpriseId, IExpoAcceptListener _IExpoAcceptListener){

        Observable<BaseResponse<AcceptRelationshipBean>> observable = createService(ExpoDetailService.class).getAcceptEnterpriseList(mBeEnterpriseId);
        request(observable, new RequestListener<AcceptRelationshipBean>() {
            @Override
            public void onSuccess(AcceptRelationshipBean result) {
                _IExpoAcceptListener.onResult(HttpResponseCode.success,"",result);
            }

            @Override
            public void onFail(int code, String msg) {
                _IExpoAcceptListener.onResult(code,msg,null);
            }
        });
    }

    public void getSpaceActivityListData(int page, int rows,String key, IExpoactivityListener _IExpoactivityListener){

        // The request body carries only page and rows. For example page 2, rows 10 posts
        // {"page":2,"rows":10}.
        HashMap<String,Object> maps = new HashMap<>();
        maps.put("page",page);
        maps.put("rows",rows);
        Observable<BaseResponse<RecordEntityPack>> observable = createService(ExpoDetailService.class).getSpaceActivityListData(maps);
        request(observable, new RequestListener<RecordEntityPack>() {
            @Override
            public void onSuccess(RecordEntityPack result) {
                _IExpoactivityListener.onResult(HttpResponseCode.success,"",result);
            }

            @Override
            public void onFail(int code, String msg) {
                _IExpoactivityListener.onResult(code,msg,null);
            }
        });
    }

    /**
     * Every listener has the same shape: a response code, a message, and a payload that is null or
     * false when the call failed.
     */
    public interface IExpoDetailListener {
        void onResult(int code, String message, EnterpriseDetail data);
    }
    public interface IExpoactivityListener {
        void onResult(int code, String message, RecordEntityPack data);
    }
    public interface IExpoDynamicListener {
        void onResult(int code, String message,List<ExpoEntity> data);
    }
    public interface IExpoLikeListener {
        void onResult(int code, String message,boolean isCollection);
    }
    public interface IExpoCountListener {
        void onResult(int code, String message,getBusinessCountBean data);
    }
    public interface IExpoBusinessListener {
        void onResult(int code, String message,BusinessInfoBean data);
    }
    public interface IExpocommentListener {
        void onResult(int code, String message,CommentEntityPack data);
    }
    public interface IExpoAcceptListener {
        void onResult(int code, String message,AcceptRelationshipBean data);
    }

    /**
     * Holder idiom: the JVM initialises this nested class on first access, which creates the
     * single model without explicit locking.
     */
    private static class ExpoModelBinder{
        public static ExpoDetailModel expoDetailModel = new ExpoDetailModel();
    }
}
