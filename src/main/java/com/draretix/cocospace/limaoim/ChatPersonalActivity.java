/*
 * Shows chat settings for a one-to-one channel whose id arrives in the "channelId" extra. initData
 * reads the local LiMChannel to fill in the name, avatar and the mute and pin switches. Each
 * switch toggle calls the server through DranoNorModel. Only on a success code does it set the
 * switch and update the local channel record. The add button opens ChooseUserActivity with the
 * peer preselected; the result starts a personal chat or creates a group. Clearing history deletes
 * on the server first, then locally, then posts a "clear_chat_msg" event.
 */
package com.draretix.cocospace.limaoim;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.limaoim.group.service.GroupModel;
import com.draretix.cocospace.limaoim.manager.DranoNorImUtils;
import com.draretix.cocospace.limaoim.message.MessageModel;
import com.draretix.cocospace.limaoim.service.DranoNorModel;
import com.draretix.cocospace.maillist.ChooseUserActivity;
import com.draretix.cocospace.maillist.search.UserEntity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.user.UserInfoActivity;
import com.draretix.cocospace.view.SwitchView;
import com.dranonor.im.limaoimlib.DranoNorIm;
import com.dranonor.im.limaoimlib.entity.LiMChannel;
import com.dranonor.im.limaoimlib.message.type.LiMChannelType;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatPersonalActivity extends CocoBaseActivity implements View.OnClickListener {
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.avatarIv)
    ImageView avatarIv;
    @BindView(R.id.muteSwitchView)
    SwitchView muteSwitchView;
    @BindView(R.id.stickSwitchView)
    SwitchView stickSwitchView;

    /**
     * Set in initData from the intent; every handler below uses it as the peer's id, so initData
     * must run before any of them.
     */
    String channelId;
    /**
     * Null when the channel is not in local storage; the header then stays empty and the add flow
     * starts with no preselected user.
     */
    LiMChannel liMChannel;

    @Override
    protected int getLayoutId() {
        return R.layout.act_chat_personal_layout;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.chat_info);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        // The switch state is set only inside the success callback, so a failed request never
        // calls setOpened.
        muteSwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                DranoNorModel.getInstance().setChannelUserRemind(channelId, (code, msg) -> {
                    if (code == HttpResponseCode.success) {
                        muteSwitchView.setOpened(true);
                        DranoNorIm.getInstance().getLiMChannelManager().updateChannelMute(channelId, LiMChannelType.PERSONAL, true);
                    }
                });
            }

            @Override
            public void toggleToOff(SwitchView view) {
                DranoNorModel.getInstance().setChannelUserRemind(channelId, (code, msg) -> {
                    if (code == HttpResponseCode.success) {
                        muteSwitchView.setOpened(false);
                        DranoNorIm.getInstance().getLiMChannelManager().updateChannelMute(channelId, LiMChannelType.PERSONAL, false);
                    }
                });
            }
        });

        stickSwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                DranoNorModel.getInstance().setChannelUserTop(channelId, (code, msg) -> {
                    if (code == HttpResponseCode.success) {
                        stickSwitchView.setOpened(true);
                        DranoNorIm.getInstance().getLiMChannelManager().updateChannelStick(channelId, LiMChannelType.PERSONAL, true);
                    }
                });
            }

            @Override
            public void toggleToOff(SwitchView view) {
                DranoNorModel.getInstance().setChannelUserTop(channelId, (code, msg) -> {
                    if (code == HttpResponseCode.success) {
                        stickSwitchView.setOpened(false);
                        DranoNorIm.getInstance().getLiMChannelManager().updateChannelStick(channelId, LiMChannelType.PERSONAL, false);
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        channelId = getIntent().getStringExtra("channelId");
        // The channel is looked up only as PERSONAL type.
        liMChannel = DranoNorIm.getInstance().getLiMChannelManager().getLiMChannel(channelId, LiMChannelType.PERSONAL);
        if (liMChannel != null) {
            muteSwitchView.setOpened(liMChannel.mute == 1);
            stickSwitchView.setOpened(liMChannel.stick == 1);
            GlideUtil.getInstance().showUserAvatar(this, NetAddress.getImageUrl(liMChannel.avatar), avatarIv);
            nameTv.setText(liMChannel.channel_name);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.userLayout:
                Intent intent = new Intent(this, UserInfoActivity.class);
                // The channel id is passed as the "uid" for the profile screen.
                intent.putExtra("uid", channelId);
                startActivity(intent);
                break;
            case R.id.addIv:
                // 把当前聊天对象作为已选用户
                List<UserEntity> list = new ArrayList<>();
                // The current peer is sent as an already-selected user, so picking nobody else
                // returns a one-item list.
                if (liMChannel != null) {
                    UserEntity userEntity = new UserEntity();
                    userEntity.id = channelId;
                    userEntity.name = liMChannel.channel_name;
                    userEntity.headPortraitUrl = liMChannel.avatar;
                    list.add(userEntity);
                }
                Intent intent1 = new Intent(this, ChooseUserActivity.class);
                intent1.putExtra("showMe", false);
                intent1.putParcelableArrayListExtra("selectList", (ArrayList<UserEntity>) list);
                // Request code 103 is the one handled in onActivityResult.
                startActivityForResult(intent1, 103);
                break;
            case R.id.clearChatMsgLayout:
                String dialogMsg = getString(R.string.clear_chat_personal_msg_dialog);
                // Any {0} placeholder in the dialog string is filled with an empty string.
                String content = MessageFormat.format(dialogMsg, "");
                showDialog(content, (which) -> {
                    // Only a dialog result of 1 proceeds with deletion.
                    if (which == 1) {
                        // 服务器清空
                        MessageModel.getInstance().deletMsg(channelId, LiMChannelType.PERSONAL, 0, new ArrayList<>(), (code, msg) -> {
                            if (code == HttpResponseCode.success) {
                                // 本地记录清空
                                DranoNorIm.getInstance().getLiMChatManager().clearMsg(channelId, LiMChannelType.PERSONAL);

                                // The event carries a fresh channel object holding only type and
                                // id, not the cached liMChannel field.
                                LiMChannel liMChannel = new LiMChannel();
                                liMChannel.channel_type = LiMChannelType.PERSONAL;
                                liMChannel.channel_id = channelId;
                                EventBus.getDefault().post(new MessageEvent("clear_chat_msg", liMChannel));
                            }
                        });
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for request 100 closes this screen.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            finish();
        } else if (requestCode == 103 && data != null) {
            if (resultCode == RESULT_OK) {
                List<UserEntity> list = data.getParcelableArrayListExtra("list");
                // Exactly one user who is not the current user (compared ignoring case) opens a
                // personal chat. Any other list, including an empty one or just yourself, goes to
                // group creation.
                if (list.size() == 1 && !list.get(0).id.equalsIgnoreCase(Token.getUid())) {
                    DranoNorImUtils.getInstance().startChat(this, list.get(0).id, LiMChannelType.PERSONAL);

                } else {
                    createGroup(list);
                }
            }
        }
    }

    /**
     * Builds a comma-separated id list and a name from at most the first three names joined with
     * "、". For users A, B, C, D with ids 1–4, nameS is "A、B、C" and idS is "1,2,3,4" before the
     * current uid is prepended.
     */
    private void createGroup(List<UserEntity> selectList) {
        loadingPopup.show();
        String idS = "";
        String nameS = "";
        int MAX_GROUP_NAME_COUNT = 3;
        int count = 0;
        for (int i = 0; i < selectList.size(); i++) {
            if (TextUtils.isEmpty(idS)) {
                idS = selectList.get(i).id;
            } else {
                idS = idS + "," + selectList.get(i).id;
            }

            if (count < MAX_GROUP_NAME_COUNT) {
                if (TextUtils.isEmpty(nameS)) {
                    nameS = selectList.get(i).name;
                } else {
                    nameS = nameS + "、" + selectList.get(i).name;
                }
                count++;
            }
        }

        idS = Token.getUid() + "," + idS;
        // Wrapping both sides in commas matches whole ids only. For example, with idS "me,123" and
        // channelId "12", ",me,123," does not contain ",12,", so ",12" is appended.
        if (!("," + idS + ",").contains("," + channelId + ",")) {
            idS += "," + channelId;
        }

        GroupModel.getInstance().createGroup(nameS, idS, (code, msg, groupEntity) -> {
            // The loading popup is dismissed whatever the outcome, since it was shown before the
            // request.
            loadingPopup.dismiss();
            // Success also needs a non-null group entity; otherwise the server message is shown as
            // a toast and the screen stays open.
            if (code == HttpResponseCode.success && groupEntity != null) {
                DranoNorImUtils.getInstance().startChat(ChatPersonalActivity.this, groupEntity.groupId, LiMChannelType.GROUP);
                finish();
            } else {
                showToast(msg);
            }
        });
    }
}
