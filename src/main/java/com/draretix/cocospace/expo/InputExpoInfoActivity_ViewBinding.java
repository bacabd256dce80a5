/*
 * Wires an InputExpoInfoActivity to its layout: the constructor finds the content field, the
 * counter text and the confirm button inside the given root view, stores the two text views on the
 * activity and sends button clicks to its onClick through a debouncing listener. unbind reverses
 * this by clearing the fields and the listener.
 */
package com.draretix.cocospace.expo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class InputExpoInfoActivity_ViewBinding<T extends InputExpoInfoActivity> implements Unbinder {
  protected T target;

  private View view2131297537;

  public InputExpoInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", EditText.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'countTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sureBtn, "method 'onClick'");
    view2131297537 = view;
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
    // A second unbind call throws here, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentEt = null;
    target.countTv = null;

    view2131297537.setOnClickListener(null);
    view2131297537 = null;

    this.target = null;
  }
}
