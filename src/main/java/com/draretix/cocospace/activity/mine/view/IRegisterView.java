/*
 * Callbacks for a registration result: one success per registration kind, and onFail with the
 * error code and message.
 */
package com.draretix.cocospace.activity.mine.view;

import com.draretix.cocospace.bean.RegisterPersonalBean;

/**
 * Registration callbacks (RegisterPresenter).
 */
public interface IRegisterView {
    void personalRegisterSuccess(RegisterPersonalBean bean);

    void enterpriseRegisterSuccess(RegisterPersonalBean bean);

    void onFail(int code, String msg);
}
