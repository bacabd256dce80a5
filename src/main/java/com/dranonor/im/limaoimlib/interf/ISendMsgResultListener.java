package com.dranonor.im.limaoimlib.interf;

/**
 * 发送消息监听ack
 */

public interface ISendMsgResultListener {
    /**
     * 发送结果状态
     *
     * @param reasoncode      原因状态码
     * @param clientMessageNo 客户端ID
     * @param clientSeq       客户端消息序列号
     */
    void sendResult(int reasoncode, String clientMessageNo, int clientSeq);
}
