/*
 * Binds the tag flow layout with id flowLayout into the add occupation label activity's field, and
 * unbind clears it. The lookup is required and typed, so a missing view or one of another class
 * fails at construction.
 */
package com.draretix.cocospace.user.occupationlabel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.draretix.cocospace.widget.flowtaglayout.TagFlowLayout;

public class AddOccupationLabelActivity_ViewBinding<T extends AddOccupationLabelActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddOccupationLabelActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbind works once: after target is set to null, another call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flowLayout = null;

    this.target = null;
  }
}
