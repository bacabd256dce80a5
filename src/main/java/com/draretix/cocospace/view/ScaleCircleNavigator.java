/*
 * Draws a row of circleCount dots centred in the view, and the dot at the selected index gets the
 * larger radius and the selected colour. onMeasure and centerX compute the row width the same way,
 * so the drawn dots line up with the hit bands that onTouchEvent tests. The magic indicator drives
 * it through IPagerNavigator: onPageSelected moves the highlight, and attaching or
 * notifyDataSetChanged measures it again. Scroll callbacks are ignored, so the highlight jumps
 * when a page is selected and does not slide.
 */
package com.draretix.cocospace.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * 圆点指示器: one dot per page in a centred row; the selected dot is larger and coloured, and a
 * tap on a dot reports its index.
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int minRadius;
    private final int maxRadius;
    private final int spacing;
    private int circleCount;
    private int selected;
    private int normalCircleColor = Color.LTGRAY;
    private int selectedCircleColor = Color.GRAY;
    private OnCircleClickListener circleClickListener;

    public ScaleCircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Radii and gap start in dp, are multiplied by screen density and are truncated to whole
        // pixels. At density 3 they are 9, 12 and 24 px.
        minRadius = (int) (3 * density);
        maxRadius = (int) (4 * density);
        spacing = (int) (8 * density);
    }

    public void setCircleCount(int count) {
        circleCount = count;
        requestLayout();
        invalidate();
    }

    public void setNormalCircleColor(int color) {
        normalCircleColor = color;
        invalidate();
    }

    public void setSelectedCircleColor(int color) {
        selectedCircleColor = color;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        circleClickListener = listener;
        setClickable(listener != null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every dot gets a slot of maxRadius*2 whether or not it is selected, so the width stays
        // the same when the selection moves. For example, 5 dots at density 2 (radius 8, spacing
        // 16) need 5*16 + 4*16 = 144 px plus padding.
        int width = circleCount * maxRadius * 2 + Math.max(0, circleCount - 1) * spacing + getPaddingLeft() + getPaddingRight();
        int height = maxRadius * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float centerX(int index) {
        float rowWidth = circleCount * maxRadius * 2 + Math.max(0, circleCount - 1) * spacing;
        // Centres the row in the actual width, without padding, then steps one slot plus one gap
        // per index. For example, width 200 with the 144 px row gives 28 + 8 = 36 for index 0 and
        // 36 + 32 = 68 for index 1.
        return (getWidth() - rowWidth) / 2f + maxRadius + index * (maxRadius * 2 + spacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        for (int i = 0; i < circleCount; i++) {
            paint.setColor(i == selected ? selectedCircleColor : normalCircleColor);
            canvas.drawCircle(centerX(i), cy, i == selected ? maxRadius : minRadius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (circleClickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < circleCount; i++) {
                // Each dot owns a band that reaches half the gap past its slot on either side, so
                // neighbouring bands just touch and the first match wins. Only x is tested, so a
                // tap anywhere in the view's height counts.
                if (Math.abs(event.getX() - centerX(i)) <= maxRadius + spacing / 2f) {
                    circleClickListener.onClick(i);
                    return true;
                }
            }
        }
        // With a listener set, every touch event is consumed. Claiming ACTION_DOWN this way is
        // what lets the later ACTION_UP arrive here.
        return circleClickListener != null || super.onTouchEvent(event);
    }

    @Override
    public void onPageSelected(int position) {
        // position is stored without a range check. A value outside 0..circleCount-1 leaves every
        // dot drawn small and in the normal colour.
        selected = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
        requestLayout();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    public interface OnCircleClickListener {
        void onClick(int index);
    }
}
