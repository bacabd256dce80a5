/*
 * Connects RemindActivity to its inflated layout by filling otherLayout and neverRemindcheckIv. It
 * also sends clicks on neverRemindLayout to the activity's onClick. unbind undoes all of this.
 */
package com.draretix.cocospace.work;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class RemindActivity_ViewBinding<T extends RemindActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the never-remind row.
   */
  private View view2131297155;

  @UiThread
  public RemindActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // ButterKnife's findRequired lookups throw if the id is missing from the layout or the view
    // has a different type.
    target.otherLayout = Utils.findRequiredViewAsType(source, R.id.otherLayout, "field 'otherLayout'", LinearLayout.class);
    target.neverRemindcheckIv = Utils.findRequiredViewAsType(source, R.id.neverRemindcheckIv, "field 'neverRemindcheckIv'", ImageView.class);
    view2131297155 = Utils.findRequiredView(source, R.id.neverRemindLayout, "method 'onClick'");
    view2131297155.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.otherLayout = null;
    target.neverRemindcheckIv = null;

    // The listener captures target, so it is removed here to drop that reference from the view.
    view2131297155.setOnClickListener(null);
    view2131297155 = null;

    this.target = null;
  }
}
