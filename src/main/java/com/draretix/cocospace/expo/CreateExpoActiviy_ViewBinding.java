/*
 * Connects a CreateExpoActiviy to its layout by assigning its five view fields and sending clicks
 * on the confirm, industry, service and image areas to its onClick. unbind undoes all of this in
 * the same order, and a second call throws.
 */
package com.draretix.cocospace.expo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class CreateExpoActiviy_ViewBinding<T extends CreateExpoActiviy> implements Unbinder {
    protected T target;

    /**
     * These four clickable views are kept only so that unbind can detach their listeners.
     */
    private View view2131297537;
    private View view2131296578;
    private View view2131296582;
    private View view2131296577;

    public CreateExpoActiviy_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup needs the view to exist with the given type, and the quoted field name is
        // included in the error raised when it does not.
        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
        target.serviceTv = Utils.findRequiredViewAsType(source, R.id.serviceTv, "field 'serviceTv'", TextView.class);
        target.industryNameTv = Utils.findRequiredViewAsType(source, R.id.industryNameTv, "field 'industryNameTv'", TextView.class);
        target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", EditText.class);
        target.firmEt = Utils.findRequiredViewAsType(source, R.id.firmEt, "field 'firmEt'", EditText.class);

        view2131297537 = Utils.findRequiredView(source, R.id.sureBtn, "method 'onClick'");
        // DebouncingOnClickListener ignores clicks that come too quickly after one another, so a
        // double tap on confirm sends onClick once.
        view2131297537.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view2131296578 = Utils.findRequiredView(source, R.id.chooseIndustryLayout, "method 'onClick'");
        view2131296578.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view2131296582 = Utils.findRequiredView(source, R.id.chooseServiceLayout, "method 'onClick'");
        view2131296582.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view2131296577 = Utils.findRequiredView(source, R.id.chooseImgLayout, "method 'onClick'");
        view2131296577.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // After the first unbind, target is null, so calling it again throws instead of failing
        // silently.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.avatarIv = null;
        target.serviceTv = null;
        target.industryNameTv = null;
        target.nameEt = null;
        target.firmEt = null;

        // Each listener is removed before its reference is dropped, so the views stop calling back
        // into the activity.
        view2131297537.setOnClickListener(null);
        view2131297537 = null;
        view2131296578.setOnClickListener(null);
        view2131296578 = null;
        view2131296582.setOnClickListener(null);
        view2131296582 = null;
        view2131296577.setOnClickListener(null);
        view2131296577 = null;

        // Clearing target last lets the next unbind call detect that the bindings are already
        // gone.
        this.target = null;
    }
}
