/*
 * Sends string data, either without a reply or with a callback for the reply.
 */
package com.draretix.cocospace.jsbrigde;

/**
 * js与android交互的接口
 *
 */

public interface WebViewJavascriptBridge {
    void send(String data);

    void send(String data, CallBackFunction function);

}
