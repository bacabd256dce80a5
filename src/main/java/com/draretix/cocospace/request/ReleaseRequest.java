/*
 * Request body for publishing content, built through four constructors that each fill a different
 * subset of public fields. All four set pushFlag, content, type and imgs. None sets uid, ouid,
 * state, circleId, displayFlag or mainUrl, so those stay null or 0 unless assigned afterwards.
 */
package com.draretix.cocospace.request;

import java.util.List;

public class ReleaseRequest {
    public String uid;

    public String title;

    public String content;
    // 商品id或活动id
    public String ouid;

    public List<String> imgs;
    //  标签id集合 ","分割每个id
    public String tagIds;
    // 点赞数
    public int state;
    // 是否推送 0：推送 1：不推送
    public int pushFlag;

    public String circleId;
    //  空间类型 0：空间规划 1：设计技巧 2：品牌故事  3：帖子 4：供应信息   5：果果的家   6：定制小房子
    public int type;
    //  是否被推荐  0：不推荐 1：推荐  ：是否允许被显示
    public int displayFlag;
    //  发帖人  老板  设计
    public String proviter;
    //  内容简介
    public String synopsis;

    public String mainUrl;

    public ReleaseRequest(int pushFlag, String content, int type, String tagIds, List<String> imgs) {
        this.content = content;
        this.type = type;
        this.pushFlag = pushFlag;
        this.imgs = imgs;
        this.tagIds = tagIds;
    }

    /**
     * This constructor is told apart from the first only by argument order. For example, new
     * ReleaseRequest(0, "t", "c", 3, imgs) lands here, with title "t", content "c" and type 3, and
     * tagIds left null.
     */
    public ReleaseRequest(int pushFlag, String title, String content, int type, List<String> imgs) {
        this.title = title;
        this.content = content;
        this.pushFlag = pushFlag;
        this.type = type;
        this.imgs = imgs;
    }

    /**
     * Takes the same leading arguments as the first constructor; the extra proviter String selects
     * this one.
     */
    public ReleaseRequest(int pushFlag, String content, int type, String proviter, String tagIds, List<String> imgs) {
        this.content = content;
        this.pushFlag = pushFlag;
        this.type = type;
        this.proviter = proviter;
        this.imgs = imgs;
        this.tagIds = tagIds;
    }

    public ReleaseRequest(int pushFlag, String title, String content, int type, String synopsis, String tagIds, List<String> imgs) {
        this.title = title;
        this.content = content;
        this.type = type;
        this.pushFlag = pushFlag;
        this.imgs = imgs;
        this.synopsis = synopsis;
        this.tagIds = tagIds;
    }
}
