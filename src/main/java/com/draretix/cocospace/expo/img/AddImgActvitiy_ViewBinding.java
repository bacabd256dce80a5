/*
 * Binds AddImgActvitiy's recycler view and routes taps on saveBtn to its onClick through a
 * debouncing listener that ignores rapid repeat taps. unbind clears the field and the listener,
 * and throws IllegalStateException if the bindings were already cleared.
 */
package com.draretix.cocospace.expo.img;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class AddImgActvitiy_ViewBinding<T extends AddImgActvitiy> implements Unbinder {
  protected T target;

  private View saveBtn;

  public AddImgActvitiy_ViewBinding(final T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    // saveBtn is kept in a field so unbind can detach its listener; the description names onClick
    // in the error thrown when the id is missing.
    saveBtn = Utils.findRequiredView(source, R.id.saveBtn, "method 'onClick'");
    view = saveBtn;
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

    saveBtn.setOnClickListener(null);
    saveBtn = null;

    this.target = null;
  }
}
