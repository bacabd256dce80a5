/*
 * Image message body whose constructor only sets type to the library's PIC content type; it
 * declares no fields of its own.
 */
package com.draretix.cocospace.limaoim.msgmodel;

import com.dranonor.im.limaoimlib.message.type.LiMMsgContentType;
import com.dranonor.im.limaoimlib.protocol.LiMBaseContentMsgModel;

public class ImgMsgModel extends LiMBaseContentMsgModel {

    public ImgMsgModel() {
        type = LiMMsgContentType.PIC;
    }

}
