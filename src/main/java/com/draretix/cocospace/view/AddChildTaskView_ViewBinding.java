/*
 * Binds each widget field of AddChildTaskView to its view in the inflated layout and later
 * releases them. The constructor looks up every id under the given source view, casts it to the
 * field's type, and fails if a required view is missing. unbind nulls the same fields and the
 * stored target, so it can run only once per binding.
 */
package com.draretix.cocospace.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class AddChildTaskView_ViewBinding<T extends AddChildTaskView> implements Unbinder {
  protected T target;

  public AddChildTaskView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup puts the field's name in its message, so a failed lookup points to the field
    // concerned.
    target.executorsTv = Utils.findRequiredViewAsType(source, R.id.executorsTv, "field 'executorsTv'", TextView.class);
    target.executorIv = Utils.findRequiredViewAsType(source, R.id.executorIv, "field 'executorIv'", ImageView.class);
    target.endTimeIv = Utils.findRequiredViewAsType(source, R.id.endTimeIv, "field 'endTimeIv'", ImageView.class);
    target.remindIv = Utils.findRequiredViewAsType(source, R.id.remindIv, "field 'remindIv'", ImageView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", EditText.class);
    target.executorsLayout = Utils.findRequiredViewAsType(source, R.id.executorsLayout, "field 'executorsLayout'", LinearLayout.class);
    target.endTimeLayout = Utils.findRequiredViewAsType(source, R.id.endTimeLayout, "field 'endTimeLayout'", LinearLayout.class);
    target.remindLayout = Utils.findRequiredViewAsType(source, R.id.remindLayout, "field 'remindLayout'", LinearLayout.class);
    target.remindTv = Utils.findRequiredViewAsType(source, R.id.remindTv, "field 'remindTv'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.endTimeTv, "field 'endTimeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.executorsTv = null;
    target.executorIv = null;
    target.endTimeIv = null;
    target.remindIv = null;
    target.contentEt = null;
    target.executorsLayout = null;
    target.endTimeLayout = null;
    target.remindLayout = null;
    target.remindTv = null;
    target.endTimeTv = null;

    // Dropping the target also marks this binding as spent, which is what the check above relies
    // on.
    this.target = null;
  }
}
