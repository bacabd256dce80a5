/*
 * Looks up the three views that AllTopicListActivity reads by field and assigns them to its
 * package-visible fields; unbind clears them again.
 */
package com.draretix.cocospace.circle.topic;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AllTopicListActivity_ViewBinding<T extends AllTopicListActivity> implements Unbinder {
    protected T target;

    /**
     * The findRequired calls throw if an id is missing or the view has the wrong type, naming the
     * field in the message.
     */
    public AllTopicListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.noDataView = Utils.findRequiredView(source, R.id.noDataView, "field 'noDataView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
        target.noDataView = null;

    }
}
