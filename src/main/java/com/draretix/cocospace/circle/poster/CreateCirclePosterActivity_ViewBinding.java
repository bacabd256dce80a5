/*
 * Wires the activity's annotated fields to views in the inflated layout and sends clicks on
 * chooseImgIv to the activity's onClick through a debouncing listener. unbind clears those fields
 * and the listener. A second unbind throws IllegalStateException because target is already null.
 */
package com.draretix.cocospace.circle.poster;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class CreateCirclePosterActivity_ViewBinding<T extends CreateCirclePosterActivity> implements Unbinder {
  protected T target;

  private View chooseImgIv;

  @UiThread
  public CreateCirclePosterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.selecteIv = Utils.findRequiredViewAsType(source, R.id.selecteIv, "field 'selecteIv'", ImageView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", EditText.class);
    chooseImgIv = Utils.findRequiredView(source, R.id.chooseImgIv, "method 'onClick'");
    chooseImgIv.setOnClickListener(new DebouncingOnClickListener() {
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
    target.selecteIv = null;
    target.contentEt = null;

    // The listener is detached before the reference is dropped, so the view no longer calls back
    // into the activity.
    chooseImgIv.setOnClickListener(null);
    chooseImgIv = null;

    this.target = null;
  }
}
