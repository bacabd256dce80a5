/*
 * Forwards list requests to the ActivitiesModel singleton and hands the returned list to the view.
 * The view is held weakly, so a pending request does not keep a closed fragment alive.
 */
package com.draretix.cocospace.activities.service;

import java.lang.ref.WeakReference;

public class ActivitiesPresenter implements ActivitiesContact.ActivitiesPresenter {

    private WeakReference<ActivitiesContact.ActivitiesView> view;
    public ActivitiesPresenter(ActivitiesContact.ActivitiesView view) {
        this.view = new WeakReference<>(view);
    }

    @Override
    public void init() {

    }

    @Override
    public void getActList(int page, String uid) {
        ActivitiesModel.getInstance().getActList(page, uid, (code, msg, list) -> {
            // The code and message are dropped here, so only the list reaches the view.
            if (view != null && view.get() != null) {
                view.get().setActList(list);
            }
        });
    }
}
