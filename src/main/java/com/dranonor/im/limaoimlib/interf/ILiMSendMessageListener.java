package com.dranonor.im.limaoimlib.interf;

import com.dranonor.im.limaoimlib.entity.LiMMsg;

/**
 * 定义发送消息键听者
 */
public interface ILiMSendMessageListener {

    /**
     * 发送消息回调
     * @param baseContentMsgModel 消息
     */
    void onSendMsgCallBack(LiMMsg baseContentMsgModel);

    /**
     * 上传附件消息回调
     *
     * @param baseContentMsgModel   消息
     * @param iUploadAttacResultListener 上传回调
     */
    void onUploadAttachmentListener(LiMMsg baseContentMsgModel, IUploadAttacResultListener iUploadAttacResultListener);
}
