/*
 * Animates a view's layout width between two sizes given in dp. setView picks the target,
 * setChangeWidthAnim builds the animator and start runs it. The view must be set before the
 * animation runs, because every frame reads its layout params.
 */
package com.draretix.cocospace.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 宽度动画: grows a view's width from one dp value to another.
 */
public class XHAnim {
    private final float density;
    private View view;
    private ValueAnimator animator;

    public XHAnim(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * from and to are in dp, duration in ms.
     */
    public void setChangeWidthAnim(float fromDp, float toDp, int duration) {
        animator = ValueAnimator.ofFloat(fromDp * density, toDp * density);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                // Every frame writes the value, truncated to whole pixels, back through
                // setLayoutParams so the view is laid out again. At density 2, 10 dp to 20 dp runs
                // from 20 to 40 px.
                params.width = (int) (float) animation.getAnimatedValue();
                view.setLayoutParams(params);
            }
        });
    }

    public void start() {
        if (animator != null) {
            animator.start();
        }
    }
}
