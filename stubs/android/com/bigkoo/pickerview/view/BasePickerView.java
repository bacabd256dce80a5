/**
 * Stand-in for Android-PickerView's BasePickerView (library not served by any registry): a white
 * panel (title bar or custom layout, then a row of wheels) shown on the bottom edge over a dimmed
 * activity, or inside the builder's decor view when one is set.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    protected final PickerOptions options;
    protected final Context context;
    protected final LinearLayout contentView;
    protected final LinearLayout wheelRow;
    private FrameLayout overlay;
    private boolean showing;
    private boolean keyBackCancelable = true;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        this.context = options.context;
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(Color.WHITE);
        contentView.setClickable(true);
        wheelRow = new LinearLayout(context);
        wheelRow.setPadding(0, dp(8), 0, dp(8));
    }

    /** Called by the submit button before the picker closes. */
    protected abstract void submit(View v);

    protected void addTitleBar() {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = barText("Cancel", options.cancelColor);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = barText(options.title, Color.BLACK);
        title.setGravity(Gravity.CENTER);
        TextView ok = barText("OK", options.submitColor);
        ok.setOnClickListener(v -> {
            submit(v);
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok);
        contentView.addView(bar);
    }

    private TextView barText(String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(dp(16), dp(12), dp(16), dp(12));
        return view;
    }

    protected Wheel addWheel(Wheel.OnStep onStep) {
        Wheel wheel = new Wheel(context, options.textSize, options.textColorCenter, options.dividerColor, onStep);
        wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    protected int dp(int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + .5f);
    }

    public void show() {
        show(true);
    }

    /**
     * The animation flag is ignored here, and the panel appears at once. The library animates the
     * picker in when the flag is true.
     */
    public void show(boolean withDialogAnimation) {
        if (showing) return;
        if (options.decorView != null) {
            options.decorView.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            Context c = context;
            while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
            if (!(c instanceof Activity)) return;
            overlay = new FrameLayout(context);
            overlay.setBackgroundColor(0x60000000);
            overlay.setOnClickListener(v -> {
                if (options.outSideCancelable) dismiss();
            });
            overlay.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            ((ViewGroup) ((Activity) c).findViewById(android.R.id.content)).addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        showing = true;
        if (keyBackCancelable) {
            contentView.setFocusableInTouchMode(true);
            contentView.requestFocus();
            contentView.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode != KeyEvent.KEYCODE_BACK) return false;
                if (event.getAction() == KeyEvent.ACTION_UP) dismiss();
                return true;
            });
        }
    }

    /**
     * The panel is removed at once, with no exit animation as the library has.
     */
    public void dismiss() {
        if (!showing) return;
        showing = false;
        View shown = overlay != null ? overlay : contentView;
        if (shown.getParent() instanceof ViewGroup) ((ViewGroup) shown.getParent()).removeView(shown);
        if (overlay != null) overlay.removeView(contentView);
        overlay = null;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setKeyBackCancelable(boolean cancelable) {
        keyBackCancelable = cancelable;
    }
}
