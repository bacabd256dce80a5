/*
 * Keeps login state in the default SPUtils store: the auth token under "Authorization", its type,
 * an IM token, and the user profile as Gson JSON. cleanToken resets this state by wiping the whole
 * store, then checks that the token reads back empty.
 */
package com.draretix.cocospace.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.draretix.cocospace.activity.mine.bean.PersonbriefBean;
import com.draretix.cocospace.net.retrofit.Token;
import com.google.gson.Gson;

/**
 * SharedPreferences工具类
 */
public class SpUtilManager {
    /**
     * 清除token
     */
    public static void cleanToken() {
        saveImToken("");
        Token.saveUserInfo1(null);
        // clear() removes every key in the default store, not only the token keys, so anything
        // else saved through SPUtils.getInstance() is lost too.
        SPUtils.getInstance().clear();

        // getToken defaults to "", so after a successful clear this branch logs success.
        if (TextUtils.isEmpty(getToken())) {
            LogUtil.e("清除成功");
        } else {
            LogUtil.e("清除失败");

        }

    }

    /**
     * 保存用户信息
     */
    public static void saveUserInfoBean1(PersonbriefBean bean) {
        // A null bean is stored as an empty object so that later reads still parse.
        if (bean == null) {
            bean = new PersonbriefBean();
        }
        SPUtils.getInstance().put("UserInfoBeanJson", new Gson().toJson(bean));
    }

    /**
     * 获取用户信息
     *
     * @return 保存用户信息
     */
    public static PersonbriefBean getUserInfoBean1() {
        return new Gson().fromJson(SPUtils.getInstance().getString("UserInfoBeanJson"), PersonbriefBean.class);
    }

    /**
     * 存放imToken
     *
     * @param imToken
     */
    public static void saveImToken(String imToken) {
        SPUtils.getInstance().put("im_token", imToken);
    }

    public static String getImToken() {
        return SPUtils.getInstance().getString("im_token");
    }

    /**
     * 存放token类型
     */
    public static void savetokenType(String tokenType) {
        SPUtils.getInstance().put("tokenType", tokenType);
    }

    public static String gettokenType() {
        return SPUtils.getInstance().getString("tokenType", "");
    }

    /**
     * 存放token
     *
     * @param token
     */
    public static void saveToken(String token) {
        SPUtils.getInstance().put("Authorization", token);
    }

    public static String getToken() {
        return SPUtils.getInstance().getString("Authorization", "");
    }



}
