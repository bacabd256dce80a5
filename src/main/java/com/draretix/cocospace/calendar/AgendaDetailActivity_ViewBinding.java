/*
 * Connects AgendaDetailActivity's annotated fields and handlers to the views under a given root.
 * The constructor looks up each required id, assigns the view to the matching target field, and
 * then attaches listeners to the range row and the address row. unbind reverses every assignment
 * and detaches those listeners. Click listeners use ButterKnife's DebouncingOnClickListener, which
 * drops repeated clicks that arrive together; the long-click listener has no debounce and passes
 * on the activity's return value.
 */
package com.draretix.cocospace.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * target holds the bound activity; a null target marks the bindings as already cleared.
 */
public class AgendaDetailActivity_ViewBinding<T extends AgendaDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the range row's click listener.
   */
  private View view2131297298;

  /**
   * Address row, kept so that unbind can detach both of its listeners; the activity has no field
   * for this row.
   */
  private View view2131297049;

  @UiThread
  public AgendaDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.alldayTv = Utils.findRequiredViewAsType(source, R.id.alldayTv, "field 'alldayTv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    target.titleRightIv = Utils.findRequiredViewAsType(source, R.id.titleRightIv, "field 'titleRightIv'", ImageView.class);
    target.titleRightTv = Utils.findRequiredViewAsType(source, R.id.titleRightTv, "field 'titleRightTv'", TextView.class);
    target.titleRightLayout = Utils.findRequiredViewAsType(source, R.id.titleRightLayout, "field 'titleRightLayout'", LinearLayout.class);
    target.titleCenterTv = Utils.findRequiredViewAsType(source, R.id.titleCenterTv, "field 'titleCenterTv'", TextView.class);
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.titleBarLayout, "field 'titleBarLayout'", RelativeLayout.class);
    target.titleBottomLinView = Utils.findRequiredView(source, R.id.titleBottomLinView, "field 'titleBottomLinView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvReapet = Utils.findRequiredViewAsType(source, R.id.tvReapet, "field 'tvReapet'", TextView.class);
    target.tvWarn = Utils.findRequiredViewAsType(source, R.id.tvWarn, "field 'tvWarn'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.noRangeTv = Utils.findRequiredViewAsType(source, R.id.noRangeTv, "field 'noRangeTv'", TextView.class);
    target.recyclerViewRange = Utils.findRequiredViewAsType(source, R.id.recyclerViewRange, "field 'recyclerViewRange'", RecyclerView.class);
    target.addressIv = Utils.findRequiredViewAsType(source, R.id.addressIv, "field 'addressIv'", ImageView.class);
    target.rangeTv = Utils.findRequiredViewAsType(source, R.id.rangeTv, "field 'rangeTv'", TextView.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.shareLayout, "field 'shareLayout'", LinearLayout.class);
    target.shareGroupNameTv = Utils.findRequiredViewAsType(source, R.id.shareGroupNameTv, "field 'shareGroupNameTv'", TextView.class);
    // rangeLayout is both an activity field and a click source, so a single lookup serves both
    // purposes.
    view = Utils.findRequiredView(source, R.id.rangeLayout, "field 'rangeLayout' and method 'onClick'");
    target.rangeLayout = view;
    view2131297298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_address is looked up only to attach its click and long-click listeners.
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'onClick' and method 'onLongClick'");
    view2131297049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Returns the activity's own answer; true from there consumes the long press.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scrollView = null;
    target.alldayTv = null;
    target.refreshLayout = null;
    target.backLayout = null;
    target.titleRightIv = null;
    target.titleRightTv = null;
    target.titleRightLayout = null;
    target.titleCenterTv = null;
    target.titleBarLayout = null;
    target.titleBottomLinView = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvReapet = null;
    target.tvWarn = null;
    target.tvAddress = null;
    target.tvName = null;
    target.recyclerView = null;
    target.tvRemark = null;
    target.tvCount = null;
    target.noRangeTv = null;
    target.recyclerViewRange = null;
    target.addressIv = null;
    target.rangeTv = null;
    target.shareLayout = null;
    target.shareGroupNameTv = null;
    target.rangeLayout = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // captured target.
    view2131297298.setOnClickListener(null);
    view2131297298 = null;
    view2131297049.setOnClickListener(null);
    view2131297049.setOnLongClickListener(null);
    view2131297049 = null;

    this.target = null;
  }
}
