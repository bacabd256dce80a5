/*
 * A vertical letter index whose entries come from CharacterParser's list. The height is split into
 * equal cells, one per entry, and the same split is used to draw each entry and to turn a touch's
 * y into an index. choose holds the touched index, or -1 when none, and onDraw highlights it; it
 * goes back to -1 when the finger lifts or the gesture is cancelled.
 */
package com.draretix.cocospace.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.draretix.cocospace.utils.CharacterParser;

import java.util.List;

/**
 * 字母索引栏: the letters A to Z and "#" stacked top to bottom; touching or sliding over one
 * reports its index and letter.
 */
public class SideBar extends View {
    private final List<String> letters = CharacterParser.getInstance().getList();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ISideBarSelectCallBack callBack;
    private int choose = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // The text size is 11 sp, so it follows the user's font scale setting.
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnStrSelectCallBack(ISideBarSelectCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (24 * getResources().getDisplayMetrics().density);
        // The preferred height gives each entry 1.5 times the text size: 27 entries at 33 px text
        // ask for 1336 px.
        int height = (int) (paint.getTextSize() * 1.5f * letters.size());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == choose ? Color.parseColor("#4C5790") : Color.GRAY);
            paint.setFakeBoldText(i == choose);
            // The baseline is the cell centre plus a third of the text size, which puts the glyph
            // roughly in the middle of its cell.
            canvas.drawText(letters.get(i), getWidth() / 2f, cell * i + cell / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps y onto equal cells: y 500 in a 1000 px view with 27 entries gives 13. A y past the
        // bottom can reach letters.size() and a y far above the top goes negative; the range check
        // below drops both.
        int index = (int) (event.getY() / getHeight() * letters.size());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Reports only when the cell changes, so sliding within one letter does not repeat
                // the callback.
                if (index != choose && index >= 0 && index < letters.size()) {
                    choose = index;
                    if (callBack != null) {
                        callBack.onSelectStr(index, letters.get(index));
                    }
                    invalidate();
                }
                // Returning true for DOWN keeps the gesture, so MOVE and UP keep arriving here.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface ISideBarSelectCallBack {
        void onSelectStr(int index, String selectStr);
    }
}
