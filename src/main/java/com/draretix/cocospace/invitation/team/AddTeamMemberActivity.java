/*
 * Offers three ways to add a team member: open the QR screen, open the phone-number screen, or
 * share an invite link. The share path first fetches the type-1 QR. If the reply has no url, it
 * creates one with channelType 3 and refreshFlag 0, then opens a web-page share dialog for the
 * url. The lifecycle hooks are empty because clicks arrive through the generated view binding.
 */
package com.draretix.cocospace.invitation.team;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.invitation.QrDataEntity;
import com.draretix.cocospace.invitation.service.InviModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.view.ShareContentEntity;

import java.text.MessageFormat;

/**
 * 添加团队成员
 */
public class AddTeamMemberActivity extends CocoBaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.act_add_team_member_layout;
    }

    @Override
    protected void setTitle(TextView centerTv) {
        centerTv.setText(R.string.add_team_members1);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * The generated AddTeamMemberActivity_ViewBinding wires these ids here through debounced
     * listeners.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shareLayout:
                startActivity(new Intent(this, QrInviTeamMemberActivity.class));
                break;
            case R.id.inputPhoneNumLayout:
                startActivity(new Intent(this, InputPhoneNumAddActivity.class));
                break;
            case R.id.weChatLayout:
                // A success with a null entity or an empty url falls through to creating a QR
                // rather than failing.
                InviModel.getInstance().getQrData(1, new InviModel.IGetQrData() {
                    @Override
                    public void onResult(int resultCode, String message, QrDataEntity qrDataEntity) {


                        if (resultCode == HttpResponseCode.success) {
                            if (qrDataEntity != null &&!TextUtils.isEmpty(qrDataEntity.url)) {
                                showShareDialog(qrDataEntity);
                            } else {
                                // Creation is tried once per tap; if this reply also lacks a url,
                                // the server message is shown instead of trying again.
                                InviModel.getInstance().saveInviteQr(1, 3, "", "", 0, new InviModel.IGetQrData() {
                                    @Override
                                    public void onResult(int resultCode, String message, QrDataEntity qrDataEntity) {
                                        if (resultCode == HttpResponseCode.success) {
                                            if (qrDataEntity != null && !TextUtils.isEmpty(qrDataEntity.url)) {
                                                showShareDialog(qrDataEntity);
                                            } else {
                                                CocoToastUtils.getInstance().showToastNormal(message);

                                            }
                                        } else {

                                            CocoToastUtils.getInstance().showToastNormal(message);
                                        }
                                    }
                                });
                            }
                        } else {
                            showToast(message);
                        }
                    }
                });
                break;

            default:
                break;
        }
    }

    /**
     * Builds a web-page share with the app logo as thumbnail and the same url for both titleUrl
     * and url. MessageFormat fills {0} of share_invite_content with the entity name and {1} with
     * the enterprise name.
     */
    private void showShareDialog(QrDataEntity qrDataEntity) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_app_logo);
        String url = qrDataEntity.url;

        ShareContentEntity shareContentEntity = new ShareContentEntity();
        shareContentEntity.title = getString(R.string.share_invite_title);
        shareContentEntity.content = MessageFormat.format(getString(R.string.share_invite_content), qrDataEntity.name, qrDataEntity.enterpriseName);
        shareContentEntity.shareType = Platform.SHARE_WEBPAGE;
        shareContentEntity.titleUrl =url;
        shareContentEntity.url = url;
        shareContentEntity.imageUrl = "";
        shareContentEntity.imgPath = "";
        shareContentEntity.imageData = bitmap;
        CocoDialogUtils.getInstance().showShareDialog(AddTeamMemberActivity.this, shareContentEntity);
    }
}
