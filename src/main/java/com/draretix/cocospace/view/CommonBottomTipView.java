package com.draretix.cocospace.view;

import android.content.Context;

import com.draretix.cocospace.R;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * A bottom sheet with a cancel button and a content row. Tapping the content sends status 0 to the
 * callback and then dismisses, while cancel only dismisses. The callback is called without a null
 * check.
 */
public class CommonBottomTipView extends BottomPopupView {
    private IClick iClick;


    public CommonBottomTipView(Context context, IClick iClick) {
        super(context);
        this.iClick = iClick;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.cancelBtn).setOnClickListener(view -> dismiss());
        findViewById(R.id.contentTv).setOnClickListener(view -> {
            iClick.onClick(0);
            dismiss();
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.common_bottom_tips_layout;
    }

    public interface IClick {
        void onClick(int status);
    }
}
