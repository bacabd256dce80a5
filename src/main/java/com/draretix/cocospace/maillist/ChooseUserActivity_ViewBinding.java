/*
 * Binds the activity's view fields: the constructor looks up each view by id in source and assigns
 * it to the matching field of target, and unbind clears them again. Utils.findRequiredView and
 * findRequiredViewAsType throw when a view is missing or has another type, naming the field in the
 * message.
 */
package com.draretix.cocospace.maillist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.draretix.cocospace.R;

public class ChooseUserActivity_ViewBinding<T extends ChooseUserActivity> implements Unbinder {
  protected T target;

  /**
   * The fields on target are null until this constructor has run.
   */
  public ChooseUserActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.noDataView = Utils.findRequiredView(source, R.id.noDataView, "field 'noDataView'");
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
    target.selectUserRecyclerView = Utils.findRequiredViewAsType(source, R.id.selectUserRecyclerView, "field 'selectUserRecyclerView'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.quickSideBarView = Utils.findRequiredViewAsType(source, R.id.quickSideBarView, "field 'quickSideBarView'", QuickSideBarView.class);
    target.quickSideBarTipsView = Utils.findRequiredViewAsType(source, R.id.quickSideBarTipsView, "field 'quickSideBarTipsView'", QuickSideBarTipsView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field so the activity no longer holds the views.
    target.noDataView = null;
    target.searchEt = null;
    target.selectUserRecyclerView = null;
    target.recyclerView = null;
    target.quickSideBarView = null;
    target.quickSideBarTipsView = null;

    this.target = null;
  }
}
