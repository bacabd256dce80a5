/*
 * Butter Knife binding for AuthEnterpriseActivity. The constructor looks up the five view fields
 * and sends submit-button clicks to the activity's onClick through a debouncing listener. unbind()
 * nulls those fields, detaches the click listener and makes the binding unusable.
 */
package com.draretix.cocospace.enterprise;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class AuthEnterpriseActivity_ViewBinding<T extends AuthEnterpriseActivity> implements Unbinder {
    protected T target;

    /**
     * Keeps the submit button so unbind can detach its listener.
     */
    private View view2131297531;

    public AuthEnterpriseActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has a different type, and
        // the quoted text names the field in that error.
        target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", EditText.class);
        target.supplierAb = Utils.findRequiredViewAsType(source, R.id.supplierAb, "field 'supplierAb'", RadioButton.class);
        target.clientAb = Utils.findRequiredViewAsType(source, R.id.clientAb, "field 'clientAb'", RadioButton.class);
        target.authRgp = Utils.findRequiredViewAsType(source, R.id.authRgp, "field 'authRgp'", RadioGroup.class);
        target.countTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'countTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onClick'");
        view2131297531 = view;
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.contentEt = null;
        target.supplierAb = null;
        target.clientAb = null;
        target.authRgp = null;
        target.countTv = null;

        view2131297531.setOnClickListener(null);
        view2131297531 = null;

        this.target = null;
    }
}
