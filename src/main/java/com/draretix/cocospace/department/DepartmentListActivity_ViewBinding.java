/*
 * Binds DepartmentListActivity's view fields to the views of a layout and sends clicks from four
 * of them to its onClick. The constructor looks each view up by id in source and casts it where
 * the field has a specific type. It keeps each clickable view in a field of its own. unbind nulls
 * the activity's fields, detaches those listeners and clears target, so a second unbind throws.
 */
package com.draretix.cocospace.department;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class DepartmentListActivity_ViewBinding<T extends DepartmentListActivity> implements Unbinder {
  /**
   * Activity being bound; unbind clears it, and its null value is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Each of these four fields holds one clickable view so unbind can remove its listener.
   */
  private View view2131296380;

  private View view2131296732;

  private View view2131296365;

  private View view2131297390;

  public DepartmentListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the view to exist under source. The quoted text names the field or
    // method in the error raised when it does not.
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    target.noUserTv = Utils.findRequiredViewAsType(source, R.id.noUserTv, "field 'noUserTv'", TextView.class);
    target.noDepartTv = Utils.findRequiredViewAsType(source, R.id.noDepartTv, "field 'noDepartTv'", TextView.class);
    target.departLayout = Utils.findRequiredViewAsType(source, R.id.departLayout, "field 'departLayout'", LinearLayout.class);
    target.userLayout = Utils.findRequiredViewAsType(source, R.id.userLayout, "field 'userLayout'", LinearLayout.class);
    target.editView = Utils.findRequiredView(source, R.id.editView, "field 'editView'");
    // editDepartTv is both a field and a click target, so it is found once, cast for the field,
    // and also given a listener.
    view = Utils.findRequiredView(source, R.id.editDepartTv, "field 'editDepartTv' and method 'onClick'");
    target.editDepartTv = Utils.castView(view, R.id.editDepartTv, "field 'editDepartTv'", TextView.class);
    view2131296732 = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // them, so a quick double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.departNamesLayout = Utils.findRequiredViewAsType(source, R.id.departNamesLayout, "field 'departNamesLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", HorizontalScrollView.class);
    // These three views only forward clicks, so no activity field receives them.
    view = Utils.findRequiredView(source, R.id.addUserTv, "method 'onClick'");
    view2131296380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addDepartTv, "method 'onClick'");
    view2131296365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchLayout, "method 'onClick'");
    view2131297390 = view;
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

    target.bottomLayout = null;
    target.noUserTv = null;
    target.noDepartTv = null;
    target.departLayout = null;
    target.userLayout = null;
    target.editView = null;
    target.editDepartTv = null;
    target.departNamesLayout = null;
    target.scrollView = null;

    // Removing the listeners leaves the views without the anonymous listeners that refer to the
    // activity.
    view2131296732.setOnClickListener(null);
    view2131296732 = null;
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
    view2131296365.setOnClickListener(null);
    view2131296365 = null;
    view2131297390.setOnClickListener(null);
    view2131297390 = null;

    this.target = null;
  }
}
