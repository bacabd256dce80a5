/*
 * Runs the login and user-detail network calls through BaseModel's request helper and passes the
 * results to a login view that is held only weakly. login saves the returned token first. When an
 * account is present, it copies the account's fields into a PersonbriefBean, saves that as user
 * info, and then calls back the view. getUserDetail notifies the view and then an optional
 * listener supplied by the caller. Every view callback first checks that the view is still
 * reachable.
 */
package com.draretix.cocospace.activity.mine.presenter;

import com.draretix.cocospace.activity.mine.bean.PersonbriefBean;
import com.draretix.cocospace.activity.mine.bean.UserInfoBean;
import com.draretix.cocospace.activity.mine.service.ForgetPasswordService;
import com.draretix.cocospace.activity.mine.view.ILoginView;
import com.draretix.cocospace.bean.LoginBean;
import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.net.retrofit.Token;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class LoginPresenter extends BaseModel {

    /**
     * A weak reference, so a pending request does not keep the view alive; callbacks skip the view
     * once it has been collected.
     */
    private WeakReference<ILoginView> mView;

    public LoginPresenter(ILoginView view) {
        this.mView = new WeakReference<>(view);
    }

    public void login(HashMap<String, Object> map) {
        request(createService(ForgetPasswordService.class).login(map),
                new RequestListener<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean bean) {
                        // The token is saved before the account copy and the view callback, so
                        // both happen after it.
                        Token.saveToken(bean);

                        // Fields map across with two renames: defaultOrgId becomes ouid and
                        // headPortraitUrl becomes photo.
                        if (bean != null && bean.account != null) {
                            PersonbriefBean personbriefBean = new PersonbriefBean();
                            personbriefBean.setEmail(bean.account.email);
                            personbriefBean.setAccountType(bean.account.accountType);
                            personbriefBean.setEnterpriseName(bean.account.enterpriseName);
                            personbriefBean.setEnterpriseType(bean.account.enterpriseType);
                            personbriefBean.setName(bean.account.name);
                            personbriefBean.setOuid(bean.account.defaultOrgId);
                            personbriefBean.setTelphone(bean.account.telphone);
                            personbriefBean.setPhoto(bean.account.headPortraitUrl);
                            personbriefBean.setUid(bean.account.uid);
                            Token.saveUserInfo1(personbriefBean);
                        }

                        if (mView != null && mView.get() != null) {
                            // The view receives the bean as returned, not the PersonbriefBean
                            // built above.
                            mView.get().getUserId(bean);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (mView != null && mView.get() != null) {
                            mView.get().onFail(code, msg);
                        }
                    }
                });
    }

    /**
     * Each outcome goes to both the view and the listener, the view first; a null listener is
     * skipped.
     */
    public void getUserDetail(String uid, RequestListener<UserInfoBean> listener) {
        request(createService(ForgetPasswordService.class).getUserInfo(uid),
                new RequestListener<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean bean) {
                if (mView != null && mView.get() != null) {
                    mView.get().loginSuccess(bean);
                }
                if (listener != null) {
                    listener.onSuccess(bean);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (mView != null && mView.get() != null) {
                    mView.get().onFail(code, msg);
                }
                if (listener != null) {
                    listener.onFail(code, msg);
                }
            }
        });
    }
}
