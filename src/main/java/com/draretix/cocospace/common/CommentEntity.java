/*
 * Plain data for one comment row, including whom it replies to. getItemType lets a multi-type
 * adapter choose the row layout from itemType.
 */
package com.draretix.cocospace.common;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** 评论实体类
 */
public class CommentEntity implements MultiItemEntity {

    public int itemType=1;
    public String id;
    public String targetId;
    public String uid;//用户id
    public String userName;//用户昵称
    public String photo;
    public String ownerName;//回复过谁
    public String parentId;
    public String content;//回复内容
    public long createDate;

    @Override
    public int getItemType() {
        return itemType;
    }
}
