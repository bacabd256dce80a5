/*
 * Bottom sheet that shows a caller-supplied title and message with confirm and cancel actions.
 * Confirm closes the sheet and then reports exit type 1 through IExitLisenter; cancel only closes
 * it.
 */
package com.draretix.cocospace.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.lxj.xpopup.core.BottomPopupView;

public class ExitCircleView extends BottomPopupView {

    String title;
    String content;

    private IExitLisenter iExitLisenter;

    public ExitCircleView(@NonNull Context context, String title, String content, IExitLisenter iExitLisenter) {

        super(context);
        this.title = title;
        this.content = content;
        this.iExitLisenter = iExitLisenter;

    }

    @Override
    protected void onCreate() {

        super.onCreate();

        TextView titleTv = (TextView) findViewById(R.id.titleTv);
        TextView contentTv = (TextView) findViewById(R.id.contentTv);

        titleTv.setText(title);
        contentTv.setText(content);

        findViewById(R.id.sureBtn).setOnClickListener(v -> {

            // The sheet is dismissed before the callback, so the listener runs while the popup is
            // already closing. The listener must not be null.
            dismiss();
            iExitLisenter.onExit(1);

        });

        findViewById(R.id.cancelTv).setOnClickListener(v -> {

            dismiss();

        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.exit_dialog_layout;
    }

    /**
     * Callback for the confirm action; the only value passed from this class is 1.
     */
    public interface IExitLisenter {
        void onExit(int type);
    }

}
