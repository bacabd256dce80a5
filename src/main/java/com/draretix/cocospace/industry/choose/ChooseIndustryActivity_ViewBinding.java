/*
 * Finds the top layout as a plain View and the RecyclerView, stores both in the activity, and
 * nulls them again on unbind.
 */
package com.draretix.cocospace.industry.choose;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class ChooseIndustryActivity_ViewBinding<T extends ChooseIndustryActivity> implements Unbinder {
  protected T target;

  public ChooseIndustryActivity_ViewBinding(T target, View source) {
    this.target = target;

    // topLayout needs only to be present, not of a given type. A missing id throws while binding.
    target.topLayout = Utils.findRequiredView(source, R.id.topLayout, "field 'topLayout'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbind can be done only once: a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topLayout = null;
    target.recyclerView = null;

    this.target = null;
  }
}
