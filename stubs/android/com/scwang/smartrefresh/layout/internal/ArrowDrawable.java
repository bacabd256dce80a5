package com.scwang.smartrefresh.layout.internal;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for SmartRefreshLayout's ArrowDrawable (library not served by any registry): a
 * downward arrow drawn to its bounds.
 */
public class ArrowDrawable extends Drawable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public ArrowDrawable() {
        mPaint.setColor(0xff666666);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float w = b.width(), h = b.height(), stem = w / 10;
        mPath.reset();
        mPath.moveTo(b.left + w / 2 - stem, b.top);
        mPath.lineTo(b.left + w / 2 + stem, b.top);
        mPath.lineTo(b.left + w / 2 + stem, b.top + h * 0.6f);
        mPath.lineTo(b.left + w * 0.85f, b.top + h * 0.45f);
        mPath.lineTo(b.left + w / 2, b.bottom);
        mPath.lineTo(b.left + w * 0.15f, b.top + h * 0.45f);
        mPath.lineTo(b.left + w / 2 - stem, b.top + h * 0.6f);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
