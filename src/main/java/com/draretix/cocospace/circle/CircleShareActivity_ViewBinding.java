/*
 * Wires the four share rows of CircleShareActivity (linkLayout, inputPhoneNumLayout, weChatLayout
 * and qrLayout) to target.onClick through debouncing listeners. Each view is kept so that unbind
 * can detach it. The activity switches on the view id to pick the action, so all four rows share
 * one handler. findRequiredView throws if any of these ids is missing from source.
 */
package com.draretix.cocospace.circle;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class CircleShareActivity_ViewBinding<T extends CircleShareActivity> implements Unbinder {
  protected T target;

  private View view2131297044;

  private View view2131296954;

  private View view2131297733;

  private View view2131297289;

  /**
   * Each listener passes on the clicked view itself, which lets onClick tell the rows apart by
   * getId.
   */
  public CircleShareActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.linkLayout, "method 'onClick'");
    view2131297044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.inputPhoneNumLayout, "method 'onClick'");
    view2131296954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weChatLayout, "method 'onClick'");
    view2131297733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qrLayout, "method 'onClick'");
    view2131297289 = view;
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
    // Calling unbind twice throws, since the first call sets target to null at its end.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    // Listeners are removed before the references are dropped, so the views no longer reach the
    // target through the anonymous listeners that capture it.
    view2131297044.setOnClickListener(null);
    view2131297044 = null;

    view2131296954.setOnClickListener(null);
    view2131296954 = null;

    view2131297733.setOnClickListener(null);
    view2131297733 = null;

    view2131297289.setOnClickListener(null);
    view2131297289 = null;

    this.target = null;
  }
}
