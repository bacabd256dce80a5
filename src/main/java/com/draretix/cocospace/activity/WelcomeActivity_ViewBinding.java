/*
 * Binds WelcomeActivity's views by id from the source view, fills its four view fields, and sends
 * clicks on bannerIv and skipTv to target.onClick. unbind undoes all of this by clearing the
 * fields, detaching both listeners and dropping the target.
 */
package com.draretix.cocospace.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View bannerIvView;

  private View skipTvView;

  public WelcomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.bannerLayout = Utils.findRequiredView(source, R.id.bannerLayout, "field 'bannerLayout'");
    View view;
    // findRequiredView throws if the id is absent, and the message names the field and method.
    view = Utils.findRequiredView(source, R.id.bannerIv, "field 'bannerIv' and method 'onClick'");
    target.bannerIv = Utils.castView(view, R.id.bannerIv, "field 'bannerIv'", ImageView.class);
    bannerIvView = view;
    // The debouncing listener ignores rapid repeat taps, which helps keep one tap from starting
    // two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.topIv = Utils.findRequiredViewAsType(source, R.id.topIv, "field 'topIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.skipTv, "field 'skipTv' and method 'onClick'");
    target.skipTv = Utils.castView(view, R.id.skipTv, "field 'skipTv'", TextView.class);
    skipTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bannerLayout = null;
    target.bannerIv = null;
    target.topIv = null;
    target.skipTv = null;

    bannerIvView.setOnClickListener(null);
    bannerIvView = null;
    skipTvView.setOnClickListener(null);
    skipTvView = null;

    this.target = null;
  }
}
