/*
 * Shows paged search results of expo items, going through SearchPresenter. The activity calls
 * searchDynamic(page, key), and the presenter replies with searchDynamicResult on success or
 * hideLoading on failure. The fields page and searchKey are shared by the keyboard handler, the
 * refresh and load-more callbacks and those two replies. searchDynamicResult reads page to choose
 * between replacing rows and appending them. Tapping a row opens a detail screen chosen by the
 * item's type, and the back icon closes the screen.
 */
package com.draretix.cocospace.search.alltype;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.circle.CircleEntity;
import com.draretix.cocospace.expo.article.ArticleDetailActivity;
import com.draretix.cocospace.expo.dynamic.DynamicDetailActivity;
import com.draretix.cocospace.expo.entity.ExpoItemEntity;
import com.draretix.cocospace.expo.search.frg.EnterpriseEntity;
import com.draretix.cocospace.product.ProductDetailActivity;
import com.draretix.cocospace.search.alltype.service.SearchContract;
import com.draretix.cocospace.search.alltype.service.SearchPresenter;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选--展会
 */
public class SearchExpoActivity extends CocoBaseActivity implements View.OnClickListener, SearchContract.SearchView {
  EditText searchEt;
  TextView countTv;
  TextView typeTv;
  RecyclerView recyclerView;
  SmartRefreshLayout refreshLayout;
  View noDataView;
  SearchExpoAdapter adapter;
  private int page = 1;
  private String searchKey;
  /**
   * Created in initPresenter with this activity as its view. initView calls it when the intent
   * carries a keyword, so initPresenter has to run first.
   */
  private SearchPresenter presenter;

  @Override
  protected int getLayoutId() {
    return R.layout.act_search_result_layout;
  }

  @Override
  protected void initPresenter() {
    presenter = new SearchPresenter(this);
  }

  @Override
  protected void setTitle(TextView titleTv) {

  }

  @Override
  protected void initView() {
    adapter = new SearchExpoAdapter(new ArrayList<>());
    initAdapter(recyclerView, adapter);
    searchEt.setHint(R.string.input_dynamic_keyword);
    // With a keyword from the intent, a search runs at once. Otherwise the keyboard is requested
    // after 300 ms.
    searchKey = getIntent().getStringExtra("searchKey");
    if (!TextUtils.isEmpty(searchKey)) {
      adapter.setKeyWord(searchKey);
      searchEt.setText(searchKey);
      searchEt.setSelection(searchKey.length());
      presenter.searchDynamic(page, searchKey);
    } else {
      new Handler().postDelayed(() -> SoftKeyboardUtil.showSoftKeyboard(this, searchEt), 300);
    }
  }

  @Override
  protected void initListener() {
    searchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    searchEt.setOnEditorActionListener((view, actionId, event) -> {
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        String key = searchEt.getText().toString();
        // Empty text consumes the action without a query and keeps the last submitted keyword.
        if (TextUtils.isEmpty(key)) {
          return true;
        }
        searchKey = key;
        SoftKeyboardUtil.hideSoftKeyboard(this);
        // Going back to page 1 makes searchDynamicResult replace the list instead of appending.
        page = 1;
        adapter.setKeyWord(searchKey);
        presenter.searchDynamic(page, searchKey);
        return true;
      }
      return false;
    });

    // Type 5 opens ArticleDetailActivity and type 3 opens ProductDetailActivity, both with the id
    // under "id". Type 1 opens DynamicDetailActivity with the id under "parentId". Any other type,
    // or a null item, does nothing.
    adapter.setOnItemClickListener((adapter, view, position) -> {
      ExpoItemEntity entity = adapter.getItem(position);
      if (entity != null) {
        if (entity.type == 5) {
          Intent intent = new Intent(this, ArticleDetailActivity.class);
          intent.putExtra("id", entity.id);
          startActivity(intent);
        } else if (entity.type == 1) {
          Bundle bundle = new Bundle();
          bundle.putString("parentId", entity.id);
          ActivityUtils.startActivity(bundle, DynamicDetailActivity.class);
        } else if (entity.type == 3) {
          Intent intent = new Intent(this, ProductDetailActivity.class);
          intent.putExtra("id", entity.id);
          startActivity(intent);
        }
      }
    });
    refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        // page rises before the request, and hideLoading lowers it again if the request fails.
        page++;
        recyclerView.stopScroll();
        presenter.searchDynamic(page, searchKey);
      }


      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh restarts from page 1 with the last submitted keyword.
        page = 1;
        presenter.searchDynamic(page, searchKey);
      }
    });
  }

  /**
   * This screen acts only on searchDynamicResult and hideLoading; these other view callbacks do
   * nothing.
   */
  @Override
  public void refresh() {

  }

  @Override
  public void exit() {

  }

  @Override
  public void showNetErrorView() {

  }

  /**
   * Called when a search fails: ends the indicator and takes back the page that load-more raised.
   */
  @Override
  public void hideLoading() {
    // Example: a load-more from page 2 to 3 that fails sets page back to 2 and marks the load-more
    // as failed. A failed page-1 search only ends the refresh indicator.
    refreshLayout.finishRefresh(false);
    if (page > 1) {
      page--;
      refreshLayout.finishLoadMore(false);
    }
  }

  @Override
  public void onClick(View v) {
    int vid = v.getId();
    if (vid == R.id.backIv) {
      SoftKeyboardUtil.hideSoftKeyboard(this);
      new Handler().postDelayed(this::finish, 200);
    }
  }

  /**
   * Left empty; this screen never asks for the combined search.
   */
  @Override
  public void searchAllResult(List<ExpoItemEntity> dynamicList, List<EnterpriseEntity> enterpriseEntities, List<SearchUserEntity> userEntities, List<CircleEntity> circleEntities) {

  }

  @Override
  public void searchDynamicResult(int totalNum, List<ExpoItemEntity> list) {
    refreshLayout.finishRefresh();
    typeTv.setText(R.string.dynamic);
    // A negative total shows as 0 in the count label.
    if (totalNum < 0) {
      totalNum = 0;
    }
    countTv.setText(String.format(getString(R.string.total_dynamic), totalNum));
    // Example: page 1 with no items shows noDataView. A later page with no items marks the footer
    // as having no more data and keeps the current rows.
    if (page == 1) {
      adapter.setNewData(list);
      if (list == null || list.size() <= 0) {
        noDataView.setVisibility(View.VISIBLE);
      } else {
        noDataView.setVisibility(View.GONE);
      }
    } else {
      if (list != null && list.size() > 0) {
        refreshLayout.finishLoadMore();
        adapter.addData(list);
      } else {
        refreshLayout.finishLoadMoreWithNoMoreData();
      }
    }
  }

  /**
   * Left empty because this screen requests only item results.
   */
  @Override
  public void searchUserResult(List<SearchUserEntity> list) {

  }

  /**
   * Left empty for the same reason as searchUserResult.
   */
  @Override
  public void searchEnterprise(int total, List<EnterpriseEntity> list) {

  }
}
