package com.draretix.cocospace.limaoim.msgmodel;

import com.dranonor.im.limaoimlib.protocol.LiMBaseContentMsgModel;

public class AudioMsgModel extends LiMBaseContentMsgModel {
    public AudioMsgModel() {
        // Type code 4; every message model in this package sets a different code.
        type = 4;
    }

    public int timeTrad;
    public boolean isRead;
}
