/*
 * Binds ResumeFrag's leftIv and descTv by id and forwards editBtn clicks, through a listener that
 * swallows rapid repeats, to ResumeFrag.onClick; unbind clears both fields and the listener and
 * throws if called twice.
 */
package com.draretix.cocospace.user.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class ResumeFrag_ViewBinding<T extends ResumeFrag> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the click listener from editBtn.
   */
  private View editBtnClick;

  public ResumeFrag_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.leftIv = Utils.findRequiredViewAsType(source, R.id.leftIv, "field 'leftIv'", ImageView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.descTv, "field 'descTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.editBtn, "method 'onClick'");
    editBtnClick = view;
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

    target.leftIv = null;
    target.descTv = null;

    editBtnClick.setOnClickListener(null);
    editBtnClick = null;

    this.target = null;
  }
}
