/*
 * A row of five star images whose state is the star value. setStar clamps the value to 0..5 and
 * redraws every star, and each star's click sets its own number and then reports it.
 */
package com.draretix.cocospace.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.draretix.cocospace.R;

/**
 * 五星评分: five stars in a row; a tap on a star sets the rating to its number and tells the listener.
 */
public class RatingBar extends LinearLayout {
    public interface OnRatingChangeListener {
        void onRatingChange(float value);
    }

    private static final int COUNT = 5;
    private float star;
    private OnRatingChangeListener listener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < COUNT; i++) {
            ImageView starIv = new ImageView(context);
            // value runs from 1 to 5, one per star. The listener runs after setStar, so it
            // receives the clamped field and not the raw number.
            final int value = i + 1;
            starIv.setOnClickListener(v -> {
                setStar(value);
                if (listener != null) {
                    listener.onRatingChange(star);
                }
            });
            addView(starIv);
        }
        // The initial state is zero stars, which also gives every star its grey image.
        setStar(0);
    }

    public void setStar(float star) {
        this.star = Math.max(0, Math.min(COUNT, star));
        // Star i is lit when i < star, so a fractional value rounds up: 2.5 lights the first three
        // stars.
        for (int i = 0; i < COUNT; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < this.star ? R.mipmap.icon_share_note_star : R.mipmap.icon_share_note_star_grey);
        }
    }

    public float getStar() {
        return star;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }
}
