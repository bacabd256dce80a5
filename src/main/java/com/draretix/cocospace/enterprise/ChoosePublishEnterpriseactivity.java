/*
 * Lists the enterprises passed in the list intent extra. Tapping one opens ExpoDetailActivity for
 * that enterprise's ouid, with showPublish set to true. initView creates the adapter, initListener
 * attaches the click handler to it, and initData fills it, so initListener needs initView to have
 * run first.
 */
package com.draretix.cocospace.enterprise;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.expo.detail.ExpoDetailActivity;
import com.draretix.cocospace.expo.search.frg.EnterpriseEntity;

import java.util.ArrayList;

public class ChoosePublishEnterpriseactivity extends CocoBaseActivity {

    ChoosePublishEnterpriseAdapter adapter;
    RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.act_choose_publish_enter_layout;
    }

    @Override
    protected void setTitle(TextView mTitleTv) {
        mTitleTv.setText(R.string.enterprise_identity_selection);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        // Turns off nested scrolling for this list.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new ChoosePublishEnterpriseAdapter(new ArrayList<>());
        initAdapter(recyclerView, adapter);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // BaseQuickAdapter.getItem returns null for a position outside the data, and the null
            // check skips the launch in that case.
            EnterpriseEntity item = adapter1.getItem(position);
            if(item != null){
                Intent intent = new Intent(this, ExpoDetailActivity.class);
                intent.putExtra("enterpriseId",item.ouid);
                intent.putExtra("showPublish", true);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The list is null when the extra is absent. BaseQuickAdapter.setNewData then shows an
        // empty list.
        ArrayList<EnterpriseEntity> list = getIntent().getParcelableArrayListExtra("list");
        adapter.setNewData(list);
    }
}
