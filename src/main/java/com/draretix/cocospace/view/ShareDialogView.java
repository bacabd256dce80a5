/*
 * Shows a bottom sheet of share and note actions for one ShareContentEntity, which the caller
 * passes in with a listener. onCreate wires every entry. In-app entries close the sheet and pass a
 * ShareItemType code plus the entity back to the listener. The WeChat, WeChat Moments and Weibo
 * entries build ShareSDK ShareParams from the entity and share through that platform. Copy-link
 * puts the entity's url on the clipboard. The entity's shareType and show* flags decide which
 * entries stay visible.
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
import com.draretix.cocospace.utils.CocoToastUtils;
import com.lxj.xpopup.core.BottomPopupView;

public class ShareDialogView extends BottomPopupView {
    /**
     * Every click handler reads this one entity reference, so a handler sees the field values it
     * holds at the moment of the click, not only at construction.
     */
    private ShareContentEntity contentEntity;
    private Context context;

    /**
     * Callback for the entries the sheet does not handle itself; type is one of the ShareItemType
     * codes and the entity is the one given at construction.
     */
    public interface IShareAppListener {
        void onAppClick(int type, ShareContentEntity contentEntity);
    }


    private IShareAppListener iShareAppListener;

    /**
     * The listener is called directly by each in-app entry, so it must be non-null for those
     * entries to work.
     */
    public ShareDialogView(Context context, ShareContentEntity contentEntity, IShareAppListener iShareAppListener) {
        super(context);
        this.context = context;
        this.contentEntity = contentEntity;
        this.iShareAppListener = iShareAppListener;

    }

    @Override
    protected int getImplLayoutId() {
        // The popup base class inflates this layout, and onCreate then looks up its views by id.
        return R.layout.share_diaog_view_layout;
    }


    @Override
    protected void onCreate() {
        // Calls super first so the inflated layout exists before any findViewById below.
        super.onCreate();

        findViewById(R.id.cancelBtn).setOnClickListener(v -> dismiss());

        /** 分享给朋友 */
        findViewById(R.id.shareAppFriendsLayout).setOnClickListener(v -> {
            // The sheet is dismissed before the listener runs, the same order that every in-app
            // entry here follows.
            dismiss();
            iShareAppListener.onAppClick(ShareItemType.shareAppFriends, contentEntity);
        });

        ImageView collectionIv = findViewById(R.id.collectionIv);
        // The icon reflects isCollected only at the time the sheet opens; the collect entry closes
        // the sheet, so the icon is never redrawn afterwards.
        collectionIv.setImageResource(contentEntity.isCollected ? R.mipmap.icon_share_collectioned : R.mipmap.icon_share_collection);

        /** 分享到世界频道*/
        findViewById(R.id.shareAppExpoLayout).setOnClickListener(v -> {
            dismiss();
            iShareAppListener.onAppClick(ShareItemType.shareAppExpo, contentEntity);
        });

        /** 分享到圈子*/
        findViewById(R.id.shareCircleLayout).setOnClickListener(v -> {
            dismiss();
            iShareAppListener.onAppClick(ShareItemType.shareAppExpo, contentEntity);
        });


        /*
         *微信朋友圈，标题取动态内容或正文的前100个字符
         * */
        findViewById(R.id.shareWeiChatDynamicLayout).setOnClickListener(v -> {
            dismiss();
            Platform.ShareParams sp = new Platform.ShareParams();
            // The share type is passed through from the entity unchanged, for example
            // Platform.SHARE_IMAGE for an image-only share.
            sp.setShareType(contentEntity.shareType);
            // The title comes from wechatDynamicContent if it is non-empty, otherwise from
            // content, cut to 100 chars: 150 chars keep the first 100, 80 chars are used whole,
            // and if both are empty no title is set.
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

            // Image data is set only when present, so a null bitmap leaves the params' image data
            // untouched.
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
            // Unlike the Moments entry, the WeChat friend entry uses the entity title as is, with
            // no fallback and no length limit.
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
            // The Weibo params set no share type and pass imageData without a null check, unlike
            // both WeChat entries.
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
            // Copy-link writes only the entity url to the clipboard, with "simple text" as the
            // clip label, then confirms with a toast.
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

        //bottom func v visibility
        findViewById(R.id.shareCircleLayout).setVisibility(contentEntity.showCircle ? View.VISIBLE : View.GONE);
        // Each show* flag maps true to VISIBLE and false to GONE, so a hidden entry also gives up
        // its space in the layout.
        findViewById(R.id.shareAppExpoLayout).setVisibility(contentEntity.showExpo ? View.VISIBLE : View.GONE);
        findViewById(R.id.shareDeleteLayout).setVisibility(contentEntity.showDelete ? View.VISIBLE : View.GONE);
        findViewById(R.id.posterLayout).setVisibility(contentEntity.showPoster ? View.VISIBLE : View.GONE);
        findViewById(R.id.shareCollectionLayout).setVisibility(contentEntity.showCollect ? View.VISIBLE : View.GONE);
        findViewById(R.id.shareComplaintLayout).setVisibility(contentEntity.showComplaint ? View.VISIBLE : View.GONE);

        /** 笔记 删除*/
        findViewById(R.id.shareDeleteLayout).setOnClickListener(v -> {
            // Delete, poster, complaint and collect only report their code; the listener does the
            // work after the sheet closes.
            dismiss();
            iShareAppListener.onAppClick(ShareItemType.shareDelete, contentEntity);
        });

        /**海报*/
        findViewById(R.id.posterLayout).setOnClickListener(v -> {
            dismiss();
            iShareAppListener.onAppClick(ShareItemType.poster, contentEntity);
        });

        /** 笔记 举报*/
        findViewById(R.id.shareComplaintLayout).setOnClickListener(v -> {
            dismiss();
            iShareAppListener.onAppClick(ShareItemType.complaint, contentEntity);
        });

        /** 笔记 收藏*/
        findViewById(R.id.shareCollectionLayout).setOnClickListener(v -> {
            dismiss();
            iShareAppListener.onAppClick(ShareItemType.collect, contentEntity);
        });

    }
}
