/*
 * Wires the fragment's refresh layout, list and empty-state view from the inflated layout into its
 * package-visible fields, and sets them back to null on unbind.
 */
package com.draretix.cocospace.expo.search.frg;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EnterpriseFrg_ViewBinding<T extends EnterpriseFrg> implements Unbinder {
    protected T target;

    public EnterpriseFrg_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field description if the layout lacks that id.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView =  Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.noDataView = Utils.findRequiredView(source, R.id.noDataView, "field 'noDataView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.refreshLayout = null;
        target.recyclerView  = null;
        target.noDataView  = null;

        this.target = null;
    }
}
