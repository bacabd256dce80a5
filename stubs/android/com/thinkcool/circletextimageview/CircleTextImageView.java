package com.thinkcool.circletextimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for CircleTextImageView (library not served by any registry): a circular ImageView.
 * With an image it shows the image clipped to a circle; without one it fills the circle with the
 * fill colour and draws its text centred. An optional border rings the circle.
 */
public class CircleTextImageView extends ImageView {
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClip = new Path();
    private final Rect mTextBounds = new Rect();
    private String mText;
    private int mBorderWidth;

    public CircleTextImageView(Context context) {
        this(context, null);
    }

    public CircleTextImageView(Context context, AttributeSet attrs) {
        // Here attrs only reach ImageView: the library's own XML attributes for text, fill and
        // border are not read, so these defaults hold until the setters change them.
        super(context, attrs);
        mFillPaint.setColor(0xff4d8cf4);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(0xffffffff);
        mTextPaint.setColor(0xffffffff);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setText(String text) {
        mText = text;
        invalidate();
    }

    public String getText() {
        return mText;
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    /** Text size in pixels. */
    public void setTextSize(int size) {
        mTextPaint.setTextSize(size);
        invalidate();
    }

    public void setFillColor(int color) {
        mFillPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(int width) {
        mBorderWidth = width;
        mBorderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - mBorderWidth;
        if (radius <= 0) {
            return;
        }
        if (getDrawable() != null) {
            mClip.reset();
            mClip.addCircle(cx, cy, radius, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(mClip);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            canvas.drawCircle(cx, cy, radius, mFillPaint);
            if (!TextUtils.isEmpty(mText)) {
                mTextPaint.getTextBounds(mText, 0, mText.length(), mTextBounds);
                canvas.drawText(mText, cx, cy - mTextBounds.exactCenterY(), mTextPaint);
            }
        }
        if (mBorderWidth > 0) {
            canvas.drawCircle(cx, cy, radius + mBorderWidth / 2f, mBorderPaint);
        }
    }
}
