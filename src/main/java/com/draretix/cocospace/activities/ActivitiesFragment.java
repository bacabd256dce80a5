/*
 * Shows a paged, pull-to-refresh list of activities and opens a web detail page when a row or its
 * join button is tapped. The refresh listeners set the page counter and ask ActivitiesPresenter
 * for that page. The presenter answers through setActList, which reads the same counter to decide
 * whether to replace or append the adapter data. The uid from the arguments bundle goes with every
 * request and decides which activities are fetched.
 */
package com.draretix.cocospace.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.activities.service.ActivitiesContact;
import com.draretix.cocospace.activities.service.ActivitiesPresenter;
import com.draretix.cocospace.base.CocoBaseFragment;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.webview.WebviewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ActivitiesFragment extends CocoBaseFragment implements ActivitiesContact.ActivitiesView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.noDataView)
    View noDataView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    ActivitiesAdapter activitiesAdapter;

    private ActivitiesPresenter presenter;
    private String uid;

    /**
     * Holds the page most recently requested, starting at 1; setActList assumes it still matches
     * the page whose result is arriving.
     */
    private int page = 1;

    @Override
    protected void initData() {

    }

    @Override
    protected void setTitle(TextView tvTitle) {

    }

    @Override
    protected void initView() {
        activitiesAdapter = new ActivitiesAdapter(new ArrayList<>());
        initAdapter(recyclerView, activitiesAdapter);

        // Starting a refresh here goes through the onRefresh listener, so the first page loads the
        // same way as a manual pull.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initPresenter() {
        presenter = new ActivitiesPresenter(this);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter is raised before the request, so the reply sees a page above 1 and
                // is appended instead of replacing the list.
                page++;
                presenter.getActList(page, uid);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the reply replace the whole list instead of appending to
                // it.
                page = 1;
                presenter.getActList(page, uid);
            }
        });
        // Row taps and join-button taps both open the same page, built by appending the activity
        // id as a hash route to the web base URL.
        activitiesAdapter.setOnItemClickListener((adapter, view, position) -> {
            ActivitiesEntity activitiesEntity = activitiesAdapter.getItem(position);
            if (activitiesEntity != null) {
                Intent intent = new Intent(getActivity(), WebviewActivity.class);
                intent.putExtra("url",  NetAddress.getWebUrl("#/activityDetails?id=" +  activitiesEntity.id));
                startActivity(intent);
            }
        });
        activitiesAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ActivitiesEntity activitiesEntity = activitiesAdapter.getItem(position);
            if (activitiesEntity != null) {
                Intent intent = new Intent(getActivity(), WebviewActivity.class);
                intent.putExtra("url",  NetAddress.getWebUrl("#/activityDetails?id=" +  activitiesEntity.id));
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.no_title_common_list_layout;
    }

    @Override
    protected void getDataBundle(Bundle bundle) {
        super.getDataBundle(bundle);
        // A missing uid becomes an empty string, which the model treats as no user filter, asking
        // for status 0 instead.
        uid = bundle.getString("uid", "");
    }

    @Override
    public void setActList(List<ActivitiesEntity> list) {
        refreshLayout.finishRefresh();
        // On page 1, a null or empty list clears the adapter data and shows the no-data view.
        // Otherwise the list replaces the adapter data.
        if (page == 1) {
            if (list == null || list.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                activitiesAdapter.setNewData(new ArrayList<>());
            }
            else {
                noDataView.setVisibility(View.GONE);
                activitiesAdapter.setNewData(list);
            }
        }
        else {
            // A failed request also arrives here as a null list, so a later page that fails is
            // handled as the end of the data.
            if (list == null || list.size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            else {
                refreshLayout.finishLoadMore();
                activitiesAdapter.addData(list);
            }
        }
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

    @Override
    public void refresh() {

    }
}
