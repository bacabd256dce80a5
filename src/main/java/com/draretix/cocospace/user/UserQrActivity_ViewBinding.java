/*
 * Assigns the five views of UserQrActivity's layout to its fields by id and clears them again in
 * unbind. The lookups fail when a view is missing or of the wrong type. No listeners are set, so
 * unbind only nulls the fields and target.
 */
package com.draretix.cocospace.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.thinkcool.circletextimageview.CircleTextImageView;

public class UserQrActivity_ViewBinding<T extends UserQrActivity> implements Unbinder {
  protected T target;

  public UserQrActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.contentLayout = Utils.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
    target.qrIv = Utils.findRequiredViewAsType(source, R.id.qrIv, "field 'qrIv'", ImageView.class);
    // The view with id circleTvImg is bound to the field circleTextImageView.
    target.circleTextImageView = Utils.findRequiredViewAsType(source, R.id.circleTvImg, "field 'circleTextImageView'", CircleTextImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.userNameTv, "field 'userNameTv'", TextView.class);
    target.companyNameTv = Utils.findRequiredViewAsType(source, R.id.companyNameTv, "field 'companyNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentLayout = null;
    target.qrIv = null;
    target.circleTextImageView = null;
    target.userNameTv = null;
    target.companyNameTv = null;

    this.target = null;
  }
}
