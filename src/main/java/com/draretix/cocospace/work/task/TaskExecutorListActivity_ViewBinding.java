/*
 * Fills the screen's list and refresh-layout fields from the root view. unbind clears them, and a
 * second unbind throws.
 */
package com.draretix.cocospace.work.task;

import android.view.View;
import android.support.v7.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

/**
 * Binds the screen's views by id.
 */
public class TaskExecutorListActivity_ViewBinding<T extends TaskExecutorListActivity> implements Unbinder {
  protected T target;

  public TaskExecutorListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws at once if either id is missing or the view has another type, naming the field in the
    // message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
