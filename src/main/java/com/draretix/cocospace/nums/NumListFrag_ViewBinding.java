/*
 * Attaches the fragment's RecyclerView, SmartRefreshLayout and empty-state view by looking each up
 * by id in the given root and assigning it to the fragment's field; the first two are also checked
 * for type. unbind nulls all three fields and the target, so a second call throws
 * IllegalStateException.
 */
package com.draretix.cocospace.nums;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NumListFrag_ViewBinding<T extends NumListFrag> implements Unbinder {
  protected T target;

  public NumListFrag_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.noDataView = Utils.findRequiredView(source, R.id.noDataView, "field 'noDataView'");
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;
    target.noDataView = null;

    this.target = null;
  }
}
