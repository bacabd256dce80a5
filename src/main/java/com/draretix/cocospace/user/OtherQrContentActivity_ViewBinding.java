/*
 * Puts the text view with id contentTv from the inflated layout into the activity's contentTv
 * field, and unbind sets that field back to null; unbind works once only.
 */
package com.draretix.cocospace.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class OtherQrContentActivity_ViewBinding<T extends OtherQrContentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OtherQrContentActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentTv = null;

    // Dropping the target makes any later unbind call throw instead of clearing the field again.
    this.target = null;
  }
}
