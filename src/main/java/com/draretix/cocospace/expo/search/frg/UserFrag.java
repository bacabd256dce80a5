/*
 * Shows the users that match a search key in a non-paged list, and lets the user open a profile or
 * follow someone from a row. The key comes from the fragment bundle or from setNewData, and either
 * way it goes to ExpoSearchPresenter.searchUserByName, whose answer arrives in setSearchUser. A
 * row's follow state is flipped locally in two places: after a successful follow request from this
 * list, and when a "refresh_expo_attention" event names that row's uid. The adapter and presenter
 * are built in initPresenter, and the listener and search methods use them, so initPresenter must
 * run first.
 */
package com.draretix.cocospace.expo.search.frg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseFragment;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.expo.entity.ExpoUser;
import com.draretix.cocospace.expo.search.ExpoSearchContract;
import com.draretix.cocospace.expo.search.ExpoSearchPresenter;
import com.draretix.cocospace.expo.service.ExpoModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.user.PersonalDetailActivity;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class UserFrag extends CocoBaseFragment implements ExpoSearchContract.ExpoSearchView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.noDataView)
    View noDataView;

    private UserAdapter adapter;
    private String searchKey;
    private ExpoSearchPresenter expoSearchPresenter;

    public UserFrag() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.no_title_common_list_layout;
    }

    @Override
    protected void setTitle(TextView title) {
    }

    @Override
    protected void initView() {
        // Pull-to-refresh and load-more are both off because the search returns one complete list;
        // over-scroll drag is kept only for the bounce effect.
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    protected void initPresenter() {
        expoSearchPresenter = new ExpoSearchPresenter(this);
        // The adapter starts with an empty list and is attached at once, so setSearchUser can
        // later swap in data with setNewData without re-attaching.
        adapter = new UserAdapter(new ArrayList<>());
        initAdapter(recyclerView, adapter);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            ExpoUser entiy = adapter.getItem(position);
            if (entiy != null) {
                switch (view.getId()) {
                    case R.id.contentLayout:
                        Intent intent = new Intent(getActivity(), PersonalDetailActivity.class);
                        intent.putExtra("uid", entiy.uid);
                        startActivity(intent);
                        break;
                    case R.id.followBtn:
                        // The flag passed is always 1, and the row's attention value is flipped
                        // only after the server answers with success.
                        ExpoModel.getInstance().attentionOrCancle(1, entiy.uid, "", (Icode, Imessage, Ientity) -> {

                            if (Icode == HttpResponseCode.success) {
                                // The item is looked up again because a new search may have
                                // replaced the adapter data before the response arrived. In that
                                // case indexOf gives -1 and no row is touched.
                                int index = this.adapter.getData().indexOf(entiy);
                                if (index >= 0) {
                                    // Toggle: 1 becomes 0, and any other value becomes 1.
                                    entiy.attention = entiy.attention == 1 ? 0 : 1;
                                    this.adapter.notifyItemChanged(index);
                                }

                            } else {
                                // On failure the local state is left unchanged and the server
                                // message is shown.
                                CocoToastUtils.getInstance().showToastNormal(Imessage);
                            }
                        });
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Searches with the key read from the bundle in getDataBundle; if no "searchKey" entry was
        // given, that value is null.
        expoSearchPresenter.searchUserByName(searchKey);
    }

    @Override
    protected void getDataBundle(Bundle bundle) {
        super.getDataBundle(bundle);
        searchKey = bundle.getString("searchKey");
    }

    @Override
    public void exit() {

    }

    @Override
    public void setSearchTags(List<String> data) {
    }

    @Override
    public void setSearchRecord(List<String> data) {
    }

    @Override
    public void setSearchUser(List<ExpoUser> data) {
        // A null or empty result still goes to the adapter first, so earlier rows are cleared
        // before the empty view is shown.
        adapter.setNewData(data);
        if (data == null || data.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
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

    /**
     * Re-runs the search for a new key without rebuilding the fragment; this needs initPresenter
     * to have created expoSearchPresenter.
     */
    public void setNewData(String searchKey) {
        this.searchKey = searchKey;
        expoSearchPresenter.searchUserByName(searchKey);
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        // The event's data is the uid whose follow state changed elsewhere. Only the first row
        // whose uid matches it, ignoring case, is toggled, and the loop then stops.
        if (event.getMessage().equalsIgnoreCase("refresh_expo_attention")) {
            if (adapter == null) {
                return;
            }
            String uuid = (String) event.getData();
            int size = adapter.getData().size();
            for (int i = 0; i < size; i++) {
                // An empty or null uid matches no row, so the loop runs to the end without any
                // change.
                if (!TextUtils.isEmpty(uuid)) {
                    if (adapter.getData().get(i).uid.equalsIgnoreCase(uuid)) {
                        adapter.getData().get(i).attention = adapter.getData().get(i).attention == 1 ? 0 : 1;
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }

        }
    }

}
