/*
 * Wires the FollowedEnterpriseActivity fields to views found by id under the given root view. The
 * required lookups fail at construction when an id is missing or its view has the wrong type.
 * unbind clears all five fields and the stored target so the activity's views are no longer
 * referenced, and a second call throws IllegalStateException.
 */
package com.draretix.cocospace.enterprise.follow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FollowedEnterpriseActivity_ViewBinding<T extends FollowedEnterpriseActivity> implements Unbinder {
  protected T target;

  public FollowedEnterpriseActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.noDataView = Utils.findRequiredView(source, R.id.noDataView, "field 'noDataView'");
    target.noDataIv = Utils.findRequiredViewAsType(source, R.id.noDataIv, "field 'noDataIv'", ImageView.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.noDataTv, "field 'noDataTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;
    target.noDataView = null;
    target.noDataIv = null;
    target.noDataTv = null;

    this.target = null;
  }
}
