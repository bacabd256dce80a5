/*
 * Shows a read-only list of impressions passed in the intent, with no request of its own. Every
 * row shows its divider, and an empty-state view replaces the list when nothing is passed.
 */
package com.draretix.cocospace.expo.impression;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.expo.fragment.interaction.InteractionEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class ImpressionListActivity extends CocoBaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.noDataView)
    View noDataView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private ImpressionAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_common_list_layout;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.other_impression);
    }

    @Override
    protected void initView() {
        // Refresh and load-more are turned off because the whole list arrives with the intent.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        // true makes each row show its divider line.
        adapter = new ImpressionAdapter(new ArrayList<>(), true);
        initAdapter(recyclerView, adapter);
    }

    @Override
    protected void initListener() {
        // The 'list' extra must hold a parcelable ArrayList of EnterpriseImpression; when it is
        // missing or empty, the no-data view is shown instead.
        List<InteractionEntity.EnterpriseImpression> list = getIntent().getParcelableArrayListExtra("list");
        adapter.setNewData(list);
        if (list == null || list.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }

}
