/*
 * Binds SearchTaskActivity's views: noDataView, searchEt and recyclerView are looked up under the
 * source view and stored on the target, and cancelTv and backIv get click listeners that forward
 * to the target's onClick. unbind clears those fields, detaches both listeners and then the
 * target, so a second call throws.
 */
package com.draretix.cocospace.work.task.arrange;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class SearchTaskActivity_ViewBinding<T extends SearchTaskActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the cancelTv view so unbind can remove its listener; view2131296452 does the same for
   * backIv.
   */
  private View view2131296510;

  private View view2131296452;

  public SearchTaskActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.noDataView = Utils.findRequiredView(source, R.id.noDataView, "field 'noDataView'");
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cancelTv, "method 'onClick'");
    view2131296510 = view;
    // DebouncingOnClickListener drops clicks arriving right after one it has already handled, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.backIv, "method 'onClick'");
    view2131296452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.noDataView = null;
    target.searchEt = null;
    target.recyclerView = null;

    view2131296510.setOnClickListener(null);
    view2131296510 = null;
    view2131296452.setOnClickListener(null);
    view2131296452 = null;

    this.target = null;
  }
}
