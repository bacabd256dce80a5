/*
 * Connects AddImpressionActivity to its inflated layout. The constructor assigns both tag flow
 * layouts and routes clicks on the delete text, the add-tag area and the confirm button to the
 * activity's onClick. unbind undoes all of this.
 */
package com.draretix.cocospace.expo.impression;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.draretix.cocospace.widget.flowtaglayout.TagFlowLayout;

public class AddImpressionActivity_ViewBinding<T extends AddImpressionActivity> implements Unbinder {
    protected T target;

    /**
     * The clicked views are kept so unbind can detach their listeners later.
     */
    private View view2131296690;
    private View view2131296382;
    private View view2131297537;

    public AddImpressionActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.addedTagFl, "field 'tagFlowLayout'", TagFlowLayout.class);
        target.hotTagFl = Utils.findRequiredViewAsType(source, R.id.hotTagFl, "field 'hotTagFl'", TagFlowLayout.class);
        view = Utils.findRequiredView(source, R.id.deleteTv, "method 'onClick'");
        view2131296690 = view;
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so a
        // rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.addedTagLayout, "method 'onClick'");
        view2131296382 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sureBtn, "method 'onClick'");
        view2131297537 = view;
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
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tagFlowLayout = null;
        target.hotTagFl = null;

        // Detaching the listeners drops the anonymous classes that hold target, so the views stop
        // referencing the activity.
        view2131296690.setOnClickListener(null);
        view2131296690 = null;
        view2131296382.setOnClickListener(null);
        view2131296382 = null;
        view2131297537.setOnClickListener(null);
        view2131297537 = null;

        this.target = null;
    }
}
