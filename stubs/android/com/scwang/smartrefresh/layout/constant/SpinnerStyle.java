package com.scwang.smartrefresh.layout.constant;

/** Stand-in for SmartRefreshLayout's SpinnerStyle (library not served by any registry). */
public enum SpinnerStyle {
    Translate, FixedBehind
}
