/*
 * Presenter that asks the shared ExpoDetailModel for an enterprise's detail and forwards a
 * successful result to its view.
 */
package com.draretix.cocospace.expo.detail;

import com.draretix.cocospace.net.HttpResponseCode;

import java.lang.ref.WeakReference;

public class ExpoDetailPresenter implements ExpoDetailContract.ExpoDetailPresenter {
    /**
     * Held weakly so a pending request does not keep the view alive after it is gone.
     */
    WeakReference<ExpoDetailContract.ExpoDetailView> wkview;
    private int type = 0;
     public ExpoDetailPresenter(ExpoDetailContract.ExpoDetailView view){
        wkview = new WeakReference<>(view);
    }
    @Override
    public void enterpriseDetail(String enterpriseId, String searchUid) {
         // Only a success code reaches the view. Failures are dropped, so the view gets no
         // callback at all for them.
         ExpoDetailModel.getInstance().enterpriseDetail(enterpriseId, searchUid, (code, msg, data) -> {
             if(code == HttpResponseCode.success){
                 // Skips delivery when the view has already been collected.
                 if(wkview != null && wkview.get() != null){
                     wkview.get().loadDetail(data);
                 }
             }
         });
    }

}
