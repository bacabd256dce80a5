/*
 * Connects AddValueActivity's five view fields and five clickable views to the inflated layout,
 * and undoes this in unbind. Each required lookup fails if the id is missing or the view has the
 * wrong type. Every click goes through a debouncing listener to the activity's single onClick,
 * which tells the views apart by id. The clickable views are kept in fields so that unbind can
 * remove their listeners.
 */
package com.draretix.cocospace.expo.value;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class AddValueActivity_ViewBinding<T extends AddValueActivity> implements Unbinder {
  /**
   * Cleared by unbind. A null target marks the binding as already released.
   */
  protected T target;

  private View sureBtn;

  private View describeLayout;

  private View descLayout;

  private View mainImgLayout;

  private View chooseTypeLayout;

  public AddValueActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", EditText.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'typeTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.descTv, "field 'descTv'", TextView.class);
    target.mainImgTv = Utils.findRequiredViewAsType(source, R.id.mainImgTv, "field 'mainImgTv'", TextView.class);
    target.describeTv = Utils.findRequiredViewAsType(source, R.id.describeTv, "field 'describeTv'", TextView.class);
    View view;
    // The local view variable is reused for each clickable view, and each view is stored in its
    // own field before its listener is set.
    view = Utils.findRequiredView(source, R.id.sureBtn, "method 'onClick'");
    sureBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.describeLayout, "method 'onClick'");
    describeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.descLayout, "method 'onClick'");
    descLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mainImgLayout, "method 'onClick'");
    mainImgLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseTypeLayout, "method 'onClick'");
    chooseTypeLayout = view;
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
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameEt = null;
    target.typeTv = null;
    target.descTv = null;
    target.mainImgTv = null;
    target.describeTv = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // listeners that capture target.
    sureBtn.setOnClickListener(null);
    sureBtn = null;
    describeLayout.setOnClickListener(null);
    describeLayout = null;
    descLayout.setOnClickListener(null);
    descLayout = null;
    mainImgLayout.setOnClickListener(null);
    mainImgLayout = null;
    chooseTypeLayout.setOnClickListener(null);
    chooseTypeLayout = null;

    // Clearing target last makes any later unbind call fail the null check above.
    this.target = null;
  }
}
