/*
 * Relays view actions to the CircleModel singleton and pushes results back to a weakly held view.
 * Successful join, quit, delete and create set MyApplication.refreshMyInfo before notifying the
 * view; removing a member does not. Failures in most actions show a toast with the server message.
 * circleDetail shows no toast and hands the view null instead.
 */
package com.draretix.cocospace.circle.service;

import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.utils.CocoToastUtils;

import java.lang.ref.WeakReference;

public class CirclePresenter implements CircleContact.CirclePresenter {
    /**
     * Held weakly so a pending request does not keep the screen alive; every callback rechecks
     * get() because the view may be gone by the time the response arrives.
     */
    private WeakReference<CircleContact.CircleView> circleView;
    public CirclePresenter(CircleContact.CircleView circleView) {
        this.circleView = new WeakReference<>(circleView);
    }

    @Override
    public void init() {

    }

    @Override
    public void deleteCircle(String circleId) {
        // The refresh flag is set before exit() so it is already set when the view closes.
        CircleModel.getInstance().deleteCircle(circleId, (code, errorMsg) -> {
            if (code == HttpResponseCode.success) {
                MyApplication.refreshMyInfo = true;
                if(circleView != null && circleView.get() != null){
                    circleView.get().exit();
                }
            } else {
                CocoToastUtils.getInstance().showToastNormal(errorMsg);
            }
        });
    }

    @Override
    public void joinCircle(String circleId) {
        // Same flow as deleteCircle: flag the info refresh, then exit the view, or toast the
        // error.
        CircleModel.getInstance().joinCircle(circleId, (code, errorMsg) -> {
            if (code == HttpResponseCode.success) {
                MyApplication.refreshMyInfo = true;
                if(circleView != null && circleView.get() != null){
                    circleView.get().exit();
                }
            } else {
                CocoToastUtils.getInstance().showToastNormal(errorMsg);
            }
        });
    }

    @Override
    public void quitCircle(String circleId) {
        // Quits as the current Token user; on success the view exits just as for a join.
        CircleModel.getInstance().quitCircle(circleId, (code, errorMsg) -> {
            if (code == HttpResponseCode.success) {
                MyApplication.refreshMyInfo = true;
                if(circleView != null && circleView.get() != null){
                    circleView.get().exit();
                }
            } else {
                CocoToastUtils.getInstance().showToastNormal(errorMsg);
            }
        });
    }

    @Override
    public void circleDetail(String circleId) {
        // No toast here: a failure reaches the view as setCircleDetail(null), so the view must
        // handle null.
        CircleModel.getInstance().circleDetail(circleId,(code, errorMsg, circleDetailEntity) -> {
            if(code == HttpResponseCode.success){
                if(circleView != null && circleView.get() != null){
                    circleView.get().setCircleDetail(circleDetailEntity);
                }
            }else{
                if(circleView != null && circleView.get() != null){
                    circleView.get().setCircleDetail(null);
                }
            }
        });
    }

    @Override
    public void removeCircleMember(String circleId, String uid) {
        // Does not set refreshMyInfo, unlike the other membership changes.
        CircleModel.getInstance().removeCircleMember(circleId, uid, (code, errorMsg) -> {
            if(code == HttpResponseCode.success){
                if(circleView != null && circleView.get() != null){
                    circleView.get().exit();
                }
            }else{
                CocoToastUtils.getInstance().showToastNormal(errorMsg);
            }
        });
    }

    @Override
    public void addCircle(String colour, String id, String name, String logoImg, String synopsis) {
        // The created circle goes to onCreateCircle only on success; otherwise the error is
        // toasted.
        CircleModel.getInstance().addCircle(colour, id, name, logoImg, synopsis, (code, errorMsg, circleEntity) -> {
            if(code == HttpResponseCode.success){
                MyApplication.refreshMyInfo = true;
                if(circleView != null && circleView.get() != null){
                    circleView.get().onCreateCircle(circleEntity);
                }
            }else{
                CocoToastUtils.getInstance().showToastNormal(errorMsg);
            }
        });
    }

    @Override
    public void getMyCircle(int identity, String uid) {
        CircleModel.getInstance().getMyCircle(identity, uid, (code, errorMsg, circleEntities) -> {
            if (code == HttpResponseCode.success){
                if(circleView != null && circleView.get() != null){
                    // getMyCircle returns no total, so 0 is passed as totalRow.
                    circleView.get().setCircleList(circleEntities,0);
                }
            }else {
                CocoToastUtils.getInstance().showToastNormal(errorMsg);
            }
        });
    }

    @Override
    public void getAllCircle(int recommendedStatus, int currentPage, String name) {
        // total is the server's row count for the whole query, not the size of this page.
        CircleModel.getInstance().allCircle(recommendedStatus, currentPage, name, (code, errorMsg, circleEntities, total) -> {
            if (code == HttpResponseCode.success) {
                if (circleView != null && circleView.get() != null) {
                    circleView.get().setCircleList(circleEntities, total);
                }
            } else {
                CocoToastUtils.getInstance().showToastNormal(errorMsg);
            }
        });
    }
}
