/*
 * Wraps the friend-request endpoints as a single shared instance. Each method builds the Retrofit
 * service, gets an observable for one call and passes it to BaseModel.request with a listener.
 * Success is turned into HttpResponseCode.success with an empty message. Failure passes the
 * server's code and message, and methods that return a list give null in that case. Results come
 * back only through the callback the caller passes in, and this class keeps no state between
 * calls.
 */
package com.draretix.cocospace.maillist.apply;

import com.alibaba.fastjson.JSONObject;
import com.draretix.cocospace.activity.mine.contactlist.bean.AddFriendBean;
import com.draretix.cocospace.activity.mine.contactlist.bean.FriendInfoBean;
import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.IcommonListener;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.net.rx.BaseResponse;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ApplyModel extends BaseModel {
    private ApplyModel() {
    }

    /**
     * The holder class is loaded only on the first getInstance call. Class initialization is
     * thread-safe, so exactly one instance is created.
     */
    private static class ApplyModelBinder {
        public static ApplyModel applyModel = new ApplyModel();
    }

    public static ApplyModel getInstance() {

        return ApplyModelBinder.applyModel;
    }

    /**
     * Package-private, so only callers in this package, such as ApplyPresenter, can use
     * getApplyList.
     */
    interface IApplyList {
        void onResult(int code, String msg, List<ApplyEntity> list);
    }


    public void getApplyList(IApplyList iApplyList) {
        ApplyService applyService = createService(ApplyService.class);
        Observable<BaseResponse<List<ApplyEntity>>> observable = applyService.getApplyList();
        request(observable, new RequestListener<List<ApplyEntity>>() {
            @Override
            public void onSuccess(List<ApplyEntity> list) {
                iApplyList.onResult(HttpResponseCode.success, "", list);
            }

            @Override
            public void onFail(int code, String msg) {
                iApplyList.onResult(code, msg, null);
            }
        });
    }

    public void addFriend(String uid, String remark, int source, final IcommonListener icommonListener) {
        // Builds the JSON body by hand. source is sent as a string, so an argument of 3 becomes
        // "3" in the body.
        Map<String, String> tempMap = new HashMap<>();
        tempMap.put("remark", remark);
        tempMap.put("toUid", uid);
        tempMap.put("source", source + "");
        String tempStr = JSONObject.toJSONString(tempMap);
        MediaType mediaType = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(mediaType, tempStr);
        ApplyService applyService = createService(ApplyService.class);
        Observable<BaseResponse<AddFriendBean>> observable = applyService.addFriend(body);
        request(observable, new RequestListener<AddFriendBean>() {
            @Override
            public void onSuccess(AddFriendBean addFriendBean) {
                icommonListener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int code, String msg) {
                icommonListener.onResult(code, msg);
            }
        });
    }

    public void accpetFriend(String id, final IcommonListener icommonListener) {
        ApplyService applyService = createService(ApplyService.class);
        Observable<BaseResponse<Boolean>> observable = applyService.acceptApply(id);
        request(observable, new RequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean isSuccess) {
                // The Boolean payload is not checked. Any response that reaches onSuccess is
                // reported as success.
                icommonListener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int code, String msg) {
                icommonListener.onResult(code, msg);
            }
        });
    }

    public void rejectFriend(String id, final IcommonListener icommonListener) {
        ApplyService applyService = createService(ApplyService.class);
        Observable<BaseResponse<Boolean>> observable = applyService.rejectApply(id);
        request(observable, new RequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean isSuccess) {
                // As with accept, the Boolean payload is ignored and onSuccess always reports
                // success.
                icommonListener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int code, String msg) {
                icommonListener.onResult(code, msg);
            }
        });

    }

    public interface ISearchFriend {
        void onResult(int code, String msg, List<FriendInfoBean> list);
    }

    public void searchFriend(String searchContent, final ISearchFriend iSearchFriend) {
        ApplyService applyService = createService(ApplyService.class);
        Observable<BaseResponse<List<FriendInfoBean>>> observable = applyService.searchFriend(searchContent);
        request(observable, new RequestListener<List<FriendInfoBean>>() {
            @Override
            public void onSuccess(List<FriendInfoBean> list) {
                iSearchFriend.onResult(HttpResponseCode.success, "", list);
            }

            @Override
            public void onFail(int code, String msg) {
                iSearchFriend.onResult(code, msg, null);
            }
        });
    }
}
