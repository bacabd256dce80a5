/*
 * Connects WorkFragment's view fields and click handler to an inflated view tree. The constructor
 * looks up each id in source and assigns it to the fragment field; a missing view or a view of the
 * wrong type fails with the quoted field name. Four clickable views forward to target.onClick
 * through debouncing listeners. unbind clears every field and listener, and a second call throws.
 */
package com.draretix.cocospace.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.haibin.calendarview.CalendarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WorkFragment_ViewBinding<T extends WorkFragment> implements Unbinder {
  /**
   * Held until unbind, which also uses it to detect a repeated call.
   */
  protected T target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View myWorkTvClick;

  private View createScheduleLayoutClick;

  private View addIvClick;

  private View addTypeIvClick;

  public WorkFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", LinearLayout.class);
    target.appContentLayout = Utils.findRequiredViewAsType(source, R.id.appContentLayout, "field 'appContentLayout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbarLayout, "field 'appbarLayout'", AppBarLayout.class);
    // myWorkTv is both a field and a click source, so it is found once, cast for the field, and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.myWorkTv, "field 'myWorkTv' and method 'onClick'");
    target.myWorkTv = Utils.castView(view, R.id.myWorkTv, "field 'myWorkTv'", TextView.class);
    myWorkTvClick = view;
    // The debouncing listener drops clicks that arrive in quick succession before forwarding to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.llDot = Utils.findRequiredViewAsType(source, R.id.ll_dot, "field 'llDot'", LinearLayout.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    // These views are only click sources and are not assigned to any fragment field.
    view = Utils.findRequiredView(source, R.id.createScheduleLayout, "method 'onClick'");
    createScheduleLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.addIv, "method 'onClick'");
    addIvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.addTypeIv, "method 'onClick'");
    addTypeIvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.topView = null;
    target.appContentLayout = null;
    target.toolbar = null;
    target.appbarLayout = null;
    target.myWorkTv = null;
    target.recyclerView = null;
    target.viewpager = null;
    target.llDot = null;
    target.calendarView = null;

    // Detaching the listeners stops the views from keeping a reference to the fragment through the
    // anonymous classes.
    myWorkTvClick.setOnClickListener(null);
    myWorkTvClick = null;
    createScheduleLayoutClick.setOnClickListener(null);
    createScheduleLayoutClick = null;
    addIvClick.setOnClickListener(null);
    addIvClick = null;
    addTypeIvClick.setOnClickListener(null);
    addTypeIvClick = null;

    this.target = null;
  }
}
