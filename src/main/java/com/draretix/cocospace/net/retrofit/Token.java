package com.draretix.cocospace.net.retrofit;

import android.text.TextUtils;

import com.draretix.cocospace.activity.mine.bean.PersonbriefBean;
import com.draretix.cocospace.bean.LoginBean;
import com.draretix.cocospace.utils.SpUtilManager;

/**
 * The login session, stored through SpUtilManager: token and tokenType from the login reply,
 * the profile brief, the IM token.
 */
public class Token {

    public static void saveToken(LoginBean bean) {
        if (bean == null) {
            return;
        }
        SpUtilManager.saveToken(bean.token == null ? "" : bean.token);
        SpUtilManager.savetokenType(bean.tokenType == null ? "" : bean.tokenType);
    }

    /**
     * The Authorization header value: "tokenType token", or the bare token without a type.
     */
    public static String getToken() {
        String token = getPrefixlessToken();
        String type = SpUtilManager.gettokenType();
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(type)) {
            return token;
        }
        return type.trim() + " " + token;
    }

    /**
     * 不带类型前缀的token（H5 地址用）
     */
    public static String getPrefixlessToken() {
        return SpUtilManager.getToken();
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getPrefixlessToken());
    }

    public static String getImToken() {
        return SpUtilManager.getImToken();
    }

    public static void saveUserInfo1(PersonbriefBean bean) {
        SpUtilManager.saveUserInfoBean1(bean);
    }

    /**
     * Never null: an empty bean when nothing is stored.
     */
    public static PersonbriefBean getUserInfoBean1() {
        PersonbriefBean bean = null;
        try {
            bean = SpUtilManager.getUserInfoBean1();
        } catch (Exception ignored) {
        }
        return bean == null ? new PersonbriefBean() : bean;
    }

    /**
     * "" when logged out.
     */
    public static String getUid() {
        String uid = getUserInfoBean1().getUid();
        return uid == null ? "" : uid;
    }

    /**
     * 清除登录信息（登录页进入时）
     */
    public static void clearToken() {
        SpUtilManager.saveToken("");
        SpUtilManager.savetokenType("");
        SpUtilManager.saveImToken("");
        saveUserInfo1(null);
    }

    /**
     * 退出登录：清空整个存储
     */
    public static void logout() {
        SpUtilManager.cleanToken();
    }
}
