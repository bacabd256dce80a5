/*
 * Copies the fragment's refresh layout, list and empty-state view from the inflated layout into
 * its package-visible fields, and sets those fields back to null on unbind.
 */
package com.draretix.cocospace.user.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CircleFragment_ViewBinding<T extends CircleFragment> implements Unbinder {
    protected T target;

    public CircleFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.noDataView = Utils.findRequiredView(source, R.id.noDataView, "field 'noDataView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbind may run only once: the end of this method clears target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.refreshLayout = null;
        target.recyclerView = null;
        target.noDataView = null;

        // Dropping the target reference is what makes any later unbind fail the check above.
        this.target = null;
    }
}
