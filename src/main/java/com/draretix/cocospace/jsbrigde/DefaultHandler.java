/*
 * Ignores the incoming data and, when a callback exists, replies with a fixed string.
 */
package com.draretix.cocospace.jsbrigde;

public class DefaultHandler implements BridgeHandler {
  @Override
  public void handler(String data, CallBackFunction function) {
    if (function != null) {
      function.onCallBack("DefaultHandler response data");
    }
  }
}
