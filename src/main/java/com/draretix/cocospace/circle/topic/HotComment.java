/*
 * Carries one comment's text, author nickname, avatar path and like count.
 */
package com.draretix.cocospace.circle.topic;

public class HotComment {
    public String value;
    public String nickName;
    public String headPortraitUrl;
    public int likeNum;
}
