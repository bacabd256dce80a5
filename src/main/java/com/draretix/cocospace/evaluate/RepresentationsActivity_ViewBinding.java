/*
 * Connects RepresentationsActivity to its layout. The constructor finds the three required views
 * by id, casts them and stores them in the activity's fields, and routes the submit button's
 * clicks to the activity's onClick. unbind clears all of this and can run only once.
 */
package com.draretix.cocospace.evaluate;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class RepresentationsActivity_ViewBinding<T extends RepresentationsActivity> implements Unbinder {

    protected T target;

    private View submitBtnView;

    @UiThread
    public RepresentationsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.sizeTv = Utils.findRequiredViewAsType(source, R.id.sizeTv, "field 'sizeTv'", TextView.class);
        target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        submitBtnView = Utils.findRequiredView(source, R.id.submitBtn, "method 'onClick'");
        // The debouncing listener ignores further clicks until the first has been handled, so one
        // quick double tap cannot submit twice.
        submitBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails at once because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.sizeTv = null;
        target.contentEt = null;
        target.recyclerView = null;

        submitBtnView.setOnClickListener(null);
        submitBtnView = null;

        this.target = null;
    }
}
