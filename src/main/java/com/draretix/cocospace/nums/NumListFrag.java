/*
 * Shows one member list in a refreshable RecyclerView, using the type and id from its argument
 * bundle to ask NumPresenter for rows, which arrive back through setNumList. Until the first
 * result arrives it fills the list with blank rows. Tapping an avatar opens a person or exhibitor
 * detail screen. Tapping follow calls the follow API, flips the row's attention locally and
 * broadcasts the change over EventBus.
 */
package com.draretix.cocospace.nums;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseFragment;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.expo.detail.ExpoDetailActivity;
import com.draretix.cocospace.expo.service.ExpoModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.nums.service.NumContract;
import com.draretix.cocospace.nums.service.NumPresenter;
import com.draretix.cocospace.user.PersonalDetailActivity;
import com.draretix.cocospace.utils.ButtonUtils;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NumListFrag extends CocoBaseFragment implements NumContract.NumView {

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    View noDataView;

    private NumAdapter adapter;
    private int type;
    private String id;

    private NumPresenter presenter;

    @Override
    protected void initView() {
        adapter = new NumAdapter(new ArrayList<>());
        initAdapter(recyclerView, adapter);

        //加载前先显示空条目
        List<NumEntity> list = new ArrayList<>();
        // The 50 placeholders have null ids, so the click handler below ignores taps on them.
        for (int i = 0; i < 50; i++) list.add(new NumEntity());
        adapter.setNewData(list);
    }

    @Override
    protected void initPresenter() {
        presenter = new NumPresenter(this);
    }

    @Override
    protected void initListener() {
        // Only pull-to-refresh is enabled; there is no load-more.
        refreshLayout.setEnableLoadMore(false);

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            NumEntity entity = adapter.getItem(position);
            if (entity != null && entity.id != null) {
                if (view.getId() == R.id.avatarIv && !ButtonUtils.isFastDoubleClick(R.id.avatarIv)) {//点击头像
                    Intent intent;
                    if (entity.type == 0) {
                        intent = new Intent(getActivity(), PersonalDetailActivity.class);
                        intent.putExtra("uid", entity.id);
                    } else {
                        intent = new Intent(getActivity(), ExpoDetailActivity.class);
                        intent.putExtra("enterpriseId", entity.id);
                    }
                    startActivity(intent);
                } else if (view.getId() == R.id.followBtn && !ButtonUtils.isFastDoubleClick(R.id.followBtn)) {//点击关注
                    int type;
                    // The request type is the inverse of the entity type: entity type 0 sends 1,
                    // and any other sends 0. The same value goes out with the event.
                    if (entity.type == 0) {
                        type = 1;
                    } else {
                        type = 0;
                    }
                    int finalType = type;
                    ExpoModel.getInstance().attentionOrCancle(type, entity.id, "", (code, msg, result) -> {
                        if (code == HttpResponseCode.success) {
                            //切换attention，localAttention保存第一次切换前的状态
                            if (entity.localAttention == -1) {
                                entity.localAttention = entity.attention;
                            }
                            int newAttention = entity.localAttention == 2 ? 2 : 1;

                            entity.attention = entity.attention == 0 ? newAttention : 0;
                            // This adapter is the lambda parameter, which shadows the field; the
                            // row at the captured position is rebound from the changed entity.
                            adapter.notifyItemChanged(position);

                            EventBus.getDefault().post(new MessageEvent("refresh_expo_attention", finalType, entity.id));
                        } else {
                            CocoToastUtils.getInstance().showToastNormal(msg);
                        }
                    });
                }
            }
        });

        // Refresh repeats the same request that initData makes.
        refreshLayout.setOnRefreshListener(refreshLayout -> presenter.getNumList(id, type));
    }

    @Override
    protected void initData() {
        presenter.getNumList(id, type);
    }

    @Override
    protected void setTitle(TextView textView) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.no_title_common_list_layout;
    }

    @Override
    protected void getDataBundle(Bundle bundle) {
        super.getDataBundle(bundle);
        id = bundle.getString("id");
        // A missing type falls back to 1, and a missing id stays null.
        type = bundle.getInt("type", 1);
    }

    @Override
    public void exit() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setNumList(List<NumEntity> data) {
        // Refresh is finished before the data swap. The empty-state view is shown for both null
        // and empty results, and the placeholders are replaced either way.
        refreshLayout.finishRefresh();
        adapter.setNewData(data);

        if (data == null || data.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }
}
