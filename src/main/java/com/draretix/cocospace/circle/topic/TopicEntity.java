/*
 * One topic: its text, image key, counters, this user's like and vote state, and its answer
 * options.
 */
package com.draretix.cocospace.circle.topic;

import java.util.List;

/**
 * 话题
 */
public class TopicEntity {
    public String id;
    public String title;
    public String content;
    public String img;
    //总票数
    public int totalNum;
    //评论数
    public int commentNum;
    //点赞数
    public int likeNum;
    /**
     * 1 when the user has liked the topic; praise flips it.
     */
    public int likeFlag;
    public HotComment commentData;
    //是否投票 1是 0否
    public int status;
    public List<TopicOptions> topicOptionsVO;
}
