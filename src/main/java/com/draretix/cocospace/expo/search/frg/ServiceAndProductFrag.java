/*
 * Shows the service and product tab of a search screen as a paged, pull-to-refresh list.
 * getDataList builds a JSON query from page and searchKey and hands it to ProductPresenter.
 * Results return through loadProduct, which records the page, replaces the list on page 1 and
 * appends on later pages, then reapplies highlighting. Load-more works out its page from the last
 * loaded one rather than incrementing the requested one.
 */
package com.draretix.cocospace.expo.search.frg;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseFragment;
import com.draretix.cocospace.product.ProductDetailActivity;
import com.draretix.cocospace.product.ProductEntity;
import com.draretix.cocospace.product.service.ProductContract;
import com.draretix.cocospace.product.service.ProductPresenter;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务和产品
 */
public class ServiceAndProductFrag extends CocoBaseFragment implements ProductContract.ProductView {

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    View noDataView;
    /**
     * Page of the request in flight; loadProduct reads it back to decide whether to replace or
     * append.
     */
    private int page = 1;
    /**
     * Last page whose data reached loadProduct. Load-more requests the page after it.
     */
    private int loadedPage = 1;
    private ServiceAndProductAdapter serviceAndProductAdapter;
    private ProductPresenter productPresenter;
    private String searchKey;

    @Override
    protected int getLayoutId() {
        return R.layout.no_title_common_list_layout;
    }

    @Override
    protected void setTitle(TextView tvTitle) {

    }

    @Override
    protected void initView() {
        serviceAndProductAdapter = new ServiceAndProductAdapter(new ArrayList<>());
        initAdapter(recyclerView, serviceAndProductAdapter);
    }

    @Override
    public void deleteProductresult() {

    }

    @Override
    public void exit() {

    }

    @Override
    protected void initPresenter() {
        productPresenter = new ProductPresenter(this);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Stops any fling before more rows are appended.
                recyclerView.stopScroll();
                // Derived from the last loaded page. With page 3 loaded this asks for 4, and a
                // second load-more before the reply asks for 4 again rather than 5.
                page = loadedPage + 1;
                getDataList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The page-1 response replaces the list.
                page = 1;
                getDataList();
            }
        });
        serviceAndProductAdapter.setOnItemClickListener((adapter, view, position) -> {
            ProductEntity productEntity = adapter.getItem(position);
            if (productEntity != null) {
                ActivityUtils.startActivity(ProductDetailActivity.getIntent(getContext(), productEntity));
            }
        });
    }

    @Override
    protected void getDataBundle(Bundle bundle) {
        super.getDataBundle(bundle);
        searchKey = bundle.getString("searchKey");
    }

    @Override
    protected void initData() {
        getDataList();
    }

    /**
     * Sends a body of the form {currentPage: page, pageSize: 12, obj: {name: searchKey}}; a null
     * key is added as a JSON null.
     */
    private void getDataList() {
        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("currentPage", page);
        jsonParams.addProperty("pageSize", 12);
        //实体
        JsonObject obj = new JsonObject();
        //名称
        obj.addProperty("name", searchKey);
        jsonParams.add("obj", obj);

        productPresenter.getProduct(jsonParams);
    }

    @Override
    public void loadProduct(List<ProductEntity> list) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // Records the page just received so that the next load-more continues from it.
        loadedPage = page;
        // Page 1 replaces the data and shows the empty view when the list is null or empty.
        if (page == 1) {
            serviceAndProductAdapter.setNewData(list);
            if (list == null || list.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
            } else {
                noDataView.setVisibility(View.GONE);
            }
        } else {
            // An empty later page appends nothing and shows the no-more-data footer.
            if (list == null || list.size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                serviceAndProductAdapter.addData(list);
            }
        }
        // Runs on every response, so both fresh and appended rows use the current key.
        serviceAndProductAdapter.setSearchKey(searchKey);
    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void refresh() {

    }

    /**
     * Scrolls to the top and calls autoRefresh, which goes through onRefresh to request page 1
     * with the new key.
     */
    public void setNewData(String searchKey) {
        this.searchKey = searchKey;
        recyclerView.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    @Override
    public void hideLoading() {

    }
}
