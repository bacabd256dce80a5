/*
 * Bottom input sheet that passes whatever text is typed to IInputReslut when send is tapped, then
 * closes. The text is not checked for any format.
 */
package com.draretix.cocospace.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.EditText;

import com.draretix.cocospace.R;
import com.lxj.xpopup.core.BottomPopupView;

public class InviteInputPhoneOrEmailPopup extends BottomPopupView {

    private IInputReslut iInputReslut;

    public InviteInputPhoneOrEmailPopup(@NonNull Context context, IInputReslut iInputReslut) {
        super(context);
        this.iInputReslut = iInputReslut;
    }


    @Override
    protected void onCreate() {
        super.onCreate();

        EditText contentEt = (EditText) findViewById(R.id.contentEt);

        findViewById(R.id.sendBtn).setOnClickListener(v -> {

            String content = contentEt.getText().toString();

            // Empty input is ignored and the sheet stays open. Whitespace-only text does not count
            // as empty here and is passed on.
            if (TextUtils.isEmpty(content)) {
                return;
            }

            iInputReslut.onResult(content);

            dismiss();

        });

    }

    /**
     * Both lifecycle overrides only defer to the base popup.
     */
    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.invite_input_phone_email_layout;
    }

    public interface IInputReslut {

        void onResult(String content);

    }

}
