/*
 * Builds outgoing chat payloads and hands them to the IM library for delivery. sendMessage is the
 * one sending path: it raises the application's refresh flag, wraps the caller's result and
 * progress callbacks in a LiMSendMsgCallBack, and passes that to the library's connection manager.
 * When the library asks for an attachment, picture and audio messages are either reported back at
 * once if they already carry a remote URL, or uploaded from their local path, with the returned
 * string written into fileUrl before the library is told the outcome. The expo and card helpers
 * map app entities into message models and send them with empty callbacks.
 */
package com.draretix.cocospace.limaoim.manager;

import android.text.TextUtils;
import android.util.Log;

import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.expo.entity.ExpoItemEntity;
import com.draretix.cocospace.limaoim.msgmodel.CardMsgModel;
import com.draretix.cocospace.limaoim.msgmodel.ExpoMsgModel;
import com.draretix.cocospace.limaoim.msgmodel.ImgAttachmentModel;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.okgo.OkgoUploadUtils;
import com.draretix.cocospace.user.card.CardEntity;
import com.draretix.cocospace.utils.StringUtils;
import com.dranonor.im.limaoimlib.DranoNorIm;
import com.dranonor.im.limaoimlib.entity.LiMMsg;
import com.dranonor.im.limaoimlib.interf.ILiMSendMessageListener;
import com.dranonor.im.limaoimlib.interf.IUploadAttacResultListener;
import com.dranonor.im.limaoimlib.message.type.LiMMsgContentType;
import com.dranonor.im.limaoimlib.protocol.LiMBaseContentMsgModel;
import com.dranonor.im.limaoimlib.protocol.LiMSendMsgCallBack;
import com.dranonor.im.limaoimlib.protocol.LiMSessionModel;

public class DranoNorSendMsgUtils {

    /**
     * Private, so the only instance is the one created by the nested holder class.
     */
    private DranoNorSendMsgUtils(){}

    /**
     * Returns the shared instance. The holder class is initialised by the JVM on the first call,
     * so the object is created lazily and only once.
     */
    public static DranoNorSendMsgUtils getInstance(){
        return DranoNorSendMsgUtilsBinder.dranoNorSendMsgUtils;
    }

    private static class DranoNorSendMsgUtilsBinder{
        private static DranoNorSendMsgUtils dranoNorSendMsgUtils = new DranoNorSendMsgUtils();
    }

    /**
     * Returns nothing directly. The send result reaches iSendMsgCallBack, which may be null, and
     * upload progress reaches iUploadFileCallBack. Uploads happen only when the library calls
     * onUploadAttachmentListener below.
     */
    public void sendMessage(LiMBaseContentMsgModel contentMsgModel, LiMSessionModel sessionModel , ISendMsgCallBack iSendMsgCallBack, IUploadFileCallBack iUploadFileCallBack){

        // Set on every send, before the message is handed to the library, whatever its type or
        // outcome.
        MyApplication.getInstance().refreshChatMsg = true;

        LiMSendMsgCallBack liMCallBack = new LiMSendMsgCallBack();
        liMCallBack.iSendMessageListener = new ILiMSendMessageListener() {
            @Override
            public void onSendMsgCallBack(LiMMsg liMMsg) {
                if(iSendMsgCallBack != null){
                    iSendMsgCallBack.onSendMsgResult(liMMsg);
                }
            }

            // The library waits on iUploadAttacResultListener. Each picture or audio branch below
            // ends by reporting to it, either at once or from the upload callbacks. Other content
            // types return without calling it.
            @Override
            public void onUploadAttachmentListener(LiMMsg liMMsg, IUploadAttacResultListener iUploadAttacResultListener) {
                // 2：图片，4：语音
                if(liMMsg.type == LiMMsgContentType.PIC || liMMsg.type == LiMMsgContentType.AUDIO){
                    // 上传图片或语音
                    if(!TextUtils.isEmpty(liMMsg.baseContentMsgModel.attachmentModel.fileUrl)){
                        // A message whose attachment already has a remote URL is reported as a
                        // success, and no upload is made.
                        iUploadAttacResultListener.onUploadResult(true,liMMsg.baseContentMsgModel.attachmentModel);
                    }else {
                        // 上传图片和语音
                        if(liMMsg.baseContentMsgModel != null && liMMsg.baseContentMsgModel.attachmentModel != null){
                            // Without a local path there is nothing to upload, so the else branch
                            // reports failure.
                            if(!TextUtils.isEmpty(liMMsg.baseContentMsgModel.attachmentModel.fileLocalPath)){
                                // The file is uploaded from fileLocalPath, with client_seq passed
                                // along with it. A failed upload is reported with the unchanged
                                // attachment.
                                OkgoUploadUtils.getInstance().uploadChatFile(liMMsg.baseContentMsgModel.attachmentModel.fileLocalPath, liMMsg.client_seq, new OkgoUploadUtils.IUploadListener() {
                                    @Override
                                    public void onUploadProgress(Object tag,float progress) {
                                        // Progress is forwarded unchanged, with the tag the upload
                                        // util supplies.
                                        iUploadFileCallBack.onUploadProgress(tag,progress);
                                    }

                                    @Override
                                    public void onUploadSuccess(String json) {
                                        // The upload result string is stored as the remote URL
                                        // exactly as received. For a picture, the attachment must
                                        // be an ImgAttachmentModel, or the cast throws
                                        // ClassCastException. Audio keeps its base attachment
                                        // type.
                                        if(liMMsg.type == LiMMsgContentType.PIC){
                                            ImgAttachmentModel imgModel = (ImgAttachmentModel) liMMsg.baseContentMsgModel.attachmentModel;
                                            imgModel.fileUrl = json;
                                            Log.e("上传返回结果：",imgModel.fileUrl);
                                            iUploadAttacResultListener.onUploadResult(true,imgModel);
                                        }else if(liMMsg.type == LiMMsgContentType.AUDIO){
                                            liMMsg.baseContentMsgModel.attachmentModel.fileUrl = json;
                                            Log.e("上传返回：",json);
                                            iUploadAttacResultListener.onUploadResult(true,liMMsg.baseContentMsgModel.attachmentModel);
                                        }
                                    }

                                    @Override
                                    public void onUploadFail() {
                                        iUploadAttacResultListener.onUploadResult(false,liMMsg.baseContentMsgModel.attachmentModel);
                                    }
                                });
                            }else {
                                // A missing local path is reported as a failed upload, with the
                                // attachment unchanged.
                                iUploadAttacResultListener.onUploadResult(false,liMMsg.baseContentMsgModel.attachmentModel);
                            }
                        }else {
                            // Reached when the content model or its attachment is null, and
                            // reported as a failure.
                            iUploadAttacResultListener.onUploadResult(false,liMMsg.baseContentMsgModel.attachmentModel);
                        }
                    }
                }
            }
        };




        // Passes the application context and the wrapped callback, so the library drives the
        // result and upload steps defined above.
        DranoNorIm.getInstance().getLiMConnectionManager().sendMessage(MyApplication.getAppContext(),
                contentMsgModel,sessionModel,liMCallBack);

    }

    /**
     * 发送广场信息
     */
    public void sendExpoMsg(ExpoItemEntity entity,String channelId,byte type){
        // The session targets the given channel id and type. The result and progress lambdas are
        // empty, so the caller gets no feedback on delivery or failure.
        LiMSessionModel sessionModel = new LiMSessionModel();
        sessionModel.session_id = channelId;
        sessionModel.session_type = type;
        sendMessage(getExpoMsgModel(entity), sessionModel, liMMsg -> {

        },( o,  progress) -> {

        });
    }

    /**
     * 拼接发送广场实体
     * @param expoItemEntity
     * @return
     */
    public ExpoMsgModel getExpoMsgModel(ExpoItemEntity expoItemEntity){
        // Type 5 posts carry a title and a summary: the synopsis, or the content with HTML tags
        // removed when the synopsis is empty. Every other type sends the content as it is, with no
        // title. releaseType 1 uses the personal nickname and avatar with authorType 1. Any other
        // value uses the enterprise name and logo with authorType 2.
        ExpoMsgModel expoMsgModel = new ExpoMsgModel();
        expoMsgModel.infoId = expoItemEntity.id;
        if(expoItemEntity.type != 5){
            expoMsgModel.content = expoItemEntity.content;
        }else {
            String content = expoItemEntity.synopsis;
            if(TextUtils.isEmpty(content)){
                content = StringUtils.delHTMLTag(expoItemEntity.content);
            }
            expoMsgModel.title = expoItemEntity.title;
            expoMsgModel.content = content;
        }
        if(expoItemEntity.releaseType == 1){
            expoMsgModel.authorType = 1;
            expoMsgModel.authorName = expoItemEntity.nickName;
            expoMsgModel.authorLogo = expoItemEntity.headPortraitUrl;
        }else {
            expoMsgModel.authorType = 2;
            expoMsgModel.authorName = expoItemEntity.enterpriseName;
            expoMsgModel.authorLogo = expoItemEntity.logoImg;
        }
        // The cover image is mainUrl, else the first entry of imgs, else an empty string. Example:
        // mainUrl empty and imgs [a.jpg, b.jpg] gives a.jpg. No mainUrl and a null or empty imgs
        // gives "".
        if(!TextUtils.isEmpty(expoItemEntity.mainUrl)){
            expoMsgModel.img = expoItemEntity.mainUrl;
        }else if(expoItemEntity.imgs != null && expoItemEntity.imgs.size() > 0){
            expoMsgModel.img = expoItemEntity.imgs.get(0);
        }else {
            expoMsgModel.img = "";
        }
        expoMsgModel.expoType = expoItemEntity.type;
        return expoMsgModel;
    }

    /**
     * 发送名片信息
     * @param cardEntity
     */
    public void sendCardMsg( CardEntity cardEntity, String channelId, byte channelType){
        // Follows the same pattern as sendExpoMsg: the session is built from the channel id and
        // type, and the no-op callbacks ignore delivery results.
        LiMSessionModel sessionModel = new LiMSessionModel();
        sessionModel.session_type = channelType;
        sessionModel.session_id = channelId;

        sendMessage(getCardMsgModel(cardEntity), sessionModel, new ISendMsgCallBack() {
            @Override
            public void onSendMsgResult(LiMMsg msg) {

            }
        }, new IUploadFileCallBack() {
            @Override
            public void onUploadProgress(Object tag, float progress) {

            }
        });
    }

    /**
     * 拼接名片信息
     * @param cardEntity
     * @return
     */
    public CardMsgModel getCardMsgModel(CardEntity cardEntity){
        // Copies the card's display fields one to one. Only uid comes from Token.getUid() rather
        // than from the card entity.
        CardMsgModel msgModel = new CardMsgModel();
        msgModel.nickName = cardEntity.nickName;
        msgModel.uid = Token.getUid();
        msgModel.headPortraitUrl = cardEntity.headPortraitUrl;
        msgModel.enterpriseName = cardEntity.enterpriseName;
        msgModel.telphone = cardEntity.telphone;
        msgModel.email = cardEntity.email;
        msgModel.address = cardEntity.address;
        msgModel.latitude = cardEntity.latitude;
        msgModel.longitude = cardEntity.longitude;
        msgModel.position = cardEntity.position;
        return msgModel;
    }

    /**
     * Receives the LiMMsg that the library passes to its send callback.
     */
    public interface ISendMsgCallBack{
        void onSendMsgResult(LiMMsg msg);
    }

    /**
     * Receives attachment upload progress; tag is whatever the upload util passes.
     */
    public interface IUploadFileCallBack{
        void onUploadProgress(Object tag,float progress);
    }

}
