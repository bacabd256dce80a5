/*
 * Connects the activity's six annotated view fields to views found in the inflated layout, and
 * routes clicks on the type row, the tag button and the image button to target.onClick. The
 * constructor must run after the layout is set. unbind reverses every step, and calling it twice
 * throws.
 */
package com.draretix.cocospace.expo.demand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

/**
 * T lets one binding class serve PublishDemandActivity and any subclass of it.
 */
public class PublishDemandActivity_ViewBinding<T extends PublishDemandActivity> implements Unbinder {
  protected T target;

  /**
   * The three click views are kept so unbind can detach their listeners.
   */
  private View view2131296588;

  private View view2131296586;

  private View view2131296576;

  @UiThread
  public PublishDemandActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing view in the layout makes Butter Knife throw at once, and the string passed in
    // names the field or method in the error.
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.selectedTaglayout = Utils.findRequiredViewAsType(source, R.id.selectedTaglayout, "field 'selectedTaglayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", EditText.class);
    target.sizeTv = Utils.findRequiredViewAsType(source, R.id.sizeTv, "field 'sizeTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'typeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chooseTypeLayout, "method 'onClick'");
    view2131296588 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // dispatched, which keeps a double tap from opening a picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseTagIv, "method 'onClick'");
    view2131296586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseImgIv, "method 'onClick'");
    view2131296576 = view;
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
    // A null target means unbind has already run, so a second call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewLine = null;
    target.selectedTaglayout = null;
    target.recyclerView = null;
    target.contentEt = null;
    target.sizeTv = null;
    target.typeTv = null;

    // Listeners are cleared before the references are dropped, so the views no longer point back
    // to the activity through the click callbacks.
    view2131296588.setOnClickListener(null);
    view2131296588 = null;
    view2131296586.setOnClickListener(null);
    view2131296586 = null;
    view2131296576.setOnClickListener(null);
    view2131296576 = null;

    this.target = null;
  }
}
