/*
 * Builds a full-width overlay dialog with two option rows, each with an image and a label, plus a
 * close icon. The constructor only stores the icons and texts and reads the default display.
 * builder() must run before setPositiveButton, setNegativeButton, show or dismiss, because it
 * creates the dialog and finds the views those methods use. Each option listener runs the caller's
 * callback and then dismisses the dialog.
 */
package com.draretix.cocospace.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draretix.cocospace.R;

public class MaskDialog implements View.OnClickListener {
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private LinearLayout ll_calendar;
    private LinearLayout ll_task;
    private ImageView iv_delete;
    private ImageView leftIv,rightIv;
    private TextView leftTv,rightTv;
    private int leftImgid,rightImgid;
    private String leftStr,rightStr;
    private Display display;
    private Context context;
    public MaskDialog(Context context,int leftImgid,int rightImgid,String leftStr,String rightStr) {
        this.context = context;
        // The display is kept only so that builder() can size the background to the screen width.
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        this.leftImgid = leftImgid;
        this.rightImgid = rightImgid;
        this.leftStr = leftStr;
        this.rightStr = rightStr;
    }

    public MaskDialog builder() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_mask_alertdialog, null);

        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        ll_calendar = (LinearLayout) view.findViewById(R.id.ll_calendar);
        ll_task = (LinearLayout) view.findViewById(R.id.ll_task);
        iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(this);

        dialog = new Dialog(context, R.style.maskdialog);
        dialog.setContentView(view);

        // The width is the display width in pixels, and the height fills the FrameLayout parent.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(display.getWidth(), FrameLayout.LayoutParams.MATCH_PARENT));
        // Taps on the background that no clickable child consumes close the dialog.
        lLayout_bg.setOnClickListener(v -> dismiss());

        leftIv = (ImageView) view.findViewById(R.id.leftIv);
        rightIv = (ImageView) view.findViewById(R.id.rightIv);
        leftTv = (TextView) view.findViewById(R.id.leftTv);
        rightTv = (TextView) view.findViewById(R.id.rightTv);

        leftIv.setImageResource(leftImgid);
        rightIv.setImageResource(rightImgid);
        leftTv.setText(leftStr);
        rightTv.setText(rightStr);

        return this;
    }

    public MaskDialog setPositiveButton(View.OnClickListener listener) {
        // The caller's callback runs before dismissal, so the dialog is still showing while it
        // runs, and if the callback throws, the dialog stays open.
        ll_calendar.setOnClickListener((v) -> {
            listener.onClick(v);
            dialog.dismiss();
        });

        return this;
    }

    public MaskDialog setNegativeButton(View.OnClickListener listener) {
        ll_task.setOnClickListener((v) -> {
            listener.onClick(v);
            dialog.dismiss();
        });

        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * The isShowing check makes repeated calls harmless once the dialog is already closed.
     */
    public void dismiss() {
        if (dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is registered with this listener, so any other id falls through with
        // no effect.
        switch (v.getId()) {
            case R.id.iv_delete:
                dialog.dismiss();
                break;
        }
    }
}
