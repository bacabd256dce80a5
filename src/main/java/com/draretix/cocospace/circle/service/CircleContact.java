/*
 * Defines the contract between the circle screens and their presenter. The view receives a created
 * circle, a page of circles with a total count, or circle details. The presenter offers join,
 * quit, delete, detail, listing, member removal and creation actions.
 */
package com.draretix.cocospace.circle.service;

import com.draretix.cocospace.base.CocoBasePrsenter;
import com.draretix.cocospace.base.CocoBaseView;
import com.draretix.cocospace.circle.CircleDetailEntity;
import com.draretix.cocospace.circle.CircleEntity;

import java.util.List;

public class CircleContact {
    public interface CircleView extends CocoBaseView<CirclePresenter> {
        void onCreateCircle(CircleEntity circleEntity);

        void setCircleList(List<CircleEntity> list, int totalRow);

        void setCircleDetail(CircleDetailEntity circleDetail);
    }

    public interface CirclePresenter extends CocoBasePrsenter {
        // 加入圈子
        void joinCircle(String circleId);

        // 退出圈子
        void quitCircle(String circleId);

        // 删除圈子
        void deleteCircle(String circleId);

        // 圈子详情
        void circleDetail(String circleId);

        /**
         * identity is forwarded unchanged to CircleModel.getMyCircle as its type argument.
         */
        void getMyCircle(int identity, String uid);

        void removeCircleMember(String circleId,String uid);

        void addCircle(String colour,String id, String name, String logoImg, String synopsis);

        void getAllCircle(int recommendedStatus, int currentPage, String name);
    }
}
