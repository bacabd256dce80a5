/*
 * Connects an AddTaskActivity to its inflated layout. The constructor looks up each required view
 * in the source tree and stores it in the activity's fields. Clicks on four views are routed to
 * the activity's single onClick method. Those four views are also kept in private fields so that
 * unbind can detach their listeners. unbind may run only once: it clears target, so a second call
 * throws IllegalStateException, and afterwards the activity's view fields are null.
 */
package com.draretix.cocospace.work.task;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class AddTaskActivity_ViewBinding<T extends AddTaskActivity> implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is what marks the binding as
   * cleared.
   */
  protected T target;

  /**
   * Holds the addIv view assigned in the constructor, so that unbind can remove its click
   * listener.
   */
  private View view2131296372;

  /**
   * Holds the chooseTimeLayout view for listener removal in unbind.
   */
  private View view2131296587;

  /**
   * Holds the rangeLayout view for listener removal in unbind.
   */
  private View view2131297298;

  /**
   * Holds the remindLayout view for listener removal in unbind.
   */
  private View view2131297335;

  public AddTaskActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.remindTv = Utils.findRequiredViewAsType(source, R.id.remindTv, "field 'remindTv'", TextView.class);
    target.rangeTv = Utils.findRequiredViewAsType(source, R.id.rangeTv, "field 'rangeTv'", TextView.class);
    target.userLayout = Utils.findRequiredViewAsType(source, R.id.userLayout, "field 'userLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.imageRecyclerView = Utils.findRequiredViewAsType(source, R.id.imageRecyclerView, "field 'imageRecyclerView'", RecyclerView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", EditText.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    View view;
    // addIv is both a field and a click source, so it is looked up once and then cast. The same
    // view object both fills the field and receives the listener.
    view = Utils.findRequiredView(source, R.id.addIv, "field 'addIv' and method 'onClick'");
    target.addIv = Utils.castView(view, R.id.addIv, "field 'addIv'", ImageView.class);
    view2131296372 = view;
    // All four listeners forward to the same onClick, which has to tell the views apart by their
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageCountTv = Utils.findRequiredViewAsType(source, R.id.imageCountTv, "field 'imageCountTv'", TextView.class);
    // chooseTimeLayout is only a click source, so no field on the activity is set for it.
    view = Utils.findRequiredView(source, R.id.chooseTimeLayout, "method 'onClick'");
    view2131296587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rangeLayout, "method 'onClick'");
    view2131297298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remindLayout, "method 'onClick'");
    view2131297335 = view;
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

    target.remindTv = null;
    target.rangeTv = null;
    target.userLayout = null;
    target.recyclerView = null;
    target.imageRecyclerView = null;
    target.contentEt = null;
    target.timeTv = null;
    target.addIv = null;
    target.imageCountTv = null;

    // The listeners are detached before the references are dropped, so the views stop holding
    // anonymous listeners that capture target.
    view2131296372.setOnClickListener(null);
    view2131296372 = null;
    view2131296587.setOnClickListener(null);
    view2131296587 = null;
    view2131297298.setOnClickListener(null);
    view2131297298 = null;
    view2131297335.setOnClickListener(null);
    view2131297335 = null;

    this.target = null;
  }
}
