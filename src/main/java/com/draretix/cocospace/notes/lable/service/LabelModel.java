/*
 * Wraps the LabelService calls in a singleton and turns each response into a callback. On success
 * a listener gets HttpResponseCode.success, an empty message and the payload; on failure it gets
 * the error code, the message and a null payload, so callers must check the code before they use
 * the data.
 */
package com.draretix.cocospace.notes.lable.service;

import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.IcommonListener;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.notes.lable.LabelEntity;
import com.google.gson.JsonObject;

import java.util.List;

public class LabelModel extends BaseModel {

    private LabelModel() {

    }

    /**
     * The holder class is loaded only on the first getInstance call, and the JVM's class
     * initialisation creates exactly one instance even under concurrent calls.
     */
    private static class LabelModelBinder {
        public static LabelModel labelModel = new LabelModel();
    }

    public static LabelModel getInstance() {
        return LabelModelBinder.labelModel;
    }

    /**
     * The myLableList endpoint is read here; myLableListManage below reads the manage endpoint,
     * and both return the same list type.
     */
    public void getAllLableList(ILableListener listener) {
        request(createService(LabelService.class).getLableList(), new RequestListener<List<LabelEntity>>() {
            @Override
            public void onSuccess(List<LabelEntity> result) {
                listener.onResult(HttpResponseCode.success, "", result);
            }

            @Override
            public void onFail(int errorCode, String message) {
                listener.onResult(errorCode, message, null);
            }
        });
    }

    public void saveLable(String label, String id, ISaveListener listener) {
        JsonObject params = new JsonObject();
        params.addProperty("label", label);
        // The activity sends an empty id when it adds a label and the label's id when it renames
        // one.
        params.addProperty("id", id);
        params.addProperty("status", 0);
        request(createService(LabelService.class).saveLable(params), new RequestListener<LabelEntity>() {
            @Override
            public void onSuccess(LabelEntity result) {
                listener.onResult(HttpResponseCode.success, "", result);
            }

            @Override
            public void onFail(int errorCode, String message) {
                listener.onResult(errorCode, message, null);
            }
        });

    }

    public void deleteLabel(String labelId, IcommonListener listener) {
        // The label id goes into the URL path, not into a body.
        request(createService(LabelService.class).deleteLabel(labelId), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                listener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int errorCode, String message) {
                listener.onResult(errorCode, message);
            }
        });
    }

    public void myLableListManage(ILableListener listener) {
        request(createService(LabelService.class).myLableListManage(), new RequestListener<List<LabelEntity>>() {
            @Override
            public void onSuccess(List<LabelEntity> result) {
                listener.onResult(HttpResponseCode.success, "", result);
            }

            @Override
            public void onFail(int errorCode, String message) {
                listener.onResult(errorCode, message, null);
            }
        });
    }

    /**
     * ILableListener is package-private, so only code in this package can implement it;
     * ISaveListener is public because the activity, in another package, passes its own save
     * callbacks.
     */
    interface ILableListener {
        void onResult(int resultCode, String msg, List<LabelEntity> list);
    }

    public interface ISaveListener {
        void onResult(int resultCode, String msg, LabelEntity labelEntity);
    }
}
