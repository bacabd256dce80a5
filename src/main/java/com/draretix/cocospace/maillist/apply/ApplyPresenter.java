/*
 * Connects the two activities to ApplyModel. Each operation calls the model and, on success,
 * passes the result to the view if it still exists. On failure it shows the server message as a
 * toast.
 */
package com.draretix.cocospace.maillist.apply;

import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.utils.CocoToastUtils;

import java.lang.ref.WeakReference;

public class ApplyPresenter implements ApplyContract.ApplyPresenter {
    /**
     * The view is held only weakly, so a pending request does not keep a closed activity alive.
     * Results that arrive after the view is collected are dropped.
     */
    private final WeakReference<ApplyContract.ApplyView> applyViewRef;

    public ApplyPresenter(ApplyContract.ApplyView applyView) {
        this.applyViewRef = new WeakReference<>(applyView);
    }

    @Override
    public void getApplyList() {
        ApplyModel.getInstance().getApplyList((code, msg, list) -> {
            if (code == HttpResponseCode.success) {
                ApplyContract.ApplyView applyView = applyViewRef.get();
                if (applyView != null) applyView.setApplyList(list);
            } else {
                // The toast is shown even if the view is gone, since it does not go through
                // applyViewRef.
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void addFriend(String uid, String remark,int source) {
        ApplyModel.getInstance().addFriend(uid, remark,source, (code, msg) -> {
            if (code == HttpResponseCode.success) {
                ApplyContract.ApplyView applyView = applyViewRef.get();
                // Only the uid is passed back, and the view uses it to find and mark the matching
                // search result row.
                if (applyView != null) applyView.refreshFriendList(uid);
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void accpetFriend(String id) {
        ApplyModel.getInstance().accpetFriend(id, (code, msg) -> {
            if (code == HttpResponseCode.success) {
                ApplyContract.ApplyView applyView = applyViewRef.get();
                if (applyView != null) applyView.refresh();
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void rejectFriend(String id) {
        ApplyModel.getInstance().rejectFriend(id, (code, msg) -> {
            if (code == HttpResponseCode.success) {
                ApplyContract.ApplyView applyView = applyViewRef.get();
                // Reject success reloads the whole list through refresh() instead of removing one
                // row.
                if (applyView != null) applyView.refresh();
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });

    }

    @Override
    public void searchFriends(String searchContent) {
        ApplyModel.getInstance().searchFriend(searchContent, (code, msg, list) -> {
            if (code == HttpResponseCode.success) {
                ApplyContract.ApplyView applyView = applyViewRef.get();
                if (applyView != null) applyView.setSearchFriends(list);
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }
}
