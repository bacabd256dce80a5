/*
 * Wraps a chat message so a multi-type list adapter can pick its row layout. getItemType hands off
 * to getUiItemType, which checks localType first for the two prompt rows. Otherwise it splits by
 * sender: an empty from_uid gives a system row, a from_uid equal to Token.getUid() gives a send_*
 * type, and any other sender gives a recv_* type. On each side the message's content type code
 * picks the row, and any unlisted code falls back to the system row. uicontent, isPlaying and
 * photo_url are carried along for the views and are not read here.
 */
package com.draretix.cocospace.limaoim.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draretix.cocospace.limaoim.ContentType;
import com.draretix.cocospace.limaoim.UIContentType;
import com.draretix.cocospace.net.retrofit.Token;
import com.dranonor.im.limaoimlib.entity.LiMMsg;
import com.dranonor.im.limaoimlib.message.type.LiMMsgContentType;

public class UIChatMsgEntity implements MultiItemEntity {
    public String uicontent;
    //主要用于区分发送出去的消息 -1 -》发送中 -2-》发送失败
    public int localType;
    public boolean isPlaying;
    /**
     * The wrapped message. getUiItemType reads its from_uid and type, so it must be set before the
     * adapter asks for the item type.
     */
    public LiMMsg liMMsg;
    public String photo_url;


    @Override
    public int getItemType() {
        return getUiItemType();
    }

    private int getUiItemType() {
        // localType -1 (unread divider) and -2 (time row) win over everything else and liMMsg is not read;
        // for any other localType liMMsg must be non-null.
        if (localType == UIContentType.msg_prompt_newmsg) {
            return UIContentType.msg_prompt_newmsg;
        } else if (localType == UIContentType.msg_prompt_time) {
            return UIContentType.msg_prompt_time;
        }
        // Sender id decides the side: it is compared with the current user's id from Token.
        String fromUID = liMMsg.from_uid;
        if (TextUtils.isEmpty(fromUID)) {
            return UIContentType.system;
        } else if (fromUID.equals(Token.getUid())) {//自己发送的消息
            // Example: a PIC message whose from_uid equals the current uid maps to send_img. The
            // same message from anyone else maps to recv_img in the switch below.
            switch (liMMsg.type) {
                case LiMMsgContentType.TEXT:
                    return UIContentType.send_text;
                case LiMMsgContentType.PIC:
                    return UIContentType.send_img;
                case LiMMsgContentType.GIF:
                    return UIContentType.send_gif;
                case LiMMsgContentType.AUDIO:
                    return UIContentType.send_audio;
                case ContentType.expoMsg:
                    return UIContentType.send_expo;
                case ContentType.cardMsg:
                    return UIContentType.send_card;
                case ContentType.noteMsg:
                    return UIContentType.send_note;
                case ContentType.electronicCardMsg:
                    return UIContentType.send_elec_card;
                case ContentType.personalInfoMsg:
                    return UIContentType.send_personal_info;
                case ContentType.expoInfoMsg:
                    return UIContentType.send_expo_info;
                case ContentType.circleMsg:
                    return UIContentType.send_circle;
                // An unknown content type from the current user renders as a system row rather
                // than failing.
                default:
                    return UIContentType.system;
            }
        } else {//他人发送的消息
            // Mirrors the send-side switch case for case, so each content type has a paired send
            // and receive layout; a new type needs adding to both.
            switch (liMMsg.type) {
                case LiMMsgContentType.TEXT:
                    return UIContentType.recv_text;
                case LiMMsgContentType.PIC:
                    return UIContentType.recv_img;
                case LiMMsgContentType.GIF:
                    return UIContentType.recv_gif;
                case LiMMsgContentType.AUDIO:
                    return UIContentType.recv_audio;
                case ContentType.expoMsg:
                    return UIContentType.recv_expo;
                case ContentType.cardMsg:
                    return UIContentType.recv_card;
                case ContentType.noteMsg:
                    return UIContentType.recv_note;
                case ContentType.electronicCardMsg:
                    return UIContentType.recv_elec_card;
                case ContentType.personalInfoMsg:
                    return UIContentType.recv_personal_info;
                case ContentType.expoInfoMsg:
                    return UIContentType.recv_expo_info;
                case ContentType.circleMsg:
                    return UIContentType.recv_circle;
                default:
                    return UIContentType.system;
            }
        }
    }
}
