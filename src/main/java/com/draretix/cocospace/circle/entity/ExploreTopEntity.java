/*
 * Pairs one string with a list of CircleTopic entries, with no logic.
 */
package com.draretix.cocospace.circle.entity;

import java.util.List;

public class ExploreTopEntity {

    public String morningTeaToday;
    public List<CircleTopic> topicList;

}
