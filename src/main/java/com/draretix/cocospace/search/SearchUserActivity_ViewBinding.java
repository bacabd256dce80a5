/*
 * Wires SearchUserActivity's search box, result list and no-data label to their layout ids. It
 * also routes back-button taps through a debouncing listener to the activity's onClick. unbind
 * reverses all of this and clears the target, so it can run only once.
 */
package com.draretix.cocospace.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class SearchUserActivity_ViewBinding<T extends SearchUserActivity> implements Unbinder {
    protected T target;
    private View backIvView;

    public SearchUserActivity_ViewBinding(final T target, android.view.View source) {
        this.target = target;
        View view;
        // findRequiredViewAsType fails at bind time, rather than later at first use, if the id is
        // missing or the view has another type.
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.noDataTv = Utils.findRequiredViewAsType(source, R.id.noDataTv, "field 'noDataTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.backIv, "method 'onClick'");
        backIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.searchEt = null;
        target.recyclerView = null;
        target.noDataTv = null;

        // Removing the click listener drops its hold on the activity.
        backIvView.setOnClickListener(null);
        backIvView = null;

        this.target = null;
    }
}
