/*
 * Data holder for a topic: its name, background image, an id string and a nested ExpoItemEntity
 * list.
 */
package com.draretix.cocospace.circle.entity;

import com.draretix.cocospace.expo.entity.ExpoItemEntity;

import java.util.List;

public class CircleTopic {

    public String backgroundImg;
    public String dyanmicIds;
    public String id;

    public String topicName;
    public List<ExpoItemEntity> list;
}
