/*
 * Shows a shareable card that recommends a circle, built from a QrDataEntity passed in the intent:
 * the user's avatar and nickname, the creator's picture and name, the circle name, and a 400x400
 * QR image of the entity's url. On the first click, contentLayout is captured as a single bitmap
 * and cached. Each action then uses that picture: an image share to WeChat friends or Moments
 * through ShareSDK, a save to the album, or a save to a file handed to ChooseChatActivity as an
 * image message. getShareContent builds the share parameters afresh around the cached bitmap on
 * each call.
 */
package com.draretix.cocospace.circle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.invitation.QrDataEntity;
import com.draretix.cocospace.limaoim.ChooseChatActivity;
import com.draretix.cocospace.limaoim.msgmodel.ImgAttachmentModel;
import com.draretix.cocospace.limaoim.msgmodel.ImgMsgModel;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.utils.ImageUtils;
import com.draretix.cocospace.utils.ViewUtils;
import com.draretix.cocospace.view.ShareContentEntity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class CircleQrActivity extends CocoBaseActivity implements View.OnClickListener {
    ImageView avatarIv;
    ImageView circleIv;
    ImageView qrIv;
    TextView nameTv;
    TextView adminNameTv;
    TextView contentTv;
    TextView circleNameTv;
    LinearLayout contentLayout;

    /**
     * Snapshot of contentLayout, null until the first click and reused for every later action.
     */
    private Bitmap bitmap;

    private QrDataEntity qrDataEntity;
    @Override
    protected int getLayoutId() {
        return R.layout.act_circle_qr_layout;
    }


    @Override
    protected void setTitle(TextView title) {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // Without a qrDataEntity none of the views are filled, but clicks still capture and share
        // whatever the layout shows.
        qrDataEntity = getIntent().getParcelableExtra("qrDataEntity");
        if (qrDataEntity != null) {
            GlideUtil.getInstance()
                    .showUserAvatar(this, NetAddress.getImageUrl(Token.getUserInfoBean1().getPhoto()), avatarIv);

            GlideUtil.getInstance()
                    .showUserAvatar(this, NetAddress.getImageUrl(qrDataEntity.circleCreatorUrl), circleIv);

            nameTv.setText(Token.getUserInfoBean1().getNickName());
            // The heading is the nickname directly followed by recommend_circle formatted with the
            // circle name.
            circleNameTv.setText(Token.getUserInfoBean1().getNickName() +
                    String.format(getString(R.string.recommend_circle), qrDataEntity.circleName));

            adminNameTv.setText(String.format(getString(R.string.circle_admin), qrDataEntity.circleCreatorName));

            contentTv.setText(qrDataEntity.circleName);

            // CodeUtils.createImage encodes qrDataEntity.url into a 400x400 bitmap with no logo.
            // This local variable does not touch the field; the shared picture comes from the view
            // capture in onClick.
            Bitmap bitmap = CodeUtils.createImage(qrDataEntity.url, 400, 400, null);

            qrIv.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        // The capture happens on the first click, when the card is already on screen, and that
        // copy is reused for every later action.
        if (bitmap == null) {
            bitmap = ViewUtils.getInstance().loadBitmapFromView(contentLayout);
        }
        switch (v.getId()) {
            case R.id.shareToWechatFriendLayout:
                // 分享给微信好友
                Platform.ShareParams sp = new Platform.ShareParams();
                // Each getShareContent call returns a new entity with fixed text and SHARE_IMAGE
                // type; only imageData varies, since it is the cached bitmap.
                sp.setShareType(getShareContent().shareType);
                sp.setTitle(getShareContent().title);
                sp.setTitleUrl(getShareContent().titleUrl);
                sp.setText(getShareContent().content);
                sp.setImageUrl(getShareContent().imageUrl);
                sp.setUrl(getShareContent().url);
                if (getShareContent().imageData != null) {
                    sp.setImageData(getShareContent().imageData);
                }
                Platform plat = ShareSDK.getPlatform(Wechat.NAME);
                plat.share(sp);
                break;
            case R.id.shareToWechatDynamicLayout:
                // 分享到朋友圈
                Platform.ShareParams sp1 = new Platform.ShareParams();
                sp1.setShareType(getShareContent().shareType);

                // The Moments title takes wechatDynamicContent first, then content, keeping at
                // most the first 100 characters. For example, a 130-character text keeps indices 0
                // to 99; if both are empty, no title is set.
                if (!TextUtils.isEmpty(getShareContent().wechatDynamicContent)) { // 优先用朋友圈
                    if (getShareContent().wechatDynamicContent.length() > 100) {
                        sp1.setTitle(getShareContent().wechatDynamicContent.substring(0, 100));
                    } else {
                        sp1.setTitle(getShareContent().wechatDynamicContent);
                    }
                } else if (!TextUtils.isEmpty(getShareContent().content)) {
                    if (getShareContent().content.length() > 100) {
                        sp1.setTitle(getShareContent().content.substring(0, 100));
                    } else {
                        sp1.setTitle(getShareContent().content);
                    }
                }

                sp1.setTitleUrl(getShareContent().titleUrl);
                sp1.setText(getShareContent().content);
                sp1.setImageUrl(getShareContent().imageUrl);
                sp1.setUrl(getShareContent().url);
                if (getShareContent().imageData != null) {
                    sp1.setImageData(getShareContent().imageData);
                }
                Platform plat1 = ShareSDK.getPlatform(WechatMoments.NAME);
                plat1.share(sp1);
                break;
            case R.id.downloadLayout:
                // The toast appears only when a non-empty path comes back; a failed save shows
                // nothing.
                ImageUtils.getInstance().saveBitmap(this, bitmap, true, localPath -> {
                    if (!TextUtils.isEmpty(localPath)) {
                        showToast(R.string.saved_album);
                    }
                });
                break;
            case R.id.chatLayout:
                ImgMsgModel imgMsgModel = new ImgMsgModel();
                ImgAttachmentModel attachmentModel = new ImgAttachmentModel();
                // The size is taken from the bitmap itself, before the save starts.
                attachmentModel.width = bitmap.getWidth();
                attachmentModel.height = bitmap.getHeight();

                // The chat picker opens only after a non-empty local path is returned; an empty or
                // null path abandons the send without any message. The message and its attachment
                // are both passed along.
                ImageUtils.getInstance().saveBitmap(this, bitmap, false, localPath -> { // 异步保存到本地
                    if (TextUtils.isEmpty(localPath)) {
                        return;
                    }
                    attachmentModel.fileLocalPath = localPath;
                    imgMsgModel.attachmentModel = attachmentModel;
                    Intent intent = new Intent(CircleQrActivity.this, ChooseChatActivity.class);
                    intent.putExtra("message", imgMsgModel);
                    intent.putExtra("baseAttachmentModel", attachmentModel);
                    intent.putExtra("isSend", true);
                    startActivity(intent);
                });

                break;
        }
    }


    /**
     * Every field is fixed except imageData, which is null if this is called before onClick has
     * captured the bitmap.
     */
    private ShareContentEntity getShareContent() {
        ShareContentEntity shareContentEntity = new ShareContentEntity();
        shareContentEntity.content = getString(R.string.app_name);
        shareContentEntity.title = getString(R.string.app_name);
        shareContentEntity.shareType = Platform.SHARE_IMAGE;
        shareContentEntity.titleUrl = "";
        shareContentEntity.url = "";
        shareContentEntity.imageUrl = "";

        shareContentEntity.imgPath = "";
        shareContentEntity.imageData = bitmap;

        return shareContentEntity;
    }
}
