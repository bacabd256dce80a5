/*
 * Fills the recyclerView and sidebar fields of ArrangeForMeUserListActivity from the root view and
 * sets them to null on unbind. Both lookups are required, so a missing id or a different view type
 * makes ButterKnife throw.
 */
package com.draretix.cocospace.work.task.arrange;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.draretix.cocospace.widget.SideBar;

public class ArrangeForMeUserListActivity_ViewBinding<T extends ArrangeForMeUserListActivity> implements Unbinder {
  protected T target;

  public ArrangeForMeUserListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.sidebar = null;

    this.target = null;
  }
}
