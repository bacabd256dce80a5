/** Stand-in for XPopup's InputConfirmPopupView (library not served by any registry): a confirm popup with a text field whose text goes to the listener. */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lxj.xpopup.interfaces.OnInputConfirmListener;

public class InputConfirmPopupView extends ConfirmPopupView {
    private final CharSequence hint;
    private final OnInputConfirmListener inputConfirmListener;
    private EditText editText;

    public InputConfirmPopupView(Context context, CharSequence title, CharSequence content, CharSequence hint,
                                 OnInputConfirmListener listener) {
        super(context, title, content, null, null, null, null, false);
        this.hint = hint;
        this.inputConfirmListener = listener;
    }

    @Override
    protected void addInput(LinearLayout box) {
        editText = new EditText(getContext());
        editText.setHint(hint);
        box.addView(editText);
    }

    @Override
    protected void onConfirm() {
        if (inputConfirmListener != null) inputConfirmListener.onConfirm(editText.getText().toString());
    }
}
