/*
 * Shows and edits a group chat's detail screen: group name, avatar, notice, the current user's
 * in-group name, a five-column member grid, and four switches (mute, stick, save, show nick).
 * initData fills the screen first from the local IM channel and member stores, then asks
 * GroupPresenter for the server copy, which comes back through the GroupView callback onGroupInfo.
 * Switch toggles and the avatar upload write to the server through the presenter and also to the
 * local channel manager. IM event listeners keep the name and member grid in step until onDestroy
 * removes them, and results from other screens arrive through onActivityResult request codes.
 */
package com.draretix.cocospace.limaoim.group;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.browse.presenter.CommonPresenter;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.limaoim.ChatActivity;
import com.draretix.cocospace.limaoim.group.service.GroupContract;
import com.draretix.cocospace.limaoim.group.service.GroupModel;
import com.draretix.cocospace.limaoim.group.service.GroupPresenter;
import com.draretix.cocospace.limaoim.message.MessageModel;
import com.draretix.cocospace.maillist.ChooseUserActivity;
import com.draretix.cocospace.maillist.search.UserEntity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.LubanUtils;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.draretix.cocospace.view.FullyGridLayoutManager;
import com.draretix.cocospace.view.SwitchView;
import com.dranonor.im.limaoimlib.DranoNorIm;
import com.dranonor.im.limaoimlib.entity.LiMChannel;
import com.dranonor.im.limaoimlib.entity.LiMChannelMember;
import com.dranonor.im.limaoimlib.interf.IAddChannelMemberListener;
import com.dranonor.im.limaoimlib.interf.IRefreshChannelListener;
import com.dranonor.im.limaoimlib.interf.IRefreshChannelMemberListener;
import com.dranonor.im.limaoimlib.interf.IRemoveChannelMemberListener;
import com.dranonor.im.limaoimlib.message.type.LiMChannelType;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the GroupView for GroupPresenter and as the click handler for the layout rows named in
 * onClick, and also receives EventBus MessageEvents through the base class.
 */
public class GroupDetailActivity extends CocoBaseActivity implements View.OnClickListener, GroupContract.GroupView {

    ImageView avatarIv;
    TextView nameTv, groupNoticeTv, inGroupNameTv;
    TextView quitBtn;
    RecyclerView recyclerView;
    SwitchView stickSwitchView;
    SwitchView muteSwitchView;
    SwitchView saveSwitchView;
    SwitchView showNickSwitchView;
    private GroupMemberAdapter groupMemberAdapter;
    GroupPresenter groupPresenter;
    /**
     * Group channel id, read from the "channelId" intent extra in initData; every IM lookup,
     * presenter call and listener filter on this screen keys on it.
     */
    String groupNo;
    /**
     * Server copy of the group; stays null until onGroupInfo runs, so the notice and avatar rows
     * do nothing before then.
     */
    GroupEntity groupEntity;
    /**
     * The member whose role is 0, picked out in getMembers; comparing its id with Token.getUid()
     * decides whether the current user gets the delete tile, the dissolve text and the right to
     * rename the group.
     */
    private GroupMemberEntity adminMember;
    // 注册到 LiMEventManager 的监听，onDestroy 时移除
    private IRefreshChannelListener refreshChannel;
    private IRefreshChannelMemberListener refreshMember;
    private IRemoveChannelMemberListener removeMembers;
    private IAddChannelMemberListener addMembers;

    @Override
    protected int getLayoutId() {
        return R.layout.act_group_detail_layout;
    }


    @Override
    protected void setTitle(TextView title) {
        title.setText(R.string.chat_info);
    }

    @Override
    protected void initPresenter() {
        // Registered here and unregistered in onDestroy, so onMessageEvent only gets events while
        // the screen exists.
        EventBus.getDefault().register(this);
        groupPresenter = new GroupPresenter(this);
    }

    @Override
    protected void initView() {
        // Nested scrolling is turned off so the member grid does not handle scroll gestures on its
        // own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.requestFocus();
        recyclerView.setFocusableInTouchMode(false);
        // Five members per row.
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(this, 5);
        recyclerView.setLayoutManager(fullyGridLayoutManager);
        // Starts with an empty list; getMembers replaces it with setNewData.
        groupMemberAdapter = new GroupMemberAdapter(new ArrayList<>());
        groupMemberAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        groupMemberAdapter.setNotDoAnimationCount(1);
        groupMemberAdapter.isFirstOnly(false);
        recyclerView.setAdapter(groupMemberAdapter);
    }


    @Override
    protected void initListener() {
        // Each of the four switch listeners below follows the same pattern: set the switch state,
        // send the matching setting key with 1 or 0 to the server, and update the same flag in the
        // local channel store. The toggle is not rolled back if the server call fails.
        showNickSwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                showNickSwitchView.setOpened(true);
                // Show nick also posts "show_chat_nick_name" over EventBus, so an open chat screen
                // can react without reloading the channel.
                EventBus.getDefault().post(new MessageEvent("show_chat_nick_name", true));
                groupPresenter.updateGroupSetting(groupNo, "show_nick", 1);
                DranoNorIm.getInstance().getLiMChannelManager().updateChannelShowNick(groupNo, LiMChannelType.GROUP, true);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                EventBus.getDefault().post(new MessageEvent("show_chat_nick_name", false));
                showNickSwitchView.setOpened(false);
                groupPresenter.updateGroupSetting(groupNo, "show_nick", 0);
                DranoNorIm.getInstance().getLiMChannelManager().updateChannelShowNick(groupNo, LiMChannelType.GROUP, false);
            }
        });
        saveSwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                saveSwitchView.setOpened(true);
                groupPresenter.updateGroupSetting(groupNo, "save", 1);
                DranoNorIm.getInstance().getLiMChannelManager().updateChannelSave(groupNo, LiMChannelType.GROUP, true);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                saveSwitchView.setOpened(false);
                groupPresenter.updateGroupSetting(groupNo, "save", 0);
                DranoNorIm.getInstance().getLiMChannelManager().updateChannelSave(groupNo, LiMChannelType.GROUP, false);

            }
        });
        muteSwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                muteSwitchView.setOpened(true);
                groupPresenter.updateGroupSetting(groupNo, "mute", 1);
                DranoNorIm.getInstance().getLiMChannelManager().updateChannelMute(groupNo, LiMChannelType.GROUP, true);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                muteSwitchView.setOpened(false);
                groupPresenter.updateGroupSetting(groupNo, "mute", 0);
                DranoNorIm.getInstance().getLiMChannelManager().updateChannelMute(groupNo, LiMChannelType.GROUP, false);

            }
        });
        stickSwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                stickSwitchView.setOpened(true);
                groupPresenter.updateGroupSetting(groupNo, "top", 1);
                DranoNorIm.getInstance().getLiMChannelManager().updateChannelStick(groupNo, LiMChannelType.GROUP, true);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                stickSwitchView.setOpened(false);
                groupPresenter.updateGroupSetting(groupNo, "top", 0);
                DranoNorIm.getInstance().getLiMChannelManager().updateChannelStick(groupNo, LiMChannelType.GROUP, false);
            }
        });

        // Grid taps. The handler icon on the "-1" tile opens the member picker. Any other entry's
        // handler icon opens the delete screen. A tap on a user row opens a private chat with that
        // member.
        groupMemberAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            GroupMemberEntity memberEntity = groupMemberAdapter.getItem(position);
            if (memberEntity != null) {
                if (view.getId() == R.id.handlerIv) {
                    // "-1" is the add-member placeholder appended by getMembers.
                    if (memberEntity.member.equalsIgnoreCase("-1")) {
                        // Builds a comma list of ids already shown, so the picker can exclude
                        // them. Every non-empty id is joined, and that includes the "-1" and "-2"
                        // placeholders. For example, rows u1, u2, "-1" give "u1,u2,-1".
                        List<GroupMemberEntity> members = groupMemberAdapter.getData();
                        String unSelectUids = "";
                        int len = members.size();
                        for (int i = 0; i < len; i++) {
                            if (!TextUtils.isEmpty(members.get(i).member)) {
                                if (TextUtils.isEmpty(unSelectUids)) {
                                    unSelectUids = members.get(i).member;
                                } else {
                                    unSelectUids = unSelectUids + "," + members.get(i).member;
                                }
                            }
                        }
                        Intent intent = new Intent(this, ChooseUserActivity.class);
                        intent.putExtra("showMe", false);
                        intent.putExtra("unSelectIds", unSelectUids);
                        // The chosen users come back under request code 103 in onActivityResult.
                        startActivityForResult(intent, 103);
                    } else {
                        // 删除人员
                        Intent intent = new Intent(this, DeleteGroupMemberActivity.class);
                        intent.putExtra("groupId", groupNo);
                        // Code 300 makes onActivityResult rebuild the grid through getMembers.
                        startActivityForResult(intent, 300);
                    }
                } else if (view.getId() == R.id.userLayout) {
                    // Tapping yourself does nothing. Tapping anyone else opens a personal chat and
                    // closes this screen.
                    if (!memberEntity.member.equalsIgnoreCase(Token.getUid())) {
                        Intent intent = new Intent(this, ChatActivity.class);
                        intent.putExtra("channelId", memberEntity.member);
                        intent.putExtra("channelType", LiMChannelType.PERSONAL);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });

        // The listener is kept in a field so onDestroy can pass the same instance to
        // removeListeners. Only the GROUP channel whose id matches groupNo (ignoring case) updates
        // the title.
        DranoNorIm.getInstance().getLiMEventManager().addOnRefreshChannelInfo(refreshChannel = liMChannel -> {
            if (liMChannel != null) {
                if (liMChannel.channel_id.equalsIgnoreCase(groupNo) && liMChannel.channel_type == LiMChannelType.GROUP) {
                    nameTv.setText(liMChannel.channel_name);
                }
            }
        });
        // Updates nickname, remark and avatar of the first grid row whose id matches the member's
        // uid (ignoring case), then redraws only that row. The in-group name text is not touched
        // here.
        DranoNorIm.getInstance().getLiMEventManager().addOnRefreshChannelMemberInfo(refreshMember = liMChannelMember -> {
            if (liMChannelMember != null) {
                if (liMChannelMember.channel_id.equalsIgnoreCase(groupNo) && liMChannelMember.channel_type == LiMChannelType.GROUP) {
                    int len = groupMemberAdapter.getData().size();
                    for (int i = 0; i < len; i++) {
                        if (groupMemberAdapter.getData().get(i).member.equalsIgnoreCase(liMChannelMember.member_uid)) {
                            groupMemberAdapter.getData().get(i).nickName = liMChannelMember.member_name;
                            groupMemberAdapter.getData().get(i).remark = liMChannelMember.member_remark;
                            groupMemberAdapter.getData().get(i).headPortraitUrl = liMChannelMember.member_avatar;
                            groupMemberAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        });

        // 删除群成员
        DranoNorIm.getInstance().getLiMEventManager().addOnRemoveChannelMemberListener(removeMembers = list -> {
            if (list != null && list.size() > 0) {
                int len = list.size();
                for (int i = 0; i < len; i++) {
                    int len1 = groupMemberAdapter.getData().size();
                    for (int j = 0; j < len1; j++) {
                        // A row matches when the uid matches (ignoring case), the channel id
                        // matches exactly and the type is GROUP. The break matters because
                        // remove(j) shifts later rows while len1 stays at the old size, so
                        // continuing the loop could step past the end of the list.
                        if (list.get(i).member_uid.equalsIgnoreCase(groupMemberAdapter.getData().get(j).member) &&
                                list.get(i).channel_id.equals(groupMemberAdapter.getData().get(j).groupId) &&
                                list.get(i).channel_type == LiMChannelType.GROUP) {
                            groupMemberAdapter.remove(j);
                            break;
                        }
                    }
                }
            }
        });
        // 添加群成员
        DranoNorIm.getInstance().getLiMEventManager().addOnAddChannelMemberListener(addMembers = list -> {
            // Keeps only entries whose channel_id equals groupNo (ignoring case); the channel type
            // is not checked here.
            List<GroupMemberEntity> members = new ArrayList<>();
            if (list != null && list.size() > 0) {
                int len = list.size();
                for (int i = 0; i < len; i++) {
                    if (list.get(i).channel_id.equalsIgnoreCase(groupNo)) {
                        GroupMemberEntity member = new GroupMemberEntity();
                        member.remark = list.get(i).member_remark;
                        member.nickName = list.get(i).member_name;
                        member.member = list.get(i).member_uid;
                        member.groupId = groupNo;
                        member.headPortraitUrl = list.get(i).member_avatar;
                        members.add(member);
                    }
                }
                if (members.size() == 0) {
                    return;
                }
                // New members go before the trailing placeholders. That is two tiles ("-1", "-2")
                // when the role-0 member is the current user, otherwise one ("-1"). For example,
                // data [owner, a, -1, -2] has size 4, so the new rows are inserted at index 2.
                if (adminMember != null && adminMember.member.equals(Token.getUid())) {
                    groupMemberAdapter.addData(groupMemberAdapter.getData().size() - 2, members);
                } else {
                    groupMemberAdapter.addData(groupMemberAdapter.getData().size() - 1, members);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        groupNo = getIntent().getStringExtra("channelId");
        // The local channel gives an immediate display of the switches, name, avatar and notice.
        // The server result in onGroupInfo later overwrites the name, avatar, mute, stick and
        // notice, but not show nick or save.
        LiMChannel liMChannel = DranoNorIm.getInstance().getLiMChannelManager().getLiMChannel(groupNo, LiMChannelType.GROUP);
        if (liMChannel != null) {
            muteSwitchView.setOpened(liMChannel.mute == 1);
            stickSwitchView.setOpened(liMChannel.stick == 1);
            showNickSwitchView.setOpened(liMChannel.show_nick == 1);
            saveSwitchView.setOpened(liMChannel.save == 1);
            nameTv.setText(liMChannel.channel_name);
            GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(liMChannel.avatar), avatarIv);
            HashMap<String, Object> map = liMChannel.extraMap;
            if (map != null) {
                if (map.containsKey("notice")) {
                    // The notice is stored in the channel's extra map and is turned into text by
                    // string concatenation.
                    groupNoticeTv.setText(map.get("notice") + "");
                }
            }
        }
        // The server request runs even when no local channel exists, so the screen can still fill
        // in later through onGroupInfo.
        groupPresenter.getGroupInfo(groupNo);
        getMembers();
    }

    /**
     * Rebuilds the whole grid from the local IM member store, not from a server response, so it
     * only shows members that have already reached that store. It is called on load and after
     * members are added or deleted.
     */
    private void getMembers() {
        List<LiMChannelMember> members = DranoNorIm.getInstance().getLiMChannelMemberManager().getLiMChannelMembers(groupNo, LiMChannelType.GROUP);
        if (members != null) {
            List<GroupMemberEntity> memberEntities = new ArrayList<>();
            int len = members.size();
            for (int i = 0; i < len; i++) {
                GroupMemberEntity entity = new GroupMemberEntity();
                entity.member = members.get(i).member_uid;
                entity.groupId = members.get(i).channel_id;
                entity.authType = members.get(i).role;
                entity.deleteFlag = members.get(i).is_deleted;
                entity.headPortraitUrl = members.get(i).member_avatar;
                entity.remark = members.get(i).member_remark;
                entity.nickName = members.get(i).member_name;
                // Each role-0 member is inserted at the front and recorded as adminMember. With
                // roles [1, 0, 1] the list becomes [m1, m0, m2]. If several members have role 0,
                // the last one read ends up first and becomes adminMember.
                if (members.get(i).role == 0) {
                    memberEntities.add(0, entity);
                    adminMember = entity;
                } else {
                    memberEntities.add(entity);
                }
                // The current user's remark is shown as their in-group name.
                if (entity.member.equalsIgnoreCase(Token.getUid())) {
                    inGroupNameTv.setText(entity.remark);
                }
            }
            // The trailing tiles: "-1" (add) always, then "-2" (delete) only when the role-0
            // member is the current user. In that case the quit button also switches to the
            // dissolve text.
            GroupMemberEntity addMember = new GroupMemberEntity();
            addMember.member = "-1";
            memberEntities.add(addMember);
            if (adminMember != null && !TextUtils.isEmpty(adminMember.member)) {
                if (adminMember.member.equalsIgnoreCase(Token.getUid())) {
                    GroupMemberEntity deleteMember = new GroupMemberEntity();
                    deleteMember.member = "-2";
                    memberEntities.add(deleteMember);
                    quitBtn.setText(R.string.dissolve_group);
                }
            }
            groupMemberAdapter.setNewData(memberEntities);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clearChatMsgLayout:
                // Clears history on the server first. Local messages are cleared and
                // "clear_chat_msg" is posted only if the server replies with success; on failure
                // the popup just closes.
                showDialog(getString(R.string.clear_chat_group_msg_dialog), result -> {
                    if (result == 1) {
                        loadingPopup.show();
                        MessageModel.getInstance().deletMsg(groupNo, LiMChannelType.GROUP, 0, new ArrayList<>(), (code, msg) -> {
                            loadingPopup.dismiss();
                            if (code == HttpResponseCode.success) {
                                DranoNorIm.getInstance().getLiMChatManager().clearMsg(groupNo, LiMChannelType.GROUP);
                                showToast(R.string.success);
                                LiMChannel channel = new LiMChannel();
                                channel.channel_type = LiMChannelType.GROUP;
                                channel.channel_id = groupNo;
                                EventBus.getDefault().post(new MessageEvent("clear_chat_msg", channel));
                            }
                        });
                    }
                });
                break;
            case R.id.noticeLayout:
                // The notice editor needs groupEntity.notice as its old text, so the tap is
                // ignored until server info has loaded. The new text comes back under request code
                // 200.
                if (groupEntity == null) {
                    return;
                }
                Intent intent = new Intent(this, GroupNoticeActivity.class);
                intent.putExtra("member", adminMember);
                intent.putExtra("groupNo", groupNo);
                intent.putExtra("oldNotice", groupEntity.notice);
                startActivityForResult(intent, 200);
                break;
            case R.id.groupAvatarLayout:
                if (groupEntity != null) {
                    // Only the group owner named in the server copy may pick a new avatar; the
                    // picked image is handled in the LubanUtils.REQUEST_CODE branch of
                    // onActivityResult. Other users get a dialog instead.
                    if (groupEntity.owner.equalsIgnoreCase(Token.getUid())) {
                        LubanUtils.getInstance().chooseImg(this, 1);
                    } else {
                        showDialog(getString(R.string.edit_group_notice));
                    }
                }
                break;
            case R.id.inGroupNameLayout:
                // Saving the in-group name is handled inside the dialog utility; this callback
                // only shows the new name and hides the keyboard.
                CocoDialogUtils.getInstance().showUpdateNameInGroupDialog(this, groupNo, name -> {
                    inGroupNameTv.setText(name);
                    SoftKeyboardUtil.hideSoftKeyboard(this);
                });
                break;
            case R.id.groupNameLayout:
                // Renaming needs the role-0 member to be the current user and server info to be
                // loaded. The new name comes back through the "update_group_info" event in
                // onMessageEvent.
                if (adminMember != null && adminMember.member.equalsIgnoreCase(Token.getUid()) && groupEntity != null) {
                    Intent intent1 = new Intent(this, UpdateGroupNameActivity.class);
                    intent1.putExtra("groupEntity", groupEntity);
                    startActivity(intent1);
                } else {
                    showDialog(getString(R.string.edit_group_notice));
                }
                break;
            case R.id.quitBtn:
                // The prompt text depends on whether the current user is the role-0 member, but
                // both cases call the same quitGroup. The loading popup stays open until
                // onQuitGroup dismisses it.
                showDialog(adminMember != null && adminMember.member.equalsIgnoreCase(Token.getUid()) ? getString(R.string.dissolve_group_desc) : getString(R.string.delete_group_desc), result -> {
                    if (result == 1) {
                        loadingPopup.show();
                        groupPresenter.quitGroup(groupNo);
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == RESULT_OK && data != null) {
            String content = data.getStringExtra("content");
            groupNoticeTv.setText(content);
        } else if (requestCode == 300 && resultCode == RESULT_OK) {
            // The delete screen does not return a list of removed members, so the grid is rebuilt
            // from the local store.
            getMembers();
        } else if (requestCode == 103 && resultCode == RESULT_OK && data != null) {
            // Joins the picked user ids into a comma list; for example, ids a and b give "a,b". An
            // empty selection stops here without a server call.
            List<UserEntity> list = data.getParcelableArrayListExtra("list");
            if (list != null) {
                int len = list.size();
                String uids = "";
                for (int i = 0; i < len; i++) {
                    if (TextUtils.isEmpty(uids)) {
                        uids = list.get(i).id;
                    } else {
                        uids = uids + "," + list.get(i).id;
                    }
                }
                if (TextUtils.isEmpty(uids)) {
                    return;
                }
                // After the server adds the members, group info is fetched again and the grid is
                // rebuilt from the local store, but only if the server's member list is not empty.
                // The entity's own member list is not used for the rebuild.
                GroupModel.getInstance().addGroupMembers(groupNo, uids, (code, msg) -> {

                    if (code == HttpResponseCode.success) {
                        GroupModel.getInstance().getGroupInfo(groupNo, (code1, msg1, entity) -> {
                            if (code1 == HttpResponseCode.success && entity != null) {
                                if (entity.memberList.size() > 0) {
                                    getMembers();
                                }
                            }
                        });
                    }
                });


            }
        } else if (requestCode == LubanUtils.getInstance().REQUEST_CODE && resultCode == RESULT_OK) {
            // 888: result code of the image picker opened by LubanUtils.chooseImg
            List<String> imgPaths = Matisse.obtainPathResult(data);
            // Only the first picked path is used.
            if (imgPaths == null || imgPaths.size() == 0) {
                return;
            }
            String imgPath = imgPaths.get(0);
            // The chosen local image is shown right away, before compression and upload finish.
            GlideUtil.getInstance().showEnterpriseAvatar(this, imgPath, avatarIv);
            loadingPopup.show();
            LubanUtils.getInstance().compressImg(this, imgPath, list -> {
                if (list != null && list.size() > 0) {
                    // The first compressed file is uploaded. On success the returned URL is stored
                    // in groupEntity and sent as the new group avatar. An empty compression result
                    // or a failed upload only closes the popup, and a failed upload also shows a
                    // toast.
                    File file = new File(list.get(0).getAbsolutePath());
                    new CommonPresenter().uploadFile(file, new RequestListener<String>() {
                        @Override
                        public void onSuccess(String url) {
                            loadingPopup.dismiss();
                            groupEntity.headPortrait = url;
                            groupPresenter.updateGroupAvatar(groupNo, url);
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            loadingPopup.dismiss();
                            CocoToastUtils.getInstance().showToastNormal(msg);
                        }
                    });
                } else {
                    loadingPopup.dismiss();
                }
            });
        }
    }

    @Override
    public void exit() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void onGroupInfo(GroupEntity entity) {
        // Stores the server copy that the notice, avatar and rename actions depend on, and
        // overwrites the name, avatar, mute, stick and notice shown from the local channel.
        groupEntity = entity;
        GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(entity.headPortrait), avatarIv);
        nameTv.setText(entity.groupName);
        muteSwitchView.setOpened(entity.notDisturb == 1);
        stickSwitchView.setOpened(entity.topFlag == 1);
        groupNoticeTv.setText(entity.notice);
    }

    @Override
    public void onRefreshGroupInfo(String group_no, String group_name) {

    }

    @Override
    public void onRefreshGroupSetting(String group_no, int is_top) {

    }

    @Override
    public void myGroups(List<GroupEntity> list) {

    }

    @Override
    public void onQuitGroup() {
        // After leaving or dissolving, the group's local messages and conversation are deleted,
        // other screens are told through "quit_group", and this screen closes.
        loadingPopup.dismiss();
        DranoNorIm.getInstance().getLiMChatManager().clearMsg(groupNo, LiMChannelType.GROUP);
        DranoNorIm.getInstance().getLiMChatManager().deleteConverMsg(groupNo, LiMChannelType.GROUP);
        EventBus.getDefault().post(new MessageEvent("quit_group", null));
        finish();
    }

    @Override
    public void onCreateGroupResult(int code, String msg, GroupEntity entity) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        // Only the group name is copied from the event into groupEntity; onGroupInfo then redraws
        // every server-backed field from it.
        if (event.getMessage().equalsIgnoreCase("update_group_info")) {
            GroupEntity entity = (GroupEntity) event.getData();
            if (entity != null) {
                groupEntity.groupName = entity.groupName;
                onGroupInfo(groupEntity);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the same four listener instances that initListener registered, so the IM event
        // manager stops calling into this screen once it is gone. The EventBus unregister is
        // guarded by isRegistered.
        DranoNorIm.getInstance().getLiMEventManager().removeListeners(refreshChannel, refreshMember, removeMembers, addMembers);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
