/*
 * Binds the task detail screen's views into the fields of a TaskDetailActivity and routes taps on
 * five views to that activity's single onClick method. The constructor looks up every required
 * view from the source view and assigns it to the target. The clickable views are also kept in
 * fields of this binder so that unbind can detach their listeners. unbind reverses the work once:
 * it clears the target's view fields, removes the click listeners and drops the target, so a
 * second call throws.
 */
package com.draretix.cocospace.work.task;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TaskDetailActivity_ViewBinding<T extends TaskDetailActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null value is what marks the
   * binding as already released.
   */
  protected T target;

  /**
   * Holds the checkboxIv view only so unbind can remove its click listener; the next four fields
   * do the same for chatTv, progressLayout, executorsLayout and remindLayout.
   */
  private View view2131296553;

  private View view2131296536;

  private View view2131297271;

  private View view2131296788;

  private View view2131297335;

  public TaskDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.taskDynamicLayout = Utils.findRequiredViewAsType(source, R.id.taskDynamicLayout, "field 'taskDynamicLayout'", LinearLayout.class);
    target.childTaskLayout = Utils.findRequiredViewAsType(source, R.id.childTaskLayout, "field 'childTaskLayout'", LinearLayout.class);
    // checkboxIv is both a field and a click target, so it is found once as a plain View, cast for
    // the field, and then reused for the listener, rather than found and cast in one call like the
    // others.
    view = Utils.findRequiredView(source, R.id.checkboxIv, "field 'checkboxIv' and method 'onClick'");
    target.checkboxIv = Utils.castView(view, R.id.checkboxIv, "field 'checkboxIv'", ImageView.class);
    view2131296553 = view;
    // The anonymous listener captures target, and every clickable view forwards to the same
    // onClick, so the activity has to tell the taps apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.remindTv = Utils.findRequiredViewAsType(source, R.id.remindTv, "field 'remindTv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.createUserTv = Utils.findRequiredViewAsType(source, R.id.createUserTv, "field 'createUserTv'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.endTimeTv, "field 'endTimeTv'", TextView.class);
    target.totalProgressTv = Utils.findRequiredViewAsType(source, R.id.totalProgressTv, "field 'totalProgressTv'", TextView.class);
    target.imgRecyclerView = Utils.findRequiredViewAsType(source, R.id.imgRecyclerView, "field 'imgRecyclerView'", RecyclerView.class);
    target.executorsTv = Utils.findRequiredViewAsType(source, R.id.executorsTv, "field 'executorsTv'", TextView.class);
    target.completeCountTv = Utils.findRequiredViewAsType(source, R.id.completeCountTv, "field 'completeCountTv'", TextView.class);
    target.taskDynamicRecyclerView = Utils.findRequiredViewAsType(source, R.id.taskDynamicRecyclerView, "field 'taskDynamicRecyclerView'", RecyclerView.class);
    target.childTaskRecyclerView = Utils.findRequiredViewAsType(source, R.id.childTaskRecyclerView, "field 'childTaskRecyclerView'", RecyclerView.class);
    // chatTv, progressLayout, executorsLayout and remindLayout get only a click binding; the
    // target holds no field for them.
    view = Utils.findRequiredView(source, R.id.chatTv, "method 'onClick'");
    view2131296536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.progressLayout, "method 'onClick'");
    view2131297271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.executorsLayout, "method 'onClick'");
    view2131296788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remindLayout, "method 'onClick'");
    view2131297335 = view;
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
    // A second unbind finds target already null and throws instead of touching views that were
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scrollView = null;
    target.taskDynamicLayout = null;
    target.childTaskLayout = null;
    target.checkboxIv = null;
    target.remindTv = null;
    target.refreshLayout = null;
    target.statusTv = null;
    target.recyclerView = null;
    target.titleTv = null;
    target.createUserTv = null;
    target.endTimeTv = null;
    target.totalProgressTv = null;
    target.imgRecyclerView = null;
    target.executorsTv = null;
    target.completeCountTv = null;
    target.taskDynamicRecyclerView = null;
    target.childTaskRecyclerView = null;

    // Each listener holds a reference to the activity, so detaching them stops the views from
    // keeping it reachable after unbind.
    view2131296553.setOnClickListener(null);
    view2131296553 = null;
    view2131296536.setOnClickListener(null);
    view2131296536 = null;
    view2131297271.setOnClickListener(null);
    view2131297271 = null;
    view2131296788.setOnClickListener(null);
    view2131296788 = null;
    view2131297335.setOnClickListener(null);
    view2131297335 = null;

    // Cleared last so the null check at the top of this method stays false until every other step
    // has finished.
    this.target = null;
  }
}
