/*
 * Collects a free-text note and a supplier-or-client choice, then sends an enterprise
 * authentication request through EnterprisePresenter. The two enterprise ids come from intent
 * extras read in initView. The radio group keeps releationType current, and a text watcher updates
 * the character counter. Submit rejects empty text, shows the loading popup and calls
 * authEnterprise. exit() dismisses the popup, returns RESULT_OK with beEnterpriseId, posts two
 * EventBus refresh messages and finishes. The other view-contract callbacks are empty here.
 */
package com.draretix.cocospace.enterprise;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.enterprise.follow.FollowEnterpriseEntity;
import com.draretix.cocospace.enterprise.invitation.InvitaAuthEntity;
import com.draretix.cocospace.enterprise.myenterprise.MyEnterpriseEntity;
import com.draretix.cocospace.enterprise.service.EnterpriseContract;
import com.draretix.cocospace.enterprise.service.EnterprisePresenter;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.expo.search.frg.EnterpriseEntity;
import com.draretix.cocospace.utils.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AuthEnterpriseActivity extends CocoBaseActivity implements View.OnClickListener, EnterpriseContract.EnterpriseView {


    EditText contentEt;
    RadioButton supplierAb;
    RadioButton clientAb;
    RadioGroup authRgp;
    TextView countTv;
    private EnterprisePresenter enterprisePresenter;
    private String enterpriseId;
    private String mBeEnterpriseId;
    /**
     * Holds 1 for supplier or 2 for client, and stays 0 if neither radio button has ever been
     * checked.
     */
    private int releationType;

    @Override
    protected int getLayoutId() {
        return R.layout.act_auth_enterprise_layout;
    }

    @Override
    protected void setTitle(TextView mTitleTv) {
        mTitleTv.setText(R.string.certification_enterprise);
    }

    @Override
    protected void initPresenter() {
        enterprisePresenter = new EnterprisePresenter(this);
    }

    @Override
    protected void initView() {
        // Either extra is null if the launching intent omitted it. Both are passed unchanged to
        // authEnterprise, and beEnterpriseId also goes into the result intent.
        mBeEnterpriseId = getIntent().getStringExtra("beEnterpriseId");
        enterpriseId = getIntent().getStringExtra("enterpriseId");
    }

    @Override
    protected void initListener() {
        authRgp.setOnCheckedChangeListener((group1, checkedId) -> {
            // This reads the group's current checked id rather than the checkedId argument. If the
            // check is cleared (-1), no case matches and releationType keeps its last value.
            switch (group1.getCheckedRadioButtonId()){
                case R.id.supplierAb:
                    releationType = 1;
                    break;
                case R.id.clientAb:
                    releationType = 2;
                    break;

            }
        });
        // The listener fires only on later changes, so a button already checked when it was
        // attached is read here to seed releationType.
        if(supplierAb.isChecked()){
            releationType = 1;
        }
        if(clientAb.isChecked()){
            releationType = 2;
        }
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length. For example, 12 characters shows
                // "12/200".
                if(s.length() > 0){
                    countTv.setText(s.length() + "/200");
                } else {
                    countTv.setText("0/200");
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.submitBtn:
                // An empty note stops here with a toast, before the loading popup is shown or any
                // request is made.
                if (StringUtils.isEditTextsEmpty(contentEt)){
                    showToast(R.string.input_content);
                    return;
                }
                // In this class the popup is dismissed only in exit(), since hideLoading is empty.
                loadingPopup.show();
                // releationType is sent as it stands, including 0 when no radio button was
                // checked.
                enterprisePresenter.authEnterprise(enterpriseId, mBeEnterpriseId, contentEt.getText().toString(),1, releationType, 1);
                break;
        }
    }

    @Override
    public void refresh() {

    }

    @Override
    public void exit() {
        loadingPopup.dismiss();
        Intent intent = new Intent();
        // The caller receives the same beEnterpriseId it passed in, alongside RESULT_OK.
        intent.putExtra("beEnterpriseId", mBeEnterpriseId);
        setResult(RESULT_OK, intent);
        // Both broadcasts carry null data, so subscribers get only the event id and must reload on
        // their own.
        EventBus.getDefault().post(new MessageEvent(EventMsgIds.refreshMyEnterprise, null));

        EventBus.getDefault().post(new MessageEvent(EventMsgIds.refreshMsgitem, null));
        // setResult comes before finish so the result is attached when the activity closes.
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

    @Override
    public void setClaimTypes(List<ClaimTypeEntity> claimTypeEntities) {

    }

    @Override
    public void setEnterpriseApplyList(List<EnterpriseApplyEntity> enterpriseApplyEntities) {

    }

    @Override
    public void hideLoading() {

    }
}
