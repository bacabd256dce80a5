/*
 * Runs a paged search for circles through CircleModel.allCircle. The keyword comes either from the
 * launching intent's "searchKey" extra or from the keyboard's search action. The fields page and
 * searchKey carry state between the keyboard handler, pull-to-refresh, load-more and the response
 * callback. The callback reads page to decide whether to replace the list or append to it. Tapping
 * a row opens CircleDetailActivity with the circle's id.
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

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.circle.CircleDetailActivity;
import com.draretix.cocospace.circle.CircleEntity;
import com.draretix.cocospace.circle.service.CircleModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

/**
 * 筛选--圈子
 */
public class SearchCircleActivity extends CocoBaseActivity implements View.OnClickListener {

  /**
   * recyclerView adapter
   */
  private SearchCircleAdapter adapter;
  EditText searchEt;
  TextView countTv;
  TextView typeTv;
  RecyclerView recyclerView;
  SmartRefreshLayout refreshLayout;
  View noDataView;
  /**
   * One-based page number. Load-more raises it before the request, and a failed request lowers it
   * again, so after a failure it names the last page that loaded.
   */
  private int page = 1;
  /**
   * The last submitted keyword, which refresh and load-more reuse.
   */
  private String searchKey;

  @Override
  protected int getLayoutId() {
    return R.layout.act_search_result_layout;
  }

  @Override
  protected void initPresenter() {

  }

  @Override
  protected void setTitle(TextView titleTv) {

  }

  @Override
  protected void initView() {
    adapter = new SearchCircleAdapter(new ArrayList<>());
    initAdapter(recyclerView, adapter);
    searchEt.setHint(R.string.input_dynamic_keyword);
    // When a keyword arrives with the intent, the search runs at once. Otherwise the keyboard is
    // requested after 300 ms.
    searchKey = getIntent().getStringExtra("searchKey");
    if (!TextUtils.isEmpty(searchKey)) {
      adapter.setKeyWord(searchKey);
      searchEt.setText(searchKey);
      searchEt.setSelection(searchKey.length());
      searchCircle();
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
        // Empty text consumes the action without a query, and searchKey keeps the last keyword.
        if (TextUtils.isEmpty(key)) {
          return true;
        }
        searchKey = key;
        SoftKeyboardUtil.hideSoftKeyboard(this);
        // Resetting to page 1 makes the callback replace the rows and the empty-state view instead
        // of appending.
        page = 1;
        adapter.setKeyWord(searchKey);
        searchCircle();
        return true;
      }
      return false;
    });

    adapter.setOnItemClickListener((adapter, view, position) -> {
      CircleEntity entity = adapter.getItem(position);
      if (entity != null) {
        Intent intent = new Intent(this, CircleDetailActivity.class);
        intent.putExtra("id", entity.id);
        startActivity(intent);
      }
    });
    refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        // page is raised before the call so that the callback treats the reply as an extra page.
        // stopScroll halts any fling before rows are added.
        page++;
        recyclerView.stopScroll();
        searchCircle();
      }


      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always restarts from page 1 with the last keyword.
        page = 1;
        searchCircle();
      }
    });
  }

  private void searchCircle() {
    CircleModel.getInstance()
        .allCircle(-1, page, searchKey, (code, msg, circleList, totalNum) -> {
          // Only a success code updates the screen. Other codes leave the list and count as they
          // were.
          if (code == HttpResponseCode.success) {
            refreshLayout.finishRefresh();
            typeTv.setText(R.string.circle);
            // A negative total is shown as 0 in the count text.
            if (totalNum < 0) {
              totalNum = 0;
            }
            countTv.setText(String.format(getString(R.string.find_total_circle), totalNum));
            // Example: page 1 with an empty list shows noDataView. Page 3 with an empty list marks
            // the footer as having no more data and leaves the rows as they are.
            if (page == 1) {
              adapter.setNewData(circleList);
              if (circleList == null || circleList.size() <= 0) {
                noDataView.setVisibility(View.VISIBLE);
              } else {
                noDataView.setVisibility(View.GONE);
              }
            } else {
              if (circleList != null && circleList.size() > 0) {
                refreshLayout.finishLoadMore();
                adapter.addData(circleList);
              } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
              }
            }
          } else {
            // Example: if the request for page 3 fails, page drops back to 2, so the next
            // load-more asks for page 3 again. A failed page-1 request only ends the refresh
            // indicator.
            refreshLayout.finishRefresh(false);
            if (page > 1) {
              page--;
              refreshLayout.finishLoadMore(false);
            }
          }
        });
  }


  @Override
  public void onClick(View v) {
    int vid = v.getId();
    if (vid == R.id.backIv) {
      SoftKeyboardUtil.hideSoftKeyboard(this);
      // finish runs 200 ms after the keyboard is told to hide.
      new Handler().postDelayed(this::finish, 200);
    }
  }
}
