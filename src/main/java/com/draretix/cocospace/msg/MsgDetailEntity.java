/*
 * Holds one message row from the list request; readFlag 1 marks it read, and extras lists its
 * clickable label spans.
 */
package com.draretix.cocospace.msg;

import java.util.List;

public class MsgDetailEntity {
    public long createDate;
    public String id;
    public int readFlag;
    public int msgType;
    public List<LinkMsgEntity> extras;
    public int type;
    public String url;
    public String businessId;
    public String title;
    public String msgContent;
    public String timelabel;
}
