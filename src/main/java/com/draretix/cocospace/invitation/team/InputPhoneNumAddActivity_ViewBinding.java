/*
 * Binds phoneEt and attaches debounced click listeners to the contacts row and submit button of
 * InputPhoneNumAddActivity, and each listener forwards to its onClick. unbind clears the field and
 * the listeners so the binding no longer references the activity's views. It throws if called
 * twice.
 */
package com.draretix.cocospace.invitation.team;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class InputPhoneNumAddActivity_ViewBinding<T extends InputPhoneNumAddActivity> implements Unbinder {
  protected T target;

  private View invitaionByMaillistLayoutView;

  private View submitBtnView;

  public InputPhoneNumAddActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not an EditText.
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.invitaionByMaillistLayout, "method 'onClick'");
    invitaionByMaillistLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onClick'");
    submitBtnView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After unbind, the activity's phoneEt is null, so code that touches it later sees null.
    target.phoneEt = null;

    invitaionByMaillistLayoutView.setOnClickListener(null);
    invitaionByMaillistLayoutView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;

    this.target = null;
  }
}
