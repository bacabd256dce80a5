/*
 * Fills LabelListActivity's view fields by id from a root view and sends saveBtn clicks to the
 * activity's onClick through a debouncing listener. unbind clears those fields and the listener
 * and may run only once.
 */
package com.draretix.cocospace.notes.lable;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class LabelListActivity_ViewBinding<T extends LabelListActivity> implements Unbinder {
  protected T target;

  private View saveBtnView;

  public LabelListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if the layout lacks the id, and the error names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", EditText.class);
    target.addLayout = Utils.findRequiredView(source, R.id.addLayout, "field 'addLayout'");
    View view;
    view = Utils.findRequiredView(source, R.id.saveBtn, "field 'saveBtn' and method 'onClick'");
    target.saveBtn = Utils.castView(view, R.id.saveBtn, "field 'saveBtn'", Button.class);
    // The button is kept so that unbind can remove its click listener.
    saveBtnView = view;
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
    // target is set to null at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.nameEt = null;
    target.addLayout = null;
    target.saveBtn = null;

    saveBtnView.setOnClickListener(null);
    saveBtnView = null;

    this.target = null;
  }
}
