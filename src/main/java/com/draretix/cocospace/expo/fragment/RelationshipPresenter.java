/*
 * Fetches the enterprises accepted for an ouid through the detail model and pushes the list to a
 * weakly held view, so a pending request never keeps that view alive.
 */
package com.draretix.cocospace.expo.fragment;

import com.draretix.cocospace.expo.detail.ExpoDetailModel;
import com.draretix.cocospace.net.HttpResponseCode;

import java.lang.ref.WeakReference;

public class RelationshipPresenter implements RelationshipContract.IntroducePresenter {
    private WeakReference<RelationshipContract.IntroduceView> wkview;

    public RelationshipPresenter(RelationshipContract.IntroduceView view) {
        wkview = new WeakReference<>(view);
    }

    @Override
    public void getAcceptEnterpriseList(String ouid) {
        ExpoDetailModel.getInstance().getAcceptEnterpriseList(ouid, (code, message, acceptEnterpriseBeans) -> {
            // Failures are dropped silently, and so is a success that arrives after the view has
            // been collected.
            if (code == HttpResponseCode.success && wkview != null && wkview.get() != null) {
                wkview.get().loadAccept(acceptEnterpriseBeans);
            }
        });
    }
}
