/*
 * Lists one enterprise's products in a paged, pull-to-refresh list and lets the user open, pin to
 * top, edit or delete them. getDataList wraps mCurrentPage, a page size of 12 and the enterprise
 * ouid into a JSON request for ProductPresenter. Results come back through loadProduct, which
 * replaces the list for page 1 and appends for later pages. mCurrentPage holds the page being
 * requested and mLoadedPage the page that last arrived. Refresh, resume and deletion reset to page
 * 1, while load-more asks for the page after mLoadedPage. The fragment's arguments must be read
 * before initView, since the adapter is built with ouid and adminFlag.
 */
package com.draretix.cocospace.expo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.R;
import com.draretix.cocospace.adapter.browse.ProductAdapter;
import com.draretix.cocospace.base.CocoBaseFragment;
import com.draretix.cocospace.expo.value.AddValueActivity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.product.AddProductActivity;
import com.draretix.cocospace.product.ProductDetailActivity;
import com.draretix.cocospace.product.ProductEntity;
import com.draretix.cocospace.product.service.ProductContract;
import com.draretix.cocospace.product.service.ProductModel;
import com.draretix.cocospace.product.service.ProductPresenter;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.WindowUtil;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ProductFragment extends CocoBaseFragment implements ProductContract.ProductView {


    @BindView(R.id.recyclerView)
    RecyclerView productRv;
    @BindView(R.id.noDataView)
    View noDataView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    String ouid;
    /**
     * Page requested by the next getDataList call; 1 means a fresh load that replaces the list.
     */
    private int mCurrentPage = 1;
    /**
     * Last page whose data reached loadProduct. Load-more requests the page after it.
     */
    private int mLoadedPage = 1;
    private String companyName;
    private String companyLogo;

    private ProductAdapter mProductAdapter;
    int adminFlag;
    private ProductPresenter mPresnter;
    private String service;

    @Override
    protected int getLayoutId() {
        return R.layout.no_title_common_list_layout;
    }

    @Override
    protected void getDataBundle(Bundle arguments) {
        super.getDataBundle(arguments);
        ouid = arguments.getString("enterpriseId");
        adminFlag = arguments.getInt("adminFlag");
        service = arguments.getString("service");
        companyLogo = arguments.getString("companyLogo");
        companyName = arguments.getString("companyName");
    }

    @Override
    protected void setTitle(TextView title) {
    }

    @Override
    protected void initView() {
        mSmartRefreshLayout.setEnableRefresh(true);
        // Starts empty; loadProduct fills it.
        mProductAdapter = new ProductAdapter(new ArrayList<>(), ouid, adminFlag);
        initAdapter(productRv, mProductAdapter);
    }

    @Override
    protected void initPresenter() {
        mPresnter = new ProductPresenter(this);
    }

    @Override
    protected void initListener() {
        // Writes the fragment's service, logo and company name onto the tapped entity itself
        // before opening the detail screen, so that screen receives them along with the product.
        mProductAdapter.setOnItemClickListener((adapter, view, position) -> {
            ProductEntity item = adapter.getItem(position);
            if (item != null) {
                item.entProviterTypeNames = service;
                item.logoImg = companyLogo;
                item.enterpriseName = companyName;
                ActivityUtils.startActivity(ProductDetailActivity.getIntent(getContext(), item));
            }
        });

        // Only the more icon opens the edit menu; other child clicks are ignored here.
        mProductAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ProductEntity item = mProductAdapter.getData().get(position);
            if (view.getId() == R.id.moreIv) {
                showEditWindow(view, item, position);
            }
        });


        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mCurrentPage = 1;
            getDataList();
        });
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Uses mLoadedPage rather than incrementing mCurrentPage. With pages 1 and 2 loaded,
            // two quick load-more triggers both request page 3 instead of 3 and 4, because
            // mLoadedPage stays 2 until page 3 arrives.
            mCurrentPage = mLoadedPage + 1;
            productRv.stopScroll();
            getDataList();
        });
    }

    private void getDataList() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("currentPage", mCurrentPage);
        jsonObject.addProperty("pageSize", 12);
        JsonObject obj = new JsonObject();
        obj.addProperty("ouid", ouid);
        jsonObject.add("obj", obj);
        mPresnter.getProduct(jsonObject);
    }

    @Override
    protected void initData() {
        getDataList();
    }

    @Override
    public void refresh() {

    }

    @Override
    public void exit() {

    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void hideLoading() {

    }


    private void showEditWindow(View parent, ProductEntity item, int position) {
        String content[] = {getString(R.string.edit), getString(R.string.delete)};
        int image[] = {R.mipmap.icon_screen_edit, R.mipmap.icon_screen_delete};
        // Row 0 is already first, so it gets only edit and delete; every other row also gets top.
        if (position != 0) {
            content = new String[]{getString(R.string.top), getString(R.string.edit), getString(R.string.delete)};
            image = new int[]{R.mipmap.icon_screen_top, R.mipmap.icon_screen_edit, R.mipmap.icon_screen_delete};
        }
        // The pick is matched by its label text rather than its index, because the two menus
        // differ in length.
        CocoDialogUtils.getInstance().showScreenDialog(getActivity(), parent, content, image, (position1, text) -> {
            if (text.equalsIgnoreCase(getString(R.string.edit))) {
                Intent intent = new Intent(getActivity(), AddValueActivity.class);
                intent.putExtra("enterpriseId", ouid);
                intent.putExtra("id", item.id);
                startActivityForResult(intent, 100);
            } else if (text.equalsIgnoreCase(getString(R.string.top))) {
                ProductModel.getInstance().topProduct(item.id, (i, msg) -> {
                    if (i == HttpResponseCode.success) {
                        // Pinning moves the row locally. Inserting at 0 shifts the original down
                        // one place, so 200 ms later position + 1 removes it. For example, a row
                        // at 4 is copied to 0, and the old copy, now at 5, is dropped.
                        mProductAdapter.addData(0, item);
                        new Handler().postDelayed(() -> {
                            mProductAdapter.remove(position + 1);
                        }, 200);
                    } else {
                        CocoToastUtils.getInstance().showToastNormal(msg);
                    }
                });


            } else {
                // Deletes only when the dialog returns 1; the list is then reloaded from page 1
                // through deleteProductresult.
                showDialog(getString(R.string.delete_product_desc), result -> {
                    if (result == 1) {
                        mPresnter.deleteProduct(item.id);
                    }
                });
            }
        });
    }


    @Override
    public void loadProduct(List<ProductEntity> data) {
        // Both indicators are finished, whichever one started the request.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        mLoadedPage = mCurrentPage;
        // The empty view is only toggled on page 1; an empty later page appends nothing and leaves
        // the view as it was.
        if (mCurrentPage == 1) {
            mProductAdapter.setNewData(data);
            if (data == null || data.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
            } else {
                noDataView.setVisibility(View.GONE);
            }
        } else {
            mProductAdapter.addData(data);
        }
    }

    @Override
    public void deleteProductresult() {
        mCurrentPage = 1;
        getDataList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, so a return from another screen shows the server's
        // current list.
        mCurrentPage = 1;
        getDataList();
    }

    public void refreshData() {
        mCurrentPage = 1;
        getDataList();
    }


    /**
     * Adds a clickable header that opens AddProductActivity for this enterprise.
     */
    private void addHeader() {
        View publishView = LayoutInflater.from(getContext()).inflate(R.layout.item_publish_header_layout, null);
        TextView descTv = publishView.findViewById(R.id.descTv);
        descTv.setText(R.string.publish_new_product_service);
        publishView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("enterpriseId", ouid);
            ActivityUtils.startActivity(bundle, getActivity(), AddProductActivity.class);
        });
        mProductAdapter.addHeaderView(publishView);
    }

    /**
     * Appends a blank footer 100 dp tall as bottom spacing, but only while the activity exists and
     * is not finishing.
     */
    public void setMargin() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            TextView textView = new TextView(getActivity());
            textView.setHeight(WindowUtil.getInstance().dip2px(Objects.requireNonNull(getActivity()), 100));
            mProductAdapter.addFooterView(textView);
        }
    }
}
