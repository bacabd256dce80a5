/*
 * Connects BindPhoneActivity to its layout. The constructor looks up the account and code fields
 * and routes clicks on the back and confirm views to the activity's onClick. unbind reverses every
 * assignment so the views no longer point at the activity.
 */
package com.draretix.cocospace.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back view so unbind can detach its listener.
   */
  private View view2131296452;

  /**
   * Holds the confirm view so unbind can detach its listener.
   */
  private View view2131297537;

  public BindPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, so
    // layout mismatches fail at bind time.
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.accountEt, "field 'accountEt'", EditText.class);
    target.chooseCodeTv = Utils.findRequiredViewAsType(source, R.id.chooseCodeTv, "field 'chooseCodeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backIv, "method 'onClick'");
    view2131296452 = view;
    // DebouncingOnClickListener drops a rapid repeated click, which keeps a double tap from
    // running onClick twice.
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
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.accountEt = null;
    target.chooseCodeTv = null;

    view2131296452.setOnClickListener(null);
    view2131296452 = null;
    view2131297537.setOnClickListener(null);
    view2131297537 = null;

    // Clearing target marks the binding as released and lets the activity be collected.
    this.target = null;
  }
}
