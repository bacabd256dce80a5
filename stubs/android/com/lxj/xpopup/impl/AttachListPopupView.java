/** Stand-in for XPopup's AttachListPopupView (library not served by any registry): rows of icon + text next to the anchor; a tap reports (index, text). */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;

public class AttachListPopupView extends AttachPopupView {
    private final String[] data;
    private final int[] iconIds;
    private final OnSelectListener selectListener;

    public AttachListPopupView(Context context, String[] data, int[] iconIds, OnSelectListener selectListener) {
        super(context);
        this.data = data == null ? new String[0] : data;
        this.iconIds = iconIds;
        this.selectListener = selectListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        Context context = getContext();
        int pad = XPopupUtils.dp2px(context, 12);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // Rows are built once in code, with no recycling or scrolling, unlike XPopup, which lists
        // them in a vertical RecyclerView.
        for (int i = 0; i < data.length; i++) {
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad * 2, pad);
            if (iconIds != null && i < iconIds.length) {
                ImageView icon = new ImageView(context);
                icon.setImageResource(iconIds[i]);
                row.addView(icon, new LinearLayout.LayoutParams(pad * 2, pad * 2));
            }
            TextView text = new TextView(context);
            text.setText(data[i]);
            text.setTextColor(Color.DKGRAY);
            text.setPadding(pad, 0, 0, 0);
            row.addView(text);
            int index = i;
            row.setOnClickListener(v -> {
                if (selectListener != null) selectListener.onSelect(index, data[index]);
                dismiss();
            });
            list.addView(row);
        }
        popupContent.addView(list);
    }
}
