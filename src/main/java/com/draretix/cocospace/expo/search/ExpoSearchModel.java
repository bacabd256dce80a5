/*
 * Turns the search endpoints of ExpoSearchService into callback-style calls for saving and
 * clearing search history, loading tag lists and history, and finding users by name. A single
 * instance comes from getInstance. Each method builds a service proxy via createService and passes
 * it with a RequestListener to the inherited request method. Success is reported as
 * HttpResponseCode.success with an empty message and the data. Failure passes the code and message
 * with null data, so callers check code first.
 */
package com.draretix.cocospace.expo.search;

import com.draretix.cocospace.expo.entity.ExpoUser;
import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.IcommonListener;
import com.draretix.cocospace.net.RequestListener;

import java.util.HashMap;
import java.util.List;

public class ExpoSearchModel extends BaseModel {
    private ExpoSearchModel(){}

    public static ExpoSearchModel getInstance(){
        return ExpoSearchModelBinder.instance;
    }

    /**
     * The holder class is initialized on the first getInstance call, giving one lazily created
     * instance.
     */
    private static class ExpoSearchModelBinder{
        public static ExpoSearchModel instance=new ExpoSearchModel();
    }

    /**
     * Package-private, so only classes in this search package can receive tag or history lists.
     */
    interface ISearchTag{
        void onResult(int code,String message,List<String> tags);
    }

    public interface IExpoUser{
        void onResult(int code,String message,List<ExpoUser> user);
    }
    public void addSearchRecord(String name, int isDefault,String uid, int type, final IcommonListener listener){
        // The save request body is a map whose keys are the field names sent to the server;
        // renaming a key changes the field that is sent.
        HashMap<String,Object> params=new HashMap<>();
        params.put("name",name);
        params.put("isDefault",isDefault);
        params.put("uid",uid);
        params.put("type",type);
        request(createService(ExpoSearchService.class).addSearchTag(params), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                listener.onResult(HttpResponseCode.success,"");
            }

            @Override
            public void onFail(int code, String message) {
                listener.onResult(code,message);
            }
        });
    }

    public void clearSearchTag(String uid,final IcommonListener listener){
        HashMap<String,Object> params=new HashMap<>();
        params.put("uid",uid);
        // The response is typed Boolean, but its value is ignored and every success is reported
        // the same way.
        request(createService(ExpoSearchService.class).clearSearchRecord(params), new RequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                listener.onResult(HttpResponseCode.success,"");
            }

            @Override
            public void onFail(int code, String message) {
                listener.onResult(code,message);
            }
        });
    }

    public void getSearchTag(String type,final ISearchTag callback){
        request(createService(ExpoSearchService.class).getSearchTagList(type), new RequestListener<List<String>>() {
            @Override
            public void onSuccess(List<String> strings) {
                callback.onResult(HttpResponseCode.success,"",strings);
            }

            @Override
            public void onFail(int code, String message) {
                callback.onResult(code,message,null);
            }
        });
    }
    public void getSearchRecord(String uid,final ISearchTag callback){
        // The uid is sent twice, once as the path segment and once as the uid query parameter, as
        // the service method's signature requires.
        request(createService(ExpoSearchService.class).addSearchHistoryTag(uid,uid), new RequestListener<List<String>>() {
            @Override
            public void onSuccess(List<String> strings) {
                callback.onResult(HttpResponseCode.success,"",strings);
            }

            @Override
            public void onFail(int code, String message) {
                callback.onResult(code,message,null);
            }
        });
    }

    public void searchUserByName(String name,final IExpoUser callback){
        request(createService(ExpoSearchService.class).searchUserByName(name), new RequestListener<List<ExpoUser>>() {
            @Override
            public void onSuccess(List<ExpoUser> expoUsers) {
                callback.onResult(HttpResponseCode.success,"",expoUsers);
            }

            @Override
            public void onFail(int code, String message) {
                callback.onResult(code,message,null);
            }
        });
    }
}
