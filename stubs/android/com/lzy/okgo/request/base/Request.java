/** Stand-in for OkGo 3.x's base Request (library not served by any registry): collects url, headers, params, tag and converter, builds the OkHttp request and runs it asynchronously. Like OkGo 3, a 404 or 5xx reply goes to onError and any other reply to onSuccess; callbacks run on the main thread, and none run for a cancelled call. */
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    /** Told how many body bytes have been written so far. */
    public interface ProgressListener {
        void onProgress(long written, long total);
    }

    protected final String url;
    protected Object tag;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final HttpParams params = new HttpParams();
    protected Converter<T> converter;

    public Request(String url) {
        // Only the url is kept here; OkGo's Request constructor also adds the common headers and
        // params set on OkGo.
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, File file) {
        params.put(key, file);
        return (R) this;
    }

    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    public Converter<T> getConverter() {
        return converter;
    }

    /** The body to send, or null for a request without one. */
    protected abstract RequestBody generateRequestBody();

    /** Finishes the builder (url and headers set) with the method and body. */
    protected abstract okhttp3.Request generateRequest(okhttp3.Request.Builder builder, RequestBody body);

    protected HttpUrl.Builder urlBuilder() {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) throw new IllegalArgumentException("bad url: " + url);
        return parsed.newBuilder();
    }

    /** The OkHttp request; the body reports its progress to listener when one is given. */
    public okhttp3.Request buildRequest(ProgressListener listener) {
        RequestBody body = generateRequestBody();
        if (body != null && listener != null) body = new CountingBody(body, listener);
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
        for (Map.Entry<String, String> header : headers.headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return generateRequest(builder, body);
    }

    public void execute(final Callback<T> callback) {
        final Converter<T> convert = converter != null ? converter : callback;
        OkGo.getInstance().getDelivery().post(() -> callback.onStart(this));
        Call call;
        try {
            // Passing no listener means the callback gets no upload progress here, unlike OkGo,
            // which wraps the body to call the callback's uploadProgress.
            call = OkGo.getInstance().getOkHttpClient().newCall(buildRequest(null));
        } catch (RuntimeException e) {
            deliver(callback, Response.<T>error(e, null, null));
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // A failure is delivered at once here; OkGo re-sends a call that timed out, up to
                // the request's retry count.
                if (!c.isCanceled()) deliver(callback, Response.<T>error(e, c, null));
            }

            @Override
            public void onResponse(Call c, okhttp3.Response raw) {
                Response<T> result;
                try {
                    if (raw.code() == 404 || raw.code() >= 500) {
                        result = Response.error(new IOException("HTTP " + raw.code() + " " + raw.message()), c, raw);
                    } else {
                        result = Response.success(convert.convertResponse(raw), c, raw);
                    }
                } catch (Throwable t) {
                    result = Response.error(t, c, raw);
                } finally {
                    raw.close();
                }
                if (!c.isCanceled()) deliver(callback, result);
            }
        });
    }

    private static <T> void deliver(Callback<T> callback, Response<T> response) {
        OkGo.getInstance().getDelivery().post(() -> {
            if (response.isSuccessful()) callback.onSuccess(response);
            else callback.onError(response);
            callback.onFinish();
        });
    }

    /** Guesses a part's content type from the file name. */
    protected static MediaType guessType(File file) {
        String type = java.net.URLConnection.guessContentTypeFromName(file.getName());
        return MediaType.parse(type == null ? "application/octet-stream" : type);
    }

    protected static boolean hasFiles(HttpParams params) {
        for (List<File> files : params.fileParamsMap.values()) if (!files.isEmpty()) return true;
        return false;
    }

    private static class CountingBody extends RequestBody {
        private final RequestBody delegate;
        private final ProgressListener listener;

        CountingBody(RequestBody delegate, ProgressListener listener) {
            this.delegate = delegate;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // Every write is reported here; OkGo's progress body limits how often it
                    // reports.
                    listener.onProgress(written, total);
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}
