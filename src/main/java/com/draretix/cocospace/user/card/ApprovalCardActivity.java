/*
 * Lets a user apply for an electronic card, or lets an approver accept or reject one, and sends
 * the result through ElectronicCardModel.applyCard. With no "id" extra, the form is filled from
 * the logged-in user's Token data and only the submit button shows. With an id, the card is loaded
 * by findcard, and a status of 1 or 2 locks the form. ApprovalCardActivity_ViewBinding fills the
 * view fields and routes every tap to onClick, which opens the map or date pickers or calls
 * approvalCard with 0, 1 or 2. The chosen dates stay in startDate and endDate until submission.
 */
package com.draretix.cocospace.user.card;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.calendar.MapLocationActivity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.user.card.electroniccard.ElectronicCardModel;
import com.draretix.cocospace.utils.ButtonUtils;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.TimeUtils;

import java.util.Date;

/**
 * Description: 电子名片
 */
public class ApprovalCardActivity extends CocoBaseActivity implements View.OnClickListener {

    /**
     * Submits a new application with status 0. It is made visible on the new-application path and
     * hidden for a decided card.
     */
    Button sureBtn;

    /**
     * Approves the loaded card with status 1. It is hidden on the new-application path and once
     * the card is decided.
     */
    Button agreenBtn;

    /**
     * Rejects the card with status 2. After a decision it stays visible but disabled and is
     * relabelled adopted or rejected.
     */
    Button refuseBtn;

    TextView nameTv;

    TextView enterpraiseNameTv;

    EditText positionEt;

    EditText phoneEt;

    EditText emailEt;

    EditText addressEt;

    TextView startTimeTv;

    TextView endTimeTv;

    ImageView avatarIv;

    /**
     * These ids are sent with applyCard. For a new application they come from Token; otherwise
     * they are copied from the loaded card.
     */
    private String uid, ouid, toUid;
    /**
     * The card id from the intent. A null or empty value selects the new-application path in
     * initData, and the value is sent back unchanged in applyCard.
     */
    private String id;

    /**
     * Both stay null until chosen or loaded. A null endDate is shown as so_far and sent as an
     * empty string.
     */
    Date startDate, endDate;
    /**
     * The status of the loaded card. It stays 0 on the new-application path.
     */
    private int status;

    @Override
    protected int getLayoutId() {
        return R.layout.act_approval_card_layout;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.apply_elect_card);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected String getRightTvText(TextView rightTv) {
        rightTv.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        return getString(R.string.history_records);
    }

    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        // Passes toUid as the "uid" extra that ApplyRecordsActivity reads. When an id was given,
        // toUid is only set once findcard has answered.
        Intent intent = new Intent(this, ApplyRecordsActivity.class);
        intent.putExtra("uid", toUid);
        startActivity(intent);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        super.initData();

        id = getIntent().getStringExtra("id");

        // TextUtils.isEmpty treats both a missing extra and an empty string as a new application.
        if (TextUtils.isEmpty(id)) {
            ouid = Token.getUserInfoBean1().getOuid();
            // uid and toUid are both the current user, so the records screen is asked for the
            // current user's history.
            toUid = Token.getUid();
            uid = Token.getUid();
            refuseBtn.setVisibility(View.GONE);
            agreenBtn.setVisibility(View.GONE);
            sureBtn.setVisibility(View.VISIBLE);

            nameTv.setText(Token.getUserInfoBean1().getName());
            GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(Token.getUserInfoBean1().getPhoto()), avatarIv);
            enterpraiseNameTv.setText(Token.getUserInfoBean1().getEnterpriseName());
            phoneEt.setText(Token.getUserInfoBean1().getTelphone());
            emailEt.setText(Token.getUserInfoBean1().getEmail());

        } else {
            // The response arrives later, so the form keeps its layout defaults until then. A
            // failed code or null data leaves it unfilled.
            ElectronicCardModel.getInstance().findcard(id, (code, msg, data) -> {
                if (code == HttpResponseCode.success) {
                    if (data != null) {

                        status = data.status;

                        GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(data.headPortraitUrl), avatarIv);
                        nameTv.setText(data.nickName);

                        toUid = data.toUid;
                        uid = data.uid;
                        ouid = data.ouid;

                        positionEt.setText(data.position);
                        addressEt.setText(data.address);
                        enterpraiseNameTv.setText(data.name);
                        phoneEt.setText(data.mobilePhone);
                        emailEt.setText(data.email);
                        // A value of zero marks an unset start date. The field is then left blank
                        // and startDate stays null, which approvalCard refuses for statuses 0 and
                        // 1.
                        if (data.startDate != 0) {
                            startDate = new Date(data.startDate);
                            startTimeTv.setText(TimeUtils.getInstance().time2DataDay(data.startDate));
                        }

                        // A zero end date means the range has no end. It is shown as so_far and
                        // endDate stays null.
                        if (data.endDate != 0) {
                            endDate = new Date(data.endDate);
                            endTimeTv.setText(TimeUtils.getInstance().time2DataDay(data.endDate));
                        } else {
                            endTimeTv.setText(R.string.so_far);
                        }

                        // Status 1 is a card already approved. Only the disabled, relabelled
                        // refuse button remains, and the four text fields become read-only.
                        if (data.status == 1) {
                            refuseBtn.setText(R.string.adopted);
                            agreenBtn.setVisibility(View.GONE);
                            sureBtn.setVisibility(View.GONE);
                            refuseBtn.setEnabled(false);
                            positionEt.setEnabled(false);
                            addressEt.setEnabled(false);
                            phoneEt.setEnabled(false);
                            emailEt.setEnabled(false);

                        } else if (data.status == 2) {
                            refuseBtn.setText(R.string.rejected);
                            refuseBtn.setEnabled(false);
                            agreenBtn.setVisibility(View.GONE);
                            sureBtn.setVisibility(View.GONE);
                            refuseBtn.setEnabled(false);
                            positionEt.setEnabled(false);
                            addressEt.setEnabled(false);
                            phoneEt.setEnabled(false);
                            emailEt.setEnabled(false);
                        }

                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addressIv:
                // Statuses 1 and 2 block the pickers here, matching the disabled text fields.
                if (status == 1 || status == 2) return;

                // Request code 102 must match the check in onActivityResult.
                ActivityUtils.startActivityForResult(new Bundle(), this, MapLocationActivity.class, 102);
                break;
            case R.id.chooseStartTimeLayout:
                if (status == 1 || status == 2) return;

                // The picked date is kept for approvalCard and shown formatted as a day.
                CocoDialogUtils.getInstance().showChooseTimeDialog(this, startDate, false, false, date -> {
                    startDate = date;
                    startTimeTv.setText(TimeUtils.getInstance().time2DataDay(startDate.getTime()));
                });
                break;
            case R.id.chooseEndTimeLayout:
                if (status == 1 || status == 2) return;
                // The callback accepts a null date, which clears the end and shows so_far.
                CocoDialogUtils.getInstance().showChooseTimeDialog(this, startDate, false, true, date -> {
                    endDate = date;

                    if (endDate == null) {
                        endTimeTv.setText(R.string.so_far);
                    } else {
                        endTimeTv.setText(TimeUtils.getInstance().time2DataDay(endDate.getTime()));
                    }
                });
                break;
            case R.id.refuseBtn:
                // The fast-double-click guard keeps a second tap from sending a second request.
                if (ButtonUtils.isFastDoubleClick(R.id.refuseBtn)) return;
                approvalCard(2);
                break;
            case R.id.agreenBtn:
                approvalCard(1);
                break;

            case R.id.sureBtn:
                if (ButtonUtils.isFastDoubleClick(R.id.sureBtn)) return;
                approvalCard(0);
                break;

        }
    }

    /**
     * Builds the submission from the form and sends it. The status parameter is 0 for a new
     * application, 1 to approve and 2 to reject, and it shadows the field of the same name.
     */
    private void approvalCard(int status) {
        String position = positionEt.getText().toString();
        String phone = phoneEt.getText().toString();
        String email = emailEt.getText().toString();
        String address = addressEt.getText().toString();
        String startTime, endTime;

        // A rejection skips every check and sends whatever the fields hold. Otherwise the checks
        // run in order and stop at the first failure with a toast: enterprise name, position,
        // phone, email, address, start date, then the date range.
        if (status != 2) {
            if (TextUtils.isEmpty(enterpraiseNameTv.getText().toString())) {
                showToast(R.string.input_enterprise_name);
                return;
            }

            // checkEditInput receives the hint text for the field, and a true result ends the
            // submission.
            if (checkEditInput(positionEt, getString(R.string.input_job))) {
                return;
            }

            if (checkEditInput(phoneEt, getString(R.string.input_phone_num))) {
                return;
            }

            if (checkEditInput(emailEt, getString(R.string.input_email))) {
                return;
            }

            if (checkEditInput(addressEt, getString(R.string.choose_address))) {
                return;
            }

            if (startDate == null) {
                showToast(R.string.choose_date);
                return;
            } else {
                if (endDate != null) {
                    // Equal dates pass; only an end before the start is refused. For example, a
                    // start of 1000 and an end of 900 give -100, which shows the toast.
                    if (endDate.getTime() - startDate.getTime() < 0) {
                        showToast(R.string.end_max_begin);
                        return;
                    }
                }
            }
        }

        // Dates go to the server as day strings. A missing date becomes an empty string, which is
        // how an open end is sent.
        startTime = startDate != null ? TimeUtils.getInstance().time2DataDay(startDate.getTime()) : "";
        endTime = endDate == null ? "" : TimeUtils.getInstance().time2DataDay(endDate.getTime());

        ElectronicCardModel.getInstance().applyCard(ouid, uid, address, email, id, phone, enterpraiseNameTv.getText().toString(),
                position, status, toUid, startTime, endTime, (code, msg) -> {
                    // Success closes the screen. Any other code shows the server's message and
                    // keeps the form for another try.
                    if (code == HttpResponseCode.success) {
                        finish();
                    } else {
                        showToast(msg);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 102 from the map screen with RESULT_OK is handled; any other result is
        // ignored.
        if (resultCode == RESULT_OK && requestCode == 102) {
            String address = data.getStringExtra("addressDetail");

            addressEt.setText(address);
            addressEt.setSelection(address.length());
        }
    }
}
