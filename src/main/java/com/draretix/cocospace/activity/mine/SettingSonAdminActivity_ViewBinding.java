/*
 * Connects the recycler view, completion button, avatar image and name text of
 * SettingSonAdminActivity to its layout. Clicks on the button and on ll_add_admin both go to
 * onViewClicked, which switches on the view id to tell them apart. unbind nulls the fields,
 * detaches both listeners and may run only once.
 */
package com.draretix.cocospace.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class SettingSonAdminActivity_ViewBinding<T extends SettingSonAdminActivity> implements Unbinder {
  protected T target;

  private View view2131296490;

  private View view2131297048;

  /**
   * Every lookup here is required, so a layout without one of these ids throws during binding
   * instead of leaving a null field.
   */
  public SettingSonAdminActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_modify_phone_complete, "field 'btnModifyPhoneComplete' and method 'onViewClicked'");
    target.btnModifyPhoneComplete = Utils.castView(view, R.id.btn_modify_phone_complete, "field 'btnModifyPhoneComplete'", Button.class);
    view2131296490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // ll_add_admin has no field on the activity, only a listener, so this view is held here just
    // so unbind can remove that listener.
    view = Utils.findRequiredView(source, R.id.ll_add_admin, "method 'onViewClicked'");
    view2131297048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.btnModifyPhoneComplete = null;
    target.ivHead = null;
    target.tvName = null;

    view2131296490.setOnClickListener(null);
    view2131296490 = null;
    view2131297048.setOnClickListener(null);
    view2131297048 = null;

    this.target = null;
  }
}
