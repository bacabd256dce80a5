package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MagicIndicator's WrapPagerIndicator (library not served by any registry): a filled
 * rounded rectangle behind the selected title's content that slides with the pager.
 */
public class WrapPagerIndicator extends View implements IPagerIndicator {
    private int mHorizontalPadding;
    private int mVerticalPadding;
    /**
     * This stays 0 until it is set, whereas the library rounds by half the rectangle's height when
     * no radius is set.
     */
    private float mRoundRadius;
    private List<PositionData> mPositions = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public WrapPagerIndicator(Context context) {
        this(context, null);
    }

    public WrapPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositions.isEmpty()) {
            return;
        }
        PositionData a = mPositions.get(Math.max(0, Math.min(position, mPositions.size() - 1)));
        PositionData b = mPositions.get(Math.max(0, Math.min(position + 1, mPositions.size() - 1)));
        mRect.left = a.mContentLeft - mHorizontalPadding + (b.mContentLeft - a.mContentLeft) * positionOffset;
        mRect.right = a.mContentRight + mHorizontalPadding + (b.mContentRight - a.mContentRight) * positionOffset;
        // Top and bottom are clamped to the view here, which the library does not do.
        mRect.top = Math.max(0, a.mContentTop - mVerticalPadding);
        mRect.bottom = Math.min(getHeight() > 0 ? getHeight() : a.mContentBottom, a.mContentBottom + mVerticalPadding);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // This snaps to the selected title, whereas the library's onPageSelected does nothing.
        onPageScrolled(position, 0, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositions = dataList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mRect.width() > 0) {
            canvas.drawRoundRect(mRect, mRoundRadius, mRoundRadius, mPaint);
        }
    }

    public void setHorizontalPadding(int horizontalPadding) {
        mHorizontalPadding = horizontalPadding;
    }

    public void setVerticalPadding(int verticalPadding) {
        mVerticalPadding = verticalPadding;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setFillColor(int fillColor) {
        mPaint.setColor(fillColor);
    }
}
