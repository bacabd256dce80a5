/*
 * Shows the enterprises and people the user follows, loaded through the enterprise presenter,
 * which reports back through setFollowedEnterprise or showNetErrorView. The initial load and
 * pull-to-refresh issue the same request, and each result replaces the adapter's data. Row child
 * clicks either open a detail screen chosen by enterpriseType or, after confirmation, unfollow
 * through the expo model. A successful unfollow drops that row locally.
 */
package com.draretix.cocospace.enterprise.follow;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.enterprise.ClaimTypeEntity;
import com.draretix.cocospace.enterprise.EnterpriseApplyEntity;
import com.draretix.cocospace.enterprise.invitation.InvitaAuthEntity;
import com.draretix.cocospace.enterprise.myenterprise.MyEnterpriseEntity;
import com.draretix.cocospace.enterprise.service.EnterpriseContract;
import com.draretix.cocospace.enterprise.service.EnterprisePresenter;
import com.draretix.cocospace.expo.detail.ExpoDetailActivity;
import com.draretix.cocospace.expo.search.frg.EnterpriseEntity;
import com.draretix.cocospace.expo.service.ExpoModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.user.PersonalDetailActivity;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class FollowedEnterpriseActivity extends CocoBaseActivity implements EnterpriseContract.EnterpriseView {
    private EnterprisePresenter presenter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.noDataIv)
    ImageView noDataIv;
    @BindView(R.id.noDataTv)
    TextView noDataTv;
    @BindView(R.id.noDataView)
    View noDataView;
    private FollowedEnterpriseAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_common_list_layout;
    }

    @Override
    protected void setTitle(TextView titleView) {
        titleView.setText(R.string.my_followed);
    }

    @Override
    protected void initPresenter() {
        presenter = new EnterprisePresenter(this);
    }

    @Override
    protected void initView() {
        refreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh is the only way to reload. Load-more stays off because the whole list
        // arrives in one response.
        refreshLayout.setEnableRefresh(true);
        adapter = new FollowedEnterpriseAdapter(new ArrayList<>());
        initAdapter(recyclerView, adapter);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The delete icon and the content area are the two child views that
            // FollowedEnterpriseAdapter registers for clicks.
            FollowEnterpriseEntity entity = adapter.getData().get(position);
            if (entity != null) {
                switch (view.getId()) {
                    case R.id.deleteIv:
                        showDialog(getString(R.string.cancel_follow_desc), which -> {
                            // Unfollows only when the dialog callback reports 1.
                            if (which == 1) {
                                // The type sent is the inverse of enterpriseType: an enterprise
                                // (1) sends 0 and any other type sends 1.
                                unFollow( entity.enterpriseType==1?0:1,entity.ouid, entity);
                            }
                        });
                        break;
                    case R.id.contentlayout:
                        // Type 1 opens the enterprise detail with ouid as "enterpriseId"; anything
                        // else opens a personal page with ouid as "uid".
                        if(entity.enterpriseType==1){
                            //企业
                            Intent intent = new Intent(this, ExpoDetailActivity.class);
                            intent.putExtra("enterpriseId",entity.ouid);
                            ActivityUtils.startActivity(intent);
                        }else {
                            Intent intent = new Intent(this, PersonalDetailActivity.class);
                            intent.putExtra("uid",entity.ouid);
                            startActivity(intent);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        refreshLayout.setOnRefreshListener(refreshLayout -> presenter.getFollowedEnterprise());
    }

    @Override
    protected void initData() {
        presenter.getFollowedEnterprise();
    }

    @Override
    public void refresh() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void exit() {

    }

    @Override
    public void setSearchEnterpise(List<EnterpriseEntity> enterpiseList) {

    }

    @Override
    public void setEnterpriseClaimList(List<EnterpriseEntity> enterpiseList) {

    }

    @Override
    public void setEnterpriseApplyList(List<EnterpriseApplyEntity> enterpiseList) {

    }

    @Override
    public void setMyEnterpriseList(List<MyEnterpriseEntity> enterpiseList) {

    }

    @Override
    public void setClaimTypes(List<ClaimTypeEntity> typeList) {

    }

    @Override
    public void setInvitaAuthList(List<InvitaAuthEntity> enterpiseList) {

    }

    @Override
    public void setFollowedEnterprise(List<FollowEnterpriseEntity> enterpiseList) {
        // Ends the pull-to-refresh animation whether or not the list is empty.
        refreshLayout.finishRefresh();
        adapter.setNewData(enterpiseList);
        // Text and image are reset here because showNetErrorView may have swapped them for the
        // network-error ones on an earlier call.
        noDataTv.setText(R.string.no_data);
        noDataIv.setImageResource(R.mipmap.icon_nodata);
        // A null or empty list shows the empty state; the adapter has already been given the same
        // list.
        if (enterpiseList == null || enterpiseList.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNetErrorView() {
        noDataView.setVisibility(View.VISIBLE);
        noDataTv.setText(R.string.no_network);
        noDataIv.setImageResource(R.mipmap.icon_no_network);
    }

    /**
     * 取消关注
     */
    private void unFollow(int type,String ouid, FollowEnterpriseEntity entity) {
        // The third argument is passed as an empty string.
        ExpoModel.getInstance().attentionOrCancle(type, ouid, "", (errorCode, msg, data1) -> {
            if (errorCode == HttpResponseCode.success) {
                // Finds the row by the entity itself rather than by the tapped position, because
                // the list can change while the request runs. FollowEnterpriseEntity keeps
                // Object's identity equals, so after a refresh has replaced the data the old
                // entity gives -1 and nothing is removed.
                int index = adapter.getData().indexOf(entity);
                if (index >= 0) {
                    adapter.remove(index);
                }
            } else {
                // On failure the row stays and the server message is shown.
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }
}
