/*
 * Binds the three option rows of AddTeamMemberActivity to its onClick, each through a
 * DebouncingOnClickListener that filters rapid repeat taps. The constructor needs the inflated
 * layout, because findRequiredView throws if an id is missing. unbind detaches the listeners and
 * drops the activity reference.
 */
package com.draretix.cocospace.invitation.team;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class AddTeamMemberActivity_ViewBinding<T extends AddTeamMemberActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  protected T target;

  private View shareLayoutView;

  private View inputPhoneNumLayoutView;

  private View weChatLayoutView;

  public AddTeamMemberActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.shareLayout, "method 'onClick'");
    shareLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.inputPhoneNumLayout, "method 'onClick'");
    inputPhoneNumLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weChatLayout, "method 'onClick'");
    weChatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    shareLayoutView.setOnClickListener(null);
    shareLayoutView = null;
    inputPhoneNumLayoutView.setOnClickListener(null);
    inputPhoneNumLayoutView = null;
    weChatLayoutView.setOnClickListener(null);
    weChatLayoutView = null;

    this.target = null;
  }
}
