/*
 * Shows the user's groups in a paged, searchable list with refresh and load-more, and lets several
 * be checked. Tapping the right title text returns the checked groups as "groupList". page and
 * searchKey set what each request asks GroupPresenter for, and the answer comes back through
 * myGroups. selectedList outlives page loads and searches, and myGroups re-marks incoming groups
 * that are already selected, so checks survive a reload.
 */
package com.draretix.cocospace.limaoim.group;

import android.content.Intent;
import android.os.Parcelable;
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
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ChooseGroupActivity extends CocoBaseActivity implements GroupContract.GroupView {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.noDataView)
    View noDataView;
    @BindView(R.id.searchEt)
    EditText searchEt;
    /**
     * One-based page number: reset to 1 on refresh and incremented before each load-more request.
     */
    private int page = 1;
    private ChooseGroupListAdapter groupListAdapter;
    private GroupPresenter groupPresenter;
    private String searchKey;
    /**
     * Groups chosen so far, matched by groupId, kept across pages and searches.
     */
    private List<GroupEntity> selectedList=new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.act_my_group_list_layout;
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.choose_group);
    }

    @Override
    protected void initPresenter() {
        groupPresenter = new GroupPresenter(this);
    }

    @Override
    protected void initView() {
        groupListAdapter = new ChooseGroupListAdapter(new ArrayList<>());
        initAdapter(recyclerView, groupListAdapter);

    }

    @Override
    protected String getRightTvText(TextView titleLayout) {
        return getString(R.string.qyxy_ok);
    }

    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        // With nothing selected, the tap does nothing and the screen stays open.
        if (selectedList.size() > 0) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("groupList", (ArrayList<? extends Parcelable>) selectedList);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                recyclerView.stopScroll();
                groupPresenter.myGroups(page, searchKey);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                groupPresenter.myGroups(page, searchKey);
            }
        });
        groupListAdapter.setOnItemClickListener((adapter1, view, position) -> {
            GroupEntity item = adapter1.getItem(position);
            if (item == null) return;
            // Flips the flag, then brings selectedList in line by groupId: adds the item when it
            // is now checked and absent, removes it when unchecked and present. Matching by id
            // matters because a reload brings new objects for the same group.
            item.check=item.check==1?0:1;
            adapter1.notifyItemChanged(position);
            if (selectedList.size()>0){
                int indexOf=-1;
                int size=selectedList.size();
                for (int i = 0; i < size; i++) {
                    if (selectedList.get(i).groupId.equalsIgnoreCase(item.groupId)){
                        indexOf=i;
                        break;
                    }
                }
               if (indexOf!=-1){
                   if (item.check==0){
                       selectedList.remove(indexOf);
                   }
               }else {
                   if (item.check==1){
                       selectedList.add(item);
                   }
               }
            }else {
                // An empty selection skips the lookup, and only a check adds the item.
                if (item.check==1){
                    selectedList.add(item);
                }
            }

        });

        // Triggers onRefresh, which loads page 1 with the current search key, null at first.
        refreshLayout.autoRefresh();

        searchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The key is stored before the refresh so that onRefresh sends it; the adapter
                // also gets it.
                searchKey = searchEt.getText().toString();
                refreshLayout.autoRefresh();
                groupListAdapter.setSearchKey(searchKey);
                SoftKeyboardUtil.hideSoftKeyboard(this);
                return true;
            }

            return false;
        });
    }


    @Override
    public void hideLoading() {

    }

    @Override
    public void exit() {

    }


    @Override
    public void onGroupInfo(GroupEntity groupEntity) {

    }

    @Override
    public void myGroups(List<GroupEntity> list) {
        // finishRefresh is called on every result, load-more pages included.
        refreshLayout.finishRefresh();
        // For each selected group, the first entry on the new page with the same groupId is set
        // checked. For example, if selectedList holds group "g2" and the page holds "g1", "g2",
        // only "g2" arrives checked.
        if (list!=null&&list.size()>0&&selectedList.size()>0){
            int size=selectedList.size();
            for (int i = 0; i < size; i++) {
                int size1=list.size();
                for (int j = 0; j < size1; j++) {
                    if (list.get(j).groupId.equalsIgnoreCase(selectedList.get(i).groupId)){
                        list.get(j).check=1;
                        break;
                    }
                }
            }
        }
        // Page 1 replaces the data and shows the empty view when there are no results. Later pages
        // append, or mark no more data when the result is empty.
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
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                groupListAdapter.addData(list);
                refreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onQuitGroup() {

    }

    @Override
    public void onCreateGroupResult(int code, String groupName, GroupEntity groupEntity) {

    }

    @Override
    public void onRefreshGroupSetting(String groupNo, int setting) {

    }

    @Override
    public void onRefreshGroupInfo(String groupName, String groupBulletin) {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void showNetErrorView() {

    }
}
