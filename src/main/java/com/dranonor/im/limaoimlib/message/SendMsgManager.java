/*
 * Records the outcome of outgoing messages through one lazily created instance: a send
 * acknowledgement first updates the stored message's status, then the conversation's status if a
 * message row changed, and always reports the result to the event manager.
 */
package com.dranonor.im.limaoimlib.message;

import com.dranonor.im.limaoimlib.DranoNorIm;
import com.dranonor.im.limaoimlib.db.LiMConversationDbManager;
import com.dranonor.im.limaoimlib.db.LiMMsgDbManager;
import com.dranonor.im.limaoimlib.entity.LiMMsg;
import com.dranonor.im.limaoimlib.protocol.LiMBaseMsg;
import com.dranonor.im.limaoimlib.protocol.LiMSendAckMsg;

public class SendMsgManager {

    private SendMsgManager() {
    }

    /**
     * The holder class is initialized only when getInstance first reads it, so the instance is
     * built once, on first use.
     */
    private static class SendMsgManagerBinder {
        static SendMsgManager sendMsgManager = new SendMsgManager();
    }

    public static SendMsgManager getInstance() {
        return SendMsgManagerBinder.sendMsgManager;
    }

    /**
     * 收到发送状态消息
     */
    void operSendStatusMsg(LiMBaseMsg baseLiMMsg) {
        // A message that is not a send acknowledgement makes this cast throw ClassCastException.
        LiMSendAckMsg sendStatusMsg = (LiMSendAckMsg) baseLiMMsg;
        int effect = LiMMsgDbManager.getInstance().updateMsgSendStatus(sendStatusMsg.clientSeq, sendStatusMsg.messageSeq, sendStatusMsg.messageID, sendStatusMsg.reasonCode);
        // When no stored message matched, the conversation is left unchanged, but the result below
        // is still reported.
        if (effect > 0) {
            LiMConversationDbManager.getInstance().updateConverMsgStatus(sendStatusMsg.clientSeq, sendStatusMsg.reasonCode);
        }
        DranoNorIm.getInstance().getLiMEventManager().setSendMsgResult(sendStatusMsg.clientSeq, sendStatusMsg.messageID, sendStatusMsg.reasonCode);
    }

    /**
     * 保存发送的消息
     */
    public void saveSendMsg(LiMMsg baseLiMMsg) {
        LiMConversationDbManager.getInstance().saveOrUpdateTopMsg(baseLiMMsg, false);
    }

}
