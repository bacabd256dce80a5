/*
 * Handles a string message, optionally replying through the supplied callback function.
 */
package com.draretix.cocospace.jsbrigde;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
