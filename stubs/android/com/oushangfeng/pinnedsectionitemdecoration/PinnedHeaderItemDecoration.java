package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for PinnedSectionItemDecoration's PinnedHeaderItemDecoration (library not served by any
 * registry): draws the section header (the last row of the pinned type at or above the first
 * visible row) stuck to the top of the list, pushed up by the next header; optionally a 1px
 * divider under each row.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {
    private final int mPinnedType;
    private final boolean mDivider;
    private final Paint mDividerPaint = new Paint();
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.ViewHolder mHeaderHolder;
    private int mHeaderPosition = -1;
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            mHeaderPosition = -1;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    };

    private PinnedHeaderItemDecoration(Builder builder) {
        mPinnedType = builder.mPinnedType;
        mDivider = builder.mDivider;
        mDividerPaint.setColor(0xffeeeeee);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mDivider ? 1 : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!mDivider) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1, mDividerPaint);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        int headerPos = first;
        while (headerPos >= 0 && (headerPos >= adapter.getItemCount() || adapter.getItemViewType(headerPos) != mPinnedType)) {
            headerPos--;
        }
        if (headerPos < 0) {
            return;
        }
        if (adapter != mAdapter || mHeaderHolder == null) {
            if (mAdapter != null) mAdapter.unregisterAdapterDataObserver(mObserver);
            adapter.registerAdapterDataObserver(mObserver);
            mAdapter = adapter;
            mHeaderHolder = adapter.createViewHolder(parent, mPinnedType);
            mHeaderPosition = -1;
        }
        View header = mHeaderHolder.itemView;
        if (headerPos != mHeaderPosition) {
            adapter.bindViewHolder(mHeaderHolder, headerPos);
            mHeaderPosition = headerPos;
        }
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int hSpec = lp != null && lp.height > 0 ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), hSpec);
        header.layout(0, 0, width, header.getMeasuredHeight());
        int offset = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos > headerPos && pos < adapter.getItemCount() && adapter.getItemViewType(pos) == mPinnedType) {
                offset = Math.min(0, child.getTop() - header.getMeasuredHeight());
                break;
            }
        }
        c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
        // The pinned header is only painted onto the canvas, so touches on it reach the rows drawn
        // underneath. The library's decoration can also report clicks on the pinned header to a
        // listener.
        header.draw(c);
        c.restore();
    }

    public static class Builder {
        private final int mPinnedType;
        private boolean mDivider;

        public Builder(int pinnedViewType) {
            mPinnedType = pinnedViewType;
        }

        public Builder enableDivider(boolean enable) {
            mDivider = enable;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
