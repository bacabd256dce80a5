/*
 * Shows a centered dialog with a message from the caller and two buttons. The sure button reports
 * 0 and the add button reports 1 to the IClickListener, and each then closes the dialog.
 */
package com.draretix.cocospace.view;

import android.content.Context;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.lxj.xpopup.core.CenterPopupView;

public class AddTeamMemberDialogView extends CenterPopupView {
    CocoDialogUtils.IClickListener iClickListener;
    private String content;

    public AddTeamMemberDialogView(Context context, String content, CocoDialogUtils.IClickListener iClickListener) {
        super(context);
        this.iClickListener = iClickListener;
        this.content = content;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.add_team_member_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The listener runs before dismiss, so it sees the dialog still open.
        findViewById(R.id.sureBtn).setOnClickListener(view -> {
            iClickListener.onClick(0);
            dismiss();
        });
        findViewById(R.id.addBtn).setOnClickListener(view -> {
            iClickListener.onClick(1);
            dismiss();
        });

        ((TextView) findViewById(R.id.contentTv)).setText(content);

    }
}
