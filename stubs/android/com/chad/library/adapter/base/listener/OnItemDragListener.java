package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;

/** Stand-in for BaseRecyclerViewAdapterHelper's OnItemDragListener (library not served by any registry): drag callbacks with data positions. */
public interface OnItemDragListener {
    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos);
}
