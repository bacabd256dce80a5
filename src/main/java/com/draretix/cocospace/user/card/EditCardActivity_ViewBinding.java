/*
 * Binds the card-editing screen's views into the target activity's fields and routes taps on the
 * avatar and address images to the target's onClick. The constructor does every lookup up front,
 * so a missing or mistyped view fails when the binding is made, not later. unbind undoes each
 * field assignment and listener, so the activity stops holding the views.
 */
package com.draretix.cocospace.user.card;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

/**
 * 编辑名片界面的视图绑定
 *
 */
public class EditCardActivity_ViewBinding<T extends EditCardActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  protected T target;

  /**
   * Avatar image view, kept only so unbind can detach its click listener.
   */
  private View view2131296446;

  /**
   * Address image view, kept for the same reason as the avatar view.
   */
  private View view2131296385;

  public EditCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.enterpraiseNameEt = Utils.findRequiredViewAsType(source, R.id.enterpraiseNameEt, "field 'enterpraiseNameEt'", EditText.class);
    target.positionEt = Utils.findRequiredViewAsType(source, R.id.positionEt, "field 'positionEt'", EditText.class);
    // The field nameEt is bound to the view with id userNameEt, so renaming either side must keep
    // this pairing.
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.userNameEt, "field 'nameEt'", EditText.class);
    target.telPhoneEt = Utils.findRequiredViewAsType(source, R.id.telPhoneEt, "field 'telPhoneEt'", EditText.class);
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.emailEt, "field 'emailEt'", EditText.class);
    // The avatar is both a field and a click target, so it is found once as a plain View and then
    // cast, and that same view gets the listener.
    view = Utils.findRequiredView(source, R.id.avatarIv, "field 'avatarIv' and method 'onClick'");
    target.avatarIv = Utils.castView(view, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
    view2131296446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.addressEt = Utils.findRequiredViewAsType(source, R.id.addressEt, "field 'addressEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.addressIv, "field 'addressIv' and method 'onClick'");
    target.addressIv = Utils.castView(view, R.id.addressIv, "field 'addressIv'", ImageView.class);
    view2131296385 = view;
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
    // A second call throws instead of passing silently, because target was cleared by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.enterpraiseNameEt = null;
    target.positionEt = null;
    target.nameEt = null;
    target.telPhoneEt = null;
    target.emailEt = null;
    target.avatarIv = null;
    target.addressEt = null;
    target.addressIv = null;

    // Listeners are removed before the references are dropped, since the anonymous listeners keep
    // a reference to the target.
    view2131296446.setOnClickListener(null);
    view2131296446 = null;
    view2131296385.setOnClickListener(null);
    view2131296385 = null;

    this.target = null;
  }
}
