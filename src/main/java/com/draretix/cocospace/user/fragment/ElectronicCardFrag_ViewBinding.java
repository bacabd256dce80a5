/*
 * Copies ElectronicCardFrag's views from the inflated layout into its fields and routes set-button
 * clicks to the fragment's onClick; unbind undoes both.
 */
package com.draretix.cocospace.user.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ElectronicCardFrag_ViewBinding<T extends ElectronicCardFrag> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach the listener from the same view.
     */
    private View setBtnView;

    public ElectronicCardFrag_ViewBinding(final T target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.noDataView = Utils.findRequiredView(source, R.id.noDataView, "field 'noDataView'");
        // The button is first looked up as a plain View, which receives the listener, and is then
        // cast to Button for the field.
        setBtnView = Utils.findRequiredView(source, R.id.setBtn, "field 'setBtn' and method 'onClick'");
        target.setBtn = Utils.castView(setBtnView, R.id.setBtn, "field 'setBtn'", Button.class);
        // ButterKnife's debouncing listener drops rapid repeat clicks before calling doClick.
        setBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.noDataTv = Utils.findRequiredViewAsType(source, R.id.noDataTv, "field 'noDataTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.refreshLayout = null;
        target.noDataView = null;
        target.setBtn = null;
        target.noDataTv = null;

        // Removing the listener stops any click after unbind from reaching the fragment's onClick.
        setBtnView.setOnClickListener(null);
        setBtnView = null;

        this.target = null;
    }
}
