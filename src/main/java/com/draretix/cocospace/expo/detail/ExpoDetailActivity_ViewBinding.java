/*
 * Binds views from the given source tree onto fields of an ExpoDetailActivity and sends clicks on
 * thirteen of those views to the activity's single onClick(View). The constructor looks up each
 * view by resource id, casts it where the target field has a narrower type, and keeps every
 * clickable view in a private field. Those fields let unbind detach the listeners later. Call the
 * constructor once, then unbind once when the views are no longer needed. A second unbind throws
 * IllegalStateException.
 */
package com.draretix.cocospace.expo.detail;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.makeramen.roundedimageview.RoundedImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ExpoDetailActivity_ViewBinding<T extends ExpoDetailActivity> implements Unbinder {
    /**
     * Activity whose fields are filled. It is set to null at the end of unbind, and that null is
     * how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Each clickable view is kept here, even where the activity has no field for it, so unbind can
     * remove its listener.
     */
    private View editBtnView;
    private View backIvView;
    private View moreIvView;
    private View refreshIvView;
    private View visitorCountLayoutView;
    private View followBtnView;
    private View chatBtnView;
    private View expandIvView;
    private View avatarIvView;
    private View addTypeIvView;
    private View followLayoutView;
    private View fansCountLayoutView;
    private View impressionLayoutView;

    public ExpoDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Scratch variable reused for every view that needs both a field and a click listener.
        View view;
        // findRequiredView throws if the id is absent from source. The quoted description names
        // the field in that error message.
        target.bottomLayout = Utils.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
        // The description names both the field and the onClick method, so a missing view reports
        // which binding failed.
        view = Utils.findRequiredView(source, R.id.editBtn, "field 'editBtn' and method 'onClick'");
        // castView throws if the found view is not a Button, rather than leaving a wrongly typed
        // field.
        target.editBtn = Utils.castView(view, R.id.editBtn, "field 'editBtn'", Button.class);
        editBtnView = view;
        // ButterKnife's debouncing listener ignores further clicks until its posted reset runs on
        // the main thread, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view shares this one handler, so the activity must tell them
                // apart by the id of v.
                target.onClick(v);
            }
        });
        target.bottomView = Utils.findRequiredView(source, R.id.bottomView, "field 'bottomView'");
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
        target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RelativeLayout.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", RelativeLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onClick'");
        target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
        backIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.moreIv, "field 'moreIv' and method 'onClick'");
        target.moreIv = Utils.castView(view, R.id.moreIv, "field 'moreIv'", ImageView.class);
        moreIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.refreshIv, "field 'refreshIv' and method 'onClick'");
        target.refreshIv = Utils.castView(view, R.id.refreshIv, "field 'refreshIv'", ImageView.class);
        refreshIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.serviceTv = Utils.findRequiredViewAsType(source, R.id.serviceTv, "field 'serviceTv'", TextView.class);
        target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbarLayout, "field 'appbarLayout'", AppBarLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        // viewpager and view_pager are two separate ViewPagers bound from two different ids.
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
        target.visitorCountTV = Utils.findRequiredViewAsType(source, R.id.visitorCountTV, "field 'visitorCountTV'", TextView.class);
        target.followCountTv = Utils.findRequiredViewAsType(source, R.id.followCountTv, "field 'followCountTv'", TextView.class);
        target.fansCountTv = Utils.findRequiredViewAsType(source, R.id.fansCountTv, "field 'fansCountTv'", TextView.class);
        target.impressionCountTv = Utils.findRequiredViewAsType(source, R.id.impressionCountTv, "field 'impressionCountTv'", TextView.class);
        // visitorCountLayout is stored as a plain View with no cast, so any layout type works for
        // this id.
        view = Utils.findRequiredView(source, R.id.visitorCountLayout, "field 'visitorCountLayout' and method 'onClick'");
        target.visitorCountLayout = view;
        visitorCountLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.followBtn, "field 'followBtn' and method 'onClick'");
        target.followBtn = Utils.castView(view, R.id.followBtn, "field 'followBtn'", Button.class);
        followBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chatBtn, "field 'chatBtn' and method 'onClick'");
        target.chatBtn = Utils.castView(view, R.id.chatBtn, "field 'chatBtn'", Button.class);
        chatBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.expandIv, "field 'expandIv' and method 'onClick'");
        target.expandIv = Utils.castView(view, R.id.expandIv, "field 'expandIv'", ImageView.class);
        expandIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.expandView = Utils.findRequiredView(source, R.id.expandView, "field 'expandView'");
        target.progressTv = Utils.findRequiredViewAsType(source, R.id.progressTv, "field 'progressTv'", TextView.class);
        target.leveTv = Utils.findRequiredViewAsType(source, R.id.leveTv, "field 'leveTv'", TextView.class);
        target.expoInfoLayout = Utils.findRequiredView(source, R.id.expoInfoLayout, "field 'expoInfoLayout'");
        // The field name does not match its id: tvEnterpriseDetailName is bound from
        // R.id.expoNameTv, so renaming either side must keep this pairing.
        target.tvEnterpriseDetailName = Utils.findRequiredViewAsType(source, R.id.expoNameTv, "field 'tvEnterpriseDetailName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.avatarIv, "field 'avatarIv' and method 'onClick'");
        target.avatarIv = Utils.castView(view, R.id.avatarIv, "field 'avatarIv'", RoundedImageView.class);
        avatarIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.firmTv = Utils.findRequiredViewAsType(source, R.id.firmTv, "field 'firmTv'", TextView.class);
        target.introductionTv = Utils.findRequiredViewAsType(source, R.id.introductionTv, "field 'introductionTv'", TextView.class);
        target.magic_indicator1 = Utils.findRequiredViewAsType(source, R.id.magic_indicator1, "field 'magic_indicator1'", MagicIndicator.class);
        view = Utils.findRequiredView(source, R.id.addTypeIv, "field 'addTypeIv' and method 'onClick'");
        target.addTypeIv = Utils.castView(view, R.id.addTypeIv, "field 'addTypeIv'", ImageView.class);
        addTypeIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.bgIv = Utils.findRequiredViewAsType(source, R.id.bgIv, "field 'bgIv'", ImageView.class);
        // followLayout, fansCountLayout and impressionLayout have no activity field. They are
        // looked up only to attach the click handler, and the private reference is the only handle
        // kept.
        view = Utils.findRequiredView(source, R.id.followLayout, "method 'onClick'");
        followLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fansCountLayout, "method 'onClick'");
        fansCountLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.impressionLayout, "method 'onClick'");
        impressionLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads the field into a local so the null check and the clearing work on the same
        // reference.
        T target = this.target;
        // Guard against a second unbind, because target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the activity's view fields stops the activity from holding the view tree after
        // unbind. Code that reads these fields afterwards will see null.
        target.bottomLayout = null;
        target.editBtn = null;
        target.bottomView = null;
        target.nameTv = null;
        target.topView = null;
        target.titleLayout = null;
        target.toolbar = null;
        target.backIv = null;
        target.moreIv = null;
        target.refreshIv = null;
        target.serviceTv = null;
        target.appbarLayout = null;
        target.viewpager = null;
        target.view_pager = null;
        target.visitorCountTV = null;
        target.followCountTv = null;
        target.fansCountTv = null;
        target.impressionCountTv = null;
        target.visitorCountLayout = null;
        target.followBtn = null;
        target.chatBtn = null;
        target.expandIv = null;
        target.expandView = null;
        target.progressTv = null;
        target.leveTv = null;
        target.expoInfoLayout = null;
        target.tvEnterpriseDetailName = null;
        target.avatarIv = null;
        target.magicIndicator = null;
        target.firmTv = null;
        target.introductionTv = null;
        target.magic_indicator1 = null;
        target.addTypeIv = null;
        target.bgIv = null;

        // Each anonymous listener captures target. Removing the listener before dropping the
        // reference stops a surviving view from keeping the activity reachable.
        editBtnView.setOnClickListener(null);
        editBtnView = null;
        backIvView.setOnClickListener(null);
        backIvView = null;
        moreIvView.setOnClickListener(null);
        moreIvView = null;
        refreshIvView.setOnClickListener(null);
        refreshIvView = null;
        visitorCountLayoutView.setOnClickListener(null);
        visitorCountLayoutView = null;
        followBtnView.setOnClickListener(null);
        followBtnView = null;
        chatBtnView.setOnClickListener(null);
        chatBtnView = null;
        expandIvView.setOnClickListener(null);
        expandIvView = null;
        avatarIvView.setOnClickListener(null);
        avatarIvView = null;
        addTypeIvView.setOnClickListener(null);
        addTypeIvView = null;
        followLayoutView.setOnClickListener(null);
        followLayoutView = null;
        fansCountLayoutView.setOnClickListener(null);
        fansCountLayoutView = null;
        impressionLayoutView.setOnClickListener(null);
        impressionLayoutView = null;

        // Cleared last, so the guard above rejects any later unbind call.
        this.target = null;
    }
}
