/*
 * Connects the fields of a SettingAdminVerificationActivity to views in its layout, and sends
 * clicks on tvGetSmscode and on the completion button to the activity's single onViewClicked
 * handler. The constructor does every lookup and listener setup, and unbind undoes them and may
 * run only once per binding.
 */
package com.draretix.cocospace.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class SettingAdminVerificationActivity_ViewBinding<T extends SettingAdminVerificationActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can later detach the listener set on the tvGetSmscode view.
   */
  private View view2131297658;

  private View view2131296490;

  /**
   * Each required lookup throws if source lacks the id or the view has another type, so a layout
   * that drops one of these ids fails here rather than later with a null field.
   */
  public SettingAdminVerificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etInputPhonenumber = Utils.findRequiredViewAsType(source, R.id.et_input_phonenumber, "field 'etInputPhonenumber'", EditText.class);
    target.etInputSmscode = Utils.findRequiredViewAsType(source, R.id.et_input_smscode, "field 'etInputSmscode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_smscode, "field 'tvGetSmscode' and method 'onViewClicked'");
    target.tvGetSmscode = Utils.castView(view, R.id.tv_get_smscode, "field 'tvGetSmscode'", TextView.class);
    view2131297658 = view;
    // The debouncing listener drops rapid repeat clicks and passes the clicked view on, so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llYzm = Utils.findRequiredViewAsType(source, R.id.ll_yzm, "field 'llYzm'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_modify_phone_complete, "field 'btnModifyPhoneComplete' and method 'onViewClicked'");
    target.btnModifyPhoneComplete = Utils.castView(view, R.id.btn_modify_phone_complete, "field 'btnModifyPhoneComplete'", Button.class);
    view2131296490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etInputPhonenumber = null;
    target.etInputSmscode = null;
    target.tvGetSmscode = null;
    target.llYzm = null;
    target.btnModifyPhoneComplete = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which
    // reference target.
    view2131297658.setOnClickListener(null);
    view2131297658 = null;
    view2131296490.setOnClickListener(null);
    view2131296490 = null;

    this.target = null;
  }
}
