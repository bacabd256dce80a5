/*
 * Centered popup that routes each choice straight to an activity instead of a callback. Create
 * opens UpdateCircleActivity, the image and text choices both open PublishDynamic1Activity, and
 * long text opens AddArticleActivity. Each choice starts its activity with the constructor's
 * context and then dismisses; the close icon only dismisses.
 */
package com.draretix.cocospace.view;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.R;
import com.draretix.cocospace.circle.UpdateCircleActivity;
import com.draretix.cocospace.expo.article.AddArticleActivity;
import com.draretix.cocospace.expo.dynamic.PublishDynamic1Activity;
import com.lxj.xpopup.core.CenterPopupView;

public class PublishTypeView extends CenterPopupView {

    /**
     * Used as the launch context for every Intent below.
     */
    Context context;

    public PublishTypeView(@NonNull Context context) {
        super(context);
        this.context = context;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.act_publish_type_layout;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.closeIv).setOnClickListener(v -> {
            dismiss();
        });
        findViewById(R.id.createBtn).setOnClickListener(v -> {
            Intent intent = new Intent(context, UpdateCircleActivity.class);
            context.startActivity(intent);
            dismiss();
        });
        findViewById(R.id.publishImgLayout).setOnClickListener(v -> {
            Intent intent = new Intent(context, PublishDynamic1Activity.class);
            // Forwards the app-wide pushFlag as it stands when the user taps.
            intent.putExtra("pushFlag", MyApplication.getInstance().pushFlag);
            context.startActivity(intent);
            dismiss();
        });
        findViewById(R.id.publishTextLayout).setOnClickListener(v -> {
            Intent intent = new Intent(context, PublishDynamic1Activity.class);
            // The text choice sends pushType -1 and no pushFlag, which is how it differs from the
            // image choice that opens the same activity.
            intent.putExtra("pushType", -1);
            context.startActivity(intent);
            dismiss();
        });
        findViewById(R.id.publishLongTextLayout).setOnClickListener(v -> {
            Intent intent = new Intent(context, AddArticleActivity.class);
            intent.putExtra("pushFlag", MyApplication.getInstance().pushFlag);
            // Long text sends both the current pushFlag and pushType 1.
            intent.putExtra("pushType", 1);
            context.startActivity(intent);
            dismiss();
        });
    }

}
