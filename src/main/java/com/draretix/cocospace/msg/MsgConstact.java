/*
 * Declares the message list contract. The presenter pages through messages, changes one message's
 * status and clears a type's unread notice, and the view shows items, pages and single-row
 * updates.
 */
package com.draretix.cocospace.msg;

import com.draretix.cocospace.base.CocoBasePrsenter;
import com.draretix.cocospace.base.CocoBaseView;
import com.draretix.cocospace.notice.NoticeEntity;

import java.util.List;

public class MsgConstact {
    public interface MsgItemView extends CocoBaseView<MsgPresenter> {
        void setMsgItem(List<MsgItem> data, NoticeEntity entity, int loginFlag, int showUnRead);

        void setListData(List<MsgDetailEntity> data);

        /**
         * status 0 marks the message read and 1 removes it, matching updateMsgStatus.
         */
        void refreshData(MsgDetailEntity msgDetailEntity, int status);
    }

    interface MsgPresenter extends CocoBasePrsenter {
        void getMsgItems();

        /**
         * page starts at 1; channelId may be null when the screen was opened without one.
         */
        void getList(int page, int msgType, String channelId);

        /**
         * The view's refreshData receives the same entity and status afterwards.
         */
        void updateMsgStatus(MsgDetailEntity msgDetailEntity, int status);

        void updateNoticeListStatus(int msgType);
    }
}
