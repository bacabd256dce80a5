/*
 * Connects the password reset screen to ForgetPasswordModel, and also sends a phone number change
 * request directly through its inherited BaseModel methods. getForgetPasswordData prefixes the
 * phone with the country calling code, except for 0086, and reports the outcome to the
 * ForgetPasswordView given at construction. updatePhone reports instead to the listener passed
 * with each call.
 */
package com.draretix.cocospace.activity.mine;

import com.draretix.cocospace.activity.mine.service.ForgetPasswordService;
import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.net.retrofit.Token;

import java.util.HashMap;

public class ForgetPasswordPresenter extends BaseModel {
    private ForgetPasswordModel mModel;
    private ForgetPasswordView mView;


    public ForgetPasswordPresenter(ForgetPasswordView view) {
        this.mView = view;
        mModel = new ForgetPasswordModel();
    }

    public void getForgetPasswordData(final String countryCallingCode, final String phone, final String code, final String afterPassword) {
        String mCountryCallingCode = "";
        // For "0086" the phone is sent bare, so "0086" with "5551234" gives "5551234"; any other
        // code is prepended as is, so "0044" gives "00445551234".
        if(countryCallingCode.equals("0086")){
            mCountryCallingCode = "";
        }else{
            mCountryCallingCode = countryCallingCode;
        }
        mModel.getForgetPasswordData(mCountryCallingCode + phone, code, afterPassword, new RequestListener<String>() {
            @Override
            public void onSuccess(String data) {
                mView.showData(data);
            }

            @Override
            public void onFail(int code, String message) {
                if (mView != null) {
                    mView.onFail(code, message);
                }
            }
        });
    }

    /**
     * Sends the phone and code to the updatePhone endpoint and relays the reply to the given
     * listener.
     */
    public void updatePhone(final String code, final String phone,final RequestListener<Object> listener){
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", Token.getUid());
        params.put("mobilephone", phone);
        params.put("code", code);
        request(createService(ForgetPasswordService.class).updatePhone(phone,code), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }

            @Override
            public void onFail(int code, String message) {
                listener.onFail(code, message);
            }
        });
    }
}
