/*
 * Connects MsgDetailListActivity's view fields to the views of its inflated layout by id and
 * clears them again on unbind. The constructor fills every field, and unbind nulls them and may
 * run only once.
 */
package com.draretix.cocospace.msg;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MsgDetailListActivity_ViewBinding<T extends MsgDetailListActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails with the quoted field name if the layout lacks that id or the view has
   * another type.
   */
  public MsgDetailListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.noDataIv = Utils.findRequiredViewAsType(source, R.id.noDataIv, "field 'noDataIv'", ImageView.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.noDataTv, "field 'noDataTv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // noDataView is declared as a plain View, so it is looked up without a type cast.
    target.noDataView = Utils.findRequiredView(source, R.id.noDataView, "field 'noDataView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.noDataIv = null;
    target.noDataTv = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.noDataView = null;

    this.target = null;
  }
}
