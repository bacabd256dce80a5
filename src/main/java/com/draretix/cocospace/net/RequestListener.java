/*
 * Callback that delivers either a typed result or a failure code with a message.
 */
package com.draretix.cocospace.net;

public interface RequestListener<T> {

    void onSuccess(T data);

    void onFail(int code, String error);

}
