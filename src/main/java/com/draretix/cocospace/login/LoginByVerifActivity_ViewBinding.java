/*
 * Connects LoginByVerifActivity's fields to views in the given source view and routes clicks from
 * six views to the activity's onClick through DebouncingOnClickListener. The constructor fills
 * accountEt, chooseCodeTv and agreementTv and keeps each clicked view in a field. unbind clears
 * the activity fields, detaches those listeners and drops the target, and may be called only once.
 */
package com.draretix.cocospace.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class LoginByVerifActivity_ViewBinding<T extends LoginByVerifActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these fields holds one clicked view so unbind can remove its listener later.
   */
  private View view2131296568;

  private View view2131297537;

  private View view2131296510;

  private View view2131297739;

  private View view2131297287;

  private View view2131297071;

  @UiThread
  public LoginByVerifActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent from source or the view has another type, so
    // the layout must contain every id used here.
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.accountEt, "field 'accountEt'", EditText.class);
    // chooseCodeTv is both stored on the activity and given a click listener.
    view = Utils.findRequiredView(source, R.id.chooseCodeTv, "field 'chooseCodeTv' and method 'onClick'");
    target.chooseCodeTv = Utils.castView(view, R.id.chooseCodeTv, "field 'chooseCodeTv'", TextView.class);
    view2131296568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.agreementTv = Utils.findRequiredViewAsType(source, R.id.agreementTv, "field 'agreementTv'", TextView.class);
    // The sure, password-login, WeChat, cancel and login-problem views only get listeners; the
    // activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.sureBtn, "method 'onClick'");
    view2131297537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pwdLoginIv, "method 'onClick'");
    view2131297287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechatLoginIv, "method 'onClick'");
    view2131297739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelTv, "method 'onClick'");
    view2131296510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginProblemTv, "method 'onClick'");
    view2131297071 = view;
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
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.accountEt = null;
    target.chooseCodeTv = null;
    target.agreementTv = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous classes.
    view2131296568.setOnClickListener(null);
    view2131296568 = null;
    view2131297537.setOnClickListener(null);
    view2131297537 = null;
    view2131297287.setOnClickListener(null);
    view2131297287 = null;
    view2131297739.setOnClickListener(null);
    view2131297739 = null;
    view2131296510.setOnClickListener(null);
    view2131296510 = null;
    view2131297071.setOnClickListener(null);
    view2131297071 = null;

    this.target = null;
  }
}
