/*
 * Business-card message body: the constructor tags it with the app's cardMsg content type, and the
 * public fields carry the card's uid, portrait URL, contact details, coordinates, company and
 * position.
 */
package com.draretix.cocospace.limaoim.msgmodel;

import android.os.Parcelable;

import com.dranonor.im.limaoimlib.protocol.LiMBaseContentMsgModel;
import com.draretix.cocospace.limaoim.ContentType;

/**
 * 名片
 */
public class CardMsgModel extends LiMBaseContentMsgModel implements Parcelable {
    public CardMsgModel() {
        type = ContentType.cardMsg;
    }

    public String uid;
    public String headPortraitUrl;

    public String nickName;
    public String address;
    public double latitude;
    public double longitude;
    public String email;
    public String telphone;
    public String enterpriseName;
    public String position;
}
