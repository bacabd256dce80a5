/*
 * Connects a CommonTaskFragment to its inflated layout. The constructor looks up each annotated
 * view by id and stores it in the fragment's fields. It also makes taps on the two expand views
 * call the fragment's onClick. unbind reverses all of this and can run only once.
 */
package com.draretix.cocospace.work.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommonTaskFragment_ViewBinding<T extends CommonTaskFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set on the completeExpandView.
   */
  private View view2131296639;

  private View view2131296393;

  @UiThread
  public CommonTaskFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field if the id is missing from the
    // layout or the view has another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.agencyRecycleView = Utils.findRequiredViewAsType(source, R.id.agencyRecycleView, "field 'agencyRecycleView'", RecyclerView.class);
    target.agencyExpandTv = Utils.findRequiredViewAsType(source, R.id.agencyExpandTv, "field 'agencyExpandTv'", TextView.class);
    target.agencyExpandIv = Utils.findRequiredViewAsType(source, R.id.agencyExpandIv, "field 'agencyExpandIv'", ImageView.class);
    target.completeExpandIv = Utils.findRequiredViewAsType(source, R.id.completeExpandIv, "field 'completeExpandIv'", ImageView.class);
    target.completeExpandTv = Utils.findRequiredViewAsType(source, R.id.completeExpandTv, "field 'completeExpandTv'", TextView.class);
    target.completeRecycleView = Utils.findRequiredViewAsType(source, R.id.completeRecycleView, "field 'completeRecycleView'", RecyclerView.class);
    target.completeLayout = Utils.findRequiredViewAsType(source, R.id.completeLayout, "field 'completeLayout'", LinearLayout.class);
    target.agencyLayout = Utils.findRequiredViewAsType(source, R.id.agencyLayout, "field 'agencyLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.completeExpandView, "method 'onClick'");
    view2131296639 = view;
    // The debouncing listener ignores rapid repeated taps, so one tap triggers one expand or
    // collapse.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agencyExpandView, "method 'onClick'");
    view2131296393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the fragment's view fields and both click listeners, so the fragment no longer refers
   * to the destroyed views. A second call throws, because target is null after the first.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.agencyRecycleView = null;
    target.agencyExpandTv = null;
    target.agencyExpandIv = null;
    target.completeExpandIv = null;
    target.completeExpandTv = null;
    target.completeRecycleView = null;
    target.completeLayout = null;
    target.agencyLayout = null;

    view2131296639.setOnClickListener(null);
    view2131296639 = null;
    view2131296393.setOnClickListener(null);
    view2131296393 = null;

    this.target = null;
  }
}
