/*
 * Declares what LoginPresenter needs from its screen: the phone box, the label that shows the code
 * countdown, and a Context for reading strings.
 */
package com.draretix.cocospace.login.service;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.draretix.cocospace.base.CocoBaseView;

/**
 * 修改手机号：界面与 LoginPresenter 之间的约定
 */
public class LoginContract {
    public interface LoginView extends CocoBaseView<LoginPresenter> {
        EditText getPhoneEt();

        TextView getVerifTv();

        Context getContext();
    }
}
