/*
 * Finds the BridgeWebView under R.id.webview and stores it in the fragment's mWebView. unbind
 * nulls it and drops the target.
 */
package com.draretix.cocospace.expo.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.draretix.cocospace.jsbrigde.BridgeWebView;

/**
 * Binds the bridge web view. No listeners are attached, so unbind only clears the field.
 */
public class FieldFragment_ViewBinding<T extends FieldFragment> implements Unbinder {
  protected T target;

  public FieldFragment_ViewBinding(T target, View view) {
    this.target = target;

    // The cast is checked: any other view type under this id throws while binding.
    target.mWebView = Utils.findRequiredViewAsType(view, R.id.webview, "field 'mWebView'", BridgeWebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;

    this.target = null;
  }
}
