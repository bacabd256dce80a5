/*
 * Declares the contract between the user screens and their presenter. The presenter side lists the
 * requests a screen can start. The view side lists the setters that receive each successful
 * result. Loading, error and exit handling come from CocoBaseView.
 */
package com.draretix.cocospace.user.service;

import com.draretix.cocospace.base.CocoBaseView;
import com.draretix.cocospace.user.PersonalInfoEntity;
import com.draretix.cocospace.user.UserDetailEntity;
import com.draretix.cocospace.user.UserInfoEntity;
import com.draretix.cocospace.user.card.CardEntity;
import com.draretix.cocospace.user.views.ViewsEntity;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;

public class UserContract {

    /**
     * Package-private, so only classes in this package, such as UserPresenter, can implement it.
     */
    interface UserPresenter {
        void getPersonalInfo(String uid);

        void getUserBasicInfo(String uid);

        void getUserDetailInfo(String uid, String ouid);

        void updateUserInfo(HashMap<String, Object> map);

        void privateLatter(String contact);

        void myVisite(int currentPage);

        void getUserCard(String uid);

        void editPersonalInfo(JsonObject object);

        void editCard(String address, String email, String enterpriseName, String headPortraitUrl,
                      double latitude, double longitude, String nickName,
                      String position, String telphone);

        void getPersonalDetail();
    }


    /**
     * The presenter calls showNetErrorView, hideLoading and exit on this type. These are not
     * declared here, so they must come from CocoBaseView.
     */
    public interface UserView extends CocoBaseView<UserPresenter> {

        void setUserBasicInfo(UserInfoEntity userEntity);

        void setUserDetailInfo(UserDetailEntity userDetailEntity);

        void setViewsList(List<ViewsEntity> visitList);

        void setPersonalInfo(PersonalInfoEntity personalInfo);

        void setUserCard(CardEntity cardEntity);
    }

}
