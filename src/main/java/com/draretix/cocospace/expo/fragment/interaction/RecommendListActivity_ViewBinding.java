/*
 * Connects RecommendListActivity's view fields to the inflated layout and releases them again. The
 * constructor looks up each id in the source view and writes it into the target. unbind nulls
 * those fields and works once; a second call throws IllegalStateException.
 */
package com.draretix.cocospace.expo.fragment.interaction;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecommendListActivity_ViewBinding<T extends RecommendListActivity> implements Unbinder {
  protected T target;

  public RecommendListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup throws if the id is absent or the view has the wrong type, so a layout
    // without these ids fails at bind time rather than later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noDataView = Utils.findRequiredView(source, R.id.noDataView, "field 'noDataView'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.noDataView = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
