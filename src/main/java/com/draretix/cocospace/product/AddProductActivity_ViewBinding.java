/*
 * Binds AddProductActivity's views from the layout and sends clicks on the submit button and the
 * type-chooser row to its onClick, using listeners that ignore rapid repeat clicks. The
 * constructor fills the activity's view fields and keeps the two clickable views so that unbind
 * can detach their listeners. Afterwards unbind clears the fields, and it can be called only once.
 */
package com.draretix.cocospace.product;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class AddProductActivity_ViewBinding<T extends AddProductActivity> implements Unbinder {
  protected T target;

  private View view2131297531;

  private View view2131296588;

  public AddProductActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing view raises an error that names the field. sizeTv is
    // bound to the countTv view.
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", EditText.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'typeTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", EditText.class);
    target.sizeTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'sizeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onClick'");
    view2131297531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseTypeLayout, "method 'onClick'");
    view2131296588 = view;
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
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameEt = null;
    target.typeTv = null;
    target.recyclerView = null;
    target.contentEt = null;
    target.sizeTv = null;

    view2131297531.setOnClickListener(null);
    view2131297531 = null;
    view2131296588.setOnClickListener(null);
    view2131296588 = null;

    this.target = null;
  }
}
