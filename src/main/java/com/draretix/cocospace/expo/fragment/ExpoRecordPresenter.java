/*
 * Forwards activity-list requests to ExpoDetailModel and passes the result to the view, or null on
 * any non-success code so the view can roll back its page.
 */
package com.draretix.cocospace.expo.fragment;

import com.draretix.cocospace.expo.detail.ExpoDetailModel;
import com.draretix.cocospace.net.HttpResponseCode;

import java.lang.ref.WeakReference;

public class ExpoRecordPresenter implements ExpoRecordContract.IntroducePresenter {


    /**
     * Held weakly so a pending response does not keep a closed view alive; if the view is gone,
     * the response is dropped.
     */
    private WeakReference<ExpoRecordContract.IntroduceView> wkview;
    private int type=0;

    public ExpoRecordPresenter(ExpoRecordContract.IntroduceView view) {
        wkview = new WeakReference<>(view);

    }

    @Override
    public void getSpaceActivityListData(int page, int size, String type) {

        ExpoDetailModel.getInstance().getSpaceActivityListData(page, size, type, (i, s, data) -> {
            if (i == HttpResponseCode.success) {
                if (wkview != null && wkview.get() != null) {
                    wkview.get().loadactivity(data);
                }

            } else if (wkview != null && wkview.get() != null) {
                wkview.get().loadactivity(null);
            }

        });

    }


}
