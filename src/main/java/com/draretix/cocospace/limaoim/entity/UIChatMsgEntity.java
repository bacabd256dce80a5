package com.draretix.cocospace.limaoim.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draretix.cocospace.net.retrofit.Token;
import com.dranonor.im.limaoimlib.entity.LiMMsg;

/**
 * List row wrapping an IM message; getItemType picks the layout a multi-type adapter uses for this
 * row.
 */
public class UIChatMsgEntity implements MultiItemEntity {
    public String uicontent;
    //主要用于区分发送出去的消息 -1 -》发送中 -2-》发送失败
    public int localType;
    public boolean isPlaying;
    public LiMMsg liMMsg;
    public String photo_url;


    @Override
    public int getItemType() {
        return getUiItemType();
    }

    private int getUiItemType() {
        // localType -1 (sending) and -2 (failed) win over everything else and liMMsg is not read;
        // for any other localType liMMsg must be non-null.
        if (localType == -1) {
            return -1;
        } else if (localType == -2) {
            return -2;
        }
        String fromUID = liMMsg.from_uid;
        // A missing sender id maps to 0, the same code as an unknown message type.
        if (TextUtils.isEmpty(fromUID)) {
            return 0;
        } else if (fromUID.equals(Token.getUid())) {//自己发送的消息
            switch (liMMsg.type) {
                case 1:
                    return 2;
                case 2:
                    return 5;
                case 3:
                    return 3;
                case 4:
                    return 7;
                case 100:
                    return 9;
                case 102:
                    return 13;
                case 103:
                    return 16;
                case 104:
                    return 18;
                case 105:
                    return 20;
                case 106:
                    return 22;
                case 107:
                    return 24;
                default:
                    return 0;
            }
        } else {//他人发送的消息
            switch (liMMsg.type) {
                case 1:
                    return 1;
                case 2:
                    return 6;
                case 3:
                    return 4;
                case 4:
                    return 8;
                case 100:
                    return 10;
                case 102:
                    return 14;
                case 103:
                    return 15;
                case 104:
                    return 17;
                case 105:
                    return 19;
                case 106:
                    return 21;
                case 107:
                    return 23;
                default:
                    return 0;
            }
        }
    }
}
