/*
 * Connects InputPhoneOrEmailActivity to its layout: it fills noDataView, searchEt and recyclerView
 * from the source view and sends debounced sendBtn clicks to the activity's onClick. unbind clears
 * those fields, removes the sendBtn listener held in view2131624277 and drops the target, and it
 * throws if called a second time.
 */
package com.draretix.cocospace.invitation.personal;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class InputPhoneOrEmailActivity_ViewBinding<T extends InputPhoneOrEmailActivity> implements Unbinder {
  protected T target;

  private View view2131624277;

  public InputPhoneOrEmailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // noDataView is looked up as a plain View because only its visibility is changed.
    target.noDataView = Utils.findRequiredView(source, R.id.noDataView, "field 'noDataView'");
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.sendBtn, "method 'onClick'");
    view2131624277 = view;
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

    target.noDataView = null;
    target.searchEt = null;
    target.recyclerView = null;

    view2131624277.setOnClickListener(null);
    view2131624277 = null;

    this.target = null;
  }
}
