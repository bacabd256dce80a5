/*
 * Callback that receives a socket server address as an IP string and an integer port.
 */
package com.dranonor.im.limaoimlib.interf;

public interface IGetSocketIpAndPortListener {
    void onGetSocketIpAndPort(String IP,int PORT);
}
