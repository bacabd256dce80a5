/*
 * Connects FeedbackActivity to its layout. The constructor looks up the counter, text field and
 * grid by id and stores them in the activity's fields, failing with an exception that names the
 * field if a view is absent. It also routes submit clicks to onClick, and unbind reverses all of
 * this.
 */
package com.draretix.cocospace.feedback;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class FeedbackActivity_ViewBinding <T extends FeedbackActivity> implements Unbinder {
    protected T target;

    private View submitBtn;

    public FeedbackActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.countTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'countTv'", TextView.class);
        target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);


        submitBtn = Utils.findRequiredView(source, R.id.submitBtn, "method 'onClick'");
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a
        // double tap does not start two submissions.
        submitBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears target at its end.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.countTv = null;
        target.contentEt = null;
        target.recyclerView = null;
        submitBtn.setOnClickListener(null);
        submitBtn = null;

        this.target = null;
    }
}
