/*
 * Binds one conversation-list row for each LiMUIConversationMsg: the channel name, avatar, message
 * time, preview text, unread badge, send status, and mute and pinned styling. The preview comes
 * from DranoNorContentUtils. When that gives nothing, it falls back to the "content" field of the
 * message JSON. In non-personal channels it is prefixed with another sender's remark or user name.
 * Mention entries can show the @ marker or replace the preview with draft text. A long press opens
 * an attached three-item popup, and the chosen position goes to the listener set through
 * addIItemMenuClick.
 */
package com.draretix.cocospace.limaoim;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.limaoim.manager.DranoNorContentUtils;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.utils.TimeUtils;
import com.draretix.cocospace.utils.WindowUtil;
import com.draretix.cocospace.view.ListAttachView;
import com.dranonor.im.limaoimlib.entity.LiMUIConversationMsg;
import com.dranonor.im.limaoimlib.message.type.LiMChannelType;
import com.lxj.xpopup.XPopup;
import com.makeramen.roundedimageview.RoundedImageView;
import com.shuyu.textutillib.RichTextBuilder;
import com.shuyu.textutillib.RichTextView;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatConvAdapter extends BaseQuickAdapter<LiMUIConversationMsg, BaseViewHolder> {
    /**
     * Single listener for long-press menu choices; while it is null, picking a menu item does
     * nothing.
     */
    private IItemMenuClick iItemMenuClick;

    public ChatConvAdapter(List<LiMUIConversationMsg> data) {
        super(R.layout.item_chat_conv_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final LiMUIConversationMsg item) {
        // A non-empty remark takes precedence over the channel name.
        String channelName = "";
        String channelRemark = item.liMChannel.channel_remark;
        if (TextUtils.isEmpty(channelRemark)) {
            channelName = item.liMChannel.channel_name;
        } else {
            channelName = channelRemark;
        }
        helper.setText(R.id.nameTv, channelName);

        RoundedImageView imageView = (RoundedImageView) helper.getView(R.id.avatarIv);

        // The timestamp is in seconds and TimeUtils is given milliseconds, so 1 500 s becomes 1
        // 500 000 ms; the long literal keeps the product in long arithmetic.
        helper.setText(R.id.timeTv, TimeUtils.getInstance().getTimeString(item.liMMsg.timestamp * 1000L));
        RichTextView contentTv = helper.getView(R.id.contentTv);
        String showContent = DranoNorContentUtils.getInstance().getShowContent(item.liMMsg.type, mContext, item.liMMsg.content);
        // In this adapter, setGone shows the view when the flag is true and hides it otherwise, so
        // muted channels (mute == 1) show the unremind icon and a gray badge.
        helper.setGone(R.id.unremindIv, item.liMChannel.mute == 1);
        helper.setBackgroundRes(R.id.msgCountTv, item.liMChannel.mute == 1 ? R.drawable.msg_bg_gray : R.drawable.msg_bg);

        // Pinned channels (stick == 1) get a flat gray row background instead of the main-color
        // drawable.
        if (item.liMChannel.stick == 1) {
            helper.setBackgroundRes(R.id.contentLayout, R.color.color_F7F7F7);
        } else {
            helper.setBackgroundRes(R.id.contentLayout, R.drawable.layout_bg_main_color);
        }
        String imgUrl = NetAddress.getImageUrl(item.liMChannel.avatar);
        GlideUtil.getInstance().showUserAvatar(mContext, imgUrl, imageView);
        // 群聊中他人发送的消息前显示发送者名称
        String atSource = "";
        // 草稿内容
        String draftText = "";
        boolean showAt = false;
        // The sender prefix applies only outside PERSONAL channels, and only for a sender with a
        // non-empty uid that differs from Token.getUid(). Messages of your own therefore never get
        // a name prefix.
        if (item.liMChannel.channel_type != LiMChannelType.PERSONAL) {
            if (item.liMMsg.liMUserInfo != null && !TextUtils.isEmpty(item.liMMsg.liMUserInfo.uid) && !item.liMMsg. liMUserInfo.uid.equals(Token.getUid())) {
                if (!TextUtils.isEmpty(item.liMMsg.liMUserInfo.remarkName)) {
                    atSource = item.liMMsg.liMUserInfo.remarkName;
                } else {
                    atSource = item.liMMsg.liMUserInfo.userName;
                }
            }
        }
        String displayContent;
        // An empty converted preview makes the raw content be parsed as JSON. If there is no
        // "content" key, optString yields an empty string, so a group row shows just "name：".
        if (TextUtils.isEmpty(showContent)) {
            // 没有可显示的内容时从消息JSON中取content字段
            try {
                JSONObject jsonObject = new JSONObject(item.liMMsg.content);
                String content = jsonObject.optString("content");
                if (!TextUtils.isEmpty(atSource)) {
                    content = atSource + "：" + content;
                }
                displayContent = content;
            } catch (JSONException e) {
                e.printStackTrace();
                // Content that is not valid JSON leaves the preview as the empty showContent.
                displayContent = showContent;
            }
        } else {
            if (!TextUtils.isEmpty(atSource)) {
                displayContent = atSource + "：" + showContent;
            } else {
                displayContent = showContent;
            }
        }

        // Badge text is the plain count, e.g. unread_count 3 shows "3"; zero or less hides the
        // badge.
        if (item.unread_count > 0) {
            helper.setVisible(R.id.msgCountTv, true);
            helper.setText(R.id.msgCountTv, item.unread_count + "");
        } else {
            helper.setVisible(R.id.msgCountTv, false);
        }

        // Status 2 shows the failure icon and 0 the sending icon; status 1 hides the icon, and any
        // other value leaves it visible.
        if (item.status == 2) {
            helper.setImageResource(R.id.msgStatusIv, R.mipmap.icon_send_fail);
        } else if (item.status == 0) {
            helper.setImageResource(R.id.msgStatusIv, R.mipmap.icon_sending);
        }
        helper.setGone(R.id.msgStatusIv, item.status != 1);

        // Every mention is scanned: type 1 turns on the @ marker, and type 2 supplies draft text,
        // a later type 2 entry overwriting an earlier one.
        if (item.mentionList != null && item.mentionList.size() > 0) {
            int size = item.mentionList.size();
            for (int i = 0; i < size; i++) {
                if (item.mentionList.get(i).type == 1) {
                    showAt = true;
                }

                if (item.mentionList.get(i).type == 2) {
                    draftText = item.mentionList.get(i).text;
                }
            }
        }


        helper.setGone(R.id.atTv, showAt);

        // Emoji rendering through RichTextBuilder at 15dp runs only for the JSON fallback preview
        // and for draft text; a converted preview is set as plain text.
        if (TextUtils.isEmpty(draftText)) {
            helper.setGone(R.id.draftTv, false);
            if (TextUtils.isEmpty(showContent)) {
                contentTv.setText(displayContent);
                new RichTextBuilder(mContext).setContent(displayContent).setTextView(contentTv).setEmojiSize(WindowUtil.getInstance().dip2px(mContext, 15)).build();
            } else {
                contentTv.setText(displayContent);
            }
        } else {
            helper.setGone(R.id.draftTv, true);
            contentTv.setText(draftText);
            new RichTextBuilder(mContext).setContent(draftText).setTextView(contentTv).setEmojiSize(WindowUtil.getInstance().dip2px(mContext, 15)).build();

        }

        // Lets the adapter's child-click listener receive taps on the row.
        helper.addOnClickListener(R.id.contentLayout);

        // 依附于所点击的View
        final XPopup.Builder builder = new XPopup.Builder(mContext).watchView(helper.getView(R.id.contentLayout));
        builder.hasShadowBg(false);
        helper.getView(R.id.contentLayout).setOnLongClickListener((v) -> {
            // Menu positions are 0 for the read/unread toggle, 1 for pin/unpin and 2 for delete;
            // the first two labels follow the row's current unread count and stick state.
            List data = Arrays.asList(item.unread_count > 0 ? mContext.getString(R.string.marked_read) : mContext.getString(R.string.marked_unread), item.liMChannel.stick == 1 ? mContext.getString(R.string.untop_chat) : mContext.getString(R.string.top_chat), mContext.getString(R.string.delete_msg));
            builder.asCustom(new ListAttachView(mContext, data, (content, position) -> {
                if (iItemMenuClick != null) {
                    iItemMenuClick.onClick(position, item);
                }
            })).show();
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        });

        // 群助手的头像和普通用户的不同
        if (item.liMChannel.channel_type == LiMChannelType.PERSONAL && (item.liMChannel.extraMap != null && item.liMChannel.extraMap.containsKey("systemFlag") && (int) item.liMChannel.extraMap.get("systemFlag") == 1)) {
            imageView.setCornerRadius(WindowUtil.getInstance().dip2px(mContext, 4));
        } else {
            imageView.setCornerRadius(WindowUtil.getInstance().dip2px(mContext, 20));
        }
    }

    public interface IItemMenuClick {
        void onClick(int position, LiMUIConversationMsg item);
    }

    /**
     * Replaces any previously set listener rather than adding a second one.
     */
    public void addIItemMenuClick(IItemMenuClick iItemMenuClick) {
        this.iItemMenuClick = iItemMenuClick;
    }

}
