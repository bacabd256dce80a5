/*
 * Binds the three views of a CircleInfoActivity for ButterKnife. The constructor looks up each
 * view by id in the source view, fails if any is missing, and stores it in the activity's field;
 * unbind clears those fields again.
 */
package com.draretix.cocospace.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class CircleInfoActivity_ViewBinding<T extends CircleInfoActivity> implements Unbinder {
    protected T target;


    public CircleInfoActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.circleIv = Utils.findRequiredViewAsType(source, R.id.circleIv, "field 'circleIv'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here, because the first call set target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        

        target.circleIv = null;
        target.nameTv = null;
        target.contentTv = null;

        this.target = null;
    }
}
