/*
 * Shows a centered popup where the user picks one of two company types with a radio group. The
 * checked button updates type, and the confirm button hands the current type to the callback and
 * then dismisses.
 */
package com.draretix.cocospace.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.RadioGroup;

import com.draretix.cocospace.R;
import com.lxj.xpopup.core.CenterPopupView;

public class ChooseCompanyTypeView extends CenterPopupView {

    private IChooseType iChooseType;
    private RadioGroup radioGroup;
    /**
     * Starts at 2, so confirming without touching the radio group reports 2.
     */
    private int type = 2;

    public ChooseCompanyTypeView(@NonNull Context context, IChooseType iChooseType) {
        super(context);
        this.iChooseType = iChooseType;

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        radioGroup = findViewById(R.id.radioGroup);
        findViewById(R.id.btn_pos).setOnClickListener(v -> {
            // The callback runs before dismiss, so it still sees the popup attached.
            iChooseType.onClickType(type);
            dismiss();
        });
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Only serviceRb maps to 1; any other checked button, or a cleared group, maps to 2.
            if (checkedId == R.id.serviceRb) {
                type = 1;
            } else {
                type = 2;
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.choose_company_type;
    }

    public interface IChooseType {
        void onClickType(int type);
    }
}
