package com.draretix.cocospace.msg;

/**
 * One entry of the unread platform-message overview (common/msg/platformmsg/msgItem). No screen in
 * the tree reads its fields.
 */
public class MsgItem {
}
