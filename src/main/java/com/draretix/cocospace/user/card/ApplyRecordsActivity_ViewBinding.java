/*
 * Fills the apply records screen's list and refresh layout fields from the inflated view, and
 * unbind clears them. Each lookup is required, so a layout lacking either id fails in the
 * constructor instead of leaving a null field.
 */
package com.draretix.cocospace.user.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ApplyRecordsActivity_ViewBinding<T extends ApplyRecordsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ApplyRecordsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled before the target is cleared, so a repeat call fails at the check
    // above.
    target.recyclerView = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
