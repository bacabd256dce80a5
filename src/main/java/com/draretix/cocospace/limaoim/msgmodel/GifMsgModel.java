/*
 * GIF message body holding a URL, width and height; the constructor sets type to the library's GIF
 * content type and clears isCheckForceSendMsg.
 */
package com.draretix.cocospace.limaoim.msgmodel;

import android.os.Parcelable;

import com.dranonor.im.limaoimlib.message.type.LiMMsgContentType;
import com.dranonor.im.limaoimlib.protocol.LiMBaseContentMsgModel;

public class GifMsgModel extends LiMBaseContentMsgModel implements Parcelable {
    public GifMsgModel() {
        type = LiMMsgContentType.GIF;
        isCheckForceSendMsg = false;
    }
    public String url;
    public int width;
    public int height;
}
