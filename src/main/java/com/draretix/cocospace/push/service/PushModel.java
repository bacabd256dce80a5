/*
 * Sends device push registration, unregistration and unread-count updates through PushService, on
 * one lazily created shared instance. Register and unregister turn the inherited request helper's
 * success or failure into one IcommonListener call. Success is always reported with
 * HttpResponseCode.success and an empty message. The unread update drops its outcome.
 */
package com.draretix.cocospace.push.service;

import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.IcommonListener;
import com.draretix.cocospace.net.RequestListener;
import com.google.gson.JsonObject;

public class PushModel extends BaseModel {

    private PushModel() {
    }

    public static PushModel getInstance() {
        return PushModel.PushModelBinder.pushModel;
    }

    /**
     * Initialization-on-demand holder: the instance is built when getInstance first touches this
     * class.
     */
    private static class PushModelBinder {
        static final PushModel pushModel = new PushModel();
    }

    /**
     * Fire-and-forget: both callbacks are empty, so the caller learns nothing. The count goes into
     * the URL path.
     */
    public void upUnRead(int count) {
        request(createService(PushService.class).upUnRead(count),
                new RequestListener<Object>() {
                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    public void onFail(int code, String errorMsg) {
                    }
                });
    }

    /**
     *
     * @param registId  registId
     * @param channel vivo 华为HMS xiaomi huawei
     */
    public void registerDevice(String registId, String channel, IcommonListener icommonListener) {
        // Body keys are a fixed app package name, the push token as token, and the channel as
        // deviceType. For example, registerDevice(regId, "vivo", l) sends deviceType "vivo".
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("appPck", "com.draretix.cocospace");
        jsonObject.addProperty("token", registId);
        jsonObject.addProperty("deviceType", channel);
        request(createService(PushService.class).reigsterDevice(jsonObject),
                new RequestListener<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        icommonListener.onResult(HttpResponseCode.success, "");
                    }

                    @Override
                    public void onFail(int code, String errorMsg) {
                        icommonListener.onResult(code, errorMsg);
                    }
                });
    }

    /**
     * Takes no device id, and the call sends no arguments.
     */
    public void unRegisterDevice(IcommonListener icommonListener) {
        request(createService(PushService.class).unReigsterDevice(),
                new RequestListener<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        icommonListener.onResult(HttpResponseCode.success, "");
                    }

                    @Override
                    public void onFail(int code, String errorMsg) {
                        icommonListener.onResult(code, errorMsg);
                    }
                });
    }
}
