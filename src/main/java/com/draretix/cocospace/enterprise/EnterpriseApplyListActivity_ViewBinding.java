/*
 * Connects EnterpriseApplyListActivity to its layout. The constructor assigns five required views
 * to the target's fields, and unbind clears them. unbind may run only once.
 */
package com.draretix.cocospace.enterprise;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class EnterpriseApplyListActivity_ViewBinding<T extends EnterpriseApplyListActivity> implements Unbinder {
  protected T target;

  public EnterpriseApplyListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.noDataView = Utils.findRequiredView(source, R.id.noDataView, "field 'noDataView'");
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tipTv, "field 'tipTv'", TextView.class);
    target.nodataIv = Utils.findRequiredViewAsType(source, R.id.noDataIv, "field 'nodataIv'", ImageView.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.noDataTv, "field 'noDataTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as a flag: null means this binding was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.noDataView = null;
    target.tipTv = null;
    target.nodataIv = null;
    target.noDataTv = null;
    target.recyclerView = null;

    this.target = null;
  }
}
