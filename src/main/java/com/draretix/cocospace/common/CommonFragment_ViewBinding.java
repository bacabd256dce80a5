/*
 * Puts the fragment's RecyclerView into its recyclerView field from the given view. That view must
 * contain the id with a RecyclerView.
 */
package com.draretix.cocospace.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

/**
 * Binds the reply list. No listeners are attached, so unbind only clears the field.
 */
public class CommonFragment_ViewBinding<T extends CommonFragment> implements Unbinder {
  protected T target;

  public CommonFragment_ViewBinding(T target, View view) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The first unbind clears target, so a second call throws here.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
