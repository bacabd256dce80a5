/*
 * Binds contentEt and remarkTv of a SetUserRemarkActivity from its view hierarchy in the
 * constructor, and unbind clears both fields. unbind then nulls target, so a second call throws
 * IllegalStateException.
 */
package com.draretix.cocospace.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class SetUserRemarkActivity_ViewBinding<T extends SetUserRemarkActivity> implements Unbinder {
  protected T target;

  public SetUserRemarkActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Either id missing from the layout makes the constructor fail rather than leave a null field.
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", EditText.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.remarkTv, "field 'remarkTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentEt = null;
    target.remarkTv = null;

    this.target = null;
  }
}
