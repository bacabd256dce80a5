/*
 * Pairs the mail list view and presenter interfaces so that each presenter request has a matching
 * view setter that receives its result. CocoMailListPresenter implements the presenter side.
 */
package com.draretix.cocospace.maillist.service;

import com.draretix.cocospace.activity.mine.bean.ContactInfoBean;
import com.draretix.cocospace.base.CocoBasePrsenter;
import com.draretix.cocospace.base.CocoBaseView;
import com.draretix.cocospace.maillist.CocoContactEntity;
import com.draretix.cocospace.maillist.CompanyInfo;
import com.draretix.cocospace.maillist.friend.FriendEntity;
import com.draretix.cocospace.maillist.search.UserAndGroupPack;

import java.util.List;

public class CocoMaillistContract {

    public interface CocoMaillistView extends CocoBaseView<CocoMaillistPresenter> {
        /**
         * Receives getAllContacts results when the search key was empty; setSearchContacts
         * receives them otherwise.
         */
        void setAllContacts(List<ContactInfoBean> list);
        void setSearchContacts(List<ContactInfoBean> list);
        void setContacts(List<CocoContactEntity> maillistInfoArrayList);
        void setCompanyInfo(CompanyInfo companyInfo);
        void setMyFriends(List<FriendEntity> list);

        /**
         * Called with the phone number that inviteContact sent, after the server accepts the
         * invitation.
         */
        void refreshContact(String tel);

        void setSearchGroupAndUser(List<UserAndGroupPack> result);
    }

    /**
     * Package-private, so only types in this package can name the presenter contract directly.
     */
    interface CocoMaillistPresenter extends CocoBasePrsenter {

        void getContacts();
        void getCompanyInfo();
        void getAllContacts(String searchKey, String rootId);
        void getMyFriends();
        void addContact(String tel);
        void inviteContact(String tel, String content);

        void searchGroupAndUser(String key);
    }
}
