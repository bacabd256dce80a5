/*
 * Lets the user claim an enterprise as owner or join it as staff. initView reads enterpriseEntity
 * and asks the presenter for the allowed claim types. setClaimTypes shows the returned options,
 * preselects one and reveals the scroll view. Taps on the two options switch the selection. Submit
 * requires a real name and sends ouid, remark, realName and selectType. exit() closes the search
 * screen if one is held, opens SubmitSuccessActivity and finishes.
 */
package com.draretix.cocospace.enterprise;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.enterprise.follow.FollowEnterpriseEntity;
import com.draretix.cocospace.enterprise.invitation.InvitaAuthEntity;
import com.draretix.cocospace.enterprise.myenterprise.MyEnterpriseEntity;
import com.draretix.cocospace.enterprise.service.EnterpriseContract;
import com.draretix.cocospace.enterprise.service.EnterprisePresenter;
import com.draretix.cocospace.expo.search.frg.EnterpriseEntity;

import java.util.List;

public class ChooseStaffTypeActivity extends CocoBaseActivity implements View.OnClickListener, EnterpriseContract.EnterpriseView {


    ImageView staffIv;
    ImageView ownerIv;
    EditText remarkEt;
    EditText realNameEt;
    View staffTipsLayout;
    View ownerTipLayout;
    TextView ownerNameTv;
    TextView staffNameTv;
    View ownerLayout;
    View staffLayout;
    NestedScrollView scrollview;
    /**
     * Holds 1 for owner, or staffType for the staff option, and stays 0 until setClaimTypes or a
     * tap sets it.
     */
    private int selectType; //1、创建者 其他、成员类型
    private EnterprisePresenter presenter;
    /**
     * Null when the extra is missing. Then no claim types are requested and submit sends nothing.
     */
    private EnterpriseEntity enterpriseEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.act_choose_staff_type_layout;
    }

    @Override
    protected void setTitle(TextView mTitleTv) {
        mTitleTv.setText(R.string.choose_employee_identity);
    }

    @Override
    protected void initPresenter() {
        presenter = new EnterprisePresenter(this);
    }

    @Override
    protected void initView() {
        enterpriseEntity = getIntent().getParcelableExtra("enterpriseEntity");
        if(enterpriseEntity != null){
            // The answer is expected back in setClaimTypes, which builds the options.
            presenter.claimType(enterpriseEntity.optionFlag);
        }
    }

    @Override
    protected void initListener() {
        // Each tap on the remark field scrolls the page to the bottom after a 200 ms delay, using
        // a new Handler on the current thread's looper.
        remarkEt.setOnClickListener(v -> new Handler().postDelayed(() ->
                scrollview.fullScroll(NestedScrollView.FOCUS_DOWN), 200));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ownerLayout:
                ownerIv.setImageResource(R.mipmap.icon_enterprise_checked);
                staffIv.setImageResource(R.mipmap.icon_enterprise_check);
                staffTipsLayout.setVisibility(View.GONE);
                ownerTipLayout.setVisibility(View.VISIBLE);
                selectType = 1;
                break;
            case R.id.staffLayout:
                ownerIv.setImageResource(R.mipmap.icon_enterprise_check);
                staffIv.setImageResource(R.mipmap.icon_enterprise_checked);
                staffTipsLayout.setVisibility(View.VISIBLE);
                ownerTipLayout.setVisibility(View.GONE);
                // staffType is the last non-1 type given to setClaimTypes, or 0 if none has
                // arrived.
                selectType = staffType;
                break;
            case R.id.submitBtn:
                String remark = remarkEt.getText().toString();
                String realName = realNameEt.getText().toString();
                // Only the real name is checked; the remark may be empty.
                if(TextUtils.isEmpty(realName)){
                    showToast(R.string.input_reale_name);
                    return;
                }
                if(enterpriseEntity != null) {
                    // With no enterpriseEntity the tap passes the name check but sends nothing and
                    // shows no message.
                    presenter.claimOrJoinEnterprise(enterpriseEntity.ouid, remark, realName, selectType);
                }
                break;
        }
    }

    @Override
    public void refresh() {

    }

    @Override
    public void exit() {
        // Finishing the search screen through its static reference means Back from the success
        // page does not return to the search.
        if(SearchEnterpriseActivity.searchEnterpriseActivity != null){
            SearchEnterpriseActivity.searchEnterpriseActivity.finish();
        }
        startActivity(new Intent(this, SubmitSuccessActivity.class));
        finish();
    }

    @Override
    public void setEnterpriseClaimList(List<EnterpriseEntity> enterpriseEntities) {

    }

    @Override
    public void setInvitaAuthList(List<InvitaAuthEntity> enterpriseEntities) {

    }

    @Override
    public void setSearchEnterpise(List<EnterpriseEntity> enterpriseEntities) {

    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void setFollowedEnterprise(List<FollowEnterpriseEntity> followedEnterpriseEntities) {

    }

    @Override
    public void setMyEnterpriseList(List<MyEnterpriseEntity> myEnterpriseEntities) {

    }

    /**
     * Set only in setClaimTypes. For example, types [1, 2] show both options and leave staffType
     * at 2.
     */
    private int staffType;
    @Override
    public void setClaimTypes(List<ClaimTypeEntity> claimTypeEntities) {
        if(claimTypeEntities != null && claimTypeEntities.size() > 0){
            for (int i = 0; i < claimTypeEntities.size(); i++) {
                // Type 1 is the owner option and every other type is treated as staff. If several
                // non-1 types arrive, the last one sets both staffType and the staff label.
                if(claimTypeEntities.get(i).type == 1){
                    if(!TextUtils.isEmpty(claimTypeEntities.get(i).name)){
                        ownerNameTv.setText(claimTypeEntities.get(i).name);
                    }
                    ownerLayout.setVisibility(View.VISIBLE);
                }else{
                    staffLayout.setVisibility(View.VISIBLE);
                    staffType = claimTypeEntities.get(i).type;
                    if(!TextUtils.isEmpty(claimTypeEntities.get(i).name)){
                        staffNameTv.setText(claimTypeEntities.get(i).name);
                    }
                }
            }
        }
        // The owner option is preselected whenever it is visible. For example, types [2] alone
        // take the else branch and set selectType to 2, unless ownerLayout was already visible
        // from the layout.
        if(ownerLayout.getVisibility() == View.VISIBLE){
            ownerIv.setImageResource(R.mipmap.icon_enterprise_checked);
            staffIv.setImageResource(R.mipmap.icon_enterprise_check);
            ownerTipLayout.setVisibility(View.VISIBLE);
            staffTipsLayout.setVisibility(View.GONE);
            selectType = 1;
        }else {
            staffIv.setImageResource(R.mipmap.icon_enterprise_checked);
            staffTipsLayout.setVisibility(View.VISIBLE);
            ownerTipLayout.setVisibility(View.GONE);
            selectType = staffType;
        }

        // This runs even for a null or empty list. In that case no option is made visible here,
        // and selectType becomes staffType, which is 0 unless set earlier.
        scrollview.setVisibility(View.VISIBLE);
    }

    @Override
    public void setEnterpriseApplyList(List<EnterpriseApplyEntity> enterpriseApplyEntities) {

    }

    @Override
    public void hideLoading() {

    }
}
