package com.draretix.cocospace.net;

/**
 * Result codes passed to RequestListener.onFail / IcommonListener.onResult. success is the
 * envelope statusCode (and HTTP status) of a good reply; the others are local failures.
 */
public class HttpResponseCode {
    public static final int success = 200;
    // the reply could not be read (bad JSON, unexpected type)
    public static final int error = -1;
    // no connection, timeout
    public static final int netError = -2;
    // the server answered with a non-2xx HTTP status and no envelope
    public static final int servicError = -3;
}
