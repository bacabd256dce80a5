/*
 * Centered popup offering three publish choices. Each choice dismisses the popup first and then
 * reports a code to the IPublishClick passed in: 1 for the image layout, 2 for text and 3 for long
 * text. The close icon only dismisses, so the callback is not called.
 */
package com.draretix.cocospace.view;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.draretix.cocospace.R;
import com.lxj.xpopup.core.CenterPopupView;

@SuppressLint("ViewConstructor")
public class PublishBottomView extends CenterPopupView {
    IPublishClick iPublishClick;

    public PublishBottomView(@NonNull Context context,IPublishClick iPublishClick) {
        super(context);
        this.iPublishClick = iPublishClick;
    }

    /**
     * type is always 1, 2 or 3, as fixed by the click handlers below.
     */
    public interface IPublishClick{
        void onClick(int type);
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.publish_bottom_view;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.closeIv).setOnClickListener(v -> {
            dismiss();
        });
        findViewById(R.id.publishImgLayout).setOnClickListener(v -> {
            dismiss();
            iPublishClick.onClick(1);
        });
        findViewById(R.id.publishTextLayout).setOnClickListener(v -> {
            dismiss();
            iPublishClick.onClick(2);
        });
        findViewById(R.id.publishLongTextLayout).setOnClickListener(v -> {
            dismiss();
            iPublishClick.onClick(3);
        });
    }

}
