/*
 * Shows the current user's circles of one type in a pull-to-refresh list, with a header row that
 * opens circle creation. initPresenter registers the fragment on EventBus and creates the
 * presenter; the refresh listener asks the presenter for the list with the type and user id, and
 * the answer returns through setCircleList. Tapping a row opens its detail screen, and its
 * settings view opens editing or management depending on type. A creation screen that returns
 * RESULT_OK, or a join_or_quit_circle event, reloads the list or removes one row. The EventBus
 * registration is undone in onDestroy.
 */
package com.draretix.cocospace.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseFragment;
import com.draretix.cocospace.circle.service.CircleContact;
import com.draretix.cocospace.circle.service.CirclePresenter;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.net.retrofit.Token;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CircleFragment extends CocoBaseFragment implements CircleContact.CircleView {

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    View noDataView;


    /**
     * Taken from the "type" bundle entry and 0 when that entry is absent; it must be set before
     * initView, because the adapter receives it at construction. 0 sends settingTv taps to the
     * edit screen, and any other value sends them to the settings screen.
     */
    private int type;
    private CircleAdapter adapter;
    private CirclePresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.no_title_common_list_layout;
    }

    @Override
    protected void setTitle(TextView titleText) {

    }

    @Override
    protected void initView() {
        // Load-more is off because setCircleList replaces the whole list and onLoadMore does
        // nothing.
        refreshLayout.setEnableLoadMore(false);
        adapter = new CircleAdapter(new ArrayList<>(), type);
        initAdapter(recyclerView, adapter);
        adapter.addHeaderView(getHeader());
        // The first load comes from this call firing onRefresh, since initData is empty.
        refreshLayout.autoRefresh();
    }


    @Override
    protected void initPresenter() {
        // Paired with unregister in onDestroy; EventBus throws if the same subscriber is
        // registered twice.
        EventBus.getDefault().register(this);
        this.presenter = new CirclePresenter(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // getItem returns null for an out-of-range position, which is why the null check
            // follows.
            CircleEntity entity = adapter.getItem(position);
            if (entity != null) {
                Intent intent = new Intent(getActivity(), CircleDetailActivity.class);
                intent.putExtra("id", entity.id);
                startActivity(intent);
            }
        });

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            CircleEntity entity = adapter.getItem(position);
            if (entity == null) {
                return;
            }
            if (view.getId() == R.id.settingTv) {
                if (type == 0) {//我创建的
                    //编辑圈子
                    Intent intent = new Intent(getActivity(), UpdateCircleActivity.class);
                    // The whole entity goes as a Parcelable so the edit screen gets every field;
                    // the other targets receive only the id.
                    intent.putExtra("entity", entity);
                    startActivity(intent);
                } else {//我加入的
                    //圈子管理
                    Intent intent = new Intent(getActivity(), CircleSettingActivity.class);
                    intent.putExtra("circleId", entity.id);
                    startActivity(intent);
                }
            } else if (view.getId() == R.id.contentLayout) {
                Intent intent = new Intent(getActivity(), CircleDetailActivity.class);
                intent.putExtra("id", entity.id);
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Token.getUid() supplies the user; the result reaches setCircleList, which stops
                // the refresh animation.
                presenter.getMyCircle(type, Token.getUid());
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });
    }

    @Override
    protected void getDataBundle(Bundle bundle) {
        super.getDataBundle(bundle);
        type = bundle.getInt("type", 0);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void setCircleList(List<CircleEntity> entityList, int totalNum) {
        refreshLayout.finishRefresh();
        // setNewData replaces the list instead of appending, so each refresh shows only the latest
        // list.
        adapter.setNewData(entityList);
    }

    @Override
    public void setCircleDetail(CircleDetailEntity entity) {

    }

    @Override
    public void onCreateCircle(CircleEntity entity) {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void exit() {

    }

    private View getHeader() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_circle_header, null);
        // Request code 100 links this launch to the check in onActivityResult.
        view.setOnClickListener(v -> startActivityForResult(new Intent(getActivity(), UpdateCircleActivity.class), 100));
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        if (event != null) {
            // An event with an empty id reloads from the server, while a non-empty id removes just
            // that row locally. For example, id "7" in rows with ids [3, 7, 9] removes index 1. An
            // id matching no row changes nothing.
            if (event.getMessage().equals("join_or_quit_circle")) {
                String circleId = (String) event.getData();
                if (TextUtils.isEmpty(circleId)) {
                    refreshLayout.autoRefresh();
                } else {
                    // count is read once, and the break right after the single removal stops the
                    // loop from indexing past the shortened list.
                    int count = adapter.getData().size();
                    for (int i = 0; i < count; i++) {
                        if (adapter.getData().get(i).id.equals(circleId)) {
                            adapter.remove(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
