/*
 * Shows a centred popup with one text field for the user's nickname in the group groupId. The sure
 * button trims the input, rejects an empty result locally, then sends the name to GroupModel. Only
 * the success callback closes the popup and passes the saved name to updateListener, in that
 * order. Cancel closes without saving.
 */
package com.draretix.cocospace.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.draretix.cocospace.R;
import com.draretix.cocospace.limaoim.group.service.GroupModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 修改我在群里的昵称: saves the name through GroupModel and, on success, hands it to the listener
 * and closes. Uses the layout of NormalInputDialogView.
 */
@SuppressLint("ViewConstructor")
public class UpdateNameInGroupView extends CenterPopupView {
    private final String groupId;
    private final IUpdateListener updateListener;

    public UpdateNameInGroupView(@NonNull Context context, String groupId, IUpdateListener updateListener) {
        super(context);
        this.groupId = groupId;
        this.updateListener = updateListener;
    }

    @Override
    protected int getImplLayoutId() {
        // The layout is shared with another dialog, so onCreate finds titleTv, contentEt,
        // cancelBtn and sureBtn by id and sets this dialog's title and hint on them.
        return R.layout.normal_input_dialog_view;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView titleTv = findViewById(R.id.titleTv);
        titleTv.setText(R.string.group_card);
        EditText et = findViewById(R.id.contentEt);
        et.setHint(R.string.input_nickname);
        findViewById(R.id.cancelBtn).setOnClickListener(v -> {
            dismissOrHideSoftInput();
            dismiss();
        });
        // An empty name is refused here; the dialog stays open when the server refuses it.
        findViewById(R.id.sureBtn).setOnClickListener(v -> {
            // Trimming first means input made only of spaces counts as empty. The trimmed text is
            // what gets sent and reported.
            String name = et.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                CocoToastUtils.getInstance().showToastNormal(getContext().getString(R.string.input_nickname));
                return;
            }
            GroupModel.getInstance().updateMyRemarkInGroup(groupId, name, (code, msg) -> {
                if (code == HttpResponseCode.success) {
                    dismissOrHideSoftInput();
                    dismiss();
                    // updateListener is called after dismiss and is not null-checked, so the
                    // constructor needs a non-null listener.
                    updateListener.onUpdate(name);
                } else {
                    // Any code other than success shows the server's msg as it is. The typed text
                    // stays in the field, so the user can edit it and press sure again.
                    CocoToastUtils.getInstance().showToastNormal(msg);
                }
            });
        });
    }

    public interface IUpdateListener {
        void onUpdate(String name);
    }
}
