/*
 * Connects CircleSettingActivity to its layout: the constructor stores the pushSwitchView view in
 * the target's switchView field and sends quitBtn clicks through a debouncing listener to
 * target.onClick, and unbind undoes both. The required-view lookups throw if either id is missing
 * from source.
 */
package com.draretix.cocospace.circle;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.draretix.cocospace.view.SwitchView;

public class CircleSettingActivity_ViewBinding<T extends CircleSettingActivity> implements Unbinder {
  protected T target;

  private View view2131297293;

  public CircleSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.switchView = Utils.findRequiredViewAsType(source, R.id.pushSwitchView, "field 'switchView'", SwitchView.class);
    view = Utils.findRequiredView(source, R.id.quitBtn, "method 'onClick'");
    view2131297293 = view;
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
    // A second unbind call fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.switchView = null;

    view2131297293.setOnClickListener(null);
    view2131297293 = null;

    this.target = null;
  }
}
