/*
 * Binds a NoteDetailActivity's views and click handlers by using ButterKnife's Utils helpers. The
 * constructor finds each required view under source, casts it to the field's type and stores it on
 * target. It also attaches a debounced click listener to five views, and each listener forwards to
 * target.onClick. Those five views are also kept in private fields so that unbind can remove their
 * listeners. unbind must follow construction: it nulls the target's view fields, detaches the
 * listeners, then drops target, so a second call throws.
 */
package com.draretix.cocospace.notes;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.draretix.cocospace.view.ReplyView;

public class NoteDetailActivity_ViewBinding<T extends NoteDetailActivity> implements Unbinder {
  /**
   * Stays set until unbind runs; a null value here means the bindings were already cleared.
   */
  protected T target;

  /**
   * Holds the view that got a click listener so unbind can detach it later; the other four view
   * fields below serve the same purpose.
   */
  private View view2131297211;

  private View view2131297449;

  private View view2131297343;

  private View view2131297262;

  private View view2131296707;

  public NoteDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error that includes the quoted description when source has no
    // view with this id, so a layout missing any of these ids breaks binding at construction time.
    view = Utils.findRequiredView(source, R.id.praiseCountTv1, "field 'praiseCountTv1'");
    // castView checks that the found view is a TextView and fails with the same description if it
    // is not.
    target.praiseCountTv1 = Utils.castView(view, R.id.praiseCountTv1, "field 'praiseCountTv1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.praiseIv1, "field 'praiseIv1'");
    target.praiseIv1 = Utils.castView(view, R.id.praiseIv1, "field 'praiseIv1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.titleTv, "field 'titleTv'");
    target.titleTv = Utils.castView(view, R.id.titleTv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.webview, "field 'mWebview'");
    target.mWebview = Utils.castView(view, R.id.webview, "field 'mWebview'", WebView.class);
    // This view is used both as a field and as a click target, so the description names both, and
    // it is stored twice: in the field and in view2131297211.
    view = Utils.findRequiredView(source, R.id.orginalReadCountTv, "field 'orginalReadCountTv' and method 'onClick'");
    target.orginalReadCountTv = Utils.castView(view, R.id.orginalReadCountTv, "field 'orginalReadCountTv'", TextView.class);
    view2131297211 = view;
    // The debouncing listener suppresses rapid repeated clicks. All five listeners call the same
    // target.onClick(v), so the clicked view passed in is the only thing that tells their sources
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gxLayout, "field 'gxLayout'");
    // gxLayout is typed as a plain View, so no cast is needed.
    target.gxLayout = view;
    view = Utils.findRequiredView(source, R.id.shareCountTv, "field 'shareCountTv'");
    target.shareCountTv = Utils.castView(view, R.id.shareCountTv, "field 'shareCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.avatarIv1, "field 'avatarIv1'");
    target.avatarIv1 = Utils.castView(view, R.id.avatarIv1, "field 'avatarIv1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.avatarIv2, "field 'avatarIv2'");
    target.avatarIv2 = Utils.castView(view, R.id.avatarIv2, "field 'avatarIv2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.avatarIv3, "field 'avatarIv3'");
    target.avatarIv3 = Utils.castView(view, R.id.avatarIv3, "field 'avatarIv3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.replay_bottom_layout, "field 'replay_bottom_layout'");
    target.replay_bottom_layout = view;
    view = Utils.findRequiredView(source, R.id.emoji_panel_view, "field 'emoji_panel_view'");
    target.emoji_panel_view = Utils.castView(view, R.id.emoji_panel_view, "field 'emoji_panel_view'", ReplyView.class);
    view = Utils.findRequiredView(source, R.id.fragmentLayout, "field 'fragmentLayout'");
    target.fragmentLayout = Utils.castView(view, R.id.fragmentLayout, "field 'fragmentLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.topView, "field 'topView'");
    target.topView = Utils.castView(view, R.id.topView, "field 'topView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.shareLayout, "field 'shareLayout' and method 'onClick'");
    target.shareLayout = view;
    view2131297449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = Utils.castView(view, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // replayTv has no field on the target; it is looked up only to attach the listener and is
    // remembered in view2131297343 for unbind.
    view = Utils.findRequiredView(source, R.id.replayTv, "method 'onClick'");
    view2131297343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.praiseLayout, "method 'onClick'");
    view2131297262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.detailTv, "method 'onClick'");
    view2131296707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is checked so that the null test and the field clearing below act on the same
    // reference.
    T target = this.target;
    // Calling unbind a second time lands here, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared, so the target no longer holds these views
    // after unbinding.
    target.praiseCountTv1 = null;
    target.praiseIv1 = null;
    target.titleTv = null;
    target.mWebview = null;
    target.orginalReadCountTv = null;
    target.gxLayout = null;
    target.shareCountTv = null;
    target.avatarIv1 = null;
    target.avatarIv2 = null;
    target.avatarIv3 = null;
    target.replay_bottom_layout = null;
    target.emoji_panel_view = null;
    target.fragmentLayout = null;
    target.topView = null;
    target.shareLayout = null;
    target.scrollView = null;

    // Listeners are removed before the references are dropped, so these views stop calling onClick
    // on a target that is being torn down.
    view2131297211.setOnClickListener(null);
    view2131297211 = null;
    view2131297449.setOnClickListener(null);
    view2131297449 = null;
    view2131297343.setOnClickListener(null);
    view2131297343 = null;
    view2131297262.setOnClickListener(null);
    view2131297262 = null;
    view2131296707.setOnClickListener(null);
    view2131296707 = null;

    // Cleared last; the null check above relies on this value.
    this.target = null;
  }
}
