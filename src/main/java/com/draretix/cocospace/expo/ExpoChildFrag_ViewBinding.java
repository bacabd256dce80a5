/*
 * Assigns ExpoChildFrag's noDataView, refreshLayout and recyclerView from the given root view,
 * failing fast through Utils when an id is missing or a view has the wrong type. unbind clears the
 * three fields, and a second call throws IllegalStateException.
 */
package com.draretix.cocospace.expo;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExpoChildFrag_ViewBinding<T extends ExpoChildFrag> implements Unbinder {
  protected T target;

  public ExpoChildFrag_ViewBinding(T target, View view) {
    this.target = target;

    target.noDataView = Utils.findRequiredView(view, R.id.noDataView, "field 'noDataView'");
    target.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.noDataView = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    this.target = null;
  }
}
