/*
 * Butter Knife binding for ChooseStaffTypeActivity. The constructor fills the activity's view
 * fields. It also attaches debouncing click listeners to the owner option, the staff option and
 * the submit button, and all three forward to the activity's onClick. unbind() nulls every field,
 * detaches the three listeners and makes the binding unusable, so a second call throws.
 */
package com.draretix.cocospace.enterprise;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class ChooseStaffTypeActivity_ViewBinding<T extends ChooseStaffTypeActivity> implements Unbinder {
    protected T target;

    /**
     * These keep the owner layout, staff layout and submit button in that order, so unbind can
     * detach their listeners.
     */
    private View view2131297226;
    private View view2131297503;
    private View view2131297531;

    public ChooseStaffTypeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.staffIv = Utils.findRequiredViewAsType(source, R.id.staffIv, "field 'staffIv'", ImageView.class);
        target.ownerIv = Utils.findRequiredViewAsType(source, R.id.ownerIv, "field 'ownerIv'", ImageView.class);
        target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remarkEt, "field 'remarkEt'", EditText.class);
        target.realNameEt = Utils.findRequiredViewAsType(source, R.id.realNameEt, "field 'realNameEt'", EditText.class);
        // The two tip layouts are bound as plain View with findRequiredView, so only their
        // presence is checked, not their type.
        target.staffTipsLayout = Utils.findRequiredView(source, R.id.staffTipsLayout, "field 'staffTipsLayout'");
        target.ownerTipLayout = Utils.findRequiredView(source, R.id.ownerTipLayout, "field 'ownerTipLayout'");
        target.ownerNameTv = Utils.findRequiredViewAsType(source, R.id.ownerNameTv, "field 'ownerNameTv'", TextView.class);
        target.staffNameTv = Utils.findRequiredViewAsType(source, R.id.staffNameTv, "field 'staffNameTv'", TextView.class);
        // The owner layout is both an activity field and a click target, so the same view is
        // stored in target.ownerLayout and in the listener field.
        view = Utils.findRequiredView(source, R.id.ownerLayout, "field 'ownerLayout' and method 'onClick'");
        target.ownerLayout = view;
        view2131297226 = view;
        // Repeated taps are dropped until the first has been handled, so the selection is not
        // applied twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The staff layout is handled the same way as the owner layout: it is stored in the field
        // and gets a click listener.
        view = Utils.findRequiredView(source, R.id.staffLayout, "field 'staffLayout' and method 'onClick'");
        target.staffLayout = view;
        view2131297503 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
        // The submit button is not stored on the activity; it only sends clicks to onClick.
        view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onClick'");
        view2131297531 = view;
        // The debounce keeps a fast double tap from calling claimOrJoinEnterprise twice.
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.staffIv = null;
        target.ownerIv = null;
        target.remarkEt = null;
        target.realNameEt = null;
        target.staffTipsLayout = null;
        target.ownerTipLayout = null;
        target.ownerNameTv = null;
        target.staffNameTv = null;
        target.ownerLayout = null;
        target.staffLayout = null;
        target.scrollview = null;

        // Each listener is removed before its reference is dropped, so the views no longer call
        // into a cleared activity.
        view2131297226.setOnClickListener(null);
        view2131297226 = null;
        view2131297503.setOnClickListener(null);
        view2131297503 = null;
        view2131297531.setOnClickListener(null);
        view2131297531 = null;

        this.target = null;
    }
}
