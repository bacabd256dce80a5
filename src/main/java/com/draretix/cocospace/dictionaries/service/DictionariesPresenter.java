/*
 * Relays a dictionary fetch from the model to the view, holding the view weakly so a pending
 * request does not keep a finished screen alive. On success the records go to the view only if it
 * still exists.
 */
package com.draretix.cocospace.dictionaries.service;

import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.utils.CocoToastUtils;

import java.lang.ref.WeakReference;

public class DictionariesPresenter implements DictionariesContract.DictionariesPresenter {

    WeakReference<DictionariesContract.DictionariesView> view;


    public DictionariesPresenter(DictionariesContract.DictionariesView view) {
        this.view = new WeakReference<>(view);
    }

    @Override
    public void getDictionariesList(String type) {
        DictionariesModel.getInstance().getServiceTypes(type, (code, msg, records) -> {
            // A success that arrives after the view is gone is dropped without a toast.
            if (code == HttpResponseCode.success) {
                DictionariesContract.DictionariesView v = view.get();
                if (v != null) {
                    v.setDictionariesList(records);
                }
            } else {
                // Failures show the server message as a toast whether or not the view is still
                // alive.
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void init() {

    }

}
