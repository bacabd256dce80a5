/*
 * Text message body whose constructor only sets type to the library's TEXT content type; it
 * declares no fields.
 */
package com.draretix.cocospace.limaoim.msgmodel;

import com.dranonor.im.limaoimlib.message.type.LiMMsgContentType;
import com.dranonor.im.limaoimlib.protocol.LiMBaseContentMsgModel;

public class TextMsgModel extends LiMBaseContentMsgModel {
    public TextMsgModel() {
        type = LiMMsgContentType.TEXT;
    }
}
