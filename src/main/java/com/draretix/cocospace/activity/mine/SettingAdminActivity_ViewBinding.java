/*
 * Binds the two rows of SettingAdminActivity's layout to its fields and routes their clicks to
 * onViewClicked through debouncing listeners. It keeps its own references to both views so that
 * unbind can detach the listeners. Unbind clears the target's fields, removes both listeners and
 * drops the target, and may be called only once.
 */
package com.draretix.cocospace.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class SettingAdminActivity_ViewBinding<T extends SettingAdminActivity> implements Unbinder {
  protected T target;

  private View rlSonView;

  private View rlMainView;

  public SettingAdminActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.rl_setting_activity_son, "field 'rlSettingActivitySon' and method 'onViewClicked'");
    target.rlSettingActivitySon = Utils.castView(view, R.id.rl_setting_activity_son, "field 'rlSettingActivitySon'", RelativeLayout.class);
    rlSonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_activity_main, "field 'rlSettingActivityMain' and method 'onViewClicked'");
    target.rlSettingActivityMain = Utils.castView(view, R.id.rl_setting_activity_main, "field 'rlSettingActivityMain'", RelativeLayout.class);
    rlMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlSettingActivitySon = null;
    target.rlSettingActivityMain = null;

    rlSonView.setOnClickListener(null);
    rlSonView = null;
    rlMainView.setOnClickListener(null);
    rlMainView = null;

    this.target = null;
  }
}
