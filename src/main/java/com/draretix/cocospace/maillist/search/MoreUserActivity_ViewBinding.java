/*
 * Assigns MoreUserActivity's refresh layout and recycler view from source by id, and throws if
 * either view is missing or of another type. unbind nulls both fields.
 */
package com.draretix.cocospace.maillist.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MoreUserActivity_ViewBinding<T extends MoreUserActivity> implements Unbinder {
    protected T target;

    public MoreUserActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.userRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'userRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.refreshLayout = null;
        target.userRecyclerView = null;

        this.target = null;
    }
}
