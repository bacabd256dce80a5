/*
 * A ScrollView that takes over a gesture once the finger has moved vertically past the system
 * touch slop from where it went down, so child views do not keep vertical drags. Each constructor
 * reads the slop from the context.
 */
package com.draretix.cocospace.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * description:纵向移动超过触摸阈值时由ScrollView拦截触摸事件
 */

public class RecyclerScrollView extends ScrollView
{
    private int slop;
    private int touch;


    public RecyclerScrollView(Context context)
    {
        super(context);
        setSlop(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setSlop(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        setSlop(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y is stored on down, so the later comparison uses screen positions
                // and is not affected by this view's scrolling.
                touch = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int distance = (int) ev.getRawY();
                // Only vertical distance counts. With a slop of 16, a move from 400 to 417 is
                // intercepted, but a move from 400 to 410 is not.
                if (Math.abs(distance-touch)>slop){
                    //移动距离超过阈值，拦截事件
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void setSlop(Context context) {
        ViewConfiguration config = ViewConfiguration.get(context);
        // The slop is in pixels, scaled for the screen density.
        slop = config.getScaledTouchSlop();
    }
}
