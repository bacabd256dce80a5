/*
 * Fills the four view fields of ContactListActivity from the inflated root view, looking each one
 * up by id, and sets them back to null on unbind.
 */
package com.draretix.cocospace.maillist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.draretix.cocospace.widget.SideBar;

public class ContactListActivity_ViewBinding<T extends ContactListActivity> implements Unbinder {
  protected T target;

  public ContactListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or, for the typed lookups, the view has the
    // wrong type.
    target.noDataView = Utils.findRequiredView(source, R.id.noDataView, "field 'noDataView'");
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind can run only once. A second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.noDataView = null;
    target.sidebar = null;
    target.recyclerView = null;
    target.searchEt = null;

    this.target = null;
  }
}
