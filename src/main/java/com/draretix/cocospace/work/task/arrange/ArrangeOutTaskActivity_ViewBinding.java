/*
 * Wires the views of an ArrangeOutTaskActivity: the constructor finds userRecyclerView and
 * topLayout under the source view, throwing if either is absent, and stores them on the target.
 */
package com.draretix.cocospace.work.task.arrange;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class ArrangeOutTaskActivity_ViewBinding<T extends ArrangeOutTaskActivity> implements Unbinder {
  protected T target;

  public ArrangeOutTaskActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.userRecyclerView = Utils.findRequiredViewAsType(source, R.id.userRecyclerView, "field 'userRecyclerView'", RecyclerView.class);
    target.topLayout = Utils.findRequiredView(source, R.id.topLayout, "field 'topLayout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, since the first call clears it last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userRecyclerView = null;
    target.topLayout = null;

    this.target = null;
  }
}
