/*
 * Shows every circle in a paged, pull-to-refresh list and lets the user join one. Refresh resets
 * page to 1 and load-more increments it before getData runs. getData's callback rolls a failed
 * page back, or else replaces or appends the rows and ends paging at totalRow. A successful join
 * posts a joinOrQuitCircle event, and onMessageEvent updates the matching rows' joinFlag for that
 * event and for the same event from other screens.
 */
package com.draretix.cocospace.circle;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.circle.service.CircleModel;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.net.HttpResponseCode;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部圈子: every circle, 20 a page (pull to refresh, load more). A row opens the circle's detail;
 * its join button joins it.
 */
public class AllCircleListActivity extends CocoBaseActivity {
    private SmartRefreshLayout refreshLayout;
    private View noDataView;
    private AllCircleAdapter adapter;
    /**
     * 1-based. Page 1 replaces the list and later pages append.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.act_all_circle_list_layout;
    }

    @Override
    protected void setTitle(TextView tvTitle) {
        tvTitle.setText(R.string.all_circle);
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        noDataView = findViewById(R.id.noDataView);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // true turns on the join button in each circle row.
        adapter = new AllCircleAdapter(new ArrayList<>(), true);
        initAdapter(recyclerView, adapter);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener((a, view, position) -> {
            CircleEntity item = a.getItem(position);
            if (item != null) {
                Intent intent = new Intent(this, CircleDetailActivity.class);
                // The detail screen reads the circle id from the "id" extra.
                intent.putExtra("id", item.id);
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener((a, view, position) -> {
            CircleEntity item = a.getItem(position);
            // The view id check makes only the join button trigger a join.
            if (item != null && view.getId() == R.id.joinTv) {
                joinCircle(item);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getData();
            }
        });
        // Registered once the adapter exists: a sticky event is delivered at once.
        EventBus.getDefault().register(this);
        // The first load goes through the refresh listener, so page 1 is fetched exactly as on a
        // pull.
        refreshLayout.autoRefresh();
    }

    private void getData() {
        // The callback gives this page's rows and totalRow, which the checks below use to stop
        // paging.
        CircleModel.getInstance().allCircle(-1, page, null, (code, msg, list, totalRow) -> {
            // Both indicators stop however the request ends, since one callback serves both
            // refresh and load-more.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if (code != HttpResponseCode.success) {
                // A failed load-more undoes its increment so the next attempt asks for the same
                // page. For example, if page 3 fails it returns to 2, and the next load-more asks
                // for 3 again.
                if (page > 1) {
                    page--;
                }
                showToast(msg);
                return;
            }
            if (list == null) {
                list = new ArrayList<>();
            }
            if (page == 1) {
                adapter.setNewData(list);
                noDataView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            } else {
                adapter.addData(list);
            }
            // Paging stops on an empty page or once the adapter holds totalRow rows. For example,
            // with totalRow 45 the third page brings the count to 45 and ends it.
            if (list.isEmpty() || adapter.getData().size() >= totalRow) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
    }

    private void joinCircle(CircleEntity item) {
        CircleModel.getInstance().joinCircle(item.id, (code, msg) -> {
            if (code == HttpResponseCode.success) {
                showToast(R.string.join_circle_success);
                // Updates this row and every other screen listening (the detail, the circle tab).
                EventBus.getDefault().post(new MessageEvent(EventMsgIds.joinOrQuitCircle, 1, item.id));
            } else {
                showToast(msg);
            }
        });
    }

    /**
     * A join or quit elsewhere carries the circle id as data and the new joinFlag as type.
     */
    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        // The event's data is the circle id and its type the new joinFlag, so only events carrying
        // a String id are applied.
        if (EventMsgIds.joinOrQuitCircle.equals(event.getMessage()) && event.getData() instanceof String) {
            List<CircleEntity> data = adapter.getData();
            for (int i = 0; i < data.size(); i++) {
                // The loop does not stop at the first match, so every row with that id is updated.
                if (event.getData().equals(data.get(i).id)) {
                    data.get(i).joinFlag = event.getType();
                    // Adapter positions count header views, so the header count is added to the
                    // data index.
                    adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in initListener so a destroyed screen stops receiving events.
        EventBus.getDefault().unregister(this);
    }
}
