/*
 * Connects InvitationCompanyActivity's two radio icons and four text fields to the inflated
 * layout. It also wires the service row, the customer row and the submit button to the activity's
 * onClick. The three clickable views are kept in fields so unbind can detach their listeners
 * before clearing everything. Missing or mistyped ids fail at bind time.
 */
package com.draretix.cocospace.enterprise.invitation;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class InvitationCompanyActivity_ViewBinding<T extends InvitationCompanyActivity> implements Unbinder {
  protected T target;

  /**
   * These fields hold the three clickable views only so that unbind can remove their listeners.
   */
  private View view2131297427;

  private View view2131296672;

  private View view2131297531;

  public InvitationCompanyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused as a scratch reference for each clickable view before it is stored in its own
    // field.
    View view;
    target.serviceIv = Utils.findRequiredViewAsType(source, R.id.serviceIv, "field 'serviceIv'", ImageView.class);
    target.customerIv = Utils.findRequiredViewAsType(source, R.id.customerIv, "field 'customerIv'", ImageView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", EditText.class);
    target.companyNameEt = Utils.findRequiredViewAsType(source, R.id.companyNameEt, "field 'companyNameEt'", EditText.class);
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.mobileEt, "field 'mobileEt'", EditText.class);
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.emailEt, "field 'emailEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.serviceLayout, "method 'onClick'");
    view2131297427 = view;
    // Butterknife's debouncing listener drops a click that arrives while a previous click is still
    // being handled, so a quick double tap on submit is not delivered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.customerLayout, "method 'onClick'");
    view2131296672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onClick'");
    view2131297531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.serviceIv = null;
    target.customerIv = null;
    target.nameEt = null;
    target.companyNameEt = null;
    target.mobileEt = null;
    target.emailEt = null;

    // Each listener is removed before its reference is dropped, so later taps no longer reach the
    // activity.
    view2131297427.setOnClickListener(null);
    view2131297427 = null;
    view2131296672.setOnClickListener(null);
    view2131296672 = null;
    view2131297531.setOnClickListener(null);
    view2131297531 = null;

    this.target = null;
  }
}
