/*
 * Builds a voice message bubble in code: an icon centered at 20dp height and a duration label on
 * the right edge, both vertically centered. startPlay and stopPlay swap the icon between an
 * animation and a still image chosen by isReceive, and the custom pair do the same with resources
 * the caller passes. Each of these rebuilds the icon's layout params before changing its
 * background.
 */
package com.draretix.cocospace.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.R;
import com.draretix.cocospace.utils.WindowUtil;

public class PlayRecordView extends RelativeLayout {
    public ImageView imageView;
    TextView textView;

    public PlayRecordView(Context context) {
        super(context);
        init(context);
    }

    public PlayRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlayRecordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    /**
     * All three constructors route here, so views made in code and inflated from XML get the same
     * two children.
     */
    private void init(Context context) {
        imageView = new ImageView(context);
        // Height is fixed at 20dp converted to pixels; the width wraps its content.
        LayoutParams imageParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, WindowUtil.getInstance().dip2px(context, 20));
        imageParams.addRule(CENTER_IN_PARENT);
        imageView.setLayoutParams(imageParams);
        addView(imageView);

        LayoutParams tvParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvParams.addRule(ALIGN_PARENT_RIGHT);

        tvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textView = new TextView(getContext());
        textView.setLayoutParams(tvParams);
        addView(textView);
    }

    public void stopPlay(boolean isReceive){
        LayoutParams imageParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, WindowUtil.getInstance().dip2px(MyApplication.getAppContext(), 20));
        imageParams.addRule(CENTER_IN_PARENT);
        imageView.setLayoutParams(imageParams);
        // Setting a new background replaces the animation drawable that startPlay may have
        // started.
        imageView.setBackgroundResource(isReceive?R.mipmap.ic_receive_record:R.mipmap.ic_send_record);
    }

    public void startPlay(boolean isReceive){
        LayoutParams imageParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, WindowUtil.getInstance().dip2px(MyApplication.getAppContext(), 20));
        imageParams.addRule(CENTER_IN_PARENT);
        imageView.setLayoutParams(imageParams);
        imageView.setBackgroundResource(isReceive?R.drawable.ic_receive_record_animation:R.drawable.ic_send_record_animation);
        // The cast needs both animation resources to be animation-list drawables, or a
        // ClassCastException is thrown.
        AnimationDrawable startDrawable = (AnimationDrawable)imageView.getBackground();
        startDrawable.start();
    }

    public void setDuration(long duration){
        // Integer division truncates to whole seconds: 2500 ms shows 2'' and anything under 1000
        // ms shows 0''.
        textView.setText(duration/1000+"\'\'");
    }

    public void startCustomAnimation(int animId){
        LayoutParams imageParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, WindowUtil.getInstance().dip2px(MyApplication.getAppContext(), 20));
        imageParams.addRule(CENTER_IN_PARENT);
        // CENTER_IN_PARENT already centers vertically, so this rule adds nothing to the placement.
        imageParams.addRule(CENTER_VERTICAL);
        imageView.setLayoutParams(imageParams);
        // animId must point to an animation-list drawable, or the cast below throws.
        imageView.setBackgroundResource(animId);
        AnimationDrawable startDrawable = (AnimationDrawable)imageView.getBackground();
        startDrawable.start();
    }

    public void endCustomAnimation(int endimgId){
        LayoutParams imageParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, WindowUtil.getInstance().dip2px(MyApplication.getAppContext(), 20));
        imageParams.addRule(CENTER_IN_PARENT);
        imageParams.addRule(CENTER_VERTICAL);
        imageView.setLayoutParams(imageParams);
        // Leaves the still image in place without stopping the animation drawable explicitly.
        imageView.setBackgroundResource(endimgId);
    }
}
