/*
 * Binds eight views of ConfirmationLetterActivity by id from a source view and clears them again
 * on unbind, in ButterKnife's binder pattern. The title view is not among them; the activity
 * receives it through setTitle.
 */
package com.draretix.cocospace.enterprise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class ConfirmationLetterActivity_ViewBinding<T extends ConfirmationLetterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ConfirmationLetterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view has this id or if the view is of another type, and
    // names the field in the error message.
    target.sureBtn = Utils.findRequiredViewAsType(source, R.id.sureBtn, "field 'sureBtn'", Button.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'typeTv'", TextView.class);
    target.enterpraiseNameTv = Utils.findRequiredViewAsType(source, R.id.enterpraiseNameTv, "field 'enterpraiseNameTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.mobileTv, "field 'mobileTv'", TextView.class);
    target.emailTv = Utils.findRequiredViewAsType(source, R.id.emailTv, "field 'emailTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding works only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sureBtn = null;
    target.contentTv = null;
    target.typeTv = null;
    target.enterpraiseNameTv = null;
    target.nameTv = null;
    target.mobileTv = null;
    target.emailTv = null;
    target.timeTv = null;

    // Clearing target drops the reference to the activity and marks this binding as used.
    this.target = null;
  }
}
