/*
 * Presenter for changing the account's phone number, using BaseModel's request helpers.
 * getVerifCode asks for an SMS code and starts a 60-second countdown on the view's code label.
 * updatePhone submits the number and code, then writes the new number into the cached profile and
 * closes the screen. The view is held weakly, so replies that arrive after it is gone skip the
 * view updates.
 */
package com.draretix.cocospace.login.service;

import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.mine.bean.PersonbriefBean;
import com.draretix.cocospace.activity.mine.service.ForgetPasswordService;
import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.widget.MyCountDownTimer;

import java.lang.ref.WeakReference;

/**
 * 修改手机号：发送验证码（开始60秒倒计时），提交新号码后更新缓存的手机号并关闭界面。
 */
public class LoginPresenter extends BaseModel {
    private final WeakReference<LoginContract.LoginView> mView;

    public LoginPresenter(LoginContract.LoginView view) {
        this.mView = new WeakReference<>(view);
    }

    // the default area code is not sent with the number
    private static String fullPhone(String dialCode, String phone) {
        // For example, dialCode "0086" with phone "13800000000" sends just "13800000000", while
        // "00852" with "12345678" sends "0085212345678".
        return "0086".equals(dialCode) ? phone : dialCode + phone;
    }

    public void getVerifCode(String dialCode, String phone) {
        requestString(createService(ForgetPasswordService.class).getSmsCode(fullPhone(dialCode, phone)),
                new RequestListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        LoginContract.LoginView view = mView.get();
                        if (view != null) {
                            // The countdown only starts once the server confirms the SMS was sent,
                            // and it drives the label passed in here.
                            new MyCountDownTimer(60L, view.getVerifTv()).start();
                            CocoToastUtils.getInstance().showToastNormal(view.getContext().getString(R.string.get_code_succ));
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        CocoToastUtils.getInstance().showToastNormal(msg);
                    }
                });
    }

    public void updatePhone(String dialCode, String phone, String code) {
        request(createService(ForgetPasswordService.class).updatePhone(fullPhone(dialCode, phone), code),
                new RequestListener<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        PersonbriefBean bean = Token.getUserInfoBean1();
                        // The cache keeps the number as typed, without the dial code that was sent
                        // to the server.
                        bean.setTelphone(phone);
                        Token.saveUserInfo1(bean);
                        if (mView.get() != null) {
                            mView.get().exit();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (mView.get() != null) {
                            // Only failure hides the loading state here; on success the screen is
                            // closed instead.
                            mView.get().hideLoading();
                        }
                        CocoToastUtils.getInstance().showToastNormal(msg);
                    }
                });
    }
}
