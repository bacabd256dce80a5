/*
 * Shows one popup at a time next to an anchor view and keeps it in the static popupWindow field.
 * Each call dismisses the popup already showing, moves the content view into a new focusable
 * PopupWindow and wires its id-bearing views to the listener. The field is cleared again when that
 * content detaches from its window.
 */
package com.draretix.richeditlib.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 弹出选择框 (colour swatches and the like) next to a toolbar button.
 */
public class PopupWindowUtil {
    public static final int SHOW_BELOW = 0;
    public static final int SHOW_ABOVE = 1;

    /** The popup now shown, or null. */
    public static PopupWindow popupWindow;

    /**
     * Shows content above (position SHOW_ABOVE) or below the anchor; every child of content
     * that has an id gets listener as its click handler.
     */
    public static void showPopupWindow(Activity activity, View content, View anchor, int position, View.OnClickListener listener) {
        // Keeps to one popup at a time: a popup still showing is closed before the new one opens.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // A view can have only one parent. Content reused from an earlier popup is detached first,
        // or adding it to the new window would throw.
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        setClick(content, listener);
        // Focusable true lets the popup take key and back events. Together with the background and
        // outside-touchable settings, a tap outside closes it.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // An activity that is finishing or a missing anchor leaves no popup shown and the field
        // null.
        if (activity.isFinishing() || anchor == null) {
            popupWindow = null;
            return;
        }
        // Measuring before showing gives the content height for the offset. Example: anchor 48 and
        // content 120 give yOff −168, so the popup's bottom meets the anchor's top.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int yOff = position == SHOW_ABOVE ? -(anchor.getHeight() + content.getMeasuredHeight()) : 0;
        // The captured popup lets a late detach from an older popup leave alone a newer one stored
        // in the field.
        final PopupWindow shown = popupWindow;
        content.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Removing the listener stops listeners from piling up when the same content view
                // is shown again.
                v.removeOnAttachStateChangeListener(this);
                if (popupWindow == shown) {
                    popupWindow = null;
                }
            }
        });
        popupWindow.showAsDropDown(anchor, 0, yOff);
    }

    private static void setClick(View view, View.OnClickListener listener) {
        // The content view itself counts too. Views without an id get no listener, but their
        // children are still visited.
        if (view.getId() != View.NO_ID) {
            view.setOnClickListener(listener);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setClick(group.getChildAt(i), listener);
            }
        }
    }
}
