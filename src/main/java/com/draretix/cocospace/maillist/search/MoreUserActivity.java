/*
 * Lists users handed over in the "userList" intent extra, with no presenter and no network load.
 * The refresh layout is kept only for its over-scroll dragging. Tapping a row of itemType 1 opens
 * that user's personal detail page. initData needs userAdapter to exist already from initView.
 */
package com.draretix.cocospace.maillist.search;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.user.PersonalDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class MoreUserActivity extends CocoBaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView userRecyclerView;

    SearchUserAdapter userAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_common_list_layout_gray_bg;
    }

    @Override
    protected void setTitle(TextView textView) {
        textView.setText(R.string.more_contacts);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // Pull-to-refresh and load-more are turned off, leaving only the over-scroll drag effect.
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        userRecyclerView.setLayoutManager(linearLayoutManager);

        userAdapter = new SearchUserAdapter(new ArrayList<>(), true);
        userAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);// 显示动画
        userAdapter.setNotDoAnimationCount(1);// 如果想第一项不要动画
        // false makes items fade in each time they scroll into view, not only the first time.
        userAdapter.isFirstOnly(false);
        userRecyclerView.setAdapter(userAdapter);
    }

    @Override
    protected void initListener() {
        userAdapter.setOnItemClickListener((adapter, view, position) -> {
            UserEntity userEntity = adapter.getData().get(position);
            // Rows of any other itemType ignore taps; the user's id is sent as the uid extra.
            if (null != userEntity && userEntity.itemType == 1) {
                Intent intent = new Intent(this, PersonalDetailActivity.class);
                intent.putExtra("uid", userEntity.id);
                intent.putExtra("source", 3);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        ArrayList<UserEntity> dataList = getIntent().getParcelableArrayListExtra("userList");
        // The whole list comes from the caller at once; nothing here pages in more.
        userAdapter.setNewData(dataList);
    }
}
