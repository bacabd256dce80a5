/*
 * Fills chat-message views from IM message objects: each setter casts the message's content model
 * to one concrete model type, writes its fields into the supplied views, and wires a tap that
 * opens a matching detail screen. Every content setter routes the bubble through addLongClick so a
 * long press hands a menu built for that message to the caller's IMenuListener. The send variants
 * also call setSendStatus, which picks a loading, failure or hidden state from the message status
 * and posts a resend event when the icon is tapped. getShowContent turns a content type into a
 * one-line summary, and setSystemText shows that summary. The single shared instance has no
 * fields, so each result depends only on the arguments passed in.
 */
package com.draretix.cocospace.limaoim.manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.R;
import com.draretix.cocospace.circle.CircleDetailActivity;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.expo.article.ArticleDetailActivity;
import com.draretix.cocospace.expo.detail.ExpoDetailActivity;
import com.draretix.cocospace.expo.dynamic.DynamicDetailActivity;
import com.draretix.cocospace.glide.GlideRequestOptions;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.limaoim.ContentType;
import com.draretix.cocospace.limaoim.audio.AudioManager;
import com.draretix.cocospace.limaoim.entity.UIChatMsgEntity;
import com.draretix.cocospace.limaoim.msgmodel.AudioMsgModel;
import com.draretix.cocospace.limaoim.msgmodel.CardMsgModel;
import com.draretix.cocospace.limaoim.msgmodel.CircleMsgModel;
import com.draretix.cocospace.limaoim.msgmodel.ElectronicCardMsgModel;
import com.draretix.cocospace.limaoim.msgmodel.ExpoInfoMsgModel;
import com.draretix.cocospace.limaoim.msgmodel.ExpoMsgModel;
import com.draretix.cocospace.limaoim.msgmodel.GifMsgModel;
import com.draretix.cocospace.limaoim.msgmodel.ImgAttachmentModel;
import com.draretix.cocospace.limaoim.msgmodel.ImgMsgModel;
import com.draretix.cocospace.limaoim.msgmodel.NoteMsgModel;
import com.draretix.cocospace.limaoim.msgmodel.PersonalInfoMsgModel;
import com.draretix.cocospace.limaoim.msgmodel.TextMsgModel;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.notes.NoteDetailActivity;
import com.draretix.cocospace.notes.NoteImgDetailActivity;
import com.draretix.cocospace.product.ProductDetailActivity;
import com.draretix.cocospace.user.PersonalDetailActivity;
import com.draretix.cocospace.utils.ImageUtils;
import com.draretix.cocospace.utils.StringUtils;
import com.draretix.cocospace.utils.WindowUtil;
import com.draretix.cocospace.view.PlayRecordView;
import com.draretix.cocospace.view.menu.MenuItem;
import com.draretix.cocospace.webview.WebviewActivity;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.dranonor.im.limaoimlib.entity.LiMMsg;
import com.dranonor.im.limaoimlib.message.type.LiMMsgContentType;
import com.dranonor.im.limaoimlib.protocol.LiMBaseContentMsgModel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.shuyu.textutillib.RichTextBuilder;
import com.shuyu.textutillib.RichTextView;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 封装消息内容ui
public class DranoNorContentUtils {


    /**
     * Returns the one shared instance held by the nested holder class; the JVM runs the holder's
     * static initializer once, on first access, so every call returns the same object.
     */
    public static DranoNorContentUtils getInstance() {
        return DranoNorContentUtilsBinder.dranoNorContentUtils;
    }

    /**
     * Holder class whose static field is created only when getInstance first touches it, which
     * defers construction until then.
     */
    private static class DranoNorContentUtilsBinder {
        private static DranoNorContentUtils dranoNorContentUtils = new DranoNorContentUtils();
    }

    /**
     * Private so the holder's instance is the only one; there is no state to set up.
     */
    private DranoNorContentUtils() {
    }

    /**
     * Shows a summary built by getShowContent; when that summary is empty, for example for a
     * content type the switch does not list or a system message whose JSON fails to parse, the
     * unknown-message-type string is shown.
     */
    public void setSystemText(Context context, int contentType, TextView txtContent, String content) {
        String lastText = getShowContent(contentType, context, content);
        if (!TextUtils.isEmpty(lastText)) {
            txtContent.setText(lastText);
        } else {
            txtContent.setText(R.string.unknown_message_type);
        }
    }

    /**
     * Renders a text message in three passes on the same view: plain text, then rich formatting
     * for mentions, links, topics and emoji, then clickable links that open WebviewActivity with
     * the tapped text under the "url" extra. The message's content model must be a TextMsgModel,
     * because the cast is unchecked.
     */
    public void setText(IMenuListener listener, Context context,  RichTextView richTextView, LiMMsg liMMsg) {
        TextMsgModel textMsgModel = (TextMsgModel) liMMsg.baseContentMsgModel;
        richTextView.setText(textMsgModel.content);
        new RichTextBuilder(context)
                .setContent(textMsgModel.content)
                .setAtColor(Color.RED)
                .setLinkColor(Color.BLUE)
                .setTopicColor(Color.YELLOW)
                .setTextView(richTextView)
                .setEmojiSize(WindowUtil.getInstance().dip2px(context, 25f))
                .build();
        // The lambda receives the tapped link text and passes it unchanged as the "url" extra, so
        // whatever getExampleLinks marks as a link is what the web view loads.
        List<Link> linkList = StringUtils.getExampleLinks(context, textMsgModel.content, (clickedText) -> {
            Intent intent = new Intent(context, WebviewActivity.class);
            intent.putExtra("url",clickedText);
            context.startActivity(intent);
        });
        // Links are attached only when at least one was found, so plain messages skip the
        // LinkBuilder pass.
        if (linkList != null && linkList.size() > 0) {
            LinkBuilder.on(richTextView).addLinks(linkList).build();
        }
        // Long press is added last, after both builders have worked on the same view.
        addLongClick(listener, context,liMMsg, richTextView);
    }

    /**
     * Received text differs from sent text only in having no status icon, so it delegates straight
     * to setText.
     */
    public void setRecvText(IMenuListener listener, LiMMsg msgBean, Context context, RichTextView txtContent) {
        setText(listener, context, txtContent, msgBean);
    }

    /**
     * Text is drawn first, then the send-status icon is set from the same message.
     */
    public void setSendText(IMenuListener listener, LiMMsg liMMsg, Context context, RichTextView txtContent, ImageView imgSendStatus) {
        setText(listener, context, txtContent, liMMsg);
        setSendStatus(context, liMMsg, imgSendStatus);
    }

    /**
     * Returns without touching the view unless the message carries a content model of the GIF
     * type, so a mismatched message leaves the previous image in place.
     */
    public void setGifMsg(IMenuListener listener, LiMMsg msgBean, Context context, ImageView imgSpeak) {
        if (msgBean == null || msgBean.baseContentMsgModel == null || msgBean.baseContentMsgModel.type != LiMMsgContentType.GIF) {
            return;
        }

        GifMsgModel gifMessageContent = (GifMsgModel) msgBean.baseContentMsgModel;
        String imgUrl = gifMessageContent.url;

        if (!TextUtils.isEmpty(imgUrl)) {
            // Any URL beginning with "http" (https too) is loaded as is; anything else is treated
            // as a path relative to the sticker base URL, e.g. "a/b.gif" becomes
            // getBaseStickerUrl() + "a/b.gif".
            if (imgUrl.startsWith("http")) {
                Glide.with(context).asGif()
                        .load(imgUrl)
                        .apply(GlideRequestOptions.getInstance().normalRequestOption())
                        .into(imgSpeak);
            } else {
                Glide.with(context).asGif()
                        .load(NetAddress.getBaseStickerUrl() + imgUrl)
                        .apply(GlideRequestOptions.getInstance().normalRequestOption())
                        .into(imgSpeak);
            }
        } else {
            // An empty URL shows the emoji icon instead of leaving the view blank.
            imgSpeak.setImageResource(R.mipmap.icon_emoji);
        }
        // Long press is attached even when the early return did not fire and the URL was empty, so
        // the placeholder still opens the menu.
        addLongClick(listener, context, msgBean, imgSpeak);
    }

    /**
     * The GIF is drawn before the status icon; both read the same message.
     */
    public void setSendGif(IMenuListener listener, LiMMsg liMMsg, Context context, ImageView imgSendStatus, ImageView imgSpeak) {
        setGifMsg(listener, liMMsg, context, imgSpeak);
        setSendStatus(context, liMMsg, imgSendStatus);
    }

    /**
     * All four arguments checked here must be non-null, otherwise nothing is drawn; there is no
     * send-status icon and no outer container for received images.
     */
    public void setRecvImg(IMenuListener listener, IImgClickListener clickListener, LiMMsg msg, Context context, ImageView imgShow) {
        if(msg != null && msg.baseContentMsgModel != null && imgShow != null && context != null){
            setImageViewSize(listener, clickListener, context, msg, imgShow, null);
        }
    }

    /**
     * Status is set before the image so the icon updates even if setImageViewSize returns early
     * for a missing attachment.
     */
    public void setSendImg(IMenuListener listener, IImgClickListener clickListener, LiMMsg msg, Context context,
                           ImageView imgShow, View llShow, ImageView imgSendStatus) {
        if(msg != null && msg.baseContentMsgModel != null && imgShow != null && context != null){
            setSendStatus(context, msg, imgSendStatus);
            setImageViewSize(listener, clickListener, context, msg, imgShow, llShow);
        }
    }

    /**
     * Sizes the image view from the attachment's stored width and height, picks a source, loads
     * it, and wires long press and tap. The result is the view resized to the pair returned by
     * getImageWidthAndHeightToTalk, where index 0 is width and index 1 is height.
     */
    private void setImageViewSize(IMenuListener listener, IImgClickListener clickListener, Context context, LiMMsg msgBean, ImageView imgShow, View llShow) {
        ImgMsgModel imgMsgModel = (ImgMsgModel) msgBean.baseContentMsgModel;
        ImgAttachmentModel attachmentModel = (ImgAttachmentModel) (imgMsgModel).attachmentModel;
        ViewGroup.LayoutParams params = imgShow.getLayoutParams();
        // With no attachment there is no size or URL to use, so the view keeps its current size
        // and image and gets no listeners.
        if (attachmentModel == null) {
            return;
        }
        int[] wh = ImageUtils.getInstance().getImageWidthAndHeightToTalk(attachmentModel.width, attachmentModel.height);
        params.height = wh[1];
        params.width = wh[0];
        imgShow.setLayoutParams(params);

        String imgUrl;
        // A local file path wins only when that file still exists on disk; otherwise, or when no
        // path is stored, the remote file URL from getImageUrl is used, so a sent image whose
        // local copy was removed still displays.
        if (!TextUtils.isEmpty(attachmentModel.fileLocalPath)) {
            String name = attachmentModel.fileLocalPath;
            File file = new File(name);
            if (!file.exists()) {
                imgUrl = NetAddress.getImageUrl(attachmentModel.fileUrl);
            } else {
                imgUrl = attachmentModel.fileLocalPath;
            }
        } else {
            imgUrl = NetAddress.getImageUrl(attachmentModel.fileUrl);
        }
        Log.e("显示URL：", imgUrl + "|");
        GlideUtil.getInstance().showImg(context, imgUrl, imgShow);
        addLongClick(listener, context, msgBean, imgShow);
        // The tap passes the exact URL or path that was loaded, so the viewer opens the same
        // source; clickListener is called without a null check, so callers must supply one.
        imgShow.setOnClickListener(v -> {
            clickListener.onClick(imgShow, imgUrl);
        });
        // The outer container, when given, gets the same width and height as the image; its layout
        // params are cast to LinearLayout.LayoutParams, so its parent must be a LinearLayout.
        if (llShow != null) {
            LinearLayout.LayoutParams llLayout = (LinearLayout.LayoutParams) llShow.getLayoutParams();
            llLayout.height = wh[1];
            llLayout.width = wh[0];
            llShow.setLayoutParams(llLayout);
        }
    }

    /**
     * Receives the tapped image view and the source string chosen by setImageViewSize, either a
     * local file path or a remote URL.
     */
    public interface IImgClickListener {
        void onClick(ImageView imgShow, String imgUrl);
    }

    /**
     * Shows the duration, sizes the bubble by length, syncs the playback animation with the
     * entity's isPlaying flag, and routes taps to AudioManager. The isSend flag is inverted before
     * reaching PlayRecordView, so it receives true for received messages.
     */
    private void setAudio(IMenuListener listener, boolean isSend, Context context, UIChatMsgEntity uiChatMsgEntity, TextView txtTime, RelativeLayout rllAudio, PlayRecordView playRecordView) {
        if (listener == null || uiChatMsgEntity == null) {
            return;
        }
        LiMMsg muliMMsg = uiChatMsgEntity.liMMsg;
        AudioMsgModel content = (AudioMsgModel) muliMMsg.baseContentMsgModel;
        // The duration is shown followed by two single quotes, e.g. 12 becomes "12''".
        txtTime.setText(content.timeTrad + "''");

        // Replaces the bubble's layout params with new LinearLayout params, so its parent must be
        // a LinearLayout; width comes from getSoundBgWidth and height wraps content.
        rllAudio.setLayoutParams(new LinearLayout.LayoutParams(getSoundBgWidth(content.timeTrad, context), ViewGroup.LayoutParams.WRAP_CONTENT));

        // The animation state is set on every bind from the entity's flag, so a recycled view does
        // not keep animating for a message that is not playing.
        if (uiChatMsgEntity.isPlaying) {
            playRecordView.startPlay(!isSend);
        } else {
            playRecordView.stopPlay(!isSend);
        }
        // Playback is handed the whole message, so AudioManager decides what to play or stop.
        playRecordView.setOnClickListener((View view) -> {
            AudioManager.getInstance().playAudio(muliMMsg);
        });
        // Both the bubble and the play view get the long press, so pressing either opens the same
        // menu.
        addLongClick(listener, context, muliMMsg, rllAudio);
        addLongClick(listener, context,muliMMsg, playRecordView);
    }

    /**
     * Status is set before the audio binding; setAudio's null checks come after uiChatMsgEntity
     * has already been read here.
     */
    public void setSendAuido(IMenuListener listener, Context context, UIChatMsgEntity uiChatMsgEntity, TextView txtTime, RelativeLayout rllAudio, PlayRecordView playRecordView, ImageView imgSendStatus) {
        setSendStatus(context, uiChatMsgEntity.liMMsg, imgSendStatus);
        setAudio(listener, true, context, uiChatMsgEntity, txtTime, rllAudio, playRecordView);
    }

    /**
     * The unread marker is visible when the audio model reports isRead false or when there is no
     * content model; it is hidden only for a model marked read.
     */
    public void setRecvAudio(IMenuListener listener, Context context, UIChatMsgEntity uiChatMsgEntity, TextView txtTime, RelativeLayout rllAudio, PlayRecordView playRecordView, ImageView imgRecvStatus) {
        LiMBaseContentMsgModel baseContentMsgModel = uiChatMsgEntity.liMMsg.baseContentMsgModel;
        if (baseContentMsgModel != null) {
            imgRecvStatus.setVisibility(((AudioMsgModel) uiChatMsgEntity.liMMsg.baseContentMsgModel).isRead ? View.GONE : View.VISIBLE);
        }else {
            imgRecvStatus.setVisibility(View.VISIBLE);
        }
        setAudio(listener, false, context, uiChatMsgEntity, txtTime, rllAudio, playRecordView);
    }

    /**
     * Received expo cards have no status icon, so this only forwards to setExpoData.
     */
    public void setRecvExpo(IMenuListener listener, Context context, LiMMsg liMMsg, View llExpo, RoundedImageView imgAvatar, TextView txtAuthorName, TextView txtTitle, RichTextView txtContent, ImageView imgExpoImg) {
        setExpoData(listener, context, llExpo, liMMsg, imgAvatar, txtAuthorName, txtTitle, txtContent, imgExpoImg);
    }

    /**
     * Status first, then the card content, both from the same message.
     */
    public void setSendExpo(IMenuListener listener, Context context, LiMMsg msg, View llExpo, RoundedImageView imgAvatar, TextView txtAuthorName, TextView txtTitle, RichTextView txtContent, ImageView imgExpoCover, ImageView imgSendStatus) {
        setSendStatus(context, msg, imgSendStatus);
        setExpoData(listener, context, llExpo, msg, imgAvatar, txtAuthorName, txtTitle, txtContent, imgExpoCover);
    }

    /**
     * Fills an expo card: cover image, author name, title, rich content and avatar, then a tap
     * that opens a screen chosen by expoType. Nothing is drawn when the message or its content
     * model is null.
     */
    public void setExpoData(IMenuListener listener, Context context, View llExpo, LiMMsg liMMsg, RoundedImageView imgAvatar, TextView txtAuthorName, TextView txtTitle, RichTextView txtContent, ImageView imgExpoCover) {
        if (liMMsg == null || liMMsg.baseContentMsgModel == null) {
            return;
        }
        ExpoMsgModel expoMsgModel = (ExpoMsgModel) liMMsg.baseContentMsgModel;

        if (!TextUtils.isEmpty(expoMsgModel.img)) {
            GlideUtil.getInstance().showImg(NetAddress.getImageUrl(expoMsgModel.img), imgExpoCover);
            imgExpoCover.setVisibility(View.VISIBLE);
        } else {
            imgExpoCover.setVisibility(View.GONE);
        }

        // The cover height is half of the screen width minus 120 dp; e.g. with a 1080 px width and
        // dip2px returning 360 for 120, the height is (1080 - 360) / 2 = 360. The height is set
        // even when the cover is hidden.
        ViewGroup.LayoutParams params = imgExpoCover.getLayoutParams();
        int scWidth = WindowUtil.getInstance().getScreenWidth() - WindowUtil.getInstance().dip2px(context, 120f);
        params.height = (scWidth) / 2;
        imgExpoCover.setLayoutParams(params);

        txtAuthorName.setText(expoMsgModel.authorName);
        txtTitle.setText(expoMsgModel.title);
        // The title view is hidden for an empty title so the card does not show a blank line.
        if (TextUtils.isEmpty(expoMsgModel.title)) {
            txtTitle.setVisibility(View.GONE);
        } else {
            txtTitle.setVisibility(View.VISIBLE);
        }

        new RichTextBuilder(context)
                .setContent(expoMsgModel.content)
                .setTextView(txtContent)
                .setEmojiSize(WindowUtil.getInstance().dip2px(context, 25f))
                .build();

        // Author type 1 loads a user avatar with 20 dp corners; every other type loads an
        // enterprise avatar with 4 dp corners.
        if (expoMsgModel.authorType == 1){
            GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(expoMsgModel.authorLogo), imgAvatar);
            imgAvatar.setCornerRadius(WindowUtil.getInstance().dip2px(MyApplication.getAppContext(),20f));
        }else {
            GlideUtil.getInstance().showEnterpriseAvatar(NetAddress.getImageUrl(expoMsgModel.authorLogo), imgAvatar);
            imgAvatar.setCornerRadius(WindowUtil.getInstance().dip2px(MyApplication.getAppContext(),4f));
        }

        // Type 5 opens ArticleDetailActivity and type 3 opens ProductDetailActivity, both with
        // infoId under "id"; any other type opens DynamicDetailActivity with infoId under
        // "parentId". These intents are built with the application context and started through
        // ActivityUtils, not through the passed context.
        llExpo.setOnClickListener(v -> {
            if(expoMsgModel.expoType == 5){
                Intent intent = new Intent(MyApplication.getAppContext(), ArticleDetailActivity.class);
                intent.putExtra("id", expoMsgModel.infoId);
                ActivityUtils.startActivity(intent);
            }else if(expoMsgModel.expoType == 3){
                Intent intent = new Intent(MyApplication.getAppContext(), ProductDetailActivity.class);
                intent.putExtra("id", expoMsgModel.infoId);
                ActivityUtils.startActivity(intent);
            }else {
                Intent intent = new Intent(MyApplication.getAppContext(), DynamicDetailActivity.class);
                intent.putExtra("parentId", expoMsgModel.infoId);
                ActivityUtils.startActivity(intent);
            }
        });

        addLongClick(listener, context, liMMsg, llExpo);
    }

    /**
     * Sets status before filling the card; setCardData checks for null afterwards.
     */
    public void setSendCardData(IMenuListener listener, Context context, View llCard, LiMMsg liMMsg, RoundedImageView imgAvatar, TextView txtTitle, TextView txtCompanyName, TextView txtPosition, TextView txtCardTitle, ImageView imgSendStatus){
        setSendStatus(context, liMMsg, imgSendStatus);
        setCardData(listener, context, llCard, liMMsg, imgAvatar, txtTitle, txtCompanyName, txtPosition, txtCardTitle);
    }

    /**
     * Fills a user-card bubble and opens PersonalDetailActivity with the card's uid on tap.
     */
    public void setCardData(IMenuListener listener, Context context, View llCard, LiMMsg liMMsg, RoundedImageView imgAvatar, TextView txtTitle, TextView txtCompanyName, TextView txtPosition, TextView txtCardTitle) {
        if (liMMsg == null || liMMsg.baseContentMsgModel == null) {
            return;
        }
        CardMsgModel cardMsgModel = (CardMsgModel) liMMsg.baseContentMsgModel;

        GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(cardMsgModel.headPortraitUrl), imgAvatar);

        // Both title views receive the same string: the user_card pattern with nickName filled
        // into its first placeholder.
        txtTitle.setText(MessageFormat.format(context.getString(R.string.user_card), cardMsgModel.nickName));
        txtCardTitle.setText(MessageFormat.format(context.getString(R.string.user_card), cardMsgModel.nickName));

        // Company and position each fall back to the "nothing" string when empty, so both lines
        // always show a label followed by a full-width colon.
        if (!TextUtils.isEmpty(cardMsgModel.enterpriseName)) {
            txtCompanyName.setText(context.getString(R.string.company) + "：" + cardMsgModel.enterpriseName);
        } else {
            txtCompanyName.setText(context.getString(R.string.company) + "：" + context.getString(R.string.nothing));
        }
        if (TextUtils.isEmpty(cardMsgModel.position)) {
            txtPosition.setText(context.getString(R.string.position) + "：" + context.getString(R.string.nothing));
        } else {
            txtPosition.setText(context.getString(R.string.position) + "：" + cardMsgModel.position);
        }

        llCard.setOnClickListener(v -> {
            Intent intent = new Intent(context, PersonalDetailActivity.class);
            intent.putExtra("uid", cardMsgModel.uid);
            context.startActivity(intent);
        });
        addLongClick(listener, context, liMMsg, llCard);
    }

    /**
     * Unlike the other card setters, status is set before the null check, so the icon updates even
     * for a message with no content model; passing null for imgSendStatus skips it on the receive
     * side.
     */
    public void setNoteData(IMenuListener listener, Context context, View llNote, LiMMsg liMMsg, RoundedImageView imgAvatar, TextView txtName, RichTextView txtContent, TextView txtTitle, ImageView imgContent, ImageView imgSendStatus) {
        if (imgSendStatus != null) {
            setSendStatus(context, liMMsg, imgSendStatus);
        }
        if (liMMsg == null || liMMsg.baseContentMsgModel == null) {
            return;
        }
        NoteMsgModel noteMsgModel = (NoteMsgModel) liMMsg.baseContentMsgModel;

        GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(noteMsgModel.avatar), imgAvatar);
        txtName.setText(noteMsgModel.name);
        // Content, title and image are each hidden when empty so the card shrinks to the fields
        // present.
        if (!TextUtils.isEmpty(noteMsgModel.content)) {
            // Emoji size and alignment are set before setRichText so the emoji in this text use
            // them.
            txtContent.setEmojiSize(WindowUtil.getInstance().dip2px(context, 23f));
            txtContent.setEmojiVerticalAlignment(2);
            txtContent.setRichText(noteMsgModel.content);
            txtContent.setVisibility(View.VISIBLE);
        } else {
            txtContent.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(noteMsgModel.title)) {
            txtTitle.setText(noteMsgModel.title);
            txtTitle.setVisibility(View.VISIBLE);
        } else {
            txtTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(noteMsgModel.img)) {
            GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(noteMsgModel.img), imgContent);
            imgContent.setVisibility(View.VISIBLE);
        } else {
            imgContent.setVisibility(View.GONE);
        }

        llNote.setOnClickListener(v -> {
            Intent intent;
            // Note type 0 opens NoteDetailActivity and any other value opens
            // NoteImgDetailActivity; both receive the note id and singleShow set to true.
            if (noteMsgModel.noteType == 0) {
                intent = new Intent(context, NoteDetailActivity.class);
            } else {
                intent = new Intent(context, NoteImgDetailActivity.class);
            }
            intent.putExtra("singleShow", true);
            intent.putExtra("noteId", noteMsgModel.noteId);
            context.startActivity(intent);
        });
        addLongClick(listener, context, liMMsg, llNote);
    }

    /**
     * Fills a circle card; here the null check comes before status, so a message without content
     * leaves the icon unchanged. A null imgSendStatus marks the receive side.
     */
    public void setCircleData(IMenuListener listener, Context context, View llCircle, LiMMsg liMMsg, ImageView imgLogo, TextView txtName, TextView txtDesc, ImageView imgSendStatus) {
        if (liMMsg == null || liMMsg.baseContentMsgModel == null) {
            return;
        }

        if (imgSendStatus != null) {
            setSendStatus(context, liMMsg, imgSendStatus);
        }

        CircleMsgModel circleMsgModel = (CircleMsgModel) liMMsg.baseContentMsgModel;
        if (circleMsgModel != null) {
            GlideUtil.getInstance().showImg(context, NetAddress.getImageUrl(circleMsgModel.logo), imgLogo);
            txtName.setText(circleMsgModel.name);
            txtDesc.setText(circleMsgModel.desc);
            // The tap opens CircleDetailActivity with circleId under "id".
            llCircle.setOnClickListener(v -> {
                Intent intent = new Intent(context, CircleDetailActivity.class);
                intent.putExtra("id", circleMsgModel.circleId);
                context.startActivity(intent);
            });
            addLongClick(listener, context, liMMsg, llCircle);
        }
    }

    /**
     * Same layout rules as setCardData but with the user_elec_card pattern and name in place of
     * nickName.
     */
    public void setElecCardData(IMenuListener listener, Context context, View llElecCard, LiMMsg liMMsg, RoundedImageView imgAvatar, TextView txtName, TextView txtCompanyName, TextView txtPosition, ImageView imgSendStatus) {
        if (liMMsg == null || liMMsg.baseContentMsgModel == null) {
            return;
        }
        if (imgSendStatus != null) {
            setSendStatus(context, liMMsg, imgSendStatus);
        }
        ElectronicCardMsgModel eleCardMsgMOdel = (ElectronicCardMsgModel) liMMsg.baseContentMsgModel;

        GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(eleCardMsgMOdel.headPortraitUrl), imgAvatar);
        txtName.setText(MessageFormat.format(context.getString(R.string.user_elec_card), eleCardMsgMOdel.name));
        if (!TextUtils.isEmpty(eleCardMsgMOdel.enterpriseName)) {
            txtCompanyName.setText(context.getString(R.string.company) + "：" + eleCardMsgMOdel.enterpriseName);
        } else {
            txtCompanyName.setText(context.getString(R.string.company) + "：" + context.getString(R.string.nothing));
        }
        if (TextUtils.isEmpty(eleCardMsgMOdel.position)) {
            txtPosition.setText(context.getString(R.string.position) + "：" + context.getString(R.string.nothing));
        } else {
            txtPosition.setText(context.getString(R.string.position) + "：" + eleCardMsgMOdel.position);
        }

        // Opens the personal detail screen with the card's uid and an "index" extra of 2.
        llElecCard.setOnClickListener(v -> {
            Intent intent = new Intent(context, PersonalDetailActivity.class);
            intent.putExtra("uid", eleCardMsgMOdel.uid);
            intent.putExtra("index", 2);
            context.startActivity(intent);
        });
        addLongClick(listener, context, liMMsg, llElecCard);
    }

    /**
     * Fills a personal-info card; the displayed name comes from getShowOneName given name,
     * nickName and an empty string, and the intro goes in the position view.
     */
    public void setPersonalInfoData(IMenuListener listener, Context context, View llPersonalInfo, LiMMsg liMMsg, RoundedImageView imgAvatar, TextView txtName, TextView txtPosition, ImageView imgSendStatus) {
        if (liMMsg == null || liMMsg.baseContentMsgModel == null) {
            return;
        }
        if (imgSendStatus != null) {
            setSendStatus(context, liMMsg, imgSendStatus);
        }

        PersonalInfoMsgModel personalInfoMsgModel = (PersonalInfoMsgModel) liMMsg.baseContentMsgModel;

        GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(personalInfoMsgModel.headPortraitUrl), imgAvatar);
        txtName.setText(StringUtils.getShowOneName(personalInfoMsgModel.name, personalInfoMsgModel.nickName, ""));
        txtPosition.setText(personalInfoMsgModel.intro);

        llPersonalInfo.setOnClickListener(v -> {
            Intent intent = new Intent(context, PersonalDetailActivity.class);
            intent.putExtra("uid", personalInfoMsgModel.uid);
            context.startActivity(intent);
        });
        addLongClick(listener, context,liMMsg, llPersonalInfo);
    }

    /**
     * Fills an expo-info card; corners are set to 4 dp before the image loads, and the tap opens
     * ExpoDetailActivity with ouid under "enterpriseId".
     */
    public void setExpoInfoData(IMenuListener listener, Context context, View llExpoInfo, LiMMsg liMMsg, RoundedImageView imgAvatar, TextView txtName, TextView txtPosition, ImageView imgSendStatus) {
        if (liMMsg == null || liMMsg.baseContentMsgModel == null) {
            return;
        }
        if (imgSendStatus != null) {
            setSendStatus(context, liMMsg, imgSendStatus);
        }

        ExpoInfoMsgModel expoInfoMsgModel = (ExpoInfoMsgModel) liMMsg.baseContentMsgModel;

        imgAvatar.setCornerRadius(WindowUtil.getInstance().dip2px(context,4f));
        GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(expoInfoMsgModel.headPortraitUrl), imgAvatar);
        txtName.setText(expoInfoMsgModel.enterpriseName);
        txtPosition.setText(expoInfoMsgModel.intro);

        llExpoInfo.setOnClickListener(v -> {
            Intent intent = new Intent(context, ExpoDetailActivity.class);
            intent.putExtra("enterpriseId", expoInfoMsgModel.ouid);
            context.startActivity(intent);
        });
        addLongClick(listener, context,liMMsg, llExpoInfo);
    }

    /**
     * Maps a content type to a short summary string: media and card types get a fixed resource
     * string, the listed system types are formatted from the JSON in content, and all others give
     * an empty string. Only the system branch reads content.
     */
    public String getShowContent(int contentType, Context context, String content) {
        String lastMsg;
        switch (contentType) {
            case LiMMsgContentType.PIC:
                lastMsg = context.getString(R.string.last_msg_image);
                break;
            case LiMMsgContentType.GIF:
                lastMsg = context.getString(R.string.last_msg_gif);
                break;
            case LiMMsgContentType.AUDIO:
                lastMsg = context.getString(R.string.last_msg_audio);
                break;
            case ContentType.expoMsg:
                lastMsg = context.getString(R.string.last_msg_expo);
                break;
            case ContentType.circleMsg:
                lastMsg = context.getString(R.string.last_msg_circle);
                break;
            case ContentType.cardMsg:
                lastMsg = context.getString(R.string.last_msg_card);
                break;
            case ContentType.electronicCardMsg:
                lastMsg = context.getString(R.string.last_msg_elec_card);
                break;
            case ContentType.personalInfoMsg:
                lastMsg = context.getString(R.string.last_msg_personal_info);
                break;
            case ContentType.noteMsg:
                lastMsg = context.getString(R.string.last_msg_note);
                break;
            // system notifications: "content" is a MessageFormat pattern filled with the names in "extra"
            case ContentType.createGroupSysMsg:
            case ContentType.addGroupMembersMsg:
            case ContentType.removeGroupMembersMsg:
            case ContentType.groupSystemInfo:
            case ContentType.withdrawSystemInfo:
            case ContentType.exitGroup:
            case ContentType.deleteGroup:
                // E.g. content {"content":"{0} invited {1}","extra":[{"name":"A"},{"name":"B"}]}
                // yields "A invited B"; a missing "content" key gives an empty pattern and an
                // empty result, and MessageFormat treats single quotes in the pattern as quoting.
                try {
                    JSONObject contentJson = new JSONObject(content);
                    String format = contentJson.optString("content");
                    JSONArray extras = contentJson.optJSONArray("extra");

                    List<String> contentList = new ArrayList<>();
                    if (extras != null && extras.length() > 0) {
                        int length = extras.length();
                        for (int i = 0; i < length; i++) {
                            contentList.add(extras.optJSONObject(i).optString("name"));
                        }
                    }

                    // Returns directly, bypassing lastMsg, so a successful parse never reaches the
                    // default branch.
                    return MessageFormat.format(format, contentList.toArray());
                } catch (JSONException e) {
                    // There is no break after the catch, so on a JSONException control falls
                    // through to default and the result is an empty string, which setSystemText
                    // turns into the unknown-type text.
                    e.printStackTrace();
                }
            default:
                lastMsg = "";
                break;
        }
        return lastMsg;
    }

    /**
     * Status 0 shows an animated loading GIF, any status above 1 shows the failure icon, and
     * status 1 or a negative value hides the icon.
     */
    private void setSendStatus(Context context, LiMMsg liMMsg, ImageView imgSendStatus) {
        if(liMMsg.status == 0) {
            Glide.with(imgSendStatus)
                    .asGif()
                    .load(R.drawable.icon_loading)
                    .into(imgSendStatus);
            imgSendStatus.setVisibility(View.VISIBLE);
        } else if(liMMsg.status > 1) {
            Glide.with(imgSendStatus).load(R.mipmap.icon_send_fail).into(imgSendStatus);
            imgSendStatus.setVisibility(View.VISIBLE);
        }else {
            imgSendStatus.setVisibility(View.GONE);
        }
        // The tap posts a "retrans_send_msg" event with the message for whichever subscriber
        // handles it; the listener is set in every state, but a hidden icon receives no taps.
        imgSendStatus.setOnClickListener(v -> {
            EventBus.getDefault().post(new MessageEvent("retrans_send_msg", liMMsg));
        });
    }

    /**
     * Chooses a fraction of the screen width minus 120 dp from the duration: up to 10 gives 0.3,
     * up to 20 gives 0.5, up to 30 gives 0.7, up to 40 gives 0.9, up to 60 gives 1, and above 60
     * leaves 0. E.g. 15 with a 1080 px width and 360 from dip2px gives (1080 - 360) * 0.5 = 360.
     */
    private int getSoundBgWidth(int time, Context context){
        double rate = 0;
        if(time <= 10){
            rate = 0.3;
        }else if(time <= 20){
            rate = 0.5;
        }else if(time <= 30){
            rate = 0.7;
        }else if(time <= 40){
            rate = 0.9;
        }else if(time <= 60){
            rate = 1;
        }
        // The product is truncated toward zero by the int cast, so fractional pixels are dropped.
        return (int) ((WindowUtil.getInstance().getScreenWidth() - WindowUtil.getInstance().dip2px(context, 120f)) * rate);
    }

    /**
     * The menu items are built from the message at press time by ChatContentLongClickText, so they
     * reflect the message's state when pressed rather than when bound.
     */
    private void addLongClick(IMenuListener listener, Context context, LiMMsg liMMsg, View view) {
        // Returning true consumes the long press, so a click listener on the same view does not
        // fire when the finger lifts. listener is called without a null check, so every
        // caller must pass one.
        view.setOnLongClickListener(v -> {
            listener.showMenu(ChatContentLongClickText.getInstance().getContents(context, liMMsg), liMMsg);
            return true;
        });
    }

    /**
     * Receives the menu items for a long-pressed message together with that message, so the
     * implementer can act on the chosen item.
     */
    public interface IMenuListener{
        void showMenu(List<MenuItem> menuItems, LiMMsg liMMsg);
    }
}
