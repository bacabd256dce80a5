/**
 * Stand-in for XPopup's AttachPopupView (library not served by any registry): content placed next to
 * the builder's atView (or the last touch on its watchView), below it unless there is no room or
 * PopupPosition.Top is asked for; right-aligned when the anchor sits on the right half.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }

    /** Background of the content frame; null keeps the layout's own. */
    public Drawable getPopupBackground() {
        return null;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        Drawable background = getPopupBackground();
        if (background != null) popupContent.setBackground(background);
    }

    @Override
    protected LayoutParams contentParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
    }

    /** The anchor in screen coordinates, or null when there is none. */
    protected Rect anchorRect() {
        View at = popupInfo.atView;
        if (at != null) {
            int[] p = new int[2];
            at.getLocationOnScreen(p);
            return new Rect(p[0], p[1], p[0] + at.getWidth(), p[1] + at.getHeight());
        }
        if (popupInfo.touchPoint == null) return null;
        int x = (int) popupInfo.touchPoint.x, y = (int) popupInfo.touchPoint.y;
        return new Rect(x, y, x, y);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Rect a = anchorRect();
        if (a == null) return;
        int[] me = new int[2];
        getLocationOnScreen(me);
        a.offset(-me[0], -me[1]);
        int w = popupContent.getMeasuredWidth(), h = popupContent.getMeasuredHeight();
        int x = (a.centerX() > getWidth() / 2 ? a.right - w : a.left) + popupInfo.offsetX;
        x = Math.max(0, Math.min(x, getWidth() - w));
        boolean above = popupInfo.popupPosition == PopupPosition.Top
                || popupInfo.popupPosition == null && a.bottom + h > getHeight() && a.top >= h;
        int y = above ? a.top - h : a.bottom;
        popupContent.layout(x, y, x + w, y + h);
    }
}
