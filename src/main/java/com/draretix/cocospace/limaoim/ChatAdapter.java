/*
 * Binds chat messages to list rows. The constructor maps each UIContentType to a row layout and
 * registers a listener on the shared Player singleton. convert first fills the avatar and
 * sender-name views that a layout may contain, then hands the rest of the row to a per-type method
 * on the DranoNorContentUtils singleton, passing the listeners set through the setters. The audio
 * listener clears every item's isPlaying flag and refreshes the list, and after a completed
 * playback it starts the first unread received voice message. Group type, group avatar and
 * nickname visibility are read on each bind.
 */
package com.draretix.cocospace.limaoim;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.limaoim.audio.AudioManager;
import com.draretix.cocospace.limaoim.audio.OnMediaPlayerListener;
import com.draretix.cocospace.limaoim.audio.Player;
import com.draretix.cocospace.limaoim.entity.UIChatMsgEntity;
import com.draretix.cocospace.limaoim.manager.DranoNorContentUtils;
import com.draretix.cocospace.limaoim.msgmodel.AudioMsgModel;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.utils.TimeUtils;
import com.draretix.cocospace.view.PlayRecordView;
import com.dranonor.im.limaoimlib.message.type.LiMChannelType;
import com.makeramen.roundedimageview.RoundedImageView;
import com.shuyu.textutillib.RichTextView;

import java.util.List;

/**
 * Each item's getItemType result picks one of the layouts registered in the constructor, and
 * convert switches on the same value to fill that layout's views.
 */
public class ChatAdapter extends BaseMultiItemQuickAdapter<UIChatMsgEntity, BaseViewHolder> {

  private DranoNorContentUtils.IImgClickListener iImgClickListener;//图片点击 事件
  private DranoNorContentUtils.IMenuListener iMenuListener;// 消息事件
  private IAvatarClick iAvatarClick;//头像点击
  /**
   * Compared only against 10000 in convert; the default 0 never selects the group-avatar branch.
   */
  private int groupType;
  /**
   * Used only when groupType is 10000 and this string is non-empty.
   */
  private String groupAvatar;
  /**
   * Starts true; for group messages this value alone decides whether recvNameTv is visible.
   */
  private boolean showNickName = true;

  /**
   * send_expo_info and recv_expo_info reuse the personal-info layouts, so setExpoInfoData works
   * with the same view ids (contentLayout, cardAvatarIv, userNameTv, introductionTv) as the
   * personal-info rows.
   */
  public ChatAdapter(List<UIChatMsgEntity> data) {
    super(data);

        /*
         * 本地类型直接显示
         */
    addItemType(UIContentType.msg_prompt_newmsg, R.layout.chat_item_unread_msg_line);
    // The time prompt and system rows share one layout, and both write only to contentTv.
    addItemType(UIContentType.msg_prompt_time, R.layout.chat_item_sys_msg);
    addItemType(UIContentType.system, R.layout.chat_item_sys_msg);

        /*
         * 发送的消息
         */
    //发送的文字消息
    addItemType(UIContentType.send_text, R.layout.chat_item_send_text);
    //发送的表情消息
    addItemType(UIContentType.send_gif, R.layout.chat_item_send_gif);

        /*
         * 收到得消息
         */
    //收到的文本消息
    addItemType(UIContentType.recv_text, R.layout.chat_item_recv_text);
    //收到的表情消息
    addItemType(UIContentType.recv_gif, R.layout.chat_item_recv_gif);

    //收到的图片消息
    addItemType(UIContentType.recv_img, R.layout.chat_item_recv_img);
    //发送的图片消息
    addItemType(UIContentType.send_img, R.layout.chat_item_send_img);

        /*
         * 音频
         */
    addItemType(UIContentType.send_audio, R.layout.chat_item_send_audio);
    addItemType(UIContentType.recv_audio, R.layout.chat_item_recv_audio);

        /*
         * 展会
         */
    //收到的展会消息
    addItemType(UIContentType.recv_expo, R.layout.chat_item_recv_expo);
    //发送的展会消息
    addItemType(UIContentType.send_expo, R.layout.chat_item_send_expo);

        /*
         * 收到的名片消息
         */
    addItemType(UIContentType.recv_card, R.layout.chat_item_recv_card);
    //发送的名片消息
    addItemType(UIContentType.send_card, R.layout.chat_item_send_card);

  /*
   * 帖子
   */
    //  发送的帖子
    addItemType(UIContentType.send_note, R.layout.chat_item_send_note);
    //  收到的帖子
    addItemType(UIContentType.recv_note, R.layout.chat_item_recv_note);

  /*
   * 收到的福币名片
   */
    addItemType(UIContentType.recv_elec_card, R.layout.chat_item_recv_elec_card);
    //  发送福币名片
    addItemType(UIContentType.send_elec_card, R.layout.chat_item_send_elec_card);

  /*
   * 个人名片消息
   */
    //收个人名片消息
    addItemType(UIContentType.recv_personal_info, R.layout.chat_item_recv_personal_info);
    //发个人名片消息
    addItemType(UIContentType.send_personal_info, R.layout.chat_item_send_personal_info);

    //发展会信息消息
    addItemType(UIContentType.send_expo_info, R.layout.chat_item_send_personal_info);
    //收展会信息消息
    addItemType(UIContentType.recv_expo_info, R.layout.chat_item_recv_personal_info);

    //    圈子
    //收圈子
    addItemType(UIContentType.recv_circle, R.layout.chat_item_recv_circle);
    //发圈子
    addItemType(UIContentType.send_circle, R.layout.chat_item_send_circle);

    // The listener built here reads and refreshes this adapter's data, so playback callbacks
    // update these rows.
    addAudioPlay();
  }


  /**
   * The avatar and name sections run before the type switch, and only for layouts that contain
   * those views.
   */
  @Override
  protected void convert(BaseViewHolder helper, UIChatMsgEntity item) {

    // BaseViewHolder.getView returns null when the layout has no view with this id, so rows
    // without an avatar, such as time and system rows, skip this block.
    if (helper.getView(R.id.avatarIv) != null) {
      // With an empty from_uid, no avatar is loaded and no click listeners are attached.
      if (!TextUtils.isEmpty(item.liMMsg.from_uid)) {
        // Group type 10000, a non-empty groupAvatar and a sender whose role is 1 together show the
        // group avatar in place of the sender's own. With role 0, or groupType 0, the later
        // branches run.
        if(groupType == 10000 && !TextUtils.isEmpty(groupAvatar)
            && item.liMMsg.liMUserInfo != null  && item.liMMsg.liMUserInfo.role == 1) {
          GlideUtil.getInstance().showUserAvatar(mContext, NetAddress.getImageUrl(groupAvatar), (ImageView) helper.getView(R.id.avatarIv));
        } else {
          // Own messages take the photo from the logged-in user's Token info rather than from
          // liMUserInfo. The uid match ignores case.
          if (item.liMMsg.from_uid.equalsIgnoreCase(Token.getUid())) {
            GlideUtil.getInstance().showUserAvatar(mContext, NetAddress.getImageUrl(Token.getUserInfoBean1().getPhoto()), (ImageView) helper.getView(R.id.avatarIv));
          } else {
            // Other senders need liMUserInfo; when it is null, no image is requested for this
            // bind.
            if(item.liMMsg.liMUserInfo != null) {
              GlideUtil.getInstance().showUserAvatar(mContext, NetAddress.getImageUrl(item.liMMsg.liMUserInfo.avatar), (ImageView) helper.getView(R.id.avatarIv));
            }
          }
        }
        // Long click reports type 2 and a plain click reports type 1, both with the sender uid.
        // iAvatarClick must be set through setAvatarClick before a user can tap here, or the
        // lambda dereferences null.
        helper.getView(R.id.avatarIv).setOnLongClickListener(view -> {
          iAvatarClick.onClick(2, item.liMMsg.from_uid);
          return true;
        });

        helper.getView(R.id.avatarIv).setOnClickListener(view -> iAvatarClick.onClick(1, item.liMMsg.from_uid));
      }
    }
    // Only layouts with recvNameTv get a sender name.
    if (helper.getView(R.id.recvNameTv) != null) {
      // 群聊时显示发送者名称
      helper.setGone(R.id.recvNameTv, item.liMMsg.channel_type == LiMChannelType.GROUP);
      if (item.liMMsg.channel_type == LiMChannelType.GROUP) {
        if (item.liMMsg.liMUserInfo != null) {
          // A non-empty remark name wins over userName. For example, remark "" and userName "Li"
          // shows "Li".
          String remark = item.liMMsg.liMUserInfo.remarkName;
          helper.setText(R.id.recvNameTv, TextUtils.isEmpty(remark) ? item.liMMsg.liMUserInfo.userName : remark);
        }
        // setGone here takes visibility as true = shown, so this call overrides the earlier one
        // and the final state for group rows follows showNickName.
        helper.setGone(R.id.recvNameTv, showNickName);
      } else {
        // Rows outside group channels always hide the name.
        helper.setGone(R.id.recvNameTv, false);
      }
    }

    switch (item.getItemType()) {
      // The unread divider layout is static, so nothing is bound.
      case UIContentType.msg_prompt_newmsg:

        break;
      case UIContentType.msg_prompt_time:
        // The timestamp is in seconds and TimeUtils expects milliseconds; 60 becomes 60000. The
        // long literal makes the product long, so large second values cannot overflow int.
        helper.setText(R.id.contentTv,
            TimeUtils.getInstance().getTimeString(item.liMMsg.timestamp * 1000L));
        break;
      case UIContentType.system:
        // The text is set to uicontent first, then setSystemText receives the message type and raw
        // content for the same TextView and may replace it.
        helper.setText(R.id.contentTv, item.uicontent);
        DranoNorContentUtils.getInstance().setSystemText(mContext, item.liMMsg.type, (TextView) helper.getView(R.id.contentTv), item.liMMsg.content);
        break;
      case UIContentType.recv_text:
        DranoNorContentUtils.getInstance().setRecvText(iMenuListener, item.liMMsg, mContext, (RichTextView) helper.getView(R.id.contentTv));
        break;

      case UIContentType.send_text:
        // Send-side methods also receive sendStatusIv, which recv variants lack.
        DranoNorContentUtils.getInstance().setSendText(iMenuListener, item.liMMsg, mContext, (RichTextView) helper.getView(R.id.contentTv), (ImageView) helper.getView(R.id.sendStatusIv));
        break;
      case UIContentType.recv_gif:
        DranoNorContentUtils.getInstance().setGifMsg(iMenuListener, item.liMMsg, mContext, (ImageView) helper.getView(R.id.gifIv));
        break;
      case UIContentType.send_gif:
        DranoNorContentUtils.getInstance().setSendGif(iMenuListener, item.liMMsg, mContext, (ImageView) helper.getView(R.id.sendStatusIv), (ImageView) helper.getView(R.id.gifIv));
        break;
      case UIContentType.recv_img:
        DranoNorContentUtils.getInstance().setRecvImg(iMenuListener, iImgClickListener, item.liMMsg, mContext, (ImageView) helper.getView(R.id.imageView));
        break;
      case UIContentType.send_img:
        DranoNorContentUtils.getInstance().setSendImg(iMenuListener, iImgClickListener, item.liMMsg, mContext, (ImageView) helper.getView(R.id.imageView), helper.getView(R.id.imageLayout), (ImageView) helper.getView(R.id.sendStatusIv));
        break;
      case UIContentType.recv_audio:
        // Audio branches pass the whole UIChatMsgEntity instead of liMMsg, unlike the other
        // branches.
        DranoNorContentUtils.getInstance().setRecvAudio(iMenuListener, mContext, item, (TextView) helper.getView(R.id.timeTv), (RelativeLayout) helper.getView(R.id.audioLayout), (PlayRecordView) helper.getView(R.id.playRecordView), (ImageView) helper.getView(R.id.receivedReadStatusIv));
        break;
      case UIContentType.send_audio:
        DranoNorContentUtils.getInstance().setSendAuido(iMenuListener, mContext, item, (TextView) helper.getView(R.id.timeTv), (RelativeLayout) helper.getView(R.id.audioLayout), (PlayRecordView) helper.getView(R.id.playRecordView), (ImageView) helper.getView(R.id.sendStatusIv));
        break;
      case UIContentType.recv_card:
        // Received and sent cards use separate methods, and only the sent one takes a status view.
        DranoNorContentUtils.getInstance().setCardData(iMenuListener,mContext,helper.getView(R.id.contentLayout),item.liMMsg, (RoundedImageView) helper.getView(R.id.cardAvatarIv),
                (TextView) helper.getView(R.id.userNameTv),(TextView) helper.getView(R.id.companyNameTv),
                (TextView) helper.getView(R.id.positionTv), (TextView) helper.getView(R.id.userNameTv1));
        break;
      case UIContentType.send_card:
        DranoNorContentUtils.getInstance().setSendCardData(iMenuListener,mContext,helper.getView(R.id.contentLayout),item.liMMsg, (RoundedImageView) helper.getView(R.id.cardAvatarIv),
                (TextView) helper.getView(R.id.userNameTv),(TextView) helper.getView(R.id.companyNameTv),
                (TextView) helper.getView(R.id.positionTv), (TextView) helper.getView(R.id.userNameTv1),
                (ImageView) helper.getView(R.id.sendStatusIv));
        break;
      case UIContentType.send_expo:
        DranoNorContentUtils.getInstance().setSendExpo(iMenuListener,mContext,item.liMMsg,helper.getView(R.id.contentLayout),
                (RoundedImageView) helper.getView(R.id.authorAvatarIv),
                (TextView) helper.getView(R.id.authorNameTv),
                (TextView) helper.getView(R.id.titleTv),
                (RichTextView)helper.getView(R.id.contentTv),
                (ImageView) helper.getView(R.id.converIv), (ImageView) helper.getView(R.id.sendStatusIv));
        break;
      case UIContentType.recv_expo:
        DranoNorContentUtils.getInstance().setRecvExpo(iMenuListener, mContext, item.liMMsg, helper.getView(R.id.contentLayout),
                (RoundedImageView) helper.getView(R.id.authorAvatarIv),
                (TextView) helper.getView(R.id.authorNameTv),
                (TextView) helper.getView(R.id.titleTv),
                (RichTextView) helper.getView(R.id.contentTv),(ImageView) helper.getView(R.id.converIv));
        break;

      // Notes, elec cards, personal info, expo info and circles each use one shared method for
      // both directions; the send case passes sendStatusIv.
      case UIContentType.send_note:
        DranoNorContentUtils.getInstance().setNoteData(iMenuListener,mContext,helper.getView(R.id.contentLayout),item.liMMsg,
                (RoundedImageView) helper.getView(R.id.authorAvatarIv),
                (TextView) helper.getView(R.id.authorNameTv),
                (RichTextView) helper.getView(R.id.contentTv)
                ,(TextView) helper.getView(R.id.titleTv),(ImageView) helper.getView(R.id.converIv), (ImageView) helper.getView(R.id.sendStatusIv));
        break;
      // Passing null as the status view is how the shared method is given the received variant.
      case UIContentType.recv_note:
        DranoNorContentUtils.getInstance().setNoteData(iMenuListener,mContext,helper.getView(R.id.contentLayout),item.liMMsg,
                (RoundedImageView) helper.getView(R.id.authorAvatarIv),
                (TextView) helper.getView(R.id.authorNameTv),
                (RichTextView) helper.getView(R.id.contentTv)
                ,(TextView) helper.getView(R.id.titleTv),(ImageView) helper.getView(R.id.converIv),null);
        break;

      case UIContentType.recv_elec_card:
        // Received elec cards pass null where the send case passes sendStatusIv.
        DranoNorContentUtils.getInstance().setElecCardData(iMenuListener,mContext,helper.getView(R.id.contentLayout),item.liMMsg, (RoundedImageView) helper.getView(R.id.cardAvatarIv),
                (TextView) helper.getView(R.id.userNameTv),(TextView) helper.getView(R.id.companyNameTv),
                (TextView) helper.getView(R.id.positionTv), null);
        break;
      case UIContentType.send_elec_card:
        DranoNorContentUtils.getInstance().setElecCardData(iMenuListener,mContext,helper.getView(R.id.contentLayout),item.liMMsg, (RoundedImageView) helper.getView(R.id.cardAvatarIv),
                (TextView) helper.getView(R.id.userNameTv),(TextView) helper.getView(R.id.companyNameTv),
                (TextView) helper.getView(R.id.positionTv), (ImageView) helper.getView(R.id.sendStatusIv));
        break;
      case UIContentType.send_personal_info:
        DranoNorContentUtils.getInstance().setPersonalInfoData(iMenuListener,mContext,helper.getView(R.id.contentLayout),item.liMMsg, (RoundedImageView) helper.getView(R.id.cardAvatarIv),
                (TextView) helper.getView(R.id.userNameTv),(TextView) helper.getView(R.id.introductionTv),
                (ImageView) helper.getView(R.id.sendStatusIv));
        break;
      case UIContentType.recv_personal_info:
        // Same view set as send_personal_info, but with no status view.
        DranoNorContentUtils.getInstance().setPersonalInfoData(iMenuListener,mContext,helper.getView(R.id.contentLayout),item.liMMsg, (RoundedImageView) helper.getView(R.id.cardAvatarIv),
                (TextView) helper.getView(R.id.userNameTv),(TextView) helper.getView(R.id.introductionTv),
                null);
        break;
      case UIContentType.send_expo_info:
        DranoNorContentUtils.getInstance().setExpoInfoData(iMenuListener,mContext,helper.getView(R.id.contentLayout),item.liMMsg, (RoundedImageView) helper.getView(R.id.cardAvatarIv),
                (TextView) helper.getView(R.id.userNameTv),(TextView) helper.getView(R.id.introductionTv),
                (ImageView) helper.getView(R.id.sendStatusIv));
        break;
      case UIContentType.recv_expo_info:
        // Expo info reuses the personal-info view ids, matching the layout registered in the
        // constructor.
        DranoNorContentUtils.getInstance().setExpoInfoData(iMenuListener,mContext,helper.getView(R.id.contentLayout),item.liMMsg, (RoundedImageView) helper.getView(R.id.cardAvatarIv),
                (TextView) helper.getView(R.id.userNameTv),(TextView) helper.getView(R.id.introductionTv),
                null);
        break;
      case UIContentType.send_circle:
        DranoNorContentUtils.getInstance().setCircleData(iMenuListener,mContext,helper.getView(R.id.contentLayout),item.liMMsg, (ImageView) helper.getView(R.id.circleLogoIv),
                (TextView) helper.getView(R.id.nameTv),(TextView) helper.getView(R.id.descTv),
                (ImageView) helper.getView(R.id.sendStatusIv));
        break;
      case UIContentType.recv_circle:
        // Circle rows use circleLogoIv, nameTv and descTv instead of the card ids.
        DranoNorContentUtils.getInstance().setCircleData(iMenuListener,mContext,helper.getView(R.id.contentLayout),item.liMMsg, (ImageView) helper.getView(R.id.circleLogoIv),
                (TextView) helper.getView(R.id.nameTv),(TextView) helper.getView(R.id.descTv),
                null);
        break;
    }
  }

  /**
   * 添加语音播放
   */
  private void addAudioPlay() {
    // onSeekComplete is left empty; only failure and completion change row state.
    Player.getInstance().SetOnMediaPlayerListener(new OnMediaPlayerListener() {

      @Override
      public void onSeekComplete(int id, int position, int min, int second) {

      }

      /*
      播放错误
       */
      @Override
      public void onFail(String error) {
        // A failure clears the flag on every item, not just the failed one, and then redraws every
        // row.
        for (int i = 0, size = getData().size(); i < size; i++) {
          getData().get(i).isPlaying = false;
        }

        notifyDataSetChanged();
      }

      @Override
      public void onPlayComplete() {
        for (int i = 0, size = getData().size(); i < size; i++) {
          getData().get(i).isPlaying = false;
        }

        // The redraw happens before the next message starts, so the finished row drops its playing
        // state first.
        notifyDataSetChanged();

        // 自动播放下一条未读的收到语音
        for (int i = 0, size = getData().size(); i < size; i++) {
          if (getData().get(i).getItemType() == UIContentType.recv_audio) {
            AudioMsgModel audioMsgModel = (AudioMsgModel) getData().get(i).liMMsg.baseContentMsgModel;
            if (audioMsgModel != null && !audioMsgModel.isRead) {
              AudioManager.getInstance().playAudio(getData().get(i).liMMsg);
              // The return ensures that at most one message starts per completion.
              return;
            }
          }
        }
      }
    });
  }

  /**
   * Does nothing unless the Player reports it is playing; otherwise it stops playback, clears all
   * flags and redraws.
   */
  void stopPlayRecord() {
    if (Player.getInstance().GetIsPlaying()) {
      Player.getInstance().Stop();
      for (int i = 0, size = getData().size(); i < size; i++) {
        getData().get(i).isPlaying = false;
      }

      notifyDataSetChanged();

    }
  }

  /**
   * Counts items by localType rather than item type, covering only the unread divider and time
   * prompts. For example, five rows containing one time prompt and one divider give 2.
   */
  int getLocatTypeCount() {
    int s = 0;
    for (int i = 0, size = getData().size(); i < size; i++) {
      if (getData().get(i).localType == UIContentType.msg_prompt_newmsg
          || getData().get(i).localType == UIContentType.msg_prompt_time) {
        s++;
      }
    }
    return s;
  }

  /**
   * Stored for the next bind; already drawn rows keep the listener they were bound with.
   */
  void setiImgClickListener(DranoNorContentUtils.IImgClickListener iImgClickListener) {
    this.iImgClickListener = iImgClickListener;
  }

  /**
   * Like the image listener, this takes effect only on rows bound after the call.
   */
  void setIMenuListener(DranoNorContentUtils.IMenuListener iMenuListener) {
    this.iMenuListener = iMenuListener;
  }


  /**
   * convert calls onClick with type 1 for a tap and type 2 for a long press, with the sender uid
   * as id.
   */
  interface IAvatarClick {
    void onClick(int type, String id);
  }

  /**
   * Must be set before any avatar is tapped.
   */
  void setAvatarClick(IAvatarClick click) {
    this.iAvatarClick = click;
  }

  /**
   * Does not refresh rows; the value is read the next time a row is bound.
   */
  public void setGroupAvatar(String groupAvatar) {
    this.groupAvatar = groupAvatar;
  }

  /**
   * Only 10000 changes avatar choice in convert; like setGroupAvatar, no refresh happens here.
   */
  public void setGroupType(int groupType) {
    this.groupType = groupType;
  }

  /**
   * Unlike the other setters, this redraws every row at once, so name visibility updates
   * immediately.
   */
  public void showNickName(boolean show) {
    this.showNickName = show;
    notifyDataSetChanged();
  }
}
