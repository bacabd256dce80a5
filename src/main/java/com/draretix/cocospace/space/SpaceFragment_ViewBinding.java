/*
 * Connects SpaceFragment to its layout: it looks up the empty view, refresh layout and list,
 * stores them in the fragment's fields, and routes taps on fixedTv and appointmentTv to the
 * fragment's onClick. unbind reverses all of this and may run only once per binding.
 */
package com.draretix.cocospace.space;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SpaceFragment_ViewBinding<T extends SpaceFragment> implements Unbinder {
    protected T target;

    /**
     * Keeps the fixedTv view so unbind can remove its click listener.
     */
    private View view2131296822;

    /**
     * Keeps the appointmentTv view for the same reason.
     */
    private View view2131296421;

    public SpaceFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The required lookups throw if the layout lacks one of these ids, so a missing view fails
        // at bind time rather than later.
        target.noDataView = Utils.findRequiredView(source, R.id.noDataView, "field 'noDataView'");
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.fixedTv, "method 'onClick'");
        view2131296822 = view;
        // DebouncingOnClickListener drops taps that arrive in quick succession, so a fast double
        // tap does not open the page twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.appointmentTv, "method 'onClick'");
        view2131296421 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.noDataView = null;
        target.refreshLayout = null;
        target.recyclerView = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the fragment.
        view2131296822.setOnClickListener(null);
        view2131296822 = null;
        view2131296421.setOnClickListener(null);
        view2131296421 = null;

        this.target = null;
    }
}
