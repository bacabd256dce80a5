/*
 * Connects SearchGroupOrUserActivity's view fields to the views in its layout by id and routes
 * clicks on cancelTv and backLayout to its onClick. The constructor fills each field through
 * findRequiredView, which fails when an id is missing. It keeps the two clickable views so unbind
 * can later detach their listeners. unbind nulls every field, both listeners and the target, so a
 * second call throws.
 */
package com.draretix.cocospace.maillist.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class SearchGroupOrUserActivity_ViewBinding<T extends SearchGroupOrUserActivity> implements Unbinder {
  /**
   * Set to null by unbind; the null check there rejects a second call.
   */
  protected T target;

  private View cancelTvView;

  private View backLayoutView;

  @UiThread
  public SearchGroupOrUserActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.noDataView = Utils.findRequiredView(source, R.id.noDataView, "field 'noDataView'");
    view = Utils.findRequiredView(source, R.id.cancelTv, "field 'cancelTv' and method 'onClick'");
    target.cancelTv = Utils.castView(view, R.id.cancelTv, "field 'cancelTv'", TextView.class);
    cancelTvView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding them to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.userRecyclerView = Utils.findRequiredViewAsType(source, R.id.userRecyclerView, "field 'userRecyclerView'", RecyclerView.class);
    target.groupRecyclerView = Utils.findRequiredViewAsType(source, R.id.groupRecyclerView, "field 'groupRecyclerView'", RecyclerView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
    target.userLayout = Utils.findRequiredViewAsType(source, R.id.userLayout, "field 'userLayout'", LinearLayout.class);
    target.groupLayout = Utils.findRequiredViewAsType(source, R.id.groupLayout, "field 'groupLayout'", LinearLayout.class);
    // backLayout has no field; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.backLayout, "method 'onClick'");
    backLayoutView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.noDataView = null;
    target.cancelTv = null;
    target.scrollView = null;
    target.userRecyclerView = null;
    target.groupRecyclerView = null;
    target.searchEt = null;
    target.userLayout = null;
    target.groupLayout = null;

    // Listeners are removed before the references are dropped so these views no longer call back
    // into the target.
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;

    this.target = null;
  }
}
