/*
 * Connects ApprovalCardActivity to its layout. The constructor finds each required view, stores it
 * in the activity's field, and sends taps from six views to the activity's single onClick, which
 * tells them apart by id. unbind reverses this by clearing the fields and listeners, and it may be
 * called only once per binding.
 */
package com.draretix.cocospace.user.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class ApprovalCardActivity_ViewBinding<T extends ApprovalCardActivity> implements Unbinder {
  /**
   * The activity the views were bound into. It becomes null after unbind, which is how a second
   * unbind is detected.
   */
  protected T target;

  /**
   * Held so that unbind can detach the click listener.
   */
  private View sureBtnView;

  private View agreenBtnView;

  private View refuseBtnView;

  private View chooseEndTimeLayoutView;

  private View chooseStartTimeLayoutView;

  private View addressIvView;

  @UiThread
  public ApprovalCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, with the quoted field description in its message, when the id
    // is missing from the layout or the view has another type.
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.startTimeTv, "field 'startTimeTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.sureBtn, "field 'sureBtn' and method 'onClick'");
    target.sureBtn = Utils.castView(view, R.id.sureBtn, "field 'sureBtn'", Button.class);
    sureBtnView = view;
    // DebouncingOnClickListener ignores further taps until a reset posted to the main thread has
    // run, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreenBtn, "field 'agreenBtn' and method 'onClick'");
    target.agreenBtn = Utils.castView(view, R.id.agreenBtn, "field 'agreenBtn'", Button.class);
    agreenBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.refuseBtn, "field 'refuseBtn' and method 'onClick'");
    target.refuseBtn = Utils.castView(view, R.id.refuseBtn, "field 'refuseBtn'", Button.class);
    refuseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.endTimeTv, "field 'endTimeTv'", TextView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.enterpraiseNameTv = Utils.findRequiredViewAsType(source, R.id.enterpraiseNameTv, "field 'enterpraiseNameTv'", TextView.class);
    target.positionEt = Utils.findRequiredViewAsType(source, R.id.positionEt, "field 'positionEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneEt'", EditText.class);
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.emailEt, "field 'emailEt'", EditText.class);
    target.addressEt = Utils.findRequiredViewAsType(source, R.id.addressEt, "field 'addressEt'", EditText.class);
    // These three views are bound for clicks only; the activity keeps no field for them, so these
    // holders are the only references used to detach them.
    view = Utils.findRequiredView(source, R.id.chooseEndTimeLayout, "method 'onClick'");
    chooseEndTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseStartTimeLayout, "method 'onClick'");
    chooseStartTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addressIv, "method 'onClick'");
    addressIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to the views. The listeners are removed
    // next, so the views no longer point back at the activity.
    target.startTimeTv = null;
    target.sureBtn = null;
    target.agreenBtn = null;
    target.refuseBtn = null;
    target.endTimeTv = null;
    target.avatarIv = null;
    target.nameTv = null;
    target.enterpraiseNameTv = null;
    target.positionEt = null;
    target.phoneEt = null;
    target.emailEt = null;
    target.addressEt = null;

    sureBtnView.setOnClickListener(null);
    sureBtnView = null;
    agreenBtnView.setOnClickListener(null);
    agreenBtnView = null;
    refuseBtnView.setOnClickListener(null);
    refuseBtnView = null;
    chooseEndTimeLayoutView.setOnClickListener(null);
    chooseEndTimeLayoutView = null;
    chooseStartTimeLayoutView.setOnClickListener(null);
    chooseStartTimeLayoutView = null;
    addressIvView.setOnClickListener(null);
    addressIvView = null;

    // This is done last so that the guard above recognises a finished unbind.
    this.target = null;
  }
}
