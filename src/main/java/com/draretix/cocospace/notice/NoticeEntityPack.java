/*
 * Wraps one page of the notice list response: the notices in result.list, page flags, and the
 * unread count.
 */
package com.draretix.cocospace.notice;

import java.util.List;

public class NoticeEntityPack {

    /**
     * 未读消息数量
     */
    public int unReadTotal;
    public ResultBean result;

    public static class ResultBean {
        public List<NoticeEntity> list;
        //是否是第一页
        public boolean firstPage;
        public boolean lastPage;
    }
}
