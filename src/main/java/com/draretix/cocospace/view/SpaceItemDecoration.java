/*
 * Adds a fixed gap, given in dp and converted to pixels once, before every RecyclerView item
 * except the first.
 */
package com.draretix.cocospace.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpace;
    public static int HORIZONTAL = 1;
    public static int VERTICAL = 2;
    private int mOrientation;

    public SpaceItemDecoration(Context context, int space, int orientation) {
        // Converts once at construction, so a later change in display density does not alter the
        // gap.
        this.mSpace = dp2px(context, space);
        this.mOrientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // Adapter position 0 gets no offset, which puts the gap only between items; a position of
        // -1 also gets none.
        if (parent.getChildAdapterPosition(view) > 0) {
            if (mOrientation == HORIZONTAL) {
                outRect.top = mSpace;
            } else {
                outRect.left = mSpace;
            }
        }
    }

    private int dp2px(Context context, int value) {
        // Converts dp to pixels and truncates toward zero; 8 dp at density 1.5 gives 12 px, and 5
        // dp at density 1.5 gives 7 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
