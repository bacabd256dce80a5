package com.draretix.cocospace.notice;

import com.draretix.cocospace.base.CocoBaseView;

import java.util.List;

/**
 * Pairs the view and presenter shared by the notice list and detail screens.
 */
public class NoticeContract {
    /**
     * The status handed back is the type that was sent to updateNoticeStatus: 0 marks the notice
     * read, 1 deletes it.
     */
    interface NoticeView extends CocoBaseView<NoticePresenter> {

        /**
         * 显示通知列表
         *
         * @param noticeList
         */
        void setNoticeList(List<NoticeEntity> noticeList);

        /**
         * 更新通知状态 0 已读 1 删除
         *
         * @param noticeEntity
         * @param status
         */
        void refreshUpdateStatus(NoticeEntity noticeEntity, int status);

        /**
         * 公告详情
         *
         * @param noticeEntity
         */
        void setNoticeDetail(NoticeEntity noticeEntity);
    }

    /**
     * page starts at 1. The list view replaces its rows for page 1 and appends for later pages.
     */
    interface NoticePresenter {

        /**
         * 获取通知列表
         *
         * @param page
         */
        void getNoticeList(int page);

        /**
         * 更新通知状态 0 已读 1 删除
         *
         * @param noticeEntity
         * @param status
         */
        void updateNoticeStatus(NoticeEntity noticeEntity, int status);

        /**
         * 获取通知详情
         *
         * @param id
         */
        void getNoticeDetail(String id);
    }

}
