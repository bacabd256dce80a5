/*
 * Wires the occupation-label activity's views once its layout exists. It looks up the RecyclerView
 * and top view by id and stores them in the target's fields. It attaches a debounced click handler
 * to the add-label layout that forwards clicks to target.onClick. unbind undoes all of this.
 */
package com.draretix.cocospace.user.occupationlabel;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class UserOccupationLabelActivity_ViewBinding<T extends UserOccupationLabelActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the add-label view so unbind can detach its click listener later.
   */
  private View view2131296373;

  public UserOccupationLabelActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.topView = Utils.findRequiredView(source, R.id.topView, "field 'topView'");
    view = Utils.findRequiredView(source, R.id.addLableLayout, "method 'onClick'");
    view2131296373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.topView = null;

    view2131296373.setOnClickListener(null);
    view2131296373 = null;

    this.target = null;
  }
}
