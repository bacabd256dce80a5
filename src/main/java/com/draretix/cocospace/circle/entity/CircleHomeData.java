/*
 * Groups several lists in one holder: banner entries, three lists of CircleEntity, PopularCircle
 * groups, TopicEntity items and a second CircleBanner list. All fields are public and there is no
 * logic.
 */
package com.draretix.cocospace.circle.entity;

import com.draretix.cocospace.circle.CircleEntity;
import com.draretix.cocospace.circle.topic.TopicEntity;

import java.util.List;

public class CircleHomeData {


    public List<CircleBanner> bannerVO;

    public List<CircleEntity> newCircle;

    public List<PopularCircle> popularCircle;

    public List<CircleEntity> startCircle;

    public List<CircleEntity> theFastestRise;

    public List<TopicEntity> hotTopicsVO;

    public List<CircleBanner> advertisement;
}
