/*
 * Single-method callback that receives one string of response data.
 */
package com.draretix.cocospace.jsbrigde;

public interface CallBackFunction {

  void onCallBack(String data);
}
