/*
 * Wraps the enterprise admin endpoints of AdminService in callback methods on one shared instance.
 * Each method builds the Retrofit service with the inherited createService and passes the call to
 * the inherited request. It then relays onSuccess or onFail to the caller's listener, skipping the
 * relay when that listener is null, so a null listener simply ignores the outcome. No state is
 * kept between calls; the instance only serves as a shared entry point.
 */
package com.draretix.cocospace.mine.EnterpriseAdmin;

import com.draretix.cocospace.activity.mine.bean.AdminpersonBean;
import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.RequestListener;

import java.util.List;

public class AdminModel extends BaseModel {
    private AdminModel() {
    }

    public static AdminModel getInstance() {
        return AdminModelBinder.AdminModel;
    }

    /**
     * Holder class: the JVM initializes it on first access from getInstance, so the single
     * instance is created lazily and exactly once without explicit locking.
     */
    private static class AdminModelBinder {
        public static AdminModel AdminModel = new AdminModel();
    }

    /**
     * Fetches the admins of ouid and forwards the list as delivered, with no filtering or copying.
     */
    public void getadminList(String ouid, RequestListener<List<AdminpersonBean>> listener) {
        request(createService(AdminService.class).getadminList(ouid), new RequestListener<List<AdminpersonBean>>() {
            @Override
            public void onSuccess(List<AdminpersonBean> data) {
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }

            @Override
            public void onFail(int code, String error) {
                if (listener != null) {
                    listener.onFail(code, error);
                }
            }
        });
    }

    /**
     * Same relay as getadminList, but against the allAdminList endpoint.
     */
    public void allAdminList(String ouid, RequestListener<List<AdminpersonBean>> listener) {
        request(createService(AdminService.class).allAdminList(ouid), new RequestListener<List<AdminpersonBean>>() {
            @Override
            public void onSuccess(List<AdminpersonBean> data) {
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }

            @Override
            public void onFail(int code, String error) {
                if (listener != null) {
                    listener.onFail(code, error);
                }
            }
        });
    }

    /**
     * Sets administrators: uids travels as a query parameter, and the untyped Object result is
     * only forwarded.
     */
    public void settingadmin(String ouid, String uids, RequestListener<Object> listener) {
        request(createService(AdminService.class).settingadmin(ouid, uids), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }

            @Override
            public void onFail(int code, String error) {
                if (listener != null) {
                    listener.onFail(code, error);
                }
            }
        });
    }

    /**
     * Unlike settingadmin, uids becomes a URL path segment of the change-owner endpoint instead of
     * a query parameter.
     */
    public void settingadminchange(String ouid, String uids, RequestListener<Object> listener) {
        request(createService(AdminService.class).settingadminchange(ouid, uids), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }

            @Override
            public void onFail(int code, String error) {
                if (listener != null) {
                    listener.onFail(code, error);
                }
            }
        });
    }

}
