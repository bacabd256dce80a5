/*
 * Bridges the num-list view to NumModel: a fetch runs through the model, and its result either
 * reaches the view or, on a failure code, is shown as a toast.
 */
package com.draretix.cocospace.nums.service;

import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.utils.CocoToastUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class NumPresenter implements NumContract.NumPresenter {

    /**
     * Held weakly so a pending request does not keep the view alive; it is checked before each
     * use.
     */
    private WeakReference<NumContract.NumView> numView;

    public NumPresenter(NumContract.NumView numView) {
        this.numView = new WeakReference<>(numView);
    }

    @Override
    public void getNumList(String id, int type) {
        NumModel.getInstance().getNumList(id, type, (code, msg, numEntities) -> {
            if (code == HttpResponseCode.success){
                if (numView != null && numView.get() != null){
                    numView.get().setNumList(numEntities);
                }
            }else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }
}
