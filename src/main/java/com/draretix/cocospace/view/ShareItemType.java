package com.draretix.cocospace.view;

/**
 * 笔记展开时更多item
 */
public class ShareItemType {
    /**
     * 分享给好友
     */
    public static final int shareAppFriends = 1;
    /**
     * 世界频道
     */
    public static final int shareAppExpo = 3;

    /**
     * 删除
     */
    public static final int shareDelete = 4;

    /**
     * 海报
     */
    public static final int poster = 5;

    /**
     * 举报
     */
    public static final int complaint = 6;

    /**
     * 收藏
     */
    public static final int collect = 7;
}
