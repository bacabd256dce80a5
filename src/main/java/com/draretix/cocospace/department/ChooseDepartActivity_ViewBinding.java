/*
 * Looks up the RecyclerView in the source view and stores it in the activity's recyclerView field.
 * unbind later clears that field and drops the target reference.
 */
package com.draretix.cocospace.department;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

/**
 * Binds ChooseDepartActivity's department list.
 */
public class ChooseDepartActivity_ViewBinding<T extends ChooseDepartActivity> implements Unbinder {
    protected T target;

    public ChooseDepartActivity_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id, or a view that is not a RecyclerView, throws here at bind time rather than
        // leaving a null field.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;

        this.target = null;
    }
}
