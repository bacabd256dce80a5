/*
 * Connects ExpoFragment to its inflated layout. The constructor looks up each required view by id,
 * casts it to the field's type and stores it in the fragment. It also attaches debounced click
 * listeners that forward to ExpoFragment.onClick for the publish button, the search icon and the
 * all-circles layout. unbind reverses all of this, nulling each assigned field and detaching the
 * three listeners, and it may be called only once.
 */
package com.draretix.cocospace.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ExpoFragment_ViewBinding<T extends ExpoFragment> implements Unbinder {
  protected T target;

  /**
   * These three fields keep the click-bound views so unbind can remove their listeners.
   */
  private View view2131297277;

  private View view2131297389;

  private View view2131296408;

  public ExpoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // description string is included in the error message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    // publishIv is both a field and a click target, so it is looked up once and then cast and
    // stored.
    view = Utils.findRequiredView(source, R.id.publishIv, "field 'publishIv' and method 'onClick'");
    target.publishIv = Utils.castView(view, R.id.publishIv, "field 'publishIv'", ImageView.class);
    view2131297277 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recommendRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommendRecyclerView, "field 'recommendRecyclerView'", RecyclerView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.circleTv = Utils.findRequiredViewAsType(source, R.id.circleTv, "field 'circleTv'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", LinearLayout.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.scrollview = Utils.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    // searchIv and allCircleLayout have no fields in the fragment; they are looked up only to
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.searchIv, "method 'onClick'");
    view2131297389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.allCircleLayout, "method 'onClick'");
    view2131296408 = view;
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.publishIv = null;
    target.recommendRecyclerView = null;
    target.viewpager = null;
    target.titleTv = null;
    target.circleTv = null;
    target.banner = null;
    target.indicator = null;
    target.loadingView = null;
    target.scrollview = null;
    target.imageView = null;
    target.magic_indicator = null;

    // Clearing the listeners drops their references to target, so the fragment is no longer held
    // by its views.
    view2131297277.setOnClickListener(null);
    view2131297277 = null;
    view2131297389.setOnClickListener(null);
    view2131297389 = null;
    view2131296408.setOnClickListener(null);
    view2131296408 = null;

    this.target = null;
  }
}
