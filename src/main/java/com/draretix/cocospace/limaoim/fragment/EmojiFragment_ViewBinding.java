/*
 * Connects an EmojiFragment to its views. The constructor assigns recyclerView and forwards
 * debounced clicks on deleteLayout to the fragment's onClick, and unbind undoes both. Both views
 * are required, so a layout missing either fails when binding. unbind may run only once and throws
 * on a second call.
 */
package com.draretix.cocospace.limaoim.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class EmojiFragment_ViewBinding <T extends EmojiFragment> implements Unbinder {
  protected T target;

  private View view2131296689;

  public EmojiFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.deleteLayout, "method 'onClick'");
    view2131296689 = view;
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

    target.recyclerView = null;

    view2131296689.setOnClickListener(null);
    view2131296689 = null;

    this.target = null;
  }
}
