/*
 * Connects ArticleSettingActivity's bound fields to views in its layout and routes clicks on four
 * views to its onClick. The constructor looks up each required view by id and assigns it to the
 * target's field. For each click target it also keeps the view privately and sets a debouncing
 * listener. unbind reverses this by clearing the target's fields, removing the listeners and
 * dropping every reference.
 */
package com.draretix.cocospace.expo.article;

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

public class ArticleSettingActivity_ViewBinding<T extends ArticleSettingActivity> implements Unbinder {
  protected T target;

  /**
   * These four fields keep the clickable views so unbind can remove their listeners after the
   * target's own fields are cleared.
   */
  private View view2131296567;

  private View view2131296529;

  private View view2131296579;

  private View view2131296573;

  /**
   * The target and source must be ready before the constructor runs, because every field is
   * assigned and every listener attached here at once.
   */
  public ArticleSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type fails here with the given description, which names
    // the field involved.
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", EditText.class);
    target.circleNameTv = Utils.findRequiredViewAsType(source, R.id.circleNameTv, "field 'circleNameTv'", TextView.class);
    target.circleIv = Utils.findRequiredViewAsType(source, R.id.circleIv, "field 'circleIv'", ImageView.class);
    target.closeIv = Utils.findRequiredViewAsType(source, R.id.closeIv, "field 'closeIv'", ImageView.class);
    target.circleLayout = Utils.findRequiredView(source, R.id.circleLayout, "field 'circleLayout'");
    view = Utils.findRequiredView(source, R.id.chooseCircleLayout, "field 'chooseCircleLayout' and method 'onClick'");
    target.chooseCircleLayout = view;
    view2131296567 = view;
    // DebouncingOnClickListener drops a click that comes right after another one, and then
    // forwards the view to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.selectedTaglayout = Utils.findRequiredViewAsType(source, R.id.selectedTaglayout, "field 'selectedTaglayout'", LinearLayout.class);
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.coverIv, "field 'coverIv'", ImageView.class);
    target.emojiIv = Utils.findRequiredViewAsType(source, R.id.emojiIv, "field 'emojiIv'", ImageView.class);
    target.emojiLayout = Utils.findRequiredViewAsType(source, R.id.emojiLayout, "field 'emojiLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.changeCoverLayout, "field 'changeCoverLayout' and method 'onClick'");
    target.changeCoverLayout = view;
    view2131296529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tipTv1 = Utils.findRequiredViewAsType(source, R.id.tipTv1, "field 'tipTv1'", TextView.class);
    target.tipTv2 = Utils.findRequiredViewAsType(source, R.id.tipTv2, "field 'tipTv2'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    // chooseLableLayout and chooseEmojiLayout have no activity field; they are looked up only to
    // attach click handling.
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
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentEt = null;
    target.circleNameTv = null;
    target.circleIv = null;
    target.closeIv = null;
    target.circleLayout = null;
    target.chooseCircleLayout = null;
    target.selectedTaglayout = null;
    target.coverIv = null;
    target.emojiIv = null;
    target.emojiLayout = null;
    target.changeCoverLayout = null;
    target.tipTv1 = null;
    target.tipTv2 = null;
    target.checkBox = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the activity.
    view2131296567.setOnClickListener(null);
    view2131296567 = null;
    view2131296529.setOnClickListener(null);
    view2131296529 = null;
    view2131296579.setOnClickListener(null);
    view2131296579 = null;
    view2131296573.setOnClickListener(null);
    view2131296573 = null;

    this.target = null;
  }
}
