/*
 * Pairs the paged activity-list request with the view callback that receives its RecordEntityPack;
 * the view gets null when the request fails.
 */
package com.draretix.cocospace.expo.fragment;

import com.draretix.cocospace.base.CocoBaseView;
import com.draretix.cocospace.record.RecordEntityPack;

public class ExpoRecordContract {

    public interface IntroducePresenter {
        /**
         * 获取活动列表数据
         *
         * @param page
         * @param size
         * @param type
         */
        void getSpaceActivityListData(int page, int size, String type);

    }

    public interface IntroduceView extends CocoBaseView<IntroducePresenter> {
        /**
         * 活动列表
         *
         * @param data
         */
        void loadactivity(RecordEntityPack data);

    }

}
