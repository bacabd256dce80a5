/*
 * Wires the three action layouts of EnterpriseManagerActivity to its onClick and later detaches
 * them. The constructor looks up each required view by id in the source view, keeps it in a field
 * and installs a debouncing listener that forwards the click. unbind clears those listeners and
 * references, and may run only once per binding.
 */
package com.draretix.cocospace.enterprise.manage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class EnterpriseManagerActivity_ViewBinding<T extends EnterpriseManagerActivity> implements Unbinder {
  protected T target;

  private View dissolveEnterpriseLayoutView;

  private View setChildManagerLayoutView;

  private View transferManagerlayoutView;

  public EnterpriseManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so the layout must contain all
    // three views.
    view = Utils.findRequiredView(source, R.id.dissolveEnterpriseLayout, "method 'onClick'");
    dissolveEnterpriseLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setChildManagerLayout, "method 'onClick'");
    setChildManagerLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.transferManagerlayout, "method 'onClick'");
    transferManagerlayoutView = view;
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
    // A second unbind call fails this check, because target is set to null at the end of the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    dissolveEnterpriseLayoutView.setOnClickListener(null);
    dissolveEnterpriseLayoutView = null;
    setChildManagerLayoutView.setOnClickListener(null);
    setChildManagerLayoutView = null;
    transferManagerlayoutView.setOnClickListener(null);
    transferManagerlayoutView = null;

    this.target = null;
  }
}
