/*
 * Lets a user invite a team member by typing an 11-character phone number, or by choosing from
 * contacts once READ_CONTACTS is granted. A valid number is sent through saveInviteQr with type 1
 * and channelType 1. On success a dialog lets the user either close the screen or clear the field
 * for another entry. Permission request code 1 links the contacts click to
 * onRequestPermissionsResult.
 */
package com.draretix.cocospace.invitation.team;

import static android.Manifest.permission.READ_CONTACTS;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.invitation.InviteMailListActivity;
import com.draretix.cocospace.invitation.QrDataEntity;
import com.draretix.cocospace.invitation.service.InviModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.view.AddTeamMemberDialogView;
import com.lxj.xpopup.XPopup;

/**
 * 填写手机号添加
 */
public class InputPhoneNumAddActivity extends CocoBaseActivity implements View.OnClickListener {

    @BindView(R.id.phoneEt)
    EditText phoneEt;

    @Override
    protected int getLayoutId() {
        return R.layout.act_input_phone_num_add_layout;
    }

    @Override
    protected void setTitle(TextView centerTv) {
        centerTv.setText(R.string.input_phone_num_add);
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

    @Override
    public void onClick(View view) {


        switch (view.getId()) {
            case R.id.invitaionByMaillistLayout:
                // Without the permission, the list opens only later, from
                // onRequestPermissionsResult with request code 1.
                if (ContextCompat.checkSelfPermission(this, READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{READ_CONTACTS}, 1);
                } else {
                    ActivityUtils.startActivity(InviteMailListActivity.class);
                }
                break;
            case R.id.submitBtn:
                String phoneNum = phoneEt.getText().toString();
                // An empty field does nothing and shows no toast; only the length is checked, so
                // any 11 characters pass to the request.
                if (!TextUtils.isEmpty(phoneNum)) {
                    if (phoneNum.length() != 11) {
                        showToast(R.string.phone_num_error);

                    } else {
                        // The number travels in the params field of the body, with an empty
                        // circleId and refreshFlag 0.
                        InviModel.getInstance().saveInviteQr(1, 1, "", phoneNum, 0, new InviModel.IGetQrData() {
                            @Override
                            public void onResult(int resultCode, String message, QrDataEntity qrDataEntity) {
                                if (resultCode == HttpResponseCode.success) {
                                    showDialog();
                                } else {
                                    showToast(message);
                                }
                            }
                        });

                    }
                }
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // An empty grantResults array, as when the request is interrupted, is handled like
                // a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ActivityUtils.startActivity(InviteMailListActivity.class);

                } else {
                    showDialog(getString(R.string.no_call_permission));
                }
                return;
            }
            case 2:
                showDialog(getString(R.string.no_call_permission));
                break;

        }
    }

    /**
     * A dialog result of 0 closes the screen; any other value clears the field so another number
     * can be entered.
     */
    private void showDialog() {
        new XPopup.Builder(InputPhoneNumAddActivity.this).asCustom(new AddTeamMemberDialogView(this, getString(R.string.add_member_from_msg), result -> {
            if (result == 0) {
                finish();
            } else {
                phoneEt.setText("");
            }
        })).show();
    }
}
