/*
 * Connects PersonalInfoFrag's view fields to an inflated layout and routes clicks on
 * workTopLayout, educationTopLayout and labelLayout to its onClick. The constructor looks up each
 * view by id, throwing if a required one is absent, and keeps each clickable view so unbind can
 * detach its listener. unbind then nulls every field it set and may run only once.
 */
package com.draretix.cocospace.user.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PersonalInfoFrag_ViewBinding<T extends PersonalInfoFrag> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View workTopLayoutClick;

  private View educationTopLayoutClick;

  private View labelLayoutClick;

  public PersonalInfoFrag_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.noDataView, "field 'noDataView'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.userLayout = Utils.findRequiredView(source, R.id.userLayout, "field 'userLayout'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.workLayout = Utils.findRequiredViewAsType(source, R.id.workLayout, "field 'workLayout'", LinearLayout.class);
    // One lookup both fills the field and wires the click, which is why the description names the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.workTopLayout, "field 'workTopLayout' and method 'onClick'");
    target.workTopLayout = Utils.castView(view, R.id.workTopLayout, "field 'workTopLayout'", LinearLayout.class);
    workTopLayoutClick = view;
    // The debouncing listener swallows rapid repeat clicks before forwarding to onClick, so a
    // double tap does not open two pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.educationLayout = Utils.findRequiredViewAsType(source, R.id.educationLayout, "field 'educationLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.educationTopLayout, "field 'educationTopLayout' and method 'onClick'");
    target.educationTopLayout = Utils.castView(view, R.id.educationTopLayout, "field 'educationTopLayout'", LinearLayout.class);
    educationTopLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.totalCountTv = Utils.findRequiredViewAsType(source, R.id.totalCountTv, "field 'totalCountTv'", TextView.class);
    target.labelView = Utils.findRequiredView(source, R.id.labelView, "field 'labelView'");
    target.labelRecyclerView = Utils.findRequiredViewAsType(source, R.id.labelRecyclerView, "field 'labelRecyclerView'", RecyclerView.class);
    // labelLayout is bound for its click only; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.labelLayout, "method 'onClick'");
    labelLayoutClick = view;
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
    // target is cleared at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.noDataView = null;
    target.refreshLayout = null;
    target.userLayout = null;
    target.recyclerView = null;
    target.view = null;
    target.workLayout = null;
    target.workTopLayout = null;
    target.educationLayout = null;
    target.educationTopLayout = null;
    target.viewLine = null;
    target.totalCountTv = null;
    target.labelView = null;
    target.labelRecyclerView = null;

    // Removing the listeners drops their references to the fragment along with the fields above.
    workTopLayoutClick.setOnClickListener(null);
    workTopLayoutClick = null;
    educationTopLayoutClick.setOnClickListener(null);
    educationTopLayoutClick = null;
    labelLayoutClick.setOnClickListener(null);
    labelLayoutClick = null;

    this.target = null;
  }
}
