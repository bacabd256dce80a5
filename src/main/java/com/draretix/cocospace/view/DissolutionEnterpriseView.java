/*
 * Center confirmation popup. The cancel button only closes it. The confirm button reports the
 * value 1 to the listener given at construction, then closes the popup.
 */
package com.draretix.cocospace.view;

import android.content.Context;
import android.support.annotation.NonNull;

import com.draretix.cocospace.R;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.lxj.xpopup.core.CenterPopupView;

public class DissolutionEnterpriseView extends CenterPopupView {

    CocoDialogUtils.IClickListener iClickListener;

    public DissolutionEnterpriseView(@NonNull Context context, CocoDialogUtils.IClickListener iClickListener) {
        super(context);
        this.iClickListener = iClickListener;
    }

    @Override
    protected void onCreate() {

        super.onCreate();

        findViewById(R.id.cancelBtn).setOnClickListener(v -> {

            dismiss();

        });

        findViewById(R.id.sureBtn).setOnClickListener(v -> {

            // The listener is called with no null check, so a caller must supply one. It runs
            // before dismiss().
            iClickListener.onClick(1);
            dismiss();

        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dissolution_enterprise_view;
    }


}
