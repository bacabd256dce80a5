/*
 * A text view that keeps a checked flag and exposes it as the platform checked drawable state, so
 * selector drawables and colors can react to it. Both setChecked and toggle refresh that state.
 */
package com.draretix.cocospace.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

public class CheckableTextView extends TextView implements Checkable {
    public CheckableTextView(Context context) {
        super(context);
    }

    public CheckableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean mChecked;
    private static final int[] CHECKED_STATE_SET = {
        android.R.attr.state_checked
    };
    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so that the checked state can be merged in without
        // overflowing the array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean b) {
        mChecked = b;
        refreshDrawableState();
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }
}
