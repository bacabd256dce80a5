/*
 * Shows incoming friend requests in a pull-to-refresh list, with load-more turned off. The list is
 * loaded once in initData and again on every pull or refresh() call. Each load goes through the
 * presenter back into setApplyList. Rejecting goes through the presenter, which calls refresh() on
 * success. Accepting calls ApplyModel directly, so that on success it can also set the shared
 * refreshMyInfo flag, reload the list and open the remark screen for the new friend. Tapping an
 * avatar opens that user's detail screen.
 */
package com.draretix.cocospace.maillist.apply;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.mine.contactlist.bean.FriendInfoBean;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.user.PersonalDetailActivity;
import com.draretix.cocospace.user.SetUserRemarkActivity;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ApplyActivity extends CocoBaseActivity implements ApplyContract.ApplyView {
    ImageView noDataIv;

    SmartRefreshLayout refreshLayout;

    RecyclerView recyclerView;

    View noDataView;

    private ApplyAdapter applyAdapter;
    private ApplyPresenter applyPresenter;

    public ApplyActivity() {
        // Required empty public constructor
    }

    @Override
    protected void setTitle(TextView textView) {
        textView.setText(R.string.friends_apply);
    }

    @Override
    public void refresh() {
        applyPresenter.getApplyList();
    }

    @Override
    public void setApplyList(List<ApplyEntity> list) {
        // Both loading indicators are stopped on every result. This ends whichever one started the
        // load, including the first load from initData.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        applyAdapter.setNewData(list);
        // A null or empty list shows the empty view over the list.
        if (list == null || list.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshFriendList(String uid) {

    }

    @Override
    public void setSearchFriends(List<FriendInfoBean> list) {

    }

    @Override
    protected void initPresenter() {
        applyPresenter = new ApplyPresenter(this);
    }

    @Override
    protected void initView() {
        // The shared list layout's empty image is set to the waiting icon for this screen.
        noDataIv.setImageResource(R.mipmap.icon_wait);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);

        applyAdapter = new ApplyAdapter(new ArrayList<>());
        initAdapter(recyclerView, applyAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        applyPresenter.getApplyList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_common_list_layout;
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            applyPresenter.getApplyList();
        });

        applyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ApplyEntity item = adapter.getData().get(position);
            if (item == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.adoptTv:
                    // This lambda captures the activity directly, unlike the presenter's
                    // callbacks, which hold the view only weakly. On failure only the server
                    // message is shown as a toast.
                    ApplyModel.getInstance().accpetFriend(item.id, (code, msg) -> {
                        if (code == HttpResponseCode.success) {
                            MyApplication.refreshMyInfo = true;
                            refresh();
                            // The remark screen gets the requester's uid, their display name and
                            // the remark that came with their request.
                            Intent intent = new Intent(this, SetUserRemarkActivity.class);
                            intent.putExtra("uid", item.fromUid);
                            intent.putExtra("name", item.otherSideName);
                            intent.putExtra("remark", item.remark);
                            startActivity(intent);
                        } else {
                            CocoToastUtils.getInstance().showToastNormal(msg);
                        }
                    });
                    break;
                case R.id.refuseTv:
                    // Passes the request's id, not the requester's uid. Success reloads the list
                    // through refresh().
                    applyPresenter.rejectFriend(item.id);
                    break;
                case R.id.avatarIv:
                    Intent intent = new Intent(this, PersonalDetailActivity.class);
                    intent.putExtra("uid", item.fromUid);
                    startActivity(intent);
                    break;
            }
        });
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
}
