/*
 * Connects PublishArticleActivity's layout to its fields and click handlers. The constructor looks
 * up the WebView, title EditText and toolbar container by id and assigns them to the target, then
 * gives eight toolbar buttons a DebouncingOnClickListener, each forwarding to one onClick method.
 * Each of those views is kept in its own field so unbind can detach its listener later. unbind
 * clears the target's three views and every listener, then drops the target; a second call throws.
 */
package com.draretix.cocospace.expo.article;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class PublishArticleActivity_ViewBinding<T extends PublishArticleActivity> implements Unbinder {
  protected T target;

  private View view2131296980;

  private View view2131296976;

  private View view2131296979;

  private View view2131296978;

  private View view2131296975;

  private View view2131296973;

  private View view2131296974;

  private View view2131296977;

  public PublishArticleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description when the id is missing or the view
    // has another type, so the layout must contain all three.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_container, "field 'mWebView'", WebView.class);
    target.titleEt = Utils.findRequiredViewAsType(source, R.id.titleEt, "field 'titleEt'", EditText.class);
    target.llActionBarContainer = Utils.findRequiredViewAsType(source, R.id.ll_action_bar_container, "field 'llActionBarContainer'", LinearLayout.class);
    // The same local is reused for each button; the field assignment that follows keeps a
    // reference for unbind.
    view = Utils.findRequiredView(source, R.id.iv_action_undo, "method 'onClickUndo'");
    view2131296980 = view;
    // The debouncing listener treats clicks in quick succession as one, so a rapid double tap
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUndo();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_redo, "method 'onClickRedo'");
    view2131296976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRedo();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_txt_color, "method 'onClickTextColor'");
    view2131296979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTextColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_txt_bg_color, "method 'onClickHighlight'");
    view2131296978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHighlight();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_line_height, "method 'onClickLineHeight'");
    view2131296975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLineHeight();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_insert_image, "method 'onClickInsertImage'");
    view2131296973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInsertImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_insert_link, "method 'onClickInsertLink'");
    view2131296974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInsertLink();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_table, "method 'onClickInsertTable'");
    view2131296977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInsertTable();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here before touching the
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The target's view fields are nulled, so later access in the activity sees null rather than a
    // released view.
    target.mWebView = null;
    target.titleEt = null;
    target.llActionBarContainer = null;

    // Each listener is removed before its field is cleared, so the views no longer hold a
    // reference back to the target.
    view2131296980.setOnClickListener(null);
    view2131296980 = null;
    view2131296976.setOnClickListener(null);
    view2131296976 = null;
    view2131296979.setOnClickListener(null);
    view2131296979 = null;
    view2131296978.setOnClickListener(null);
    view2131296978 = null;
    view2131296975.setOnClickListener(null);
    view2131296975 = null;
    view2131296973.setOnClickListener(null);
    view2131296973 = null;
    view2131296974.setOnClickListener(null);
    view2131296974 = null;
    view2131296977.setOnClickListener(null);
    view2131296977 = null;

    // Clearing target last is what the null check above relies on to detect a repeated unbind.
    this.target = null;
  }
}
