/*
 * Butter Knife binding for AddFriendActivity. The constructor looks up the empty view, list and
 * search box by ID in the given root and writes them into the activity's package-visible fields.
 * unbind clears them again.
 */
package com.draretix.cocospace.maillist.apply;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class AddFriendActivity_ViewBinding<T extends AddFriendActivity> implements Unbinder {
  protected T target;

  public AddFriendActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The required lookups throw if an ID is missing from the layout or the view has the wrong
    // type.
    target.noDataView = Utils.findRequiredView(source, R.id.noDataView, "field 'noDataView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.noDataView = null;
    target.recyclerView = null;
    target.contentEt = null;

    this.target = null;
  }
}
