/* Stand-in for Tencent X5's ValueCallback (browser engine host service; library not served by any registry). */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
