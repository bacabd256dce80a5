/*
 * Binds CircleDetailActivity's title-bar views with Butter Knife. The constructor finds each view
 * in source, fails on a missing one through findRequiredView, and stores it in the target's
 * package-visible field. Five of the views also get a DebouncingOnClickListener that forwards to
 * target.onClick. Those five views are kept in this object's own fields so unbind can detach their
 * listeners after clearing the target's fields. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.draretix.cocospace.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class CircleDetailActivity_ViewBinding<T extends CircleDetailActivity> implements Unbinder {
  protected T target;

  private View backIvView;

  private View moreIvView;

  private View punchIvView;

  private View publishTvView;

  private View publishIvView;

  /**
   * Every lookup must run before the activity uses these fields. The error strings name the field
   * and method, so a failed lookup reports which binding broke.
   */
  public CircleDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.topView = Utils.findRequiredView(source, R.id.topView, "field 'topView'");
    View view;
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // Butter Knife's debouncing listener ignores a click that arrives while an earlier click is
    // still being handled, so a quick double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moreIv, "field 'moreIv' and method 'onClick'");
    target.moreIv = Utils.castView(view, R.id.moreIv, "field 'moreIv'", ImageView.class);
    moreIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.punchIv, "field 'punchIv' and method 'onClick'");
    target.punchIv = Utils.castView(view, R.id.punchIv, "field 'punchIv'", ImageView.class);
    punchIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleAvatarIv = Utils.findRequiredViewAsType(source, R.id.titleAvatarIv, "field 'titleAvatarIv'", ImageView.class);
    target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.titleNameTv, "field 'titleNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.publishTv, "field 'publishTv' and method 'onClick'");
    target.publishTv = Utils.castView(view, R.id.publishTv, "field 'publishTv'", TextView.class);
    publishTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publishIv, "field 'publishIv' and method 'onClick'");
    target.publishIv = Utils.castView(view, R.id.publishIv, "field 'publishIv'", ImageView.class);
    publishIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the target's fields first, then removes and drops each click listener, and finally the
   * target reference. A nulled target marks the binding as already cleared.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topView = null;
    target.backIv = null;
    target.moreIv = null;
    target.punchIv = null;
    target.titleAvatarIv = null;
    target.titleNameTv = null;
    target.publishTv = null;
    target.publishIv = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
    moreIvView.setOnClickListener(null);
    moreIvView = null;
    punchIvView.setOnClickListener(null);
    punchIvView = null;
    publishTvView.setOnClickListener(null);
    publishTvView = null;
    publishIvView.setOnClickListener(null);
    publishIvView = null;

    this.target = null;
  }
}
