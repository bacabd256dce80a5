/*
 * Looks up the record list and the SmartRefreshLayout in the fragment's root view and assigns them
 * to its fields. unbind nulls both fields and the target, so each binding instance can be unbound
 * exactly once.
 */
package com.draretix.cocospace.expo.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the record list and its refresh layout. No listeners are attached, so unbind only clears the fields.
 */
public class ExpoRecordFragment_ViewBinding<T extends ExpoRecordFragment> implements Unbinder {
  protected T target;

  public ExpoRecordFragment_ViewBinding(T target, View view) {
    this.target = target;

    // A required, type-checked lookup: a missing id or a view that is not a RecyclerView throws
    // while binding.
    target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reached on a second unbind, after target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
