/*
 * Connects the views of a NoteImgDetailActivity layout to the activity's fields and sends clicks
 * on five views to its single onClick method. The constructor looks up each view under the given
 * source root, stores it on the target and, for clickable views, also keeps it in a private field.
 * unbind later nulls the target's fields and removes those click listeners. The constructor must
 * run before unbind, and unbind may run only once: a second call finds target null and throws.
 */
package com.draretix.cocospace.notes;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.draretix.cocospace.view.ReplyView;
import com.shuyu.textutillib.RichTextView;

public class NoteImgDetailActivity_ViewBinding<T extends NoteImgDetailActivity> implements Unbinder {
  /**
   * The bound activity; it stays set until unbind, and null afterwards means the bindings are
   * already cleared.
   */
  protected T target;

  /**
   * The orginalReadCountTv view, kept so unbind can remove its click listener.
   */
  private View view2131297211;

  /**
   * The shareLayout view, kept for listener removal in unbind.
   */
  private View view2131297449;

  /**
   * The replayTv view; it has no field on the target, so this is its only reference here.
   */
  private View view2131297343;

  /**
   * The praiseLayout view, bound only for its click handler.
   */
  private View view2131297262;

  /**
   * The detailTv view, bound only for its click handler.
   */
  private View view2131296707;

  /**
   * Each findRequired call throws if the id is missing from source or the view has the wrong type,
   * with the quoted text naming the field in the message, so the layout must contain every id
   * listed here.
   */
  public NoteImgDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.praiseCountTv1 = Utils.findRequiredViewAsType(source, R.id.praiseCountTv1, "field 'praiseCountTv1'", TextView.class);
    target.praiseIv1 = Utils.findRequiredViewAsType(source, R.id.praiseIv1, "field 'praiseIv1'", ImageView.class);
    target.gxLayout = Utils.findRequiredView(source, R.id.gxLayout, "field 'gxLayout'");
    target.shareCountTv = Utils.findRequiredViewAsType(source, R.id.shareCountTv, "field 'shareCountTv'", TextView.class);
    target.avatarIv1 = Utils.findRequiredViewAsType(source, R.id.avatarIv1, "field 'avatarIv1'", ImageView.class);
    target.avatarIv2 = Utils.findRequiredViewAsType(source, R.id.avatarIv2, "field 'avatarIv2'", ImageView.class);
    target.avatarIv3 = Utils.findRequiredViewAsType(source, R.id.avatarIv3, "field 'avatarIv3'", ImageView.class);
    // The view is looked up once and then cast, so the same object backs both the field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.orginalReadCountTv, "field 'orginalReadCountTv' and method 'onClick'");
    target.orginalReadCountTv = Utils.castView(view, R.id.orginalReadCountTv, "field 'orginalReadCountTv'", TextView.class);
    view2131297211 = view;
    // Every listener here forwards to target.onClick, which must tell the five views apart by
    // their ids; the debouncing base class guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.replay_bottom_layout = Utils.findRequiredView(source, R.id.replay_bottom_layout, "field 'replay_bottom_layout'");
    target.emoji_panel_view = Utils.findRequiredViewAsType(source, R.id.emoji_panel_view, "field 'emoji_panel_view'", ReplyView.class);
    // The field name differs from the layout id: richTextView is bound to contentTv.
    target.richTextView = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'richTextView'", RichTextView.class);
    target.imgLayout = Utils.findRequiredViewAsType(source, R.id.imgLayout, "field 'imgLayout'", LinearLayout.class);
    target.fragmentLayout = Utils.findRequiredViewAsType(source, R.id.fragmentLayout, "field 'fragmentLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.shareLayout, "field 'shareLayout' and method 'onClick'");
    target.shareLayout = view;
    view2131297449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", LinearLayout.class);
    // replayTv, praiseLayout and detailTv get click handlers but no target field.
    view = Utils.findRequiredView(source, R.id.replayTv, "method 'onClick'");
    view2131297343 = view;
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
    view = Utils.findRequiredView(source, R.id.detailTv, "method 'onClick'");
    view2131296707 = view;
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
    // A guard against a second unbind or an unbind after the target has been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.praiseCountTv1 = null;
    target.praiseIv1 = null;
    target.gxLayout = null;
    target.shareCountTv = null;
    target.avatarIv1 = null;
    target.avatarIv2 = null;
    target.avatarIv3 = null;
    target.orginalReadCountTv = null;
    target.replay_bottom_layout = null;
    target.emoji_panel_view = null;
    target.richTextView = null;
    target.imgLayout = null;
    target.fragmentLayout = null;
    target.shareLayout = null;
    target.topView = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views no
    // longer keep the activity reachable.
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

    this.target = null;
  }
}
