/*
 * EditText that shifts its whole drawing right so the hint and the left compound drawable appear
 * centred as one block across the view's width.
 */
package com.draretix.cocospace.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class SearchText extends AppCompatEditText {

    public SearchText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SearchText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchText(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 获取左侧复合drawable的宽度
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable leftDrawable = drawables[0];
            // Centring is measured on the hint, not the typed text, so getHint must be non-null
            // whenever a left drawable is set.
            if (leftDrawable != null) {
                // 计算文本宽度
                float textWidth = getPaint().measureText(getHint().toString());
                // 计算图标宽度
                int drawablePadding = getCompoundDrawablePadding();
                // For a 600-pixel-wide view with a 200-pixel hint, a 40-pixel icon and 10 pixels
                // of padding, the body is 250 wide and the canvas moves 175 pixels right.
                float drawableWidth = leftDrawable.getIntrinsicWidth();
                // 计算整体宽度
                float bodyWidth = textWidth + drawableWidth + drawablePadding;

                // 在绘制之前平移画布，使得复合drawable居中
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }

        // The normal drawing runs after the translation, so text and drawable both land at the
        // shifted offset; with no left drawable, nothing moves.
        super.onDraw(canvas);

    }
}
