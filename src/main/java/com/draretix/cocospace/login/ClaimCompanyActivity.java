/*
 * Lists enterprises that the phone number saved under "temp_phone" can claim. Tapping a child view
 * of an item remembers that enterprise and opens ChooseServiceTypeActivity for a single industry
 * choice. When the choice returns, the industry codes are joined and createEnterprise is called
 * with the claimed enterprise's fields. On success, the joined industry names are attached to the
 * returned enterprise and PerfectCompanyInfo4Activity opens with from set to 1. selectedEntity and
 * selectedIndustryList carry state from the click to the result.
 */
package com.draretix.cocospace.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.dictionaries.ChooseServiceTypeActivity;
import com.draretix.cocospace.enterprise.ClaimTypeEntity;
import com.draretix.cocospace.enterprise.EnterpriseApplyEntity;
import com.draretix.cocospace.enterprise.follow.FollowEnterpriseEntity;
import com.draretix.cocospace.enterprise.invitation.InvitaAuthEntity;
import com.draretix.cocospace.enterprise.myenterprise.MyEnterpriseEntity;
import com.draretix.cocospace.enterprise.service.EnterpriseContract;
import com.draretix.cocospace.enterprise.service.EnterpriseModel;
import com.draretix.cocospace.enterprise.service.EnterprisePresenter;
import com.draretix.cocospace.expo.search.frg.EnterpriseEntity;
import com.draretix.cocospace.industry.choose.DictionariesEntity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 认领企业信息
 */
public class ClaimCompanyActivity extends CocoBaseActivity implements View.OnClickListener, EnterpriseContract.EnterpriseView {

    /**
     * Assigned from the layout before initView uses it.
     */
    RecyclerView recyclerView;

    private ClaimCompanyAdapter adapter;
    EnterprisePresenter presenter;

    @Override
    protected void setTitle(TextView titleTv) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_claim_company_layout;
    }

    @Override
    protected void initPresenter() {
        presenter = new EnterprisePresenter(this);
    }

    @Override
    protected void initView() {
        // The adapter starts empty; setEnterpriseClaimList fills it when the presenter responds.
        adapter = new ClaimCompanyAdapter(new ArrayList<>());
        initAdapter(recyclerView, adapter);
    }

    @Override
    protected void initListener() {
        // Only clicks on item children registered by ClaimCompanyAdapter trigger this handler, not
        // clicks on the whole row.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            EnterpriseEntity item = adapter.getData().get(position);
            if (item != null) {
                // Stored so that onActivityResult knows which enterprise the chosen industry
                // belongs to.
                selectedEntity = item;

                Bundle bundle = new Bundle();
                bundle.putString("type", "industry");
                bundle.putBoolean("singleChoose", true);
                // The current selection is passed to the chooser; the cast works because the list
                // is always an ArrayList, either the initial one or the one read back from the
                // result.
                bundle.putParcelableArrayList("selectedList", (ArrayList<? extends Parcelable>) selectedIndustryList);
                // Request code 100 is the value onActivityResult checks for.
                ActivityUtils.startActivityForResult(bundle, ClaimCompanyActivity.this, ChooseServiceTypeActivity.class, 100);
            }
        });
    }

    @Override
    protected void initData() {
        // The claim list is keyed by the phone number stored under "temp_phone".
        String mobilephone = SharedPreferencesUtil.getInstance().getSP("temp_phone");
        presenter.getEnterpriseClaimList(mobilephone);
    }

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
    public void onClick(View v) {
        switch (v.getId()) {
            // Skip and close both just leave the screen without claiming anything.
            case R.id.skipTv:
            case R.id.closeIv:
                finish();
                break;
        }
    }

    @Override
    public void setFollowedEnterprise(List<FollowEnterpriseEntity> list) {

    }

    @Override
    public void setEnterpriseApplyList(List<EnterpriseApplyEntity> list) {

    }

    @Override
    public void setSearchEnterpise(List<EnterpriseEntity> list) {

    }

    @Override
    public void setEnterpriseClaimList(List<EnterpriseEntity> list) {
        // Replaces the whole list with the presenter's result.
        adapter.setNewData(list);
    }

    @Override
    public void setInvitaAuthList(List<InvitaAuthEntity> list) {

    }

    @Override
    public void setClaimTypes(List<ClaimTypeEntity> list) {

    }

    /**
     * Set by the item click and read in onActivityResult, so it holds the most recently tapped
     * enterprise.
     */
    private EnterpriseEntity selectedEntity;
    /**
     * Replaced by each accepted chooser result, then read again in save's callback to build the
     * industry names.
     */
    private List<DictionariesEntity> selectedIndustryList = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a confirmed result for request 100 is handled; cancelling leaves the earlier
        // selection unchanged.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            selectedIndustryList = data.getParcelableArrayListExtra("selectedList");

            // An empty selection returns silently, without saving and without a toast.
            if (selectedIndustryList != null && selectedIndustryList.size() > 0) {
                int size = selectedIndustryList.size();
                String idShow = "";
                // Codes are joined in selection order; codes "A01" and "B02" give "A01,B02".
                for (int k = 0; k < size; k++) {
                    if (TextUtils.isEmpty(idShow)) {
                        idShow = selectedIndustryList.get(k).code;
                    } else {
                        idShow += "," + selectedIndustryList.get(k).code;
                    }
                }
                // This toast covers the case where the selected entries carry no usable codes.
                if (TextUtils.isEmpty(idShow)) {
                    showToast(R.string.choose_industry);
                } else {
                    // selectedEntity is the enterprise whose child view was last tapped.
                    save(selectedEntity, idShow);
                }
            }
        }
    }

    /**
     * Builds the create request from the claimed enterprise's content, id, logoImg, name and ouid,
     * the current user's uid and the joined industry ids; the remaining fields are sent as empty
     * strings.
     */
    private void save(EnterpriseEntity enterpriseEntity, String industryId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", enterpriseEntity.content);
        params.put("email", "");
        params.put("uid", Token.getUid());
        params.put("enterpriseArea", "");
        params.put("enterpriseCity", "");
        params.put("enterpriseProvince", "");
        params.put("eterpriseAddress", "");
        params.put("foundTime", "");
        params.put("id", enterpriseEntity.id);
        params.put("industryId", industryId);
        params.put("saveSource", 3);
        params.put("logoImg", enterpriseEntity.logoImg);
        params.put("name", enterpriseEntity.name);
        params.put("proviterTypes", "");
        params.put("url", "");
        params.put("mobilephone", "");
        params.put("ouid", enterpriseEntity.ouid);

        // The names are rebuilt from the same selectedIndustryList as the ids, so they come in the
        // same order.
        EnterpriseModel.getInstance().createEnterprise(params, (code, errorMsg, enterprise) -> {
            if (code == HttpResponseCode.success) {
                int size = selectedIndustryList.size();
                String industryNames = "";
                for (int k = 0; k < size; k++) {
                    if (TextUtils.isEmpty(industryNames)) {
                        industryNames = selectedIndustryList.get(k).val;
                    } else {
                        industryNames += "," + selectedIndustryList.get(k).val;
                    }
                }
                // The joined names are set on the enterprise returned by the server before it is
                // handed on, rather than on the entry from the claim list.
                enterprise.industryName = industryNames;

                Intent intent = new Intent(this, PerfectCompanyInfo4Activity.class);
                intent.putExtra("enterpriseEntity", enterprise);
                // The next screen receives from = 1 together with the enterprise.
                intent.putExtra("from", 1);
                startActivity(intent);
                finish();
            } else {
                // On failure the screen stays open so the user can pick again.
                CocoToastUtils.getInstance().showToastNormal(errorMsg);
            }
        });
    }

    @Override
    public void setMyEnterpriseList(List<MyEnterpriseEntity> list) {

    }
}
