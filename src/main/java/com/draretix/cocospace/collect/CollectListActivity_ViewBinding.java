/*
 * Attaches CollectListActivity's three annotated view fields to the views with matching ids inside
 * source, and clears them on unbind. The constructor fails if a required view is absent or has the
 * wrong type. unbind works once; a second call throws IllegalStateException because target has
 * been set to null.
 */
package com.draretix.cocospace.collect;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollectListActivity_ViewBinding<T extends CollectListActivity> implements Unbinder {
 protected T target;

 public CollectListActivity_ViewBinding(T target, View source) {
  this.target = target;

  target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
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
