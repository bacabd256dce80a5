/*
 * Wires `ProductDetailActivity`'s annotated fields and click handler to the views of a given root.
 * The constructor finds each required view by id, casts it and stores it in the target's field. It
 * also attaches one debouncing listener per clickable view, each forwarding to `target.onClick`,
 * and keeps those views so `unbind` can detach them later. `unbind` reverses all of this and may
 * be called only once.
 */
package com.draretix.cocospace.product;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.draretix.cocospace.view.ReplyView;
import com.youth.banner.Banner;

/**
 * Holds the target activity and the four clickable views until `unbind` releases them.
 */
public class ProductDetailActivity_ViewBinding<T extends ProductDetailActivity> implements Unbinder {
  protected T target;

  private View replayTvView;

  private View enterpraiseLayoutView;

  private View praiseLayoutView;

  private View shareLayoutView;

  public ProductDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a layout missing any of these ids, or holding a view of another
    // type, fails here rather than later with a null field.
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.companyNameTv = Utils.findRequiredViewAsType(source, R.id.companyNameTv, "field 'companyNameTv'", TextView.class);
    target.businessTv = Utils.findRequiredViewAsType(source, R.id.businessTv, "field 'businessTv'", TextView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbarLayout, "field 'appbarLayout'", AppBarLayout.class);
    target.emoji_panel_view = Utils.findRequiredViewAsType(source, R.id.emoji_panel_view, "field 'emoji_panel_view'", ReplyView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.praiseIv1 = Utils.findRequiredViewAsType(source, R.id.praiseIv1, "field 'praiseIv1'", ImageView.class);
    target.praiseCountTv1 = Utils.findRequiredViewAsType(source, R.id.praiseCountTv1, "field 'praiseCountTv1'", TextView.class);
    target.readCountTv = Utils.findRequiredViewAsType(source, R.id.readCountTv, "field 'readCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.replayTv, "method 'onClick'");
    replayTvView = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so a double tap cannot, for example, send two praise requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.enterpraiseLayout, "method 'onClick'");
    enterpraiseLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.praiseLayout, "method 'onClick'");
    praiseLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareLayout, "method 'onClick'");
    shareLayoutView = view;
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
    // A second call finds `target` already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentTv = null;
    target.banner = null;
    target.companyNameTv = null;
    target.businessTv = null;
    target.avatarIv = null;
    target.appbarLayout = null;
    target.emoji_panel_view = null;
    target.webView = null;
    target.praiseIv1 = null;
    target.praiseCountTv1 = null;
    target.readCountTv = null;

    // The listeners are removed so the views no longer hold a path back to the activity through
    // the forwarding listeners.
    replayTvView.setOnClickListener(null);
    replayTvView = null;
    enterpraiseLayoutView.setOnClickListener(null);
    enterpraiseLayoutView = null;
    praiseLayoutView.setOnClickListener(null);
    praiseLayoutView = null;
    shareLayoutView.setOnClickListener(null);
    shareLayoutView = null;

    this.target = null;
  }
}
