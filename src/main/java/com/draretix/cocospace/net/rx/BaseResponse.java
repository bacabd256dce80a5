/*
 * Gson maps the JSON envelope onto these fields; `data` takes the payload type of the call.
 */
package com.draretix.cocospace.net.rx;

import com.draretix.cocospace.net.HttpResponseCode;

/**
 * The server envelope: {"statusCode":200,"ok":true,"msg":"","data":...}.
 */
public class BaseResponse<T> {
    public int statusCode;
    public boolean ok;
    public String msg;
    public T data;

    public boolean isSuccess() {
        // Success is decided by statusCode alone; the `ok` flag isn't consulted.
        return statusCode == HttpResponseCode.success;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
