/*
 * Shows a bottom sheet of note actions and share targets for one note, built from a NoteEntity, a
 * ShareContentEntity and a listener. onCreate first sets the top and star icons and the edit
 * entry's visibility from the note's fields, then wires the entries. The top and star toggles
 * change the NoteEntity in place, redraw their icon and call the listener while the sheet stays
 * open. The other in-app entries close the sheet and report a type code with the share entity. The
 * WeChat, Moments, Weibo and copy-link entries work on the share entity as in the plain share
 * sheet.
 */
package com.draretix.cocospace.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.draretix.cocospace.R;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.notes.NoteEntity;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.lxj.xpopup.core.BottomPopupView;

public class ShareNoteDialogView extends BottomPopupView {
    private ShareContentEntity contentEntity;
    private Context context;
    private ImageView topIv, starIv;
    /**
     * The top and star toggles write to this note object, so the caller's object sees the new flag
     * values.
     */
    private NoteEntity noteEntity;
    /**
     * When false, the bottom section and its divider line are hidden when the sheet is created.
     */
    private boolean isShowBottom;

    public interface IShareAppListener {
        void onAppClick(int type, ShareContentEntity contentEntity);
    }


    private IShareAppListener iShareAppListener;

    public ShareNoteDialogView(Context context, boolean isShowBottom, NoteEntity noteEntity, ShareContentEntity contentEntity, IShareAppListener iShareAppListener) {
        super(context);
        this.context = context;
        this.noteEntity = noteEntity;
        this.isShowBottom = isShowBottom;
        this.contentEntity = contentEntity;
        this.iShareAppListener = iShareAppListener;

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.share_note_diaog_view_layout;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        if (!isShowBottom) {
            findViewById(R.id.bottomView).setVisibility(View.GONE);
            findViewById(R.id.line_view).setVisibility(View.GONE);
        }

        topIv = findViewById(R.id.topIv);
        starIv = findViewById(R.id.starIv);
        // A note counts as topped when either flag is 1; for example top=0 with topFlag=1 still
        // shows the highlighted icon.
        if (noteEntity.top == 1 || noteEntity.topFlag == 1) {
            topIv.setImageResource(R.mipmap.icon_share_note_top);
        } else {
            topIv.setImageResource(R.mipmap.icon_share_note_top_grey);
        }

        // Same either-flag rule for the star: starSign=1 or statSignFlag=1 selects the highlighted
        // star.
        if (noteEntity.starSign == 1 || noteEntity.statSignFlag == 1) {
            starIv.setImageResource(R.mipmap.icon_share_note_star);
        } else {
            starIv.setImageResource(R.mipmap.icon_share_note_star_grey);
        }

        if (noteEntity.canEdit == 1) {
            findViewById(R.id.editLayout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.editLayout).setVisibility(View.GONE);
        }

        // The edit entry is shown only when creator is non-empty and equals Token.getUid()
        // ignoring case; a null or empty creator hides it.
        if (!TextUtils.isEmpty(noteEntity.creator) && noteEntity.creator.equalsIgnoreCase(Token.getUid())) {
            findViewById(R.id.editLayout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.editLayout).setVisibility(View.GONE);
        }

        findViewById(R.id.cancelBtn).setOnClickListener(v -> dismiss());

        /** 分享给朋友 */
        findViewById(R.id.shareAppFriendsLayout).setOnClickListener(v -> {
            // Each in-app entry here dismisses first and then reports its code with the share
            // entity, not with the note.
            dismiss();
            iShareAppListener.onAppClick(ShareItemType.shareAppFriends, contentEntity);
        });

        /** 分享到世界频道*/
        findViewById(R.id.shareAppExpoLayout).setOnClickListener(v -> {
            dismiss();
            iShareAppListener.onAppClick(ShareItemType.shareAppExpo, contentEntity);
        });


        /*
         *微信朋友圈，标题取动态内容或正文的前100个字符
         * */
        findViewById(R.id.shareWeiChatDynamicLayout).setOnClickListener(v -> {
            dismiss();
            Platform.ShareParams sp = new Platform.ShareParams();
            // Same rules as the plain share sheet: the type comes from the entity, and the title
            // comes from the dynamic text or else the content, cut to 100 chars.
            sp.setShareType(contentEntity.shareType);
            if (!TextUtils.isEmpty(contentEntity.wechatDynamicContent)) {
                if (contentEntity.wechatDynamicContent.length() > 100) {
                    sp.setTitle(contentEntity.wechatDynamicContent.substring(0, 100));
                } else {
                    sp.setTitle(contentEntity.wechatDynamicContent);
                }
            } else if (!TextUtils.isEmpty(contentEntity.content)) {
                if (contentEntity.content.length() > 100) {
                    sp.setTitle(contentEntity.content.substring(0, 100));
                } else {
                    sp.setTitle(contentEntity.content);
                }
            }
            sp.setTitleUrl(contentEntity.titleUrl); // 标题的超链接
            sp.setText(contentEntity.content);
            sp.setImageUrl(contentEntity.imageUrl);
            sp.setUrl(contentEntity.url);

            // Image data is added only when non-null.
            if (contentEntity.imageData != null) {
                sp.setImageData(contentEntity.imageData);
            }

            Platform wxFriendCircle = ShareSDK.getPlatform(WechatMoments.NAME);
            wxFriendCircle.share(sp);
        });

        /*
         *微信
         * */
        findViewById(R.id.shareWeiChatLayout).setOnClickListener(v -> {
            dismiss();
            Platform.ShareParams sp = new Platform.ShareParams();

            sp.setShareType(contentEntity.shareType);
            // The WeChat friend entry uses the entity title unchanged.
            sp.setTitle(contentEntity.title);
            sp.setTitleUrl(contentEntity.titleUrl); // 标题的超链接
            sp.setText(contentEntity.content);
            sp.setImageUrl(contentEntity.imageUrl);
            sp.setUrl(contentEntity.url);

            if (contentEntity.imageData != null) {
                sp.setImageData(contentEntity.imageData);
            }


            Platform wxFriend = ShareSDK.getPlatform(Wechat.NAME);
            wxFriend.share(sp);
        });

        /*
         *微博
         * */
        findViewById(R.id.shareWeiboLayout).setOnClickListener(v -> {
            dismiss();
            // The Weibo entry sets no share type and passes imageData even when it is null.
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setTitle(contentEntity.title);
            sp.setTitleUrl(contentEntity.titleUrl); // 标题的超链接
            sp.setText(contentEntity.content);
            sp.setImageUrl(contentEntity.imageUrl);
            sp.setUrl(contentEntity.url);

            sp.setImageData(contentEntity.imageData);

            Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
            weibo.share(sp);
        });

        /*
         *复制链接
         * */
        findViewById(R.id.shareCopyAddressLayout).setOnClickListener(v -> {
            // Copies only the entity url to the clipboard and shows the copied toast.
            dismiss();
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("simple text", contentEntity.url);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            CocoToastUtils.getInstance().showToastNormal(context.getString(R.string.copyed));
        });

        // An image-only share hides the link-copy and expo entries.
        if (contentEntity.shareType == Platform.SHARE_IMAGE) {
            findViewById(R.id.shareCopyAddressLayout).setVisibility(View.GONE);
            findViewById(R.id.shareAppExpoLayout).setVisibility(View.GONE);

        }

        //置顶
        findViewById(R.id.topLayout).setOnClickListener(v -> {
            // Both flags are set together from the combined state that the icon shows.
            int newTop = (noteEntity.top == 1 || noteEntity.topFlag == 1) ? 0 : 1;
            // Writing both fields keeps the either-flag check below consistent with the value just
            // chosen.
            noteEntity.top = newTop;
            noteEntity.topFlag = newTop;
            // The sheet is not dismissed, so the icon switches in place and the user can toggle
            // again.
            if (noteEntity.top == 1 || noteEntity.topFlag == 1) {
                topIv.setImageResource(R.mipmap.icon_share_note_top);
            } else {
                topIv.setImageResource(R.mipmap.icon_share_note_top_grey);
            }
            iShareAppListener.onAppClick(ShareItemType.shareAppFriends, contentEntity);
        });

        //标星
        findViewById(R.id.starLayout).setOnClickListener(v -> {
            // The star is flipped from its combined state: with starSign=0 and statSignFlag=1 it
            // shows as starred, so newStar is 0 and both flags become 0.
            int newStar = (noteEntity.starSign == 1 || noteEntity.statSignFlag == 1) ? 0 : 1;
            noteEntity.starSign = newStar;
            noteEntity.statSignFlag = newStar;
            if (noteEntity.starSign == 1 || noteEntity.statSignFlag == 1) {
                starIv.setImageResource(R.mipmap.icon_share_note_star);
            } else {
                starIv.setImageResource(R.mipmap.icon_share_note_star_grey);
            }
            // Reports type 2, a code that is not one of the ShareItemType constants, after the
            // note flags are already updated.
            iShareAppListener.onAppClick(2, contentEntity);
        });

        /** 笔记 标签*/
        findViewById(R.id.labelLayout).setOnClickListener(v -> {
            // The label, edit, delete and gx entries close the sheet and report a fixed
            // ShareItemType code with the share entity.
            dismiss();
            iShareAppListener.onAppClick(ShareItemType.shareAppExpo, contentEntity);
        });

        /** 笔记 编辑*/
        findViewById(R.id.editLayout).setOnClickListener(v -> {
            dismiss();
            iShareAppListener.onAppClick(ShareItemType.shareDelete, contentEntity);
        });

        /** 笔记 删除*/
        findViewById(R.id.shareDeleteLayout).setOnClickListener(v -> {
            dismiss();
            iShareAppListener.onAppClick(ShareItemType.poster, contentEntity);
        });

        findViewById(R.id.gxLayout).setOnClickListener(v -> {
            dismiss();
            iShareAppListener.onAppClick(ShareItemType.complaint, contentEntity);
        });

        findViewById(R.id.shareAppExpoLayout).setOnClickListener(v -> {
            dismiss();
            iShareAppListener.onAppClick(ShareItemType.collect, contentEntity);
        });

        // Reports type 8, another code that is not among the ShareItemType constants.
        findViewById(R.id.shareAppFriendsLayout).setOnClickListener(v -> {
            dismiss();
            iShareAppListener.onAppClick(8, contentEntity);
        });

    }
}
