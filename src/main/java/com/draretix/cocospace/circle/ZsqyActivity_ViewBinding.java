/*
 * Binds ZsqyActivity's refreshLayout and recyclerView by id when created. On unbind it resets both
 * to null and keeps no reference to the activity.
 */
package com.draretix.cocospace.circle;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ZsqyActivity_ViewBinding<T extends ZsqyActivity> implements Unbinder {
    protected T target;

    public ZsqyActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice is an error: target is already null, so this throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.refreshLayout = null;
        target.recyclerView = null;

        this.target = null;
    }
}
