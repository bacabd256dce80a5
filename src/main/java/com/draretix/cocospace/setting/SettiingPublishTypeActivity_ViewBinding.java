/*
 * Links SettiingPublishTypeActivity to its layout. The constructor fills enterpriseIv and
 * personalIv from source and routes clicks on the two choose layouts to the activity's onClick
 * through debounced listeners, and unbind reverses this. The constructor throws if any of the four
 * ids is missing; a second unbind throws IllegalStateException.
 */
package com.draretix.cocospace.setting;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class SettiingPublishTypeActivity_ViewBinding<T extends SettiingPublishTypeActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, and is what unbind checks to detect a repeat call.
   */
  protected T target;

  private View chooseEnterpriseLayoutView;

  private View choosePersonalLayoutView;

  public SettiingPublishTypeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.enterpriseIv = Utils.findRequiredViewAsType(source, R.id.enterpriseIv, "field 'enterpriseIv'", ImageView.class);
    target.personalIv = Utils.findRequiredViewAsType(source, R.id.personalIv, "field 'personalIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.chooseEnterpriseLayout, "method 'onClick'");
    chooseEnterpriseLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choosePersonalLayout, "method 'onClick'");
    choosePersonalLayoutView = view;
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

    target.enterpriseIv = null;
    target.personalIv = null;

    // Clearing the listeners drops the anonymous listeners that capture target, so the views no
    // longer reference the activity.
    chooseEnterpriseLayoutView.setOnClickListener(null);
    chooseEnterpriseLayoutView = null;
    choosePersonalLayoutView.setOnClickListener(null);
    choosePersonalLayoutView = null;

    this.target = null;
  }
}
