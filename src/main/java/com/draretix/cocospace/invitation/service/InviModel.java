/*
 * Wraps the invitation endpoints of InviteService in one shared, lazily built instance. Each
 * public method builds a Retrofit call with createService, passes it to the inherited request
 * helper, and turns the RequestListener result into a single callback. On success the callback
 * gets HttpResponseCode.success, an empty message and the parsed payload. On failure it gets the
 * server's code and message, with a null entity. A null callback is allowed, and the result is
 * then dropped; each method keeps no state of its own between calls.
 */
package com.draretix.cocospace.invitation.service;

import com.draretix.cocospace.invitation.QrDataEntity;
import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.IcommonListener;
import com.draretix.cocospace.net.RequestListener;
import com.google.gson.JsonObject;

public class InviModel extends BaseModel {
    /**
     * Holder class: the JVM initializes it, and so builds the instance, only on the first
     * getInstance call, and class initialization runs once even if several threads call at the
     * same time.
     */
    private static class InviModelBinder {
        final static InviModel inviModel = new InviModel();

    }

    public static InviModel getInstance() {
        return InviModelBinder.inviModel;
    }

    /**
     * Private so the holder's instance stays the only one.
     */
    private InviModel() {
    }


    /**
     * Asks for the existing QR entity of the given type. A success may still carry an entity
     * without a url, so callers such as AddTeamMemberActivity check the url themselves.
     */
    public void getQrData(int type, IGetQrData callBack) {

        request(createService(InviteService.class).getInviteQr(type), new RequestListener<QrDataEntity>() {
            @Override
            public void onSuccess(QrDataEntity qrDataEntity) {
                if (callBack != null) {
                    callBack.onResult(HttpResponseCode.success, "", qrDataEntity);
                }
            }

            @Override
            public void onFail(int resultCode, String message) {
                if (callBack != null) {
                    callBack.onResult(resultCode, message, null);
                }
            }
        });
    }

    /**
     * Looks up invitation details for a code and reports them in the same callback shape as
     * getQrData.
     */
    public void getDetailByCode(String code, IGetQrData callBack) {
        request(createService(InviteService.class).getDetailByCode(code), new RequestListener<QrDataEntity>() {
            @Override
            public void onSuccess(QrDataEntity qrDataEntity) {
                if (callBack != null) {
                    callBack.onResult(HttpResponseCode.success, "", qrDataEntity);
                }
            }

            @Override
            public void onFail(int resultCode, String message) {
                if (callBack != null) {
                    callBack.onResult(resultCode, message, null);
                }
            }
        });
    }

    /**
     * Reports a QR scan for uid and ouid; the response body is ignored, so the listener gets only
     * a code and a message, with an empty message on success.
     */
    public void inviateScanQrCode(String uid, String ouid, int type, IcommonListener icommonListener) {
        request(createService(InviteService.class).inviateScanQrCode(uid, ouid, type), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                if (icommonListener != null) {
                    icommonListener.onResult(HttpResponseCode.success, "");
                }
            }

            @Override
            public void onFail(int resultCode, String message) {
                if (icommonListener != null) {
                    icommonListener.onResult(resultCode, message);
                }
            }
        });
    }

    /**
     * Sends the creation request as a JSON body; phoneNum goes under the key params, and callers
     * with no phone pass an empty string. Example: the QR screen's refresh ends up sending type 1,
     * channelType 3, params "", circleId "" and refreshFlag 1.
     */
    public void saveInviteQr(int type, int channelType, String circleId, String phoneNum, int refreshFlag, IGetQrData callBack) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("channelType", channelType);
        jsonObject.addProperty("params", phoneNum);
        jsonObject.addProperty("circleId", circleId);
        jsonObject.addProperty("refreshFlag", refreshFlag);

        request(createService(InviteService.class).saveInviteQr(jsonObject), new RequestListener<QrDataEntity>() {
            @Override
            public void onSuccess(QrDataEntity qrDataEntity) {
                if (callBack != null) {
                    callBack.onResult(HttpResponseCode.success, "", qrDataEntity);
                }
            }

            @Override
            public void onFail(int resultCode, String message) {
                if (callBack != null) {
                    callBack.onResult(resultCode, message, null);
                }
            }
        });
    }

    /**
     * Shared callback for every QR-returning call in this model; the onFail path always passes a
     * null entity.
     */
    public interface IGetQrData {
        void onResult(int resultCode, String message, QrDataEntity qrDataEntity);
    }


    /**
     * Same callback shape as getQrData, for the parameterless inviteHelp endpoint.
     */
    public void inviteHelp( IGetQrData callBack) {

        request(createService(InviteService.class).inviteHelp(), new RequestListener<QrDataEntity>() {
            @Override
            public void onSuccess(QrDataEntity qrDataEntity) {
                if (callBack != null) {
                    callBack.onResult(HttpResponseCode.success, "", qrDataEntity);
                }
            }

            @Override
            public void onFail(int resultCode, String message) {
                if (callBack != null) {
                    callBack.onResult(resultCode, message, null);
                }
            }
        });
    }

    /**
     * The uid argument fills the {uid} path segment of the request.
     */
    public void inviteHelpOther(String uid, IGetQrData callBack) {
        request(createService(InviteService.class).inviteHelpOther(uid), new RequestListener<QrDataEntity>() {
            @Override
            public void onSuccess(QrDataEntity qrDataEntity) {
                if (callBack != null) {
                    callBack.onResult(HttpResponseCode.success, "", qrDataEntity);
                }
            }

            @Override
            public void onFail(int resultCode, String message) {
                if (callBack != null) {
                    callBack.onResult(resultCode, message, null);
                }
            }
        });
    }


}
