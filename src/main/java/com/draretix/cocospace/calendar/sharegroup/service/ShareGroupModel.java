/*
 * Process-wide singleton that sends the calendar share-group requests through BaseModel.request.
 * It turns each outcome into one listener callback of code, message and payload. Success reports
 * HttpResponseCode.success with an empty message. Failure forwards the server's code and error
 * with a null payload, so callers must test the code before using the data.
 */
package com.draretix.cocospace.calendar.sharegroup.service;

import com.draretix.cocospace.calendar.sharegroup.ShareGroupnEntity;
import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.RequestListener;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * 行事历共享组：默认组、分页列表、新建/修改。
 */
public class ShareGroupModel extends BaseModel {
    private ShareGroupModel() {
    }

    public static ShareGroupModel getInstance() {
        return ShareGroupModelBinder.model;
    }

    /**
     * The holder class loads on the first getInstance call, so the instance is created lazily and
     * the class loader makes that creation thread-safe.
     */
    private static class ShareGroupModelBinder {
        private static final ShareGroupModel model = new ShareGroupModel();
    }

    /**
     * entity is null when the user has no default group.
     */
    public void getDefaultShareGroup(IShareGroupListener listener) {
        request(createService(ShareGroupService.class).getDefaultShareGroup(), new RequestListener<ShareGroupnEntity>() {
            @Override
            public void onSuccess(ShareGroupnEntity data) {
                listener.onResult(HttpResponseCode.success, "", data);
            }

            @Override
            public void onFail(int code, String error) {
                listener.onResult(code, error, null);
            }
        });
    }

    /**
     * page is sent as currentPage with a fixed pageSize of 20.
     */
    public void getShareGroupList(int page, IShareGroupListListener listener) {
        JsonObject object = new JsonObject();
        object.addProperty("currentPage", page);
        object.addProperty("pageSize", 20);
        request(createService(ShareGroupService.class).getShareGroupList(object), new RequestListener<ShareGroupService.ShareGroupPack>() {
            @Override
            public void onSuccess(ShareGroupService.ShareGroupPack data) {
                // Only the pack's list reaches the listener, and it is null when the reply body is
                // missing.
                listener.onResult(HttpResponseCode.success, "", data == null ? null : data.list);
            }

            @Override
            public void onFail(int code, String error) {
                listener.onResult(code, error, null);
            }
        });
    }

    /**
     * An empty tagId creates a group; memberIds is a comma list of uids.
     */
    public void saveShareGroup(int isDefault, String memberIds, String tagId, String tagName, IShareGroupListener listener) {
        JsonObject object = new JsonObject();
        // A null tagId is sent as "", which the save endpoint takes as a new group. Null memberIds
        // likewise become an empty string.
        object.addProperty("tagId", tagId == null ? "" : tagId);
        object.addProperty("tagName", tagName);
        object.addProperty("isDefault", isDefault);
        object.addProperty("tagMembers", memberIds == null ? "" : memberIds);
        request(createService(ShareGroupService.class).saveShareGroup(object), new RequestListener<ShareGroupnEntity>() {
            @Override
            public void onSuccess(ShareGroupnEntity data) {
                listener.onResult(HttpResponseCode.success, "", data);
            }

            @Override
            public void onFail(int code, String error) {
                listener.onResult(code, error, null);
            }
        });
    }

    /**
     * Callback for single-group calls. entity is null on failure and can also be null on success,
     * as for a user with no default group.
     */
    public interface IShareGroupListener {
        void onResult(int code, String msg, ShareGroupnEntity entity);
    }

    /**
     * Callback for the page request; list is null on failure or when the reply has no pack.
     */
    public interface IShareGroupListListener {
        void onResult(int code, String msg, List<ShareGroupnEntity> list);
    }
}
