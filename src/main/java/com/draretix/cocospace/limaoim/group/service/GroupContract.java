/*
 * Declares the two halves of the group screen contract: a presenter that takes actions keyed by
 * group id, and a view that receives their outcomes as callbacks. Each GroupView is typed to its
 * GroupPresenter through CocoBaseView.
 */
package com.draretix.cocospace.limaoim.group.service;

import com.draretix.cocospace.base.CocoBasePrsenter;
import com.draretix.cocospace.base.CocoBaseView;
import com.draretix.cocospace.limaoim.group.GroupEntity;

import java.util.List;

public class GroupContract {
    public interface GroupView extends CocoBaseView<GroupPresenter> {
        void onCreateGroupResult(int code, String msg, GroupEntity groupEntity);

        void onRefreshGroupSetting(String key, int value);

        void onGroupInfo(GroupEntity groupEntity);

        void onQuitGroup();

        void onRefreshGroupInfo(String key, String value);


        /**
         * Receives one page of the user's groups, as requested by GroupPresenter.myGroups(page,
         * uname).
         */
        void myGroups(List<GroupEntity> list);
    }

    public interface GroupPresenter extends CocoBasePrsenter {


        void getGroupInfo(String groupId);

        void getGroupSetting(String groupId);

        void updateGroupSetting(String groupId, String key, int value);

        void updateGroupInfo(String groupId, String key, String value);

        void quitGroup(String groupId);


        void updateGroupAvatar(String groupId, String pathUrl);


        void createGroup(String groupName, List<String> users);

        void myGroups(int page, String uname);


    }
}
