/*
 * Shows the circles a user manages and has joined as two titled sections of one list.
 * getDataBundle reads the uid. initData then sends two getMyCircle requests, one with type 0 and
 * one with type 1, puts a header entity in front of each result and merges both into the shared
 * adapter. An EventBus message either removes one circle or clears the list and reloads it.
 * Tapping a circle row opens its detail screen.
 */
package com.draretix.cocospace.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseFragment;
import com.draretix.cocospace.circle.CircleDetailActivity;
import com.draretix.cocospace.circle.CircleEntity;
import com.draretix.cocospace.circle.service.CircleModel;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.WindowUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/****************** 圈子的tab布局 ******************/
public class CircleFragment extends CocoBaseFragment {
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    View noDataView;
    CircleAdapter adapter;
    /**
     * The user whose circles are listed; it is compared with the logged-in uid to choose the
     * header wording.
     */
    private String uid;

    @Override
    protected int getLayoutId() {
        return R.layout.no_title_common_list_layout;
    }

    @Override
    protected void setTitle(TextView textView) {

    }

    @Override
    protected void initView() {
        adapter = new CircleAdapter(new ArrayList<>());
        initAdapter(recyclerView, adapter);
    }

    @Override
    protected void initPresenter() {
        // Registered here and unregistered in onDestroy, so onMessageEvent only receives posts
        // between these two hooks.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListener() {
        // Pull-to-refresh and load-more are both off; the list changes only through initData and
        // the join/quit event.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);


        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Header rows are also items in the data list, but only circle rows register
            // contentLayout, so only circle rows reach the switch below.
            CircleEntity entity = adapter.getItem(position);
            if (null == entity) {
                return;
            }
            switch (view.getId()) {
                case R.id.contentLayout: {
                    Intent intent = new Intent(getActivity(), CircleDetailActivity.class);
                    intent.putExtra("id", entity.id);
                    startActivity(intent);
                    break;
                }
                default:
                    break;
            }
        });

    }

    @Override
    protected void getDataBundle(Bundle bundle) {
        super.getDataBundle(bundle);
        uid = bundle.getString("uid");
    }

    @Override
    protected void initData() {
        // The type 1 result is appended at the end, while the type 0 result is inserted at index
        // 0, so the type 0 section comes first whichever reply arrives first. For example, if type
        // 0 arrives first, it sits at 0 and type 1 is appended after it; if type 1 arrives first,
        // type 0 is pushed in front of it.
        CircleModel.getInstance().getMyCircle(1, uid, (code, msg, data) -> {
            if (code == HttpResponseCode.success) {
                if (data != null && data.size() > 0) {
                    // A synthetic itemType 1 entity becomes the section title; it is inserted at
                    // index 0 of the returned list so that it precedes the circles it heads.
                    CircleEntity itemEntity = new CircleEntity();
                    itemEntity.itemType = 1;
                    if (!uid.equalsIgnoreCase(Token.getUid())) {
                        itemEntity.name = getString(R.string.other_joined);
                    } else {
                        itemEntity.name = getString(R.string.my_joined);
                    }
                    data.add(0, itemEntity);
                    adapter.addData(data);
                }
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });

        CircleModel.getInstance().getMyCircle(0, uid, (code, msg, data) -> {
            // Only this callback stops the refresh indicator, and it does so whether or not the
            // call succeeded.
            refreshLayout.finishRefresh();
            if (code == HttpResponseCode.success) {
                if (data != null && data.size() > 0) {
                    CircleEntity itemEntity = new CircleEntity();
                    itemEntity.itemType = 1;
                    if (!uid.equalsIgnoreCase(Token.getUid())) {
                        itemEntity.name = getString(R.string.other_managed);
                    } else {
                        itemEntity.name = getString(R.string.my_managed);
                    }
                    data.add(0, itemEntity);
                    // The indexed addData inserts the whole list, header included, before any
                    // items already present.
                    adapter.addData(0, data);
                }
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        if (event == null) {
            return;
        }
        String messageData;
        switch (event.getMessage()) {
            case "join_or_quit_circle": {
                messageData = (String) event.getData();
                if (!TextUtils.isEmpty(messageData)) {
                    // Removes only the first row whose id equals the event data, then stops.
                    int len = adapter.getData().size();
                    for (int i = 0; i < len; i++) {
                        if (adapter.getData().get(i).id.equals(messageData)) {
                            adapter.remove(i);
                            break;
                        }
                    }
                } else {
                    // Empty event data triggers a full reload. The adapter is cleared first
                    // because both callbacks only add rows, so reloading without clearing would
                    // duplicate every section.
                    adapter.setNewData(new ArrayList<>());
                    initData();
                }
                break;
            }
        }
    }

    public void setMargin() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        TextView textView = new TextView(getActivity());
        int height = WindowUtil.getInstance().dip2px(Objects.requireNonNull(getActivity()), 100f);
        textView.setHeight(height);
        adapter.addFooterView(textView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
