/*
 * Connects SubmitSuccessActivity's sure button to its onClick through a debouncing listener. The
 * constructor finds the required view and attaches the listener, and unbind removes it. A second
 * unbind throws.
 */
package com.draretix.cocospace.enterprise;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class SubmitSuccessActivity_ViewBinding<T extends SubmitSuccessActivity> implements Unbinder {
  protected T target;

  private View sureBtnView;

  public SubmitSuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sureBtn, "method 'onClick'");
    // The button is kept in a field only so that unbind can detach its listener later.
    sureBtnView = view;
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

    // Detaching the listener drops the anonymous listener's reference to the activity.
    sureBtnView.setOnClickListener(null);
    sureBtnView = null;

    this.target = null;
  }
}
