/*
 * Shows a fixed list of share members taken from the "list" intent extra. Tapping a member opens
 * PersonalDetailActivity for that member's uid. Refresh and load-more are turned off because every
 * row comes from the intent and nothing is fetched.
 */
package com.draretix.cocospace.calendar.sharegroup;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.BasicUserInfo;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.user.PersonalDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class ShareUserListActivity extends CocoBaseActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ShareUserAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_common_list_layout_gray_bg;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void setTitle(TextView tv) {
        tv.setText(R.string.agenda_share_members);
    }

    @Override
    protected void initView() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        // Nested scrolling stays on even with both pull gestures disabled, so the list can still
        // scroll inside the refresh layout.
        refreshLayout.setEnableNestedScroll(true);
        adapter = new ShareUserAdapter(new ArrayList<>());
        initAdapter(recyclerView, adapter);
    }


    @Override
    protected void initListener() {
      // The adapter is created in initView, so this code depends on initView having run first; it
      // fills the list once from the intent.
      List<BasicUserInfo> data = getIntent().getParcelableArrayListExtra("list");
      adapter.setNewData(data);
      adapter.setOnItemClickListener((adapter1, view, position) -> {
          BasicUserInfo item = adapter1.getItem(position);
          if(item!=null){
              Intent intent = new Intent(ShareUserListActivity.this, PersonalDetailActivity.class);
              // Only the uid is passed on, so the detail screen works from that id alone.
              intent.putExtra("uid", item.uid);
              startActivity(intent);
          }
      });

    }
}
