/*
 * Shows a bottom sheet that shares one ShareContentEntity to WeChat Moments, a WeChat friend, Sina
 * Weibo or QQ through ShareSDK. Each target row builds its own Platform.ShareParams from the
 * entity fields and passes it to the matching ShareSDK platform. The targets read different
 * fields, so the same entity can give different posts on each one. The entity is held by reference
 * and is read only when a row is tapped.
 */
package com.draretix.cocospace.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.draretix.cocospace.R;
import com.lxj.xpopup.core.BottomPopupView;

public class ShareBottomView extends BottomPopupView {

    /**
     * Read at tap time, so changes made to the entity after construction show up in the share.
     */
    ShareContentEntity contentEntity;
    private Context context;

    public ShareBottomView(Context context, ShareContentEntity contentEntity) {
        super(context);
        this.context = context;
        this.contentEntity = contentEntity;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.share_bottom_view;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        findViewById(R.id.cancelBtn).setOnClickListener(view -> dismiss());
        // Moments uses wechatDynamicContent as the title, comment and text, in place of the title
        // and content fields used by the other targets.
        findViewById(R.id.shareToWechatDynamicLayout).setOnClickListener(view -> {
            dismiss();
            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setShareType(contentEntity.shareType);
            shareParams.setTitle(contentEntity.wechatDynamicContent);
            shareParams.setTitleUrl(contentEntity.titleUrl);
            shareParams.setComment(contentEntity.wechatDynamicContent);
            shareParams.setText(contentEntity.wechatDynamicContent);
            shareParams.setImageUrl(contentEntity.imageUrl);
            shareParams.setUrl(contentEntity.url);
            // Image data is set only when a bitmap exists, so without one the share relies on
            // imageUrl.
            if(contentEntity.imageData != null){
                shareParams.setImageData(contentEntity.imageData);
            }
            Platform shareTo = ShareSDK.getPlatform(WechatMoments.NAME);
            shareTo.share(shareParams);
            dismiss();
        });

        findViewById(R.id.shareToWechatFriendLayout).setOnClickListener(view -> {
            // A non-empty path makes this a mini-program share built from userName and path;
            // without one it is an ordinary share that uses the entity's shareType.
            if(!TextUtils.isEmpty(contentEntity.path)) {
                Platform.ShareParams shareParams = new Platform.ShareParams();
                // 小程序分享类型
                shareParams.setShareType(11);
                shareParams.setWxUserName(contentEntity.userName);
                // 小程序的路径
                shareParams.setWxPath(contentEntity.path);

                shareParams.setTitle(contentEntity.title);
                shareParams.setTitleUrl(contentEntity.titleUrl);
                shareParams.setText(contentEntity.content);
                shareParams.setImageUrl(contentEntity.imageUrl);
                shareParams.setUrl(contentEntity.url);
                if (contentEntity.imageData != null) {
                    shareParams.setImageData(contentEntity.imageData);
                }
                Platform shareTo = ShareSDK.getPlatform(Wechat.NAME);
                shareTo.share(shareParams);
                dismiss();
            }else {
                Platform.ShareParams shareParams = new Platform.ShareParams();
                shareParams.setShareType(contentEntity.shareType);
                shareParams.setTitle(contentEntity.title);
                shareParams.setTitleUrl(contentEntity.titleUrl);

                shareParams.setText(contentEntity.content);
                shareParams.setImageUrl(contentEntity.imageUrl);
                shareParams.setUrl(contentEntity.url);
                if (contentEntity.imageData != null) {
                    shareParams.setImageData(contentEntity.imageData);
                }
                Platform shareTo = ShareSDK.getPlatform(Wechat.NAME);
                shareTo.share(shareParams);
            }
        });

        // Weibo takes no share type and passes imageData as it is, null included.
        findViewById(R.id.shareToWeiBoLayout).setOnClickListener(view -> {
            dismiss();
            Platform.ShareParams weibo = new Platform.ShareParams();

            weibo.setTitle(contentEntity.title);
            weibo.setTitleUrl(contentEntity.titleUrl);

            weibo.setText(contentEntity.content);
            weibo.setImageUrl(contentEntity.imageUrl);
            weibo.setUrl(contentEntity.url);
            weibo.setImageData(contentEntity.imageData);
            Platform shareTo = ShareSDK.getPlatform(SinaWeibo.NAME);
            shareTo.share(weibo);
        });

        // QQ takes its image from imgPath rather than imageUrl, and it sends neither url nor
        // imageData.
        findViewById(R.id.shareToQQLayout).setOnClickListener(view -> {
            dismiss();
            Platform.ShareParams params = new Platform.ShareParams();
            params.setTitle(contentEntity.title);
            params.setTitleUrl(contentEntity.titleUrl);

            params.setText(contentEntity.content);
            params.setImageUrl(contentEntity.imgPath);

            Platform qq = ShareSDK.getPlatform(QQ.NAME);
            qq.share(params);
        });
    }
}
