/*
 * Shows the spaces of one city as a tab page. The city id comes from the fragment arguments.
 * initData shows a loading popup and asks SpacePresenter for that city's list, and setSpaceList
 * later closes the popup and shows either the rows or the empty view. Tapping a row, or one of the
 * two buttons wired in SpaceFragment_ViewBinding, opens a web page in WebviewActivity. The buttons
 * are shown only to logged-in users.
 */
package com.draretix.cocospace.space;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.space.bean.SpaceCityBean;
import com.draretix.cocospace.base.CocoBaseFragment;
import com.draretix.cocospace.login.LoginByVerifActivity;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.webview.WebviewActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SpaceFragment extends CocoBaseFragment implements SpaceContract.SpaceView, View.OnClickListener {

    /**
     * These views are package-private so SpaceFragment_ViewBinding can assign them before initView
     * runs.
     */
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    View noDataView;
    /**
     * An empty id is what SpaceListActivity passes for its "All" tab.
     */
    private String cityId = "";
    private SpaceAdapter spaceAdapter;
    private BasePopupView loadingPopup;
    private SpacePresenter spacePresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_space_layout;
    }

    @Override
    protected void initView() {
        // Pull-to-refresh and load-more are both off, so the list is loaded only once per
        // fragment, from initData.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        spaceAdapter = new SpaceAdapter(new ArrayList<>());
        initAdapter(recyclerView, spaceAdapter);
        loadingPopup = new XPopup.Builder(getContext()).asLoading(getString(R.string.loading));
    }

    @Override
    protected void initPresenter() {
        spacePresenter = new SpacePresenter(this);
    }

    @Override
    protected void getDataBundle(Bundle extraDatas) {
        // Bundle.getString returns null if the "cityId" key is absent, and that null is passed on
        // to the presenter unchanged.
        cityId = extraDatas.getString("cityId");
    }

    @Override
    protected void initListener() {
        spaceAdapter.setOnItemClickListener((adapter, view, position) -> {
            SpaceListBean item = adapter.getData().get(position);
            if (item != null) {
                Bundle bundle = new Bundle();
                // The ":id" marker in the route is replaced with the site id; a null site id would
                // make String.replace throw.
                String url = NetAddress.getWebUrl("#/spaceDetails?id=:id").replace(":id", item.getSiteId());
                bundle.putString("url", url);
                ActivityUtils.startActivity(bundle, WebviewActivity.class);
            }
        });
    }

    @Override
    protected void initData() {
        // loadingPopup and spacePresenter must already exist, created in initView and
        // initPresenter; the popup stays up until setSpaceList is called.
        loadingPopup.show();
        spacePresenter.getSpaceListByCityId(cityId);
    }

    @Override
    public void exit() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void setSpaceList(List<SpaceListBean> list) {
        loadingPopup.dismiss();
        // An empty result only reveals noDataView and does not call setNewData, so any rows
        // already in the adapter stay.
        if (list == null || list.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            return;
        }
        spaceAdapter.setNewData(list);
        noDataView.setVisibility(View.GONE);
    }

    @Override
    public void setCitys(List<SpaceCityBean> citys) {

    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void setTitle(TextView tvTitle) {

    }

    @Override
    public void onClick(View v) {
        // Users who are not logged in go to the login screen and no page opens, whichever button
        // was tapped.
        if (!Token.isLogin()) {
            ActivityUtils.startActivity(LoginByVerifActivity.class);
            return;
        }
        Bundle bundle = new Bundle();
        String url = "";
        switch (v.getId()) {
            case R.id.fixedTv:
                url = NetAddress.getWebUrl("#/field");
                break;
            case R.id.appointmentTv:
                url = NetAddress.getWebUrl("#/bookSpace");
                break;
        }
        // A view id other than the two handled leaves the URL empty, so nothing is launched.
        if (!TextUtils.isEmpty(url)) {
            bundle.putString("url", url);
            ActivityUtils.startActivity(bundle, WebviewActivity.class);
        }
    }
}
