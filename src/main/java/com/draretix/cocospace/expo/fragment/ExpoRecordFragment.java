/*
 * Shows a paged list of activity records with pull-to-refresh and load-more, requesting 10 per
 * page with type "1" through ExpoRecordPresenter. initData sends the first request, gestures
 * adjust page and then call getspacelist, and loadactivity handles the answer. Tapping a record
 * opens its detail page in WebviewActivity.
 */
package com.draretix.cocospace.expo.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseFragment;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.record.RecordAdapter;
import com.draretix.cocospace.record.RecordEntity;
import com.draretix.cocospace.record.RecordEntityPack;
import com.draretix.cocospace.webview.WebviewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class ExpoRecordFragment extends CocoBaseFragment implements ExpoRecordContract.IntroduceView {


    ExpoRecordPresenter _presenter;
    /**
     * Shared by the gestures and loadactivity; a failed load-more rolls it back.
     */
    private int page = 1;

    private RecordAdapter recordAdapter;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_expo_record_layout;
    }

    @Override
    protected void setTitle(TextView textView) {

    }

    @Override
    protected void initView() {

        refreshLayout.setEnableRefresh(true);

        recordAdapter = new RecordAdapter(new ArrayList<>());
        initAdapter(recyclerView, recordAdapter);

    }

    @Override
    protected void initPresenter() {
        _presenter = new ExpoRecordPresenter(this);

    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getspacelist();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getspacelist();
            }
        });

        recordAdapter.setOnItemClickListener((adapter, view, position) -> {
            RecordEntity record = adapter.getData().get(position);

            Bundle bundle = new Bundle();
            // The record id is substituted before the route is made absolute, so id 42 gives the
            // route "#/activityDetails?id=42".
            String url = NetAddress.getWebUrl("#/activityDetails?id=:id".replace(":id", record.id));
            bundle.putString("url", url);
            ActivityUtils.startActivity(bundle, WebviewActivity.class);

        });
    }

    @Override
    protected void initData() {
        getspacelist();

    }

    public void getspacelist() {
        _presenter.getSpaceActivityListData(page, 10, "1");
    }

    @Override
    public void loadactivity(RecordEntityPack data) {
        // Null means the request failed. A failed load-more of page 3 rolls page back to 2, so the
        // next load-more retries 3; on page 1 only the refresh indicator closes.
        if(data==null){
            if (page > 1) {
                page--;
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishRefresh();
            }
            return;
        }
        if (page == 1) {
            // Page 1 replaces the list with whatever records arrived.
            recordAdapter.setNewData(data.records);
            refreshLayout.finishRefresh();
        } else {
            // A later page with null records appends nothing, but still closes the load-more
            // indicator.
            if (data.records != null) {
                recordAdapter.addData(data.records);
            }
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void exit() {
    }
}
