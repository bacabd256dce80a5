package com.draretix.cocospace.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 常用小动画: expand/collapse, arrow rotation, width growth and the like "pop".
 */
public class DropAnim {
    private static final long DURATION = 300;

    private DropAnim() {
    }

    private static class DropAnimBinder {
        private static final DropAnim instance = new DropAnim();
    }

    public static DropAnim getInstance() {
        return DropAnimBinder.instance;
    }

    /**
     * Pops the icon: it grows and settles back when liked is true, shrinks and settles back when
     * false.
     */
    public void animImageView(ImageView imageView, boolean liked) {
        float peak = liked ? 1.3f : 0.7f;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(imageView, "scaleX", 1f, peak, 1f),
                ObjectAnimator.ofFloat(imageView, "scaleY", 1f, peak, 1f));
        set.setDuration(DURATION);
        set.start();
    }

    /**
     * Makes the view visible and grows its height from 0 to heightPx.
     */
    public void animateOpen(View view, int heightPx) {
        view.setVisibility(View.VISIBLE);
        sizeAnimator(view, 0, heightPx, false).start();
    }

    /**
     * Shrinks the view's height to 0, then hides it (GONE) and restores its layout height.
     */
    public void animateClose(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int original = params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.height;
        ValueAnimator animator = sizeAnimator(view, view.getHeight(), 0, false);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                if (view.getLayoutParams() != null) {
                    view.getLayoutParams().height = original;
                    view.requestLayout();
                }
            }
        });
        animator.start();
    }

    /**
     * Turns the arrow to point up (open) or back down.
     */
    public void rotateArrow(ImageView arrow, boolean open) {
        ObjectAnimator.ofFloat(arrow, "rotation", arrow.getRotation(), open ? 180f : 0f).setDuration(DURATION).start();
    }

    /**
     * Grows the view's width from 0 to widthPx.
     */
    public void startZoomAnim(View view, int widthPx) {
        ValueAnimator animator = sizeAnimator(view, 0, widthPx, true);
        animator.setDuration(1000);
        animator.start();
    }

    private ValueAnimator sizeAnimator(View view, int from, int to, boolean width) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null) {
                return;
            }
            if (width) {
                params.width = (int) animation.getAnimatedValue();
            } else {
                params.height = (int) animation.getAnimatedValue();
            }
            view.setLayoutParams(params);
        });
        return animator;
    }
}
