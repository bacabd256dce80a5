/*
 * Shows the paged list of notices and lets the user open or delete them. initData loads page 1
 * through NoticePresenter. Pull-to-refresh resets page to 1 and load-more increments it;
 * setNoticeList then reads that shared field to decide between replacing and appending adapter
 * data. Tapping a row opens NoticeDetailActivity and marks an unread notice read, and a confirmed
 * long press deletes it. refreshUpdateStatus applies a confirmed status change to the adapter and
 * posts a refreshMsgitem MessageEvent on EventBus.
 */
package com.draretix.cocospace.notice;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;

public class NoticeListActivity extends CocoBaseActivity implements NoticeContract.NoticeView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.noDataView)
    View noDataView;

    private NoticePresenter noticePresenter;

    /**
     * Page of the latest request. setNoticeList reads it when the result arrives, so page 1
     * replaces the data and any higher page appends.
     */
    private int page = 1;


    private NoticeAdapter noticeAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_common_list_layout_gray_bg;
    }

    @Override
    protected void setTitle(TextView textView) {
        textView.setText(R.string.notice);
    }

    @Override
    protected void initView() {
        refreshLayout.setEnableRefresh(true);
        noticeAdapter = new NoticeAdapter(new ArrayList<>());
        initAdapter(recyclerView, noticeAdapter);
    }

    @Override
    protected void initListener() {
        // Opening passes nid, not id, as the "notcieId" extra. The read update is sent only for
        // readFlag 0, and the row turns grey only after the server confirms and
        // refreshUpdateStatus runs.
        noticeAdapter.setOnItemClickListener((adapter, view, position) -> {
            NoticeEntity noticeEntity = adapter.getData().get(position);
            if (noticeEntity != null) {
                Bundle bundle = new Bundle();
                bundle.putString("notcieId", noticeEntity.nid);
                ActivityUtils.startActivity(bundle, NoticeDetailActivity.class);

                if (noticeEntity.readFlag == 0) {
                    noticePresenter.updateNoticeStatus(noticeEntity, 0);
                }
            }
        });
        noticeAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            NoticeEntity noticeEntity = adapter.getData().get(position);
            if (noticeEntity != null) {
                // Status 1 means delete and is sent only when the dialog callback reports 1.
                // Returning true consumes the long press so no click follows.
                showDialog(getString(R.string.delete_notice_desc), result -> {
                    if (result == 1) {
                        noticePresenter.updateNoticeStatus(noticeEntity, 1);
                    }
                });
            }
            return true;
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number advances before the request, so the response for page 2 is
                // appended rather than replacing the list.
                page++;
                noticePresenter.getNoticeList(page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                noticePresenter.getNoticeList(page);
            }
        });
    }

    @Override
    protected void initPresenter() {
        noticePresenter = new NoticePresenter(this);
    }

    @Override
    protected void initData() {
        noticePresenter.getNoticeList(page);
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
    public void exit() {

    }

    @Override
    public void setNoticeList(List<NoticeEntity> noticeList) {
        // Both finish calls run on every result, so whichever indicator started this load stops.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // Page 1 replaces the adapter data. An empty or null first page clears the adapter and
        // shows noDataView.
        if (page == 1) {//初次设置数据
            if (noticeList != null && noticeList.size() > 0) {
                noticeAdapter.setNewData(noticeList);
                noDataView.setVisibility(View.GONE);
            } else {
                noticeAdapter.setNewData(new ArrayList<>());
                noDataView.setVisibility(View.VISIBLE);
            }
        } else {
            // Later pages append. An empty or null page means the end was reached and disables
            // further load-more.
            if (noticeList != null && noticeList.size() > 0) {
                noticeAdapter.addData(noticeList);
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void refreshUpdateStatus(NoticeEntity noticeEntity, int status) {
        List<NoticeEntity> notices = noticeAdapter.getData();
        int position = -1;
        // Rows are matched by id with equalsIgnoreCase, so every adapter item needs a non-null id.
        // Status 0 marks the match read and records its position. Status 1 removes it from the
        // list without recording a position.
        for (int index = 0, len = notices.size(); index < len; index++) {
            NoticeEntity notice = notices.get(index);
            if (notice.id.equalsIgnoreCase(noticeEntity.id)) {
                if (status == 0) {
                    notice.readFlag = 1;
                    position = index;
                    break;
                } else if (status == 1) {
                    notices.remove(index);
                    break;
                }
            }
        }
        // After marking read, only that row is redrawn. A removal, or no match at all, leaves
        // position at -1 and redraws the whole list.
        if (position != -1) {
            noticeAdapter.notifyItemChanged(position);
        } else {
            noticeAdapter.notifyDataSetChanged();
        }

        // 通知刷新消息条目
        EventBus.getDefault().post(new MessageEvent(EventMsgIds.refreshMsgitem, null));
    }

    @Override
    public void setNoticeDetail(NoticeEntity noticeEntity) {

    }
}
