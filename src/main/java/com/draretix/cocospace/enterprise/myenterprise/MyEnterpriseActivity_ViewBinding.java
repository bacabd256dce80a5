/*
 * Assigns MyEnterpriseActivity's refresh layout, list and empty-state view from the inflated
 * layout by id, and clears them on unbind. findRequiredViewAsType also checks each view's class,
 * so the layout must hold a SmartRefreshLayout and a RecyclerView under those ids. unbind throws
 * if it is called a second time.
 */
package com.draretix.cocospace.enterprise.myenterprise;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyEnterpriseActivity_ViewBinding<T extends MyEnterpriseActivity> implements Unbinder {
  protected T target;

  public MyEnterpriseActivity_ViewBinding(T target, View source) {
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
