/*
 * Shows a centered confirmation popup with a title, a message, an optional tip image and a cancel
 * and a confirm button. The constructor stores the text and listener, and onCreate, run by the
 * popup base class, binds them to the layout. Confirm reports 1 to the listener before dismissing;
 * cancel only dismisses and never calls the listener.
 */
package com.draretix.cocospace.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.draretix.cocospace.R;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.lxj.xpopup.core.CenterPopupView;

@SuppressLint("ViewConstructor")
public class NormalDialogView extends CenterPopupView {

    private String content;
    /**
     * Only ever called with 1, from the confirm button.
     */
    CocoDialogUtils.IClickListener iClickListener;
    private String title;
    private boolean showTipIv;

    public NormalDialogView(@NonNull Context context, boolean showTipIv, String title, String content, CocoDialogUtils.IClickListener l) {
        super(context);
        this.showTipIv = showTipIv;
        this.content = content;
        this.title = title;
        this.iClickListener = l;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.normal_dialog_view;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.cancelBtn).setOnClickListener(v -> dismiss());

        if(!showTipIv){
            findViewById(R.id.tipIv).setVisibility(GONE);
        }

        findViewById(R.id.sureBtn).setOnClickListener(v -> {
            iClickListener.onClick(1);
            dismiss();
        });

        TextView titleTv = findViewById(R.id.titleTv);

        TextView tv = findViewById(R.id.contentTv);
        titleTv.setText(title);
        tv.setText(content);

    }
}
