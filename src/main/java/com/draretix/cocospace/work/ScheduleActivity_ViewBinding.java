/*
 * Connects ScheduleActivity to its inflated layout. It fills titleRightLayout, viewpager and
 * magic_indicator, and routes clicks on titleRightLayout, backLayout and addTypeIv to the
 * activity's single onClick, which switches on the view id. unbind detaches the three listeners
 * and clears the fields.
 */
package com.draretix.cocospace.work;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ScheduleActivity_ViewBinding<T extends ScheduleActivity> implements Unbinder {
  protected T target;

  private View view2131297597;

  private View view2131296453;

  private View view2131296379;

  @UiThread
  public ScheduleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // titleRightLayout is both a field and a click target, so it is looked up once and then cast.
    // That way the same view serves both roles.
    view2131297597 = Utils.findRequiredView(source, R.id.titleRightLayout, "field 'titleRightLayout' and method 'onClick'");
    target.titleRightLayout = Utils.castView(view2131297597, R.id.titleRightLayout, "field 'titleRightLayout'", LinearLayout.class);
    view2131297597.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    // backLayout and addTypeIv only get click handlers; the activity keeps no field for either of
    // them.
    view2131296453 = Utils.findRequiredView(source, R.id.backLayout, "method 'onClick'");
    view2131296453.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each handler is a DebouncingOnClickListener. A quick second tap is therefore ignored rather
    // than opening a dialog twice.
    view2131296379 = Utils.findRequiredView(source, R.id.addTypeIv, "method 'onClick'");
    view2131296379.setOnClickListener(new DebouncingOnClickListener() {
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

    target.titleRightLayout = null;
    target.viewpager = null;
    target.magic_indicator = null;

    // Each listener captures target, so all three are removed to drop that reference from the
    // views.
    view2131297597.setOnClickListener(null);
    view2131297597 = null;
    view2131296453.setOnClickListener(null);
    view2131296453 = null;
    view2131296379.setOnClickListener(null);
    view2131296379 = null;

    this.target = null;
  }
}
