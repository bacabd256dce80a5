/*
 * Connects ExpoForwardActivity's view fields to views found under a root view and routes clicks on
 * four views to its onClick. The constructor looks up each required view by id, casting it where a
 * typed field needs it, and gives each click target a DebouncingOnClickListener. unbind reverses
 * this: it nulls the fields, detaches the listeners and drops the target, and a second call throws
 * IllegalStateException.
 */
package com.draretix.cocospace.expo;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class ExpoForwardActivity_ViewBinding<T extends ExpoForwardActivity> implements Unbinder {
  protected T target;

  /**
   * The four click targets are kept so unbind can remove their listeners: closeIv,
   * chooseLableLayout, chooseEmojiLayout and chooseCircleLayout, in that order.
   */
  private View view2131296622;

  private View view2131296579;

  private View view2131296573;

  private View view2131296567;

  public ExpoForwardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type; the string
    // names the field in that error.
    target.selectedTaglayout = Utils.findRequiredViewAsType(source, R.id.selectedTaglayout, "field 'selectedTaglayout'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.emojiIv = Utils.findRequiredViewAsType(source, R.id.emojiIv, "field 'emojiIv'", ImageView.class);
    target.authorNameTv = Utils.findRequiredViewAsType(source, R.id.authorNameTv, "field 'authorNameTv'", TextView.class);
    target.emojiLayout = Utils.findRequiredViewAsType(source, R.id.emojiLayout, "field 'emojiLayout'", FrameLayout.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", EditText.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.circleNameTv = Utils.findRequiredViewAsType(source, R.id.circleNameTv, "field 'circleNameTv'", TextView.class);
    target.circleIv = Utils.findRequiredViewAsType(source, R.id.circleIv, "field 'circleIv'", ImageView.class);
    // closeIv is both a bound field and a click target, so it is found once, cast for the field
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.closeIv, "field 'closeIv' and method 'onClick'");
    target.closeIv = Utils.castView(view, R.id.closeIv, "field 'closeIv'", ImageView.class);
    view2131296622 = view;
    // The debouncing listener ignores rapid repeat clicks and passes the view to onClick, which
    // branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // circleLayout is a plain View field, so no cast is needed.
    target.circleLayout = Utils.findRequiredView(source, R.id.circleLayout, "field 'circleLayout'");
    // The chooser layouts have no field; they are bound only for their clicks.
    view = Utils.findRequiredView(source, R.id.chooseLableLayout, "method 'onClick'");
    view2131296579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseEmojiLayout, "method 'onClick'");
    view2131296573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseCircleLayout, "method 'onClick'");
    view2131296567 = view;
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
    // The target is cleared at the end of unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.selectedTaglayout = null;
    target.imageView = null;
    target.emojiIv = null;
    target.authorNameTv = null;
    target.emojiLayout = null;
    target.contentTv = null;
    target.contentEt = null;
    target.checkBox = null;
    target.circleNameTv = null;
    target.circleIv = null;
    target.closeIv = null;
    target.circleLayout = null;

    // Removing the listeners stops the views from holding the activity through their click
    // callbacks.
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131296579.setOnClickListener(null);
    view2131296579 = null;
    view2131296573.setOnClickListener(null);
    view2131296573 = null;
    view2131296567.setOnClickListener(null);
    view2131296567 = null;

    this.target = null;
  }
}
