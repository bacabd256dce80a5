/*
 * Binds the activity's seven tag view fields to views in the given source by id and clears them
 * again on unbind. ButterKnife's findRequiredView calls throw if an id is missing or the view has
 * the wrong type, so the layout must keep these ids. unbind may run once; a second call throws
 * IllegalStateException because target is already null.
 */
package com.draretix.cocospace.tag;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.draretix.cocospace.widget.flowtaglayout.TagFlowLayout;

public class ChooseTagActivity_ViewBinding<T extends ChooseTagActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChooseTagActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The field description is used in the failure message when the view cannot be bound.
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", TagFlowLayout.class);
    target.historyLayout = Utils.findRequiredView(source, R.id.historyLayout, "field 'historyLayout'");
    target.categoryLayout = Utils.findRequiredView(source, R.id.categoryLayout, "field 'categoryLayout'");
    target.hotLayout = Utils.findRequiredView(source, R.id.hotLayout, "field 'hotLayout'");
    target.historyFlowLayout = Utils.findRequiredViewAsType(source, R.id.historyFlowLayout, "field 'historyFlowLayout'", TagFlowLayout.class);
    target.categoryFlowLayout = Utils.findRequiredViewAsType(source, R.id.categoryFlowLayout, "field 'categoryFlowLayout'", TagFlowLayout.class);
    target.hotFlowLayout = Utils.findRequiredViewAsType(source, R.id.hotFlowLayout, "field 'hotFlowLayout'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flowLayout = null;
    target.historyLayout = null;
    target.categoryLayout = null;
    target.hotLayout = null;
    target.historyFlowLayout = null;
    target.categoryFlowLayout = null;
    target.hotFlowLayout = null;

    this.target = null;
  }
}
