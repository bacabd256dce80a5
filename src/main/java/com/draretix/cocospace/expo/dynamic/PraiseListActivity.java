/*
 * Shows who liked a dynamic. initData reads parentId from the launching Intent and asks
 * DynamicPresenter for the like list. The presenter answers through setDynamicPraiseList, which
 * fills the adapter and toggles the empty view. Pull-to-refresh repeats the same request, and
 * load-more is off because the endpoint takes only an id. Tapping an entry opens a personal
 * profile for type 0 and an enterprise detail screen otherwise, both keyed by the entry's uid. The
 * remaining DynamicView callbacks are left empty.
 */
package com.draretix.cocospace.expo.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.expo.detail.ExpoDetailActivity;
import com.draretix.cocospace.user.PersonalDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class PraiseListActivity extends CocoBaseActivity implements DynamicContract.DynamicView {

    /**
     * PraiseListActivity_ViewBinding assigns these views; they are non-null only between binding
     * and unbind.
     */
    View noDataView;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    private DynamicPresenter dynamicPresenter;
    private PraiseListAdapter praiseListAdapter;
    /**
     * Id of the dynamic whose likes are listed, read from the "parentId" extra; it is null if the
     * extra is missing.
     */
    String parentId;
    @Override
    protected void setTitle(TextView toolbarTv) {
        toolbarTv.setText(R.string.praise_list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_common_list_layout;
    }

    @Override
    protected void initPresenter() {
        dynamicPresenter = new DynamicPresenter(this);
    }

    @Override
    protected void initView() {
        refreshLayout.setEnableLoadMore(false);
        praiseListAdapter = new PraiseListAdapter(new ArrayList<>());
        initAdapter(recyclerView, praiseListAdapter);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            dynamicPresenter.getDynamicPraiseList(parentId);
        });

        praiseListAdapter.setOnItemClickListener((adapter, view, position) -> {
            PraiseEntity item= adapter.getData().get(position);
            // Any type other than 0 is treated as an enterprise, with uid passed as enterpriseId.
            if(item!= null){
                if(item.type == 0){
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", item.uid);
                    bundle.putInt("source", 3);
                    ActivityUtils.startActivity(bundle, PersonalDetailActivity.class);
                }else{
                    Intent ent = new Intent(this, ExpoDetailActivity.class);
                    ent.putExtra("enterpriseId", item.uid);
                    this.startActivity(ent);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        // parentId must be set before the first request because the refresh listener later reads
        // this same field.
        parentId = getIntent().getStringExtra("parentId");

        dynamicPresenter.getDynamicPraiseList(parentId);
    }

    @Override
    public void setDynamicView(DynamicEntity item) {

    }

    @Override
    public void setDynamicReplayList(List<DynamicReplayEntity> list) {

    }

    @Override
    public void setDynamicPraiseList(List<PraiseEntity> list) {
        // Refresh is ended before data is applied; a null list and an empty list both show the
        // empty view.
        refreshLayout.finishRefresh();
        praiseListAdapter.setNewData(list);
        if(list == null || list.size() == 0){
            noDataView.setVisibility(View.VISIBLE);
        }else{
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void refresh() {

    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void exit() {

    }
}
