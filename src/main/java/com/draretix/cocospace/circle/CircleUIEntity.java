/*
 * One row of a multi-type circle list: getItemType returns itemType, which a multi-item adapter
 * uses to pick a layout. The public fields hold the content for the different row kinds, and the
 * row's type decides which of them are read.
 */
package com.draretix.cocospace.circle;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draretix.cocospace.circle.entity.CircleBanner;
import com.draretix.cocospace.circle.entity.CircleTopic;
import com.draretix.cocospace.circle.entity.RecommendCircle;
import com.draretix.cocospace.circle.entity.RecommendUser;
import com.draretix.cocospace.circle.topic.TopicEntity;
import com.draretix.cocospace.expo.entity.ExpoItemEntity;

import java.util.List;

public class CircleUIEntity implements MultiItemEntity {

    public int itemType;

    public List<CircleBanner> banner;

    public List<CircleBanner> advertisementList;    //精彩广告

    public List<RecommendCircle> dynamicCircleVO;

    public CircleTopic circleTopic;

    public List<TopicEntity> hotTopicsVOs;

    public ExpoItemEntity expoItemEntity;

    public List<RecommendCircle> circleEntityList;

    public List<RecommendUser> userList;

    public String title;

    /**
     * Both display flags start as true, so a row keeps its bottom reply area and view margin
     * unless the code that builds it turns them off.
     */
    public boolean showBottomReply = true;

    public boolean showViewMargin = true;

    @Override
    public int getItemType() {
        return itemType;
    }
}
