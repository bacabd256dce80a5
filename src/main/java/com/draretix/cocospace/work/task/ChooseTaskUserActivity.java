/*
 * Lets the user pick task executors from the list passed in the "allList" extra. The picks come
 * back as "selectedList" with RESULT_OK. Tapping a row flips that user's isCheck flag and redraws
 * the row; the confirm button in the title bar then collects every checked user. Selection state
 * lives in the TaskUser objects themselves, so the returned entries carry isCheck set to true.
 */
package com.draretix.cocospace.work.task;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ChooseTaskUserActivity extends CocoBaseActivity{

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    View noDataView;

    private ChooseTaskUserAdapter chooseTaskUserAdapter;

    @Override
    protected void setTitle(TextView textView) {
        textView.setText(R.string.choose_executor);
    }

    @Override
    protected String getRightTvText(TextView rightTv) {
        rightTv.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        return getString(R.string.qyxy_ok);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_common_list_layout;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // Pull-to-refresh and load-more are both off because the list comes entirely from the
        // intent.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        // The adapter starts empty and is attached to the RecyclerView first; the intent's data is
        // then pushed in through setNewData.
        chooseTaskUserAdapter = new ChooseTaskUserAdapter(new ArrayList<>());
        initAdapter(recyclerView, chooseTaskUserAdapter);
        ArrayList<TaskEntity.TaskUser> allList = getIntent().getParcelableArrayListExtra("allList");
        chooseTaskUserAdapter.setNewData(allList);
    }

    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        // The adapter's backing list is walked in order, so selected users keep the order in which
        // they were passed in.
        List<TaskEntity.TaskUser> data = chooseTaskUserAdapter.getData();
        List<TaskEntity.TaskUser> selectedUsers = new ArrayList<>();
        int size = data.size();
        for (int i = 0; i < size; i++) {
            if (data.get(i).isCheck) {
                selectedUsers.add(data.get(i));
            }
        }
        // If nothing is checked, a toast reusing the title string appears and the screen stays
        // open.
        if (selectedUsers.size() == 0) {
            showToast(R.string.choose_executor);
            return;
        }
        Intent intent = new Intent();
        // The cast holds because selectedUsers is created as an ArrayList.
        intent.putParcelableArrayListExtra("selectedList", (ArrayList<? extends Parcelable>) selectedUsers);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initListener() {
        chooseTaskUserAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The flag is changed on the model object and only that row is refreshed, so convert
            // redraws just its radio icon.
            adapter.getItem(position).isCheck = !adapter.getItem(position).isCheck;
            adapter.notifyItemChanged(position);
        });
    }
}
