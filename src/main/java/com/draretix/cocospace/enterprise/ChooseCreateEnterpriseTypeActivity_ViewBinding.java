/*
 * Butter Knife binding for ChooseCreateEnterpriseTypeActivity. The constructor binds refreshLayout
 * and attaches debouncing click listeners to the join and create layouts, and both listeners
 * forward to the activity's onClick. unbind() clears the field and both listeners.
 */
package com.draretix.cocospace.enterprise;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChooseCreateEnterpriseTypeActivity_ViewBinding<T extends ChooseCreateEnterpriseTypeActivity> implements Unbinder {
    protected T target;

    /**
     * These two fields keep the clickable views so unbind can detach them. The first holds the
     * join layout and the second the create layout.
     */
    private View view2131296998;
    private View view2131296664;

    public ChooseCreateEnterpriseTypeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // This throws if the layout has no refreshLayout view or that view is not a
        // SmartRefreshLayout.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.joinEntperpriseLayout, "method 'onClick'");
        view2131296998 = view;
        // Repeated taps are dropped until the first has been handled, so only one screen is
        // launched.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.createEnterpariseLayout, "method 'onClick'");
        view2131296664 = view;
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
        // This throws if the bindings have already been cleared by an earlier call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.refreshLayout = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity.
        view2131296998.setOnClickListener(null);
        view2131296998 = null;
        view2131296664.setOnClickListener(null);
        view2131296664 = null;

        this.target = null;
    }
}
