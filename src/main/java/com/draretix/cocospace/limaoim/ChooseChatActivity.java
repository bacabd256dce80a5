/*
 * Lets the user pick one or more existing conversations, or new contacts, as targets for sharing a
 * message, then sends the message or returns the picks to the caller. initData reads the message
 * to share from intent extras and fills the adapter from the local conversation list. Row taps,
 * search results (request 100) and contact picks (request 200) all feed the shared selectedList.
 * In single-select mode any pick opens the confirm dialog at once; in multi-select mode up to nine
 * picks appear as avatar chips and are confirmed through the title-bar button. Confirming runs
 * setReslut, which sends to each chosen session and finishes, while picking several contacts
 * creates a group chat instead.
 */
package com.draretix.cocospace.limaoim;

import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.limaoim.group.service.GroupModel;
import com.draretix.cocospace.limaoim.manager.DranoNorImUtils;
import com.draretix.cocospace.limaoim.manager.DranoNorSendMsgUtils;
import com.draretix.cocospace.limaoim.msgmodel.ImgAttachmentModel;
import com.draretix.cocospace.limaoim.msgmodel.ImgMsgModel;
import com.draretix.cocospace.limaoim.msgmodel.TextMsgModel;
import com.draretix.cocospace.maillist.ChooseUserActivity;
import com.draretix.cocospace.maillist.search.SearchGroupOrUserActivity;
import com.draretix.cocospace.maillist.search.UserEntity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.StringUtils;
import com.draretix.cocospace.utils.WindowUtil;
import com.draretix.cocospace.view.ChooseChatConfirmDialogView;
import com.draretix.cocospace.view.DropAnim;
import com.dranonor.im.limaoimlib.DranoNorIm;
import com.dranonor.im.limaoimlib.entity.LiMChannel;
import com.dranonor.im.limaoimlib.entity.LiMUIConversationMsg;
import com.dranonor.im.limaoimlib.message.type.LiMChannelType;
import com.dranonor.im.limaoimlib.protocol.LiMBaseAttachmentModel;
import com.dranonor.im.limaoimlib.protocol.LiMBaseContentMsgModel;
import com.dranonor.im.limaoimlib.protocol.LiMSessionModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择聊天页面
 */
public class ChooseChatActivity extends CocoBaseActivity implements View.OnClickListener {

    @BindView(R.id.selectChatScrollView)
    HorizontalScrollView selectChatScrollView;
    @BindView(R.id.selectChatLayout)
    LinearLayout selectChatLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Rows are ChooseChatEntity wrappers; the click, chip and search-result handlers keep their
     * isCheck flags in step with selectedList.
     */
    ChooseChatAdapter chooseChatAdapter;
    /**
     * Title-bar text captured in getRightTvText; its label switches between the multiple-selection
     * and single-selection strings.
     */
    TextView rightTv;

    //是否是单选[默认单选]
    private boolean singleCheck = true;
    //存放已选的会话对象
    private List<LiMUIConversationMsg> selectedList = new ArrayList<>();

    /**
     * Stays false unless the caller passes an isSend extra; when true, setReslut sends
     * baseContentMsgModel to every chosen session.
     */
    private boolean isSend;//是否发送到会话
    /**
     * Image address to share; its width and height query parameters size the image attachment.
     */
    private String url;
    private Button rightBtn;
    /**
     * Message to share, either built from url or taken from the message extra; it stays null when
     * neither extra is given.
     */
    private LiMBaseContentMsgModel baseContentMsgModel;
    private LiMBaseAttachmentModel baseAttachmentModel;

    /**
     * 设置标题
     */
    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.choose_chat);
    }

    /**
     * ActionBar右侧TextView文本
     */
    @Override
    protected String getRightTvText(TextView rightTv) {
        // The reference is kept so the label can be switched later as the selection mode changes.
        this.rightTv = rightTv;
        return getString(R.string.multiple_selection);
    }

    /**
     * ActionBar右侧按钮文本
     */
    @Override
    protected String getRightBtnText(Button rightBtn) {
        // The empty string leaves the button blank until a multi-select pick writes the complete
        // label and count into it; the reference is kept for that.
        this.rightBtn = rightBtn;
        return "";
    }

    @Override
    protected void initView() {
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter starts empty and in single-select mode; initData supplies the rows.
        chooseChatAdapter = new ChooseChatAdapter(new ArrayList<>(), singleCheck);
        initAdapter(recyclerView, chooseChatAdapter);

        chooseChatAdapter.closeLoadAnimation();
        // The header row opens the contact picker; rightLayoutClick removes it in multi-select
        // mode and adds it back in single-select mode.
        getHeader();
    }

    @Override
    protected void rightBtnClick() {
        super.rightBtnClick();
        // In multi-select mode this button shows the complete label with the count, so pressing it
        // confirms the current selection.
        showConfirmDialog();
    }

    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        // Switching to multi-select clears any earlier pick and drops the contact-picker header;
        // switching back only happens while nothing is selected, otherwise the tap does nothing.
        if (singleCheck) {
            selectedList.clear();
            singleCheck = false;
            chooseChatAdapter.setSingleCheck(singleCheck);
            rightTv.setText(R.string.signle_selection);
            chooseChatAdapter.removeAllHeaderView();
        } else {
            if (selectedList.size() == 0) {
                singleCheck = true;
                chooseChatAdapter.setSingleCheck(singleCheck);
                rightTv.setText(R.string.multiple_selection);
                getHeader();
            }
        }
    }

    @Override
    protected void initListener() {
        chooseChatAdapter.setOnItemClickListener((adapter, view, position) -> {
            ChooseChatEntity chooseChatEntity = adapter.getItem(position);
            if (chooseChatEntity != null) {
                // In single-select mode a tap replaces the selection with this one conversation
                // and goes straight to the confirm dialog.
                if (singleCheck) {
                    selectedList.clear();
                    selectedList.add(chooseChatEntity.liMUIConversationMsg);
                    showConfirmDialog();
                } else {
                    // At most nine conversations may be selected, but a checked row can always be
                    // unchecked: with nine selected, tapping a checked row drops the count to
                    // eight, while tapping an unchecked row shows the max_chat dialog.
                    if (chooseChatEntity.isCheck || selectedList.size() < 9) {
                        //多选
                        chooseChatEntity.isCheck = !chooseChatEntity.isCheck;
                        // Adapter positions count header views before the data rows, so the header
                        // count is added to the data index.
                        adapter.notifyItemChanged(position + chooseChatAdapter.getHeaderLayoutCount());

                        // Conversations are matched by channel id ignoring case plus channel type,
                        // so an equal id with a different type counts as another conversation.
                        int index = -1;
                        for (int i = 0, size = selectedList.size(); i < size; i++) {
                            if (selectedList.get(i).liMChannel.channel_id.equalsIgnoreCase(chooseChatEntity.liMUIConversationMsg.liMChannel.channel_id) && selectedList.get(i).liMChannel.channel_type == chooseChatEntity.liMUIConversationMsg.liMChannel.channel_type) {
                                index = i;
                                break;
                            }
                        }
                        // Brings selectedList in line with the new check state: remove it if
                        // present and now unchecked, add it if absent and now checked.
                        if (index > -1) {
                            //存在
                            if (!chooseChatEntity.isCheck) {
                                selectedList.remove(index);
                            }
                        } else {
                            if (chooseChatEntity.isCheck) {
                                selectedList.add(chooseChatEntity.liMUIConversationMsg);
                            }
                        }


                        // With nothing left selected the title bar shows the text label again;
                        // otherwise the button shows the complete label followed by the count,
                        // such as (3) for three picks.
                        if (selectedList.size() < 1) {
                            showTitleRightView();
                            rightTv.setText(R.string.signle_selection);
                        } else {
                            showRightBtn();
                            rightBtn.setText(getString(R.string.complete) + "(" + selectedList.size() + ")");
                        }
                        // The chip row under the list is rebuilt so it matches the new selection.
                        resetChat();
                    } else {
                        showDialog(getString(R.string.max_chat));
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Without this extra, isSend keeps its false default.
        if (getIntent().hasExtra("isSend")) {
            isSend = getIntent().getBooleanExtra("isSend", true);
        }
        if (getIntent().hasExtra("url")) {
            url = getIntent().getStringExtra("url");
            if (!TextUtils.isEmpty(url)) {
                // The width and height parameters of the url become the attachment size; either
                // one may be missing, which leaves that dimension unset.
                HashMap<String, String> urlMap = StringUtils.urlSplit(url);
                String imgW = null;
                String imgH = null;
                if (urlMap != null) {
                    if (urlMap.containsKey("width")) {
                        imgW = urlMap.get("width");
                    }
                    if (urlMap.containsKey("height")) {
                        imgH = urlMap.get("height");
                    }
                }
                //图片实体消息
                ImgMsgModel msgModel = new ImgMsgModel();
                //图片实体消息附件
                ImgAttachmentModel attachmentModel = new ImgAttachmentModel();
                if (!TextUtils.isEmpty(imgW)) {
                    //图片宽
                    attachmentModel.width = Integer.valueOf(imgW);
                }
                if (!TextUtils.isEmpty(imgH)) {
                    //图片高
                    attachmentModel.height = Integer.valueOf(imgH);
                }
                //图片访问url
                attachmentModel.fileUrl = url;
                msgModel.attachmentModel = attachmentModel;
                baseContentMsgModel = msgModel;
                baseAttachmentModel = attachmentModel;
            }
        }
        // Read after the url branch, so a message extra overrides the image built from url.
        if (getIntent().hasExtra("message")) {
            baseContentMsgModel = getIntent().getParcelableExtra("message");
        }
        // The attachment is set on whichever message model is current, so the url or message extra
        // must already have set baseContentMsgModel.
        if (getIntent().hasExtra("baseAttachmentModel")) {
            //有附件
            baseAttachmentModel = getIntent().getParcelableExtra("baseAttachmentModel");
            baseContentMsgModel.attachmentModel = baseAttachmentModel;
        }

        // Candidates come from the local conversation list; personal channels whose extras carry
        // systemFlag equal to 1 are left out.
        List<LiMUIConversationMsg> list = DranoNorIm.getInstance().getLiMChatManager().queryConverMsgList();
        List<ChooseChatEntity> chooseChatList = new ArrayList<>();
        for (int i = 0, size = list.size(); i < size; i++) {
            boolean isAdd = true;
            if (list.get(i).liMChannel.channel_type == LiMChannelType.PERSONAL && list.get(i).liMChannel.extraMap != null && list.get(i).liMChannel.extraMap.containsKey("systemFlag") && (Integer) list.get(i).liMChannel.extraMap.get("systemFlag") == 1) {
                isAdd = false;
            }
            if (isAdd) {
                ChooseChatEntity chooseChatEntity = new ChooseChatEntity(list.get(i));
                // Pinned conversations (stick == 1) are inserted at index 0, so they come first
                // but in reverse of their query order: pinned A then pinned B gives [B, A, ...].
                if (chooseChatEntity.liMUIConversationMsg.liMChannel.stick == 1) {
                    chooseChatList.add(0, chooseChatEntity);
                } else {
                    chooseChatList.add(chooseChatEntity);
                }
            }
        }
        chooseChatAdapter.setNewData(chooseChatList);
    }

    @Override
    public void onClick(View v) {
        // Opens search in choose mode; maxSelect is the room left under the nine-item cap, so
        // three selected gives 6. The result arrives in onActivityResult under request code 100.
        if (v.getId() == R.id.searchLayout) {
            Intent intent = new Intent(this, SearchGroupOrUserActivity.class);
            intent.putExtra("isChoose", true);
            intent.putExtra("singleChoose", singleCheck);
            intent.putExtra("maxSelect", selectedList == null ? 0 : 9 - selectedList.size());
            startActivityForResult(intent, 100);
        }
    }

    /**
     * Adds the header row that opens the contact picker without the current user; its result
     * arrives under request code 200.
     */
    private void getHeader() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.choose_chat_header, null);
        headerView.setOnClickListener(v -> {
            Intent intent = new Intent(ChooseChatActivity.this, ChooseUserActivity.class);
            intent.putExtra("showMe", false);
            startActivityForResult(intent, 200);
        });
        chooseChatAdapter.addHeaderView(headerView);
    }

    /**
     * 重置会话界面[底部显示的头像]
     */
    private void resetChat() {
        // Chips are rebuilt from scratch on every change, and only the last chip has its end
        // spacer visible.
        selectChatLayout.removeAllViews();
        for (int i = 0, size = selectedList.size(); i < size; i++) {
            selectChatLayout.addView(getSelectChatView(selectedList.get(i), i == selectedList.size() - 1));
        }
        // The row closes when the selection is empty; it opens to 60dp only while hidden, so
        // adding to a row that is already showing does not replay the animation.
        if (selectedList.size() < 1) {
            DropAnim.getInstance().animateClose(selectChatScrollView);
        } else {
            if (selectChatScrollView.getVisibility() == View.GONE) {
                DropAnim.getInstance().animateOpen(selectChatScrollView, WindowUtil.getInstance().dip2px(this, 60));
            }
        }
    }

    /**
     * 获取选择的头像
     */
    private View getSelectChatView(LiMUIConversationMsg liMUIConversationMsg, boolean isEnd) {
        View itemView = LayoutInflater.from(this).inflate(R.layout.select_chat_layout, null);
        ImageView avatarIv = itemView.findViewById(R.id.avatarIv);
        View endView = itemView.findViewById(R.id.endView);
        if (isEnd) {
            endView.setVisibility(View.VISIBLE);
        } else {
            endView.setVisibility(View.GONE);
        }
        GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(liMUIConversationMsg.liMChannel.avatar), avatarIv);
        // Tapping a chip deselects that conversation: it leaves selectedList, the title bar is
        // updated, the matching rows are unchecked and the chips are rebuilt.
        itemView.setOnClickListener((v -> {
            for (int i = 0, size = selectedList.size(); i < size; i++) {
                if (selectedList.get(i).liMChannel.channel_id.equalsIgnoreCase(liMUIConversationMsg.liMChannel.channel_id) && selectedList.get(i).liMChannel.channel_type == liMUIConversationMsg.liMChannel.channel_type) {
                    selectedList.remove(i);
                    if (selectedList.size() < 1) {
                        showTitleRightView();
                        rightTv.setText(R.string.signle_selection);
                    } else {
                        showRightBtn();
                        rightBtn.setText(getString(R.string.complete) + "(" + selectedList.size() + ")");
                    }
                    break;
                }
            }
            // Rows are notified by data index without a header offset; chips only exist in
            // multi-select mode, where the header has already been removed.
            for (int i = 0, size = chooseChatAdapter.getData().size(); i < size; i++) {
                if (chooseChatAdapter.getData().get(i).liMUIConversationMsg.liMChannel.channel_id.equalsIgnoreCase(liMUIConversationMsg.liMChannel.channel_id) && chooseChatAdapter.getData().get(i).liMUIConversationMsg.liMChannel.channel_type == liMUIConversationMsg.liMChannel.channel_type) {
                    chooseChatAdapter.getData().get(i).isCheck = false;
                    chooseChatAdapter.notifyItemChanged(i);
                }
            }
            resetChat();
        }));
        //滑动其中的HorizontalScrollView到最右边：
        new Handler().postDelayed(() -> selectChatScrollView.fullScroll(View.FOCUS_RIGHT), 100);
        return itemView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Search results arrive as channels; single-select mode uses only the first one and goes
        // to the confirm dialog.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            List<LiMChannel> list = data.getParcelableArrayListExtra("list");
            if (list != null && list.size() > 0) {
                if (singleCheck) {
                    selectedList.clear();
                    LiMUIConversationMsg liMUIConversationMsg = new LiMUIConversationMsg();
                    liMUIConversationMsg.liMChannel = list.get(0);
                    selectedList.add(liMUIConversationMsg);
                    if (singleCheck) {
                        showConfirmDialog();
                    }
                } else {
                    // Channels already selected (same id ignoring case, same type) are skipped, so
                    // picks repeated from search are not added twice.
                    List<LiMUIConversationMsg> newList = new ArrayList<>();
                    for (int i = 0, size = list.size(); i < size; i++) {
                        boolean isAdd = true;
                        for (int j = 0, sizea = selectedList.size(); j < sizea; j++) {
                            if (selectedList.get(j).liMChannel.channel_id.equalsIgnoreCase(list.get(i).channel_id) && selectedList.get(j).liMChannel.channel_type == list.get(i).channel_type) {
                                isAdd = false;
                            }
                        }
                        if (isAdd) {
                            LiMUIConversationMsg liMUIConversationMsg = new LiMUIConversationMsg();
                            liMUIConversationMsg.liMChannel = list.get(i);
                            newList.add(liMUIConversationMsg);
                        }
                    }
                    if (newList.size() > 0) {
                        selectedList.addAll(newList);
                        resetChat();
                        // Matching adapter rows are marked checked so the list agrees with the
                        // chips; only conversations that are in the list can match.
                        for (int i = 0, size = chooseChatAdapter.getData().size(); i < size; i++) {
                            for (int j = 0, sizea = newList.size(); j < sizea; j++) {
                                LiMChannel liMChannel = newList.get(j).liMChannel;
                                if (chooseChatAdapter.getData().get(i).liMUIConversationMsg.liMChannel.channel_id.equalsIgnoreCase(liMChannel.channel_id) && chooseChatAdapter.getData().get(i).liMUIConversationMsg.liMChannel.channel_type == liMChannel.channel_type) {
                                    chooseChatAdapter.getData().get(i).isCheck = true;
                                    chooseChatAdapter.notifyItemChanged(i);
                                }
                            }
                        }
                        if (selectedList.size() > 0) {
                            showRightBtn();
                            rightBtn.setText(getString(R.string.complete) + "(" + selectedList.size() + ")");
                        }
                    }
                }
            }
        } else if (requestCode == 200 && resultCode == RESULT_OK) {
            // Picking more than one contact creates a group; a single contact becomes a personal
            // channel and goes to the confirm dialog.
            List<UserEntity> list = data.getParcelableArrayListExtra("list");
            if (list != null) {
                if (list.size() > 1) {
                    //多人时创建群聊
                    createGroup(list);
                } else {
                    selectedList.clear();
                    LiMUIConversationMsg liMUIConversationMsg = new LiMUIConversationMsg();
                    LiMChannel liMChannel = new LiMChannel();
                    liMChannel.channel_type = LiMChannelType.PERSONAL;
                    liMChannel.channel_id = list.get(0).id;
                    liMChannel.channel_name = list.get(0).name;
                    liMChannel.avatar = list.get(0).headPortraitUrl;
                    liMUIConversationMsg.liMChannel = liMChannel;
                    selectedList.add(liMUIConversationMsg);
                    showConfirmDialog();
                }
            }
        }
    }

    /**
     * 显示二次弹出框
     */
    private void showConfirmDialog() {
        // The dialog gets the current selection and the message being shared; on submit only the
        // returned message string is used, and selectedList still decides where messages go.
        CocoDialogUtils.getInstance().showChooseChatConfirmDialog(this, selectedList, baseContentMsgModel, baseAttachmentModel, new ChooseChatConfirmDialogView.IChooseChatConfirmListener() {
            @Override
            public void onSubmit(String message, List<LiMUIConversationMsg> list) {
                setReslut(message);
            }
        });
    }

    /**
     * 设置返回数据
     */
    private void setReslut(String message) {
        // Width and height are parsed from url again, the same way initData does.
        String imgW = null;
        String imgH = null;
        if (!TextUtils.isEmpty(url)) {
            HashMap<String, String> urlMap = StringUtils.urlSplit(url);
            if (urlMap != null) {
                if (urlMap.containsKey("width")) {
                    imgW = urlMap.get("width");
                }
                if (urlMap.containsKey("height")) {
                    imgH = urlMap.get("height");
                }
            }
        }
        // Sessions are collected only when there is no url; this list becomes the result extra.
        List<LiMSessionModel> list = new ArrayList<>();
        if (selectedList.size() > 0) {
            for (int i = 0, size = selectedList.size(); i < size; i++) {
                LiMSessionModel liMSessionModel = new LiMSessionModel();
                liMSessionModel.session_id = selectedList.get(i).liMChannel.channel_id;
                liMSessionModel.session_type = selectedList.get(i).liMChannel.channel_type;
                // With a url, each session gets a new image message and then a text message when
                // message is non-empty; the send callbacks are empty, so failures are not reported
                // here.
                if (!TextUtils.isEmpty(url)) {
                    //图片实体消息
                    ImgMsgModel msgModel = new ImgMsgModel();
                    //图片实体消息附件
                    ImgAttachmentModel attachmentModel = new ImgAttachmentModel();
                    if (!TextUtils.isEmpty(imgW)) {
                        //图片宽
                        attachmentModel.width = Integer.valueOf(imgW);
                    }
                    if (!TextUtils.isEmpty(imgH)) {
                        //图片高
                        attachmentModel.height = Integer.valueOf(imgH);
                    }
                    //图片访问url
                    attachmentModel.fileUrl = url;
                    msgModel.attachmentModel = attachmentModel;
                    DranoNorSendMsgUtils.getInstance().sendMessage(msgModel, liMSessionModel, liMMsg -> {
                    }, (errorCode, msg) -> {
                    });
                    if (!TextUtils.isEmpty(message)) {
                        //文字消息
                        TextMsgModel textMsgModel = new TextMsgModel();
                        textMsgModel.content = message;
                        //发送文字消息
                        DranoNorSendMsgUtils.getInstance().sendMessage(textMsgModel, liMSessionModel, liMMsg -> {
                        }, (errorCode, msg) -> {
                        });
                    }
                } else {
                    //选择的聊天对象
                    list.add(liMSessionModel);
                }
                //发送到已选的会话
                if (isSend) {
                    // baseContentMsgModel goes to each session, followed by a text message when
                    // message is non-empty.
                    DranoNorSendMsgUtils.getInstance().sendMessage(baseContentMsgModel, liMSessionModel, liMMsg -> {
                    }, (errorCode, msg) -> {
                    });
                    if (!TextUtils.isEmpty(message)) {
                        //文字消息
                        TextMsgModel textMsgModel = new TextMsgModel();
                        textMsgModel.content = message;
                        //发送文字消息
                        DranoNorSendMsgUtils.getInstance().sendMessage(textMsgModel, liMSessionModel, liMMsg -> {
                        }, (errorCode, msg) -> {
                        });
                    }
                }
            }

            // A result is set only when there is no url or nothing was sent by isSend; with no url
            // it carries the chosen sessions, otherwise the list is empty, and content holds the
            // message text in both cases.
            if (TextUtils.isEmpty(url) || !isSend) {
                //直接返回到选择的页面
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) list);
                intent.putExtra("content", message);
                setResult(RESULT_OK, intent);
            }
            // Reached only with a non-empty selection; with nothing selected the page stays open.
            finish();
        }
    }

    /**
     * 创建群聊
     */
    private void createGroup(List<UserEntity> list) {
        loadingPopup.show();
        // Users with ids u1 to u4 and names A, B, C, D give uids "u1,u2,u3,u4" and group name
        // "A、B、C", since only the first three names go into the name.
        String uids = "";
        String groupName = "";
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.isEmpty(uids)) {
                uids = list.get(i).id;
            } else {
                uids = uids + "," + list.get(i).id;
            }
            if (index < 3) {
                if (TextUtils.isEmpty(groupName)) {
                    groupName = list.get(i).name;
                } else {
                    groupName = groupName + "、" + list.get(i).name;
                }
                index++;
            }
        }
        // The current user's uid comes first in the member list sent to createGroup.
        String members = Token.getUid() + "," + uids;
        GroupModel.getInstance().createGroup(groupName, members, (code, msg, groupEntity) -> {
            loadingPopup.dismiss();
            // Only a success code together with a group entity counts as created; otherwise the
            // returned msg is shown as a toast and this page stays open.
            if (code == HttpResponseCode.success && groupEntity != null) {
                if (baseContentMsgModel != null) {
                    // The attachment is put back on the message before sending, from the copy held
                    // in baseAttachmentModel.
                    baseContentMsgModel.attachmentModel = baseAttachmentModel;
                    LiMSessionModel liMSessionModel = new LiMSessionModel();
                    // Session type 2 targets the new group. Any message goes there, then the group
                    // chat opens and this page closes.
                    liMSessionModel.session_type = LiMChannelType.GROUP;
                    liMSessionModel.session_id = groupEntity.groupId;
                    DranoNorSendMsgUtils.getInstance().sendMessage(baseContentMsgModel, liMSessionModel, liMMsg -> {
                    }, (errorCode, message) -> {
                    });
                }
                DranoNorImUtils.getInstance().startChat(this, groupEntity.groupId, LiMChannelType.GROUP);
                finish();
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_choose_chat_layout;
    }

    @Override
    protected void initPresenter() {

    }

    /**
     * Row wrapper pairing a conversation with its check state; isCheck starts false and only
     * changes through the multi-select handlers.
     */
    class ChooseChatEntity {

        boolean isCheck;
        LiMUIConversationMsg liMUIConversationMsg;

        ChooseChatEntity(LiMUIConversationMsg liMUIConversationMsg) {
            this.liMUIConversationMsg = liMUIConversationMsg;
        }
    }

}
