/*
 * Connects ChooseFollowTypeActivity to its layout. It looks up the recycler and confirm button,
 * and routes clicks on the confirm and back views to the activity's onClick. unbind detaches both
 * listeners and nulls every reference.
 */
package com.draretix.cocospace.login;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class ChooseFollowTypeActivity_ViewBinding<T extends ChooseFollowTypeActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the confirm button view so unbind can detach its listener.
   */
  private View view2131297537;

  /**
   * Holds the back view so unbind can detach its listener.
   */
  private View view2131296452;

  public ChooseFollowTypeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The confirm view is both stored in the sureBtn field and given a click listener, so it is
    // looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.sureBtn, "field 'sureBtn' and method 'onClick'");
    target.sureBtn = Utils.castView(view, R.id.sureBtn, "field 'sureBtn'", Button.class);
    view2131297537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backIv, "method 'onClick'");
    view2131296452 = view;
    // The debouncing listener drops a rapid repeated click, so one tap on back does not start two
    // navigations.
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
    // Throws if unbind has already run, since target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.sureBtn = null;

    view2131297537.setOnClickListener(null);
    view2131297537 = null;
    view2131296452.setOnClickListener(null);
    view2131296452 = null;

    this.target = null;
  }
}
