/*
 * Argument-less signal telling a listener to refresh its conversation message data.
 */
package com.dranonor.im.limaoimlib.interf;

public interface IRefreshConverMsgListener {

    void onRefreshConverMsg();
}
