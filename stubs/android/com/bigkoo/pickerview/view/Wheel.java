/**
 * Stand-in for Android-PickerView's wheel (library not served by any registry): one picker column
 * showing the current value between an up and a down arrow; a tap on an arrow asks the owner to
 * step by -1 / +1, and the owner sets the new label.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Wheel extends LinearLayout {
    public interface OnStep {
        void onStep(int delta);
    }

    private final TextView label;

    public Wheel(Context context, int textSize, int textColor, int dividerColor, OnStep onStep) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        label = new TextView(context);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        label.setTextColor(textColor);
        label.setGravity(Gravity.CENTER);
        label.setSingleLine();
        GradientDrawable divider = new GradientDrawable();
        divider.setStroke(1, dividerColor);
        label.setBackground(divider);
        addView(arrow("\u25B2", -1, onStep, textSize));
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(arrow("\u25BC", 1, onStep, textSize));
    }

    private TextView arrow(String text, int delta, OnStep onStep, int textSize) {
        TextView arrow = new TextView(getContext());
        arrow.setText(text);
        arrow.setTextColor(Color.LTGRAY);
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize * .7f);
        arrow.setPadding(0, textSize / 2, 0, textSize / 2);
        arrow.setOnClickListener(v -> onStep.onStep(delta));
        return arrow;
    }

    public void setLabel(CharSequence text) {
        label.setText(text);
    }

    public CharSequence getLabel() {
        return label.getText();
    }
}
