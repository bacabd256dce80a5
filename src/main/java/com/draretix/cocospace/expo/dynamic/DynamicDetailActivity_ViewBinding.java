/*
 * Binds the detail activity's views and click handlers. The constructor looks up each required
 * view in the source layout and assigns it to the target's fields. It also routes taps on eight
 * views to the single target.onClick through debouncing listeners. unbind reverses all of this by
 * nulling the fields, detaching the listeners and clearing target, so it may run only once after
 * construction and a second call throws.
 */
package com.draretix.cocospace.expo.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.draretix.cocospace.view.ReplyView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.shuyu.textutillib.RichTextView;

/**
 * Generic over T, so any DynamicDetailActivity subclass can be passed as the target. The binding
 * holds that target until unbind clears it.
 */
public class DynamicDetailActivity_ViewBinding<T extends DynamicDetailActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind. A null here is what makes a second
   * unbind throw.
   */
  protected T target;

  /**
   * Each of these numbered fields keeps one clickable view found in the constructor, so unbind can
   * later remove its listener. For example, avatarIv's view is stored in view2131296446.
   */
  private View view2131296996;

  private View view2131296482;

  private View view2131296446;

  private View view2131297449;

  private View view2131297262;

  private View view2131296629;

  private View view2131297342;

  private View view2131297343;

  @UiThread
  public DynamicDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that both needs a listener and must be remembered for unbind.
    View view;
    target.noNetWorkLayout = Utils.findRequiredView(source, R.id.noNetWorkLayout, "field 'noNetWorkLayout'");
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbarLayout, "field 'appbarLayout'", AppBarLayout.class);
    target.imgLayout = Utils.findRequiredViewAsType(source, R.id.imgLayout, "field 'imgLayout'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
    target.praiseIv1 = Utils.findRequiredViewAsType(source, R.id.praiseIv1, "field 'praiseIv1'", ImageView.class);
    // Found untyped first and then cast, because the same view also gets a click listener and is
    // kept in a numbered field.
    view = Utils.findRequiredView(source, R.id.avatarIv, "field 'avatarIv' and method 'onClick'");
    target.avatarIv = Utils.castView(view, R.id.avatarIv, "field 'avatarIv'", RoundedImageView.class);
    view2131296446 = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after one already being
    // handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same target.onClick, which has to tell the sources apart by the
        // view it receives.
        target.onClick(p0);
      }
    });
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.readCountTv = Utils.findRequiredViewAsType(source, R.id.readCountTv, "field 'readCountTv'", TextView.class);
    target.readCountLayout = Utils.findRequiredView(source, R.id.readCountLayout, "field 'readCountLayout'");
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.followBtn = Utils.findRequiredViewAsType(source, R.id.followBtn, "field 'followBtn'", Button.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", RichTextView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", LinearLayout.class);
    target.forwardLayout = Utils.findRequiredViewAsType(source, R.id.forwardLayout, "field 'forwardLayout'", LinearLayout.class);
    target.praiseCountTv1 = Utils.findRequiredViewAsType(source, R.id.praiseCountTv1, "field 'praiseCountTv1'", TextView.class);
    target.emoji_panel_view = Utils.findRequiredViewAsType(source, R.id.emoji_panel_view, "field 'emoji_panel_view'", ReplyView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", CoordinatorLayout.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.descTv, "field 'descTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.joinBtn, "field 'joinBtn' and method 'onClick'");
    target.joinBtn = Utils.castView(view, R.id.joinBtn, "field 'joinBtn'", Button.class);
    view2131296996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.publishAvatarIv = Utils.findRequiredViewAsType(source, R.id.publishAvatarIv, "field 'publishAvatarIv'", RoundedImageView.class);
    target.publishNameTv = Utils.findRequiredViewAsType(source, R.id.publishNameTv, "field 'publishNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bottomPublishLayout, "field 'bottomPublishLayout' and method 'onClick'");
    // Kept as a plain View, so it is assigned without a cast.
    target.bottomPublishLayout = view;
    view2131296482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.collectionIv = Utils.findRequiredViewAsType(source, R.id.collectionIv, "field 'collectionIv'", ImageView.class);
    target.collectionCountTv = Utils.findRequiredViewAsType(source, R.id.collectionCountTv, "field 'collectionCountTv'", TextView.class);
    target.replyCountTv1 = Utils.findRequiredViewAsType(source, R.id.replyCountTv1, "field 'replyCountTv1'", TextView.class);
    target.replay_bottom_layout = Utils.findRequiredView(source, R.id.replay_bottom_layout, "field 'replay_bottom_layout'");
    // These views only take clicks and have no field on the target. The numbered fields are the
    // only references kept for unbind.
    view = Utils.findRequiredView(source, R.id.replayLayout, "method 'onClick'");
    view2131297342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.replayTv, "method 'onClick'");
    view2131297343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareLayout, "method 'onClick'");
    view2131297449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.praiseLayout, "method 'onClick'");
    view2131297262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collectionLayout, "method 'onClick'");
    view2131296629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or a call after target was cleared, stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the activity's references to this layout's views.
    target.noNetWorkLayout = null;
    target.appbarLayout = null;
    target.imgLayout = null;
    target.bottomLayout = null;
    target.praiseIv1 = null;
    target.avatarIv = null;
    target.nameTv = null;
    target.readCountTv = null;
    target.readCountLayout = null;
    target.timeTv = null;
    target.followBtn = null;
    target.contentTv = null;
    target.tagLayout = null;
    target.forwardLayout = null;
    target.praiseCountTv1 = null;
    target.emoji_panel_view = null;
    target.scrollview = null;
    target.descTv = null;
    target.joinBtn = null;
    target.publishAvatarIv = null;
    target.publishNameTv = null;
    target.bottomPublishLayout = null;
    target.collectionIv = null;
    target.collectionCountTv = null;
    target.replyCountTv1 = null;
    target.replay_bottom_layout = null;

    // Each listener is removed before its field is nulled, because the view is only reachable
    // through that field. Without this, each view would keep a listener that captures target.
    view2131296446.setOnClickListener(null);
    view2131296446 = null;
    view2131296996.setOnClickListener(null);
    view2131296996 = null;
    view2131296482.setOnClickListener(null);
    view2131296482 = null;
    view2131297342.setOnClickListener(null);
    view2131297342 = null;
    view2131297343.setOnClickListener(null);
    view2131297343 = null;
    view2131297449.setOnClickListener(null);
    view2131297449 = null;
    view2131297262.setOnClickListener(null);
    view2131297262 = null;
    view2131296629.setOnClickListener(null);
    view2131296629 = null;

    // Clearing target marks the binding as spent for the check at the top.
    this.target = null;
  }
}
