/*
 * Shows the user's collected dynamics and articles in a pull-to-refresh list. A refresh resets
 * page to 1 and a load-more increments it; both then call getData, whose callback replaces or
 * appends rows depending on page. Tapping a row opens a dynamic or article detail screen. A long
 * press offers deletion, and the row is dropped only after the server confirms.
 */
package com.draretix.cocospace.collect;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.collect.collect.CollectModel;
import com.draretix.cocospace.expo.article.ArticleDetailActivity;
import com.draretix.cocospace.expo.dynamic.DynamicDetailActivity;
import com.draretix.cocospace.expo.entity.ExpoUIEntity;
import com.draretix.cocospace.expo.service.ExpoModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class CollectListActivity extends CocoBaseActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.noDataView)
    View noDataView;

    private CollectAdapter adapter;
    /**
     * This is the page last requested: 1 means the reply replaces the list, and higher values
     * append to it.
     */
    private int page = 1;

    @Override
    protected void setTitle(TextView headText) {
        headText.setText(R.string.my_collect);
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView() {
        adapter = new CollectAdapter(new ArrayList<ExpoUIEntity>());
        initAdapter(recyclerView, adapter);
        // The first load goes through the refresh path, so it starts from page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page advances before the request and is not stepped back if the request fails.
                page++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            ExpoUIEntity item = adapter.getItem(position);
            if (item != null) {
                // Type 1 rows open DynamicDetailActivity with the id under "parentId"; every other
                // type opens ArticleDetailActivity with it under "id".
                if (item.expoItemEntity.type == 1) {
                    Intent intent = new Intent(this, DynamicDetailActivity.class);
                    intent.putExtra("parentId", item.expoItemEntity.id);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, ArticleDetailActivity.class);
                    intent.putExtra("id", item.expoItemEntity.id);
                    startActivity(intent);
                }
            }
        });

        adapter.setOnItemLongClickListener((adapter, view, position) -> {
            ExpoUIEntity item = adapter.getItem(position);
            if (item != null) {
                showDialog(getString(R.string.delete_dialog), which -> {
                    // Only which == 1 deletes. The row's index is looked up again when the reply
                    // arrives because the list may have changed meanwhile, and an item no longer
                    // present is ignored.
                    if (which == 1) CollectModel.getInstance().deleteCollect(item.expoItemEntity.id, (code, desc) -> {
                        if (code == HttpResponseCode.success) {
                            int index = adapter.getData().indexOf(item);
                            if (index >= 0) {
                                adapter.remove(index);
                            }
                        } else {
                            showToast(desc);
                        }
                    });
                });
            }
            // Returning true consumes the long press, so it is not also handled as a click.
            return true;
        });
    }

    /**
     * @Description 动态、文章列表
     */
    private void getData() {
        // finishRefresh runs on every reply, load-more included, and a failed call arrives as null
        // lists, so it is treated like an empty page. Page 1 toggles noDataView and replaces the
        // data only when results exist. Later pages append, or mark that nothing more remains when
        // empty.
        ExpoModel.getInstance().getCollectDynamic(page, (code, desc, uiEntity, lists) -> {
            refreshLayout.finishRefresh();
            if (page == 1) {
                if (lists == null || lists.size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                } else {
                    noDataView.setVisibility(View.GONE);
                    adapter.setNewData(lists);
                }
            } else {
                if (lists != null && lists.size() > 0) {
                    refreshLayout.finishLoadMore();
                    adapter.addData(lists);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_common_list_layout_gray_bg;
    }
}
