package com.draretix.cocospace.notes.lable.service;

import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.utils.CocoToastUtils;

import java.lang.ref.WeakReference;

public class LabelPresenter implements LabelConstact.LablePrsenter {

    private LabelConstact.LableView lableView;
    public LabelPresenter(LabelConstact.LableView lableView) {
        this.lableView = (LabelConstact.LableView) new WeakReference<>(lableView).get();
    }

    @Override
    public void init() {

    }

    /**
     * The view is called only on success. Failures are shown as a toast with the server message.
     */
    @Override
    public void saveLable(String label, String id) {
        LabelModel.getInstance().saveLable(label, id, (resultCode, msg, labelEntity) -> {
            if (resultCode == HttpResponseCode.success) {
                lableView.saveLabel(labelEntity);
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void getLableList() {
        // This uses a different endpoint from myLableListManage but reports to the same view
        // callback.
        LabelModel.getInstance().getAllLableList((resultCode, msg, list) -> {
            if (resultCode == HttpResponseCode.success) {
                lableView.setLableList(list);
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void myLableListManage() {
        LabelModel.getInstance().myLableListManage((resultCode, msg, list) -> {
            if (resultCode == HttpResponseCode.success) {
                // A successful call may still deliver a null list, and setLableList treats null
                // the same as empty.
                lableView.setLableList(list);
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }
}
