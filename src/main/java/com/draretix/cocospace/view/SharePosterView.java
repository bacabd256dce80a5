/*
 * Shows a centred popup with an invite poster whose QR code and name line come from an invite
 * request, either for a given uid or for the current user. The request callback fills the QR image
 * and name text. The two WeChat entries and the download entry all work from one bitmap snapshot
 * of the content layout, which is taken on the first of those clicks and reused after that.
 * Tapping the outer layout dismisses the popup.
 */
package com.draretix.cocospace.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.draretix.cocospace.R;
import com.draretix.cocospace.invitation.service.InviModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.ImageUtils;
import com.draretix.cocospace.utils.ViewUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class SharePosterView extends CenterPopupView {

    Context context;
    /**
     * A non-empty uid selects the invite request for another user; null or empty selects the
     * current user's invite.
     */
    private String uid;

    public SharePosterView(Context context, String uid) {
        super(context);
        this.context = context;
        this.uid = uid;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.act_share_poster_layout;
    }

    /**
     * This snapshot of contentLayout is shared by the share and download entries; it is taken
     * once, so it holds the layout as it looked at the first click.
     */
    Bitmap shareBitmap;

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView nameTv = findViewById(R.id.nameTv);
        ImageView qrIv = findViewById(R.id.qrIv);
        View contentLayout = findViewById(R.id.contentLayout);

        if (!TextUtils.isEmpty(uid)) {
            InviModel.getInstance().inviteHelpOther(uid, (code, msg, entity) -> {
                // On any non-success code or null entity the callback returns, leaving the QR
                // image and name text as the layout set them.
                if (code != HttpResponseCode.success || entity == null) return;
                Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_qr_logo);
                // Encodes entity.url as a 400 by 400 px QR bitmap with the app logo drawn over its
                // centre.
                Bitmap bitmap = CodeUtils.createImage(entity.url, 400, 400, logoBitmap);
                qrIv.setImageBitmap(bitmap);
                // Inserts the returned nickname into the localized award string's format
                // placeholder.
                nameTv.setText(String.format(context.getString(R.string.invit_user_awards), entity.nickName));
            });
        } else {
            InviModel.getInstance().inviteHelp((code, msg, entity) -> {
                // Same handling as the branch above, but for the current user's invite request.
                if (code != HttpResponseCode.success || entity == null) return;
                Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_qr_logo);
                Bitmap bitmap = CodeUtils.createImage(entity.url, 400, 400, logoBitmap);
                qrIv.setImageBitmap(bitmap);
                nameTv.setText(String.format(context.getString(R.string.invit_user_awards), entity.nickName));
            });
        }

        //微信好友
        findViewById(R.id.shareToWechatFriendLayout).setOnClickListener(v -> {
            // The bitmap is made lazily, so a click that comes before the QR arrives caches a
            // poster without the QR.
            if (shareBitmap == null) {
                shareBitmap = ViewUtils.getInstance().loadBitmapFromView(contentLayout);
            }
            Platform.ShareParams sp = new Platform.ShareParams();
            // Shares as an image only; every text field is filled with the app name string and the
            // snapshot goes in as image data.
            sp.setShareType(Platform.SHARE_IMAGE);
            sp.setTitle(context.getString(R.string.app_name));
            sp.setTitleUrl(context.getString(R.string.app_name)); // 标题的超链接
            sp.setText(context.getString(R.string.app_name));
            sp.setImageUrl(context.getString(R.string.app_name));
            sp.setUrl(context.getString(R.string.app_name));
            sp.setImageData(shareBitmap);

            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
            wechat.share(sp);
        });


        //微信朋友圈
        findViewById(R.id.shareToWechatDynamicLayout).setOnClickListener(v -> {
            if (shareBitmap == null) {
                shareBitmap = ViewUtils.getInstance().loadBitmapFromView(contentLayout);
            }
            Platform.ShareParams sp = new Platform.ShareParams();
            // Same params as the WeChat friend entry, sent to WeChat Moments instead.
            sp.setShareType(Platform.SHARE_IMAGE);
            sp.setTitle(context.getString(R.string.app_name));
            sp.setTitleUrl(context.getString(R.string.app_name)); // 标题的超链接
            sp.setText(context.getString(R.string.app_name));
            sp.setImageUrl(context.getString(R.string.app_name));
            sp.setUrl(context.getString(R.string.app_name));
            sp.setImageData(shareBitmap);

            Platform wxFriendCircle = ShareSDK.getPlatform(WechatMoments.NAME);
            wxFriendCircle.share(sp);
        });

        //详聊
        findViewById(R.id.chatLayout).setVisibility(View.GONE);

        //下载
        findViewById(R.id.downloadLayout).setOnClickListener(v -> {
            if (shareBitmap == null) {
                shareBitmap = ViewUtils.getInstance().loadBitmapFromView(contentLayout);

            }
            // Saves the same snapshot to the album; the toast shows only when the callback string
            // is non-empty.
            ImageUtils.getInstance().saveBitmap(context, shareBitmap, true, s -> {
                if (!TextUtils.isEmpty(s)) {
                    CocoToastUtils.getInstance().showToastNormal(context.getString(R.string.saved_album));
                }
            });
        });

        // Tapping the outer layout closes the poster popup.
        findViewById(R.id.allLayout).setOnClickListener(v -> dismiss());

    }
}
