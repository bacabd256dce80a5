/*
 * Connects InvitationAuthActivity's refresh layout, list and empty view to the inflated layout,
 * failing at once if a required id is missing or has the wrong type. unbind clears those fields
 * again and may be called only once.
 */
package com.draretix.cocospace.enterprise.invitation;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InvitationAuthActivity_ViewBinding<T extends InvitationAuthActivity> implements Unbinder {
  protected T target;

  public InvitationAuthActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noDataView = Utils.findRequiredView(source, R.id.noDataView, "field 'noDataView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.recyclerView = null;
    target.noDataView = null;

    this.target = null;
  }
}
