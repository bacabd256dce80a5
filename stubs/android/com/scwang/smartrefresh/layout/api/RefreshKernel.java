package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout's RefreshKernel (library not served by any registry): what a
 * header is handed when it is set up; it leads back to its layout.
 */
public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
