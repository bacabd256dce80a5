/*
 * Connects RepeatActivity to its inflated layout by filling otherLayout and neverRepeatcheckIv. It
 * also sends clicks on neverRepeatLayout to the activity's onClick. unbind undoes all of this.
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

public class RepeatActivity_ViewBinding<T extends RepeatActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the never-repeat row.
   */
  private View view2131297157;

  @UiThread
  public RepeatActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // These lookups throw if the id is missing from the layout or the view has another type.
    target.otherLayout = Utils.findRequiredViewAsType(source, R.id.otherLayout, "field 'otherLayout'", LinearLayout.class);
    target.neverRepeatcheckIv = Utils.findRequiredViewAsType(source, R.id.neverRepeatcheckIv, "field 'neverRepeatcheckIv'", ImageView.class);
    view2131297157 = Utils.findRequiredView(source, R.id.neverRepeatLayout, "method 'onClick'");
    view2131297157.setOnClickListener(new DebouncingOnClickListener() {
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
    target.neverRepeatcheckIv = null;

    // The listener captures target, so it is removed here to drop that reference from the view.
    view2131297157.setOnClickListener(null);
    view2131297157 = null;

    this.target = null;
  }
}
