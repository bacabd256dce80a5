/*
 * Singleton model for three account calls, each sent through BaseModel.request and answered on the
 * main thread. wechatLogin posts the union id with login type 3. On success it saves the token and
 * copies the account fields into the cached profile before it notifies the caller.
 * checkBindeStatus reduces the server's answer to a boolean, and pcLogin only reports whether the
 * scan token was accepted. Failures pass the code and message straight through.
 */
package com.draretix.cocospace.login.service;

import com.draretix.cocospace.activity.mine.bean.PersonbriefBean;
import com.draretix.cocospace.bean.LoginBean;
import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.IcommonListener;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.net.retrofit.Token;
import com.google.gson.JsonObject;

/**
 * 微信登录（保存会话）、手机号绑定检查、扫码登录PC端
 */
public class LoginModel extends BaseModel {
    private LoginModel() {
    }

    /**
     * The instance lives in a holder class, so it is created on the first call, and the JVM's
     * class initialisation makes that happen once.
     */
    public static LoginModel getInstance() {
        return LoginModelBinder.loginModel;
    }

    private static class LoginModelBinder {
        private static final LoginModel loginModel = new LoginModel();
    }

    /**
     * On success the token and the profile are stored as after a phone login.
     */
    public void wechatLogin(String unionid, IWechatLogin listener) {
        JsonObject object = new JsonObject();
        object.addProperty("unionId", unionid);
        object.addProperty("loginType", 3);
        request(createService(LoginService.class).wechatLogin(object), new RequestListener<LoginBean>() {
            @Override
            public void onSuccess(LoginBean bean) {
                Token.saveToken(bean);
                // The profile is only overwritten when the reply carries an account; the listener
                // is told of success either way.
                if (bean != null && bean.account != null) {
                    PersonbriefBean brief = new PersonbriefBean();
                    brief.setUid(bean.account.uid);
                    brief.setName(bean.account.name);
                    brief.setPhoto(bean.account.headPortraitUrl);
                    brief.setTelphone(bean.account.telphone);
                    brief.setEmail(bean.account.email);
                    brief.setOuid(bean.account.defaultOrgId);
                    brief.setEnterpriseName(bean.account.enterpriseName);
                    brief.setEnterpriseType(bean.account.enterpriseType);
                    brief.setAccountType(bean.account.accountType);
                    Token.saveUserInfo1(brief);
                }
                listener.onResult(HttpResponseCode.success, "", bean);
            }

            @Override
            public void onFail(int code, String error) {
                listener.onResult(code, error, null);
            }
        });
    }

    public void checkBindeStatus(String phone, String unionid, ICheckBindeStatus listener) {
        request(createService(LoginService.class).checkBindeStatus(phone, unionid), new RequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean canBind) {
                // A null data field counts as not bindable, so callers always get a plain boolean.
                listener.onResult(HttpResponseCode.success, "", canBind != null && canBind);
            }

            @Override
            public void onFail(int code, String error) {
                // On failure canBind is false, so callers must check code before they trust it.
                listener.onResult(code, error, false);
            }
        });
    }

    public void pcLogin(String tokenId, IcommonListener listener) {
        request(createService(LoginService.class).pcLogin(tokenId), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                // The reply's data is ignored; only success matters.
                listener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int code, String error) {
                listener.onResult(code, error);
            }
        });
    }

    public interface IWechatLogin {
        void onResult(int code, String msg, LoginBean bean);
    }

    public interface ICheckBindeStatus {
        void onResult(int code, String errorMsg, boolean canBind);
    }
}
