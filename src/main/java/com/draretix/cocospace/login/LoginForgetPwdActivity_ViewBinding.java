/*
 * Connects LoginForgetPwdActivity's eight view fields to views in the source view. Clicks from
 * chooseCodeTv, getVerifTv and backIv go to the activity's onClick through
 * DebouncingOnClickListener. unbind nulls the fields, removes those three listeners and clears the
 * target, and a second call throws IllegalStateException.
 */
package com.draretix.cocospace.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class LoginForgetPwdActivity_ViewBinding<T extends LoginForgetPwdActivity> implements Unbinder {
  protected T target;

  /**
   * Only the three clickable views are kept here so unbind can remove their listeners.
   */
  private View view2131296452;

  private View view2131296568;

  private View view2131296859;

  @UiThread
  public LoginForgetPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Every lookup is required, so the layout must contain each id with the expected type or
    // construction throws.
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.accountEt, "field 'accountEt'", EditText.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pwdEt, "field 'pwdEt'", EditText.class);
    target.verifEt = Utils.findRequiredViewAsType(source, R.id.verifEt, "field 'verifEt'", EditText.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chooseCodeTv, "field 'chooseCodeTv' and method 'onClick'");
    target.chooseCodeTv = Utils.castView(view, R.id.chooseCodeTv, "field 'chooseCodeTv'", TextView.class);
    view2131296568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // chooseCodeTv1 is only stored, with no listener; the activity hides it in update mode.
    target.chooseCodeTv1 = Utils.findRequiredViewAsType(source, R.id.chooseCodeTv1, "field 'chooseCodeTv1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.getVerifTv, "field 'getVerifTv' and method 'onClick'");
    target.getVerifTv = Utils.castView(view, R.id.getVerifTv, "field 'getVerifTv'", TextView.class);
    view2131296859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // cbSeePassword is bound to the view with id checkBox, not to an id of the same name.
    target.cbSeePassword = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'cbSeePassword'", CheckBox.class);
    // backIv gets a listener but no field on the activity.
    view = Utils.findRequiredView(source, R.id.backIv, "method 'onClick'");
    view2131296452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.accountEt = null;
    target.pwdEt = null;
    target.verifEt = null;
    target.titleTv = null;
    target.chooseCodeTv = null;
    target.chooseCodeTv1 = null;
    target.getVerifTv = null;
    target.cbSeePassword = null;

    // Removing the listeners keeps the views from holding the activity through the anonymous
    // classes.
    view2131296568.setOnClickListener(null);
    view2131296568 = null;
    view2131296859.setOnClickListener(null);
    view2131296859 = null;
    view2131296452.setOnClickListener(null);
    view2131296452 = null;

    this.target = null;
  }
}
