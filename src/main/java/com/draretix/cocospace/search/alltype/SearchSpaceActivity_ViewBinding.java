/*
 * Connects the views of SearchSpaceActivity to its @BindView fields and routes clicks on backIv to
 * its onClick. The constructor looks up each view by id in source, and ButterKnife fails if a
 * required view is missing or has the wrong type. It keeps the back button in view2131296452 so
 * that unbind can detach its listener. unbind may run only once; it nulls every bound field and
 * the listener so the activity's views can be released.
 */
package com.draretix.cocospace.search.alltype;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchSpaceActivity_ViewBinding<T extends SearchSpaceActivity> implements Unbinder {
    protected T target;

    private View view2131296452;

    @UiThread
    public SearchSpaceActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
        target.countTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'countTv'", TextView.class);
        target.typeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'typeTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.noDataView = Utils.findRequiredView(source, R.id.noDataView, "field 'noDataView'");
        view2131296452 = Utils.findRequiredView(source, R.id.backIv, "method 'onClick'");
        // Through the debouncing wrapper, ButterKnife drops a rapid repeat click before it reaches
        // onClick.
        view2131296452.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The fields are nulled in the same set that the constructor assigned.
        target.searchEt = null;
        target.countTv = null;
        target.typeTv = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.noDataView = null;

        view2131296452.setOnClickListener(null);
        view2131296452 = null;

        this.target = null;
    }
}
