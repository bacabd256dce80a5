/*
 * Shows one member's profile. initData reads ouid, uid and orgName from the intent. A two-step
 * lookup follows: getDepartUserInfo yields an eid, and getDeptUser with that eid yields the detail
 * fields written into the text views. The edit button opens AddDepartUserActivity for a result and
 * reloads when it succeeds. Every back path goes through setback, which reports RESULT_OK to the
 * caller only if the member was edited, deleted or made to quit.
 */
package com.draretix.cocospace.department;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.TimeUtils;
import com.draretix.cocospace.view.DeleteDepartUserView;
import com.lxj.xpopup.XPopup;

public class DepartUserDetailActivity extends CocoBaseActivity implements View.OnClickListener {

    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.sexTv)
    TextView sexTv;
    @BindView(R.id.telPhoneTv)
    TextView telPhoneTv;
    @BindView(R.id.identityTv)
    TextView identityTv;
    @BindView(R.id.emailTv)
    TextView emailTv;
    @BindView(R.id.departTv)
    TextView departTv;
    @BindView(R.id.noTv)
    TextView noTv;
    @BindView(R.id.startTimeTv)
    TextView startTimeTv;
    @BindView(R.id.workTimeTv)
    TextView workTimeTv;
    @BindView(R.id.positionTv)
    TextView positionTv;

    private String ouid;
    private String uid;
    private String orgName;
    /**
     * Set once the member changes. setback reads it to decide whether the caller receives
     * RESULT_OK.
     */
    private boolean setSend;

    @Override
    protected void initView() {
    }

    @Override
    protected void setTitle(TextView title) {
        title.setText(R.string.member_info);
    }

    @Override
    protected String getRightTvText(TextView rightTv) {
        rightTv.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        // The right title item becomes a delete action, and clicking it opens the delete dialog
        // through rightLayoutClick.
        return getString(R.string.delete);
    }

    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        showDeleteDialog();
    }

    @Override
    protected void initData() {
        super.initData();
        // These extra keys must match what the opening activity supplies. The same keys are passed
        // on to AddDepartUserActivity.
        ouid = getIntent().getStringExtra("ouid");
        uid = getIntent().getStringExtra("uid");
        orgName = getIntent().getStringExtra("orgName");
        getinfo();
    }

    private void getinfo() {
        // If the first lookup returns null, the detail request is never made and the views keep
        // their layout text.
        DepartModel.getInstance().getDepartUserInfo(ouid, uid, (departUserInfo) -> {
            if (departUserInfo != null) {
                getDepartUserInfo(departUserInfo.getEid());
            }
        });
    }

    private void getDepartUserInfo(String eid) {
        DepartModel.getInstance().getDeptUser(eid, (code, msg, user) -> {
            // A failed request or an empty user leaves the screen unchanged and shows no message.
            if (code == HttpResponseCode.success && user != null) {
                nameTv.setText(user.name);
                telPhoneTv.setText(user.telphone);
                identityTv.setText(user.idCardNo);
                String sex = this.getString(R.string.man);
                // Any non-empty gender other than "M" (case-insensitive) shows as woman. An empty
                // or null gender shows as man, so "m" gives man and "F" gives woman.
                if (!TextUtils.isEmpty(user.gender) && !user.gender.equalsIgnoreCase("M")) {
                    sex = this.getString(R.string.woman);
                }
                sexTv.setText(sex);

                emailTv.setText(user.email);
                departTv.setText(orgName);
                noTv.setText(user.jobNumber);
                positionTv.setText(user.position);
                // A zero date is treated as unset and leaves that field untouched.
                if (user.entryDate != 0) {
                    startTimeTv.setText(TimeUtils.getInstance().time2DataDay(user.entryDate));
                }

                if (user.promotionDate != 0) {
                    workTimeTv.setText(TimeUtils.getInstance().time2DataDay(user.promotionDate));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.editBtn) {
            Intent intent = new Intent(this, AddDepartUserActivity.class);
            intent.putExtra("ouid", ouid);
            intent.putExtra("orgName", orgName);
            intent.putExtra("uid", uid);
            // Request code 100 must match the check in onActivityResult.
            startActivityForResult(intent, 100);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful edit reloads the profile and marks the change for the caller.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            setSend = true;
            getinfo();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity finishes only through setback.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setback();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void backListener(int id) {
        // The toolbar back button takes the same path as the hardware back key.
        setback();
    }

    private void setback() {
        // Without a change no result is set, so the caller gets Android's default RESULT_CANCELED.
        if (setSend) {
            setResult(RESULT_OK);
        }
        this.finish();
    }


    public void showDeleteDialog() {
        DeleteDepartUserView deleteDepartUserView = new DeleteDepartUserView(this, (type) -> {
            // Type 1 deletes the member. Any other type makes the member quit. Both success paths
            // mark the change and close the screen.
            if (type == 1) {
                DepartModel.getInstance().deleteDeptUser(uid, (code, msg) -> {
                    if (code == HttpResponseCode.success) {
                        setSend = true;
                        setback();
                    } else {
                        CocoToastUtils.getInstance().showToastNormal(msg);
                    }
                });
            } else {
                DepartModel.getInstance().quitDeptUser(uid, (code, msg) -> {
                    if (code == HttpResponseCode.success) {
                        setSend = true;
                        setback();
                    } else {
                        // This branch reports failure through the base activity's showToast, not
                        // through CocoToastUtils.
                        showToast(msg);
                    }
                });
            }
        });

        // moveUpToKeyboard shifts the popup up when the keyboard opens.
        new XPopup.Builder(this).moveUpToKeyboard(true).asCustom(deleteDepartUserView).show();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_depart_user_deatil_layout;
    }
}
