package com.draretix.cocospace.net;

/**
 * Generic result callback: code is HttpResponseCode.success or a failure code.
 */
public interface IcommonListener {
    void onResult(int code, String msg);
}
