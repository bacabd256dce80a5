/** Stand-in for OkServer's UploadTask (library not served by any registry): sends its request once through OkGo's client, reports body-write progress, converts the reply with the request's converter and tells the registered listeners on the main thread. save() only keeps the task in memory. */
package com.lzy.okserver.upload;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkUpload;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

public class UploadTask<T> {

    public final Progress progress = new Progress();
    private final Request<T, ? extends Request> request;
    private final Map<Object, UploadListener<T>> listeners = new LinkedHashMap<>();
    private final Handler main = OkGo.getInstance().getDelivery();
    private Call call;

    public UploadTask(String tag, Request<T, ? extends Request> request) {
        this.request = request;
        progress.tag = tag;
        progress.url = request.getUrl();
    }

    public UploadTask<T> extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    public UploadTask<T> save() {
        return this;
    }

    public UploadTask<T> register(UploadListener<T> listener) {
        if (listener != null) listeners.put(listener.tag, listener);
        return this;
    }

    public void unRegister(Object listenerTag) {
        listeners.remove(listenerTag);
    }

    public synchronized void start() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) return;
        // The task goes straight to LOADING here; OkServer marks it WAITING and runs it on its
        // upload thread pool.
        progress.status = Progress.LOADING;
        progress.exception = null;
        progress.currentSize = 0;
        progress.fraction = 0;
        post(l -> l.onStart(progress));
        try {
            call = OkGo.getInstance().getOkHttpClient().newCall(request.buildRequest((written, total) -> {
                progress.currentSize = written;
                progress.totalSize = total;
                progress.fraction = total > 0 ? (float) written / total : 0;
                post(l -> l.onProgress(progress));
            }));
        } catch (RuntimeException e) {
            fail(e);
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (!c.isCanceled()) fail(e);
            }

            @Override
            public void onResponse(Call c, okhttp3.Response raw) {
                try {
                    // Any non-2xx reply fails here; OkServer's upload goes through OkGo's request
                    // path, where only 404 and 5xx replies fail.
                    if (!raw.isSuccessful()) throw new IOException("HTTP " + raw.code() + " " + raw.message());
                    Converter<T> converter = request.getConverter();
                    if (converter == null) throw new IllegalStateException("the upload request has no converter");
                    T body = converter.convertResponse(raw);
                    progress.status = Progress.FINISH;
                    progress.fraction = 1;
                    OkUpload.removeTask(progress.tag);
                    post(l -> l.onFinish(body, progress));
                } catch (Throwable t) {
                    fail(t);
                } finally {
                    raw.close();
                }
            }
        });
    }

    /** Cancels the upload and forgets the task. */
    public void remove() {
        if (call != null) call.cancel();
        progress.status = Progress.NONE;
        OkUpload.removeTask(progress.tag);
        post(l -> l.onRemove(progress));
    }

    private void fail(Throwable t) {
        progress.status = Progress.ERROR;
        progress.exception = t;
        OkUpload.removeTask(progress.tag);
        post(l -> l.onError(progress));
    }

    private interface Event<T> {
        void send(UploadListener<T> listener);
    }

    private void post(Event<T> event) {
        main.post(() -> {
            for (UploadListener<T> listener : new ArrayList<>(listeners.values())) event.send(listener);
        });
    }
}
