package com.draretix.cocospace.enterprise.invitation;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.enterprise.ClaimTypeEntity;
import com.draretix.cocospace.enterprise.EnterpriseApplyEntity;
import com.draretix.cocospace.enterprise.follow.FollowEnterpriseEntity;
import com.draretix.cocospace.enterprise.myenterprise.MyEnterpriseEntity;
import com.draretix.cocospace.enterprise.service.EnterpriseContract;
import com.draretix.cocospace.enterprise.service.EnterprisePresenter;
import com.draretix.cocospace.expo.search.frg.EnterpriseEntity;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.draretix.cocospace.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

/**
 * A form for inviting a company as either a service provider or a customer of the enterprise whose
 * id arrives in the "enterpriseId" extra. The binding class routes taps on the two type rows and
 * the submit button to onClick. A type row sets type and redraws the radio icons. Submit validates
 * the fields, then builds a parameter map for presenter.createEnterprise. exit is the only view
 * callback with a body: it shows a success toast, hides the keyboard and closes the screen.
 */
public class InvitationCompanyActivity extends CocoBaseActivity implements View.OnClickListener, EnterpriseContract.EnterpriseView {
    ImageView serviceIv, customerIv;
    EditText nameEt, companyNameEt, mobileEt, emailEt;

    /**
     * The default is 2, the customer option; 1 selects service provider. The value is sent as
     * relationType, matching the convention in InvitaAuthEntity.
     */
    private int type = 2;
    private EnterprisePresenter presenter;
    private String enterpriseId;

    @Override
    protected int getLayoutId() {
        return R.layout.act_invitation_company_layout;
    }

    @Override
    protected void setTitle(TextView title) {
        title.setText(R.string.invi_company);
    }

    @Override
    protected void initPresenter() {
        presenter = new EnterprisePresenter(this);
    }

    @Override
    protected void initView() {
        // If the extra is missing, this stays null and submit sends null as enterpriseId.
        enterpriseId = getIntent().getStringExtra("enterpriseId");
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.serviceLayout:
                type = 1;
                updateType();
                break;
            case R.id.customerLayout:
                type = 2;
                updateType();
                break;
            // A true result from checkInput blocks submission with the all-information toast.
            // Otherwise only the character count of the mobile number is checked: a 10-character
            // entry shows phone_num_error and returns before submit.
            case R.id.submitBtn:
                if (checkInput()) {
                    showToast(R.string.all_information_required);
                } else {
                    if (!(mobileEt.getText().toString().length() == 11)) {
                        showToast(R.string.phone_num_error);
                        return;
                    }
                    submit();
                }
                break;
        }
    }

    private void submit() {
        // The company-name field goes under "name" and the contact-name field under
        // "authLegalPeople". saveSource is always 2, and relationType is the current type.
        HashMap<String, Object> params = new HashMap<>();
        params.put("email", emailEt.getText().toString());
        params.put("name", companyNameEt.getText().toString());
        params.put("mobilephone", mobileEt.getText().toString());
        params.put("saveSource", 2);
        params.put("relationType", type);
        params.put("enterpriseId", enterpriseId);
        params.put("authLegalPeople", nameEt.getText().toString());
        presenter.createEnterprise(params);
    }

    private boolean checkInput() {
        return StringUtils.isEditTextsEmpty(emailEt, companyNameEt, mobileEt, nameEt);
    }

    /**
     * Both icons are reset before one is checked, so after any call exactly one option appears
     * selected.
     */
    private void updateType() {
        customerIv.setImageResource(R.mipmap.icon_radio_uncheck);
        serviceIv.setImageResource(R.mipmap.icon_radio_uncheck);
        if (type == 1) {
            serviceIv.setImageResource(R.mipmap.icon_radio_check);
        } else {
            customerIv.setImageResource(R.mipmap.icon_radio_check);
        }
    }

    @Override
    public void refresh() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void exit() {
        showToast(R.string.success);
        SoftKeyboardUtil.hideSoftKeyboard(this);
        finish();
    }

    @Override
    public void setMyEnterpriseList(List<MyEnterpriseEntity> data) {

    }

    @Override
    public void setEnterpriseClaimList(List<EnterpriseEntity> data) {

    }

    @Override
    public void setClaimTypes(List<ClaimTypeEntity> data) {

    }

    @Override
    public void setFollowedEnterprise(List<FollowEnterpriseEntity> data) {

    }

    @Override
    public void setEnterpriseApplyList(List<EnterpriseApplyEntity> data) {

    }

    @Override
    public void setSearchEnterpise(List<EnterpriseEntity> data) {

    }

    @Override
    public void setInvitaAuthList(List<InvitaAuthEntity> data) {

    }
}
