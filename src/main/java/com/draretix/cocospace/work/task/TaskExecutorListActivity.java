/*
 * Shows the members of a task in a fixed list taken entirely from the launching Intent, with
 * pull-to-refresh and load-more turned off. Tapping a member opens that person's detail screen by
 * uid.
 */
package com.draretix.cocospace.work.task;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.user.PersonalDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class TaskExecutorListActivity extends CocoBaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private TaskExecutorAdapter taskExecutorAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_common_list_layout;
    }

    @Override
    protected void setTitle(TextView mTitleView) {
        mTitleView.setText(R.string.exec_user);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // Both gestures are disabled because the whole list arrives in the Intent and there is
        // nothing to fetch.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        // initListener dereferences taskExecutorAdapter, so it relies on initView having created
        // the adapter first.
        taskExecutorAdapter = new TaskExecutorAdapter(new ArrayList<>());
        initAdapter(recyclerView, taskExecutorAdapter);
        // Expects an ArrayList of TaskUser parcelables under the key "list"; if the extra is
        // absent this returns null.
        ArrayList<TaskEntity.TaskUser> actorList = getIntent().getParcelableArrayListExtra("list");
        taskExecutorAdapter.setNewData(actorList);
    }

    @Override
    protected void initListener() {
        taskExecutorAdapter.setOnItemClickListener((adapter, view, position) -> {
            TaskEntity.TaskUser taskUser = adapter.getItem(position);
            // getItem returns null for a position outside the data, and such a click is ignored.
            if (taskUser != null) {
                Intent intent = new Intent(this, PersonalDetailActivity.class);
                intent.putExtra("uid", taskUser.uid);
                startActivity(intent);
            }

        });
    }

}
