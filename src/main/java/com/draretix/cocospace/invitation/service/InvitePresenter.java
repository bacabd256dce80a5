/*
 * Connects an InvitView to the InviModel instance. getQr and saveQrData forward to the model and
 * hand a successful entity to the view. The view is held through a WeakReference, so a pending
 * request does not keep it alive, and a view that has been collected is skipped.
 */
package com.draretix.cocospace.invitation.service;

import com.draretix.cocospace.invitation.QrDataEntity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.utils.CocoToastUtils;

import java.lang.ref.WeakReference;

public class InvitePresenter implements InvitContact.InvitPresenter {

    WeakReference<InvitContact.InvitView> invitView;

    public InvitePresenter(InvitContact.InvitView invitView) {
        this.invitView = new WeakReference<>(invitView);
    }

    @Override
    public void init() {

    }

    @Override
    public void getQr(int type) {
        // A failure is dropped here without any message, unlike saveQrData.
        InviModel.getInstance().getQrData(type, (resultCode, message, qrDataEntity) -> {
            if (resultCode == HttpResponseCode.success) {
                if (invitView != null && invitView.get() != null) {
                    invitView.get().setQrData(qrDataEntity);
                }

            }
        });
    }

    @Override
    public void saveQrData(int type, int channelType, String phoneNum, int refreshFlag) {
        // circleId is always sent empty from here; on failure the server message is shown as a
        // toast even if the view is gone.
        InviModel.getInstance().saveInviteQr(type, channelType, "", phoneNum, refreshFlag, (resultCode, message, qrDataEntity) -> {
            if (resultCode == HttpResponseCode.success) {
                if (invitView != null && invitView.get() != null) {
                    invitView.get().setQrData(qrDataEntity);
                }
            } else CocoToastUtils.getInstance().showToastNormal(message);
        });
    }
}
