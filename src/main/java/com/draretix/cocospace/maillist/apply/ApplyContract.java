/*
 * Defines the two sides of the friend-request feature: the view callbacks the presenter calls with
 * results, and the operations a presenter offers.
 */
package com.draretix.cocospace.maillist.apply;

import com.draretix.cocospace.activity.mine.contactlist.bean.FriendInfoBean;
import com.draretix.cocospace.base.CocoBaseView;

import java.util.List;

public class ApplyContract {
    /**
     * Both activities implement this whole interface, each leaving the methods it does not use
     * empty.
     */
    public interface ApplyView extends CocoBaseView<ApplyPresenter> {
        void setApplyList(List<ApplyEntity> list);
        void refreshFriendList(String uid);
        void setSearchFriends(List<FriendInfoBean> list);
    }

    interface ApplyPresenter {
        void getApplyList();
        void addFriend(String uid, String remark,int source);
        void accpetFriend(String id);
        void rejectFriend(String id);
        void searchFriends(String searchContent);
    }
}
