/*
 * Shows a paged member list for one business in a pull-to-refresh RecyclerView. initData reads the
 * business id and type from the intent and asks the presenter for page 1. Pulling down resets the
 * page to 1, and pulling up increments it before asking again. The presenter answers through
 * setMembers, which reads the shared page field to decide whether to replace the list or append to
 * it. Tapping a row opens that member's personal details.
 */
package com.draretix.cocospace.member;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.user.PersonalDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MemberListActivity extends CocoBaseActivity implements MemberContract.MemberView {

    /**
     * refreshLayout, recyclerView and noDataView are assigned by MemberListActivity_ViewBinding,
     * which is why they are not private.
     */
    SmartRefreshLayout refreshLayout;

    RecyclerView recyclerView;

    View noDataView;

    private MemberAdapter memberAdapter;

    private MemberPresenter memberPresenter;

    private String businessId;

    /**
     * page is the page last requested; type is sent as isLeader and stays 0 when the intent has no
     * type extra.
     */
    private int page = 1;
    private int type = 0;

    @Override
    protected void setTitle(TextView textView){
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)){
            textView.setText(title);
        }else {
            textView.setText(R.string.member_list);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_common_list_layout_gray_bg;
    }

    @Override
    protected void initPresenter() {
        memberPresenter = new MemberPresenter(this);
    }

    @Override
    protected void initView() {
        refreshLayout.setEnableRefresh(true);
        memberAdapter = new MemberAdapter(new ArrayList<>());
        initAdapter(recyclerView,memberAdapter);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, so setMembers sees the new number when
                // the reply arrives; with page 2 loaded, a pull-up requests page 3.
                page++;
                memberPresenter.getMemberList(page, type, businessId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                memberPresenter.getMemberList(page, type, businessId);
            }
        });
        memberAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A null entry is ignored.
            MemberUserEntity entity = adapter.getData().get(position);
            if (entity != null){
                Intent intent = new Intent(this,PersonalDetailActivity.class);
                intent.putExtra("uid",entity.uid);
                intent.putExtra("source",2);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        businessId = getIntent().getStringExtra("businessId");
        type = getIntent().getIntExtra("type",0);
        // The first load uses memberPresenter from initPresenter and the default page of 1.
        memberPresenter.getMemberList(page,type,businessId);

    }

    @Override
    public void exit() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void setMembers(List<MemberUserEntity> members) {
        // Both indicators are stopped first, because either gesture may have triggered this reply.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Example: after a refresh, page is 1, so a non-empty result replaces the data. After two
        // pull-ups, page is 3, so results are appended, and an empty or null result marks the list
        // as having no more data.
        if (page == 1){
            // On the first page, a null or empty result clears any existing adapter data and
            // shows noDataView.
            if (members == null || members.size() == 0){
                memberAdapter.setNewData(new ArrayList<>());
                noDataView.setVisibility(View.VISIBLE);
            }else {
                noDataView.setVisibility(View.GONE);
                memberAdapter.setNewData(members);
            }
        }else {
            if (members != null && members.size() != 0){
                memberAdapter.addData(members);
            }else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void hideLoading() {

    }
}
