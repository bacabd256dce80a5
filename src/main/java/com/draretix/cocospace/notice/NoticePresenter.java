/*
 * Connects a NoticeView to NoticeModel. Each method starts a model request. On a success code it
 * forwards the result to the view; on any other code it shows the failure message as a toast. The
 * view is held through a WeakReference, so a view that has been garbage-collected simply receives
 * nothing.
 */
package com.draretix.cocospace.notice;

import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.utils.CocoToastUtils;

import java.lang.ref.WeakReference;

public class NoticePresenter implements NoticeContract.NoticePresenter {

    private NoticeContract.NoticeView noticeView;

    private final WeakReference<NoticeContract.NoticeView> viewReference;

    public NoticePresenter(NoticeContract.NoticeView view) {
        viewReference = new WeakReference<>(view);
    }

    @Override
    public void getNoticeList(int page) {
        NoticeModel.getInstance().getNotices(page, (code, msg, noticeEntities) -> {
            if (code == HttpResponseCode.success) {
                NoticeContract.NoticeView view = viewReference.get();
                if (view != null) {
                    view.setNoticeList(noticeEntities);
                }
            } else {
                // The toast is shown even when the view is gone, since it does not go through
                // viewReference.
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void updateNoticeStatus(NoticeEntity noticeEntity, int type) {
        // The entity's id and the type (0 read, 1 delete) go to the server. The same entity object
        // and type come back to the view, which uses them to find and update the matching row.
        NoticeModel.getInstance().updateNoticeStatus(noticeEntity.id, type, (code, msg) -> {
            if (code == HttpResponseCode.success) {
                NoticeContract.NoticeView view = viewReference.get();
                if (view != null) {
                    view.refreshUpdateStatus(noticeEntity, type);
                }
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void getNoticeDetail(String id) {
        NoticeModel.getInstance().getNoticeDetail(id, (code, msg, noticeEntity) -> {
            if (code == HttpResponseCode.success) {
                NoticeContract.NoticeView view = viewReference.get();
                if (view != null) {
                    view.setNoticeDetail(noticeEntity);
                }
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }
}
