/*
 * Pairs the presenter and view interfaces of the expo feed screens. A presenter takes requests for
 * lists, details, follows and praises, and the view receives the results through refreshData and
 * the set methods. ExpoView is tied to ExpoPresenter through CocoBaseView's type parameter.
 */
package com.draretix.cocospace.expo.service;

import com.draretix.cocospace.base.CocoBaseView;
import com.draretix.cocospace.expo.entity.ExpoItemEntity;
import com.draretix.cocospace.expo.entity.ExpoRecommendEntiy;
import com.draretix.cocospace.expo.entity.ExpoUIEntity;

import java.util.List;

public class ExpoContract {
    public interface ExpoPresenter {

        void getFollowExpos(int pageIndex);

        /**
         * 关注或者取消关注
         *
         * @param uuid          用户ID
         */
        void follow(int attentionFlag, String uuid, Object object);

        /**
         * 点赞或者取消点赞
         *
         * @param dynamicId  动态id
         */
        void praise(int cancleFlag, String dynamicId, Object object);

        /**
         * 热点
         */
        void hotSpot();

        /**
         * 获取动态详情
         */
        void getDynamicDetail(String dynamicId);

        void getCircleList(String circleId, int pageIndex);

        void getCircleDynamicList(int pageIndex);

        /**
         * The list request carries paging plus optional filters, recordId, tagId, code and type.
         * The view's setExpoUIList receives a recordId alongside the entries.
         */
        void getExpoUIList(int pageIndex, String recordId, String tagId, String code, String type);
    }

    public interface ExpoView extends CocoBaseView<ExpoPresenter> {
        /**
         * Generic result callback: code is the response code, and object is whatever the finished
         * action produced.
         */
        void refreshData(int code, Object object);

        void setExpoUIList(String recordId, List<ExpoUIEntity> expoUIList);

        void setDynamicDetail(ExpoItemEntity expoItemEntity);

        void setExpoRecommend(List<ExpoRecommendEntiy> expoRecommendEntiyList);
    }
}
