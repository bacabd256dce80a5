/*
 * View binding for UpdateGroupNameActivity: the constructor finds the required EditText nameEt in
 * the source view and stores it on the activity, and unbind clears it once.
 */
package com.draretix.cocospace.limaoim.group;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

/**
 * Binds the name box UpdateGroupNameActivity edits.
 */
public class UpdateGroupNameActivity_ViewBinding<T extends UpdateGroupNameActivity> implements Unbinder {
  protected T target;

  public UpdateGroupNameActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks this id or the view is not an EditText.
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameEt = null;

    this.target = null;
  }
}
