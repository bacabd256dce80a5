/** Stand-in for OkGo 3.x's DeleteRequest (library not served by any registry): a DELETE carrying the body built by BodyRequest. */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

import okhttp3.RequestBody;

public class DeleteRequest<T> extends BodyRequest<T, DeleteRequest<T>> {

    public DeleteRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest(okhttp3.Request.Builder builder, RequestBody body) {
        return builder.url(urlBuilder().build()).delete(body).build();
    }
}
