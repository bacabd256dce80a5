/*
 * Shows paged space search results for a keyword, which comes from the "searchKey" intent extra or
 * is typed into the search field. A new search, a pull-to-refresh and a load-more all call
 * SearchPresenter.searchEnterprise with the shared page counter and the stored keyword. The
 * presenter answers through the SearchView callbacks, and only searchEnterprise and hideLoading
 * act on this page. Page 1 replaces the list and later pages append to it, while hideLoading steps
 * the counter back after a load-more.
 */
package com.draretix.cocospace.search.alltype;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.circle.CircleEntity;
import com.draretix.cocospace.expo.detail.ExpoDetailActivity;
import com.draretix.cocospace.expo.entity.ExpoItemEntity;
import com.draretix.cocospace.expo.search.frg.EnterpriseEntity;
import com.draretix.cocospace.search.alltype.service.SearchContract;
import com.draretix.cocospace.search.alltype.service.SearchPresenter;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 全部查看空间搜索结果页
 */
public class SearchSpaceActivity extends CocoBaseActivity implements View.OnClickListener, SearchContract.SearchView {
    /**
     * A 1-based page number shared by every request. A new search or a refresh resets it to 1,
     * load-more increments it, and hideLoading decrements it.
     */
    private int page = 1;
    /**
     * The last submitted keyword, which refresh and load-more reuse to repeat the same search.
     */
    private String searchKey;
    SearchSpaceAdapter adapter;
    private SearchPresenter presenter;

    @BindView(R.id.searchEt) EditText searchEt;
    @BindView(R.id.countTv) TextView countTv;
    @BindView(R.id.typeTv) TextView typeTv;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.noDataView) View noDataView;

    @Override
    protected void setTitle(TextView titleView) {}

    @Override
    protected int getLayoutId() {
        return R.layout.act_search_result_layout;
    }

    @Override
    protected void initPresenter() {
        presenter = new SearchPresenter(this);
    }

    @Override
    protected void initView() {
        adapter = new SearchSpaceAdapter(new ArrayList<>());
        initAdapter(recyclerView, adapter);

        // The extra may be absent. In that case no request is sent, and the keyboard is shown 300
        // ms later so the user can type a keyword.
        searchKey = getIntent().getStringExtra("searchKey");
        searchEt.setHint(R.string.input_enterprise_keyword);
        if (!TextUtils.isEmpty(searchKey)) {
            adapter.setKeyWord(searchKey);
            searchEt.setText(searchKey);
            // Puts the cursor after the prefilled keyword.
            searchEt.setSelection(searchKey.length());

            // 搜索空间
            presenter.searchEnterprise(page, searchKey);
        } else {
            // 延时显示软键盘
            new Handler().postDelayed(() -> SoftKeyboardUtil.showSoftKeyboard(SearchSpaceActivity.this, searchEt), 300);
        }
    }

    @Override
    protected void initListener() {
        // 在软键盘上给搜索按钮设置监听
        searchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Returning true consumes the search action even for empty input, so nothing is sent.
        // Other actions return false and get the default handling.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            // 判断是否为搜索动作
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String key = searchEt.getText().toString();
                if (TextUtils.isEmpty(key)) {
                    return true;
                }
                // The empty check comes first, so an empty submit keeps the previous searchKey for
                // refresh and load-more.
                searchKey = key;
                // 隐藏搜索栏上的软键盘
                SoftKeyboardUtil.hideSoftKeyboard(SearchSpaceActivity.this);
                adapter.setKeyWord(searchKey);

                // 搜索空间
                page = 1;
                // A new search starts again from page 1, so its reply replaces the list instead of
                // appending to it.
                presenter.searchEnterprise(page, searchKey);
                return true;
            }
            return false;
        });

        // 设置条目点击监听
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // getItem returns null for a position out of range, and such a click is ignored.
            EnterpriseEntity entity = adapter1.getItem(position);
            if (entity != null) {
                // 跳转空间详情页
                Intent intent = new Intent(SearchSpaceActivity.this, ExpoDetailActivity.class);
                // The detail page receives the enterprise's ouid under the "enterpriseId" key.
                intent.putExtra("enterpriseId", entity.ouid);
                startActivity(intent);
            }
        });

        // 设置刷新监听
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page advances before the request is sent. If loading ends through
                // hideLoading, the counter is stepped back.
                page++;
                // 滚动停止
                recyclerView.stopScroll();

                presenter.searchEnterprise(page, searchKey);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;

                presenter.searchEnterprise(page, searchKey);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backIv) {
            SoftKeyboardUtil.hideSoftKeyboard(SearchSpaceActivity.this);

            // Closing is delayed 200 ms after the keyboard is told to hide.
            new Handler().postDelayed(() -> finish(), 200);
        }
    }

    /**
     * The empty callbacks below belong to other result types or states that this page does not
     * handle.
     */
    @Override
    public void searchAllResult(List<ExpoItemEntity> expoItemEntities, List<EnterpriseEntity> entities, List<SearchUserEntity> entityList, List<CircleEntity> circleEntities) {

    }

    @Override
    public void searchEnterprise(int count, List<EnterpriseEntity> dataList) {
        // A negative count from the presenter is shown as 0.
        if (count < 0) {
            count = 0;
        }
        // finishRefresh runs for every reply, including load-more replies when no refresh is
        // active.
        refreshLayout.finishRefresh();
        typeTv.setText(R.string.space);
        countTv.setText(String.format(getString(R.string.total_enterprise), count));

        // For example, page 1 with 10 rows replaces the list and hides noDataView, and page 1 with
        // no rows shows noDataView. Page 3 with no rows leaves the list as it is and tells the
        // footer there is no more data.
        if (page == 1) {
            adapter.setNewData(dataList);
            if (dataList != null && dataList.size() > 0) {
                noDataView.setVisibility(View.GONE);
            } else {
                noDataView.setVisibility(View.VISIBLE);
            }
        } else if (dataList != null && dataList.size() > 0) {
            // A later page that has rows ends the load-more state and appends those rows after the
            // existing ones.
            refreshLayout.finishLoadMore();
            adapter.addData(dataList);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void searchUserResult(List<SearchUserEntity> dataList) {

    }

    @Override
    public void searchDynamicResult(int count, List<ExpoItemEntity> dataList) {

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

    /**
     * 搜索失败时结束刷新/加载，并退回加载更多时加的页码
     */
    @Override
    public void hideLoading() {
        // Passing false ends any running refresh as unsuccessful.
        refreshLayout.finishRefresh(false);
        // A page above 1 means the last request was a load-more, so the counter is rolled back and
        // the next load-more asks for the same page again.
        if (page > 1) {
            page--;
            refreshLayout.finishLoadMore(false);
        }
    }
}
