/*
 * Connects a ClaimCompanyActivity to its layout. The constructor looks up the recyclerView field
 * and routes taps on the skip and close views into the activity's single onClick. Each tap goes
 * through a DebouncingOnClickListener, so a burst of taps on bound views yields one call. The
 * clicked views are kept in fields only so unbind can detach their listeners. unbind then clears
 * the activity's field and the target, and a second unbind throws.
 */
package com.draretix.cocospace.login;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class ClaimCompanyActivity_ViewBinding<T extends ClaimCompanyActivity> implements Unbinder {
  protected T target;

  private View view2131297473;

  private View view2131296622;

  public ClaimCompanyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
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

    target.recyclerView = null;

    view2131297473.setOnClickListener(null);
    view2131297473 = null;
    view2131296622.setOnClickListener(null);
    view2131296622 = null;

    this.target = null;
  }
}
