/*
 * Looks up the refresh layout, list and empty view in the given root and stores them in the
 * activity's fields. unbind nulls them and can run only once; a second call throws.
 */
package com.draretix.cocospace.expo.dynamic;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PraiseListActivity_ViewBinding<T extends PraiseListActivity> implements Unbinder {
  protected T target;

  public PraiseListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView fails at bind time if the layout lacks any of these ids, naming the quoted
    // field in the message.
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
