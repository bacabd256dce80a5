/*
 * Screen for creating a department, renaming one, or deleting one, with a chosen parent
 * department. Intent extras decide the mode in setTitle: a non-empty orgId means edit, with the
 * delete button shown and the name prefilled; otherwise it is an add. Save and delete requests go
 * through DepartPresenter, and its exit() callback returns RESULT_OK and closes the screen. The
 * parent can be changed by opening ChooseDepartActivity with request code 100; onActivityResult
 * copies the picked id and name into parentOrgId and the label. The other DepartView callbacks are
 * empty here.
 */
package com.draretix.cocospace.department;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.bean.DeptUserInfo;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.SoftKeyboardUtil;

import java.util.List;

import butterknife.BindView;

/**
 * 说明 : 添加部门
 */

public class AddDepartActivity extends CocoBaseActivity implements View.OnClickListener, DepartContract.DepartView {

    @BindView(R.id.nameEt)
    EditText nameEt;
    @BindView(R.id.delete_btn)
    Button deleteBtn;
    @BindView(R.id.parentNameTv)
    TextView parentNameTv;

    //部门Id
    private String orgId;
    /**
     * Current name of the department being edited, read together with orgId; empty in add mode.
     */
    private String orgName;
    private DepartPresenter departPresenter;

    /**
     * Parent department sent with every save. It starts from the "parentOrgId" extra and is
     * replaced when a parent is picked.
     */
    private String parentOrgId;
    private String parentOrgName;

    @Override
    protected int getLayoutId() {
        return R.layout.act_adddepart_layout;
    }

    @Override
    protected void setTitle(TextView titleTv) {
        // Extras are read here rather than in initData. deleteBtn and nameEt are touched below, so
        // the views must already be bound when setTitle runs.
        orgId = getIntent().getStringExtra("orgId");
        orgName = getIntent().getStringExtra("orgName");
        if (TextUtils.isEmpty(orgId)) {
            titleTv.setText(R.string.add_depart);
            deleteBtn.setVisibility(View.GONE);
        } else {
            deleteBtn.setVisibility(View.VISIBLE);
            titleTv.setText(R.string.update_depart);
            nameEt.setText(orgName);
            // Puts the cursor after the prefilled name. This expects an orgName extra whenever
            // orgId is set.
            nameEt.setSelection(orgName.length());
        }
        parentOrgName = getIntent().getStringExtra("parentOrgName");
        parentOrgId = getIntent().getStringExtra("parentOrgId");
        parentNameTv.setText(parentOrgName);
    }

    @Override
    protected void initPresenter() {
        departPresenter = new DepartPresenter(this, false, this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_btn://删除
                // The dialog reports 1 for confirm. Only then is the delete sent; any other value
                // leaves the department as it is.
                CocoDialogUtils.getInstance().showDialog(this, getString(R.string.delete_depart), new CocoDialogUtils.IClickListener() {
                    @Override
                    public void onClick(int selected) {
                        if (selected == 1) {
                            departPresenter.deleteDepart(orgId);
                        }
                    }
                });
                break;
            case R.id.save_btn://保存
                String name = nameEt.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    showToast(R.string.input_depart_name);
                    return;
                }
                // One presenter call covers both cases. An edit passes the existing orgId, while
                // an add passes an empty id, so the id is what tells them apart.
                if (!TextUtils.isEmpty(orgId)) {
                    departPresenter.addDepart(orgId, name, parentOrgId);
                } else {
                    departPresenter.addDepart("", name, parentOrgId);
                }

                break;
            case R.id.chooseParentLayout://选择上级部门
                Intent intent = new Intent(this, ChooseDepartActivity.class);
                // The picker is scoped by the shared MyApplication.selectOrgId, not by this
                // screen's orgId.
                intent.putExtra("orgId", MyApplication.selectOrgId);
                startActivityForResult(intent, 100);
                break;
            // Tapping the area outside the fields only hides the keyboard.
            case R.id.otherLayout:
                SoftKeyboardUtil.hideSoftKeyboard(this);
                break;
        }
    }

    @Override
    public void exit() {
        // RESULT_OK tells the opening screen that the department data changed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A parent is taken only from request 100 with RESULT_OK and a departEntity extra. A
        // cancelled pick keeps the previous parent.
        if (requestCode == 100 && data != null) {
            if (resultCode == RESULT_OK) {
                ChooseDepartEntity entity = data.getParcelableExtra("departEntity");
                if (entity != null) {
                    parentOrgId = entity.getOrgId();
                    parentOrgName = entity.getOrgName();
                    parentNameTv.setText(entity.getOrgName());
                }
            }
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

    /**
     * This screen has no department list layout to hand over, so both getters return null.
     */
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
}
