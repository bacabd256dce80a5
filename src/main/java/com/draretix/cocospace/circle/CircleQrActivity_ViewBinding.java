/*
 * Binds CircleQrActivity for ButterKnife. The constructor stores eight views found by id in the
 * activity's fields. It then attaches a debouncing click listener to each of the four action
 * layouts (WeChat friend, Moments, download, chat), all forwarding to the activity's onClick.
 * Those four views are kept here only so that unbind can remove their listeners; unbind nulls
 * every field and the target and throws if it is called again.
 */
package com.draretix.cocospace.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class CircleQrActivity_ViewBinding<T extends CircleQrActivity> implements Unbinder {
    protected T target;
    private View shareFriendView;
    private View shareDynamicView;
    private View downloadView;
    private View chatView;

    public CircleQrActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
        target.circleIv = Utils.findRequiredViewAsType(source, R.id.circleIv, "field 'circleIv'", ImageView.class);
        target.qrIv = Utils.findRequiredViewAsType(source, R.id.qrIv, "field 'qrIv'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
        target.adminNameTv = Utils.findRequiredViewAsType(source, R.id.adminNameTv, "field 'adminNameTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
        target.circleNameTv = Utils.findRequiredViewAsType(source, R.id.circleNameTv, "field 'circleNameTv'", TextView.class);
        // contentLayout is the view the activity captures as the bitmap it shares and saves.
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
        View view;
        // findRequiredView throws if the id is missing from the layout, naming the bound method in
        // its message.
        view = Utils.findRequiredView(source, R.id.shareToWechatFriendLayout, "method 'onClick'");
        shareFriendView = view;
        // Each doClick passes the clicked view along, so onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.shareToWechatDynamicLayout, "method 'onClick'");
        shareDynamicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.downloadLayout, "method 'onClick'");
        downloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.chatLayout, "method 'onClick'");
        chatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, because target is nulled at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        
        target.avatarIv = null;
        target.circleIv = null;
        target.qrIv = null;
        target.nameTv = null;
        target.adminNameTv = null;
        target.contentTv = null;
        target.circleNameTv = null;
        target.contentLayout = null;

        // Detaching the listeners releases the activity they capture before the view references
        // are dropped.
        shareFriendView.setOnClickListener(null);
        shareFriendView = null;
        shareDynamicView.setOnClickListener(null);
        shareDynamicView = null;
        downloadView.setOnClickListener(null);
        downloadView = null;
        chatView.setOnClickListener(null);
        chatView = null;

        this.target = null;
    }
}
