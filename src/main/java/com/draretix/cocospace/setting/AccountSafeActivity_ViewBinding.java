/*
 * Links AccountSafeActivity to its inflated layout. The constructor looks up phoneTv and three
 * clickable layouts in source and sends their clicks to the activity's onClick, and unbind undoes
 * all of it. Each listener is a DebouncingOnClickListener, so rapid repeat taps are dropped.
 * unbind may run once; a second call throws because target is already null.
 */
package com.draretix.cocospace.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class AccountSafeActivity_ViewBinding<T extends AccountSafeActivity> implements Unbinder {
  protected T target;

  private View updateLoginPwdLayoutView;

  private View updatePhoneLayoutView;

  private View otherAccountBindLayoutView;

  public AccountSafeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if an id is missing from source, so the
    // layout must contain all four ids.
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'phoneTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.updateLoginPwdLayout, "method 'onClick'");
    updateLoginPwdLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.updatePhoneLayout, "method 'onClick'");
    updatePhoneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.otherAccountBindLayout, "method 'onClick'");
    otherAccountBindLayoutView = view;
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

    target.phoneTv = null;

    // Listeners are cleared before the references are dropped, so the views stop holding the
    // anonymous listeners that capture target.
    updateLoginPwdLayoutView.setOnClickListener(null);
    updateLoginPwdLayoutView = null;
    updatePhoneLayoutView.setOnClickListener(null);
    updatePhoneLayoutView = null;
    otherAccountBindLayoutView.setOnClickListener(null);
    otherAccountBindLayoutView = null;

    this.target = null;
  }
}
