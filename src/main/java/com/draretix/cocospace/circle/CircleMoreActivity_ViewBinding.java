/*
 * Binds CircleMoreActivity for ButterKnife. The constructor finds six display views by id and
 * stores them in the activity's fields. It then attaches a DebouncingOnClickListener to six
 * clickable views, each forwarding to the activity's onClick, where the view id selects the
 * action. exitTv and managerLayout are also stored as activity fields, while infoLayout, shareBtn,
 * backIv and shareLayout only receive listeners. The clickable views are kept here so that unbind
 * can detach their listeners, and unbind can run only once.
 */
package com.draretix.cocospace.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.draretix.cocospace.view.SwitchView;

public class CircleMoreActivity_ViewBinding<T extends CircleMoreActivity> implements Unbinder {
    protected T target;
    /**
     * These six references are held only so that unbind can remove the click listeners.
     */
    private View exitTvView;
    private View managerLayoutView;
    private View infoLayoutView;
    private View shareBtnView;
    private View backIvView;
    private View shareLayoutView;

    public CircleMoreActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
        target.circleInfoTv = Utils.findRequiredViewAsType(source, R.id.circleInfoTv, "field 'circleInfoTv'", TextView.class);
        target.circleNameTv = Utils.findRequiredViewAsType(source, R.id.circleNameTv, "field 'circleNameTv'", TextView.class);
        target.pushSwitchView = Utils.findRequiredViewAsType(source, R.id.pushSwitchView, "field 'pushSwitchView'", SwitchView.class);
        View view;
        // findRequiredView throws if the id is absent, using the description in its message;
        // castView then checks that the view is a TextView before storing it.
        view = Utils.findRequiredView(source, R.id.exitTv, "field 'exitTv' and method 'onClick'");
        target.exitTv = Utils.castView(view, R.id.exitTv, "field 'exitTv'", TextView.class);
        exitTvView = view;
        // DebouncingOnClickListener filters out rapid repeat clicks before doClick runs, so a
        // double tap does not, for example, open two exit dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.managerLayout, "field 'managerLayout' and method 'onClick'");
        // Stored as a plain View because the activity only changes its visibility based on
        // adminFlag.
        target.managerLayout = view;
        managerLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // infoLayout gets a click listener but no activity field, so the activity cannot reach
        // this view directly.
        view = Utils.findRequiredView(source, R.id.infoLayout, "method 'onClick'");
        infoLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.shareBtn, "method 'onClick'");
        shareBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.backIv, "method 'onClick'");
        backIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.shareLayout, "method 'onClick'");
        shareLayoutView = view;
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
        // Guards against a second unbind, because target is nulled at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        

        target.avatarIv = null;
        target.nameTv = null;
        target.timeTv = null;
        target.circleInfoTv = null;
        target.circleNameTv = null;
        target.pushSwitchView = null;
        target.exitTv = null;
        target.managerLayout = null;

        // Removing each listener drops the anonymous class's reference to the activity before this
        // view reference is nulled.
        exitTvView.setOnClickListener(null);
        exitTvView = null;
        managerLayoutView.setOnClickListener(null);
        managerLayoutView = null;
        infoLayoutView.setOnClickListener(null);
        infoLayoutView = null;
        shareBtnView.setOnClickListener(null);
        shareBtnView = null;
        backIvView.setOnClickListener(null);
        backIvView = null;
        shareLayoutView.setOnClickListener(null);
        shareLayoutView = null;

        this.target = null;
    }
}
