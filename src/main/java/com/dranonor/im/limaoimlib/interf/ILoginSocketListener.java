package com.dranonor.im.limaoimlib.interf;

/**
 * 接收登录消息
 */
public interface ILoginSocketListener {
    /**
     * 登录消息
     * @param status 状态
     */
    void LoginStatus(int status);
}
