/*
 * Center dialog that collects a link and its display text and returns both through IResult when
 * confirmed. Cancel closes the dialog without a result.
 */
package com.draretix.cocospace.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.EditText;

import com.draretix.cocospace.R;
import com.draretix.cocospace.utils.StringUtils;
import com.lxj.xpopup.core.CenterPopupView;

public class InputLinkDialogView extends CenterPopupView {

    private IResult iResult;

    public InputLinkDialogView(@NonNull Context context, IResult iResult) {
        super(context);
        this.iResult = iResult;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        EditText linkEt = (EditText) findViewById(R.id.linkEt);
        EditText displayEt = (EditText) findViewById(R.id.displayEt);

        findViewById(R.id.sureBtn).setOnClickListener(v -> {

            String linkContent = linkEt.getText().toString();
            String displayContent = displayEt.getText().toString();

            // When StringUtils reports the link field empty, the tap is ignored and the dialog
            // stays open.
            if (StringUtils.isEditTextsEmpty(linkEt)) {
                return;
            }

            // An empty display text falls back to the link itself, so entering only a link returns
            // it twice.
            if (TextUtils.isEmpty(displayContent)) {
                displayContent = linkContent;
            }

            iResult.onResult(linkContent, displayContent);

            // Closing follows the callback, so the result is delivered first.
            dismiss();

        });

        findViewById(R.id.cancelBtn).setOnClickListener(v -> {

            dismiss();

        });


    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.input_link_dialog_layout;
    }

    public interface IResult {
        void onResult(String linkContent, String displayContent);
    }
}
