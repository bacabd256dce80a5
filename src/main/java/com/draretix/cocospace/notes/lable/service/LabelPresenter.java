/*
 * Connects the label view to LabelModel: each method starts a request, hands a successful result
 * to the view if it still exists, and shows the server message as a toast on failure. The view is
 * held through a WeakReference so that a pending request does not keep a closed screen in memory;
 * once the view has been collected, a successful result is dropped.
 */
package com.draretix.cocospace.notes.lable.service;

import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.utils.CocoToastUtils;

import java.lang.ref.WeakReference;

public class LabelPresenter implements LabelConstact.LablePrsenter {

    private final WeakReference<LabelConstact.LableView> lableViewRef;
    public LabelPresenter(LabelConstact.LableView lableView) {
        this.lableViewRef = new WeakReference<>(lableView);
    }

    @Override
    public void init() {

    }

    @Override
    public void saveLable(String label, String id) {
        LabelModel.getInstance().saveLable(label, id, (resultCode, msg, labelEntity) -> {
            if (resultCode == HttpResponseCode.success) {
                LabelConstact.LableView lableView = lableViewRef.get();
                if (lableView != null) {
                    lableView.saveLabel(labelEntity);
                }
            } else {
                // The toast goes through the shared toast utility, so it appears even when the
                // view is gone.
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void getLableList() {
        // getLableList and myLableListManage both deliver to setLableList and differ only in the
        // endpoint they call.
        LabelModel.getInstance().getAllLableList((resultCode, msg, list) -> {
            if (resultCode == HttpResponseCode.success) {
                LabelConstact.LableView lableView = lableViewRef.get();
                if (lableView != null) {
                    lableView.setLableList(list);
                }
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void myLableListManage() {
        LabelModel.getInstance().myLableListManage((resultCode, msg, list) -> {
            if (resultCode == HttpResponseCode.success) {
                LabelConstact.LableView lableView = lableViewRef.get();
                if (lableView != null) {
                    lableView.setLableList(list);
                }
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }
}
