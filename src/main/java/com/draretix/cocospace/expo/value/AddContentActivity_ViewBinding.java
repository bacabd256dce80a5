/*
 * Connects AddContentActivity's contentEt, countTv and confirm button to the inflated layout, and
 * undoes this in unbind. Each lookup by id fails if the view is missing or of the wrong type.
 * Clicks on sureBtn go through a debouncing listener to the activity's onClick.
 */
package com.draretix.cocospace.expo.value;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class AddContentActivity_ViewBinding<T extends AddContentActivity> implements Unbinder {
  protected T target;

  private View sureBtn;

  public AddContentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", EditText.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'countTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.sureBtn, "method 'onClick'");
    sureBtn = view;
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
    // A second unbind throws, because the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentEt = null;
    target.countTv = null;

    // The listener is removed before the reference is dropped, so the button no longer holds the
    // listener that captures target.
    sureBtn.setOnClickListener(null);
    sureBtn = null;

    this.target = null;
  }
}
