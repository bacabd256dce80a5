/*
 * Single-method callback that delivers a batch of new messages as one list.
 */
package com.dranonor.im.limaoimlib.interf;

import com.dranonor.im.limaoimlib.entity.LiMMsg;

import java.util.List;

public interface INewMsgListener {

    /**
     * 新消息监听
     * @param msgList 消息集合
     */
    void newMsg(List<LiMMsg> msgList);
}
