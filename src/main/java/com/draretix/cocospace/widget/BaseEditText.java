/*
 * An edit text that shows a gray delete icon near its right edge while it has focus and holds
 * text, and clears the text when that icon is tapped. A text watcher keeps the flag current, and a
 * posted task computes the icon bounds. Both onDraw and onTouchEvent read those same bounds.
 */
package com.draretix.cocospace.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.draretix.cocospace.R;

public class BaseEditText extends AppCompatEditText {

    boolean flag;
    Drawable drawable;

    public BaseEditText(Context context) {
        this(context, null);
    }
    public BaseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawable = getResources().getDrawable(R.mipmap.ic_delete_gray);
        // Sizing is posted because measured width and height are still zero inside the
        // constructor.
        getDrawableSize();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                flag = s.length() > 0;
            }
        });
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (flag && isFocused()) {
            canvas.save();
            // Bounds are in view coordinates, so the canvas is shifted by the scroll offset to
            // keep the icon in place while long text scrolls.
            canvas.translate(getScrollX(), getScrollY());
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent (MotionEvent event){

        if(hasFocus()){
            if(flag && event.getAction() == MotionEvent.ACTION_DOWN){
                // A hit clears the text and returns false without reaching the superclass, so the
                // edit text does not otherwise handle this press.
                if(drawable.getBounds().contains((int)event.getX(),(int)event.getY())){
                    setText("");
                    return false;
                }
            }
        }
        return super.onTouchEvent(event);
    }



    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Each visibility change queues the bounds calculation again.
        getDrawableSize();

    }

    private void getDrawableSize(){
        post(new Runnable() {
            @Override
            public void run() {
                if(drawable == null){
                    return;
                }
                int width = drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight();
                int measuredWidth = getMeasuredWidth();
                int measuredHeight = getMeasuredHeight();
                float density = getResources().getDisplayMetrics().density;

                //删除图标距右侧预留15dp，垂直方向居中
                int left = (int) (measuredWidth - width - 15*density)+getPaddingLeft()-getPaddingRight();
                int top = (measuredHeight - height)/2+getPaddingTop()-getPaddingBottom();

                drawable.setBounds(left,top,left+width,top+height);
            }
        });


    }
}
