/*
 * Connects SearchActivity's annotated fields to views in its layout and routes taps on six views
 * to its onClick. The constructor looks up each view, fills the three fields, and attaches a
 * DebouncingOnClickListener that forwards to target.onClick. Each clickable view is kept in a
 * field so that unbind can detach its listener later. unbind may run only once: it clears the
 * fields, the listeners and the target, and a second call throws.
 */
package com.draretix.cocospace.search.alltype;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.draretix.cocospace.widget.flowtaglayout.TagFlowLayout;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these view fields holds one clickable view. It is kept only so unbind can remove that
   * view's listener and drop the reference.
   */
  private View view2131296618;

  private View view2131296510;

  private View view2131297385;

  private View view2131297393;

  private View view2131297386;

  private View view2131297388;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the layout lacks the id. A layout that drops one of these
    // views therefore fails here, as soon as binding runs.
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clearIv, "field 'clearIv' and method 'onClick'");
    target.clearIv = Utils.castView(view, R.id.clearIv, "field 'clearIv'", ImageView.class);
    view2131296618 = view;
    // The debouncing wrapper ignores a repeat tap that comes too soon after one has been handled.
    // Only then does it forward to onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tagHistoryFlow = Utils.findRequiredViewAsType(source, R.id.tag_history_flow, "field 'tagHistoryFlow'", TagFlowLayout.class);
    // cancelTv and the four category rows are bound for clicks only. The activity keeps no field
    // for any of them.
    view = Utils.findRequiredView(source, R.id.cancelTv, "method 'onClick'");
    view2131296510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchCircleLayout, "method 'onClick'");
    view2131297385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchUserLayout, "method 'onClick'");
    view2131297393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchEnterpariseLayout, "method 'onClick'");
    view2131297386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchExpoLayout, "method 'onClick'");
    view2131297388 = view;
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
    // target serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchEt = null;
    target.clearIv = null;
    target.tagHistoryFlow = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    view2131296618.setOnClickListener(null);
    view2131296618 = null;
    view2131296510.setOnClickListener(null);
    view2131296510 = null;
    view2131297385.setOnClickListener(null);
    view2131297385 = null;
    view2131297393.setOnClickListener(null);
    view2131297393 = null;
    view2131297386.setOnClickListener(null);
    view2131297386 = null;
    view2131297388.setOnClickListener(null);
    view2131297388 = null;

    this.target = null;
  }
}
