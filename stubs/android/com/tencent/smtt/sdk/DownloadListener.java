/* Stand-in for Tencent X5's DownloadListener (browser engine host service; library not served by any registry). */
package com.tencent.smtt.sdk;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
