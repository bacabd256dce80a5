/*
 * Connects UserFrag's three view fields to views found by id in the inflated layout, and clears
 * them again on unbind. Utils.findRequiredView throws when an id is missing, so every layout used
 * by UserFrag must contain all three ids.
 */
package com.draretix.cocospace.expo.search.frg;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserFrag_ViewBinding<T extends UserFrag> implements Unbinder {
  protected T target;

  @UiThread
  public UserFrag_ViewBinding(T target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noDataView = Utils.findRequiredView(source, R.id.noDataView, "field 'noDataView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time fails fast, because target is set to null at the end of the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.recyclerView = null;
    target.noDataView = null;

    this.target = null;
  }
}
