/*
 * Binds TaskChildDetailActivity's seven views and routes clicks on the checkbox image and the
 * reminder row to the activity's onClick, which switches on the view id. The two clicked views are
 * kept in private fields so that unbind can detach their listeners before clearing the activity's
 * fields. unbind may run only once; a second call throws IllegalStateException because target is
 * then null.
 */
package com.draretix.cocospace.work.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class TaskChildDetailActivity_ViewBinding<T extends TaskChildDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the checkboxIv view assigned in the constructor, so that unbind can remove its listener.
   */
  private View view2131296553;

  /**
   * Holds the remindLayout view for the same purpose. remindLayout has no field on the activity.
   */
  private View view2131297335;

  public TaskChildDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // checkboxIv is both a field and a click source, so a single lookup supplies both the cast and
    // the listener.
    view = Utils.findRequiredView(source, R.id.checkboxIv, "field 'checkboxIv' and method 'onClick'");
    target.checkboxIv = Utils.castView(view, R.id.checkboxIv, "field 'checkboxIv'", ImageView.class);
    view2131296553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards the click; onClick then matches it against R.id.checkboxIv.
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.endTimeTv, "field 'endTimeTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
    target.executorsTv = Utils.findRequiredViewAsType(source, R.id.executorsTv, "field 'executorsTv'", TextView.class);
    target.remindTv = Utils.findRequiredViewAsType(source, R.id.remindTv, "field 'remindTv'", TextView.class);
    target.completeCountTv = Utils.findRequiredViewAsType(source, R.id.completeCountTv, "field 'completeCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.remindLayout, "method 'onClick'");
    view2131297335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards the click; onClick matches R.id.remindLayout and opens the reminder picker for
        // the creator.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkboxIv = null;
    target.titleTv = null;
    target.endTimeTv = null;
    target.statusTv = null;
    target.executorsTv = null;
    target.remindTv = null;
    target.completeCountTv = null;

    // The listeners are cleared so the views stop holding listeners that capture target.
    view2131296553.setOnClickListener(null);
    view2131296553 = null;
    view2131297335.setOnClickListener(null);
    view2131297335 = null;

    this.target = null;
  }
}
