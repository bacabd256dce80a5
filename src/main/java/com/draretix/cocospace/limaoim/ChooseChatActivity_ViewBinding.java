/*
 * Binds ChooseChatActivity's annotated views from the inflated layout and routes clicks on the
 * search layout to its onClick through a debouncing listener. unbind reverses this by clearing the
 * three fields and the listener, and it may run only once.
 */
package com.draretix.cocospace.limaoim;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class ChooseChatActivity_ViewBinding<T extends ChooseChatActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the search view so unbind can remove its click listener.
   */
  private View view2131297390;

  public ChooseChatActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.selectChatScrollView = Utils.findRequiredViewAsType(source, R.id.selectChatScrollView, "field 'selectChatScrollView'", HorizontalScrollView.class);
    target.selectChatLayout = Utils.findRequiredViewAsType(source, R.id.selectChatLayout, "field 'selectChatLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.searchLayout, "method 'onClick'");
    view2131297390 = view;
    // The debouncing listener ignores a click that follows another too quickly, so a double tap
    // starts the search page once.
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
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.selectChatScrollView = null;
    target.selectChatLayout = null;
    target.recyclerView = null;

    view2131297390.setOnClickListener(null);
    view2131297390 = null;

    this.target = null;
  }
}
