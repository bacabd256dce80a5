/*
 * Connects the admin view to AdminModel. It loads the admin list for an ouid and pushes it into
 * the view, and it submits selected uids, then asks the view to update. Results arrive
 * asynchronously, so each callback re-reads the weakly held view and drops the result if the view
 * is gone.
 */
package com.draretix.cocospace.mine.EnterpriseAdmin;

import com.draretix.cocospace.activity.mine.bean.AdminpersonBean;
import com.draretix.cocospace.net.RequestListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class AdminPresenter implements AdminContract.AdminPresenter {
    /**
     * Weak reference, so a pending request does not keep a closed view alive.
     */
    private final WeakReference<AdminContract.AdminView> adminViewRef;

    public AdminPresenter(AdminContract.AdminView view) {
        this.adminViewRef = new WeakReference<>(view);
    }

    @Override
    public void getAdminList(String ouid) {
        AdminModel.getInstance().getadminList(ouid, new RequestListener<List<AdminpersonBean>>() {
            @Override
            public void onSuccess(List<AdminpersonBean> data) {
                // Read at callback time, not at call time, because the view may have been
                // collected while the request was running.
                AdminContract.AdminView adminView = adminViewRef.get();
                if (adminView != null) {
                    adminView.setadminList(data);
                }
            }

            @Override
            public void onFail(int code, String error) {
            }
        });
    }

    @Override
    public void settingadmin(String ouid, String uids) {
        AdminModel.getInstance().settingadmin(ouid, uids, new RequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                AdminContract.AdminView adminView = adminViewRef.get();
                if (adminView != null) {
                    // Success only triggers updata; the saved admins are not passed back, so the
                    // view must reload them itself.
                    adminView.updata();
                }
            }

            @Override
            public void onFail(int code, String error) {
            }
        });
    }
    @Override
    public void init() {

    }
}
