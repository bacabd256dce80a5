/*
 * Connects a CreateOrJoinCompanyActivity to its layout by routing taps on the create, skip and
 * close views into the activity's onClick, which tells them apart by view id. Each listener is a
 * DebouncingOnClickListener, so rapid repeated taps on bound views produce one call. The views are
 * held in fields only so unbind can remove their listeners. unbind clears those fields and the
 * target, and calling it a second time throws IllegalStateException.
 */
package com.draretix.cocospace.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class CreateOrJoinCompanyActivity_ViewBinding<T extends CreateOrJoinCompanyActivity> implements Unbinder {
  protected T target;

  private View view2131296661;

  private View view2131297473;

  private View view2131296622;

  public CreateOrJoinCompanyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if the layout has no view with this id, and its error
    // message names onClick as the member that needed it.
    view = Utils.findRequiredView(source, R.id.createBtn, "method 'onClick'");
    view2131296661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.skipTv, "method 'onClick'");
    view2131297473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.closeIv, "method 'onClick'");
    view2131296622 = view;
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

    view2131296661.setOnClickListener(null);
    view2131296661 = null;
    view2131297473.setOnClickListener(null);
    view2131297473 = null;
    view2131296622.setOnClickListener(null);
    view2131296622 = null;

    this.target = null;
  }
}
