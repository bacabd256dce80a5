/*
 * Wires EventListActivity's views and clicks. The constructor looks up the RecyclerView and addTv,
 * and sends clicks on addTv and backIv to the activity's onClick, which tells them apart by view
 * id. unbind reverses this and may run only once.
 */
package com.draretix.cocospace.expo.bigevents;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class EventListActivity_ViewBinding<T extends EventListActivity> implements Unbinder {
  protected T target;

  private View addTvView;

  private View backIvView;

  public EventListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    // findRequiredView fails if the layout has no such view, and this description goes into the
    // error message.
    view = Utils.findRequiredView(source, R.id.addTv, "field 'addTv' and method 'onClick'");
    target.addTv = Utils.castView(view, R.id.addTv, "field 'addTv'", TextView.class);
    addTvView = view;
    // DebouncingOnClickListener keeps a quick double tap from being delivered twice, so edit mode
    // is not toggled on and straight back off.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backIv, "method 'onClick'");
    backIvView = view;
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
    // A second call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.addTv = null;

    addTvView.setOnClickListener(null);
    addTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;

    this.target = null;
  }
}
