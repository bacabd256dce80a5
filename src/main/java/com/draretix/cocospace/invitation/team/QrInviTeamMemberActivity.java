/*
 * Shows the user's type-1 invite QR with its expiry date and lets the user refresh, copy, save or
 * share it. initData asks the presenter for the QR, and each reply returns through setQrData.
 * setQrData draws the QR and a share image or falls back to newQr. bitmap, shareBitmap and
 * qrDataEntity are the state that setQrData shares with the click handlers. Refresh requests
 * creation with refreshFlag 1, and a reply whose refreshFlag is 1 is announced with a toast.
 */
package com.draretix.cocospace.invitation.team;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.invitation.QrDataEntity;
import com.draretix.cocospace.invitation.service.InvitContact;
import com.draretix.cocospace.invitation.service.InvitePresenter;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.LubanUtils;
import com.draretix.cocospace.utils.TimeUtils;
import com.draretix.cocospace.utils.ViewUtils;
import com.draretix.cocospace.utils.WindowUtil;
import com.draretix.cocospace.view.ShareContentEntity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.text.MessageFormat;
import java.util.Date;

/**
 * 二维码添加团队成员
 */
public class QrInviTeamMemberActivity extends CocoBaseActivity implements View.OnClickListener, InvitContact.InvitView {

    @BindView(R.id.qrIv)
    ImageView qrIv;

    @BindView(R.id.endTimeTv)
    TextView endTimeTv;

    @BindView(R.id.avatarIv)
    ImageView avatarIv;


    @BindView(R.id.nameTv)
    TextView nameTv;

    @BindView(R.id.enterpraiseNameTv)
    TextView enterpraiseNameTv;

    /**
     * Created in initPresenter; initData and onClick both rely on it already existing.
     */
    InvitePresenter invitePresenter;

    /**
     * Holds the last valid entity from the server. Copy does nothing while this is null.
     */
    QrDataEntity qrDataEntity;

    /**
     * The 400 by 400 pixel QR image of the current url, built in setQrData; it stays null until a
     * valid reply arrives.
     */
    Bitmap bitmap;

    /**
     * Composite share image made from bitmap plus a title and text. Save and share both reuse it
     * and rebuild it there if it is null.
     */
    Bitmap shareBitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.act_inviteam_by_qr_layout;
    }

    @Override
    protected void setTitle(TextView centerTv) {
        centerTv.setText(R.string.invitation_member_by_qr);
    }

    @Override
    protected void initPresenter() {
        invitePresenter = new InvitePresenter(this);
    }

    @Override
    protected void initView() {
        // Without a login, the name and avatar views keep whatever the layout sets.
        if (Token.isLogin()) {
            String nameStr = Token.getUserInfoBean1().getNickName();


            // The real name is appended as "nickname/name" only when a nickname exists; otherwise
            // the nickname value is shown as is.
            if (!TextUtils.isEmpty(nameStr)) {
                nameStr = nameStr + "/" + Token.getUserInfoBean1().getName();
            }
            nameTv.setText(nameStr);

            GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(Token.getUserInfoBean1().getPhoto()), avatarIv);
        }


    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.shareBtn, R.id.refreshTv, R.id.copyBtn, R.id.saveBtn})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refreshTv:
                // Asks the server for a new QR with refreshFlag 1; the reply goes through
                // setQrData like any other.
                invitePresenter.saveQrData(1, 3, "", 1);
                break;
            case R.id.copyBtn:
                if (qrDataEntity != null) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

                    // Copies the link text, not the QR image.
                    ClipData clipData = ClipData.newPlainText("Label", qrDataEntity.url);
                    clipboard.setPrimaryClip(clipData);
                    showToast(R.string.copyed);
                }

                break;

            case R.id.saveBtn:

                // Builds the share image only when it is missing. Its height is two thirds of the
                // screen with integer division; for example, a height of 1920 gives 1920/3*2 =
                // 1280.
                if (shareBitmap == null && qrDataEntity != null) {
                    shareBitmap = ViewUtils.getInstance().viewSaveToBitmap(ViewUtils.getInstance().getShareInviteView(QrInviTeamMemberActivity.this, bitmap, MessageFormat.format(getString(R.string.share_invite_title1), qrDataEntity.enterpriseName), getString(R.string.share_invite_content1)), WindowUtil.getInstance().getScreenHeight() / 3 * 2);
                }

                if (shareBitmap != null) {
                    // An empty path from the save callback means nothing was stored, so no toast
                    // is shown.
                    LubanUtils.getInstance().saveBitmap(QrInviTeamMemberActivity.this, shareBitmap, true, path -> {
                        if (!TextUtils.isEmpty(path)) {
                            showToast(R.string.saved_album);

                        }
                    });
                }
                break;

            case R.id.shareBtn:

                showShare();
                break;

            default:
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();

        // Type 1 matches the type used by refresh and newQr.
        invitePresenter.getQr(1);
    }

    @Override
    public void refresh() {

    }

    /**
     * A QR is accepted only if it has a url and a nonzero endDate that is not in the past.
     * Otherwise a fresh QR is requested with refreshFlag 0, once.
     */
    @Override
    public void setQrData(QrDataEntity qrDataEntity) {
        // A null or invalid reply keeps the previous entity, so copy and save still use the last good QR.
        if (qrDataEntity != null && !TextUtils.isEmpty(qrDataEntity.url)
                && qrDataEntity.endDate != 0 && qrDataEntity.endDate >= new Date().getTime()) {
            this.qrDataEntity = qrDataEntity;
        }
        // Validity is checked again here to choose between drawing and asking. For example, an
        // endDate of 0, or one earlier than now, leads to newQr even when the url is set.
        if (qrDataEntity != null && !TextUtils.isEmpty(qrDataEntity.url)) {
            if (qrDataEntity.endDate != 0 && qrDataEntity.endDate >= new Date().getTime()) {
                // Encodes the url into a 400 by 400 QR bitmap; the null logo argument means the
                // plain code is drawn.
                bitmap = CodeUtils.createImage(qrDataEntity.url, 400, 400, null);
                // shareBitmap is rebuilt for each valid reply so it matches the QR on screen.
                shareBitmap = ViewUtils.getInstance().viewSaveToBitmap(ViewUtils.getInstance().getShareInviteView(QrInviTeamMemberActivity.this, bitmap, MessageFormat.format(getString(R.string.share_invite_title1), qrDataEntity.enterpriseName), getString(R.string.share_invite_content1)), WindowUtil.getInstance().getScreenHeight() / 3 * 2);
                if (this.bitmap != null) {
                    qrIv.setImageBitmap(this.bitmap);
                }
                if (qrDataEntity.endDate != 0) {
                    // The expiry is formatted by time2DataDay and placed into the {0} placeholder
                    // of failure_time.
                    endTimeTv.setText(MessageFormat.format(getString(R.string.failure_time), TimeUtils.getInstance().time2DataDay(qrDataEntity.endDate)));
                }


                enterpraiseNameTv.setText(qrDataEntity.enterpriseName);
                if (qrDataEntity.refreshFlag == 1) {
                    showToast(R.string.refreshed);

                }
            } else {
                newQr();
            }
        } else {
            newQr();
        }
    }

    /**
     * Set on the first newQr call and never reset, so at most one automatic creation request is
     * sent while this activity lives; manual refresh does not check it.
     */
    private boolean newQrAsked;

    /** A reply to this request that again has no url or a past date is not asked for again. */
    private void newQr() {
        if (!newQrAsked) {
            newQrAsked = true;
            invitePresenter.saveQrData(1, 3, "", 0);
        }
    }

    private void showShare() {
        // If no valid QR ever arrived, both stay null and the dialog receives null imageData.
        if (shareBitmap == null && qrDataEntity != null) {
            shareBitmap = ViewUtils.getInstance().viewSaveToBitmap(ViewUtils.getInstance().getShareInviteView(QrInviTeamMemberActivity.this, bitmap, MessageFormat.format(getString(R.string.share_invite_title1), qrDataEntity.enterpriseName), getString(R.string.share_invite_content1)), WindowUtil.getInstance().getScreenHeight() / 3 * 2);
        }

        ShareContentEntity shareContentEntity = new ShareContentEntity();
        shareContentEntity.content = getString(R.string.app_name);
        shareContentEntity.title = getString(R.string.app_name);
        // Shares only the composed image, with no link; the title and content are both the app
        // name.
        shareContentEntity.shareType = Platform.SHARE_IMAGE;
        shareContentEntity.titleUrl = "";
        shareContentEntity.url = "";
        shareContentEntity.imageUrl = "";
        shareContentEntity.imgPath = "";
        shareContentEntity.imageData = shareBitmap;
        CocoDialogUtils.getInstance().showShareDialog(QrInviTeamMemberActivity.this, shareContentEntity);
    }

    @Override
    public void exit() {

    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void hideLoading() {

    }
}
