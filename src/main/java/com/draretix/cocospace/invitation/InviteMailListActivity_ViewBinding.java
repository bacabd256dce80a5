/*
 * Fills the four view fields of InviteMailListActivity from the source view and fails at once if
 * any id is missing. The typed lookups also check that sidebar, recyclerView and searchEt are of
 * the expected classes. unbind sets every field back to null.
 */
package com.draretix.cocospace.invitation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.draretix.cocospace.widget.SideBar;

public class InviteMailListActivity_ViewBinding<T extends InviteMailListActivity> implements Unbinder {
  protected T target;

  public InviteMailListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.noDataView = Utils.findRequiredView(source, R.id.noDataView, "field 'noDataView'");
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.noDataView = null;
    target.sidebar = null;
    target.recyclerView = null;
    target.searchEt = null;

    this.target = null;
  }
}
