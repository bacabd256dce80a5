/*
 * Lists applications to join an enterprise and lets the user accept or reject each one. initView
 * asks the presenter for the list, and the presenter answers through setEnterpriseApplyList, which
 * switches between the list and an empty-state view. Accept and reject bypass the presenter and
 * call the EnterpriseModel singleton directly. On success they change the entity's adoptFlag in
 * place and redraw only that row. The code assumes initPresenter runs before initView, and
 * initView before initListener, because those methods create the presenter and the adapter.
 */
package com.draretix.cocospace.enterprise;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.enterprise.follow.FollowEnterpriseEntity;
import com.draretix.cocospace.enterprise.invitation.InvitaAuthEntity;
import com.draretix.cocospace.enterprise.myenterprise.MyEnterpriseEntity;
import com.draretix.cocospace.enterprise.service.EnterpriseContract;
import com.draretix.cocospace.enterprise.service.EnterpriseModel;
import com.draretix.cocospace.enterprise.service.EnterprisePresenter;
import com.draretix.cocospace.expo.search.frg.EnterpriseEntity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.user.SetUserRemarkActivity;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseApplyListActivity extends CocoBaseActivity implements EnterpriseContract.EnterpriseView {

    private EnterprisePresenter presenter;

    /**
     * The view fields are filled by EnterpriseApplyListActivity_ViewBinding and set back to null
     * by its unbind.
     */
    RecyclerView recyclerView;
    View noDataView;

    TextView tipTv;
    ImageView nodataIv;
    TextView noDataTv;

    private EnterpriseApplyAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_enterprise_apply_layout;
    }

    @Override
    protected void setTitle(TextView tv) {
        tv.setText(R.string.new_member_apply);
    }

    @Override
    protected void initPresenter() {
        presenter = new EnterprisePresenter(this);
    }

    @Override
    protected void initView() {
        adapter = new EnterpriseApplyAdapter(new ArrayList<>());
        initAdapter(recyclerView,adapter);
        // The request starts before the empty-state icon and text are set. Its answer comes back
        // later through setEnterpriseApplyList.
        presenter.enterpriseApplyList();
        nodataIv.setImageResource(R.mipmap.icon_wait);
        noDataTv.setText(R.string.no_enterprise_apply);
    }

    @Override
    protected void initListener() {
        // The captured position is also used later, inside the network callback, to redraw the
        // row.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            EnterpriseApplyEntity entity = adapter.getItem(position);
            if (entity != null) {
                switch (view.getId()) {
                    case R.id.adoptBtn:
                        // On success adoptFlag becomes 1. The applicant's fromUid and
                        // otherSideName then go to SetUserRemarkActivity as the "uid" and "name"
                        // extras. On failure only the server message is shown as a toast.
                        EnterpriseModel.getInstance().accessApply(entity.id, (code, message) -> {
                            if (code == HttpResponseCode.success) {
                                entity.adoptFlag = 1;
                                adapter.notifyItemChanged(position);
                                Intent intent = new Intent(this,SetUserRemarkActivity.class);
                                intent.putExtra("uid", entity.fromUid);
                                intent.putExtra("name",entity.otherSideName);
                                startActivity(intent);
                            }else {
                                showToast(message);
                            }
                        });
                        break;
                    case R.id.refuseBtn:
                        // On success adoptFlag becomes 2 and the row is redrawn. No further screen
                        // is opened.
                        EnterpriseModel.getInstance().rejectApply(entity.id, (code, message) -> {
                            if (code == HttpResponseCode.success) {
                                entity.adoptFlag = 2;
                                adapter.notifyItemChanged(position);
                            }else {
                                showToast(message);
                            }
                        });
                        break;
                }
            }
        });
    }

    @Override
    public void setEnterpriseApplyList(List<EnterpriseApplyEntity> applyList) {
        // A null or empty list hides both the list and the tip and shows the empty view. The data
        // is still passed to the adapter either way.
        if ((applyList == null || applyList.size() == 0)) {
            recyclerView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            tipTv.setVisibility(View.GONE);
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            tipTv.setVisibility(View.VISIBLE);
        }
        adapter.setNewData(applyList);
    }

    /**
     * The remaining EnterpriseView callbacks do nothing here. Only the apply-list result is used.
     */
    @Override
    public void setClaimTypes(List<ClaimTypeEntity> claimTypes) {

    }

    @Override
    public void setEnterpriseClaimList(List<EnterpriseEntity> enterpriseList) {

    }

    @Override
    public void setSearchEnterpise(List<EnterpriseEntity> enterpriseList) {

    }

    @Override
    public void setFollowedEnterprise(List<FollowEnterpriseEntity> enterpriseList) {

    }

    @Override
    public void setMyEnterpriseList(List<MyEnterpriseEntity> enterpriseList) {

    }

    @Override
    public void setInvitaAuthList(List<InvitaAuthEntity> enterpriseList) {

    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void exit() {

    }

    @Override
    public void hideLoading() {

    }
}
