/*
 * Shows a centered confirmation popup before a message is forwarded to one or more chosen
 * conversations. onCreate binds the views and shows the targets. A single conversation appears as
 * an avatar and a name. Several conversations appear as a grid of avatars. showContentView then
 * adds a preview of the message. It picks the builder by the content model's type, and each
 * builder inflates its own layout and casts the stored model to the matching class. Send hides the
 * keyboard, dismisses the popup, and passes the typed note and the unchanged selection to the
 * listener; cancel only hides and dismisses.
 */
package com.draretix.cocospace.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideRequestOptions;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.limaoim.ContentType;
import com.draretix.cocospace.limaoim.msgmodel.CardMsgModel;
import com.draretix.cocospace.limaoim.msgmodel.CircleMsgModel;
import com.draretix.cocospace.limaoim.msgmodel.ElectronicCardMsgModel;
import com.draretix.cocospace.limaoim.msgmodel.ExpoInfoMsgModel;
import com.draretix.cocospace.limaoim.msgmodel.ExpoMsgModel;
import com.draretix.cocospace.limaoim.msgmodel.GifMsgModel;
import com.draretix.cocospace.limaoim.msgmodel.ImgAttachmentModel;
import com.draretix.cocospace.limaoim.msgmodel.PersonalInfoMsgModel;
import com.draretix.cocospace.limaoim.msgmodel.TextMsgModel;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.utils.ImageUtils;
import com.draretix.cocospace.utils.WindowUtil;
import com.dranonor.im.limaoimlib.entity.LiMUIConversationMsg;
import com.dranonor.im.limaoimlib.message.type.LiMMsgContentType;
import com.dranonor.im.limaoimlib.protocol.LiMBaseAttachmentModel;
import com.dranonor.im.limaoimlib.protocol.LiMBaseContentMsgModel;
import com.lxj.xpopup.core.CenterPopupView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.shuyu.textutillib.RichTextView;

import java.io.File;
import java.util.List;

public class ChooseChatConfirmDialogView extends CenterPopupView {

    /**
     * These view fields stay null until onCreate binds them from the inflated layout.
     */
    RecyclerView recyclerView;
    EditText contentEt;
    View singleLayout;

    ImageView avatarIv;
    TextView nameTv;

    LinearLayout contentLayout;
    private Context context;
    private List<LiMUIConversationMsg> selectedList;
    private IChooseChatConfirmListener iChooseChatConfirmListener;
    /**
     * Its type field chooses which preview builder runs, and every builder except the picture one
     * casts it to a concrete model class.
     */
    private LiMBaseContentMsgModel liMBaseContentMsgModel;
    /**
     * Read only by the picture preview, which takes its size and file locations from this model.
     */
    private LiMBaseAttachmentModel liMBaseAttachmentModel;

    public ChooseChatConfirmDialogView(@NonNull Context context, List<LiMUIConversationMsg> selectedList, LiMBaseContentMsgModel liMBaseContentMsgModel, LiMBaseAttachmentModel liMBaseAttachmentModel, IChooseChatConfirmListener iChooseChatConfirmListener) {
        super(context);
        this.liMBaseContentMsgModel = liMBaseContentMsgModel;
        this.liMBaseAttachmentModel = liMBaseAttachmentModel;
        this.iChooseChatConfirmListener = iChooseChatConfirmListener;
        this.context = context;
        this.selectedList = selectedList;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerView);
        contentEt = findViewById(R.id.contentEt);
        singleLayout = findViewById(R.id.singleLayout);
        avatarIv = findViewById(R.id.avatarIv);
        nameTv = findViewById(R.id.nameTv);
        contentLayout = findViewById(R.id.contentLayout);
        findViewById(R.id.cancelBtn).setOnClickListener(v -> {
            dismissOrHideSoftInput();
            dismiss();
        });
        findViewById(R.id.sendBtn).setOnClickListener(v -> {
            dismissOrHideSoftInput();
            dismiss();
            // The typed text is passed even when empty, so the listener must handle an empty note.
            iChooseChatConfirmListener.onSubmit(contentEt.getText().toString(), selectedList);
        });
        // Exactly one selection gets the single-row layout. An empty list falls into the else
        // branch and shows an empty grid.
        if (selectedList.size() == 1) {
            /**
             * 只选了一个会话
             */
            recyclerView.setVisibility(View.GONE);
            singleLayout.setVisibility(View.VISIBLE);

            // The channel's avatar value goes through NetAddress.getImageUrl before loading, like
            // every other avatar in this popup.
            GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(selectedList.get(0).liMChannel.avatar), avatarIv);
            nameTv.setText(selectedList.get(0).liMChannel.channel_name);

        } else {
            /**
             * 选了多个会话
             */
            singleLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The adapter binds only avatars, so names are shown only in the single-selection
            // case.
            ChooseChatAdapter chooseChatAdapter = new ChooseChatAdapter(selectedList);
            RecyclerView.LayoutManager manager = new FullyGridLayoutManager(context, 5);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(chooseChatAdapter);
        }
        // The preview does not depend on how many conversations were selected.
        showContentView();
    }

    private void showContentView() {
        // Clearing first means a repeated call replaces the preview instead of stacking a second
        // one.
        contentLayout.removeAllViews();
        // Library types are checked first, then the app's own ContentType values. A type matching
        // none of them leaves the container empty.
        if (liMBaseContentMsgModel != null) {
            if (liMBaseContentMsgModel.type == LiMMsgContentType.TEXT) {
                //文本
                contentLayout.addView(getTextView());
            } else if (liMBaseContentMsgModel.type == LiMMsgContentType.PIC) {
                //图片
                contentLayout.addView(getImgView());
            } else if (liMBaseContentMsgModel.type == LiMMsgContentType.GIF) {
                contentLayout.addView(getGifView());
            } else if (liMBaseContentMsgModel.type == ContentType.expoMsg) {
                contentLayout.addView(getExpoView());
            } else if (liMBaseContentMsgModel.type == ContentType.cardMsg) {
                contentLayout.addView(getCardView());
            } else if (liMBaseContentMsgModel.type == ContentType.noteMsg) {
                contentLayout.addView(getNoteView());
            } else if (liMBaseContentMsgModel.type == ContentType.electronicCardMsg) {
                contentLayout.addView(getElecCardView());
            } else if (liMBaseContentMsgModel.type == ContentType.personalInfoMsg) {
                contentLayout.addView(getPersonalView());
            } else if (liMBaseContentMsgModel.type == ContentType.expoInfoMsg) {
                contentLayout.addView(getExpoInfoView());
            } else if (liMBaseContentMsgModel.type == ContentType.circleMsg) {
                Log.e("lddldsdslkdsksdk","--->");
                contentLayout.addView(getCircleInfoView());
            }
        } else {
            Log.e("数据时孔的：","--->");
        }
    }

    private View getTextView() {

        // With a null root, the layout's own root layout_ attributes are not applied, and the view
        // gets default params when added to contentLayout.
        View dataView = LayoutInflater.from(context).inflate(R.layout.choose_chat_confirm_text, null);
        RichTextView contentTv = dataView.findViewById(R.id.contentTv);
        // The cast assumes a TEXT type always comes with a TextMsgModel; a different class would
        // throw ClassCastException.
        TextMsgModel textMsgModel = (TextMsgModel) liMBaseContentMsgModel;
        //emoji设置
        contentTv.setEmojiSize(WindowUtil.getInstance().dip2px(context, 23));
        contentTv.setEmojiVerticalAlignment(2);
        contentTv.setRichText(textMsgModel.content);
        return dataView;
    }

    private View getImgView() {
        View dataView = LayoutInflater.from(context).inflate(R.layout.choose_chat_confirm_img, null);
        ImageView imageView = dataView.findViewById(R.id.imageView);
        ImgAttachmentModel imgAttachmentModel = (ImgAttachmentModel) liMBaseAttachmentModel;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // The helper returns a two-element array that is read as width at index 0 and height at
        // index 1, and the ImageView is resized to it before loading.
        int[] imageWidthAndHeightToTalk = ImageUtils.getInstance().getImageWidthAndHeightToTalk(imgAttachmentModel.width, imgAttachmentModel.height);
        layoutParams.height = imageWidthAndHeightToTalk[1];
        layoutParams.width = imageWidthAndHeightToTalk[0];
        imageView.setLayoutParams(layoutParams);
        String resourceUrl;
        // A local file is used only when its path is non-empty and the file still exists. For
        // example, a path to a deleted file falls back to the server URL built from fileUrl.
        if (!TextUtils.isEmpty(imgAttachmentModel.fileLocalPath)) {
            File localPath = new File(imgAttachmentModel.fileLocalPath);
            if (localPath.exists()) {
                resourceUrl = imgAttachmentModel.fileLocalPath;
            } else {
                resourceUrl = NetAddress.getImageUrl(imgAttachmentModel.fileUrl);
            }
        } else {
            resourceUrl = NetAddress.getImageUrl(imgAttachmentModel.fileUrl);
        }
        GlideUtil.getInstance().showImg(context, resourceUrl, imageView);
        return dataView;
    }

    private View getGifView() {
        View dataView = LayoutInflater.from(context).inflate(R.layout.choose_chat_confirm_gif, null);
        ImageView gifIv = dataView.findViewById(R.id.gifIv);
        GifMsgModel gifMsgModel = (GifMsgModel) liMBaseContentMsgModel;
        // 用Glide加载GIF表情
        if (!TextUtils.isEmpty(gifMsgModel.url)) {
            // Absolute http URLs load as they are; anything else is treated as relative and
            // prefixed with the sticker base URL, so "a.gif" becomes that base plus "a.gif".
            if (gifMsgModel.url.startsWith("http")) {
                Glide.with(context).asGif().load(gifMsgModel.url)
                        .apply(GlideRequestOptions.getInstance().normalRequestOption()).into(gifIv);
            } else {
                Glide.with(context).asGif().load(NetAddress.getBaseStickerUrl() + gifMsgModel.url)
                        .apply(GlideRequestOptions.getInstance().normalRequestOption()).into(gifIv);
            }
        }
        return dataView;
    }

    private View getExpoView() {
        View dataView = LayoutInflater.from(context).inflate(R.layout.choose_chat_confirm_expo, null);
        ImageView imageView = dataView.findViewById(R.id.imageView);
        RichTextView contentTv = dataView.findViewById(R.id.contentTv);
        ExpoMsgModel expoMsgModel = (ExpoMsgModel) liMBaseContentMsgModel;
        // Casting a null model gives null, so this check, like those in the card builders, covers
        // a missing model rather than a wrong type.
        if (expoMsgModel != null) {
            // With no image the ImageView is hidden, so only the rich text remains in the preview.
            if (TextUtils.isEmpty(expoMsgModel.img)) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                GlideUtil.getInstance().showImg(NetAddress.getImageUrl(expoMsgModel.img), imageView);
            }
            //emoji设置
            contentTv.setEmojiSize(WindowUtil.getInstance().dip2px(context, 23));
            contentTv.setEmojiVerticalAlignment(2);
            contentTv.setRichText(expoMsgModel.content);
        }
        return dataView;
    }

    private View getNoteView() {
        View dataView = LayoutInflater.from(context).inflate(R.layout.choose_chat_confirm_note, null);
        TextView nameTv = dataView.findViewById(R.id.contentTv);
        // The note preview always shows the same fixed string and never reads the content model.
        nameTv.setText(R.string.share_note_confirm);
        return dataView;
    }

    /**
     * The card, personal info, electronic card, expo info and circle previews all share this
     * layout. They differ only in the label prefix, the model fields read, and whether the avatar
     * corners are rounded.
     */
    private View getCardView() {
        View dataView = LayoutInflater.from(context).inflate(R.layout.choose_chat_confirm_card, null);
        ImageView cardAvatarIv = dataView.findViewById(R.id.cardAvatarIv);
        TextView nameTv = dataView.findViewById(R.id.nameTv);
        CardMsgModel cardMsgModel = (CardMsgModel) liMBaseContentMsgModel;
        if (cardMsgModel != null) {
            // The label is the localized prefix followed directly by the nickname, with no
            // separator added.
            nameTv.setText(context.getString(R.string.last_msg_card) + cardMsgModel.nickName);
            GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(cardMsgModel.headPortraitUrl), cardAvatarIv);
        }
        return dataView;
    }

    private View getPersonalView() {
        View dataView = LayoutInflater.from(context).inflate(R.layout.choose_chat_confirm_card, null);
        ImageView cardAvatarIv = dataView.findViewById(R.id.cardAvatarIv);
        TextView nameTv = dataView.findViewById(R.id.nameTv);
        PersonalInfoMsgModel model = (PersonalInfoMsgModel) liMBaseContentMsgModel;
        if (model != null) {
            nameTv.setText(context.getString(R.string.last_msg_personal_info) + model.nickName);
            GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(model.headPortraitUrl), cardAvatarIv);
        }
        return dataView;
    }

    private View getElecCardView() {
        View dataView = LayoutInflater.from(context).inflate(R.layout.choose_chat_confirm_card, null);
        ImageView cardAvatarIv = dataView.findViewById(R.id.cardAvatarIv);
        TextView nameTv = dataView.findViewById(R.id.nameTv);
        ElectronicCardMsgModel electronicCardMsgModel = (ElectronicCardMsgModel) liMBaseContentMsgModel;
        if (electronicCardMsgModel != null) {
            nameTv.setText(context.getString(R.string.last_msg_elec_card) + electronicCardMsgModel.name);
            GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(electronicCardMsgModel.headPortraitUrl), cardAvatarIv);
        }
        return dataView;
    }

    private View getExpoInfoView() {
        View dataView = LayoutInflater.from(context).inflate(R.layout.choose_chat_confirm_card, null);
        RoundedImageView cardAvatarIv = dataView.findViewById(R.id.cardAvatarIv);
        TextView nameTv = dataView.findViewById(R.id.nameTv);
        // Only the expo info and circle previews set a 4dp corner radius; the other card-style
        // previews keep the layout's own setting.
        cardAvatarIv.setCornerRadius(WindowUtil.getInstance().dip2px(context, 4));
        ExpoInfoMsgModel expoInfoMsgModel = (ExpoInfoMsgModel) liMBaseContentMsgModel;
        if (expoInfoMsgModel != null) {
            nameTv.setText(context.getString(R.string.last_msg_expo_info) + expoInfoMsgModel.enterpriseName);
            GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(expoInfoMsgModel.headPortraitUrl), cardAvatarIv);
        }
        return dataView;
    }

    private View getCircleInfoView() {
        View dataView = LayoutInflater.from(context).inflate(R.layout.choose_chat_confirm_card, null);
        RoundedImageView cardAvatarIv = dataView.findViewById(R.id.cardAvatarIv);
        TextView nameTv = dataView.findViewById(R.id.nameTv);
        cardAvatarIv.setCornerRadius(WindowUtil.getInstance().dip2px(context, 4));
        CircleMsgModel expoInfoMsgModel = (CircleMsgModel) liMBaseContentMsgModel;
        if (expoInfoMsgModel != null) {
            // The circle preview reads name and logo instead of nickname and headPortraitUrl.
            nameTv.setText(context.getString(R.string.last_msg_circle) + expoInfoMsgModel.name);
            GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(expoInfoMsgModel.logo), cardAvatarIv);
        }
        return dataView;
    }

    /**
     * Grid adapter for multiple selections: each conversation becomes one avatar cell.
     */
    private class ChooseChatAdapter extends BaseQuickAdapter<LiMUIConversationMsg, BaseViewHolder> {

        public ChooseChatAdapter(@Nullable List<LiMUIConversationMsg> data) {
            super(R.layout.item_choose_chat_confirm_adapter, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LiMUIConversationMsg item) {
            ImageView avatarIv = helper.getView(R.id.avatarIv);
            GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(item.liMChannel.avatar), avatarIv);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.choose_chat_confirm_view;
    }

    /**
     * Called once on send with the typed note and the same list passed to the constructor.
     */
    public interface IChooseChatConfirmListener {
        void onSubmit(String content, List<LiMUIConversationMsg> selectedList);
    }
}
