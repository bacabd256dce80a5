/*
 * Binds AddLabelActivity's four view fields to the views with matching ids under the given root
 * and clears them again on unbind. Every lookup is required, so a layout lacking one of these ids
 * fails at construction. The fields are package-private so that this class can assign them.
 */
package com.draretix.cocospace.notes.lable;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.draretix.cocospace.widget.flowtaglayout.TagFlowLayout;

public class AddLabelActivity_ViewBinding<T extends AddLabelActivity> implements Unbinder {
  protected T target;

  public AddLabelActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.topTv = Utils.findRequiredViewAsType(source, R.id.topTv, "field 'topTv'", TextView.class);
    target.allLabelTv = Utils.findRequiredViewAsType(source, R.id.allLabelTv, "field 'allLabelTv'", TextView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", TagFlowLayout.class);
    target.allFlowLayout = Utils.findRequiredViewAsType(source, R.id.allFlowLayout, "field 'allFlowLayout'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topTv = null;
    target.allLabelTv = null;
    target.flowLayout = null;
    target.allFlowLayout = null;

    this.target = null;
  }
}
