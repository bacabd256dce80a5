/*
 * Connects ExploreFragment to its layout by looking up each required view by id and storing it in
 * the fragment's fields. It also attaches a debounced click listener to four of those views that
 * sends every tap to the fragment's onClick. unbind undoes both steps, and it can only be called
 * once.
 */
package com.draretix.cocospace.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ExploreFragment_ViewBinding<T extends ExploreFragment> implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept so unbind can remove each click listener, even for searchIv and closeIv, which have no
   * field in the fragment.
   */
  private View topLayoutView;

  private View publishIvView;

  private View searchIvView;

  private View closeIvView;

  public ExploreFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is missing from the layout, so a
    // layout without any of these ids fails here.
    target.jrzcLayout = Utils.findRequiredView(source, R.id.jrzcLayout, "field 'jrzcLayout'");
    target.jrzcTv = Utils.findRequiredViewAsType(source, R.id.jrzcTv, "field 'jrzcTv'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.topLayout, "field 'topLayout' and method 'onClick'");
    target.topLayout = view;
    topLayoutView = view;
    // DebouncingOnClickListener drops a click that comes right after another one, so a double tap
    // does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbarLayout, "field 'appbarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.publishIv, "field 'publishIv' and method 'onClick'");
    // The same view serves as the field and the click source; castView checks that it really is an
    // ImageView.
    target.publishIv = Utils.castView(view, R.id.publishIv, "field 'publishIv'", ImageView.class);
    publishIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.topRecyclerView = Utils.findRequiredViewAsType(source, R.id.topRecyclerView, "field 'topRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.searchIv, "method 'onClick'");
    searchIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.closeIv, "method 'onClick'");
    closeIvView = view;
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
    // A second call throws instead of setting fields on a fragment that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.jrzcLayout = null;
    target.jrzcTv = null;
    target.viewpager = null;
    target.topLayout = null;
    target.appbarLayout = null;
    target.publishIv = null;
    target.magic_indicator = null;
    target.topRecyclerView = null;

    // Listeners are cleared so the views no longer hold a reference back to the fragment.
    topLayoutView.setOnClickListener(null);
    topLayoutView = null;
    publishIvView.setOnClickListener(null);
    publishIvView = null;
    searchIvView.setOnClickListener(null);
    searchIvView = null;
    closeIvView.setOnClickListener(null);
    closeIvView = null;

    this.target = null;
  }
}
