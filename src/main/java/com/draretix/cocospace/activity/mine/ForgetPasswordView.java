/*
 * Receives the password reset result string, or a failure code and message.
 */
package com.draretix.cocospace.activity.mine;

public interface ForgetPasswordView {
    void showData(String data);
    void onFail(int code, String msg);
}
