/*
 * Assigns CommentFragment's list and refresh fields from views under source, and unbind nulls them
 * and target. The field names differ from the layout ids: mRecyclerView comes from recyclerView
 * and mSrlBrowseCommentList from refreshLayout.
 */
package com.draretix.cocospace.expo.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommentFragment_ViewBinding<T extends CommentFragment> implements Unbinder {
  protected T target;

  public CommentFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSrlBrowseCommentList = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSrlBrowseCommentList'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mSrlBrowseCommentList = null;

    this.target = null;
  }
}
