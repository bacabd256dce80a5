/*
 * Maps an animation fraction to a float between the start and end values along a back-ease-out
 * curve, scaled by a settable duration.
 */
package com.draretix.cocospace.view;

import android.animation.TypeEvaluator;

public class KickBackAnimator implements TypeEvaluator<Float> {

    private final float overshoot = 1.70158F;
    float mDuration = 0;

    public void setDuration(float duration) {
        mDuration = duration;
    }

    public Float evaluate(float fraction, Float startValue, Float endValue) {
        // The duration cancels out of the curve, but it must be set above zero first, because at
        // zero t/d is 0/0 and every frame is NaN.
        return calculate(fraction * mDuration, startValue, endValue - startValue, mDuration);
    }

    // back-ease-out: overshoots the end value slightly before settling
    public Float calculate(float t, float b, float c, float d) {
        return c * ((t = t / d - 1) * t * ((overshoot + 1) * t + overshoot) + 1) + b;
    }
}
