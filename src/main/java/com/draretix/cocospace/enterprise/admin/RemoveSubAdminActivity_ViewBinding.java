/*
 * Assigns the list and its SmartRefreshLayout, found in the source view, to the activity's fields.
 * No listeners are attached. unbind nulls both fields and then drops the target, after which the
 * binding cannot be used again.
 */
package com.draretix.cocospace.enterprise.admin;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RemoveSubAdminActivity_ViewBinding<T extends RemoveSubAdminActivity> implements Unbinder {
  protected T target;

  public RemoveSubAdminActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups are required: a missing id or a view of another type throws here, while
    // binding.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
