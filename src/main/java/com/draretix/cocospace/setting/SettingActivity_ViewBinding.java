/*
 * Connects a SettingActivity's fields and one click handler to views found by id under a source
 * view, and undoes this in unbind. The constructor looks up each view and throws if a required id
 * is absent. It sends clicks from eleven views to the activity's single onClick method. Every
 * clickable view is also kept in a private field, so unbind can detach its listener without
 * searching the hierarchy again. The shared target field marks the binding as live, so unbind can
 * only be called once.
 */
package com.draretix.cocospace.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind runs; it is set to null at the end of unbind, and that
     * null is what marks the bindings as cleared.
     */
    protected T target;

    /**
     * Each of these fields holds a view that has a click listener; unbind reads them to remove
     * those listeners.
     */
    private View updateAddressLayoutView;
    private View feedBackLayoutView;
    private View languageSettingLayoutView;
    private View privacyPolicyLayoutView;
    private View agreementLayoutView;
    private View channelLayoutView;
    private View exitTvView;
    private View aboutUsLayoutView;
    private View accountLayoutView;
    private View checkNewVersionLayoutView;
    private View clearCacheLayoutView;

    public SettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.nowConfigTv = Utils.findRequiredViewAsType(source, R.id.nowConfigTv, "field 'nowConfigTv'", TextView.class);
        target.updateAddressView = Utils.findRequiredView(source, R.id.updateAddressView, "field 'updateAddressView'");
        // This view is both a field and a click target, so it is looked up once as a plain View
        // and then cast; the description string names both uses so a missing-view error explains
        // what needed it.
        View view = Utils.findRequiredView(source, R.id.updateAddressLayout, "field 'updateAddressLayout' and method 'onClick'");
        target.updateAddressLayout = Utils.castView(view, R.id.updateAddressLayout, "field 'updateAddressLayout'", LinearLayout.class);
        updateAddressLayoutView = view;
        // Every listener here calls the same target.onClick, so the activity must tell the views
        // apart by the clicked view, for example by its id. ButterKnife's debouncing listener also
        // drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.versionTv = Utils.findRequiredViewAsType(source, R.id.versionTv, "field 'versionTv'", TextView.class);
        target.newTv = Utils.findRequiredViewAsType(source, R.id.newTv, "field 'newTv'", TextView.class);
        target.cachesizeTv = Utils.findRequiredViewAsType(source, R.id.cachesizeTv, "field 'cachesizeTv'", TextView.class);

        // From here on, the views are click-only: the activity has no field for them, and the
        // binding keeps the only reference.
        view = Utils.findRequiredView(source, R.id.feedBackLayout, "method 'onClick'");
        feedBackLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.languageSettingLayout, "method 'onClick'");
        languageSettingLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacyPolicyLayout, "method 'onClick'");
        privacyPolicyLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.agreementLayout, "method 'onClick'");
        agreementLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.channelLayout, "method 'onClick'");
        channelLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.exitTv, "method 'onClick'");
        exitTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.aboutUsLayout, "method 'onClick'");
        aboutUsLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.accountLayout, "method 'onClick'");
        accountLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.checkNewVersionLayout, "method 'onClick'");
        checkNewVersionLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.clearCacheLayout, "method 'onClick'");
        clearCacheLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads the field into a local so the null check and the clearing below use the same
        // reference.
        T target = this.target;
        // A second unbind throws, because the end of the first call sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clears the activity's view fields so it no longer holds views from the layout that was
        // bound.
        target.nowConfigTv = null;
        target.updateAddressView = null;
        target.updateAddressLayout = null;
        target.versionTv = null;
        target.newTv = null;
        target.cachesizeTv = null;

        // Each listener captures the target, so the listener is removed before the reference is
        // dropped; this cuts the link from the view back to the activity.
        updateAddressLayoutView.setOnClickListener(null);
        updateAddressLayoutView = null;
        feedBackLayoutView.setOnClickListener(null);
        feedBackLayoutView = null;
        languageSettingLayoutView.setOnClickListener(null);
        languageSettingLayoutView = null;
        privacyPolicyLayoutView.setOnClickListener(null);
        privacyPolicyLayoutView = null;
        agreementLayoutView.setOnClickListener(null);
        agreementLayoutView = null;
        channelLayoutView.setOnClickListener(null);
        channelLayoutView = null;
        exitTvView.setOnClickListener(null);
        exitTvView = null;
        aboutUsLayoutView.setOnClickListener(null);
        aboutUsLayoutView = null;
        accountLayoutView.setOnClickListener(null);
        accountLayoutView = null;
        checkNewVersionLayoutView.setOnClickListener(null);
        checkNewVersionLayoutView = null;
        clearCacheLayoutView.setOnClickListener(null);
        clearCacheLayoutView = null;

        this.target = null;
    }
}
