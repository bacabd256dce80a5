/*
 * Connects InteractionFrag's annotated fields and its onClick method to the views of an inflated
 * layout, and undoes that on unbind. The constructor looks up each required view by id and fails
 * if one is missing. It gives four views a debouncing listener that forwards to target.onClick,
 * where the view id picks the action.
 */
package com.draretix.cocospace.expo.fragment.interaction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InteractionFrag_ViewBinding<T extends InteractionFrag> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the recommendTv listener; the next three fields do the same for
   * addImpressionTv, impressionLayout and recommendLayout.
   */
  private View view2131297315;

  private View view2131296371;

  private View view2131296939;

  private View view2131297313;

  @UiThread
  public InteractionFrag_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw, naming the quoted field, when the id is
    // absent or the view has another type.
    target.allCountTv = Utils.findRequiredViewAsType(source, R.id.allCountTv, "field 'allCountTv'", TextView.class);
    target.bottomView = Utils.findRequiredView(source, R.id.bottomView, "field 'bottomView'");
    target.commentCountTv = Utils.findRequiredViewAsType(source, R.id.commentCountTv, "field 'commentCountTv'", TextView.class);
    target.impressionCountTv = Utils.findRequiredViewAsType(source, R.id.impressionCountTv, "field 'impressionCountTv'", TextView.class);
    target.impressionRecyclerView = Utils.findRequiredViewAsType(source, R.id.impressionRecyclerView, "field 'impressionRecyclerView'", RecyclerView.class);
    target.commentRecyclerView = Utils.findRequiredViewAsType(source, R.id.commentRecyclerView, "field 'commentRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view2131297315 = Utils.findRequiredView(source, R.id.recommendTv, "method 'onClick'");
    // DebouncingOnClickListener drops further clicks until the next frame, so a double tap does
    // not run onClick twice.
    view2131297315.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2131296371 = Utils.findRequiredView(source, R.id.addImpressionTv, "method 'onClick'");
    view2131296371.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2131296939 = Utils.findRequiredView(source, R.id.impressionLayout, "method 'onClick'");
    view2131296939.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2131297313 = Utils.findRequiredView(source, R.id.recommendLayout, "method 'onClick'");
    view2131297313.setOnClickListener(new DebouncingOnClickListener() {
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
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.allCountTv = null;
    target.bottomView = null;
    target.commentCountTv = null;
    target.impressionCountTv = null;
    target.impressionRecyclerView = null;
    target.commentRecyclerView = null;
    target.refreshLayout = null;

    // Detaching the listeners stops the views from reaching the fragment through the anonymous
    // listener objects.
    view2131297315.setOnClickListener(null);
    view2131297315 = null;
    view2131296371.setOnClickListener(null);
    view2131296371 = null;
    view2131296939.setOnClickListener(null);
    view2131296939 = null;
    view2131297313.setOnClickListener(null);
    view2131297313 = null;

    this.target = null;
  }
}
