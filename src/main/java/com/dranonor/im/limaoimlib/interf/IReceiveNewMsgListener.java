package com.dranonor.im.limaoimlib.interf;

import com.dranonor.im.limaoimlib.entity.LiMMsg;

/**
 * 接收消息
 */
public interface IReceiveNewMsgListener {
    /**
     * 获取消息
     * @param baseMsg
     */
    void onGetMsg(LiMMsg baseMsg);
}
