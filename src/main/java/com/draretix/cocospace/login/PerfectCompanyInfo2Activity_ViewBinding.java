/*
 * Connects the second company-info step to its layout. Seven input and display views are stored
 * into the activity's fields. The address row, date row and next button each get a debouncing
 * listener that forwards to the activity's onClick, which branches on the view id. Every lookup
 * must succeed, so a layout without one of these ids fails during binding rather than later.
 * unbind clears the seven fields, removes the three listeners and drops target, and throws if
 * called twice.
 */
package com.draretix.cocospace.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class PerfectCompanyInfo2Activity_ViewBinding<T extends PerfectCompanyInfo2Activity> implements Unbinder {
  protected T target;

  /**
   * These hold the three clicked views only so that unbind can remove their listeners.
   */
  private View view2131296557;

  private View view2131296587;

  private View view2131297162;

  public PerfectCompanyInfo2Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.mobileEt, "field 'mobileEt'", EditText.class);
    target.detailAddressEt = Utils.findRequiredViewAsType(source, R.id.detailAddressEt, "field 'detailAddressEt'", EditText.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.introEt = Utils.findRequiredViewAsType(source, R.id.introEt, "field 'introEt'", EditText.class);
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.emailEt, "field 'emailEt'", EditText.class);
    target.netAddressEt = Utils.findRequiredViewAsType(source, R.id.netAddressEt, "field 'netAddressEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.chooseAddressLayout, "method 'onClick'");
    view2131296557 = view;
    // Clicks reach onClick through the debouncing wrapper, so a rapid second tap on this or
    // another bound view is dropped while the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseTimeLayout, "method 'onClick'");
    view2131296587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextBtn, "method 'onClick'");
    view2131297162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The guard makes a second unbind fail loudly instead of calling methods on the
    // already-cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mobileEt = null;
    target.detailAddressEt = null;
    target.addressTv = null;
    target.timeTv = null;
    target.introEt = null;
    target.emailEt = null;
    target.netAddressEt = null;

    // Each listener holds target, so it is removed before the view reference is let go.
    view2131296557.setOnClickListener(null);
    view2131296557 = null;
    view2131296587.setOnClickListener(null);
    view2131296587 = null;
    view2131297162.setOnClickListener(null);
    view2131297162 = null;

    this.target = null;
  }
}
