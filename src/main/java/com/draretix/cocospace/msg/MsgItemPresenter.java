/*
 * Presenter between the platform-message screen and MessageModel: each method starts one
 * MessageModel call and, on success, hands the data to the view if it still exists. The view is
 * held through a WeakReference, so results for a closed screen are dropped.
 */
package com.draretix.cocospace.msg;

import com.draretix.cocospace.limaoim.message.MessageModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.utils.CocoToastUtils;

import java.lang.ref.WeakReference;

/**
 * Forwards the platform-message calls to MessageModel. A failed list shows the no-network view,
 * other failures only the server message as a toast.
 */
public class MsgItemPresenter implements MsgConstact.MsgPresenter {

    private final WeakReference<MsgConstact.MsgItemView> weakReference;

    public MsgItemPresenter(MsgConstact.MsgItemView view) {
        weakReference = new WeakReference<>(view);
    }

    @Override
    public void init() {
    }

    @Override
    public void getMsgItems() {
        MessageModel.getInstance().getPlatformMsgItems((code, msg, data) -> {
            if (code == HttpResponseCode.success) {
                MsgConstact.MsgItemView msgItemView = weakReference.get();
                // The overview rows go to setMsgItem with null and zeros for its other arguments.
                if (msgItemView != null) msgItemView.setMsgItem(data, null, 0, 0);
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void getList(int page, int msgType, String channelId) {
        MessageModel.getInstance().getPlatformMsgList(page, msgType, channelId, (code, msg, data) -> {
            if (code == HttpResponseCode.success) {
                MsgConstact.MsgItemView msgItemView = weakReference.get();
                if (msgItemView != null) msgItemView.setListData(data);
            } else {
                // A failed page load shows the network error view instead of a toast, and the
                // server message is not shown.
                MsgConstact.MsgItemView msgItemView = weakReference.get();
                if (msgItemView != null) msgItemView.showNetErrorView();
            }
        });
    }

    @Override
    public void updateMsgStatus(MsgDetailEntity msgDetailEntity, int status) {
        // The same entity and status go back to the view, which finds the row by id.
        MessageModel.getInstance().updatePlatformMsgStatus(msgDetailEntity.id, status, (code, msg) -> {
            if (code == HttpResponseCode.success) {
                MsgConstact.MsgItemView msgItemView = weakReference.get();
                if (msgItemView != null) msgItemView.refreshData(msgDetailEntity, status);
            } else {
                // On failure the row is left unchanged.
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void updateNoticeListStatus(int msgType) {
        // No callback is given, so this presenter neither refreshes the view nor reports a
        // failure.
        MessageModel.getInstance().updatePlatformMsgRead(msgType, null);
    }
}
