/*
 * Shows one instant-messaging conversation, either a group or a personal channel, as a scrolling
 * list of message rows. It loads history pages from the local IM store and sends text with
 * mentions, GIFs, audio and images. initData reads channelId and channelType from the intent,
 * resets the list and loads the title. getData then prepends a page of messages older than the
 * first loaded row's client_seq, adding time-divider rows at gaps of five minutes or more.
 * Incoming messages, send results, deletions and playback changes arrive as EventBus events, which
 * update adapter rows matched by client_seq or message_id. onPause writes the draft text and the
 * last message back to the conversation record.
 */
package com.draretix.cocospace.limaoim;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.expo.detail.ExpoDetailActivity;
import com.draretix.cocospace.glide.ImageWatcherImageLoader;
import com.draretix.cocospace.limaoim.emoji.SpanStringUtils;
import com.draretix.cocospace.limaoim.entity.UIChatMsgEntity;
import com.draretix.cocospace.limaoim.face.ChatSoftKeyboardUtils;
import com.draretix.cocospace.limaoim.face.audio.AudioUIManager;
import com.draretix.cocospace.limaoim.group.ChooseAtGroupMemberActivity;
import com.draretix.cocospace.limaoim.group.GroupDetailActivity;
import com.draretix.cocospace.limaoim.group.GroupEntity;
import com.draretix.cocospace.limaoim.group.GroupMemberEntity;
import com.draretix.cocospace.limaoim.group.service.GroupModel;
import com.draretix.cocospace.limaoim.manager.ChatEventManager;
import com.draretix.cocospace.limaoim.manager.DranoNorImUtils;
import com.draretix.cocospace.limaoim.manager.DranoNorSendMsgUtils;
import com.draretix.cocospace.limaoim.message.MessageModel;
import com.draretix.cocospace.limaoim.msgmodel.AudioMsgModel;
import com.draretix.cocospace.limaoim.msgmodel.GifMsgModel;
import com.draretix.cocospace.limaoim.msgmodel.ImgAttachmentModel;
import com.draretix.cocospace.limaoim.msgmodel.ImgMsgModel;
import com.draretix.cocospace.limaoim.msgmodel.TextMsgModel;
import com.draretix.cocospace.limaoim.service.DranoNorModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.user.UserInfoActivity;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.ImageUtils;
import com.draretix.cocospace.utils.LiMFileUtils;
import com.draretix.cocospace.utils.LubanUtils;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.draretix.cocospace.view.AtEdittext;
import com.draretix.cocospace.view.imagewatcher.ImageWatcherHelper;
import com.dranonor.im.limaoimlib.DranoNorIm;
import com.dranonor.im.limaoimlib.entity.LiMChannel;
import com.dranonor.im.limaoimlib.entity.LiMChannelMember;
import com.dranonor.im.limaoimlib.entity.LiMMention;
import com.dranonor.im.limaoimlib.entity.LiMMsg;
import com.dranonor.im.limaoimlib.entity.LiMUserInfo;
import com.dranonor.im.limaoimlib.interf.IRefreshChannelListener;
import com.dranonor.im.limaoimlib.interf.IRefreshChannelMemberListener;
import com.dranonor.im.limaoimlib.message.type.LiMChannelType;
import com.dranonor.im.limaoimlib.message.type.LiMMsgContentType;
import com.dranonor.im.limaoimlib.protocol.LiMBaseAttachmentModel;
import com.dranonor.im.limaoimlib.protocol.LiMBaseContentMsgModel;
import com.dranonor.im.limaoimlib.protocol.LiMSessionModel;
import com.dranonor.im.limaoimlib.utils.LiMDateUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhihu.matisse.Matisse;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;

/**
 * Also acts as the click listener for the image, at, new-message and unread-banner views; onClick
 * tells them apart by view id.
 */
public class ChatActivity extends CocoBaseActivity implements View.OnClickListener {

    /**
     * Pull-down refresh loads older history. Load-more at the bottom is turned off in initView.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.atIv)
    ImageView atIv;
    @BindView(R.id.recodeAudioLogView)
    RelativeLayout recodeAudioLogView;
    @BindView(R.id.audioIv)
    ImageView audioIv;
    @BindView(R.id.emojiIv)
    ImageView emojiIv;
    @BindView(R.id.imageIv)
    ImageView imageIv;
    @BindView(R.id.editText)
    AtEdittext editText;
    @BindView(R.id.addMoreBtn)
    ImageView addMoreBtn;
    @BindView(R.id.sendBtn)
    Button sendBtn;
    @BindView(R.id.sendAudioBtn)
    Button sendAudioBtn;
    @BindView(R.id.moreLayout)
    LinearLayout moreLayout;
    @BindView(R.id.audioLayout)
    LinearLayout audioLayout;
    @BindView(R.id.emojiLayout)
    LinearLayout emojiLayout;
    @BindView(R.id.gifRecyclerView)
    RecyclerView gifRecyclerView;
    @BindView(R.id.chat_face_new)
    RelativeLayout chat_face_new;
    /**
     * Banner shown when a new message arrives while the user is scrolled up (isShowHistory). It is
     * hidden when the list reaches the bottom or the banner is tapped.
     */
    @BindView(R.id.newMsgLayout)
    View newMsgLayout;
    @BindView(R.id.unreadMsgTopCountTv)
    TextView unreadMsgTopCountTv;
    /**
     * Banner shown on open when the intent reports more than 16 unread messages. Tapping it loads
     * the rest and inserts a marker row.
     */
    @BindView(R.id.unreadMsgTopLayout)
    View unreadMsgTopLayout;
    @BindView(R.id.sendIv)
    ImageView sendIv;
    /**
     * Full-screen image viewer. A long press offers forward or save, and onKeyDown lets it consume
     * the back key first.
     */
    ImageWatcherHelper iwHelper;
    /**
     * Unread count taken from the launching intent. It sets the unread banner text and the size of
     * the page that loads the remaining unread messages.
     */
    private int unReadCount;
    private String channelId;
    /**
     * Channel kind read from the intent, defaulting to PERSONAL. Almost every branch compares it
     * with LiMChannelType.GROUP or PERSONAL.
     */
    private byte channelType;
    private ChatAdapter chatAdapter;
    /**
     * True while the last row is not visible, meaning the user has scrolled up. Then new messages
     * only show newMsgLayout instead of scrolling to the end.
     */
    private boolean isShowHistory;
    /**
     * Message picked for forwarding, either from the item menu or from the image viewer.
     * onActivityResult reads it back for request code 200.
     */
    private LiMMsg forwardMsg;
    /**
     * Set by any new-message event while this screen is subscribed. saveEditContent then asks
     * MessageModel to clear the unread state.
     */
    private boolean isClearUnread;
    private TextView titleTv;
    private int offset = 0;
    /**
     * History page size, 16 by default. initData and the unread banner change it before a later
     * load.
     */
    private int pageSize = 16;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, written in dispatchTouchEvent and passed to
     * chatItemMenuClick.
     */
    private Point point = new Point();
    /** the channel listeners this screen registers, removed when it is destroyed */
    private IRefreshChannelListener refreshChannel;
    private IRefreshChannelMemberListener refreshMember;
    @Override
    protected int getLayoutId() {
        return R.layout.act_message_list_layout;
    }

    @Override
    protected void setTitle(TextView titleTextView) {
        // Keeps the title view so channel, member and group updates can change its text later. The
        // fixed text set here is replaced once initData finds a name.
        titleTv = titleTextView;
        titleTextView.setText("会话");
    }

    @Override
    protected int getRightIvResourceId(ImageView rightIv) {
        return R.mipmap.icon_chat_more1;
    }

    /**
     * For a group whose channel extras hold type 10000 and a non-empty ouid, this opens the
     * enterprise detail page. Any other group opens GroupDetailActivity, and a personal chat opens
     * ChatPersonalActivity.
     */
    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();

        SoftKeyboardUtil.hideSoftKeyboard(this);
        if (channelType == LiMChannelType.GROUP) {

            LiMChannel channel = DranoNorIm.getInstance().getLiMChannelManager().getLiMChannel(channelId, channelType);
            if (channel != null && channel.extraMap != null&&channel.extraMap.containsKey("type")&&channel.extraMap.containsKey("ouid")) {
                String ouid = (String) channel.extraMap.get("ouid");
                // The return keeps the group-detail intent below from also starting when the
                // enterprise page opens.
                if ((int) channel.extraMap.get("type") == 10000&&!TextUtils.isEmpty(ouid)) {
                    Intent intent = new Intent(this, ExpoDetailActivity.class);
                    intent.putExtra("enterpriseId", ouid);
                    startActivity(intent);
                    return;
                }
            }
            Intent intent = new Intent(this, GroupDetailActivity.class);
            intent.putExtra("channelId", channelId);
            ChatActivity.this.startActivity(intent);
        } else if (channelType == LiMChannelType.PERSONAL) {
            Intent intent = new Intent(this, ChatPersonalActivity.class);
            intent.putExtra("channelId", channelId);
            startActivity(intent);
        }
    }

    @Override
    protected void backListener(int messageType) {
        super.backListener(messageType);
        SoftKeyboardUtil.hideSoftKeyboard(this);
        new Handler().postDelayed(this::finish, 150);
    }

    @Override
    protected void initPresenter() {
        iwHelper = ImageWatcherHelper.with(this, new ImageWatcherImageLoader())
                .setOnPictureLongPressListener((iv, url, position) -> CocoDialogUtils.getInstance().showChatImgDialog(ChatActivity.this, url, position1 -> {
                    if (position1 == 0) {//转发
                        Intent intent = new Intent(ChatActivity.this, ChooseChatActivity.class);
                        // The viewer position indexes ChatEventManager's show-image list. That
                        // list must be in the same order as the pictures showImgs handed to the
                        // viewer.
                        forwardMsg = ChatEventManager.getInstance().getShowImgList().get(position);
                        intent.putExtra("message", forwardMsg.baseContentMsgModel);
                        intent.putExtra("baseAttachmentModel", forwardMsg.baseContentMsgModel.attachmentModel);
                        startActivityForResult(intent, 200);
                    } else {//保存到本地
                        Log.e("图片地址：", url);
                        ImageUtils.getInstance().downloadImg(url, bitmap -> {
                            if (bitmap != null) {
                                ImageUtils.getInstance().saveBitmap(ChatActivity.this, bitmap, true, null);
                                showToast(R.string.saved_album);
                            }
                        });
                    }
                }));
    }

    @Override
    protected void initView() {
        MyApplication.payMedia = false;
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        refreshLayout.setEnableLoadMore(false);
        chatAdapter = new ChatAdapter(new ArrayList<>());
        recyclerView.setAdapter(chatAdapter);
        chatAdapter.closeLoadAnimation();
        // The layout is not reversed, so index 0 is the top of the list. getData prepends older
        // pages there, and new messages are appended at the end.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void initListener() {

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // getData picks its anchor from the first loaded row's client_seq. So each pull
                // loads messages older than anything already shown.
                offset += chatAdapter.getItemCount();
                getData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                    int lastVisibleItem = manager.findLastVisibleItemPosition();
                    int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                    // residue is the unread messages still above the first visible row. Example:
                    // 30 unread, 20 rows, first visible row 5 gives 30 - (20 - 5) = 15 in the
                    // banner; scrolling to row 0 gives 10. The row count includes divider rows.
                    int residue = unReadCount - (chatAdapter.getItemCount() - firstVisibleItemPosition);
                    if (residue > 0) {
                        unreadMsgTopCountTv.setText(MessageFormat.format(getString(R.string.unread_msg), residue));
                    } else {
                        unreadMsgTopLayout.setVisibility(View.GONE);
                    }
                    // If the last row is not visible the user is reading history. Reaching the
                    // bottom clears the flag and hides the new-message banner.
                    if (lastVisibleItem < chatAdapter.getItemCount() - 1) {
                        isShowHistory = true;
                    } else {
                        isShowHistory = false;
                        newMsgLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Stores the message before showing the menu at the last touch point. A forward chosen
        // from that menu then finds it in forwardMsg when request 200 returns.
        chatAdapter.setIMenuListener((list, message) -> {
            forwardMsg = message;
            ChatEventManager.getInstance().chatItemMenuClick(this, point, chatAdapter, list, message);
        });
        // Hides the keyboard first, then ChatEventManager builds the image list from the adapter
        // and opens the viewer at the clicked url.
        chatAdapter.setiImgClickListener((view, url) -> {
            SoftKeyboardUtil.hideSoftKeyboard(this);
            ChatEventManager.getInstance().showImgs(iwHelper, chatAdapter, recyclerView, view, url);
        });
        // Callback type 1 opens a profile and type 2 inserts an @mention. Clicks on one's own uid
        // are ignored for mentions.
        chatAdapter.setAvatarClick((type, uid) -> {
            if (type == 1) {
                if (channelType == LiMChannelType.GROUP) {
                    LiMChannelMember newMember = DranoNorIm.getInstance().getLiMChannelMemberManager().getLiMChannelMember(channelId, channelType, uid);
                    if (newMember != null) {
                        LiMChannel liMChannel = DranoNorIm.getInstance().getLiMChannelManager().getLiMChannel(channelId, channelType);
                        boolean isCoco = true;
                        String ouid = "";
                        if (liMChannel != null && liMChannel.extraMap != null&&liMChannel.extraMap.containsKey("type")&&liMChannel.extraMap.containsKey("ouid")) {
                            int natureType = (int) liMChannel.extraMap.get("type");
                            ouid = (String) liMChannel.extraMap.get("ouid");
                            // Marks the group as belonging to an enterprise when its extras hold
                            // type 10000 and a non-empty ouid.
                            if (natureType == 10000&&!TextUtils.isEmpty(ouid)) {
                                //若群聊属于公司，则展示公司
                                isCoco = false;
                            }
                        }
                        // In such a group, a member whose role is 1 opens the enterprise page.
                        // Every other member, members missing from the local table and personal
                        // chats open UserInfoActivity with the uid.
                        if (newMember.role == 1&&!isCoco) {
                            Intent intent = new Intent(this, ExpoDetailActivity.class);
                            intent.putExtra("enterpriseId", ouid);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(this, UserInfoActivity.class);
                            intent.putExtra("uid", uid);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(this, UserInfoActivity.class);
                        intent.putExtra("uid", uid);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(this, UserInfoActivity.class);
                    intent.putExtra("uid", uid);
                    startActivity(intent);
                }

            } else if (type == 2) {
                // Compared ignoring case with the logged-in uid, so the user cannot @mention
                // themself.
                if (uid.equalsIgnoreCase(Token.getUid())) {
                    return;
                }
                if (channelType == LiMChannelType.GROUP) {
                    LiMChannelMember newMember = DranoNorIm.getInstance().getLiMChannelMemberManager().getLiMChannelMember(channelId, channelType, uid);
                    if (newMember != null) {
                        // A mention is added only for members found in the local member table,
                        // using member_remark as the shown text and member_uid as the id.
                        editText.addAtSpan("@", newMember.member_remark, newMember.member_uid);
                    }
                }
            }
        });
        // The recorded file is copied through LiMFileUtils.saveAudio. The returned path becomes
        // the attachment's fileLocalPath, with the duration in timeTrad.
        AudioUIManager.getInstance().setOnSendAudioListener((duration, path) -> {
            String audioPath = LiMFileUtils.getInstance().saveAudio(path);
            AudioMsgModel audioMsgModel = new AudioMsgModel();
            audioMsgModel.timeTrad = duration;
            audioMsgModel.attachmentModel = new LiMBaseAttachmentModel();
            audioMsgModel.attachmentModel.fileLocalPath = audioPath;
            sendMsg(audioMsgModel, true);
        });

        ChatSoftKeyboardUtils.getInstance(this).stopPlayAudio(() -> chatAdapter.stopPlayRecord());
        // Every call to getInstance(this) works on the same input-panel helper. This call hands it
        // all views of the emoji, GIF, audio and more panels, so the callbacks below act on one
        // shared state.
        ChatSoftKeyboardUtils.getInstance(this).initView(recyclerView, gifRecyclerView, editText, audioIv, recodeAudioLogView, sendAudioBtn,
                emojiIv, addMoreBtn, chat_face_new, emojiLayout, moreLayout, audioLayout, sendBtn, sendIv, getSupportFragmentManager());

        // getUserIdString yields the mentioned user ids joined by commas. Each id becomes a
        // LiMUserInfo in mentionInfo, and the id -1 sets mention_all to 1. Example: "u1,-1" gives
        // two entries and mention_all 1.
        ChatSoftKeyboardUtils.getInstance(this).setISendMsg(content -> {
            TextMsgModel textMsgModel = new TextMsgModel();
            textMsgModel.content = content;
            String uidStr = editText.getUserIdString();
            // With no mentioned ids the array stays empty, and mentionInfo is left unset.
            String[] atArray = new String[0];
            if (!TextUtils.isEmpty(uidStr)) {
                if (uidStr.contains(",")) {
                    atArray = uidStr.split(",");
                } else {
                    atArray = new String[]{uidStr};
                }
            }
            if (atArray.length > 0) {
                List<LiMUserInfo> atUid = new ArrayList<>();
                for (String s : atArray) {
                    LiMUserInfo liMUserInfo = new LiMUserInfo();
                    liMUserInfo.uid = s;
                    atUid.add(liMUserInfo);
                    if (s.equalsIgnoreCase("-1")) {
                        textMsgModel.mention_all = 1;
                    }
                }
                textMsgModel.mentionInfo = atUid;
            }
            sendMsg(textMsgModel, true);
        });
        // A GIF is sent by its url, width and height only; no file is uploaded here.
        ChatSoftKeyboardUtils.getInstance(this).setGifClickListener(stickerGifEntity -> {
            GifMsgModel gifMsgModel = new GifMsgModel();
            gifMsgModel.url = stickerGifEntity.url;
            gifMsgModel.width = stickerGifEntity.width;
            gifMsgModel.height = stickerGifEntity.height;
            sendMsg(gifMsgModel, true);
        });
        // Function-panel type 1 opens the image picker for up to 9 images, and the result returns
        // through LubanUtils.REQUEST_CODE. Types 2 to 5 only show a toast.
        ChatSoftKeyboardUtils.getInstance(this).setFuncClick(entity -> {
            if (entity.type == 1) {//图片
                LubanUtils.getInstance().chooseImg(this, 9);

            } else if (entity.type == 2) {
                showToast("你点击了位置");
            } else if (entity.type == 3) {
                showToast("你点击了名片");
            } else if (entity.type == 4) {
                showToast("你点击了红包");
            } else if (entity.type == 5) {
                showToast("你点击了文件");
            }
        });
        // Called when an at-mention is started from the input. Only in groups does it hide the
        // soft input and open the member chooser with request code 100.
        ChatSoftKeyboardUtils.getInstance(this).setIinputAt(() -> {
            if (channelType == LiMChannelType.GROUP) {
                ChatSoftKeyboardUtils.getInstance(this).hideInputAtSoft();
                Intent intent = new Intent(this, ChooseAtGroupMemberActivity.class);
                intent.putExtra("channelId", channelId);
                startActivityForResult(intent, 100);
            }

        });
        ChatSoftKeyboardUtils.getInstance(this).setIrecyclerViewScrollEnd(() -> ChatEventManager.getInstance().
                scrollToEnd(recyclerView, chatAdapter));

        // Updates the title only for events about this exact channel id and type, preferring the
        // remark over the name. The listener is kept in a field so onDestroy can remove it.
        DranoNorIm.getInstance().getLiMEventManager().addOnRefreshChannelInfo(refreshChannel = channel -> {
            if (channel != null && channel.channel_id.equalsIgnoreCase(channelId) && channel.channel_type == channelType) {
                String name;
                if (TextUtils.isEmpty(channel.channel_remark)) {
                    name = channel.channel_name;
                } else {
                    name = channel.channel_remark;
                }
                titleTv.setText(name);
            }
        });
        // In a personal chat the title becomes the member's remark or name. In a group, every row
        // sent by that member gets the new user name and a remark, and each changed row is
        // redrawn. The loop does not stop at the first match.
        DranoNorIm.getInstance().getLiMEventManager().addOnRefreshChannelMemberInfo(refreshMember = newMember -> {
            if (newMember != null && newMember.channel_id.equalsIgnoreCase(channelId) && newMember.channel_type == channelType) {
                if (newMember.channel_type == LiMChannelType.PERSONAL) {
                    String name;
                    if (TextUtils.isEmpty(newMember.member_remark)) {
                        name = newMember.member_name;
                    } else {
                        name = newMember.member_remark;
                    }
                    titleTv.setText(name);
                } else {
                    int size = chatAdapter.getData().size();
                    for (int i = 0; i < size; i++) {
                        if(chatAdapter.getData().get(i).liMMsg!=null && chatAdapter.getData().get(i).liMMsg.liMUserInfo!=null &&
                                !TextUtils.isEmpty(chatAdapter.getData().get(i).liMMsg.liMUserInfo.uid)&&
                                chatAdapter.getData().get(i).liMMsg.liMUserInfo.uid.equalsIgnoreCase(newMember.member_uid)){
                            chatAdapter.getData().get(i).liMMsg.liMUserInfo.userName=newMember.member_name;
                            // A remark set on the member's personal channel wins over the group
                            // member remark.
                            LiMChannel channel = DranoNorIm.getInstance().getLiMChannelManager().getLiMChannel(newMember.member_uid, LiMChannelType.PERSONAL);
                            String remarkName=newMember.member_remark;
                            if(channel!=null && !TextUtils.isEmpty(channel.channel_remark)){
                                remarkName=channel.channel_remark;
                            }
                            chatAdapter.getData().get(i).liMMsg.liMUserInfo.remarkName=remarkName;
                            chatAdapter.notifyItemChanged(i);
                        }
                    }

                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initData();

    }

    @Override
    protected void initData() {
        super.initData();
        channelId = getIntent().getStringExtra("channelId");
        channelType = getIntent().getByteExtra("channelType", LiMChannelType.PERSONAL);
        // With the list empty, getData finds no client_seq and passes 0 as the anchor for the
        // first page.
        chatAdapter.setNewData(new ArrayList<>());
        LiMChannel channel = DranoNorIm.getInstance().getLiMChannelManager().getLiMChannel(channelId, channelType);
        if (channel != null&&!TextUtils.isEmpty(channel.channel_id)) {
            String name;
            if (TextUtils.isEmpty(channel.channel_remark)) {
                name = channel.channel_name;
            } else {
                name = channel.channel_remark;
            }
            titleTv.setText(name);
            // Sender nicknames are shown only when the channel's show_nick is 1.
            chatAdapter.showNickName(channel.show_nick == 1);
            if (channel.channel_type == LiMChannelType.GROUP) {
                chatAdapter.setGroupAvatar(channel.avatar);
                if(channel.extraMap  != null && channel.extraMap.containsKey("type")){
                   int group_type =(int)channel.extraMap.get("type");
                    chatAdapter.setGroupType(group_type);
                }
                HashMap<String, Object> localExtra = channel.extraMap;
                // A deleteFlag of 1 in the channel extras hides the title's right button.
                if (localExtra != null && localExtra.containsKey("deleteFlag") && (int) localExtra.get("deleteFlag") == 1) {
                    hideTitleRightView();
                }
            }
        }
        if (channelType == LiMChannelType.GROUP) {
            // The server group info can later overwrite the title with groupName. It hides the at
            // button for type 10000 groups, and shows the right button only while the current user
            // is a member not marked is_deleted.
            GroupModel.getInstance().getGroupInfo(channelId, (code, msg, groupEntity) -> {
                if (code == HttpResponseCode.success && groupEntity != null) {
                    if (groupEntity.type == 10000) {
                        atIv.setVisibility(View.GONE);
                    }
                    titleTv.setText(groupEntity.groupName);
                    LiMChannelMember channelMember = DranoNorIm.getInstance().getLiMChannelMemberManager().getLiMChannelMember(channelId, LiMChannelType.GROUP, Token.getUid());
                    if (channelMember == null || channelMember.is_deleted == 1) {
                        hideTitleRightView();
                    } else {
                        showTitleRightView();
                    }
                }
            });
            atIv.setVisibility(View.VISIBLE);
        } else {
            // For a personal chat, builds a channel record from the server user info and stores it
            // with insertOrUpdateChannel. Later local lookups then see the remark, mute, top flag
            // and systemFlag.
            DranoNorModel.getInstance().getUserChannelInfo(channelId, (code, msg, channelUserInfo) -> {
                if (code == HttpResponseCode.success && channelUserInfo != null) {
                    LiMChannel channel1 = new LiMChannel();
                    channel1.avatar = channelUserInfo.headPortrait;
                    channel1.channel_id = channelUserInfo.channelId;
                    channel1.channel_type = LiMChannelType.PERSONAL;
                    channel1.channel_remark = channelUserInfo.remark;
                    channel1.channel_name = channelUserInfo.name;
                    channel1.mute = channelUserInfo.notDisturb;
                    channel1.stick = channelUserInfo.topFlag;
                    channel1.extraMap = new HashMap<>();
                    channel1.extraMap.put("systemFlag", channelUserInfo.systemFlag);
                    String name1;
                    if (TextUtils.isEmpty(channel1.channel_remark)) {
                        name1 = channel1.channel_name;
                    } else {
                        name1 = channel1.channel_remark;
                    }
                    titleTv.setText(name1);
                    DranoNorIm.getInstance().getLiMChannelManager().insertOrUpdateChannel(channel1);
                }
            });
            atIv.setVisibility(View.GONE);
        }
        // The first page loads before pageSize may change below. So it uses the current pageSize,
        // 16 unless changed earlier.
        getData();
        if (getIntent().hasExtra("unReadCount")) {
            unReadCount = getIntent().getIntExtra("unReadCount", 0);
            // 16 matches the default page size. Past that, the banner shows the count and pageSize
            // becomes the remainder: 40 unread gives 24 for the next load.
            if (unReadCount > 16) {
                unreadMsgTopCountTv.setText(MessageFormat.format(getString(R.string.unread_msg), unReadCount));
                unreadMsgTopLayout.setVisibility(View.VISIBLE);
                pageSize = unReadCount-16;

            }
        }
        // saveEditContent stores the draft as a type 2 mention. Here the last type 2 entry found
        // becomes the text to restore.
        String mentionStr = "";
        List<LiMMention> mentions = DranoNorIm.getInstance().getLiMChatManager().queryChatMention(channelId, channelType);
        if(mentions!=null && mentions.size()>0){
            int size = mentions.size();
            for(int i=0;i<size;i++){
                 if(mentions.get(i).type==2){
                     mentionStr=mentions.get(i).text;
                 }
            }
        }
        if(!TextUtils.isEmpty(mentionStr)){
            // The draft is inserted at the cursor with a leading space, the text is re-rendered
            // with emoji spans, and the cursor moves past it. Example: cursor 0 and draft "hi"
            // give " hi" with the cursor at 3.
            int index = editText.getSelectionStart();
            StringBuilder builder = new StringBuilder(Objects.requireNonNull(editText.getText()).toString());
            builder.insert(index, " "+mentionStr);
            editText.setText(SpanStringUtils.getEmotionContent(1, ChatActivity.this, editText, builder.toString()));
            editText.setSelection(index + mentionStr.length()+1);
        }
    }

    /**
     * localCount counts the rows not marked local before the load. The anchor is the client_seq of
     * the first row that has one, and pageSize messages are fetched from the local store relative
     * to it. The page converted to UI rows is prepended, and refresh is finished.
     */
    private void getData() {
        int localCount = chatAdapter.getItemCount() - chatAdapter.getLocatTypeCount();
        long seq = 0;
        int size = chatAdapter.getData().size();
        for (int i = 0; i < size; i++) {
            if (chatAdapter.getData().get(i).liMMsg != null && chatAdapter.getData().get(i).liMMsg.client_seq != 0) {
                seq = chatAdapter.getData().get(i).liMMsg.client_seq;
                break;
            }
        }
        List<LiMMsg> list = DranoNorIm.getInstance().getLiMChatManager().getHistoryMsgs(channelId, channelType, seq, pageSize);
        List<UIChatMsgEntity> uiList = new ArrayList<>();
        int size1 = list.size();
        // A divider row goes in when a message is 300 seconds or more after the current baseline.
        // The first message only sets the baseline. Example: 1000, 1100, 1400 give one divider,
        // before 1400, since 1400 - 1000 = 400. The baseline moves only when a divider is added.
        long timestamp = 0;
        for (int i = 0; i < size1; i++) {
            if (timestamp == 0) {
                timestamp = list.get(i).timestamp;
            }
            if (list.get(i).timestamp - timestamp >= 5 * 60) {
                timestamp = list.get(i).timestamp;
                UIChatMsgEntity entity = new UIChatMsgEntity();
                entity.localType = UIContentType.msg_prompt_time;
                LiMMsg msg = new LiMMsg();
                msg.timestamp = list.get(i).timestamp;
                entity.liMMsg = msg;
                uiList.add(entity);
            }
            uiList.add(DranoNorImUtils.getInstance().limMsg2UiMsg(list.get(i)));
        }
        // The whole page is inserted at index 0 in its own order, above the rows already shown.
        chatAdapter.addData(0, uiList);
        refreshLayout.finishRefresh();
        // Scrolls to the end only when no such rows existed before the load, as on first open or
        // after the list was emptied.
        if (localCount == 0) {
            ChatEventManager.getInstance().scrollToEnd(recyclerView, chatAdapter);
        }

    }

    /**
     * Wraps this channel as the session and sends the content. The first callback appends the
     * stored message, with a divider if needed. isRefreshUI false, used for forwards into this
     * chat, leaves the scroll position alone.
     */
    private void sendMsg(LiMBaseContentMsgModel messageContent, boolean isRefreshUI) {
        LiMSessionModel liMSessionModel = new LiMSessionModel();
        liMSessionModel.session_id = channelId;
        liMSessionModel.session_type = channelType;
        DranoNorSendMsgUtils.getInstance().sendMessage(messageContent, liMSessionModel, liMsg -> {//发出的消息
            // A divider is added when the list is empty or the new message is 300 seconds or more
            // after the last row's timestamp. Divider rows carry a timestamp too, so they count as
            // the last row.
            if (chatAdapter.getItemCount() == 0 || liMsg.timestamp - chatAdapter.getData().get(chatAdapter.getItemCount() - 1).liMMsg.timestamp >= 5 * 60) {
                UIChatMsgEntity entity = new UIChatMsgEntity();
                entity.localType = UIContentType.msg_prompt_time;
                LiMMsg msg = new LiMMsg();
                msg.timestamp = liMsg.timestamp;
                entity.liMMsg = msg;
                chatAdapter.addData(entity);
            }
            chatAdapter.addData(DranoNorImUtils.getInstance().limMsg2UiMsg(liMsg));
            if (isRefreshUI) {
                ChatEventManager.getInstance().scrollToEnd(recyclerView, chatAdapter);
                newMsgLayout.setVisibility(View.GONE);
            }

        }, (o, f) -> {//上传进度
            // Upload progress: o is the message's client_seq and f a fraction. Only the first PIC
            // row with that client_seq gets its progress label updated.
            long clientMsgNo = (long) o;
            List<UIChatMsgEntity> list = chatAdapter.getData();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (list.get(i).liMMsg != null && list.get(i).liMMsg.client_seq == clientMsgNo && list.get(i).liMMsg.type == LiMMsgContentType.PIC) {
                    TextView progressTv = (TextView) chatAdapter.getViewByPosition(recyclerView, i, R.id.progressTv);
                    if (progressTv != null) {
                        // The pattern ".00" keeps two decimals. Example: f = 0.4567 shows
                        // "45.67%", and the label hides once f reaches 1.
                        DecimalFormat format = new DecimalFormat(".00");
                        progressTv.setText(format.format(f * 100) + "%");
                        if (f >= 1) {
                            progressTv.setVisibility(View.GONE);
                        } else {
                            progressTv.setVisibility(View.VISIBLE);
                        }
                    }
                    chatAdapter.notifyItemChanged(i);
                    break;
                }
            }
        });

    }


    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
       String msgType=event.getMessage();
        switch (msgType){
            case "lim_new_msg":
                // Set for every new-message event before the channel filter, even when none of the
                // messages belong to this chat.
                isClearUnread = true;
                List<UIChatMsgEntity> list = (List<UIChatMsgEntity>) event.getData();
                if (list != null && list.size() > 0) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        // isGroup needs the channel id and type to match exactly. isPerson also
                        // accepts a personal message whose from_uid equals this channelId when the
                        // channel id does not match.
                        boolean isGroup = list.get(i).liMMsg.channel_id.equals(channelId) && list.get(i).liMMsg.channel_type == channelType;
                        boolean isPerson = !isGroup && list.get(i).liMMsg.from_uid.equals(channelId) && list.get(i).liMMsg.channel_type == LiMChannelType.PERSONAL;
                        if (isPerson || isGroup) {
                            // Same 300-second divider rule as sendMsg, measured from the last row.
                            if (chatAdapter.getItemCount() == 0 || list.get(i).liMMsg.timestamp - chatAdapter.getData().get(chatAdapter.getItemCount() - 1).liMMsg.timestamp >= 5 * 60) {
                                UIChatMsgEntity entity = new UIChatMsgEntity();
                                entity.localType = UIContentType.msg_prompt_time;
                                LiMMsg msg = new LiMMsg();
                                msg.timestamp = list.get(i).liMMsg.timestamp;
                                entity.liMMsg = msg;
                                chatAdapter.addData(entity);
                            }
                            chatAdapter.addData(list.get(i));
                            // While the user reads history the message is appended without
                            // scrolling and the new-message banner appears. Otherwise the list
                            // scrolls to the end.
                            if (isShowHistory) {
                                newMsgLayout.setVisibility(View.VISIBLE);
                            } else {
                                newMsgLayout.setVisibility(View.GONE);
                                ChatEventManager.getInstance().scrollToEnd(recyclerView, chatAdapter);
                            }
                            // A message of the deleteGroup content type hides the title's right
                            // button.
                            if (list.get(i).liMMsg.type == ContentType.deleteGroup) {
                                hideTitleRightView();
                            }
                        }
                    }
                }
                break;
            // Copies the send status and server message_id onto the first row with the same
            // client_seq, then redraws only that row.
            case "send_msg_status":
                LiMMsg liMMsg2 = (LiMMsg) event.getData();
                List<UIChatMsgEntity> list2 = chatAdapter.getData();
                int size2 = list2.size();
                for (int i = 0; i < size2; i++) {
                    if (list2.get(i).liMMsg != null && list2.get(i).liMMsg.client_seq == liMMsg2.client_seq) {
                        list2.get(i).liMMsg.status = liMMsg2.status;
                        list2.get(i).liMMsg.message_id = liMMsg2.message_id;
                        chatAdapter.notifyItemChanged(i);
                        break;
                    }
                }
                break;
            // Resend: the failed row is removed and the stored message deleted by client_seq. The
            // same content is then sent again as a new message, appended at the end.
            case "retrans_send_msg":
                LiMMsg liMMsg3 = (LiMMsg) event.getData();
                List<UIChatMsgEntity> list3 = chatAdapter.getData();
                int size3 = list3.size();
                for (int i = 0; i < size3; i++) {
                    if (list3.get(i).liMMsg != null && list3.get(i).liMMsg.client_seq == liMMsg3.client_seq) {
                        chatAdapter.remove(i);
                        break;
                    }
                }
                DranoNorIm.getInstance().getLiMChatManager().deleteMsg(liMMsg3.client_seq);
                sendMsg(liMMsg3.baseContentMsgModel, true);
                break;

            // Marks only the row with the given client_seq as playing and clears the flag on every
            // other row. A full refresh then updates all audio views.
            case "start_play_audio":
                long clientSeqNo = (long) event.getData();
                Log.e("播放语音：", "------>" + clientSeqNo);
                List<UIChatMsgEntity> list4 = chatAdapter.getData();
                int size4 = list4.size();
                for (int j = 0; j < size4; j++) {
                    if (list4.get(j).liMMsg != null && list4.get(j).liMMsg.client_seq == clientSeqNo) {
                        list4.get(j).isPlaying = true;
                        Log.e("播放的index：", "" + j);
                    } else {
                        list4.get(j).isPlaying = false;
                    }
                }
                chatAdapter.notifyDataSetChanged();
                break;
            case "update_group_info":
                GroupEntity group = (GroupEntity) event.getData();
                if (group != null && channelType == LiMChannelType.GROUP) {
                    if (group.groupId.equalsIgnoreCase(channelId)) {
                        titleTv.setText(group.groupName);
                    }
                }

                break;
            case "show_chat_nick_name":
                boolean isShowNickName = (boolean) event.getData();
                chatAdapter.showNickName(isShowNickName);
                break;
            // Matches on the server message_id, ignoring case. Rows without a message_id, such as
            // dividers or messages not yet acknowledged, never match.
            case "delete_msg"://从本地列表删除某条消息
                String  message_id = (String) event.getData();
                if (!TextUtils.isEmpty(message_id)) {
                    int size5 = chatAdapter.getData().size();
                    for (int i = 0; i < size5; i++) {
                        if(chatAdapter.getData().get(i).liMMsg!=null&&!TextUtils.isEmpty(chatAdapter.getData().get(i).liMMsg.message_id) &&
                                chatAdapter.getData().get(i).liMMsg.message_id.equalsIgnoreCase(message_id)){
                            chatAdapter.remove(i);
                            break;
                        }
                    }
                }
                break;
            // Empties the list only when the cleared channel is this one, by id and type.
            case "clear_chat_msg":
                LiMChannel clearChannel = (LiMChannel) event.getData();
                if (clearChannel != null && clearChannel.channel_id.equalsIgnoreCase(channelId) && clearChannel.channel_type == channelType) {
                    chatAdapter.setNewData(new ArrayList<>());
                }
                break;
            // Flags the application to refresh its chat list, then closes this screen.
            case "quit_group":
                MyApplication.getInstance().refreshChatMsg = true;
                finish();
                break;
            case "refesh_my_chat_info":
                chatAdapter.notifyDataSetChanged();
                break;
            // Replaces the content model of the row with the same client_seq, so the audio row
            // rebinds with the new data.
            case "refresh_audio_data":
                LiMMsg audioMsg = (LiMMsg) event.getData();
                if (audioMsg != null) {
                    int size6 = chatAdapter.getData().size();
                    for (int i = 0; i < size6; i++) {
                        if (chatAdapter.getData().get(i).liMMsg != null && chatAdapter.getData().get(i).liMMsg.client_seq == audioMsg.client_seq) {
                            chatAdapter.getData().get(i).liMMsg.baseContentMsgModel = audioMsg.baseContentMsgModel;
                            chatAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
                break;
            // Resets the emoji icon, returns the window to resize mode, and hides both the face
            // panel and the input.
            case "hide_chat_input":
                emojiIv.setImageResource(R.mipmap.icon_emoji);
                ChatSoftKeyboardUtils.getInstance(this).updateSoftInputMethod(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                chat_face_new.setVisibility(View.GONE);
                ChatSoftKeyboardUtils.getInstance(this).hideInput();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            List<GroupMemberEntity> memberList = data.getParcelableArrayListExtra("list");
            if (memberList != null && memberList.size() > 0) {
                int size = memberList.size();
                for (int i = 0; i < size; i++) {
                    if (memberList.get(i) != null) {
                        String member = memberList.get(i).member;
                        String remark = memberList.get(i).remark;
                        // The at button inserts "@" before opening the chooser. So the first
                        // member is added without a prefix and each later one brings its own "@".
                        if (i != 0) {
                            editText.addAtSpan("@", remark, member);
                        } else {
                            editText.addAtSpan(null, remark, member);
                        }
                    }
                    new Handler().postDelayed(() -> emojiIv.performClick(), 200);
                    emojiIv.performClick();
                }
            }
        } else if (requestCode == 200 && resultCode == RESULT_OK && data != null) {
            List<LiMSessionModel> list = data.getParcelableArrayListExtra("list");
            String remark = data.getStringExtra("content");
            if (list != null && list.size() > 0) {
                int size1 = list.size();
                for (int i = 0; i < size1; i++) {
                    // Forwarding into the current chat goes through sendMsg, so the rows appear
                    // here without scrolling. Other targets are sent directly with empty
                    // callbacks, and nothing is shown for them. A non-empty remark follows each
                    // forwarded message as a separate text.
                    if (list.get(i).session_id.equalsIgnoreCase(channelId) && list.get(i).session_type == channelType) {
                        sendMsg(forwardMsg.baseContentMsgModel, false);
                        if (!TextUtils.isEmpty(remark)) {
                            TextMsgModel textMsgModel = new TextMsgModel();
                            textMsgModel.content = remark;
                            sendMsg(textMsgModel, false);
                        }
                    } else {
                        DranoNorSendMsgUtils.getInstance().sendMessage(forwardMsg.baseContentMsgModel,
                                list.get(i), liMsg -> {

                                }, (o, f) -> {

                                });
                        if (!TextUtils.isEmpty(remark)) {
                            TextMsgModel textMsgModel = new TextMsgModel();
                            textMsgModel.content = remark;
                            DranoNorSendMsgUtils.getInstance().sendMessage(textMsgModel,
                                    list.get(i), liMsg -> {

                                    }, (o, f) -> {

                                    });
                        }
                    }
                }
                // One confirmation for the whole forward, shown after every target has been sent.
                Snackbar.make(view, getString(R.string.forwarded), 1000).setAction("", view -> {

                }).show();
            }
        } else {
            if (requestCode == LubanUtils.getInstance().REQUEST_CODE) {
                if (resultCode == RESULT_OK && data != null) {
                    // Matisse returns the picked paths, and LubanUtils compresses them. Each
                    // compressed file is decoded only to read its width and height, then sent as
                    // an image message pointing at the local file.
                    List<String> imgList = Matisse.obtainPathResult(data);
                    LubanUtils.getInstance().compressImg(this, imgList, filelist -> {
                        if (filelist != null && filelist.size() > 0) {
                            int size = filelist.size();
                            for (int i = 0; i < size; i++) {
                                if (filelist.get(i) != null) {
                                    ImgMsgModel imgMsgModel = new ImgMsgModel();
                                    ImgAttachmentModel attachmentModel = new ImgAttachmentModel();

                                    Bitmap bitmap = BitmapFactory.decodeFile(filelist.get(i).getAbsolutePath());
                                    int width = bitmap.getWidth();
                                    int height = bitmap.getHeight();
                                    attachmentModel.width = width;
                                    attachmentModel.height = height;
                                    attachmentModel.fileLocalPath = filelist.get(i).getAbsolutePath();
                                    imgMsgModel.attachmentModel = attachmentModel;
                                    sendMsg(imgMsgModel, true);
                                }
                            }
                        }
                    });
                }
            }
        }


    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            point.x = (int) ev.getRawX();
            point.y = (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageIv:
                SoftKeyboardUtil.hideSoftKeyboard(this);
                LubanUtils.getInstance().chooseImg(this, 9);
                break;
            case R.id.atIv:
                // With the cursor inside the text, "@" is inserted there and the member chooser
                // opens with request code 100. At the end of the text, "@" is only appended and
                // the chooser is not opened here.
                if (editText.getSelectionStart() != editText.getText().toString().length()) {
                    editText.getText().insert(editText.getSelectionStart(), "@");
                    ChatSoftKeyboardUtils.getInstance(this).hideInputAtSoft();
                    Intent intent = new Intent(this, ChooseAtGroupMemberActivity.class);
                    intent.putExtra("channelId", channelId);
                    startActivityForResult(intent, 100);
                } else {
                    editText.append("@");
                }
                break;
            // Jumps to the newest message and clears the history flag, so later messages scroll
            // into view again.
            case R.id.newMsgLayout:
                ChatEventManager.getInstance().scrollToEnd(recyclerView, chatAdapter);
                newMsgLayout.setVisibility(View.GONE);
                isShowHistory = false;
                break;
            case R.id.unreadMsgTopLayout:
                // Sizes the page to cover the unread messages not yet loaded. Example: 40 unread,
                // 18 rows, 2 local rows gives 24. Later loads then use 10.
                pageSize = unReadCount - (chatAdapter.getItemCount() - chatAdapter.getLocatTypeCount());
                getData();
                pageSize = 10;
                // The marker row goes at index 0, above the page just loaded. That page was sized
                // so the loaded rows total unReadCount.
                UIChatMsgEntity entity = new UIChatMsgEntity();
                entity.localType = UIContentType.msg_prompt_newmsg;
                chatAdapter.addData(0, entity);
                // The scroll to the top is posted with a 500 ms delay on the list, after the new
                // rows were added.
                recyclerView.postDelayed(() -> recyclerView.smoothScrollToPosition(0), 500);
                unreadMsgTopLayout.setVisibility(View.GONE);
                unreadMsgTopLayout.setAnimation(AnimationUtils.makeOutAnimation(this, true));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        chatAdapter.stopPlayRecord();
        saveEditContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        DranoNorIm.getInstance().getLiMEventManager().removeListeners(refreshChannel, refreshMember);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!iwHelper.handleBackPressed()) {
                if (chat_face_new.getVisibility() == View.VISIBLE) {
                    ChatSoftKeyboardUtils.getInstance(this).hideFaceLayout();
                    return true;
                } else {
                    finish();
                }
            } else {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    private void saveEditContent() {
        // Clears unread only if new messages arrived, and always zeroes the red-dot count. With an
        // empty draft and a non-empty list, the conversation takes the last row's message and
        // timestamp; otherwise the current time in seconds is used. The draft is saved as a type 2
        // mention, which initData restores.
        if (isClearUnread) {
            MessageModel.getInstance().clearUnread(channelId, channelType, null);
        }
        DranoNorIm.getInstance().getLiMChatManager().updateConverMsgRedDotCount(channelId, channelType, 0);
        String content = editText.getText().toString();
        long timestamp = LiMDateUtils.getInstance().getCurrentSeconds();
        if (TextUtils.isEmpty(content)&&chatAdapter!=null&&chatAdapter.getData().size()>0) {
            LiMMsg msg = chatAdapter.getData().get(chatAdapter.getItemCount() - 1).liMMsg;
            DranoNorIm.getInstance().getLiMChatManager().updateConverMsgByLimMsg(msg);
            timestamp=msg.timestamp;
        }
        LiMMention mention=new LiMMention(2,content);
        DranoNorIm.getInstance().getLiMChatManager().updateCoverMsgMention(channelId, channelType,mention, true, timestamp);
        MyApplication.getInstance().refreshChatMsg = true;
    }
}
