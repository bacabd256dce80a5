/*
 * Fills the flow layout with views built from a TagAdapter. setAdapter registers changeAdapter as
 * the adapter's data listener. setAdapter, setOnTagClickListener and every data change all rebuild
 * every child from scratch through that same pass.
 */
package com.draretix.cocospace.widget.flowtaglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 标签流式布局: shows the views of its TagAdapter and rebuilds them whenever the adapter's data
 * changes. A tag without its own click handler reports taps to the OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        mTagAdapter = adapter;
        if (adapter != null) {
            // The adapter keeps a single listener, so giving it to a second layout stops it from
            // updating this one.
            adapter.setOnDataChangedListener(this::changeAdapter);
        }
        changeAdapter();
    }

    public TagAdapter<?> getAdapter() {
        return mTagAdapter;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
        changeAdapter();
    }

    private void changeAdapter() {
        // Old views go first. With no adapter, the layout ends up empty.
        removeAllViews();
        if (mTagAdapter == null) {
            return;
        }
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tagView = getTagView(mTagAdapter, i);
            // A null view is skipped, so child indexes can fall behind adapter positions. The
            // captured position keeps the adapter position.
            if (tagView == null) {
                continue;
            }
            final int position = i;
            // A view that already has its own click handler keeps it. The boolean returned by
            // onTagClick is not used here.
            if (mOnTagClickListener != null && !tagView.hasOnClickListeners()) {
                tagView.setOnClickListener(v -> mOnTagClickListener.onTagClick(v, position, this));
            }
            addView(tagView);
        }
    }

    /**
     * Binding the wildcard to T lets the result of getItem be passed back into getView with a
     * matching type.
     */
    private <T> View getTagView(TagAdapter<T> adapter, int position) {
        return adapter.getView(this, position, adapter.getItem(position));
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
