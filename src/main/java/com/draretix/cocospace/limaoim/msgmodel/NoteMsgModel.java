/*
 * Note message body; the constructor sets type to noteMsg, and the fields carry the note's id,
 * type, image and title plus a name, uid and avatar.
 */
package com.draretix.cocospace.limaoim.msgmodel;

import com.dranonor.im.limaoimlib.protocol.LiMBaseContentMsgModel;
import com.draretix.cocospace.limaoim.ContentType;

/**
 * 微记
 */
public class NoteMsgModel extends LiMBaseContentMsgModel {
    public NoteMsgModel() {
        type = ContentType.noteMsg;
    }

    public String noteId;
    public int noteType;
    public String img;
    public String title;
    public String name;
    public String uid;
    public String avatar;
}
