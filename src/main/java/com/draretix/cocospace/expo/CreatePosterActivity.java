/*
 * Builds a shareable poster for one expo post, passed in the intent as "expoItemEntity", and
 * offers four actions on an image of it. initView fills the author row, an optional circle block,
 * a QR code, and a body of either thumbnails or text. Circle details and the QR code arrive
 * through asynchronous callbacks that write into views bound beforehand. The first share, chat or
 * download tap snapshots contentLayout into shareBitmap, and every later action reuses that same
 * bitmap; the two WeChat actions finish the activity after handing off, while chat and download
 * leave it open.
 */
package com.draretix.cocospace.expo;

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
import com.draretix.cocospace.circle.service.CircleModel;
import com.draretix.cocospace.expo.entity.ExpoItemEntity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.invitation.service.InviModel;
import com.draretix.cocospace.limaoim.ChooseChatActivity;
import com.draretix.cocospace.limaoim.msgmodel.ImgAttachmentModel;
import com.draretix.cocospace.limaoim.msgmodel.ImgMsgModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.ImageUtils;
import com.draretix.cocospace.utils.StringUtils;
import com.draretix.cocospace.utils.TimeUtils;
import com.draretix.cocospace.utils.ViewUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class CreatePosterActivity extends CocoBaseActivity implements View.OnClickListener {
    LinearLayout imgLayout;
    LinearLayout circleLayout;
    View contentLayout;
    ImageView qrIv;
    ImageView circleIv;
    RoundedImageView avatarIv;
    TextView timeTv;
    TextView circleNameTv;
    TextView nameTv;
    TextView descTv;
    TextView userNameTv;

    /**
     * Filled lazily on the first action and never re-captured, so it holds whatever contentLayout
     * showed at that moment; views updated afterwards are not reflected in it.
     */
    private Bitmap shareBitmap;


    @Override
    protected int getLayoutId() {
        return R.layout.create_poster_layout;
    }

    @Override
    protected void setTitle(TextView tv) {

    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initPresenter() {


    }

    @Override
    protected void initView() {
        // Read once; every section of the poster below is built from this entity.
        ExpoItemEntity expoItemEntity = getIntent().getParcelableExtra("expoItemEntity");

        //圈子相关信息
        if (!TextUtils.isEmpty(expoItemEntity.circleId)) {
            CircleModel.getInstance().circleDetail(expoItemEntity.circleId, (responseCode, errMsg, circleDetailEntity) -> {
                if (responseCode == HttpResponseCode.success && circleDetailEntity != null) {
                    circleNameTv.setText(circleDetailEntity.name);
                    descTv.setText(circleDetailEntity.synopsis);
                    GlideUtil.getInstance().showUserAvatar(CreatePosterActivity.this, NetAddress.getImageUrl(circleDetailEntity.logoImg), circleIv);
                }
            });
            // The block is made visible at once; name, synopsis and logo are filled only when
            // circleDetail answers with success and a non-null entity, and stay as laid out
            // otherwise.
            circleLayout.setVisibility(View.VISIBLE);
        } else {
            circleLayout.setVisibility(View.GONE);
        }

        timeTv.setText(TimeUtils.getInstance().time2DateStr(expoItemEntity.releaseTime));
        // releaseType 1 takes the author's nickname and head portrait; any other value takes the
        // enterprise name and logo, and the same name fills the you_frined format string.
        if (expoItemEntity.releaseType == 1) {
            nameTv.setText(expoItemEntity.nickName);
            userNameTv.setText(String.format(getString(R.string.you_frined), expoItemEntity.nickName));
            GlideUtil.getInstance().showImg(CreatePosterActivity.this, NetAddress.getImageUrl(expoItemEntity.headPortraitUrl), avatarIv);
        } else {
            nameTv.setText(expoItemEntity.enterpriseName);
            userNameTv.setText(String.format(getString(R.string.you_frined), expoItemEntity.enterpriseName));
            GlideUtil.getInstance().showImg(CreatePosterActivity.this, NetAddress.getImageUrl(expoItemEntity.logoImg), avatarIv);
        }

        if (!TextUtils.isEmpty(expoItemEntity.circleId)) {
            // The callback renders the returned url as a 400x400 QR bitmap into qrIv, or toasts
            // errMsg when the response code is not success.
            InviModel.getInstance().saveInviteQr(3, 3, expoItemEntity.circleId, "", 0, (responseCode, errMsg, qrDataEntity) -> {
                if (responseCode == HttpResponseCode.success) {
                    Bitmap qrBitmap = CodeUtils.createImage(qrDataEntity.url, 400, 400, null);
                    qrIv.setImageBitmap(qrBitmap);
                } else {
                    CocoToastUtils.getInstance().showToastNormal(errMsg);
                }
            });
        } else {
            // Without a circle the request uses different leading arguments and empty ids; the
            // result is handled exactly as in the branch above.
            InviModel.getInstance().saveInviteQr(2, 3, "", "", 0, (responseCode, errMsg, qrDataEntity) -> {
                if (responseCode == HttpResponseCode.success) {
                    Bitmap qrBitmap = CodeUtils.createImage(qrDataEntity.url, 400, 400, null);
                    qrIv.setImageBitmap(qrBitmap);
                } else {
                    CocoToastUtils.getInstance().showToastNormal(errMsg);
                }
            });
        }


        // Cleared first so the layout holds exactly one body view.
        imgLayout.removeAllViews();
        // Any image makes the poster use ImgViewManager's small-image view; only a null or empty
        // list falls through to the text body.
        if (expoItemEntity.imgs != null && expoItemEntity.imgs.size() > 0) {
            imgLayout.addView(ImgViewManager.getInstance().getImgSmall(this, expoItemEntity.imgs));
        } else {
            //没有图片，只有文字内容
            String content = "";
            // type 5 content is HTML: closing p and br tags become line breaks and opening p tags
            // are dropped before StringUtils.delHTMLTag, e.g. "<p>a</p><p>b</p>" becomes "a\nb\n"
            // before that call.
            if (expoItemEntity.type == 5) {
                String text = expoItemEntity.content;
                text = text.replaceAll("</p>", "\n");
                text = text.replaceAll("</br>", "\n");
                text = text.replaceAll("<p>", "");
                content = StringUtils.delHTMLTag(text);
                // This checks the text after tag stripping, so synopsis is used when no visible
                // text remains.
                if (TextUtils.isEmpty(content)) {
                    content = expoItemEntity.synopsis;
                }
            } else {
                content = expoItemEntity.content;
            }

            imgLayout.addView(ImgViewManager.getInstance().getTextView(this,
                    content, expoItemEntity.title, expoItemEntity.mainUrl));
        }

        findViewById(R.id.shareToWechatFriendLayout).setOnClickListener(view -> {
            //分享到微信好友
            if (shareBitmap == null) {
                shareBitmap = ViewUtils.getInstance().loadBitmapFromView(contentLayout);
            }
            // SHARE_IMAGE makes the bitmap in setImageData the shared content; the text fields are
            // filled from app strings. finish() runs as soon as share returns, not after WeChat
            // reports a result.
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setShareType(Platform.SHARE_IMAGE);
            sp.setTitle(getString(R.string.app_name));
            sp.setTitleUrl(getString(R.string.app_name));
            sp.setText(getString(R.string.app_name));
            sp.setImageUrl(getString(R.string.app_name));
            sp.setImageData(shareBitmap);
            Platform wxPlatform = ShareSDK.getPlatform(Wechat.NAME);
            wxPlatform.share(sp);
            finish();
        });

        findViewById(R.id.shareToWechatDynamicLayout).setOnClickListener(view -> {
            //分享到微信朋友圈
            if (shareBitmap == null) {
                shareBitmap = ViewUtils.getInstance().loadBitmapFromView(contentLayout);
            }

            // Same flow as the friend share, but sent to WechatMoments with circle_slogan as the
            // title and a url field also set.
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setShareType(Platform.SHARE_IMAGE);
            sp.setTitle(getString(R.string.circle_slogan));
            sp.setTitleUrl(getString(R.string.app_name));
            sp.setText(getString(R.string.app_name));
            sp.setImageUrl(getString(R.string.app_name));
            sp.setUrl(getString(R.string.app_name));
            sp.setImageData(shareBitmap);
            Platform wxPlatform = ShareSDK.getPlatform(WechatMoments.NAME);

            wxPlatform.share(sp);
            finish();
        });

        findViewById(R.id.chatLayout).setOnClickListener(view -> {
            //分享到聊天
            if (shareBitmap == null) {
                shareBitmap = ViewUtils.getInstance().loadBitmapFromView(contentLayout);
            }

            // The attachment takes its size from the bitmap now, while the file path is only known
            // inside the save callback.
            ImgMsgModel imgMsgModel = new ImgMsgModel();
            ImgAttachmentModel imgAttachmentModel = new ImgAttachmentModel();
            imgAttachmentModel.width = shareBitmap.getWidth();
            imgAttachmentModel.height = shareBitmap.getHeight();
            // An empty path ends the action silently; otherwise both the message, which holds the
            // attachment, and the attachment itself go to ChooseChatActivity with isSend true.
            ImageUtils.getInstance().saveBitmap(CreatePosterActivity.this, shareBitmap, false, filePath -> {
                if (TextUtils.isEmpty(filePath)) {
                    return;
                }
                imgAttachmentModel.fileLocalPath = filePath;
                imgMsgModel.attachmentModel = imgAttachmentModel;
                Intent intent = new Intent(CreatePosterActivity.this, ChooseChatActivity.class);
                intent.putExtra("message", imgMsgModel);
                intent.putExtra("baseAttachmentModel", imgAttachmentModel);
                intent.putExtra("isSend", true);
                startActivity(intent);
            });
        });

        findViewById(R.id.downloadLayout).setOnClickListener(view -> {
            //保存到图库
            if (shareBitmap == null) {
                shareBitmap = ViewUtils.getInstance().loadBitmapFromView(contentLayout);
            }
            // Saves the same bitmap with the flag set to true; the toast appears only when a
            // non-empty path comes back.
            ImageUtils.getInstance().saveBitmap(CreatePosterActivity.this, shareBitmap, true, filePath -> {
                if (!TextUtils.isEmpty(filePath)) {
                    CocoToastUtils.getInstance().showToastNormal(getString(R.string.saved_album));
                }
            });
        });
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Clicks arrive here through the view binding; backLayout closes the screen.
        if (i == R.id.backLayout) {
            finish();

        } else if (i == R.id.contentLayout) {
        }
    }
}
