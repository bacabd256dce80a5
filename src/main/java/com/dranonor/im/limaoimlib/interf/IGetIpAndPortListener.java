/*
 * Hook asked for a socket address, given a callback to report it.
 */
package com.dranonor.im.limaoimlib.interf;

/**
 * 获取ip和端口
 */
public interface IGetIpAndPortListener {
    void getip(IGetSocketIpAndPortListener iGetSocketIpAndPortListener);
}
