/*
 * Gathers several feeds in one object: two CircleBanner lists, RecommendUser entries, weekly and
 * daily ExpoItemEntity lists, TopicEntity items, a single CircleTopic and two RecommendCircle
 * lists. All fields are public and there is no logic.
 */
package com.draretix.cocospace.circle.entity;

import com.draretix.cocospace.circle.topic.TopicEntity;
import com.draretix.cocospace.expo.entity.ExpoItemEntity;

import java.util.List;

public class CircleHomeEntity {


    public List<CircleBanner> advertisement;
    public List<RecommendUser> account;
    public List<CircleBanner> banner;
    public List<ExpoItemEntity> hotDynamicWeekly;
    public List<ExpoItemEntity> hotDynamicDaily;
    public List<TopicEntity> hotTopicsVOs;
    public CircleTopic dynamicTopic;
    public List<RecommendCircle> dynamicCircleVO;
    public List<RecommendCircle> mainCircle;
}
