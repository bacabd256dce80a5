/*
 * Shows a one-shot list of recommended feed items and keeps it in step with changes made elsewhere
 * in the app. initData fetches the list through CircleModel and replaces the adapter data on
 * success. Pull-to-refresh is off, and load-more reports no further data at once. While the
 * activity lives it is registered on the default EventBus, and onMessageEvent patches matching
 * items in place (removal, like toggles, comment counts, follow toggles) and redraws only the
 * changed rows.
 */
package com.draretix.cocospace.circle;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.circle.service.CircleModel;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.expo.ExpoDataUtils;
import com.draretix.cocospace.expo.ExpoUIAdapter;
import com.draretix.cocospace.expo.entity.ExpoItemEntity;
import com.draretix.cocospace.expo.entity.ExpoRecommendEntiy;
import com.draretix.cocospace.expo.entity.ExpoUIEntity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.HttpResponseCode;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ZsqyActivity extends CocoBaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    ExpoUIAdapter adapter;

    private ExpoItemEntity expoEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.act_zsqy_layout;
    }

    @Override
    protected void setTitle(TextView textView) {
        textView.setText(R.string.zsqy);
    }

    @Override
    protected void initPresenter() {
        // Registering here and unregistering in onDestroy limits event delivery to this activity's
        // lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        adapter = new ExpoUIAdapter(GlideUtil.getInstance().getWatcherHelper(this), new ArrayList<>());
        initAdapter(recyclerView,adapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.requestFocus();
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableLoadMore(true);
        // Only load-more is enabled; refresh is off, so onRefresh stays empty.
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // There is no paging: any load-more attempt ends at once in the no-more-data
                // state, so the list holds only what initData fetched.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });

        ExpoDataUtils.getInstance().addAdapterClick(adapter, this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The callback changes the list only when code equals HttpResponseCode.success; on any
        // other code the adapter keeps its current data, which starts out empty.
        CircleModel.getInstance().dailyRecommendation((code, msg, data) -> {
            if (code == HttpResponseCode.success) {
                adapter.setNewData(data);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        // Event names are compared without regard to case, and only the first matching branch
        // runs.
        if (event.getMessage().equalsIgnoreCase(EventMsgIds.deleteDynamic)) {
            String id = (String) event.getData();
            List<ExpoUIEntity> list = adapter.getData();
            int count = list.size();
            for (int i = 0; i < count; i++) {
                // Removes just the first row whose item id matches. Rows without an entity or an
                // id are skipped, and the loop stops right after remove because the indexes shift.
                if (list.get(i) != null && list.get(i).expoItemEntity != null && !TextUtils.isEmpty(list.get(i).expoItemEntity.id) && list.get(i).expoItemEntity.id.equalsIgnoreCase(id)) {
                    adapter.remove(i);
                    break;
                }
            }
        } else if(event.getMessage().equalsIgnoreCase("refresh_expo_parise")) {
            String id = (String) event.getData();
            List<ExpoUIEntity> list = adapter.getData();
            int count = list.size();
            for (int i = 0; i < count; i++) {
                int type = list.get(i).getItemType();
                // Only item types 1, 5, 6 and 9 carry a like state. For the first match the flag
                // flips and likeNum moves with it, so flag 0 with likeNum 4 becomes flag 1 with
                // likeNum 5.
                if ((type == 1 || type == 5 || type == 6 || type == 9) && list.get(i).expoItemEntity.id.equalsIgnoreCase(id)) {
                    int actionPraise = list.get(i).expoItemEntity.likeFalg == 1 ? 0 : 1;//点赞标志 0:没有点赞 1:点赞过
                    list.get(i).expoItemEntity.likeFalg = actionPraise;
                    if(actionPraise==1){
                        list.get(i).expoItemEntity.likeNum++;
                    }else{
                        list.get(i).expoItemEntity.likeNum--;
                    }
                    // Data index i is offset by the header count to get the adapter position the
                    // RecyclerView uses.
                    adapter.notifyItemChanged(i+adapter.getHeaderLayoutCount());
                    break;
                }
            }
        }else if(event.getMessage().equalsIgnoreCase("refresh_expo_reply")) {
            String expoId = (String) event.getData();
            // The event's type field carries the new comment count, which is assigned rather than
            // added.
            int commentNum = event.getType();
            List<ExpoUIEntity> list = adapter.getData();
            int count = list.size();
            for (int i = 0; i < count; i++) {
                if (list.get(i).expoItemEntity != null && list.get(i).expoItemEntity.id.equalsIgnoreCase(expoId)) {
                    list.get(i).expoItemEntity.commentNum = commentNum;
                    adapter.notifyItemChanged(i+adapter.getHeaderLayoutCount());
                    break;
                }
            }
        }else if(event.getMessage().equalsIgnoreCase("refresh_expo_attention")) {
            String attentionId = (String) event.getData();
            int attentionType = event.getType();
            List<ExpoUIEntity> list = adapter.getData();
            // Unlike the other branches, this one does not stop at the first match: every matching
            // row is collected and redrawn after the scan.
            List<Integer> notifyChildrenPos = new ArrayList<>();
            int count = list.size();
            for (int i = 0; i < count; i++) {
                // Type 8 rows hold a list of recommendations. Within one row, only the first
                // recommendation whose kind and id both match is toggled; kind 1 is matched by uid
                // and kind 2 by ouid.
                if (list.get(i).getItemType() == 8) {
                    List<ExpoRecommendEntiy> recommendEntiyList = list.get(i).recommendEntiyList;
                    if(recommendEntiyList!=null&&recommendEntiyList.size()>0) {
                         int recommendSize = recommendEntiyList.size();
                        for (int j = 0; j < recommendSize; j++) {
                            if ((recommendEntiyList.get(j).type == 1 && attentionType == 1 && recommendEntiyList.get(j).uid.equalsIgnoreCase(attentionId)) || (recommendEntiyList.get(j).type == 2 && attentionType == 2 && recommendEntiyList.get(j).ouid.equalsIgnoreCase(attentionId))) {
                                int actionAttention = recommendEntiyList.get(j).attention == 1 ? 0 : 1;
                                recommendEntiyList.get(j).attention = actionAttention;
                                notifyChildrenPos.add(i);
                                break;
                            }
                        }
                    }
                }
                int type = list.get(i).getItemType();
                if ((type == 1 || type == 5 || type == 6)) {
                    // For item types 1, 5 and 6, attentionType 2 pairs with releaseType 0 and
                    // ouid, and attentionType 1 pairs with releaseType 1 and uid. Each match flips
                    // attention between 0 and 1.
                    if(attentionType==2&&list.get(i).expoItemEntity.releaseType ==0&& list.get(i).expoItemEntity.ouid.equalsIgnoreCase(attentionId)||(attentionType==1&&list.get(i).expoItemEntity.releaseType ==1&& list.get(i).expoItemEntity.uid.equalsIgnoreCase(attentionId))){
                        int actionAttention = list.get(i).expoItemEntity.attention == 1 ? 0 : 1;
                        list.get(i).expoItemEntity.attention = actionAttention;
                        notifyChildrenPos.add(i);
                    }

                }
            }
            count = notifyChildrenPos.size();
            for (int i = 0; i < count; i++) {
                adapter.notifyItemChanged(notifyChildrenPos.get(i)+adapter.getHeaderLayoutCount());
            }
        }
    }
}
