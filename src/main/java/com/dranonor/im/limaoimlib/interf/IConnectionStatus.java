package com.dranonor.im.limaoimlib.interf;

/**
 * 获取连接状态
 */
public interface IConnectionStatus {
    /**
     *连接状态
     * @param status 状态
     */
    void onStatus(int status);
}
