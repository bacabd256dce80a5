/*
 * Shows a paged, pull-to-refresh list of messages for one msgType and an optional channelId taken
 * from the launching intent. Pages are requested from MsgItemPresenter with a running page
 * counter, and setListData either replaces the list (page 1) or appends to it. Tapping an unread
 * row with a url opens it and marks it read, and a confirmed long press deletes it. Both changes
 * come back through refreshData, which updates the adapter and posts an EventBus event.
 */
package com.draretix.cocospace.msg;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.notice.NoticeEntity;
import com.draretix.cocospace.utils.H5JumpHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MsgDetailListActivity extends CocoBaseActivity implements MsgConstact.MsgItemView {

    @BindView(R.id.noDataIv)
    ImageView noDataIv;
    @BindView(R.id.noDataTv)
    TextView noDataTv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.noDataView)
    View noDataView;


    private MsgDetailAdapter msgDetailAdapter;
    /**
     * Last page requested; setListData and showNetErrorView read it to tell a first page from a
     * later one.
     */
    private int page = 1;

    private MsgItemPresenter msgItemPresenter;

    private String channelId;
    private int msgType;

    @Override
    protected void setTitle(TextView tvTitle) {
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_common_list_layout_gray_bg;
    }

    @Override
    protected void initPresenter() {
        msgItemPresenter = new MsgItemPresenter(this);
    }

    @Override
    protected void initView() {
        // Pull-to-refresh restarts at page 1; load-more asks for the next page.
        refreshLayout.setEnableRefresh(true);
        msgDetailAdapter = new MsgDetailAdapter(new ArrayList<>());
        initAdapter(recyclerView, msgDetailAdapter);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request, so setListData sees the page it is handling.
                page++;
                msgItemPresenter.getList(page, msgType, channelId);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                msgItemPresenter.getList(page, msgType, channelId);
            }
        });

        // Rows without a url do nothing on tap; read rows open without another status request.
        msgDetailAdapter.setOnItemClickListener((adapter, view, position) -> {
            MsgDetailEntity item = adapter.getData().get(position);
            if (item != null && !TextUtils.isEmpty(item.url)) {
                H5JumpHandler.getInstance().jumpApp(item.type, item.url, item.url, this, item.businessId);
                if (item.readFlag == 0) {
                    // Status 0 asks the presenter to mark the message read; refreshData then turns
                    // the row grey.
                    msgItemPresenter.updateMsgStatus(item, 0);
                }
            }
        });

        msgDetailAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            MsgDetailEntity item = adapter.getData().get(position);
            if (item != null) {
                // A dialog result of 1 confirms; then status 1 deletes the message, and
                // refreshData removes the row.
                showDialog(getString(R.string.delete_msg_desc), result -> {
                    if (result == 1) {
                        msgItemPresenter.updateMsgStatus(item, 1);
                    }
                });
            }
            // Returning true consumes the long press, so a normal click does not follow.
            return true;
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Both extras are optional: without them channelId stays null and msgType stays 0.
        if (getIntent().hasExtra("channelId")) {
            channelId = getIntent().getStringExtra("channelId");
        }

        if (getIntent().hasExtra("msgType")) {
            msgType = getIntent().getIntExtra("msgType", 0);
        }
        // First load uses page 1, so its result takes the replace path in setListData.
        msgItemPresenter.getList(page, msgType, channelId);
    }

    @Override
    public void setMsgItem(List<MsgItem> data, NoticeEntity entity, int loginFlag, int showUnRead) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void refresh() {
    }

    /**
     * Finds the row by id, ignoring case. Status 0 sets readFlag to 1 and redraws only that row;
     * status 1 removes it and redraws the whole list. With no matching id, or any other status,
     * nothing changes, but the whole list is still redrawn.
     */
    @Override
    public void refreshData(MsgDetailEntity msgDetailEntity, int status) {
        List<MsgDetailEntity> data = msgDetailAdapter.getData();
        int indexOf = -1;
        for (int j = 0, sizeNum = data.size(); j < sizeNum; j++) {
            // Assumes every loaded message has a non-null id.
            if (data.get(j).id.equalsIgnoreCase(msgDetailEntity.id)) {
                if (status == 0) {
                    data.get(j).readFlag = 1;
                    indexOf = j;
                    break;
                } else if (status == 1) {
                    // removal shifts the positions, so the whole list is refreshed
                    data.remove(j);
                    break;
                }
            }
        }
        if (indexOf != -1) {
            msgDetailAdapter.notifyItemChanged(indexOf);
        } else {
            msgDetailAdapter.notifyDataSetChanged();
        }
        // Posted after either outcome with no payload, for subscribers of refreshMsgitem to
        // reload.
        EventBus.getDefault().post(new MessageEvent(EventMsgIds.refreshMsgitem, null));

    }

    @Override
    public void setListData(List<MsgDetailEntity> data) {
        // Both are finished because the response may answer either a refresh or a load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Resets the placeholder in case showNetErrorView had switched it to the no-network text
        // and icon.
        noDataTv.setText(R.string.no_data);
        noDataIv.setImageResource(R.mipmap.icon_nodata);

        // The first page also clears the notice status for this msgType and replaces the list,
        // showing the placeholder when it is empty.
        if (page == 1) {
            msgItemPresenter.updateNoticeListStatus(msgType);
            if (data == null || data.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                msgDetailAdapter.setNewData(new ArrayList<>());
            } else {
                noDataView.setVisibility(View.GONE);
                msgDetailAdapter.setNewData(data);
            }
        } else {
            // An empty later page ends paging. For example, after pages 1–3 loaded, load-more asks
            // for page 4; an empty reply stops further load-more and leaves page at 4.
            if (data == null || data.size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                msgDetailAdapter.addData(data);
            }
        }
    }

    @Override
    public void exit() {
    }


    /**
     * A first-page failure shows the no-network placeholder; the list contents are left as they
     * were.
     */
    @Override
    public void showNetErrorView() {
        if (page == 1) {
            noDataView.setVisibility(View.VISIBLE);
            noDataTv.setText(R.string.no_network);
            noDataIv.setImageResource(R.mipmap.icon_no_network);
        } else {
            // The failed page is requested again on the next load-more.
            refreshLayout.finishLoadMore();
            page--;
        }
    }

}
