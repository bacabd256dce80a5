/*
 * Connects LoginInputVerifActivity to its layout: it finds views by id in a source view, assigns
 * agreementTv, verifEt and getVerifTv on the target, and sends clicks on the get-code,
 * password-login and back views to target.onClick. unbind undoes this by clearing those fields and
 * listeners and dropping the target.
 */
package com.draretix.cocospace.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class LoginInputVerifActivity_ViewBinding<T extends LoginInputVerifActivity> implements Unbinder {
    protected T target;

    private View getVerifView;
    private View backView;
    private View loginByPwdView;

    public LoginInputVerifActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequired* fails when the id is missing from the layout, naming the field or method
        // from the description string in its error.
        target.agreementTv = Utils.findRequiredViewAsType(source, R.id.agreementTv, "field 'agreementTv'", TextView.class);
        target.verifEt = Utils.findRequiredViewAsType(source, R.id.verifEt, "field 'verifEt'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.getVerifTv, "field 'getVerifTv' and method 'onClick'");
        target.getVerifTv = Utils.castView(view, R.id.getVerifTv, "field 'getVerifTv'", TextView.class);
        getVerifView = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so one
        // tap sends one code request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These two views only get click listeners; no field on the target holds them.
        view = Utils.findRequiredView(source, R.id.loginByPwdTv, "method 'onClick'");
        loginByPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.backIv, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // unbind may run only once: after target is cleared, a second call throws
        // IllegalStateException.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.agreementTv = null;
        target.verifEt = null;
        target.getVerifTv = null;

        getVerifView.setOnClickListener(null);
        getVerifView = null;
        loginByPwdView.setOnClickListener(null);
        loginByPwdView = null;
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
