/*
 * Pairs a view interface with a presenter interface for the praise and comment features. Most
 * presenter requests have a matching view method that receives the result: isPraise feeds
 * setIsPraise, praise feeds praiseResult, comment feeds commonResult, and praiseList and
 * commentList feed the two list setters. deleteComment has no matching view method.
 */
package com.draretix.cocospace.common;

import com.draretix.cocospace.base.BasicUserInfo;
import com.draretix.cocospace.base.CocoBasePrsenter;
import com.draretix.cocospace.base.CocoBaseView;
import com.draretix.cocospace.expo.dynamic.DynamicReplayEntity;

import java.util.List;

/** 1.TT请求点赞信息
 *  2.TT执行点赞信息
 */
public class CommonContract {
    public interface CommonView extends CocoBaseView<CommonPresenter> {
        void setIsPraise(boolean isPraise);//是否点赞
        void praiseResult();//点赞成功
        void commonResult(DynamicReplayEntity entity);
        void setPraiseList(List<BasicUserInfo> list);
        void setCommonList(List<CommentEntity> list);
    }

    public interface CommonPresenter extends CocoBasePrsenter {
        void isPraise(String target);//是否点赞
        void praise(String target,int type);//点赞
        void comment(String content, String targetId, String parentId,int type);
        void praiseList(String targetId);
        void commentList(String targetId);
        void deleteComment(String id);
    }


}
