package com.bigkoo.quicksidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for QuickSideBar's QuickSideBarTipsView (library not served by any registry): a round
 * bubble at its right edge showing the letter being touched, level with that letter.
 */
public class QuickSideBarTipsView extends View {
    private final Paint mBubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText;
    private float mY;

    public QuickSideBarTipsView(Context context) {
        this(context, null);
    }

    public QuickSideBarTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBubblePaint.setColor(0xcc777777);
        mTextPaint.setColor(0xffffffff);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(24 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setText(String text, int position, float y) {
        mText = text;
        mY = y;
        invalidate();
    }

    public String getText() {
        return mText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (TextUtils.isEmpty(mText)) {
            return;
        }
        float r = 28 * getResources().getDisplayMetrics().density;
        r = Math.min(r, Math.min(getWidth(), getHeight()) / 2f);
        float cx = getWidth() - r;
        float cy = Math.max(r, Math.min(mY, getHeight() - r));
        canvas.drawCircle(cx, cy, r, mBubblePaint);
        canvas.drawText(mText, cx, cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
    }
}
