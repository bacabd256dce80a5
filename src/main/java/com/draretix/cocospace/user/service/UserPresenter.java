package com.draretix.cocospace.user.service;

import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Presenter for user screens. It holds the view weakly so that a pending request does not keep a
 * closed view alive. Each callback re-reads get(), because the view can be collected between
 * calls.
 */
public class UserPresenter implements UserContract.UserPresenter {


    private WeakReference<UserContract.UserView> userView;

    public UserPresenter(UserContract.UserView userView) {
        this.userView = new WeakReference<>(userView);
    }


    @Override
    public void getPersonalInfo(String uid) {
        UserModel.getInstance().getPersonalBriefInfo(uid, (failCode, message, personalInfo) -> {
            // The toast branch runs only on failure. A success that arrives after the view is
            // gone is dropped.
            if (failCode == HttpResponseCode.success && userView.get() != null) {
                userView.get().setPersonalInfo(personalInfo);
            } else if (failCode != HttpResponseCode.success) {
                CocoToastUtils.getInstance().showToastNormal(message);
            }
        });
    }


    @Override
    public void getUserBasicInfo(String uid) {

        UserModel.getInstance().getUserBasicInfo(uid, (failCode, message, userDetailEntity) -> {
            if (failCode == HttpResponseCode.success && userView.get() != null) {
                userView.get().setUserBasicInfo(userDetailEntity);
            } else if (failCode != HttpResponseCode.success) {
                CocoToastUtils.getInstance().showToastNormal(message);
            }
        });

    }


    @Override
    public void getUserDetailInfo(String uid, String ouid) {
        UserModel.getInstance().getUserDetailInfo(uid, ouid, (failCode, message, userDetailEntity) -> {
            if (failCode == HttpResponseCode.success && userView.get() != null) {
                userView.get().setUserDetailInfo(userDetailEntity);
            } else if (failCode == HttpResponseCode.netError && userView.get() != null) {
                userView.get().showNetErrorView();
                userView.get().hideLoading();
            } else if (failCode != HttpResponseCode.success) {
                CocoToastUtils.getInstance().showToastNormal(message);
            }
        });
    }


    @Override
    public void updateUserInfo(HashMap<String, Object> map) {
        UserModel.getInstance().updateInfo(map, (failCode, message) -> {
            if (failCode == HttpResponseCode.success && userView.get() != null) {
                // The screen closes only on success. On failure it stays open with a toast.
                userView.get().exit();
            } else if (failCode != HttpResponseCode.success) {
                CocoToastUtils.getInstance().showToastNormal(message);
            }
        });
    }

    @Override
    public void privateLatter(String contact) {
        // No callback is given, so the view is never told the result.
        UserModel.getInstance().privateLatter(contact);
    }

    @Override
    public void myVisite(int currentPage) {

        UserModel.getInstance().myVisite(currentPage, (failCode, message, visitList) -> {
            if (failCode == HttpResponseCode.success && userView.get() != null) {
                userView.get().setViewsList(visitList);
            } else if (failCode != HttpResponseCode.success) {
                CocoToastUtils.getInstance().showToastNormal(message);
            }
        });
    }


    @Override
    public void getUserCard(String uid) {
        UserModel.getInstance().getUserCard(uid, (failCode, message, cardEntity) -> {
            if (failCode == HttpResponseCode.success && userView.get() != null) {
                userView.get().setUserCard(cardEntity);
            } else if (failCode != HttpResponseCode.success) {
                CocoToastUtils.getInstance().showToastNormal(message);
            }
        });
    }


    @Override
    public void editPersonalInfo(JsonObject object) {

        UserModel.getInstance().editUserInfo(object, (failCode, message) -> {
            if (failCode == HttpResponseCode.success && userView.get() != null) {
                userView.get().exit();
            } else if (failCode != HttpResponseCode.success) {
                // Loading is hidden only on failure here, because on success exit() closes the
                // screen instead.
                if (userView.get() != null) {
                    userView.get().hideLoading();
                }
                CocoToastUtils.getInstance().showToastNormal(message);
            }
        });


    }

    @Override
    public void editCard(String address, String email, String enterpriseName, String headPortraitUrl,
                         double latitude, double longitude, String nickName,
                         String position, String telphone) {

        UserModel.getInstance().editCard(address, email, enterpriseName, headPortraitUrl, latitude, longitude, nickName, position, telphone, (failCode, message) -> {

            // Loading is hidden before the result is checked, so it ends on both success and
            // failure.
            if (userView.get() != null) {
                userView.get().hideLoading();
            }

            if (failCode == HttpResponseCode.success && userView.get() != null) {
                userView.get().exit();
            } else if (failCode != HttpResponseCode.success) {
                CocoToastUtils.getInstance().showToastNormal(message);
            }
        });


    }


    @Override
    public void getPersonalDetail() {


        // This calls the same setPersonalInfo as getPersonalInfo, so the view cannot tell which
        // request produced the data.
        UserModel.getInstance().getPersonalDetail((failCode, message, personalInfo) -> {
            if (failCode == HttpResponseCode.success && userView.get() != null) {
                userView.get().setPersonalInfo(personalInfo);
            } else if (failCode != HttpResponseCode.success) {
                CocoToastUtils.getInstance().showToastNormal(message);
            }
        });
    }
}
