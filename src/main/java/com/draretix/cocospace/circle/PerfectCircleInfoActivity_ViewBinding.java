/*
 * Connects PerfectCircleInfoActivity to its layout. The constructor looks up the preview image and
 * the seven check marks in the source view and stores them in the activity's fields. It then
 * attaches a click listener to each of the seven chooseBg views, and each listener forwards to the
 * activity's onClick. The fields view2131296559 through view2131296565 keep those clickable views
 * so unbind can detach their listeners, and unbind clears everything it set; it can run only once.
 */
package com.draretix.cocospace.circle;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class PerfectCircleInfoActivity_ViewBinding<T extends PerfectCircleInfoActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  private View view2131296559;

  private View view2131296560;

  private View view2131296561;

  private View view2131296562;

  private View view2131296563;

  private View view2131296564;

  private View view2131296565;

  @UiThread
  public PerfectCircleInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has another view type,
    // so a mismatched layout fails at bind time rather than later.
    target.chooseImgIv = Utils.findRequiredViewAsType(source, R.id.chooseImgIv, "field 'chooseImgIv'", ImageView.class);
    target.checkIv1 = Utils.findRequiredViewAsType(source, R.id.checkIv1, "field 'checkIv1'", ImageView.class);
    target.checkIv2 = Utils.findRequiredViewAsType(source, R.id.checkIv2, "field 'checkIv2'", ImageView.class);
    target.checkIv3 = Utils.findRequiredViewAsType(source, R.id.checkIv3, "field 'checkIv3'", ImageView.class);
    target.checkIv4 = Utils.findRequiredViewAsType(source, R.id.checkIv4, "field 'checkIv4'", ImageView.class);
    target.checkIv5 = Utils.findRequiredViewAsType(source, R.id.checkIv5, "field 'checkIv5'", ImageView.class);
    target.checkIv6 = Utils.findRequiredViewAsType(source, R.id.checkIv6, "field 'checkIv6'", ImageView.class);
    target.checkIv7 = Utils.findRequiredViewAsType(source, R.id.checkIv7, "field 'checkIv7'", ImageView.class);
    // The local view is reused for every option; each one is copied into its own field before the
    // next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.chooseBg1, "method 'onClick'");
    view2131296559 = view;
    // DebouncingOnClickListener drops repeat clicks that land before it re-enables itself, so one
    // quick double tap reaches doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same onClick, which tells the options apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseBg2, "method 'onClick'");
    view2131296560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseBg3, "method 'onClick'");
    view2131296561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseBg4, "method 'onClick'");
    view2131296562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseBg5, "method 'onClick'");
    view2131296563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseBg6, "method 'onClick'");
    view2131296564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseBg7, "method 'onClick'");
    view2131296565 = view;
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
    // A second call fails here instead of dereferencing the fields already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chooseImgIv = null;
    target.checkIv1 = null;
    target.checkIv2 = null;
    target.checkIv3 = null;
    target.checkIv4 = null;
    target.checkIv5 = null;
    target.checkIv6 = null;
    target.checkIv7 = null;

    // Listeners are removed from the views themselves because the anonymous listeners hold a
    // reference to the activity.
    view2131296559.setOnClickListener(null);
    view2131296559 = null;
    view2131296560.setOnClickListener(null);
    view2131296560 = null;
    view2131296561.setOnClickListener(null);
    view2131296561 = null;
    view2131296562.setOnClickListener(null);
    view2131296562 = null;
    view2131296563.setOnClickListener(null);
    view2131296563 = null;
    view2131296564.setOnClickListener(null);
    view2131296564 = null;
    view2131296565.setOnClickListener(null);
    view2131296565 = null;

    // Clearing target last makes any further unbind hit the check above.
    this.target = null;
  }
}
