/*
 * Expo-related message body: the constructor sets type to expoMsg, and the fields describe an
 * article by id, its author's type, name and logo, the expo type, title, content text and image.
 */
package com.draretix.cocospace.limaoim.msgmodel;

import android.os.Parcelable;

import com.dranonor.im.limaoimlib.protocol.LiMBaseContentMsgModel;
import com.draretix.cocospace.limaoim.ContentType;

/**
 * 博览相关消息
 */
public class ExpoMsgModel extends LiMBaseContentMsgModel implements Parcelable {
    public ExpoMsgModel() {
        type = ContentType.expoMsg;
    }

    public String infoId; //文章id
    public int authorType; //作者类型 0:个人 1:商家
    public String authorName; //作者名称
    public String authorLogo; //作者头像
    public int expoType; //博览类型
    public String title;
    public String expoContent;
    public String img;
}
