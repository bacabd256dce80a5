/*
 * Binds the views of the article-editing screen to fields of an AddArticleActivity and sends
 * clicks on six toolbar views to its onClick. The constructor looks up each view in the given
 * source hierarchy. It stores seven of them on the target and keeps the six clickable ones in
 * private fields, so that unbind can later detach their listeners. unbind reverses this: it clears
 * the target's fields, removes the listeners and drops the target, and it can run only once per
 * binding.
 */
package com.draretix.cocospace.expo.article;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.draretix.richeditlib.ui.ActionImageView;

public class AddArticleActivity_ViewBinding<T extends AddArticleActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the five fields below do
   * the same for the other clickable views.
   */
  private View view2131296576;

  private View view2131296553;

  private View view2131296839;

  private View view2131297294;

  private View view2131296385;

  private View view2131297037;

  /**
   * Each required lookup throws IllegalStateException, carrying the quoted field or method text,
   * if the id is absent from source. The typed lookups also throw if the view has another class,
   * so a layout that drops or retypes one of these ids fails here rather than at first use.
   */
  public AddArticleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleEt = Utils.findRequiredViewAsType(source, R.id.titleEt, "field 'titleEt'", EditText.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_container, "field 'mWebView'", WebView.class);
    target.boldIv = Utils.findRequiredViewAsType(source, R.id.boldIv, "field 'boldIv'", ActionImageView.class);
    target.italicIv = Utils.findRequiredViewAsType(source, R.id.italicIv, "field 'italicIv'", ActionImageView.class);
    target.underLinView = Utils.findRequiredViewAsType(source, R.id.underLinView, "field 'underLinView'", ActionImageView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.bottomView = Utils.findRequiredView(source, R.id.bottomView, "field 'bottomView'");
    // These six views are not stored on the target. Each gets a DebouncingOnClickListener that
    // forwards to the same target.onClick, which must tell them apart by view id. The debouncing
    // listeners share one enabled flag, so two quick taps on any of them produce one call.
    view = Utils.findRequiredView(source, R.id.chooseImgIv, "method 'onClick'");
    view2131296576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkboxIv, "method 'onClick'");
    view2131296553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fontIv, "method 'onClick'");
    view2131296839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quoteIv, "method 'onClick'");
    view2131297294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addressIv, "method 'onClick'");
    view2131296385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lineIv, "method 'onClick'");
    view2131297037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call finds target null and throws, so each binding can be unbound at most once.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleEt = null;
    target.mWebView = null;
    target.boldIv = null;
    target.italicIv = null;
    target.underLinView = null;
    target.viewLine = null;
    target.bottomView = null;

    // The anonymous listeners capture target, so clearing them stops these views from keeping the
    // activity reachable.
    view2131296576.setOnClickListener(null);
    view2131296576 = null;
    view2131296553.setOnClickListener(null);
    view2131296553 = null;
    view2131296839.setOnClickListener(null);
    view2131296839 = null;
    view2131297294.setOnClickListener(null);
    view2131297294 = null;
    view2131296385.setOnClickListener(null);
    view2131296385 = null;
    view2131297037.setOnClickListener(null);
    view2131297037 = null;

    this.target = null;
  }
}
