/*
 * Wires UpdateCircleActivity's views after its layout is inflated and clears them again. The
 * constructor looks up two EditText fields and the avatar ImageView in the source view, and routes
 * debounced avatar clicks to target.onClick. unbind nulls those fields and removes the listener. A
 * second unbind call throws IllegalStateException.
 */
package com.draretix.cocospace.circle;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class UpdateCircleActivity_ViewBinding<T extends UpdateCircleActivity> implements Unbinder {
  protected T target;

  private View avatarIvView;

  public UpdateCircleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", EditText.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.avatarIv, "field 'avatarIv' and method 'onClick'");
    target.avatarIv = Utils.castView(view, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
    // The raw avatar view is kept so that unbind can still detach its click listener after
    // target.avatarIv has been set to null.
    avatarIvView = view;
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

    target.contentEt = null;
    target.nameEt = null;
    target.avatarIv = null;

    avatarIvView.setOnClickListener(null);
    avatarIvView = null;

    this.target = null;
  }
}
