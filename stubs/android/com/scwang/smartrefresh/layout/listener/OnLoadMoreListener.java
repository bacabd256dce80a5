package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Stand-in for SmartRefreshLayout's OnLoadMoreListener (library not served by any registry). */
public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
