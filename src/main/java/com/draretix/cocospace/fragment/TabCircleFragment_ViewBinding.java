/*
 * Connects TabCircleFragment's bound view fields and its click handler to the inflated view tree,
 * and clears them again in unbind. The constructor looks up each required view in source and casts
 * it into the fragment's field. For the six click targets it installs a DebouncingOnClickListener
 * that forwards to target.onClick, keeping each clickable view in a field so unbind can detach it.
 * unbind may run once; a second call throws IllegalStateException because target is already null.
 */
package com.draretix.cocospace.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class TabCircleFragment_ViewBinding<T extends TabCircleFragment> implements Unbinder {
  /**
   * Fragment being bound; it is set to null in unbind, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * Each clickable view is kept so unbind can remove its listener after the fragment's fields are
   * nulled.
   */
  private View view2131297137;

  private View view2131297124;

  private View view2131297389;

  private View view2131297758;

  private View view2131297634;

  private View view2131297257;

  public TabCircleFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // myCircleLayout is looked up once and serves as both the field and a click target. The
    // description string names both uses so a missing view is reported clearly.
    view = Utils.findRequiredView(source, R.id.myCircleLayout, "field 'myCircleLayout' and method 'onClick'");
    target.myCircleLayout = Utils.castView(view, R.id.myCircleLayout, "field 'myCircleLayout'", LinearLayout.class);
    view2131297137 = view;
    // Every click target forwards to the same onClick, which tells the views apart by id. The
    // debouncing wrapper filters rapid repeated taps before forwarding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Looks up and casts in one step; a missing view or wrong type throws here during binding.
    target.banner1 = Utils.findRequiredViewAsType(source, R.id.banner1, "field 'banner1'", Banner.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", LinearLayout.class);
    target.refreshLoadingIv = Utils.findRequiredViewAsType(source, R.id.refreshLoadingIv, "field 'refreshLoadingIv'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.popularityRecyclerView = Utils.findRequiredViewAsType(source, R.id.popularityRecyclerView, "field 'popularityRecyclerView'", RecyclerView.class);
    target.darkRecyclerView = Utils.findRequiredViewAsType(source, R.id.darkRecyclerView, "field 'darkRecyclerView'", RecyclerView.class);
    target.hotTopicRecyclerView = Utils.findRequiredViewAsType(source, R.id.hotTopicRecyclerView, "field 'hotTopicRecyclerView'", RecyclerView.class);
    target.newCircleRecyclerView = Utils.findRequiredViewAsType(source, R.id.newCircleRecyclerView, "field 'newCircleRecyclerView'", RecyclerView.class);
    target.selectedRecyclerView = Utils.findRequiredViewAsType(source, R.id.selectedRecyclerView, "field 'selectedRecyclerView'", RecyclerView.class);
    target.appRecommendRecycleView = Utils.findRequiredViewAsType(source, R.id.appRecommendRecycleView, "field 'appRecommendRecycleView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.moreCircleTv, "method 'onClick'");
    view2131297124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchIv, "method 'onClick'");
    view2131297389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zsqyLayout, "method 'onClick'");
    view2131297758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.topicLayout, "method 'onClick'");
    view2131297634 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.posterLayout, "method 'onClick'");
    view2131297257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to the old view tree.
    target.myCircleLayout = null;
    target.banner1 = null;
    target.banner = null;
    target.indicator = null;
    target.refreshLoadingIv = null;
    target.refreshLayout = null;
    target.popularityRecyclerView = null;
    target.darkRecyclerView = null;
    target.hotTopicRecyclerView = null;
    target.newCircleRecyclerView = null;
    target.selectedRecyclerView = null;
    target.appRecommendRecycleView = null;

    // Removing the listeners releases the anonymous classes, which still hold the fragment as
    // target.
    view2131297137.setOnClickListener(null);
    view2131297137 = null;
    view2131297124.setOnClickListener(null);
    view2131297124 = null;
    view2131297389.setOnClickListener(null);
    view2131297389 = null;
    view2131297758.setOnClickListener(null);
    view2131297758 = null;
    view2131297634.setOnClickListener(null);
    view2131297634 = null;
    view2131297257.setOnClickListener(null);
    view2131297257 = null;

    this.target = null;
  }
}
