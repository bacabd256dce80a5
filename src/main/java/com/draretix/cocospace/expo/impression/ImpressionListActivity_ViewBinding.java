/*
 * Assigns the list activity's recycler view, empty-state view and refresh layout from the inflated
 * layout, and clears them again in unbind.
 */
package com.draretix.cocospace.expo.impression;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ImpressionListActivity_ViewBinding<T extends ImpressionListActivity> implements Unbinder {
    protected T target;

    public ImpressionListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // noDataView is bound as a plain View, so any view type with that id in the layout works.
        target.noDataView = Utils.findRequiredView(source, R.id.noDataView, "field 'noDataView'");
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.noDataView = null;
        target.refreshLayout = null;

        this.target = null;
    }
}
