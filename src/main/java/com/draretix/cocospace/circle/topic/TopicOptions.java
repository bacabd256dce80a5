/*
 * One answer option of a topic, with its own vote count.
 */
package com.draretix.cocospace.circle.topic;

public class TopicOptions {
    public String id;
    public String topicId;
    public String val;
    //当前选项的票数
    public int totalNum;
    public int stauts;
}
