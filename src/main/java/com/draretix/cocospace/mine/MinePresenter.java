/*
 * Drives the profile view from MyModel. It loads the personal brief into the view and saves edited
 * fields, closing the view through exit on success. Failures put the view into its error state and
 * also show the server message as a toast. The view is held weakly and re-read in every callback.
 */
package com.draretix.cocospace.mine;

import com.draretix.cocospace.activity.mine.bean.PersonbriefBean;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.utils.CocoToastUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class MinePresenter implements MineContract.MinePresenter {
    /**
     * Weak, so a running request cannot keep a finished view alive.
     */
    private final WeakReference<MineContract.MineView> mineViewRef;

    public MinePresenter(MineContract.MineView view) {
        this.mineViewRef = new WeakReference<>(view);
    }

    @Override
    public void getMyInfo() {
        MyModel.getInstance().getMyInfo(new RequestListener<PersonbriefBean>() {
            @Override
            public void onSuccess(PersonbriefBean data) {
                MineContract.MineView mineView = mineViewRef.get();
                if (mineView != null) mineView.setUserInfo(data);
            }

            @Override
            public void onFail(int code, String error) {
                MineContract.MineView mineView = mineViewRef.get();
                if (mineView != null) mineView.showError();
                // The toast is shown even when the view is already gone, because it does not
                // depend on the view.
                CocoToastUtils.getInstance().showToastNormal(error);
            }
        });
    }

    @Override
    public void updateUserInfo(HashMap<String, Object> hashMap) {
        // updateInfo reports both outcomes through one callback, so the branch is chosen by
        // comparing the code.
        MyModel.getInstance().updateInfo(hashMap, (code, msg) -> {
            // MyModel passes HttpResponseCode.success on success; any other code is a server or
            // network failure whose msg is shown.
            if (code == HttpResponseCode.success) {
                MineContract.MineView mineView = mineViewRef.get();
                // Leaves the screen after a successful save.
                if (mineView != null) mineView.exit();
            } else {
                MineContract.MineView mineView = mineViewRef.get();
                if (mineView != null) mineView.showError();
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void init() {

    }
}
