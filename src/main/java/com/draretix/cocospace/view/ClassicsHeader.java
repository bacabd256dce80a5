/*
 * A pull-to-refresh header for SmartRefreshLayout, built in code as a centered horizontal row: a
 * progress spinner, an arrow, a 20dp spacer and a text view. The refresh layout drives it through
 * the RefreshHeader callbacks. onStateChanged swaps the arrow and the spinner and turns the arrow,
 * onStartAnimator starts the spinner, and onFinish stops it and returns how long the finished
 * header stays in place. The moving, release, initialization and horizontal-drag callbacks do
 * nothing, and the header moves along with the content.
 */
package com.draretix.cocospace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.draretix.cocospace.utils.WindowUtil;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.ArrowDrawable;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;

public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    private TextView mHeaderText;
    private ImageView mArrowView;
    private ImageView mProgressView;
    private ProgressDrawable mProgressDrawable;

    /**
     * Passes a null attribute set, so code-only construction goes through the same setup.
     */
    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        setGravity(Gravity.CENTER);

        mHeaderText = new TextView(context);
        mProgressDrawable = new ProgressDrawable();
        mArrowView = new ImageView(context);
        mProgressView = new ImageView(context);
        mProgressView.setImageDrawable(mProgressDrawable);
        mArrowView.setImageDrawable(new ArrowDrawable());

        // The spinner, the arrow and the spacer are each a fixed 20dp square.
        addView(mProgressView, WindowUtil.getInstance().dip2px(context, 20), WindowUtil.getInstance().dip2px(context, 20));
        addView(mArrowView, WindowUtil.getInstance().dip2px(context, 20), WindowUtil.getInstance().dip2px(context, 20));
        addView(new Space(context), WindowUtil.getInstance().dip2px(context, 20), WindowUtil.getInstance().dip2px(context, 20));
        addView(mHeaderText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // The 50dp minimum height keeps the header from collapsing, since its children are only
        // 20dp tall.
        setMinimumHeight(WindowUtil.getInstance().dip2px(context, 50));
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        mProgressDrawable.start();
    }

    /**
     * Stops and hides the spinner, then returns 500, the delay in milliseconds before the header
     * retracts. The arrow stays hidden until a later None or PullDownToRefresh state shows it
     * again.
     */
    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        mProgressDrawable.stop();
        mProgressView.setVisibility(View.GONE);
        return 500;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header slide in with the content rather than stay fixed behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // None and PullDownToRefresh show the arrow at 0°. ReleaseToRefresh turns it to 180° to
        // show that letting go will refresh, and Refreshing swaps it for the spinner. Any other
        // state leaves the views as they are.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mArrowView.setVisibility(VISIBLE);
                mProgressView.setVisibility(GONE);
                // Turns the arrow back when the user drags back under the release threshold.
                mArrowView.animate().rotation(0);
                break;
            case Refreshing:
                mProgressView.setVisibility(VISIBLE);
                mArrowView.setVisibility(GONE);
                break;
            case ReleaseToRefresh:
                mArrowView.animate().rotation(180);
                break;
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
