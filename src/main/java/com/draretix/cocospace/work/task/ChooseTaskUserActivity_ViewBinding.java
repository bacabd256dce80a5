/*
 * Binds ChooseTaskUserActivity's refresh layout, list and empty-state view from the inflated
 * layout. unbind nulls these fields and may run only once; a second call throws
 * IllegalStateException.
 */
package com.draretix.cocospace.work.task;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChooseTaskUserActivity_ViewBinding<T extends ChooseTaskUserActivity> implements Unbinder {
  protected T target;

  public ChooseTaskUserActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // noDataView stays a plain View, so no type cast is made for it.
    target.noDataView = Utils.findRequiredView(source, R.id.noDataView, "field 'noDataView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.recyclerView = null;
    target.noDataView = null;

    this.target = null;
  }
}
