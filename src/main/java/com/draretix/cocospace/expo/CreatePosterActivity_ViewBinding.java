/*
 * Connects CreatePosterActivity's view fields to the views of its layout, wires two click
 * handlers, and undoes all of it on unbind. The constructor looks up each id with
 * Utils.findRequiredView or findRequiredViewAsType, which throw when a view is absent or of the
 * wrong type. Clicks on contentLayout and backLayout are routed to target.onClick through
 * DebouncingOnClickListener, so rapid repeat taps are ignored. unbind nulls every field and
 * listener it set and may run only once.
 */
package com.draretix.cocospace.expo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class CreatePosterActivity_ViewBinding<T extends CreatePosterActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's fields so unbind can still detach both listeners after those
   * fields are cleared.
   */
  private View contentLayoutView, backLayoutView;

  public CreatePosterActivity_ViewBinding(final T target, View view) {
    this.target = target;

    View foundView;
    target.imgLayout = Utils.findRequiredViewAsType(view, R.id.imgLayout, "field 'imgLayout'", LinearLayout.class);
    target.circleLayout = Utils.findRequiredViewAsType(view, R.id.circleLayout, "field 'circleLayout'", LinearLayout.class);
    // The description string only appears in the exception message when the view is missing; it
    // names both the field and the click method this view serves.
    foundView = Utils.findRequiredView(view, R.id.contentLayout, "field 'contentLayout' and method 'onClick'");
    target.contentLayout = foundView;
    contentLayoutView = foundView;
    foundView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.qrIv = Utils.findRequiredViewAsType(view, R.id.qrIv, "field 'qrIv'", ImageView.class);
    target.circleIv = Utils.findRequiredViewAsType(view, R.id.circleIv, "field 'circleIv'", ImageView.class);
    target.avatarIv = Utils.findRequiredViewAsType(view, R.id.avatarIv, "field 'avatarIv'", RoundedImageView.class);
    target.timeTv = Utils.findRequiredViewAsType(view, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.circleNameTv = Utils.findRequiredViewAsType(view, R.id.circleNameTv, "field 'circleNameTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(view, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(view, R.id.descTv, "field 'descTv'", TextView.class);
    target.userNameTv = Utils.findRequiredViewAsType(view, R.id.userNameTv, "field 'userNameTv'", TextView.class);
    foundView = Utils.findRequiredView(view, R.id.backLayout, "method 'onClick'");
    backLayoutView = foundView;
    foundView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.imgLayout = null;
    target.circleLayout = null;
    target.contentLayout = null;
    target.qrIv = null;
    target.circleIv = null;
    target.avatarIv = null;
    target.timeTv = null;
    target.circleNameTv = null;
    target.nameTv = null;
    target.descTv = null;
    target.userNameTv = null;

    contentLayoutView.setOnClickListener(null);
    contentLayoutView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;

    // Dropping the reference means the binding no longer keeps the activity reachable.
    this.target = null;
  }
}
