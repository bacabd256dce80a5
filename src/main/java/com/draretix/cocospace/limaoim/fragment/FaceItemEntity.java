package com.draretix.cocospace.limaoim.fragment;

import java.util.List;

/**
 * Public fields. The no-arg constructor leaves imgs and the strings null.
 */
public class FaceItemEntity {
    public List<String> imgs;// 如果是表情直接是tag 如果是贴纸就直接是表态的链接
    public int imgResourceId;// 表情的图片 需要的 id
    public String icon;// icon 图标 可以为空
    public String name;// 对应表态的描述 ，需要 和  上面的 tag 对应

    public FaceItemEntity() {

    }

    public FaceItemEntity(int resource, String icon, String name) {
        this.icon = icon;
        imgResourceId = resource;
        this.name = name;
    }
}
