/*
 * Assigns the fragment's RecyclerView and SmartRefreshLayout fields from the views with matching
 * ids under source, and clears them again on unbind. The constructor must run before unbind, and
 * unbind works only once.
 */
package com.draretix.cocospace.limaoim.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StickerFrag_ViewBinding<T extends StickerFrag> implements Unbinder {
  protected T target;

  public StickerFrag_ViewBinding(T target, View source) {
    this.target = target;

    target.gifRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'gifRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails loudly here instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gifRecyclerView = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
