/*
 * Binds CircleHomeFragment's views with ButterKnife. The constructor looks up each view in source,
 * assigns it to the fragment's fields, and sends publishIv and searchIv clicks to the fragment's
 * onClick through debouncing listeners. unbind nulls those fields, removes both listeners and can
 * run only once.
 */
package com.draretix.cocospace.circle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CircleHomeFragment_ViewBinding<T extends CircleHomeFragment> implements Unbinder {
  protected T target;

  /**
   * Both clickable views are kept so unbind can remove their listeners.
   */
  private View publishIvView;

  private View searchIvView;

  public CircleHomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent from source, naming the field in its message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    publishIvView = Utils.findRequiredView(source, R.id.publishIv, "field 'publishIv' and method 'onClick'");
    target.publishIv = Utils.castView(publishIvView, R.id.publishIv, "field 'publishIv'", ImageView.class);
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick.
    publishIvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    // searchIv only has a click listener and no field on the fragment.
    searchIvView = Utils.findRequiredView(source, R.id.searchIv, "method 'onClick'");
    searchIvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;
    target.loadingView = null;
    target.publishIv = null;
    target.imageView = null;

    publishIvView.setOnClickListener(null);
    publishIvView = null;
    searchIvView.setOnClickListener(null);
    searchIvView = null;

    this.target = null;
  }
}
