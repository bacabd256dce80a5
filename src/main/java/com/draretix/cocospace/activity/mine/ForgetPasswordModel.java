/*
 * Submits a password reset: it builds ForgetPasswordService through the inherited createService
 * and sends the phone, the code and the afterPassword value via requestString. It then forwards
 * the String result, or the failure code and message, to the caller's listener, and does nothing
 * when that listener is null.
 */
package com.draretix.cocospace.activity.mine;

import com.draretix.cocospace.activity.mine.service.ForgetPasswordService;
import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.RequestListener;

public class ForgetPasswordModel extends BaseModel {

    public void getForgetPasswordData(String phone, String code, String afterPassword, final RequestListener<String> listener) {
        ForgetPasswordService service = createService(ForgetPasswordService.class);
        requestString(service.forgetPassword(phone, code, afterPassword), new RequestListener<String>() {
            @Override
            public void onSuccess(String data) {
                if (listener != null){
                    listener.onSuccess(data);
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (listener != null){
                    listener.onFail(code, message);
                }
            }
        });
    }
}
