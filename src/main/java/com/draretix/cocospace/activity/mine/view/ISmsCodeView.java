package com.draretix.cocospace.activity.mine.view;

/**
 * SMS code request callbacks (SmsCodePresenter); code is the reply's data.
 */
public interface ISmsCodeView {
    void smsCodeSuccess(String code);

    void onFail(int code, String msg);
}
