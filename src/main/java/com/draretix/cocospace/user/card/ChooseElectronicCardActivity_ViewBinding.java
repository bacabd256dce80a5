/*
 * Generated ButterKnife binding for ChooseElectronicCardActivity. The constructor looks up the
 * list, the no-data view and both buttons in the source view, and fails if any id is missing or of
 * the wrong type. It routes clicks on setBtn and sureBtn to target.onClick through a debouncing
 * listener. unbind is meant to run once: it nulls the target's fields, removes both click
 * listeners and drops the target, and a second call throws.
 */
package com.draretix.cocospace.user.card;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class ChooseElectronicCardActivity_ViewBinding<T extends ChooseElectronicCardActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener set in the constructor; sureBtnClickView below
   * serves the same purpose.
   */
  private View setBtnClickView;

  private View sureBtnClickView;

  public ChooseElectronicCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noDataView = Utils.findRequiredView(source, R.id.noDataView, "field 'noDataView'");
    view = Utils.findRequiredView(source, R.id.setBtn, "field 'setBtn' and method 'onClick'");
    target.setBtn = Utils.castView(view, R.id.setBtn, "field 'setBtn'", Button.class);
    setBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sureBtn, "field 'sureBtn' and method 'onClick'");
    target.sureBtn = Utils.castView(view, R.id.sureBtn, "field 'sureBtn'", Button.class);
    sureBtnClickView = view;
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

    target.recyclerView = null;
    target.noDataView = null;
    target.setBtn = null;
    target.sureBtn = null;

    setBtnClickView.setOnClickListener(null);
    setBtnClickView = null;
    sureBtnClickView.setOnClickListener(null);
    sureBtnClickView = null;

    this.target = null;
  }
}
