/*
 * Holds one notice from the service, used both as a list row and as the detail. readFlag 1 means
 * read. createDate is the long that TimeUtils formats. id keys status updates and row matching,
 * while nid is what opens the detail screen.
 */
package com.draretix.cocospace.notice;

public class NoticeEntity {
    public String id;

    /**
     * 创建者id
     */
    public String creator;
    public String pid;

    /**
     * 修改者id
     */
    public String updator;
    public boolean needSaveCreator;
    public boolean needSaveUpdator;
    public int currentPage;
    public String createName;
    public String updateName;
    public int deleteFlag;
    /**
     * 创建时间
     */
    public long createDate;
    public String updateDate;
    /**
     * 消息id
     */
    public String nid;
    public String reciver;
    public String profile;
    public int readFlag;
    /**
     * 标题
     */
    public String title;
    public String content;
    private String enterpriseType;
    public int unread;
}
