/*
 * Shows the enterprise tab of a search screen as a paged, pull-to-refresh list. Requests go
 * through EnterprisePresenter.searchEnterpise with the current page and search key. Results come
 * back through setSearchEnterpise, which replaces the list on page 1 and appends on later pages. A
 * new key can arrive from the start-up bundle, from a searchExpo EventBus message or from
 * setNewData. Each of these restarts at page 1.
 */
package com.draretix.cocospace.expo.search.frg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseFragment;
import com.draretix.cocospace.enterprise.ClaimTypeEntity;
import com.draretix.cocospace.enterprise.EnterpriseApplyEntity;
import com.draretix.cocospace.enterprise.follow.FollowEnterpriseEntity;
import com.draretix.cocospace.enterprise.invitation.InvitaAuthEntity;
import com.draretix.cocospace.enterprise.myenterprise.MyEnterpriseEntity;
import com.draretix.cocospace.enterprise.service.EnterpriseContract;
import com.draretix.cocospace.enterprise.service.EnterprisePresenter;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.expo.detail.ExpoDetailActivity;
import com.draretix.cocospace.expo.search.SearchExpoActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索 企业
 */
public class EnterpriseFrg extends CocoBaseFragment implements EnterpriseContract.EnterpriseView {

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    EnterpriseAdapter adapter;
    /**
     * Page most recently requested; setSearchEnterpise reads it to tell a fresh search (page 1)
     * from a continuation.
     */
    private int page = 1;
    EnterprisePresenter enterprisePresenter;
    /**
     * Key sent with every request and used for highlighting; it is overwritten by the bundle, by
     * events and by setNewData.
     */
    private String searchKey = "";
    View noDataView;
    /**
     * Set in onAttach by casting the host context, so attaching to any other activity throws
     * ClassCastException.
     */
    private SearchExpoActivity searchExpoActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.no_title_common_list_layout;
    }

    @Override
    protected void setTitle(TextView tvTitle) {

    }

    @Override
    protected void initView() {
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        refreshLayout.setEnableRefresh(true);
        adapter = new EnterpriseAdapter(new ArrayList<>());
        initAdapter(recyclerView, adapter);
    }

    @Override
    protected void initPresenter() {
        enterprisePresenter = new EnterprisePresenter(this);
        // Registration here is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListener() {
        // Opens the detail screen keyed by ouid, not by id.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            EnterpriseEntity enterpriseEntity = adapter.getData().get(position);
            if (enterpriseEntity != null) {
                Intent intent = new Intent(getActivity(), ExpoDetailActivity.class);
                intent.putExtra("enterpriseId", enterpriseEntity.ouid);
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances before requesting, so after page 1 a load-more asks for page 2.
                page++;
                enterprisePresenter.searchEnterpise(page, searchKey);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarts from page 1, so the response replaces the list.
                page = 1;
                enterprisePresenter.searchEnterpise(page, searchKey);
            }
        });
    }

    @Override
    protected void getDataBundle(Bundle bundle) {
        super.getDataBundle(bundle);
        // Null if the bundle has no searchKey entry.
        searchKey = bundle.getString("searchKey");
    }

    @Override
    protected void initData() {
        enterprisePresenter.searchEnterpise(page, searchKey);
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
    public void setMyEnterpriseList(List<MyEnterpriseEntity> myEnterpriseEntities) {

    }

    @Override
    public void setClaimTypes(List<ClaimTypeEntity> claimTypeEntities) {

    }

    @Override
    public void setEnterpriseClaimList(List<EnterpriseEntity> enterpriseEntities) {

    }

    @Override
    public void setEnterpriseApplyList(List<EnterpriseApplyEntity> enterpriseApplyEntities) {

    }

    @Override
    public void setFollowedEnterprise(List<FollowEnterpriseEntity> followEnterpriseEntities) {

    }

    @Override
    public void setInvitaAuthList(List<InvitaAuthEntity> invitaAuthEntities) {

    }

    @Override
    public void setSearchEnterpise(List<EnterpriseEntity> enterpriseEntities) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Page 1 replaces the data and shows the empty view for a null or empty result. It also
        // re-enables load-more, which an earlier exhausted search may have switched off.
        if (page == 1) {
            adapter.setNewData(enterpriseEntities);
            refreshLayout.setEnableLoadMore(true);
            if (enterpriseEntities == null || enterpriseEntities.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
            } else {
                noDataView.setVisibility(View.GONE);
            }
            // Applied after setNewData so the fresh rows are redrawn with the current key
            // highlighted.
            adapter.setSearchKey(searchKey);
        } else {
            adapter.addData(enterpriseEntities);
            // An empty continuation page marks the end: the footer shows no-more-data, and
            // load-more stays disabled until the next page-1 result.
            if (enterpriseEntities.size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
                refreshLayout.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onMessageEvent(MessageEvent messageEvent) {
        super.onMessageEvent(messageEvent);
        // Matches the message id case-insensitively, takes the event data as the new key and
        // restarts at page 1.
        if (messageEvent.getMessage().equalsIgnoreCase(EventMsgIds.searchExpo)) {
            page = 1;
            searchKey = (String) messageEvent.getData();
            enterprisePresenter.searchEnterpise(page, searchKey);
        }
    }

    /**
     * Scrolls to the top and triggers autoRefresh, which runs onRefresh and so requests page 1
     * with this key.
     */
    public void setNewData(String searchKey) {
        this.searchKey = searchKey;
        recyclerView.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        searchExpoActivity = (SearchExpoActivity) context;
    }

}
