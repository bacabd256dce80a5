/*
 * Connects the task fragment's fields to the views in its layout and routes taps on five expand
 * headers to the fragment's onClick. The constructor does every lookup at once, so a missing id
 * fails when binding rather than later. unbind nulls the fields and detaches the click listeners,
 * after which this object cannot be used again.
 */
package com.draretix.cocospace.work.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.support.v7.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

/**
 * Binds the fragment's views by id; the expand headers go to onClick.
 */
public class TaskFragment_ViewBinding<T extends TaskFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. It doubles as the flag that detects a second
   * unbind.
   */
  protected T target;

  /**
   * Keep the views that received click listeners so unbind can detach them. Two of them, the
   * overdue and today headers, have no field on the fragment and are reachable only here.
   */
  private View completeExpandViewClick;
  private View overdueExpandViewClick;
  private View agencyExpandViewClick;
  private View todayExpandViewClick;
  private View noEndTimeExpandViewClick;

  public TaskFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws at once if the id is missing or the view is not of the given class, so
    // the fragment never sees a half-bound layout.
    target.todayRecycleView = Utils.findRequiredViewAsType(source, R.id.todayRecycleView, "field 'todayRecycleView'", RecyclerView.class);
    target.overdueRecycleView = Utils.findRequiredViewAsType(source, R.id.overdueRecycleView, "field 'overdueRecycleView'", RecyclerView.class);
    target.agencyRecycleView = Utils.findRequiredViewAsType(source, R.id.agencyRecycleView, "field 'agencyRecycleView'", RecyclerView.class);
    target.completeRecycleView = Utils.findRequiredViewAsType(source, R.id.completeRecycleView, "field 'completeRecycleView'", RecyclerView.class);
    target.agencyRecycleViewNoEndTime = Utils.findRequiredViewAsType(source, R.id.agencyRecycleViewNoEndTime, "field 'agencyRecycleViewNoEndTime'", RecyclerView.class);
    target.completeExpandTv = Utils.findRequiredViewAsType(source, R.id.completeExpandTv, "field 'completeExpandTv'", TextView.class);
    target.overdueExpandTv = Utils.findRequiredViewAsType(source, R.id.overdueExpandTv, "field 'overdueExpandTv'", TextView.class);
    target.agencyExpandTv = Utils.findRequiredViewAsType(source, R.id.agencyExpandTv, "field 'agencyExpandTv'", TextView.class);
    target.todayExpandTv = Utils.findRequiredViewAsType(source, R.id.todayExpandTv, "field 'todayExpandTv'", TextView.class);
    target.noEndTimeExpandTv = Utils.findRequiredViewAsType(source, R.id.noEndTimeExpandTv, "field 'noEndTimeExpandTv'", TextView.class);
    target.completeExpandIv = Utils.findRequiredViewAsType(source, R.id.completeExpandIv, "field 'completeExpandIv'", ImageView.class);
    target.overdueExpandIv = Utils.findRequiredViewAsType(source, R.id.overdueExpandIv, "field 'overdueExpandIv'", ImageView.class);
    target.agencyExpandIv = Utils.findRequiredViewAsType(source, R.id.agencyExpandIv, "field 'agencyExpandIv'", ImageView.class);
    target.todayExpandIv = Utils.findRequiredViewAsType(source, R.id.todayExpandIv, "field 'todayExpandIv'", ImageView.class);
    target.noEndTimeExpandIv = Utils.findRequiredViewAsType(source, R.id.noEndTimeExpandIv, "field 'noEndTimeExpandIv'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.completeLayout = Utils.findRequiredViewAsType(source, R.id.completeLayout, "field 'completeLayout'", LinearLayout.class);
    target.overdueLayout = Utils.findRequiredViewAsType(source, R.id.overdueLayout, "field 'overdueLayout'", LinearLayout.class);
    target.agencyLayout = Utils.findRequiredViewAsType(source, R.id.agencyLayout, "field 'agencyLayout'", LinearLayout.class);
    target.toDayLayout = Utils.findRequiredViewAsType(source, R.id.toDayLayout, "field 'toDayLayout'", LinearLayout.class);
    // findRequiredView returns a plain View without a type check, matching fields declared as
    // View.
    target.completeExpandView = Utils.findRequiredView(source, R.id.completeExpandView, "field 'completeExpandView'");
    target.agencyExpandView = Utils.findRequiredView(source, R.id.agencyExpandView, "field 'agencyExpandView'");
    target.noEndTimeExpandView = Utils.findRequiredView(source, R.id.noEndTimeExpandView, "field 'noEndTimeExpandView'");
    target.noDataView = Utils.findRequiredView(source, R.id.noDataView, "field 'noDataView'");
    target.agencyViewNoEndTime = Utils.findRequiredView(source, R.id.agencyViewNoEndTime, "field 'agencyViewNoEndTime'");
    // The same view is looked up a second time, once for the field and once as the click source.
    // Both references point to one view.
    completeExpandViewClick = Utils.findRequiredView(source, R.id.completeExpandView, "method 'onClick'");
    // Butterknife's debouncing listener passes a click on only while a shared flag is set. It then
    // clears the flag and restores it by a post to the view, so a second tap on any debounced view
    // before that post runs is dropped.
    completeExpandViewClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five headers call the same onClick. The tapped view passed in is the only thing that
        // tells them apart.
        target.onClick(p0);
      }
    });
    // No fragment field holds this header, so the fragment meets it only as the argument to
    // onClick.
    overdueExpandViewClick = Utils.findRequiredView(source, R.id.overdueExpandView, "method 'onClick'");
    overdueExpandViewClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    agencyExpandViewClick = Utils.findRequiredView(source, R.id.agencyExpandView, "method 'onClick'");
    agencyExpandViewClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    todayExpandViewClick = Utils.findRequiredView(source, R.id.todayExpandView, "method 'onClick'");
    todayExpandViewClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    noEndTimeExpandViewClick = Utils.findRequiredView(source, R.id.noEndTimeExpandView, "method 'onClick'");
    noEndTimeExpandViewClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local so the check and the clearing below act on one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the fragment no longer holds any of the views it was bound to.
    target.todayRecycleView = null;
    target.overdueRecycleView = null;
    target.agencyRecycleView = null;
    target.completeRecycleView = null;
    target.agencyRecycleViewNoEndTime = null;
    target.completeExpandTv = null;
    target.overdueExpandTv = null;
    target.agencyExpandTv = null;
    target.todayExpandTv = null;
    target.noEndTimeExpandTv = null;
    target.completeExpandIv = null;
    target.overdueExpandIv = null;
    target.agencyExpandIv = null;
    target.todayExpandIv = null;
    target.noEndTimeExpandIv = null;
    target.refreshLayout = null;
    target.completeLayout = null;
    target.overdueLayout = null;
    target.agencyLayout = null;
    target.toDayLayout = null;
    target.completeExpandView = null;
    target.agencyExpandView = null;
    target.noEndTimeExpandView = null;
    target.noDataView = null;
    target.agencyViewNoEndTime = null;
    // Each listener captures the fragment, so it is detached before the reference is dropped.
    // Otherwise taps on a view that is still alive would keep calling onClick.
    completeExpandViewClick.setOnClickListener(null);
    completeExpandViewClick = null;
    overdueExpandViewClick.setOnClickListener(null);
    overdueExpandViewClick = null;
    agencyExpandViewClick.setOnClickListener(null);
    agencyExpandViewClick = null;
    todayExpandViewClick.setOnClickListener(null);
    todayExpandViewClick = null;
    noEndTimeExpandViewClick.setOnClickListener(null);
    noEndTimeExpandViewClick = null;

    // Cleared last. Any later unbind now throws.
    this.target = null;
  }
}
