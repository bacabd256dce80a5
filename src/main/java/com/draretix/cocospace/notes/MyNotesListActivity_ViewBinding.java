/*
 * Wires a notes-list screen's views to its activity through ButterKnife. The constructor looks up
 * each required view in the source view, stores the image, indicator and pager on the target, and
 * routes clicks on three views to the target's single onClick through debouncing listeners. The
 * clickable views are also kept here so unbind can later detach their listeners and clear the
 * target's fields.
 */
package com.draretix.cocospace.notes;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyNotesListActivity_ViewBinding<T extends MyNotesListActivity> implements Unbinder {
  protected T target;

  private View publishIvView;

  private View backLayoutView;

  private View addTypeIvView;

  public MyNotesListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the view is
    // absent.
    view = Utils.findRequiredView(source, R.id.publishIv, "field 'publishIv' and method 'onClick'");
    target.publishIv = Utils.castView(view, R.id.publishIv, "field 'publishIv'", ImageView.class);
    publishIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    // Back layout only forwards clicks; the target gets no field for it.
    view = Utils.findRequiredView(source, R.id.backLayout, "method 'onClick'");
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.addTypeIv, "method 'onClick'");
    addTypeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Target is nulled at the end, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.publishIv = null;
    target.magic_indicator = null;
    target.viewPager = null;

    // Removing listeners drops each anonymous listener's reference to the target.
    publishIvView.setOnClickListener(null);
    publishIvView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    addTypeIvView.setOnClickListener(null);
    addTypeIvView = null;

    this.target = null;
  }
}
