/*
 * A RecyclerView that measures to the full height of its content, so an enclosing ScrollView shows
 * every item, and that keeps its parent able to intercept touches.
 */
package com.draretix.cocospace.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * description:解决ScrollView嵌套RecyclerView问题，展示全部数据
 *
 */

public class NestRecycleView extends RecyclerView
{

    public NestRecycleView(Context context)
    {
        super(context);
    }


    public NestRecycleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public NestRecycleView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // An AT_MOST spec with a very large size lets the list grow to the height of all its
        // items. Shifting right by two keeps the value inside the 30 size bits of a MeasureSpec.
        heightSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(Integer.MAX_VALUE >> 2), View.MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Passing false lets ancestors intercept again on each event, so the outer scroll view can
        // still take over drags.
        getParent().requestDisallowInterceptTouchEvent(false);
        return super.onInterceptTouchEvent(ev);
    }
}
