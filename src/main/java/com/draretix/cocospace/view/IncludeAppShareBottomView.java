/*
 * Bottom share sheet that sends one ShareContentEntity to WeChat Moments, WeChat friends, Sina
 * Weibo or QQ through ShareSDK, or hands an in-app share to the caller via IAppShareClick. Each
 * platform button builds its own Platform.ShareParams from the entity's fields, fetches the
 * platform by name and calls share. As a result, the platforms receive different subsets of the
 * same content.
 */
package com.draretix.cocospace.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.draretix.cocospace.R;
import com.lxj.xpopup.core.BottomPopupView;

public class IncludeAppShareBottomView extends BottomPopupView {

    ShareContentEntity contentEntity;

    private IAppShareClick iAppShareClick;

    public IncludeAppShareBottomView(@NonNull Context context, ShareContentEntity contentEntity, IAppShareClick iAppShareClick) {

        super(context);
        this.contentEntity = contentEntity;
        this.iAppShareClick = iAppShareClick;

    }

    @Override
    protected void onCreate() {

        super.onCreate();

        findViewById(R.id.cancelBtn).setOnClickListener(v -> {
            dismiss();
        });

        findViewById(R.id.shareToAPPLayout).setOnClickListener(v -> {
            // The in-app option only notifies the caller, and the listener must be non-null.
            iAppShareClick.onClick();
            dismiss();
        });

        findViewById(R.id.shareToWechatDynamicLayout).setOnClickListener(v -> {

            dismiss();

            Platform.ShareParams params = new Platform.ShareParams();
            params.setShareType(contentEntity.shareType);
            // Moments uses the content text as its title, cut to the first 100 characters when
            // longer; a 150-character text keeps characters 0 to 99. Empty content falls back to
            // the entity title.
            if (!TextUtils.isEmpty(contentEntity.content)) {
                if (contentEntity.content.length() > 100) {
                    params.setTitle(contentEntity.content.substring(0, 100));
                } else {
                    params.setTitle(contentEntity.content);
                }
            } else {
                params.setTitle(contentEntity.title);
            }
            params.setTitleUrl(contentEntity.titleUrl); // 标题的超链接
            params.setText(contentEntity.content);
            params.setImageUrl(contentEntity.imageUrl);
            params.setUrl(contentEntity.url);

            // Raw image data is attached only when present.
            if (contentEntity.imageData != null) {
                params.setImageData(contentEntity.imageData);
            }

            Platform wxCircle = ShareSDK.getPlatform(WechatMoments.NAME);

            wxCircle.share(params);

            dismiss();

        });

        findViewById(R.id.shareToWechatFriendLayout).setOnClickListener(v -> {


            Platform.ShareParams params = new Platform.ShareParams();
            params.setShareType(contentEntity.shareType);
            // Unlike Moments, the friends share uses the entity title directly and dismisses only
            // after share is called.
            params.setTitle(contentEntity.title);
            params.setTitleUrl(contentEntity.titleUrl); // 标题的超链接
            params.setText(contentEntity.content);
            params.setImageUrl(contentEntity.imageUrl);
            params.setUrl(contentEntity.url);

            if (contentEntity.imageData != null) {
                params.setImageData(contentEntity.imageData);
            }

            Platform wx = ShareSDK.getPlatform(Wechat.NAME);

            wx.share(params);

            dismiss();

        });

        findViewById(R.id.shareToWeiBoLayout).setOnClickListener(v -> {

            dismiss();

            Platform.ShareParams params = new Platform.ShareParams();
            // Weibo gets no share type; title, link, text, image URL, page URL and image data are
            // copied as they are.
            params.setTitle(contentEntity.title);
            params.setTitleUrl(contentEntity.titleUrl); // 标题的超链接
            params.setText(contentEntity.content);
            params.setImageUrl(contentEntity.imageUrl);
            params.setUrl(contentEntity.url);
            params.setImageData(contentEntity.imageData);

            Platform sinaPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);

            sinaPlatform.share(params);

        });

        findViewById(R.id.shareToQQLayout).setOnClickListener(v -> {

            dismiss();

            Platform.ShareParams params = new Platform.ShareParams();
            params.setTitle(contentEntity.title);
            params.setTitleUrl(contentEntity.titleUrl); // 标题的超链接
            params.setText(contentEntity.content);
            // QQ takes its image from imgPath rather than imageUrl, and gets no page URL, image
            // data or share type.
            params.setImageUrl(contentEntity.imgPath);

            Platform qq = ShareSDK.getPlatform(QQ.NAME);

            qq.share(params);

        });


    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.include_app_share_bottom_view;
    }


    /**
     * Receives the in-app share choice; the popup closes after it returns.
     */
    public interface IAppShareClick {

        void onClick();

    }

}
