/*
 * Bridges GroupContract.GroupView to the shared GroupModel. Each action forwards the group id to
 * the model; a success result goes to the view if it still exists, and on failure the server
 * message is shown as a toast. The view is held through a WeakReference, so the presenter does not
 * keep it from being garbage-collected.
 */
package com.draretix.cocospace.limaoim.group.service;

import com.draretix.cocospace.limaoim.group.GroupEntity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.utils.CocoToastUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class GroupPresenter implements GroupContract.GroupPresenter {
    private WeakReference<GroupContract.GroupView> groupView;

    public GroupPresenter(GroupContract.GroupView groupView) {
        this.groupView = new WeakReference<GroupContract.GroupView>(groupView);

    }

    @Override
    public void init() {

    }

    @Override
    public void getGroupInfo(String groupId) {
        GroupModel.getInstance().getGroupInfo(groupId, (code, msg, groupEntity) -> {
            if (code == HttpResponseCode.success) {
                // The view may already be collected when the network answer arrives; in that case
                // the result is dropped.
                if (groupView != null && groupView.get() != null)
                    groupView.get().onGroupInfo(groupEntity);
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void getGroupSetting(String groupId) {

    }

    /**
     * key is matched ignoring case: "Top" calls setTopGroup and "Mute" calls setDisturbGroup,
     * while any other key does nothing. value is not sent, both results are ignored, and a null
     * key throws NullPointerException.
     */
    @Override
    public void updateGroupSetting(String groupId, String key, int value) {
        if (key.equalsIgnoreCase("Top")) {
            GroupModel.getInstance().setTopGroup(groupId, (code, msg) -> {
            });
        } else if (key.equalsIgnoreCase("Mute")) {
            GroupModel.getInstance().setDisturbGroup(groupId, (code, msg) -> {
            });
        }

    }

    @Override
    public void updateGroupInfo(String groupId, String key, String value) {

    }

    @Override
    public void quitGroup(String groupId) {
        GroupModel.getInstance().quitGroup(groupId, (code, msg) -> {
            if (code == HttpResponseCode.success) {
                GroupContract.GroupView view = groupView.get();
                if (view != null) view.onQuitGroup();
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }


    @Override
    public void myGroups(int page, String searchKey) {
        // The model takes its arguments in the other order: searchKey first, then page.
        GroupModel.getInstance().myGroup(searchKey, page, new GroupModel.IGroups() {
            @Override
            public void onResult(int code, String msg, List<GroupEntity> list) {
                if (code == HttpResponseCode.success) {
                    GroupContract.GroupView view = groupView.get();
                    if (view != null) view.myGroups(list);
                } else {
                    CocoToastUtils.getInstance().showToastNormal(msg);
                }
            }
        });
    }

    @Override
    public void updateGroupAvatar(String groupId, String pathUrl) {
        // On success the view is asked to refresh; it is not handed the new avatar.
        GroupModel.getInstance().updateGroupAvatar(groupId, pathUrl, (code, msg) -> {
            if (code == HttpResponseCode.success) {
                GroupContract.GroupView view = groupView.get();
                if (view != null) view.refresh();
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });

    }


    @Override
    public void createGroup(String groupName, List<String> users) {

    }


}
