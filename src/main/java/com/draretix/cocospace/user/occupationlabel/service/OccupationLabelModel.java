/*
 * A lazily created singleton that issues occupation-label requests. Each method gets an
 * OccupationLabelService proxy from BaseModel.createService and passes the resulting Observable to
 * BaseModel.request with a RequestListener. The listener turns the outcome into a caller-supplied
 * callback. On success the callback gets HttpResponseCode.success and an empty message. On failure
 * it gets the failure code and message, with a null list where there is a payload. Response bodies
 * of the save, delete and auth calls are discarded.
 */
package com.draretix.cocospace.user.occupationlabel.service;

import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.IcommonListener;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.user.occupationlabel.ApprovalUserEntity;
import com.google.gson.JsonObject;

import java.util.List;

public class OccupationLabelModel extends BaseModel {

    private OccupationLabelModel() {

    }

    /**
     * Holder idiom: the JVM initialises this nested class only on the first getInstance call, so
     * the single instance is built lazily and once.
     */
    private static class OccupationLabelModelBinder {
        static final OccupationLabelModel model = new OccupationLabelModel();
    }

    public static OccupationLabelModel getInstance() {
        return OccupationLabelModelBinder.model;
    }


    /**
     * labelIds travels as one path segment, so several ids must already be joined into that single
     * string by the caller.
     */
    public void saveOccupationLabel(String labelIds, IcommonListener icommonListener) {
        request(createService(OccupationLabelService.class).saveOccupationLabel(labelIds), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object entity) {
                icommonListener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int failCode, String message) {
                icommonListener.onResult(failCode, message);
            }
        });
    }


    public void deleteOccupationLabel(String labelId, IcommonListener icommonListener) {
        request(createService(OccupationLabelService.class).deleteOccupationLabel(labelId), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object entity) {
                icommonListener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int failCode, String message) {
                icommonListener.onResult(failCode, message);
            }
        });
    }


    /**
     * Posts a two-key JSON body. For example, user "7" and label "3" give
     * {"labelId":"3","beAcceptUid":"7"}.
     */
    public void authOccupationUser(String beAcceptUid, String labelId, IcommonListener icommonListener) {
        JsonObject object = new JsonObject();
        object.addProperty("labelId", labelId);
        object.addProperty("beAcceptUid", beAcceptUid);

        request(createService(OccupationLabelService.class).authOccupationUser(object), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object entity) {
                icommonListener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int failCode, String message) {
                icommonListener.onResult(failCode, message);
            }
        });
    }


    /**
     * Both arguments are path segments. On failure the list is null, so callers must check the
     * code before reading it.
     */
    public void occupationlabelaccept(String currentUid, String labelId, IApprovalUser iApprovalUser) {
        request(createService(OccupationLabelService.class).occupationlabelaccept(currentUid, labelId), new RequestListener<List<ApprovalUserEntity>>() {
            @Override
            public void onSuccess(List<ApprovalUserEntity> userList) {
                iApprovalUser.onResult(HttpResponseCode.success, "", userList);
            }

            @Override
            public void onFail(int failCode, String message) {
                iApprovalUser.onResult(failCode, message, null);
            }
        });
    }


    /**
     * Callback for occupationlabelaccept. The list is non-null only when the code is success and
     * the server returned data.
     */
    public interface IApprovalUser {
        void onResult(int code, String message, List<ApprovalUserEntity> userList);
    }


}
