/*
 * Shows user search results for a keyword from the "searchKey" intent extra or the search field.
 * The results are split into a contacts group and a users group, with a header row before each
 * group. Refresh and load-more are turned off, and every searchUserResult replaces the whole list.
 * The avatar opens that user's profile, and the follow button toggles attention through ExpoModel
 * and then posts a "refresh_expo_attention" event. The page also listens on EventBus for that
 * event to apply follow changes made elsewhere, and it uses isRefresh to skip the event it posted
 * itself.
 */
package com.draretix.cocospace.search.alltype;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.circle.CircleEntity;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.expo.entity.ExpoItemEntity;
import com.draretix.cocospace.expo.search.frg.EnterpriseEntity;
import com.draretix.cocospace.expo.service.ExpoModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.search.alltype.service.SearchContract;
import com.draretix.cocospace.search.alltype.service.SearchPresenter;
import com.draretix.cocospace.user.PersonalDetailActivity;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Function: 全部查看用户搜索结果页
 */
public class SearchUserActivity extends CocoBaseActivity implements SearchContract.SearchView, View.OnClickListener {
    /**
     * True except between a local follow toggle and the next matching event. While it is false,
     * onMessageEvent skips the flip and then sets it back to true.
     */
    private boolean isRefresh = true;
    private String searchKey;
    private SearchUserAdapter searchUserAdapter;
    private SearchPresenter presenter;

    @BindView(R.id.searchEt) EditText searchEt;
    @BindView(R.id.countTv) TextView countTv;
    @BindView(R.id.typeTv) TextView typeTv;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.noDataView) View noDataView;

    @Override
    protected void setTitle(TextView titleView) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_search_result_layout;
    }

    @Override
    protected void initPresenter() {
        // Registered here and unregistered in onDestroy, so events are received for the whole life
        // of the activity.
        EventBus.getDefault().register(this);
        presenter = new SearchPresenter(this);
    }

    @Override
    protected void initView() {
        // Only over-scroll drag stays enabled; pull-to-refresh and load-more are both off.
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        searchUserAdapter = new SearchUserAdapter(new ArrayList<>(), true);
        initAdapter(recyclerView, searchUserAdapter);

        searchKey = getIntent().getStringExtra("searchKey");
        searchEt.setHint(R.string.name_py_phone);
        if (!TextUtils.isEmpty(searchKey)) {
            searchUserAdapter.setKeyWord(searchKey);
            searchEt.setText(searchKey);
            searchEt.setSelection(searchKey.length());

            // 搜索用户
            presenter.searchUser(searchKey);
        } else {
            // 延时显示软键盘
            new Handler().postDelayed(() -> SoftKeyboardUtil.showSoftKeyboard(SearchUserActivity.this, searchEt), 300);
        }
        // The type label is hidden here, so the count line alone describes the results.
        typeTv.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        searchUserAdapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // Header rows built in searchUserResult have itemType 1 and carry only a name, so
            // their clicks are ignored.
            SearchUserEntity entity = adapter1.getItem(position);
            // 只处理普通用户条目
            if (entity == null || entity.itemType != 0) {
                return;
            }

            switch (view.getId()) {
                case R.id.avatarIv:
                    Intent intent = new Intent(SearchUserActivity.this, PersonalDetailActivity.class);
                    intent.putExtra("uid", entity.uid);
                    startActivity(intent);
                    break;
                case R.id.followBtn:
                    // The request sends 1 with the user's uid. On success, only this row's local
                    // state changes and only this row is redrawn.
                    ExpoModel.getInstance().attentionOrCancle(1, entity.uid, "", (responseCode, errorMsg, data) -> {
                        if (responseCode == HttpResponseCode.success) {
                            // Cleared before posting so that onMessageEvent does not flip this
                            // same row a second time when this page's own event arrives.
                            isRefresh = false;
                            // For example, attention 1 becomes 0, while 0 or any other value
                            // becomes 1.
                            entity.attention = entity.attention != 1 ? 1 : 0;
                            adapter1.notifyItemChanged(position);

                            // 发个消息通知动态关注状态
                            EventBus.getDefault().post(new MessageEvent("refresh_expo_attention", 1, entity.uid));
                        } else {
                            // On failure the row stays as it was and the returned error message is
                            // shown.
                            CocoToastUtils.getInstance().showToastNormal(errorMsg);
                        }
                    });
                    break;
            }
        });

        // 在软键盘上给搜索按钮设置监听
        searchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            // 判断是否为搜索动作
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // searchKey is assigned before the empty check, so an empty submit still replaces
                // the stored keyword although no request is sent.
                searchKey = searchEt.getText().toString();
                if (TextUtils.isEmpty(searchKey)) {
                    return true;
                }
                searchUserAdapter.setKeyWord(searchKey);

                // 隐藏搜索栏上的软键盘
                SoftKeyboardUtil.hideSoftKeyboard(SearchUserActivity.this);

                // 搜索用户
                presenter.searchUser(searchKey);
                return true;
            }
            return false;
        });

    }

    @Override
    public void searchAllResult(List<ExpoItemEntity> expoItemEntities, List<EnterpriseEntity> entities, List<SearchUserEntity> entityList, List<CircleEntity> circleEntities) {

    }

    @Override
    public void searchEnterprise(int count, List<EnterpriseEntity> dataList) {

    }

    @Override
    public void searchUserResult(List<SearchUserEntity> dataList) {
        // A null list leaves the current rows, the count and the empty view unchanged.
        if (dataList != null) {
            // type为1的归入联系人，其余归入用户，各组前加标题条目
            List<SearchUserEntity> dataLists = new ArrayList<>();
            List<SearchUserEntity> contactList = new ArrayList<>();
            List<SearchUserEntity> userList = new ArrayList<>();
            for (int i = 0, size = dataList.size(); i < size; i++) {
                int type = dataList.get(i).type;
                if (type == 1) {
                    contactList.add(dataList.get(i));
                } else {
                    userList.add(dataList.get(i));
                }
            }
            // For example, results of types 1, 2 and 1 give the rows contacts header, first,
            // third, user header, second. That is five rows, while the count shows 3. Any type
            // other than 1, including 0, goes to the users group.
            if (contactList.size() > 0) {
                SearchUserEntity entity = new SearchUserEntity();
                // Click handling and onMessageEvent skip header rows by this itemType value.
                entity.itemType = 1;
                entity.name = getString(R.string.contacts);
                dataLists.add(entity);
                dataLists.addAll(contactList);
            }
            if (userList.size() > 0) {
                SearchUserEntity entity = new SearchUserEntity();
                entity.itemType = 1;
                entity.name = getString(R.string.user);
                dataLists.add(entity);
                dataLists.addAll(userList);
            }
            searchUserAdapter.setNewData(dataLists);
            // The raw result decides emptiness. This matches dataLists, because a header is added
            // only for a non-empty group.
            if (dataList.size() > 0) {
                noDataView.setVisibility(View.GONE);
            } else {
                noDataView.setVisibility(View.VISIBLE);
            }
            // The count leaves out the header rows.
            countTv.setText(String.format(getString(R.string.search_total_user),  contactList.size() + userList.size()));
        }
    }

    @Override
    public void searchDynamicResult(int count, List<ExpoItemEntity> dataList) {

    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backIv) {
            SoftKeyboardUtil.hideSoftKeyboard(SearchUserActivity.this);

            new Handler().postDelayed(() -> finish(), 200);
        }
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);

        // Only attention events of type 1 are handled here, after the base class has seen the
        // event.
        if (event.getMessage().equals("refresh_expo_attention") && event.getType() == 1) {
            // 自己发出的消息已在本页处理过，跳过
            if (isRefresh) {
                // The data is the uid whose follow state changed. Only item rows are compared, and
                // only the first match is flipped and redrawn.
                String expoid = (String) event.getData();
                if (!TextUtils.isEmpty(expoid)) {
                    for (int i = 0, size = searchUserAdapter.getData().size(); i < size; i ++) {
                        if (searchUserAdapter.getData().get(i).itemType == 0
                                && searchUserAdapter.getData().get(i).uid.equals(expoid)) {
                            // 根据索引刷新item
                            searchUserAdapter.getData().get(i).attention = searchUserAdapter.getData().get(i).attention != 1 ? 1 : 0;
                            searchUserAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
            // Reset after every matching event, so only the one event that follows a local toggle
            // is skipped.
            isRefresh = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void refresh() {

    }

    @Override
    public void exit() {

    }

    @Override
    public void hideLoading() {

    }
}
