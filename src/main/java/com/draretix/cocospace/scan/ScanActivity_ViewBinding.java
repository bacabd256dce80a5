/*
 * Binds ScanActivity's torch button so that taps reach its onClick through a debouncing listener.
 * unbind detaches the listener, clears the references, and can run only once.
 */
package com.draretix.cocospace.scan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class ScanActivity_ViewBinding<T extends ScanActivity> implements Unbinder {
    protected T target;
    private View torchIvView;

    public ScanActivity_ViewBinding(final T target, android.view.View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.torchIv, "method 'onClick'");
        torchIvView = view;
        // The debouncing listener drops rapid repeat taps, so one tap toggles the torch once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        torchIvView.setOnClickListener(null);
        torchIvView = null;

        this.target = null;
    }
}
