/*
 * Offers four ways to share a circle passed in as a parcelable entity: copy an invite link, send
 * an invite to a typed phone number or email, share a web page through the share dialog, or open a
 * QR screen. All four need the QrDataEntity returned by InviModel.saveInviteQr, which initListener
 * requests once the view is set up. Until that data arrives, any click only repeats the request.
 * Clicks reach onClick through CircleShareActivity_ViewBinding.
 */
package com.draretix.cocospace.circle;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.invitation.QrDataEntity;
import com.draretix.cocospace.invitation.service.InviModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.view.InviteInputPhoneOrEmailPopup;
import com.draretix.cocospace.view.ShareContentEntity;
import com.lxj.xpopup.XPopup;

public class CircleShareActivity extends CocoBaseActivity implements View.OnClickListener {

    /**
     * Read from the entity extra in initView; initListener and showShare read its id, name and
     * synopsis, so the extra must be present.
     */
    CircleDetailEntity entity;
    /**
     * Null until the invite request succeeds; onClick uses it as the gate for every action.
     */
    private QrDataEntity qrDataEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.act_circle_share_layout;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void setTitle(TextView mTvTitle) {
        mTvTitle.setText(R.string.circle_share);
    }

    @Override
    protected void initView() {
        entity = getIntent().getParcelableExtra("entity");
    }

    @Override
    protected void initListener() {
        // On failure the error is toasted and qrDataEntity stays null, so the next click retries.
        InviModel.getInstance().saveInviteQr(3, 3, entity.id, "", 0, (code, msg, qrData) -> {
            if (code == HttpResponseCode.success) {
                qrDataEntity = qrData;
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (qrDataEntity == null) {
            // The click that triggers the retry is consumed, so the user has to click again once
            // the data has arrived.
            initListener();
        } else {
            switch (v.getId()) {
                case R.id.linkLayout:
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the invite url from qrDataEntity to the system clipboard as plain
                    // text.
                    cmb.setPrimaryClip(ClipData.newPlainText("simple text", qrDataEntity.url));
                    showToast(R.string.copyed);
                    break;
                case R.id.inputPhoneNumLayout:
                    new XPopup.Builder(this)
                            .autoOpenSoftInput(true)
                            .hasShadowBg(true)
                            .asCustom(new InviteInputPhoneOrEmailPopup(this, (inputStr) -> {
                                final int type;
                                if (inputStr.contains("@"))
                                    type = 2;
                                else
                                    type = 1;
                                // Sends the invite to the typed address; the QR data this call
                                // returns is ignored, and only success or the error message is
                                // toasted.
                                InviModel.getInstance().saveInviteQr(3, type, entity.id, inputStr, 0, (code, errorMsg, qrData) -> {
                                    if (code == HttpResponseCode.success) {
                                        showToast(R.string.success);
                                    } else {
                                        showToast(errorMsg);
                                    }
                                });
                            }))
                            .show();
                    break;
                case R.id.weChatLayout:
                    showShare();
                    break;
                case R.id.qrLayout:  //生成二维码
                    Intent intent2 = new Intent(CircleShareActivity.this, CircleQrActivity.class);
                    // Hands the already-fetched QR data to CircleQrActivity under the qrDataEntity
                    // key.
                    intent2.putExtra("qrDataEntity", qrDataEntity);
                    startActivity(intent2);
                    break;
            }
        }

    }

    /**
     * Builds a web-page share from the circle's name and synopsis that links to the invite url,
     * then opens the share dialog.
     */
    private void showShare() {
        String content = entity.synopsis;
        // The synopsis is cut to its first 100 characters: a 150-character synopsis shares
        // characters 0 to 99, and a shorter one is sent whole.
        if (content.length() > 100) {
            content = content.substring(0, 100);
        }
        ShareContentEntity shareContentEntity = new ShareContentEntity();
        shareContentEntity.content = content;
        shareContentEntity.title = entity.name;
        shareContentEntity.shareType = Platform.SHARE_WEBPAGE;
        shareContentEntity.titleUrl = qrDataEntity.url;
        shareContentEntity.url = qrDataEntity.url;
        shareContentEntity.imageUrl = "";
        shareContentEntity.imgPath = "";
        // With a logo path, the image is sent by url; without one, the bundled app logo is decoded
        // and sent as bitmap data while imageUrl stays empty.
        if (qrDataEntity.logoImg != null) {
            shareContentEntity.imageUrl = NetAddress.getImageUrl(qrDataEntity.logoImg);
        } else {
            shareContentEntity.imageData = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_app_logo);
        }
        CocoDialogUtils.getInstance().showShareDialog(this, shareContentEntity);
    }
}
