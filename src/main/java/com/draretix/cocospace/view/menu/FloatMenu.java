/*
 * A popup window that shows a vertical list of text labels on a rounded, translucent background at
 * a given screen point. items rebuilds the labels from the MenuItem list, and each label remembers
 * its index. show measures the content so it can keep the popup on screen before placing it. A
 * label click dismisses the popup first, then reports the view and index to the listener.
 */
package com.draretix.cocospace.view.menu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draretix.cocospace.utils.WindowUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 长按浮动菜单: a column of labels shown at the touch point; a tap reports the item's index and
 * closes the menu.
 */
public class FloatMenu extends PopupWindow {
    private final Activity activity;
    private final LinearLayout menuLayout;
    private final List<MenuItem> menuItems = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public FloatMenu(Activity activity) {
        super(activity);
        this.activity = activity;
        menuLayout = new LinearLayout(activity);
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#E6333333"));
        background.setCornerRadius(WindowUtil.getInstance().dip2px(activity, 6));
        menuLayout.setBackground(background);
        setContentView(menuLayout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background, together with the focusable and outside-touchable settings below,
        // lets a touch outside the popup or the back key dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void items(List<MenuItem> items) {
        // Replaces rather than appends: the old items and their views are cleared first, so
        // indexes always start at 0.
        menuItems.clear();
        menuItems.addAll(items);
        menuLayout.removeAllViews();
        int padH = WindowUtil.getInstance().dip2px(activity, 16);
        int padV = WindowUtil.getInstance().dip2px(activity, 10);
        for (int i = 0; i < menuItems.size(); i++) {
            TextView textView = new TextView(activity);
            textView.setText(menuItems.get(i).getItem());
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(15);
            textView.setPadding(padH, padV, padH, padV);
            // Copied into a final local so each label's listener reports its own index.
            final int which = i;
            textView.setOnClickListener(v -> {
                // The popup is dismissed before the listener runs, and it closes even when no
                // listener is set.
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, which);
                }
            });
            menuLayout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Shows the menu with its top-left corner at the point (screen coordinates), moved inside
     * the screen when needed.
     */
    public void show(Point point) {
        // Measuring with UNSPECIFIED gives the content's natural size before the popup is shown.
        // The clamping below needs that size.
        menuLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Clamps so the menu's right and bottom edges stay on screen: a 300 px wide menu at x 900
        // on a 1080 px screen moves to 780. If the menu is wider or taller than the screen, the
        // negative result becomes 0.
        int x = Math.max(0, Math.min(point.x, WindowUtil.getInstance().getScreenWidth() - menuLayout.getMeasuredWidth()));
        int y = Math.max(0, Math.min(point.y, WindowUtil.getInstance().getScreenHeight() - menuLayout.getMeasuredHeight()));
        showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.START, x, y);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onClick(View itemView, int which);
    }
}
