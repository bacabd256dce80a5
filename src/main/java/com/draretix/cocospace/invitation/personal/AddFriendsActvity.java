/*
 * Shows the logged-in user's personal invitation QR code and offers several ways to add friends:
 * typing a phone or email, scanning a code, importing device contacts, copying the invite link,
 * sharing a poster image or saving it. initData asks the InvitePresenter for QR data, and the
 * presenter hands the result to setQrData. setQrData stores the entity, draws the QR bitmap from
 * its url and renders the poster bitmap. onClick reads that shared state: copy and share do
 * nothing until qrData is set, and save does nothing until bitmap is set. Scan results come back
 * through onActivityResult with request code 100, and the contacts permission answer through
 * onRequestPermissionsResult with request code 1.
 */
package com.draretix.cocospace.invitation.personal;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.invitation.QrDataEntity;
import com.draretix.cocospace.invitation.service.InvitContact;
import com.draretix.cocospace.invitation.service.InvitePresenter;
import com.draretix.cocospace.maillist.ContactListActivity;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.scan.ScanActivity;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.H5JumpHandler;
import com.draretix.cocospace.utils.LubanUtils;
import com.draretix.cocospace.utils.ViewUtils;
import com.draretix.cocospace.utils.WindowUtil;
import com.draretix.cocospace.view.ShareContentEntity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * 个人邀请添加好友用二维码
 */
public class AddFriendsActvity extends CocoBaseActivity implements View.OnClickListener, InvitContact.InvitView {
    /**
     * These view fields are filled by AddFriendsActvity_ViewBinding, which assigns them directly
     * by name, so they cannot be made private or renamed on their own.
     */
    TextView endTimeTv;
    TextView enterpraiseNameTv;
    ImageView qrIv;
    ImageView avatarIv;
    TextView nameTv;

    InvitePresenter invitePresenter;
    /**
     * Raw 400x400 QR image of qrData.url; it is null until setQrData runs, and the save button
     * checks it before doing anything.
     */
    Bitmap bitmap;
    /**
     * Poster that wraps bitmap with the invite title and text, rendered at two-thirds of the
     * screen height; built in setQrData and rebuilt on demand by save or share if it is still
     * null.
     */
    Bitmap shareBitmap;
    /**
     * Latest entity from the presenter; copy and share stay inactive while it is null.
     */
    QrDataEntity qrData;

    @Override
    protected int getLayoutId() {
        return R.layout.act_invite_add_friends_layout;
    }

    @Override
    protected void setTitle(TextView title) {
        title.setText(R.string.invite_friends);
    }

    @Override
    protected void initPresenter() {
        invitePresenter = new InvitePresenter(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        // Without a login the name and avatar views are left as the layout defines them.
        if (!Token.isLogin()) {
            return;
        }
        String name = Token.getUserInfoBean1().getNickName();
        // The label becomes nickname/name, e.g. nickname A and name B gives A/B; when the nickname
        // is empty the name is not appended and the empty nickname is shown.
        if (!TextUtils.isEmpty(name)) {
            name = name + "/" + Token.getUserInfoBean1().getName();
        }
        nameTv.setText(name);
        GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(Token.getUserInfoBean1().getPhoto()), avatarIv);
    }

    @Override
    protected void initData() {
        super.initData();
        // The result of this request is delivered through setQrData, and everything that copies,
        // shares or saves depends on it.
        invitePresenter.saveQrData(2, 3, "", 0);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.inputPhoneNumLayout) {
            startActivity(new Intent(this, InputPhoneOrEmailActivity.class));
        } else if (view.getId() == R.id.scanLayout) {
            // Request code 100 is matched in onActivityResult to pick up the scanned text.
            startActivityForResult(new Intent(this, ScanActivity.class), 100);
        } else if (view.getId() == R.id.importLayout) {
            // Contacts import needs READ_CONTACTS; without it a request with code 1 is made, and
            // onRequestPermissionsResult opens the list once the permission is granted.
            int permissionCheck = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_CONTACTS);
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {//有权限
                ActivityUtils.startActivity(ContactListActivity.class);
            } else {//没有权限
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_CONTACTS},
                        1);
            }
        } else if (view.getId() == R.id.copyBtn) {
            if (qrData != null) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Only the invite url is copied, not the image.
                ClipData mClipData = ClipData.newPlainText("Label", qrData.url);
                cm.setPrimaryClip(mClipData);
                showToast(R.string.copyed);
            }
        } else if (view.getId() == R.id.shareBtn) {
            if (qrData == null) {
                return;
            }
            showShare();
        } else if (view.getId() == R.id.saveBtn) {
            if (bitmap == null) {
                return;
            }
            // An already rendered poster is reused. The height is computed with integer steps,
            // e.g. 1920 / 3 * 2 = 1280, and 1000 gives 333 * 2 = 666.
            if (shareBitmap == null) {
                shareBitmap = ViewUtils.getInstance().viewSaveToBitmap(
                        ViewUtils.getInstance().getShareInviteView(this, bitmap, getString(R.string.share_invite_title2), getString(R.string.share_invite_content2)),
                        WindowUtil.getInstance().getScreenHeight() / 3 * 2);
            }
            if (shareBitmap != null) {
                // The toast shows only when the callback reports a non-empty path.
                LubanUtils.getInstance().saveBitmap(this, shareBitmap, true, path -> {
                    if (!TextUtils.isEmpty(path)) {
                        showToast(R.string.saved_album);
                    }
                });
            }
        }
    }

    /**
     * Presenter callback that replaces both bitmaps every time it runs, so a later refresh also
     * renews the poster. The QR view is updated only when image creation returned a bitmap. A
     * refreshFlag of 1 adds a "refreshed" toast.
     */
    @Override
    public void setQrData(QrDataEntity qrDataEntity) {
        this.qrData = qrDataEntity;
        bitmap = CodeUtils.createImage(qrDataEntity.url, 400, 400, null);
        shareBitmap = ViewUtils.getInstance().viewSaveToBitmap(
                ViewUtils.getInstance().getShareInviteView(this, bitmap, getString(R.string.share_invite_title2), getString(R.string.share_invite_content2)),
                WindowUtil.getInstance().getScreenHeight() / 3 * 2);
        if (bitmap != null) {
            qrIv.setImageBitmap(bitmap);
        }
        enterpraiseNameTv.setText(qrDataEntity.enterpriseName);
        if (qrDataEntity.refreshFlag == 1) {
            showToast(R.string.refreshed);
        }
    }

    /**
     * The remaining view callbacks are empty, so refresh, exit, network errors and loading changes
     * cause no UI change on this screen.
     */
    @Override
    public void refresh() {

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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 100 that carry data and RESULT_OK are used; the scanned string
        // is read from the "result" extra, and H5JumpHandler decides what to do with it.
        if (requestCode == 100 && data != null) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getStringExtra("result");
                H5JumpHandler.getInstance().scanningHandle(result, this);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // An empty grantResults, as when the request is cancelled, counts as a denial and
            // shows the no-permission toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ActivityUtils.startActivity(ContactListActivity.class);
            } else {
                showToast(R.string.no_call_permission);
            }
        }
    }

    /**
     * Shares the poster image only. The title and content are the app name, the url fields are
     * empty strings, and shareType selects image sharing. If shareBitmap is still null it is
     * rendered here the same way as in setQrData.
     */
    private void showShare() {
        if (shareBitmap == null) {
            shareBitmap = ViewUtils.getInstance().viewSaveToBitmap(
                    ViewUtils.getInstance().getShareInviteView(this, bitmap, getString(R.string.share_invite_title2), getString(R.string.share_invite_content2)),
                    WindowUtil.getInstance().getScreenHeight() / 3 * 2);
        }
        ShareContentEntity shareContentEntity = new ShareContentEntity();
        shareContentEntity.content = getString(R.string.app_name);
        shareContentEntity.title = getString(R.string.app_name);
        shareContentEntity.shareType = Platform.SHARE_IMAGE;
        shareContentEntity.titleUrl = "";
        shareContentEntity.url = "";
        shareContentEntity.imageUrl = "";
        shareContentEntity.imgPath = "";
        shareContentEntity.imageData = shareBitmap;
        CocoDialogUtils.getInstance().showShareDialog(this, shareContentEntity);

    }
}
