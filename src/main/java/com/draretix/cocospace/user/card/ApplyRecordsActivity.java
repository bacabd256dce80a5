/*
 * Shows the electronic card application records for the user id passed in the "uid" extra, in a
 * shared list layout. An empty adapter is attached first, and the history request then replaces
 * its rows when the server answers with success.
 */
package com.draretix.cocospace.user.card;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.user.card.electroniccard.ElectronicCardModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

/**
 * Description: 申请记录
 */
public class ApplyRecordsActivity extends CocoBaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private ApplyRecordsAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_common_list_layout;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.elec_card_history_records);
    }

    @Override
    protected void initView() {
        // The list starts empty so it can be attached before any data arrives. The history
        // callback below writes into this adapter, so it must already exist.
        adapter = new ApplyRecordsAdapter(new ArrayList<>());
        initAdapter(recyclerView, adapter);
    }

    @Override
    protected void initListener() {
        String toUid = getIntent().getStringExtra("uid");
        ElectronicCardModel.getInstance().historyList(toUid, (code, msg, list) -> {
            // On any other code the list stays empty and no message is shown.
            if (code == HttpResponseCode.success) {
                adapter.setNewData(list);
            }
        });
    }
}
