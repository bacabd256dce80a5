/*
 * Relays three enterprise lookups (detail, business info and business count) to the
 * ExpoDetailModel singleton and passes each result to the view only when the response code equals
 * HttpResponseCode.success. Any other code is dropped without telling the view. The view is held
 * through a WeakReference, so a pending callback does not keep it reachable, and the callback is
 * skipped once the view has been collected.
 */
package com.draretix.cocospace.expo.fragment;

import com.draretix.cocospace.expo.detail.ExpoDetailModel;
import com.draretix.cocospace.net.HttpResponseCode;

import java.lang.ref.WeakReference;

public class IntroducePresenter implements IntroduceContract.IntroducePresenter {


    /**
     * The only reference to the view; it is cleared by the garbage collector and never by this
     * class, so every callback checks get() before use.
     */
    private WeakReference<IntroduceContract.IntroduceView> wkview;

    public IntroducePresenter(IntroduceContract.IntroduceView view) {
        wkview = new WeakReference<>(view);
    }

    @Override
    public void enterpriseDetail(String enterpriseId, String searchUid) {

        ExpoDetailModel.getInstance().enterpriseDetail(enterpriseId, searchUid, (i, s, data) -> {
                    if (i == HttpResponseCode.success) {
                        if (wkview != null && wkview.get() != null) {
                            wkview.get().loadDetail(data);
                        }
                    }
                }
        );
    }

    @Override
    public void getBusinessInfo(String enterpriseId) {
        ExpoDetailModel.getInstance().getBusinessInfo(enterpriseId, (i, s, data) -> {
            if (i == HttpResponseCode.success) {
                if (wkview != null && wkview.get() != null) {
                    wkview.get().loadBusiness(data);
                }
            }
        });
    }

    @Override
    public void getBusinessCount(String ouid) {
        ExpoDetailModel.getInstance().getBusinessCount(ouid, (i, s, data) -> {
            if (i == HttpResponseCode.success) {
                if (wkview != null && wkview.get() != null) {
                    wkview.get().loadBusinessCount(data);
                }
            }
        });
    }
}
