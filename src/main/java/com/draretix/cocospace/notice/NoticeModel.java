/*
 * Turns the three NoticeService calls into callbacks that report a result code, a message and the
 * payload. Each method builds the Retrofit call and hands it to the inherited request with a
 * RequestListener. onSuccess maps to HttpResponseCode.success, and onFail passes on the failing
 * code and message. One shared instance is reached through getInstance.
 */
package com.draretix.cocospace.notice;

import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.IcommonListener;
import com.draretix.cocospace.net.RequestListener;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * 公告模型
 */

public class NoticeModel extends BaseModel {

    private NoticeModel() {

    }

    /**
     * The holder class creates the instance on first use, relying on JVM class initialization for
     * a single shared object.
     */
    public static NoticeModel getInstance() {
        return NoticeModelBinder.noticeModel;
    }

    private static class NoticeModelBinder {
        public static NoticeModel noticeModel = new NoticeModel();
    }

    public void getNotices(int page, INoticeList noticeListListener) {
        JsonObject jsonObject = new JsonObject();
        // Each request asks for 12 items, and the caller's page number is sent unchanged as
        // currentPage.
        jsonObject.addProperty("pageSize", 12);
        jsonObject.addProperty("currentPage", page);
        request(createService(NoticeService.class).getNotificationList(jsonObject), new RequestListener<NoticeEntityPack>() {
            @Override
            public void onSuccess(NoticeEntityPack data) {
                // A success with a missing result or list still reports success, with a null list,
                // which the list screen treats as an empty page.
                if (data != null && data.result != null && data.result.list != null) {
                    noticeListListener.onResult(HttpResponseCode.success, "", data.result.list);
                } else {
                    noticeListListener.onResult(HttpResponseCode.success, "", null);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                noticeListListener.onResult(code, msg, null);
            }
        });
    }

    public void getNoticeDetail(String id, INoticeDetail noticeDetailListener) {
        request(createService(NoticeService.class).getNoticeDetail(id), new RequestListener<NoticeEntity>() {
            @Override
            public void onSuccess(NoticeEntity data) {
                // The entity is passed on as received, with no null check on the response.
                noticeDetailListener.onResult(HttpResponseCode.success, "", data);
            }

            @Override
            public void onFail(int code, String msg) {
                noticeDetailListener.onResult(code, msg, null);
            }
        });
    }

    public void updateNoticeStatus(String id, int type, IcommonListener icommonListener) {
        request(createService(NoticeService.class).updateNoticeStatus(id, type), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                // The response body is ignored; only success or failure reaches the listener.
                icommonListener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int code, String msg) {
                icommonListener.onResult(code, msg);
            }
        });
    }

    /**
     * 系统通知消息列表
     */
    interface INoticeList {
        void onResult(int code, String msg, List<NoticeEntity> noticeEntities);
    }

    public interface INoticeDetail {
        void onResult(int code, String msg, NoticeEntity noticeEntity);
    }
}
