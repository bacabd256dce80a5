/*
 * Butter Knife style view binding for DeleteGroupMemberActivity: the constructor looks up the
 * RecyclerView by id in the given root view and stores it in the activity's field, and unbind
 * releases it.
 */
package com.draretix.cocospace.limaoim.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

/**
 * Binds the member list DeleteGroupMemberActivity fills.
 */
public class DeleteGroupMemberActivity_ViewBinding<T extends DeleteGroupMemberActivity> implements Unbinder {
  protected T target;

  public DeleteGroupMemberActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails at once, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
