/*
 * Connects PublishDynamic1Activity's fields to views in the given root. Clicks on the close icon
 * and the circle, label and emoji choosers all go to the activity's single onClick, which receives
 * the clicked view. Each clickable view is kept in its own field so that unbind can remove its
 * listener. unbind clears every field and listener and then the target, so a second call throws.
 */
package com.draretix.cocospace.expo.dynamic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class PublishDynamic1Activity_ViewBinding<T extends PublishDynamic1Activity> implements Unbinder {
  protected T target;

  /**
   * These four fields hold the clickable views only so unbind can detach their listeners; each is
   * set once in the constructor.
   */
  private View view2131296622;

  private View view2131296567;

  private View view2131296579;

  private View view2131296573;

  public PublishDynamic1Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", EditText.class);
    target.circleNameTv = Utils.findRequiredViewAsType(source, R.id.circleNameTv, "field 'circleNameTv'", TextView.class);
    target.circleIv = Utils.findRequiredViewAsType(source, R.id.circleIv, "field 'circleIv'", ImageView.class);
    // closeIv is both a field and a click source, so it is found untyped first, then cast, and the
    // same view gets the listener.
    view = Utils.findRequiredView(source, R.id.closeIv, "field 'closeIv' and method 'onClick'");
    target.closeIv = Utils.castView(view, R.id.closeIv, "field 'closeIv'", ImageView.class);
    view2131296622 = view;
    // DebouncingOnClickListener ignores a click that follows too closely on another, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.circleLayout = Utils.findRequiredView(source, R.id.circleLayout, "field 'circleLayout'");
    view = Utils.findRequiredView(source, R.id.chooseCircleLayout, "field 'chooseCircleLayout' and method 'onClick'");
    target.chooseCircleLayout = view;
    view2131296567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emojiIv = Utils.findRequiredViewAsType(source, R.id.emojiIv, "field 'emojiIv'", ImageView.class);
    target.emojiLayout = Utils.findRequiredViewAsType(source, R.id.emojiLayout, "field 'emojiLayout'", FrameLayout.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'countTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.chooseLableLayout, "field 'chooseLableLayout' and method 'onClick'");
    target.chooseLableLayout = view;
    view2131296579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    // chooseEmojiLayout has no activity field; it is bound only for its click, so unbind reaches
    // it solely through the stored view.
    view = Utils.findRequiredView(source, R.id.chooseEmojiLayout, "method 'onClick'");
    view2131296573 = view;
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
    target.circleNameTv = null;
    target.circleIv = null;
    target.closeIv = null;
    target.circleLayout = null;
    target.chooseCircleLayout = null;
    target.emojiIv = null;
    target.emojiLayout = null;
    target.countTv = null;
    target.recyclerView = null;
    target.chooseLableLayout = null;
    target.checkBox = null;

    // Listeners are removed before the references are dropped, because each click handler captures
    // target and would otherwise keep the activity reachable from its view.
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131296567.setOnClickListener(null);
    view2131296567 = null;
    view2131296579.setOnClickListener(null);
    view2131296579 = null;
    view2131296573.setOnClickListener(null);
    view2131296573 = null;

    this.target = null;
  }
}
