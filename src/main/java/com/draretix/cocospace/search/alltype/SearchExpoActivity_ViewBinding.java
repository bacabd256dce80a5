/*
 * Fills SearchExpoActivity's view fields from the shared search result layout, failing at bind
 * time if an id is missing or has the wrong type. The back icon's taps go to the activity's
 * onClick through a debounced listener. unbind nulls those fields and detaches the listener, and
 * it throws if it runs twice.
 */
package com.draretix.cocospace.search.alltype;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchExpoActivity_ViewBinding<T extends SearchExpoActivity> implements Unbinder {
  protected T target;

  /**
   * The activity has no field for the back icon, so this reference exists only for unbind to clear
   * its listener.
   */
  private View backView;

  public SearchExpoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'countTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'typeTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.noDataView = Utils.findRequiredView(source, R.id.noDataView, "field 'noDataView'");
    // The description mentions only the method because this view is not assigned to any field.
    view = Utils.findRequiredView(source, R.id.backIv, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind throw "Bindings already cleared."
    this.target = null;

    target.searchEt = null;
    target.countTv = null;
    target.typeTv = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.noDataView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
