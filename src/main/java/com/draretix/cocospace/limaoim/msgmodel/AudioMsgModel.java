/*
 * Audio message body; the constructor sets type to the library's AUDIO content type, and callers
 * fill the two public fields.
 */
package com.draretix.cocospace.limaoim.msgmodel;

import com.dranonor.im.limaoimlib.message.type.LiMMsgContentType;
import com.dranonor.im.limaoimlib.protocol.LiMBaseContentMsgModel;

public class AudioMsgModel extends LiMBaseContentMsgModel {
    public AudioMsgModel() {
        type = LiMMsgContentType.AUDIO;
    }

    public int timeTrad;
    public boolean isRead;
}
