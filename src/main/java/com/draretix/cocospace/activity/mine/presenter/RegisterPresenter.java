/*
 * Sends personal or enterprise registration requests built from a parameter map supplied by the
 * caller and reports the outcome to the register view. Each method creates a fresh
 * IRegisterService on every call, and both share the same failure path through the view's onFail.
 * They differ only in the service method called and the success callback used. The view is held
 * strongly, and each callback skips it when it is null.
 */
package com.draretix.cocospace.activity.mine.presenter;

import com.draretix.cocospace.activity.mine.service.IRegisterService;
import com.draretix.cocospace.activity.mine.view.IRegisterView;
import com.draretix.cocospace.bean.RegisterPersonalBean;
import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.RequestListener;

import java.util.HashMap;

public class RegisterPresenter extends BaseModel {

    /**
     * A strong, public reference: it keeps the view reachable while a request is pending and can
     * be reassigned or set to null from outside.
     */
    public IRegisterView mView;

    public RegisterPresenter(IRegisterView mView) {
        this.mView = mView;
    }

    public void personRegister(HashMap<String, Object> map) {
        IRegisterService mService = createService(IRegisterService.class);
        request(mService.personRegister(map),
                new RequestListener<RegisterPersonalBean>() {
                    @Override
                    public void onSuccess(RegisterPersonalBean bean) {
                        if (mView != null) {
                            mView.personalRegisterSuccess(bean);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (mView != null) {
                            mView.onFail(code, msg);
                        }
                    }
                });
    }

    /**
     * Uses the same response type as personal registration, but success goes to
     * enterpriseRegisterSuccess.
     */
    public void enterpriseRegister(HashMap<String, Object> map) {
        IRegisterService mService = createService(IRegisterService.class);
        request(mService.enterpriseRegister(map),
                new RequestListener<RegisterPersonalBean>() {
                    @Override
                    public void onSuccess(RegisterPersonalBean bean) {
                        if (mView != null) {
                            mView.enterpriseRegisterSuccess(bean);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (mView != null) {
                            mView.onFail(code, msg);
                        }
                    }
                });
    }
}
