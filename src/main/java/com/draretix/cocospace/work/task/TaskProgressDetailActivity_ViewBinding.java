/*
 * Fills the screen's list and progress-label fields from the root view. unbind clears them, and a
 * second unbind throws.
 */
package com.draretix.cocospace.work.task;

import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

/**
 * Binds the screen's views by id.
 */
public class TaskProgressDetailActivity_ViewBinding<T extends TaskProgressDetailActivity> implements Unbinder {
  protected T target;

  public TaskProgressDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws at once if an id is missing or the view has another type, naming the field in the
    // message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.progressTv, "field 'progressTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.progressTv = null;

    this.target = null;
  }
}
