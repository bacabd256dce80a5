/*
 * Finds the seven views of a RelationshipFragment by id in the given root, checks each against its
 * expected class and stores them in the fragment's fields. unbind sets all seven back to null and
 * then drops the fragment.
 */
package com.draretix.cocospace.expo.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.tencent.smtt.sdk.WebView;

public class RelationshipFragment_ViewBinding<T extends RelationshipFragment> implements Unbinder {
  protected T target;

  public RelationshipFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another class, naming the field
    // through the description string, so the layout must hold all seven ids.
    target.mNsv = Utils.findRequiredViewAsType(source, R.id.nsv_trade_relation_ship, "field 'mNsv'", NestedScrollView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_trade_relation_ship, "field 'mRecyclerView'", RecyclerView.class);
    target.addEnterpraiseLayout = Utils.findRequiredViewAsType(source, R.id.addEnterpraiseLayout, "field 'addEnterpraiseLayout'", LinearLayout.class);
    target.addEnterpraiseTv = Utils.findRequiredViewAsType(source, R.id.addEnterpraiseTv, "field 'addEnterpraiseTv'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_deatil_relation, "field 'mWebView'", WebView.class);
    target.iv_trade_relation_ship_relation = Utils.findRequiredViewAsType(source, R.id.iv_trade_relation_ship_relation, "field 'iv_trade_relation_ship_relation'", ImageView.class);
    target.tv_big_click = Utils.findRequiredViewAsType(source, R.id.tv_big_click, "field 'tv_big_click'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNsv = null;
    target.mRecyclerView = null;
    target.addEnterpraiseLayout = null;
    target.addEnterpraiseTv = null;
    target.mWebView = null;
    target.iv_trade_relation_ship_relation = null;
    target.tv_big_click = null;

    this.target = null;
  }
}
