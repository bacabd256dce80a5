/*
 * Connects InvitationActivity to its layout with ButterKnife: the constructor finds teamLayout and
 * the two buttons in the source view and sends each button's clicks to the activity's onClick.
 * unbind undoes all of this. Clicks pass through DebouncingOnClickListener, which ButterKnife uses
 * to ignore rapid repeated taps.
 */
package com.draretix.cocospace.invitation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class InvitationActivity_ViewBinding<T extends InvitationActivity> implements Unbinder {
  protected T target;

  /**
   * The button views are kept so unbind can detach their listeners and release them.
   */
  private View view2131296375;

  private View view2131296369;

  public InvitationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.teamLayout = Utils.findRequiredView(source, R.id.teamLayout, "field 'teamLayout'");
    view = Utils.findRequiredView(source, R.id.addMemberBtn, "method 'onClick'");
    view2131296375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addFriendBtn, "method 'onClick'");
    view2131296369 = view;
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
    // A second unbind call throws, because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.teamLayout = null;

    view2131296375.setOnClickListener(null);
    view2131296375 = null;
    view2131296369.setOnClickListener(null);
    view2131296369 = null;

    this.target = null;
  }
}
