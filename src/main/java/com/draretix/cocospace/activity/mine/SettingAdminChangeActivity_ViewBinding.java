/*
 * Binds SettingAdminChangeActivity's title bar, avatar, name and action views to its fields.
 * Clicks on the check row and the complete button go to its onViewClicked through debouncing
 * listeners. Both clickable views are also kept in private fields so that unbind can remove their
 * listeners. Unbind nulls every bound field, detaches both listeners and clears target, which
 * makes any second call throw.
 */
package com.draretix.cocospace.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class SettingAdminChangeActivity_ViewBinding<T extends SettingAdminChangeActivity> implements Unbinder {
  protected T target;

  private View llCheckView;

  private View btnCompleteView;

  public SettingAdminChangeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step; for the clickable views the lookup
    // and cast are split so the plain View can be kept for unbinding.
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    target.titleRightIv = Utils.findRequiredViewAsType(source, R.id.titleRightIv, "field 'titleRightIv'", ImageView.class);
    target.titleRightTv = Utils.findRequiredViewAsType(source, R.id.titleRightTv, "field 'titleRightTv'", TextView.class);
    target.titleRightLayout = Utils.findRequiredViewAsType(source, R.id.titleRightLayout, "field 'titleRightLayout'", LinearLayout.class);
    target.titleCenterTv = Utils.findRequiredViewAsType(source, R.id.titleCenterTv, "field 'titleCenterTv'", TextView.class);
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.titleBarLayout, "field 'titleBarLayout'", RelativeLayout.class);
    // The divider is bound as a plain View, so no cast is needed.
    target.titleBottomLinView = Utils.findRequiredView(source, R.id.titleBottomLinView, "field 'titleBottomLinView'");
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_check, "field 'llCheck' and method 'onViewClicked'");
    target.llCheck = Utils.castView(view, R.id.ll_check, "field 'llCheck'", LinearLayout.class);
    llCheckView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, so a quick double tap does not start two actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_modify_phone_complete, "field 'btnModifyPhoneComplete' and method 'onViewClicked'");
    target.btnModifyPhoneComplete = Utils.castView(view, R.id.btn_modify_phone_complete, "field 'btnModifyPhoneComplete'", Button.class);
    btnCompleteView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backLayout = null;
    target.titleRightIv = null;
    target.titleRightTv = null;
    target.titleRightLayout = null;
    target.titleCenterTv = null;
    target.titleBarLayout = null;
    target.titleBottomLinView = null;
    target.ivHead = null;
    target.tvName = null;
    target.llCheck = null;
    target.btnModifyPhoneComplete = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the activity.
    llCheckView.setOnClickListener(null);
    llCheckView = null;
    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;

    this.target = null;
  }
}
