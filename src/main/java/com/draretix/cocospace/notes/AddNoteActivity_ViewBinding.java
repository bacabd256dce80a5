/*
 * Binds AddNoteActivity's views through ButterKnife. The constructor fills four view fields of the
 * activity and puts a debounced click listener on nine views; every handler except one calls an
 * argument-free method on the activity. `unbind` reverses all of it exactly once. It clears the
 * activity's fields, detaches each listener and drops the target, and a second call throws.
 */
package com.draretix.cocospace.notes;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.draretix.cocospace.widget.flowtaglayout.TagFlowLayout;

public class AddNoteActivity_ViewBinding<T extends AddNoteActivity> implements Unbinder {
  /**
   * Non-null from construction until `unbind`; `unbind` uses null here to detect a second call.
   */
  protected T target;

  /**
   * Each clicked view is kept so `unbind` can remove its listener later.
   */
  private View addLableLayoutView;

  private View ivActionUndoView;

  private View ivActionRedoView;

  private View ivActionTxtColorView;

  private View ivActionBgColorView;

  private View ivActionLineHeightView;

  private View ivInsertTableView;

  private View ivInsertImgView;

  private View ivInsertLinkView;

  public AddNoteActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // `findRequiredViewAsType` throws, naming the field in the given text, when the layout lacks
    // the id or the view has another type.
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", TagFlowLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.titleEt = Utils.findRequiredViewAsType(source, R.id.title_et, "field 'titleEt'", EditText.class);
    target.llActionBarContainer = Utils.findRequiredViewAsType(source, R.id.llActionBarContainer, "field 'llActionBarContainer'", LinearLayout.class);
    // The label area is the only binding whose handler receives the clicked view.
    view = Utils.findRequiredView(source, R.id.addLableLayout, "method 'onClick'");
    addLableLayoutView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has run the
    // re-enable posted by the previous click, so a double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_undo, "method 'onClickUndo'");
    ivActionUndoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUndo();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_redo, "method 'onClickRedo'");
    ivActionRedoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRedo();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_txt_color, "method 'onClickTextColor'");
    ivActionTxtColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTextColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_bg_color, "method 'onClickHighlight'");
    ivActionBgColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHighlight();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_line_height, "method 'onClickLineHeight'");
    ivActionLineHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLineHeight();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_insert_table, "method 'onClickInsertTable'");
    ivInsertTableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInsertTable();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_insert_img, "method 'onClickInsertImage'");
    ivInsertImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInsertImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_insert_link, "method 'onClickInsertLink'");
    ivInsertLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInsertLink();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second `unbind` fails loudly instead of acting on views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flowLayout = null;
    target.mWebView = null;
    target.titleEt = null;
    target.llActionBarContainer = null;

    // Listeners are removed before the references are dropped, so the views stop calling back into
    // the activity.
    addLableLayoutView.setOnClickListener(null);
    addLableLayoutView = null;
    ivActionUndoView.setOnClickListener(null);
    ivActionUndoView = null;
    ivActionRedoView.setOnClickListener(null);
    ivActionRedoView = null;
    ivActionTxtColorView.setOnClickListener(null);
    ivActionTxtColorView = null;
    ivActionBgColorView.setOnClickListener(null);
    ivActionBgColorView = null;
    ivActionLineHeightView.setOnClickListener(null);
    ivActionLineHeightView = null;
    ivInsertTableView.setOnClickListener(null);
    ivInsertTableView = null;
    ivInsertImgView.setOnClickListener(null);
    ivInsertImgView = null;
    ivInsertLinkView.setOnClickListener(null);
    ivInsertLinkView = null;

    // Cleared last, so any later `unbind` hits the check at the top.
    this.target = null;
  }
}
