/*
 * Connects a LoginByPwdActivity to its layout. The constructor fills the activity's five view
 * fields and routes taps on seven views into the activity's single onClick. Each goes through a
 * DebouncingOnClickListener, so rapid repeated taps produce one call. chooseCodeTv is both a field
 * and a click source. The seven clicked views are held in fields only so unbind can detach their
 * listeners. unbind nulls the activity's fields, detaches the listeners and clears target; a
 * second call throws IllegalStateException.
 */
package com.draretix.cocospace.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class LoginByPwdActivity_ViewBinding<T extends LoginByPwdActivity> implements Unbinder {
  protected T target;

  private View view2131296568;

  private View view2131296510;

  private View view2131297070;

  private View view2131297537;

  private View view2131297739;

  private View view2131297071;

  private View view2131296842;

  /**
   * Each lookup fails during construction if the layout has no view with that id or the view has
   * the wrong type. The quoted description names the field or method that needed it.
   */
  public LoginByPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.accountEt, "field 'accountEt'", EditText.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pwdEt, "field 'pwdEt'", EditText.class);
    target.agreementTv = Utils.findRequiredViewAsType(source, R.id.agreementTv, "field 'agreementTv'", TextView.class);
    // The checkbox field is bound from the checkBox id, not an id matching its name, so renaming
    // that id in the layout must be mirrored here.
    target.cbSeePassword = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'cbSeePassword'", CheckBox.class);
    // For a view that is both bound and clicked, the view is found once. It is cast to TextView
    // for the field and kept untyped for the listener.
    view = Utils.findRequiredView(source, R.id.chooseCodeTv, "field 'chooseCodeTv' and method 'onClick'");
    target.chooseCodeTv = Utils.castView(view, R.id.chooseCodeTv, "field 'chooseCodeTv'", TextView.class);
    view2131296568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sureBtn, "method 'onClick'");
    view2131297537 = view;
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
    view = Utils.findRequiredView(source, R.id.loginByVerifIv, "method 'onClick'");
    view2131297070 = view;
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
    view = Utils.findRequiredView(source, R.id.loginProblemTv, "method 'onClick'");
    view2131297071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgetPwdTv, "method 'onClick'");
    view2131296842 = view;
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
    // target doubles as the bound flag: it is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the activity's view fields are null, so activity code that runs after unbind must
    // not touch them.
    target.accountEt = null;
    target.pwdEt = null;
    target.agreementTv = null;
    target.cbSeePassword = null;
    target.chooseCodeTv = null;

    view2131296568.setOnClickListener(null);
    view2131296568 = null;
    view2131297537.setOnClickListener(null);
    view2131297537 = null;
    view2131296510.setOnClickListener(null);
    view2131296510 = null;
    view2131297070.setOnClickListener(null);
    view2131297070 = null;
    view2131297739.setOnClickListener(null);
    view2131297739 = null;
    view2131297071.setOnClickListener(null);
    view2131297071 = null;
    view2131296842.setOnClickListener(null);
    view2131296842 = null;

    this.target = null;
  }
}
