/*
 * Wires the fragment's three @BindView fields to views found in the inflated layout and sets them
 * back to null on unbind.
 */
package com.draretix.cocospace.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActivitiesFragment_ViewBinding<T extends ActivitiesFragment> implements Unbinder {
  protected T target;

  public ActivitiesFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups throw if the id is absent from the source view, so a layout that drops one
    // of these ids fails at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noDataView = Utils.findRequiredView(source, R.id.noDataView, "field 'noDataView'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.noDataView = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
