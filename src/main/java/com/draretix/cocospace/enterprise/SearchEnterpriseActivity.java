/*
 * Searches enterprises by keyword with paged results. A search action on the keyboard resets page
 * to 1 and sends the query through the presenter. Pull-to-refresh reloads page 1 and load-more
 * asks for the next page, both using the last searchKey. Results come back through
 * setSearchEnterpise, which replaces the list on page 1 and appends on later pages. The page and
 * searchKey fields are shared by these three paths. Row buttons open either the staff-type chooser
 * or the enterprise detail screen.
 */
package com.draretix.cocospace.enterprise;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.enterprise.follow.FollowEnterpriseEntity;
import com.draretix.cocospace.enterprise.invitation.InvitaAuthEntity;
import com.draretix.cocospace.enterprise.myenterprise.MyEnterpriseEntity;
import com.draretix.cocospace.enterprise.service.EnterpriseContract;
import com.draretix.cocospace.enterprise.service.EnterprisePresenter;
import com.draretix.cocospace.expo.detail.ExpoDetailActivity;
import com.draretix.cocospace.expo.search.frg.EnterpriseEntity;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class SearchEnterpriseActivity extends CocoBaseActivity implements View.OnClickListener, EnterpriseContract.EnterpriseView {

    private EnterprisePresenter presenter;

    EditText searchEt;
    RecyclerView recyclerView;
    View noDataView;

    ImageView noDataIv;
    SmartRefreshLayout refreshLayout;

    private SearchEnterpriseAdapter adapter;

    /**
     * points at the most recently initialised instance until that instance is destroyed
     */
    public static SearchEnterpriseActivity searchEnterpriseActivity;

    /**
     * The page of the latest request. setSearchEnterpise reads it to decide whether to replace or
     * append.
     */
    private int page = 1;

    /**
     * The last non-empty submitted keyword. Refresh and load-more reuse it.
     */
    private String searchKey;

    @Override
    protected int getLayoutId() {
        return R.layout.common_search_no_title_layout;
    }

    @Override
    protected void setTitle(TextView tv) {

    }

    @Override
    protected void initPresenter() {
        presenter = new EnterprisePresenter(this);
    }

    @Override
    protected void initView() {
        // Assigned on each initView, so the static field always refers to the newest instance.
        searchEnterpriseActivity = this;
        adapter = new SearchEnterpriseAdapter(new ArrayList<>());
        initAdapter(recyclerView, adapter);
        noDataIv.setImageResource(R.mipmap.icon_wait);
    }

    @Override
    protected void onDestroy() {
        // The field is cleared only if it still points at this instance, so destroying an older
        // instance leaves a newer one's reference in place.
        if (searchEnterpriseActivity == this) {
            searchEnterpriseActivity = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initListener() {
        searchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String key = searchEt.getText().toString();
                if (TextUtils.isEmpty(key)) {
                    // An empty key still consumes the search action but sends nothing, so
                    // searchKey and page keep their previous values.
                    return true;
                }
                searchKey = key;
                // a new search always starts from the first page
                page = 1;
                presenter.searchEnterpise(page, searchKey);
                // Setting the keyword does not redraw rows already on screen. Highlighting with
                // the new keyword applies as rows are bound, for example after setNewData.
                adapter.setKeyWord(searchKey);
                SoftKeyboardUtil.hideSoftKeyboard(this);
                return true;
            }
            return false;
        });
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            EnterpriseEntity entity = adapter.getItem(position);
            if (entity != null) {
                switch (view.getId()) {
                    case R.id.applyBtn:
                        // applyBtn opens ChooseStaffTypeActivity with the whole entity. avatarIv
                        // opens ExpoDetailActivity with entity.ouid as "enterpriseId".
                        Intent chooseTypeIntent = new Intent(this, ChooseStaffTypeActivity.class);
                        chooseTypeIntent.putExtra("enterpriseEntity", entity);
                        startActivity(chooseTypeIntent);
                        break;
                    case R.id.avatarIv:
                        Intent intent = new Intent(this, ExpoDetailActivity.class);
                        intent.putExtra("enterpriseId", entity.ouid);
                        startActivity(intent);
                        break;
                }

            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after a search page is 1. Each load-more raises it, to 2, then 3,
                // before the request goes out.
                page++;
                presenter.searchEnterpise(page, searchKey);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                presenter.searchEnterpise(page, searchKey);
            }
        });
    }

    public void onClick(View view) {
        if (view.getId() == R.id.backIv || view.getId() == R.id.cancelTv) {
            SoftKeyboardUtil.hideSoftKeyboard(this);
            // The finish is posted 200 ms later so the keyboard hide call runs before the screen
            // closes.
            new Handler().postDelayed(this::finish,200);
        }
    }

    @Override
    public void setSearchEnterpise(List<EnterpriseEntity> enterpriseList) {
        // Both indicators are stopped whichever gesture started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // On page 1 the result replaces the adapter data and decides the empty view. On a later
        // page, an empty result marks that there is no more data and leaves the adapter unchanged,
        // while a non-empty one is appended.
        if (page == 1) {
            if (enterpriseList == null || enterpriseList.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
            }else {
                noDataView.setVisibility(View.GONE);
            }
            adapter.setNewData(enterpriseList);
        } else {
            if (enterpriseList == null || enterpriseList.size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }else {
                adapter.addData(enterpriseList);
            }
        }
    }

    /**
     * The other EnterpriseView callbacks do nothing on this screen.
     */
    @Override
    public void setEnterpriseApplyList(List<EnterpriseApplyEntity> applyList) {

    }

    @Override
    public void setClaimTypes(List<ClaimTypeEntity> claimTypes) {

    }

    @Override
    public void setEnterpriseClaimList(List<EnterpriseEntity> enterpriseList) {

    }

    @Override
    public void setFollowedEnterprise(List<FollowEnterpriseEntity> enterpriseList) {

    }

    @Override
    public void setMyEnterpriseList(List<MyEnterpriseEntity> enterpriseList) {

    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void setInvitaAuthList(List<InvitaAuthEntity> enterpriseList) {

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
