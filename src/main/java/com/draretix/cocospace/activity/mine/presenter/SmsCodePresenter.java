/*
 * Requests an SMS verification code for a phone number and passes the string response or the
 * failure to the view given with each call. The presenter keeps no view of its own.
 */
package com.draretix.cocospace.activity.mine.presenter;

import com.draretix.cocospace.activity.mine.service.ForgetPasswordService;
import com.draretix.cocospace.activity.mine.view.ISmsCodeView;
import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.RequestListener;

public class SmsCodePresenter extends BaseModel {


    public void getSmsCode(String area, String tel, final ISmsCodeView mView) {
        // the default area code is not sent with the number
        if (area.equals("0086")) {
            area = "";
        }
        // Example: area "0086" with tel "12345" sends "12345", while area "0852" sends
        // "085212345".
        tel = area + tel;
        // requestString is used instead of request, so the response arrives as a plain String.
        requestString(createService(ForgetPasswordService.class).getSmsCode(tel),
                new RequestListener<String>() {

            @Override
            public void onSuccess(String data) {
                if (mView != null) {
                    mView.smsCodeSuccess(data);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (mView != null) {
                    mView.onFail(code, msg);
                }
            }
        });
    }
}
