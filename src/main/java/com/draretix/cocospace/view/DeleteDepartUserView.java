/*
 * A bottom sheet with two actions reported through CocoDialogUtils.IClickListener: the delete
 * button sends 1 and the quit button sends 2. Each calls the listener before dismissing, and the
 * listener is used without a null check.
 */
package com.draretix.cocospace.view;

import android.content.Context;

import com.draretix.cocospace.R;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.lxj.xpopup.core.BottomPopupView;

public class DeleteDepartUserView extends BottomPopupView {

    private CocoDialogUtils.IClickListener iClickListener;

    public DeleteDepartUserView(Context context, CocoDialogUtils.IClickListener iClickListener) {
        super(context);
        this.iClickListener = iClickListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.deleteBtn).setOnClickListener(v -> {
            // The listener runs before dismiss, while the popup is still showing.
            iClickListener.onClick(1);
            dismiss();
        });
        findViewById(R.id.quitBtn).setOnClickListener(v -> {
            iClickListener.onClick(2);
            dismiss();
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.delete_depart_user_view;
    }
}
