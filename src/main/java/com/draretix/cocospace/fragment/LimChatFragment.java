package com.draretix.cocospace.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.R;
import com.draretix.cocospace.TabActivity;
import com.draretix.cocospace.base.CocoBaseFragment;
import com.draretix.cocospace.enterprise.myenterprise.MyEnterpriseEntity;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.limaoim.ChatActivity;
import com.draretix.cocospace.limaoim.ChatConvAdapter;
import com.draretix.cocospace.limaoim.group.service.GroupModel;
import com.draretix.cocospace.limaoim.manager.DranoNorImUtils;
import com.draretix.cocospace.limaoim.message.MessageModel;
import com.draretix.cocospace.limaoim.service.DranoNorModel;
import com.draretix.cocospace.login.LoginByVerifActivity;
import com.draretix.cocospace.maillist.ChooseUserActivity;
import com.draretix.cocospace.maillist.MaillistActivity;
import com.draretix.cocospace.maillist.apply.AddFriendActivity;
import com.draretix.cocospace.maillist.search.SearchGroupOrUserActivity;
import com.draretix.cocospace.maillist.search.UserEntity;
import com.draretix.cocospace.msg.MsgDetailListActivity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.scan.ScanActivity;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.H5JumpHandler;
import com.draretix.cocospace.view.MailListLeftPagerDrawerPopup;
import com.dranonor.im.limaoimlib.DranoNorIm;
import com.dranonor.im.limaoimlib.entity.LiMChannel;
import com.dranonor.im.limaoimlib.entity.LiMUIConversationMsg;
import com.dranonor.im.limaoimlib.interf.IRefreshChannelListener;
import com.dranonor.im.limaoimlib.message.type.LiMChannelType;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * Conversation list tab. Pinned conversations are listed first, and the tab badge is the unread
 * total of all unmuted conversations. The host activity must be a TabActivity.
 */
public class LimChatFragment extends CocoBaseFragment implements View.OnClickListener {

    ImageView avatarIv;


    TextView titleTv;

    ImageView loadingIv;

    SmartRefreshLayout refreshLayout;


    RecyclerView recyclerView;

    private ChatConvAdapter chatConvAdapter;
    private LoadingPopupView loadingPopup;

    private TabActivity tabActivity;
    /** removed again in onDestroy */
    private IRefreshChannelListener refreshChannelListener;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_chat_conversation_layout;
    }

    @Override
    protected void initView() {

        Glide.with(this).asGif().load(Integer.valueOf(R.drawable.icon_loading)).into(loadingIv);

        titleTv.setText(R.string.tab_msg);


        // This cast assumes the RecyclerView still uses its default item animator. Turning off
        // change animations stops rows from flickering when notifyItemChanged redraws them in
        // place.
        DefaultItemAnimator animator= (DefaultItemAnimator) recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        chatConvAdapter=new ChatConvAdapter(new ArrayList<>());
        initAdapter(recyclerView,chatConvAdapter);
        chatConvAdapter.setNotDoAnimationCount(1);
        chatConvAdapter.isFirstOnly(true);
        chatConvAdapter.closeLoadAnimation();
        loadingPopup=new XPopup.Builder(getContext()).asLoading(getString(R.string.loading));

        // The refresh layout is kept only for the overscroll bounce. Pull-to-refresh and load-more
        // are both off, so the list is reloaded only by getChatMsg.
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    protected void initPresenter() {
        // Registering here is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListener() {
        chatConvAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            LiMUIConversationMsg msg= adapter.getItem(position);
            if (msg!=null){
                if (view.getId()==R.id.contentLayout){
                    boolean sysChat;
                    // The default of 2 means "not a system chat". Only a personal channel (type 1)
                    // whose extraMap holds systemFlag 1 opens the system message list.
                    int systemFlag = 2;
                    if (msg.liMChannel.channel_type== LiMChannelType.PERSONAL && msg.liMChannel.extraMap!=null && msg.liMChannel.extraMap.containsKey("systemFlag")){
                       systemFlag=(Integer)  msg.liMChannel.extraMap.get("systemFlag");
                    }
                    sysChat = systemFlag == 1;
                    if (!sysChat) {
                        Intent intent = new Intent(getActivity(), ChatActivity.class);
                        intent.putExtra("channelId", msg.liMChannel.channel_id);
                        intent.putExtra("unReadCount", msg.unread_count);
                        intent.putExtra("channelType", msg.liMChannel.channel_type);
                        startActivity(intent);
                        // The clear call is skipped when nothing is unread.
                        if (msg.unread_count > 0) {
                            MessageModel.getInstance().clearUnread(msg.liMChannel.channel_id, msg.liMChannel.channel_type, null);
                        }
                    } else {
                        // For system chats this fetches fresh channel info in the background,
                        // which refreshes the cache and reloads the list.
                        getChannelInfo(msg.liMChannel.channel_id);
                        Intent intent=new Intent(getActivity(), MsgDetailListActivity.class);
                        intent.putExtra("title",msg.liMChannel.channel_name);
                        intent.putExtra("channelId",msg.liMChannel.channel_id);
                        startActivity(intent);
                    }
                    // When the user comes back, onResume sees this flag and reloads the list once.
                    MyApplication.getInstance().refreshChatMsg=true;
                    DranoNorIm.getInstance().getLiMChatManager().updateConverMsgRedDotCount(msg.liMChannel.channel_id,msg.liMChannel.channel_type,0);
                }
            }
        });

        // Menu positions: 0 toggles read/unread, 1 toggles pinning, 2 deletes.
        chatConvAdapter.addIItemMenuClick((menuPosition, msg) -> {
            if (menuPosition==2){
                CocoDialogUtils.getInstance().showDialog(getActivity(), getString(R.string.delete_msg_desc), result -> {
                    if (result==1){ //删除
                        boolean sysChat;
                        int systemFlag = 2;
                        if (msg.liMChannel.channel_type== LiMChannelType.PERSONAL && msg.liMChannel.extraMap!=null && msg.liMChannel.extraMap.containsKey("systemFlag")){
                            systemFlag=(Integer)  msg.liMChannel.extraMap.get("systemFlag");
                        }
                        sysChat = systemFlag == 1;
                        // A normal conversation is deleted locally and removed from the list at
                        // once. A system conversation is removed only after the server confirms.
                        if (!sysChat){
                            DranoNorIm.getInstance().getLiMChatManager().deleteConverMsg(msg.liMChannel.channel_id,msg.liMChannel.channel_type);
                            // The loop matches on both id and type and breaks after the first
                            // removal. Because of that break, the stale len and the shifted
                            // indexes are never used after the remove.
                            int len=chatConvAdapter.getData().size();
                            for (int i=0;i<len;i++){
                                if (chatConvAdapter.getData().get(i).liMChannel.channel_id.equals(msg.liMChannel.channel_id) && chatConvAdapter.getData().get(i).liMChannel.channel_type==msg.liMChannel.channel_type){
                                    chatConvAdapter.getData().remove(i);
                                    chatConvAdapter.notifyDataSetChanged();
                                    setAllCount();
                                    break;
                                }
                            }
                        }else {
                            MessageModel.getInstance().deleteSysChannelMsg(msg.liMChannel.channel_id, (code, message) -> {
                               if (code==HttpResponseCode.success){
                                   DranoNorIm.getInstance().getLiMChatManager().deleteConverMsg(msg.liMChannel.channel_id,msg.liMChannel.channel_type);
                                   int len=chatConvAdapter.getData().size();
                                   for (int i=0;i<len;i++){
                                       if (chatConvAdapter.getData().get(i).liMChannel.channel_id.equals(msg.liMChannel.channel_id) && chatConvAdapter.getData().get(i).liMChannel.channel_type==msg.liMChannel.channel_type){
                                           chatConvAdapter.getData().remove(i);
                                           chatConvAdapter.notifyDataSetChanged();
                                           setAllCount();
                                           break;
                                       }
                                   }
                               }else {
                                   CocoToastUtils.getInstance().showToastNormal(message);
                               }
                            });
                        }
                    }
                });
            }else if (menuPosition==0){ //标记已读/未读
                // The red dot toggles between 0 and 1. For example, 5 unread becomes 0, and 0
                // unread becomes 1, so a conversation marked unread shows 1. The row below mirrors
                // the same rule.
                DranoNorIm.getInstance().getLiMChatManager().updateConverMsgRedDotCount(msg.liMChannel.channel_id,msg.liMChannel.channel_type,msg.unread_count>0?0:1);
                int len=chatConvAdapter.getData().size();
                for (int i=0;i<len;i++){
                    if (chatConvAdapter.getData().get(i).liMChannel.channel_id.equals(msg.liMChannel.channel_id) && chatConvAdapter.getData().get(i).liMChannel.channel_type==msg.liMChannel.channel_type){
                        int unreadCount=chatConvAdapter.getData().get(i).unread_count>0?0:1;
                        chatConvAdapter.getData().get(i).unread_count=unreadCount;
                        chatConvAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                setAllCount();
            }else if (menuPosition==1){ //置顶/取消置顶
                // Personal channels (type 1) and groups are pinned through different APIs. On
                // success the local stick flag is inverted, and getChatMsg re-sorts the list so
                // pinned rows come first.
                if (msg.liMChannel.channel_type== LiMChannelType.PERSONAL){
                    DranoNorModel.getInstance().setChannelUserTop(msg.liMChannel.channel_id, (code, message) -> {
                        if (code== HttpResponseCode.success){
                            DranoNorIm.getInstance().getLiMChannelManager().updateChannelStick(msg.liMChannel.channel_id,msg.liMChannel.channel_type,msg.liMChannel.stick!=1);
                            getChatMsg();
                        }else {
                            CocoToastUtils.getInstance().showToastNormal(message);
                        }
                    });
                }else {
                    GroupModel.getInstance().setTopGroup(msg.liMChannel.channel_id, (code, message) -> {
                        if (code== HttpResponseCode.success){
                            DranoNorIm.getInstance().getLiMChannelManager().updateChannelStick(msg.liMChannel.channel_id,msg.liMChannel.channel_type,msg.liMChannel.stick!=1);
                            getChatMsg();
                        }else {
                            CocoToastUtils.getInstance().showToastNormal(message);
                        }
                    });
                }


            }
        });

        //会话里的频道信息
        DranoNorIm.getInstance().getLiMEventManager().addOnRefreshChannelInfo(refreshChannelListener = new IRefreshChannelListener() {
            // Only display fields (and extraMap, whose systemFlag picks the avatar and what a tap
            // opens) are copied, in place, and only that one row is redrawn. The
            // unread count is untouched, but the badge is recomputed because mute decides which
            // rows it counts. Rows with no channel are skipped.
            @Override
            public void onRefreshChannel(LiMChannel liMChannel) {
                if (liMChannel==null) return;
                int len=chatConvAdapter.getData().size();
                for (int i=0;i<len;i++){
                    if (chatConvAdapter.getData().get(i).liMChannel!=null && chatConvAdapter.getData().get(i).liMChannel.channel_type==liMChannel.channel_type && chatConvAdapter.getData().get(i).liMChannel.channel_id.equals(liMChannel.channel_id)){
                        chatConvAdapter.getData().get(i).liMChannel.avatar=liMChannel.avatar;
                        chatConvAdapter.getData().get(i).liMChannel.channel_remark=liMChannel.channel_remark;
                        chatConvAdapter.getData().get(i).liMChannel.channel_name=liMChannel.channel_name;
                        chatConvAdapter.getData().get(i).liMChannel.stick=liMChannel.stick;
                        chatConvAdapter.getData().get(i).liMChannel.mute=liMChannel.mute;
                        chatConvAdapter.getData().get(i).liMChannel.extraMap=liMChannel.extraMap;
                        chatConvAdapter.notifyItemChanged(i);
                        setAllCount();
                        break;
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        getChatMsg();
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.scanIv){
            Intent intent=new Intent(getActivity(), ScanActivity.class);
            // Request codes 100 (scan) and 103 (choose users) must match the checks in
            // onActivityResult.
            startActivityForResult(intent,100);
        }else if (v.getId()==R.id.searchIv){
            Intent intent=new Intent(getActivity(), SearchGroupOrUserActivity.class);
            startActivity(intent);
        }else if (v.getId()==R.id.ivLeft){
            // Opening contacts requires login. Otherwise the login screen opens instead.
            if (!Token.isLogin()){
                ActivityUtils.startActivity(LoginByVerifActivity.class);
                return;
            }
            Intent intent=new Intent(getActivity(), MaillistActivity.class);
            startActivity(intent);
        } else if (v.getId()==R.id.avatarIv){
           showMailListLeftDrawer();
        }else if (v.getId()==R.id.rightIv){
            CocoDialogUtils.getInstance().showScreenDialog(getActivity(), v, new String[]{getString(R.string.create_group),getString(R.string.add_friends)},new int[]{R.mipmap.icon_create_chat,R.mipmap.icon_screen_add_friend}, (index, text) -> {
                // Create group is recognised by its label text, and add friend by index 1.
                if (text.equalsIgnoreCase(getString(R.string.create_group))){
                    Intent intent=new Intent(getActivity(), ChooseUserActivity.class);
                    intent.putExtra("showMe",false);
                    startActivityForResult(intent,103);
                }else if (index==1){
                    ActivityUtils.startActivity(AddFriendActivity.class);
                }
            });
        }
    }



    /**
     * Splits the stored conversations into pinned (stick == 1) and the rest. Each part keeps the
     * order returned by the query, and pinned come first. An empty store gives an empty list and a
     * zero badge.
     */
    private void getChatMsg(){
        List<LiMUIConversationMsg> allMsgList=DranoNorIm.getInstance().getLiMChatManager().queryConverMsgList();
        List<LiMUIConversationMsg> stickList=new ArrayList<>();
        List<LiMUIConversationMsg> normalList=new ArrayList<>();
        int len=allMsgList.size();
        for (int i=0;i<len;i++){
            if (allMsgList.get(i).liMChannel.stick==1){
                stickList.add(allMsgList.get(i));
            }else {
                normalList.add(allMsgList.get(i));
            }
        }

        List<LiMUIConversationMsg> sortMsgList=new ArrayList<>();
        sortMsgList.addAll(stickList);
        sortMsgList.addAll(normalList);
        chatConvAdapter.setNewData(sortMsgList);
        setAllCount();
    }

    /**
     * Muted conversations (mute != 0) are left out. For example, unread counts of 3 (unmuted), 4
     * (muted) and 2 (unmuted) give a badge of 5. Before attach, tabActivity is null and nothing is
     * pushed.
     */
    private void setAllCount(){
        int unReadCount=0;
        int len=chatConvAdapter.getData().size();
        for (int i=0;i<len;i++){
            if (chatConvAdapter.getData().get(i).liMChannel.mute==0){
                unReadCount=unReadCount+chatConvAdapter.getData().get(i).unread_count;
            }
        }

        if (tabActivity!=null){
            tabActivity.setMsgCount(unReadCount);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The avatar is reloaded on every resume, so profile photo changes made elsewhere show up
        // here.
        GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(Token.getUserInfoBean1().getPhoto()),avatarIv);
        // The flag is cleared after reloading, so each request reloads at most once.
        if (MyApplication.getInstance().refreshChatMsg){
            getChatMsg();
            MyApplication.getInstance().refreshChatMsg=false;
        }
    }


    @Override
    public void onMessageEvent(MessageEvent messageEvent) {
        super.onMessageEvent(messageEvent);
        // Messages are matched by exact string, and anything else is ignored. The sync messages
        // only switch the title and loading spinner.
        switch (messageEvent.getMessage()){
            case "synac_msging":
                titleTv.setText(R.string.charge);
                loadingIv.setVisibility(View.VISIBLE);
                break;
            case "sync_chat_msg_complete":
                titleTv.setText(R.string.tab_msg);
                loadingIv.setVisibility(View.GONE);
                break;
            case "refresh_chat_msg":
            case "lim_new_msg":
                getChatMsg();
                break;
        }
    }

    @Override
    protected void setTitle(TextView titleCenterTv) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a TabActivity.
        tabActivity= (TabActivity) context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       if (requestCode==103 && data!=null && resultCode== Activity.RESULT_OK){
           List<UserEntity> list=data.getParcelableArrayListExtra("list");
           if (list!=null){
               // One chosen user opens a direct chat (type 1). Any other size, including zero,
               // goes to group creation.
               if (list.size()==1){
                   DranoNorImUtils.getInstance().startChat(getActivity(),list.get(0).id, LiMChannelType.PERSONAL);
               }else {
                   createGroup(list);
               }
           }
       }else if (requestCode==100 && data!=null && resultCode== Activity.RESULT_OK){
           String result=data.getStringExtra("result");
           Log.e("扫码后的内容：",result);
           H5JumpHandler.getInstance().scanningHandle(result,getActivity());
       }
    }

    /**
     * The loading popup is dismissed in the callback on both success and failure. For example,
     * nickname Ann and members Bob, Cy and Dee give the name "Ann、Bob、Cy" and ids "<uid>,b,c,d".
     * With an empty nickname the name would be "Bob、Cy".
     */
    private void createGroup(List<UserEntity> list){
        loadingPopup.show();
        String name=Token.getUserInfoBean1().getNickName();
        String ids="";
        int len=list.size();
        // the group name is built from the creator's nickname plus the first two members
        int nameCount=1;
        for (int i=0;i<len;i++){
            if (TextUtils.isEmpty(ids)){
                ids=list.get(i).id;
            }else {
                ids=ids+","+ list.get(i).id;
            }

            if (nameCount<3){
                if (TextUtils.isEmpty(name)){
                    name=list.get(i).name;
                }else {
                    name=name+"、"+list.get(i).name;
                }
                nameCount++;
            }
        }
        // The creator's uid always leads the member list sent to the server.
        ids=Token.getUid()+","+ids;
        GroupModel.getInstance().createGroup(name, ids, (code, message, entity) -> {
            loadingPopup.dismiss();
            if (code== HttpResponseCode.success && entity!=null){
                // Type 2 opens the new group chat.
                DranoNorImUtils.getInstance().startChat(getActivity(),entity.groupId, LiMChannelType.GROUP);
            }else {
                CocoToastUtils.getInstance().showToastNormal(message);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DranoNorIm.getInstance().getLiMEventManager().removeListeners(refreshChannelListener);
        // The isRegistered check keeps unregister from running if registration never happened.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Rebuilds a personal channel (type 1) from the server record. systemFlag is copied into
     * extraMap so the click handler keeps classifying it as a system chat. A sticky
     * refresh_chat_msg event then triggers a list reload.
     */
    private void getChannelInfo(String channelId){
        DranoNorModel.getInstance().getUserChannelInfo(channelId, (code, message, channelUserInfo) -> {
            if (code==HttpResponseCode.success){
                LiMChannel channel=new LiMChannel();
                channel.channel_name=channelUserInfo.name;
                channel.channel_id=channelUserInfo.channelId;
                channel.avatar=channelUserInfo.headPortrait;
                channel.channel_type=LiMChannelType.PERSONAL;
                channel.mute=channelUserInfo.notDisturb;
                channel.stick=channelUserInfo.topFlag;
                channel.extraMap=new HashMap<>();
                channel.extraMap.put("systemFlag",channelUserInfo.systemFlag);
                DranoNorIm.getInstance().getLiMChannelManager().refreshChannelInfoCache(channel);
                EventBus.getDefault().postSticky(new MessageEvent("refresh_chat_msg",null));
            }
        });
    }

    private void showMailListLeftDrawer() {
        new XPopup.Builder(getActivity()).asCustom(new MailListLeftPagerDrawerPopup(Objects.requireNonNull(getContext()), new MailListLeftPagerDrawerPopup.IMailListLeftPagerDrawer() {
            @Override
            public void onInfoUpdate(MyEnterpriseEntity enterprises) {

            }
        })).show();
    }
}
