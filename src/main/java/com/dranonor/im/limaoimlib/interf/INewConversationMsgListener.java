/*
 * Single-method callback that hands a batch of conversation-level message entries to the listener
 * in one call.
 */
package com.dranonor.im.limaoimlib.interf;

import com.dranonor.im.limaoimlib.entity.LiMUIConversationMsg;

import java.util.List;

public interface INewConversationMsgListener {

    /**
     * 会话消息变化监听
     * @param conversationMsgList 会话消息集合
     */
    void newMsg(List<LiMUIConversationMsg> conversationMsgList);
}
