package com.chad.library.adapter.base.entity;

/** Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (library not served by any registry): a row that names its view type. */
public interface MultiItemEntity {
    int getItemType();
}
