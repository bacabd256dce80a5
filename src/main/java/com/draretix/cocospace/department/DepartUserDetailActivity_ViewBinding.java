/*
 * Binds the activity's views the way Butter Knife does. The constructor looks up each bound
 * TextView by id in source and assigns it to the activity, and a missing view or a wrong type
 * fails with a message naming the field. The edit button is wired to the activity's onClick
 * through DebouncingOnClickListener. unbind undoes all of this, and a second call throws
 * IllegalStateException.
 */
package com.draretix.cocospace.department;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class DepartUserDetailActivity_ViewBinding<T extends DepartUserDetailActivity> implements Unbinder {
    protected T target;

    /**
     * The edit button is kept so that unbind can remove its click listener.
     */
    private View editBtnView;

    @UiThread
    public DepartUserDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
        target.sexTv = Utils.findRequiredViewAsType(source, R.id.sexTv, "field 'sexTv'", TextView.class);
        target.telPhoneTv = Utils.findRequiredViewAsType(source, R.id.telPhoneTv, "field 'telPhoneTv'", TextView.class);
        target.identityTv = Utils.findRequiredViewAsType(source, R.id.identityTv, "field 'identityTv'", TextView.class);
        target.emailTv = Utils.findRequiredViewAsType(source, R.id.emailTv, "field 'emailTv'", TextView.class);
        target.departTv = Utils.findRequiredViewAsType(source, R.id.departTv, "field 'departTv'", TextView.class);
        target.noTv = Utils.findRequiredViewAsType(source, R.id.noTv, "field 'noTv'", TextView.class);
        target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.startTimeTv, "field 'startTimeTv'", TextView.class);
        target.workTimeTv = Utils.findRequiredViewAsType(source, R.id.workTimeTv, "field 'workTimeTv'", TextView.class);
        target.positionTv = Utils.findRequiredViewAsType(source, R.id.positionTv, "field 'positionTv'", TextView.class);

        View view;
        // The "method 'onClick'" text only describes what needed the view if the lookup fails.
        view = Utils.findRequiredView(source, R.id.editBtn, "method 'onClick'");
        editBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Clicks pass through the debouncing listener, which drops rapid repeats before
                // they reach onClick.
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.nameTv = null;
        target.sexTv = null;
        target.telPhoneTv = null;
        target.identityTv = null;
        target.emailTv = null;
        target.departTv = null;
        target.noTv = null;
        target.startTimeTv = null;
        target.workTimeTv = null;
        target.positionTv = null;

        // Removing the listener keeps the view from still referring to the activity after
        // unbinding.
        editBtnView.setOnClickListener(null);
        editBtnView = null;

        // Clearing target is what makes a later unbind hit the guard above.
        this.target = null;
    }
}
