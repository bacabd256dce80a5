/*
 * Butter Knife binding for ChatPersonalActivity. The constructor looks up the four annotated views
 * and assigns them to the activity's fields. It also attaches debouncing click listeners on
 * clearChatMsgLayout, addIv and userLayout, each forwarding to the activity's onClick. unbind
 * reverses this: it clears the fields and listeners and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.draretix.cocospace.limaoim;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.draretix.cocospace.view.SwitchView;

public class ChatPersonalActivity_ViewBinding<T extends ChatPersonalActivity> implements Unbinder {
  protected T target;

  /**
   * References to the click views are kept so unbind can detach their listeners.
   */
  private View viewAddIv;

  private View viewClearChatMsgLayout;

  private View viewUserLayout;

  public ChatPersonalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is absent or of another type, naming the field in
    // the message.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
    target.muteSwitchView = Utils.findRequiredViewAsType(source, R.id.muteSwitchView, "field 'muteSwitchView'", SwitchView.class);
    target.stickSwitchView = Utils.findRequiredViewAsType(source, R.id.stickSwitchView, "field 'stickSwitchView'", SwitchView.class);
    viewClearChatMsgLayout = Utils.findRequiredView(source, R.id.clearChatMsgLayout, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap cannot
    // open the dialog or a screen twice.
    viewClearChatMsgLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewAddIv = Utils.findRequiredView(source, R.id.addIv, "method 'onClick'");
    viewAddIv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewUserLayout = Utils.findRequiredView(source, R.id.userLayout, "method 'onClick'");
    viewUserLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; a repeated call fails fast instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTv = null;
    target.avatarIv = null;
    target.muteSwitchView = null;
    target.stickSwitchView = null;

    viewClearChatMsgLayout.setOnClickListener(null);
    viewClearChatMsgLayout = null;
    viewAddIv.setOnClickListener(null);
    viewAddIv = null;
    viewUserLayout.setOnClickListener(null);
    viewUserLayout = null;

    this.target = null;
  }
}
