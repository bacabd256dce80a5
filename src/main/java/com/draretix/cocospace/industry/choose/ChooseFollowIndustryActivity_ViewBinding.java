/*
 * Binds the activity's recyclerView field and routes clicks on submitBtn and skipTv to
 * target.onClick. The layout must contain all three ids, or the lookups throw. The click listeners
 * are debouncing ones, so repeated rapid taps do not reach onClick each time.
 */
package com.draretix.cocospace.industry.choose;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class ChooseFollowIndustryActivity_ViewBinding<T extends ChooseFollowIndustryActivity> implements Unbinder {
  protected T target;

  private View submitBtnView;

  private View skipTvView;

  public ChooseFollowIndustryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onClick'");
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.skipTv, "method 'onClick'");
    skipTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    // The listeners are removed so the views no longer hold the activity.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    skipTvView.setOnClickListener(null);
    skipTvView = null;

    this.target = null;
  }
}
