/*
 * Form for adding a staff member to a department or editing an existing one. An intent "uid" extra
 * switches to edit mode. initData then asks the presenter for the user, and setDepartUserInfo
 * fetches the full detail through DepartModel, fills the form and keeps the entity so its id and
 * flags go back on save. The save button and the title-bar action both call addUser, which
 * validates the fields and posts a JsonObject through DepartModel.sveDeptUser. On success exit()
 * either clears the form for another add or closes; isSend makes a later back press still report
 * RESULT_OK.
 */
package com.draretix.cocospace.department;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.bean.DeptUserInfo;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.IcommonListener;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.draretix.cocospace.utils.TimeUtils;
import com.draretix.cocospace.view.ChooseTimeView;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.List;

import butterknife.BindView;

/**
 * 说明 : 添加成员
 */

public class AddDepartUserActivity extends CocoBaseActivity implements View.OnClickListener, DepartContract.DepartView {


    @BindView(R.id.manRb)
    RadioButton manRb;
    @BindView(R.id.womanRb)
    RadioButton womanRb;
    @BindView(R.id.nameEt)
    EditText nameEt;
    @BindView(R.id.telPhoneEt)
    EditText telPhoneEt;
    @BindView(R.id.emailEt)
    EditText emailEt;
    @BindView(R.id.departTv)
    TextView departTv;
    @BindView(R.id.positionEt)
    EditText positionEt;
    @BindView(R.id.noEt)
    EditText noEt;
    @BindView(R.id.identityEt)
    EditText identityEt;
    @BindView(R.id.workTimeTv)
    TextView workTimeTv;
    @BindView(R.id.startTimeTv)
    TextView startTimeTv;

    /**
     * Department the user belongs to. It comes from the "ouid" extra and is replaced by the
     * department picker's result.
     */
    private String ouid;
    /**
     * Both dates are null until they are picked or loaded; addUser sends null as 0.
     */
    private Date startDate;
    private Date workDate;
    private DepartPresenter presenter;
    private String uid;
    /**
     * Set only in edit mode after a successful detail fetch. When present, its id, defaultOuid,
     * rootId and actived are added to the save request.
     */
    private DepartUserDetailEntity departUserDetailEntity;
    /**
     * Set by exit() after any successful save and read by backListener, so the caller refreshes
     * even if the user kept adding before leaving.
     */
    private boolean isSend = false;
    /**
     * Which action led to the save: 1 for the save button, 2 for the title-bar action or a delete.
     * exit() keeps the screen open only for 1 in add mode.
     */
    private int type = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.act_add_departuser_layout;
    }

    @Override
    protected void setTitle(TextView tv) {
        tv.setText(R.string.add_staff);
        // The add title is set first and then replaced when a uid extra is present.
        if (getIntent().hasExtra("uid")) {
            tv.setText(R.string.edit_staff);
            uid = getIntent().getStringExtra("uid");
        }
    }

    @Override
    protected String getRightTvText(TextView rightTv) {
        return getString(R.string.complete);
    }

    @Override
    protected void initPresenter() {
        presenter = new DepartPresenter(this, false, this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void backListener(int i) {
        // The i argument is not used; both the title back and the hardware back end here.
        if (isSend) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The hardware back key is taken here so that it also reports RESULT_OK after a save.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backListener(2);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initData() {
        ouid = getIntent().getStringExtra("ouid");
        String departName = getIntent().getStringExtra("orgName");
        departTv.setText(departName);
        // uid is set in setTitle, so this relies on setTitle having run before initData.
        if (!TextUtils.isEmpty(uid)) {
            presenter.getDepartUserInfo(ouid, uid);
        }
    }

    @Override
    protected void rightLayoutClick() {
        // Type 2 makes a successful save close the screen instead of clearing the form.
        type = 2;
        addUser();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.save_btn: //保存
                type = 1;
                addUser();
                break;
            case R.id.delete_btn: //删除
                CocoDialogUtils.getInstance().showDialog(this, getString(R.string.delete_depar_members), new CocoDialogUtils.IClickListener() {
                    @Override
                    public void onClick(int selected) {
                        if (selected == 1) {
                            // Type is set before the delete so that, if exit() follows, the screen
                            // closes rather than clearing the form.
                            type = 2;
                            presenter.deleteDepartUser(ouid, uid);
                        }
                    }
                });
                break;
            case R.id.chooseDepartLayout://选择部门
                Intent intent2 = new Intent(this, ChooseDepartActivity.class);
                intent2.putExtra("orgId", MyApplication.selectOrgId);
                startActivityForResult(intent2, 100);
                break;
            case R.id.chooseWorkTimeLayout://参加工作时间
                SoftKeyboardUtil.hideSoftKeyboard(this);
                // The keyboard is hidden before the dialog opens. The current workDate is passed
                // as the start selection and is null until one is chosen or loaded.
                CocoDialogUtils.getInstance().showChooseTimeDialog(this, workDate, false, false, new ChooseTimeView.ISelectedDate() {
                    @Override
                    public void onResult(Date date) {
                        String yearMouth = TimeUtils.getInstance().time2DataDay(date.getTime());
                        workTimeTv.setText(yearMouth);
                        workDate = date;
                    }
                });
                break;
            case R.id.chooseStartTimeLayout://入职时间
                SoftKeyboardUtil.hideSoftKeyboard(this);
                CocoDialogUtils.getInstance().showChooseTimeDialog(this, startDate, false, false, new ChooseTimeView.ISelectedDate() {
                    @Override
                    public void onResult(Date date) {
                        startDate = date;
                        String yearMouth = TimeUtils.getInstance().time2DataDay(startDate.getTime());
                        startTimeTv.setText(yearMouth);
                    }
                });

                break;
        }
    }

    private void addUser() {
        String eName = nameEt.getText().toString();
        String phone = telPhoneEt.getText().toString();
        String email = emailEt.getText().toString();
        String position = positionEt.getText().toString();
        String no = noEt.getText().toString();
        String identity = identityEt.getText().toString();
        // An unset date becomes 0. setDepartUserInfo treats 0 as no date, so a missing date stays
        // missing after a save and reload.
        long workTime = workDate != null ? workDate.getTime() : 0;
        long startTime = startDate != null ? startDate.getTime() : 0;
        // Checks run in order: name, phone, identity number, then a phone length of exactly 11.
        // The first failure shows its toast and stops; for example "1380013800" (10 characters)
        // passes the empty check but fails the length check. Email, position and job number may be
        // empty.
        if (TextUtils.isEmpty(eName)) {
            showToast(R.string.input_name);
            return;
        } else if (TextUtils.isEmpty(phone)) {
            showToast(R.string.input_phone_num);
            return;
        } else if (TextUtils.isEmpty(identity)) {
            showToast(R.string.input_identity);
            return;
        } else if (phone.length() != 11) {
            showToast(R.string.phone_num_error);
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("email", email);
        jsonObject.addProperty("email", email);
        jsonObject.addProperty("entryDate", startTime);
        jsonObject.addProperty("promotionDate", workTime);
        // Anything other than the man button being checked, including neither button, is sent as
        // "F".
        jsonObject.addProperty("gender", manRb.isChecked() ? "M" : "F");
        jsonObject.addProperty("idCardNo", identity);
        jsonObject.addProperty("jobNumber", no);
        jsonObject.addProperty("name", eName);
        jsonObject.addProperty("position", position);
        // Tags and birthday are always sent as empty strings.
        jsonObject.addProperty("tags", "");
        jsonObject.addProperty("telphone", phone);
        jsonObject.addProperty("birthday", "");
        jsonObject.addProperty("ouid", ouid);
        // In edit mode the loaded record's identity and flags are echoed back, with syncData
        // forced to false.
        if (departUserDetailEntity != null) {
            jsonObject.addProperty("id", departUserDetailEntity.id);
            jsonObject.addProperty("syncData", false);
            jsonObject.addProperty("defaultOuid", departUserDetailEntity.defaultOuid);
            jsonObject.addProperty("rootId", departUserDetailEntity.rootId);
            jsonObject.addProperty("actived", departUserDetailEntity.actived);
        }
        // In add mode uid is null; Gson stores a null String property as JSON null.
        jsonObject.addProperty("uid", uid);
        saveInfo(jsonObject);
    }

    private void saveInfo(JsonObject jsonObject) {
        // On success exit() decides whether to clear the form or close the screen. On failure the
        // server message is shown and the form is kept.
        DepartModel.getInstance().sveDeptUser(jsonObject, new IcommonListener() {
            @Override
            public void onResult(int code, String message) {
                if (code == HttpResponseCode.success) {
                    exit();
                } else {
                    showToast(message);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This expects the picker to always include a departEntity extra when it returns
        // RESULT_OK.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            ChooseDepartEntity entity = data.getParcelableExtra("departEntity");
            ouid = entity.getOuid();
            departTv.setText(entity.getOrgName());
        }
    }

    @Override
    public void onBack(int type) {

    }

    @Override
    public void setDeparts(DepartListEntity entities) {

    }

    @Override
    public void onNextDepart(DepartEntity entity) {

    }

    @Override
    public void onEditUser(DepartUserEntity entity) {

    }

    @Override
    public void setDepartUserInfo(DeptUserInfo deptUserInfo) {
        // The DeptUserInfo from the presenter only supplies the eid; the full record is a second
        // request.
        DepartModel.getInstance().getDeptUser(deptUserInfo.getEid(), new DepartModel.IGetDeptUserDetail() {
            @Override
            public void onResult(int code, String message, DepartUserDetailEntity entity) {
                // On failure or a null entity the form stays empty and departUserDetailEntity
                // stays null, so a save sends no id fields even though uid is set.
                if (code == HttpResponseCode.success && entity != null) {
                    departUserDetailEntity = entity;
                    nameEt.setText(departUserDetailEntity.name);
                    telPhoneEt.setText(departUserDetailEntity.telphone);
                    // Empty optional fields are skipped, leaving the input as it was.
                    if (!TextUtils.isEmpty(departUserDetailEntity.idCardNo)) {
                        identityEt.setText(departUserDetailEntity.idCardNo);
                    }
                    if (!TextUtils.isEmpty(departUserDetailEntity.position)) {
                        positionEt.setText(departUserDetailEntity.position);
                    }
                    if (!TextUtils.isEmpty(departUserDetailEntity.jobNumber)) {
                        noEt.setText(departUserDetailEntity.jobNumber);
                    }
                    // Only "M" or "m" selects man; any other value, including empty, selects
                    // woman.
                    if (!TextUtils.isEmpty(departUserDetailEntity.gender) && departUserDetailEntity.gender.equalsIgnoreCase("M")) {
                        manRb.setChecked(true);
                        womanRb.setChecked(false);
                    } else {
                        manRb.setChecked(false);
                        womanRb.setChecked(true);
                    }

                    // A stored 0 means no date, so the Date fields stay null and the labels are
                    // unchanged.
                    if (departUserDetailEntity.entryDate != 0) {
                        startDate = new Date(departUserDetailEntity.entryDate);
                        startTimeTv.setText(TimeUtils.getInstance().time2DataDay(departUserDetailEntity.entryDate));
                    }

                    if (departUserDetailEntity.promotionDate != 0) {
                        workDate = new Date(departUserDetailEntity.promotionDate);
                        workTimeTv.setText(TimeUtils.getInstance().time2DataDay(departUserDetailEntity.promotionDate));
                    }

                    if (!TextUtils.isEmpty(departUserDetailEntity.email)) {
                        emailEt.setText(departUserDetailEntity.email);
                    }
                }


            }
        });
    }

    @Override
    public void setDepartListData(List<ChooseDepartEntity> datas) {

    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public LinearLayout getDepartLayout() {
        return null;
    }

    @Override
    public LinearLayout getDepartUserLayout() {
        return null;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void exit() {
        isSend = true;
        // A save-button add clears the text fields for the next entry and stays open. The identity
        // number, dates, gender and department are kept and carry over to the next user.
        if (type == 1 && TextUtils.isEmpty(uid)) {
            nameEt.setText("");
            emailEt.setText("");
            telPhoneEt.setText("");
            positionEt.setText("");
            noEt.setText("");
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }
}
