/*
 * Shows one paged feed of expo items, filtered by the tagId, code and tagType from the fragment's
 * arguments. Pull-to-refresh and refresh() reset page to 1 and recordId to "", load-more
 * increments page, and ExpoPresenter returns results to setExpoUIList, which replaces the list on
 * page 1 and appends otherwise. Follow taps and attention or like changes are broadcast as
 * MessageEvents through EventBus. Incoming events either reload the feed or are applied to the
 * adapter by ExpoDataUtils; the fragment registers in initPresenter and unregisters in onDestroy.
 */
package com.draretix.cocospace.expo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseFragment;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.expo.entity.ExpoItemEntity;
import com.draretix.cocospace.expo.entity.ExpoRecommendEntiy;
import com.draretix.cocospace.expo.entity.ExpoUIEntity;
import com.draretix.cocospace.expo.service.ExpoContract;
import com.draretix.cocospace.expo.service.ExpoModel;
import com.draretix.cocospace.expo.service.ExpoPresenter;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.login.LoginByVerifActivity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class ExpoChildFrag extends CocoBaseFragment implements ExpoContract.ExpoView {
    /**
     * 1-based page index; every full refresh resets it to 1.
     */
    private int page = 1;
    private ExpoUIAdapter adapter;
    private ExpoPresenter expoPresenter;
    /**
     * Cursor sent with each page request; only a non-empty id from a response replaces it, and
     * refreshes reset it to "".
     */
    private String recordId;
    private ExpoItemEntity expoEntity;

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    View noDataView;

    /**
     * Optional listener, told each time a list response arrives and before the data is applied.
     */
    IRefresh iRefresh;


    String tagId = "";
    String code = "";
    String tagType = "";

    public interface IRefresh {
        void onRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_expo_child_layout;
    }

    @Override
    protected void setTitle(TextView tvTitle) {

    }

    @Override
    protected void initListener() {
        // Relies on the adapter built in initView; if this ran first, adapter would still be null
        // here.
        ExpoDataUtils.getInstance().addAdapterClick(adapter, Objects.requireNonNull(getActivity()));

        adapter.setFollowListener(entity -> {
            follow(entity);
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                recyclerView.stopScroll();
                expoPresenter.getExpoUIList(page, recordId, tagId,code,tagType);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                recordId = "";
                expoPresenter.getExpoUIList(page, recordId, tagId,code,tagType);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Image loading pauses while the list moves and resumes once it is idle; the
                // finishing check keeps Glide.with from being called on a finishing activity.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(Objects.requireNonNull(getActivity())).resumeRequests();
                } else {
                    Glide.with(Objects.requireNonNull(getActivity())).pauseRequests();
                }
            }
        });
    }

    @Override
    protected void initPresenter() {
        expoPresenter = new ExpoPresenter(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        refreshLayout.setEnableRefresh(true);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        adapter = new ExpoUIAdapter(GlideUtil.getInstance().getWatcherHelper(getActivity()), new ArrayList<>());
        initAdapter(recyclerView, adapter);
        adapter.setShowCircleAdmin(false);

    }

    @Override
    protected void getDataBundle(Bundle bundle) {
        super.getDataBundle(bundle);
        // A missing key leaves the field null rather than its "" default, and it is passed to the
        // presenter as-is.
        tagId = bundle.getString("tagId");
        code = bundle.getString("code");
        tagType = bundle.getString("tagType");
    }

    @Override
    public void refreshData(int type, Object obj) {
        // type 1 is an attention change; any other type is treated as a like change keyed by the
        // item id. For attention, releaseType 1 posts 1 with uid and anything else posts 2 with
        // ouid, e.g. releaseType 0 gives 2 with the enterprise ouid.
        ExpoUIEntity entity = (ExpoUIEntity) obj;
        if (type == 1) {
            int releaseType = entity.expoItemEntity.releaseType == 1 ? 1 : 2;
            String ouid = releaseType == 1 ? entity.expoItemEntity.uid : entity.expoItemEntity.ouid;
            EventBus.getDefault().post(new MessageEvent("refresh_expo_attention", releaseType, ouid));
        } else {
            EventBus.getDefault().post(new MessageEvent("refresh_expo_parise", entity.expoItemEntity.id));
        }
    }

    @Override
    public void setExpoUIList(String id, List<ExpoUIEntity> list) {
        if (!TextUtils.isEmpty(id)) {
            recordId = id;
        }
        if (iRefresh != null) {
            iRefresh.onRefresh();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        // Both finish calls run, whichever gesture started the load.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if (page == 1) {
            recyclerView.scrollToPosition(0);
            adapter.setNewData(list);
            // The recommendation cards (setExpoRecommend) follow the first page.
            expoPresenter.hotSpot();
        } else {
            // Only a later page that comes back empty marks the end; an empty page 1 just clears
            // the list.
            if (list.size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            adapter.addData(list);
        }
    }

    @Override
    public void setExpoRecommend(List<ExpoRecommendEntiy> list) {
        // itemType 8 wraps the whole recommendation list as one row, appended after the current
        // last item.
        ExpoUIEntity expoUIEntity = new ExpoUIEntity(8, list);
        adapter.addData(adapter.getItemCount(), expoUIEntity);
    }

    @Override
    public void refresh() {
        page = 1;
        recordId = "";
        expoPresenter.getExpoUIList(page, recordId, tagId,code,tagType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onMessageEvent(MessageEvent message) {
        super.onMessageEvent(message);
        // Either message scrolls to the top and reloads from page 1; every message, matched or
        // not, is then passed to ExpoDataUtils.
        if (message.getMessage().equalsIgnoreCase(EventMsgIds.refreshExpoList)
        ||message.getMessage().equalsIgnoreCase(EventMsgIds.refreshMyEnterprise)) {
            recyclerView.smoothScrollToPosition(0);
            refresh();
        }

        ExpoDataUtils.getInstance().setExpoRefreshEvent(adapter,message);
    }

    @Override
    public void setDynamicDetail(ExpoItemEntity expoItemEntity) {
    }

    @Override
    public void exit() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetErrorView() {
    }


    /**
     * 关注某个人
     */
    private void follow(ExpoUIEntity expoEntity) {
        if (!Token.isLogin()) {
            ActivityUtils.startActivity(new Intent(getActivity(), LoginByVerifActivity.class));
            return;
        }

        // attentionType 1 targets a person and 0 an enterprise. The starting values 0 and "" are
        // what get sent for item types other than 1, 2, 3, 5 and 6, or for releaseType other than
        // 0 and 1.
        int attentionType = 0;
        String ouid = "";
        if (expoEntity.itemType==1||expoEntity.itemType==6||expoEntity.itemType==5) {
            if (expoEntity.expoItemEntity.releaseType == 1) {
                ouid = expoEntity.expoItemEntity.uid;
                attentionType = 1;
            } else if (expoEntity.expoItemEntity.releaseType == 0) {
                ouid = expoEntity.expoItemEntity.ouid;
            }
        }else if (expoEntity.itemType==2) {
            ouid = expoEntity.expoUser.uid;
            attentionType = 1;
        }else if (expoEntity.itemType==3) {
            ouid = expoEntity.enterprise.ouid;
        }

        // Uses the same codes as refreshData, 1 for a person and 2 otherwise; e.g. an itemType 3
        // enterprise card gives attentionType 0 and eventType 2.
        int eventType = attentionType==0?2:1;

        // ouid is reassigned above, so the lambda captures this effectively final copy.
        String tempOuid = ouid;
        // Resolved before the request, so the callback doesn't need the fragment's resources.
        String successText = getString(R.string.success);
        ExpoModel.getInstance().attentionOrCancle(attentionType, ouid, "", (responseCode, errMsg, responseEntity) -> {
            if (responseCode == HttpResponseCode.success) {
                CocoToastUtils.getInstance().showToastNormal(successText);
                EventBus.getDefault().post(new MessageEvent("refresh_expo_attention", eventType, tempOuid));
            } else {
                CocoToastUtils.getInstance().showToastNormal(errMsg);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A list with fewer than two rows triggers an automatic refresh on every resume; a null
        // adapter skips the check.
        if (adapter!=null&&adapter.getItemCount()<2) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * 设置列表数据返回时的回调
     * @param iRefresh
     */
    public void addOnRefresh(IRefresh iRefresh) {
        this.iRefresh = iRefresh;
    }
}
