/*
 * Turns each result of a Retrofit call into exactly one of two callbacks. A value that arrives
 * goes to `onSuccess` unless it is a BaseResponse whose statusCode isn't the success code. An HTTP
 * error first tries to read an envelope from the error body. Other errors are mapped to the app's
 * network or general error codes.
 */
package com.draretix.cocospace.net.rx;

import com.draretix.cocospace.net.HttpResponseCode;
import com.google.gson.Gson;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * Observer of a Retrofit call: an envelope with a non-200 statusCode and any error are reported
 * through onFailure, everything else through onSuccess.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    protected abstract void onSuccess(T response);

    public abstract void onFailure(int code, String msg);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        // Only BaseResponse values are checked; any other type goes straight to `onSuccess`.
        // Example: statusCode 500 with a null msg gives `onFailure(500, "")`.
        if (t instanceof BaseResponse && !((BaseResponse) t).isSuccess()) {
            BaseResponse response = (BaseResponse) t;
            onFailure(response.statusCode, response.msg == null ? "" : response.msg);
        } else {
            onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Some exceptions carry no message, so their `toString` is used instead.
        String msg = e.getMessage() == null ? e.toString() : e.getMessage();
        if (e instanceof HttpException) {
            // a business error may also come with a non-2xx status: prefer its envelope
            BaseResponse<?> envelope = null;
            try {
                ResponseBody body = ((HttpException) e).response().errorBody();
                // Any read or parse error is swallowed and leaves the envelope null, which falls
                // back to the generic server error below.
                envelope = body == null ? null : new Gson().fromJson(body.string(), BaseResponse.class);
            } catch (Exception ignored) {
            }
            // A statusCode of 0 means the field was absent from the body, so it wasn't an
            // envelope. Example: a 401 with body {"statusCode":401,"msg":"expired"} gives
            // `onFailure(401, "expired")`.
            if (envelope != null && envelope.statusCode != 0) {
                onFailure(envelope.statusCode, envelope.msg == null ? msg : envelope.msg);
            } else {
                onFailure(HttpResponseCode.servicError, msg);
            }
        } else if (e instanceof IOException) {
            // IOException covers failed connections and the timeouts set on the client.
            onFailure(HttpResponseCode.netError, msg);
        } else {
            onFailure(HttpResponseCode.error, msg);
        }
    }

    @Override
    public void onComplete() {
    }
}
