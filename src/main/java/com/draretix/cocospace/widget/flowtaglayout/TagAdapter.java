/*
 * Holds the tag list for a TagFlowLayout and builds one view per item through getView.
 * setmTagDatas and notifyDataChanged call the single listener, which the layout registers so that
 * it rebuilds its children.
 */
package com.draretix.cocospace.widget.flowtaglayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签数据: builds one view per item for a TagFlowLayout, which redraws when the data changes.
 */
public abstract class TagAdapter<T> {
    private List<T> mTagDatas;
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> datas) {
        // A null list becomes empty, so getCount returns 0. A non-null list is kept by reference,
        // so edits made to it elsewhere show only after notifyDataChanged.
        mTagDatas = datas == null ? new ArrayList<>() : datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public List<T> getmTagDatas() {
        return mTagDatas;
    }

    public void setmTagDatas(List<T> datas) {
        mTagDatas = datas == null ? new ArrayList<>() : datas;
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    /**
     * Holds one listener only; a later call replaces the earlier one.
     */
    void setOnDataChangedListener(OnDataChangedListener listener) {
        onDataChangedListener = listener;
    }

    interface OnDataChangedListener {
        void onChanged();
    }
}
