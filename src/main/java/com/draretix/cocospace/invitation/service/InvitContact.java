/*
 * Defines the contract for the QR invitation screen: the presenter fetches or creates QR data, and
 * the view receives it through setQrData.
 */
package com.draretix.cocospace.invitation.service;

import com.draretix.cocospace.base.CocoBasePrsenter;
import com.draretix.cocospace.base.CocoBaseView;
import com.draretix.cocospace.invitation.QrDataEntity;

public class InvitContact {
    interface InvitPresenter extends CocoBasePrsenter {
        void getQr(int type);

        void saveQrData(int type, int channelType, String phoneNum, int refreshFlag);
    }

    public interface InvitView extends CocoBaseView<InvitPresenter> {
        void setQrData(QrDataEntity qrDataEntity);
    }
}
