/** Stand-in for OkGo 3.x's Converter (library not served by any registry): turns a raw OkHttp response into the body type. */
package com.lzy.okgo.convert;

public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
