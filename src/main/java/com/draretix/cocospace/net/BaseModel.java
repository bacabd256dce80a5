/*
 * Shared network base for models and presenters. createService builds a Retrofit service from the
 * common RetrofitUtils instance. request and requestString subscribe the call on the io scheduler,
 * switch to the main thread, and route the outcome through BaseObserver to a RequestListener.
 * request passes on the envelope's typed data, while requestString turns whatever arrives into
 * text.
 */
package com.draretix.cocospace.net;

import com.draretix.cocospace.net.retrofit.RetrofitUtils;
import com.draretix.cocospace.net.rx.BaseObserver;
import com.draretix.cocospace.net.rx.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the models: creates Retrofit services and runs their calls on io, answering on the
 * main thread with the envelope's data or a failure code.
 */
public class BaseModel {

    public BaseModel() {
    }

    public <S> S createService(Class<S> service) {
        return RetrofitUtils.getInstance().create(service);
    }

    /**
     * The subscription is not returned to the caller, and a null listener simply discards the
     * outcome.
     */
    public <T> void request(Observable<BaseResponse<T>> observable, final RequestListener<T> listener) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<T>>() {
                    @Override
                    protected void onSuccess(BaseResponse<T> response) {
                        if (listener != null) {
                            // A null envelope arrives as null data, the same as an envelope whose
                            // data is null.
                            listener.onSuccess(response == null ? null : response.data);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (listener != null) {
                            listener.onFail(code, msg);
                        }
                    }
                });
    }

    /**
     * Like request, but the data arrives as a String: a JSON string as is, other JSON as text,
     * null as "".
     */
    @SuppressWarnings("unchecked")
    public void requestString(Observable<?> observable, final RequestListener<String> listener) {
        ((Observable<Object>) observable).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object response) {
                        // The observable may emit an envelope or a bare value; only an envelope is
                        // unwrapped.
                        Object data = response instanceof BaseResponse ? ((BaseResponse) response).data : response;
                        String text;
                        // For example, null data or JSON null gives "", the String "ok" stays
                        // "ok", the JSON number 60 becomes "60", and a JSON array [1,2] or any
                        // other object is turned into JSON text by Gson, such as "[1,2]".
                        if (data == null || (data instanceof JsonElement && ((JsonElement) data).isJsonNull())) {
                            text = "";
                        } else if (data instanceof String) {
                            text = (String) data;
                        } else if (data instanceof JsonElement && ((JsonElement) data).isJsonPrimitive()) {
                            text = ((JsonElement) data).getAsString();
                        } else {
                            text = new Gson().toJson(data);
                        }
                        if (listener != null) {
                            listener.onSuccess(text);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (listener != null) {
                            listener.onFail(code, msg);
                        }
                    }
                });
    }
}
