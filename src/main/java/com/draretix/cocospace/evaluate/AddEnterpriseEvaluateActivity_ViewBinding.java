/*
 * Connects a layout to an `AddEnterpriseEvaluateActivity` by finding each required view by id in
 * `source`, casting it and storing it in the matching field. It also routes submit-button clicks
 * to the activity's `onClick` through a debouncing listener. `unbind` reverses all of this and may
 * run only once.
 */
package com.draretix.cocospace.evaluate;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.draretix.cocospace.widget.RatingBar;

public class AddEnterpriseEvaluateActivity_ViewBinding<T extends AddEnterpriseEvaluateActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the submit button so `unbind` can detach its click listener.
   */
  private View view2131297531;

  @UiThread
  public AddEnterpriseEvaluateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type throws here, naming the field in the message.
    target.countTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'countTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.product_num_tv = Utils.findRequiredViewAsType(source, R.id.product_num_tv, "field 'product_num_tv'", TextView.class);
    target.ratingBarProduct = Utils.findRequiredViewAsType(source, R.id.ratingBarProduct, "field 'ratingBarProduct'", RatingBar.class);
    target.attitudeTv = Utils.findRequiredViewAsType(source, R.id.attitudeTv, "field 'attitudeTv'", TextView.class);
    target.ratingBarService = Utils.findRequiredViewAsType(source, R.id.ratingBarService, "field 'ratingBarService'", RatingBar.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.scoreTv, "field 'scoreTv'", TextView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onClick'");
    view2131297531 = view;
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
    // A second call to `unbind` throws, because `target` is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.countTv = null;
    target.recyclerView = null;
    target.product_num_tv = null;
    target.ratingBarProduct = null;
    target.attitudeTv = null;
    target.ratingBarService = null;
    target.scoreTv = null;
    target.contentEt = null;

    // Removing the listener stops later clicks from calling back into the unbound activity.
    view2131297531.setOnClickListener(null);
    view2131297531 = null;

    this.target = null;
  }
}
