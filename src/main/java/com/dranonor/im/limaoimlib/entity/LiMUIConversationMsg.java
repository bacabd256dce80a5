/*
 * Bundles a channel, its latest message, unread count, status and mentions for display.
 */
package com.dranonor.im.limaoimlib.entity;

import java.util.List;

public class LiMUIConversationMsg {
    public LiMChannel liMChannel;
    public int unread_count;
    public LiMMsg liMMsg;
    public int status;
    public List<LiMMention> mentionList;
}
