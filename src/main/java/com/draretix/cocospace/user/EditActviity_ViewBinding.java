/*
 * Binds EditActviity's views. The constructor looks up contentEt and saveBtn in the source view,
 * stores the field, and routes saveBtn clicks to target.onClick through a debouncing listener.
 * unbind reverses both so the activity and button no longer reference each other.
 */
package com.draretix.cocospace.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class EditActviity_ViewBinding<T extends EditActviity> implements Unbinder {
  protected T target;

  private View view2131297366;

  public EditActviity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.saveBtn, "method 'onClick'");
    view2131297366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentEt = null;

    view2131297366.setOnClickListener(null);
    view2131297366 = null;

    this.target = null;
  }
}
