/*
 * Screen listing the user's groups, with pull-to-refresh, paged load-more and keyword search.
 * Refresh and load-more both call GroupPresenter.myGroups with the current page and searchKey, and
 * the presenter answers through the GroupView callback myGroups. That callback reads the page
 * field to choose between replacing the list (page 1) and appending to it. Tapping a row opens a
 * group chat for that group's id. The other GroupView callbacks have empty bodies here.
 */
package com.draretix.cocospace.limaoim.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.limaoim.group.service.GroupContract;
import com.draretix.cocospace.limaoim.group.service.GroupPresenter;
import com.draretix.cocospace.limaoim.manager.DranoNorImUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.dranonor.im.limaoimlib.message.type.LiMChannelType;

import java.util.ArrayList;
import java.util.List;

public class GroupListActivity extends CocoBaseActivity implements GroupContract.GroupView {

    private GroupListAdapter groupListAdapter;

    private GroupPresenter groupPresenter;

    /**
     * 1-based number of the last page requested; myGroups reads it to decide replace versus
     * append, so it has to stay put between a request and its answer.
     */
    private int page = 1;

    /**
     * Stays null until the first search action; both the requests and the adapter's highlighting
     * use it.
     */
    private String searchKey;


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.searchEt)
    EditText searchEt;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.noDataView)
    View noDataView;

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.my_group);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_my_group_list_layout;
    }

    @Override
    protected void initPresenter() {
        groupPresenter = new GroupPresenter(this);
    }

    @Override
    protected void initView() {
        // Passing true as signleChoose makes the adapter hide the check icons on every row.
        groupListAdapter = new GroupListAdapter(new ArrayList<>(), true);
        initAdapter(recyclerView, groupListAdapter);
    }

    @Override
    protected void initListener() {

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request: after a refresh loads page 1, two load-mores ask
                // for pages 2 and 3.
                page++;
                // Stops any fling in progress before the new rows are appended.
                recyclerView.stopScroll();
                groupPresenter.myGroups(page, searchKey);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes the answer replace the list instead of appending to
                // it.
                page = 1;
                groupPresenter.myGroups(page, searchKey);
            }
        });

        groupListAdapter.setOnItemClickListener((adapter, view, position) -> {
            GroupEntity groupEntity = adapter.getItem(position);
            if (groupEntity != null) {
                DranoNorImUtils.getInstance().startChat(this, groupEntity.groupId, LiMChannelType.GROUP);
            }
        });

        // Starts the first load through the same onRefresh path, so page and searchKey are handled
        // in one place.
        refreshLayout.autoRefresh();

        searchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEt.setOnEditorActionListener((v, actionId, event) -> {

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // An empty entry gives searchKey "", which the adapter treats like null, so names
                // are shown without highlighting.
                searchKey = searchEt.getText().toString();
                // Searching goes through a refresh, which resets page to 1 so the results replace
                // the previous list.
                refreshLayout.autoRefresh();
                // Returning true consumes the search action; other editor actions are left to the
                // default handling.
                return true;
            }
            return false;
        });
    }

    @Override
    public void myGroups(List<GroupEntity> list) {
        // Called for every answer, including load-more answers.
        refreshLayout.finishRefresh();
        if (page == 1) {
            if (list == null || list.size() == 0) {
                groupListAdapter.setNewData(new ArrayList<>());
                noDataView.setVisibility(View.VISIBLE);
            } else {
                noDataView.setVisibility(View.GONE);
                groupListAdapter.setNewData(list);
            }
        } else {
            if (list == null || list.size() == 0) {
                // On a later page, an empty or null result ends paging rather than clearing the
                // rows already shown.
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                groupListAdapter.addData(list);
                refreshLayout.finishLoadMore();
            }
        }
        // setSearchKey also calls notifyDataSetChanged, so every visible row redraws with the key
        // used for this request.
        groupListAdapter.setSearchKey(searchKey);
    }

    @Override
    public void hideLoading() {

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
    public void onGroupInfo(GroupEntity groupEntity) {

    }

    @Override
    public void onRefreshGroupInfo(String groupId, String topic) {

    }

    @Override
    public void onRefreshGroupSetting(String s, int a) {

    }

    @Override
    public void onCreateGroupResult(int code, String info, GroupEntity group) {

    }

    @Override
    public void onQuitGroup() {

    }
}
