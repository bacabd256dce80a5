/*
 * Presenter for the user screens. Each method forwards to the UserModel singleton and routes the
 * async callback. On success it updates the view or closes it. On failure it shows the server
 * message as a toast. The view is held through a WeakReference and re-read in every callback, so a
 * result arriving after the view is collected is dropped. A failure toast is still shown in that
 * case.
 */
package com.draretix.cocospace.user.service;

import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class UserPresenter implements UserContract.UserPresenter {


    /**
     * A weak reference, so a pending request does not keep a closed screen reachable.
     */
    private WeakReference<UserContract.UserView> userView;

    public UserPresenter(UserContract.UserView userView) {
        this.userView = new WeakReference<>(userView);
    }


    @Override
    public void getPersonalInfo(String uid) {
        UserModel.getInstance().getPersonalBriefInfo(uid, (code, message, personalInfo) -> {
            // The toast branch runs only on failure. A success that arrives after the view is
            // gone is dropped.
            if (code == HttpResponseCode.success && userView.get() != null) {
                userView.get().setPersonalInfo(personalInfo);
            } else if (code != HttpResponseCode.success) {
                CocoToastUtils.getInstance().showToastNormal(message);
            }
        });
    }


    @Override
    public void getUserBasicInfo(String uid) {

        UserModel.getInstance().getUserBasicInfo(uid, (code, message, userInfoEntity) -> {
            if (code == HttpResponseCode.success && userView.get() != null) {
                userView.get().setUserBasicInfo(userInfoEntity);
            } else if (code != HttpResponseCode.success) {
                CocoToastUtils.getInstance().showToastNormal(message);
            }
        });

    }


    @Override
    public void getUserDetailInfo(String uid, String ouid) {
        UserModel.getInstance().getUserDetailInfo(uid, ouid, (code, message, userDetailEntity) -> {
            if (code == HttpResponseCode.success && userView.get() != null) {
                userView.get().setUserDetailInfo(userDetailEntity);
            } else if (code == HttpResponseCode.netError && userView.get() != null) {
                userView.get().showNetErrorView();
                userView.get().hideLoading();
            } else if (code != HttpResponseCode.success) {
                CocoToastUtils.getInstance().showToastNormal(message);
            }
        });
    }


    @Override
    public void updateUserInfo(HashMap<String, Object> map) {
        UserModel.getInstance().updateInfo(map, (code, message) -> {
            if (code == HttpResponseCode.success && userView.get() != null) {
                // A successful save closes the screen. Nothing else is refreshed.
                userView.get().exit();
            } else if (code != HttpResponseCode.success) {
                CocoToastUtils.getInstance().showToastNormal(message);
            }
        });
    }

    @Override
    public void privateLatter(String contact) {
        // Pure pass-through. The model reports nothing back, so the view gets no feedback.
        UserModel.getInstance().privateLatter(contact);
    }

    @Override
    public void myVisite(int currentPage) {

        UserModel.getInstance().myVisite(currentPage, (code, message, visitList) -> {
            if (code == HttpResponseCode.success && userView.get() != null) {
                userView.get().setViewsList(visitList);
            } else if (code != HttpResponseCode.success) {
                CocoToastUtils.getInstance().showToastNormal(message);
            }
        });
    }


    @Override
    public void getUserCard(String uid) {
        UserModel.getInstance().getUserCard(uid, (code, message, cardEntity) -> {
            if (code == HttpResponseCode.success && userView.get() != null) {
                userView.get().setUserCard(cardEntity);
            } else if (code != HttpResponseCode.success) {
                CocoToastUtils.getInstance().showToastNormal(message);
            }
        });
    }


    @Override
    public void editPersonalInfo(JsonObject object) {

        UserModel.getInstance().editUserInfo(object, (code, message) -> {
            // On success exit is called without hideLoading. On failure the loader is hidden
            // before the toast.
            if (code == HttpResponseCode.success && userView.get() != null) {
                userView.get().exit();
            } else if (code != HttpResponseCode.success) {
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

        UserModel.getInstance().editCard(address, email, enterpriseName, headPortraitUrl, latitude, longitude, nickName, position, telphone, (code, message) -> {

            // Runs before the code check, so the loader is hidden for both outcomes while the view
            // exists.
            if (userView.get() != null) {
                userView.get().hideLoading();
            }

            if (code == HttpResponseCode.success && userView.get() != null) {
                userView.get().exit();
            } else if (code != HttpResponseCode.success) {
                CocoToastUtils.getInstance().showToastNormal(message);
            }
        });


    }


    @Override
    public void getPersonalDetail() {


        UserModel.getInstance().getPersonalDetail((code, message, personalInfo) -> {
            if (code == HttpResponseCode.success && userView.get() != null) {
                // Uses the same setter as getPersonalInfo, so the view cannot tell which request
                // produced the PersonalInfoEntity.
                userView.get().setPersonalInfo(personalInfo);
            } else if (code != HttpResponseCode.success) {
                CocoToastUtils.getInstance().showToastNormal(message);
            }
        });
    }
}
