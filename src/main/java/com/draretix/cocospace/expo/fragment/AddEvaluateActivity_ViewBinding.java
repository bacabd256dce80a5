/*
 * ButterKnife binding for AddEvaluateActivity. The constructor fills contentEt and countTv from
 * the layout and routes sureBtn clicks through a debouncing listener to onClick; unbind undoes all
 * of this.
 */
package com.draretix.cocospace.expo.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class AddEvaluateActivity_ViewBinding<T extends AddEvaluateActivity> implements Unbinder {
  protected T target;

  private View sureBtnView;

  public AddEvaluateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", EditText.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'countTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.sureBtn, "method 'onClick'");
    sureBtnView = view;
    // DebouncingOnClickListener drops taps that follow too closely after one another before
    // calling onClick.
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
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentEt = null;
    target.countTv = null;

    sureBtnView.setOnClickListener(null);
    sureBtnView = null;

    this.target = null;
  }
}
