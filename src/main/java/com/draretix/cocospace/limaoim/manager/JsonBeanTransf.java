/*
 * Converts between the app's typed message content models and the JSON body carried by IM
 * messages, choosing the fields by content type in both directions. msgBean2Json reads the model
 * on an outgoing LiMMsg, writes a type-specific set of keys plus the sender's nickname as
 * from_name, and for images and audio records the local file path in the message's extra map.
 * getContentModel rebuilds the matching model from that JSON and extra map, restoring the local
 * path and, for audio, the isRead flag. DranoNorImMessageUtils hands both directions to this
 * class, so the key names written on one side have to match the keys read on the other.
 */
package com.draretix.cocospace.limaoim.manager;

import com.draretix.cocospace.limaoim.ContentType;
import com.draretix.cocospace.limaoim.msgmodel.AudioMsgModel;
import com.draretix.cocospace.limaoim.msgmodel.CardMsgModel;
import com.draretix.cocospace.limaoim.msgmodel.CircleMsgModel;
import com.draretix.cocospace.limaoim.msgmodel.ElectronicCardMsgModel;
import com.draretix.cocospace.limaoim.msgmodel.ExpoInfoMsgModel;
import com.draretix.cocospace.limaoim.msgmodel.ExpoMsgModel;
import com.draretix.cocospace.limaoim.msgmodel.GifMsgModel;
import com.draretix.cocospace.limaoim.msgmodel.ImgAttachmentModel;
import com.draretix.cocospace.limaoim.msgmodel.ImgMsgModel;
import com.draretix.cocospace.limaoim.msgmodel.NoteMsgModel;
import com.draretix.cocospace.limaoim.msgmodel.PersonalInfoMsgModel;
import com.draretix.cocospace.limaoim.msgmodel.TextMsgModel;
import com.draretix.cocospace.net.retrofit.Token;
import com.dranonor.im.limaoimlib.entity.LiMMsg;
import com.dranonor.im.limaoimlib.message.type.LiMMsgContentType;
import com.dranonor.im.limaoimlib.protocol.LiMBaseAttachmentModel;
import com.dranonor.im.limaoimlib.protocol.LiMBaseContentMsgModel;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内容消息和json的相互转换
 */
public class JsonBeanTransf {
    /**
     * The constructor is private so that the holder-created instance is the only one.
     */
    private JsonBeanTransf(){}

    /**
     * Uses the same lazy holder pattern as DranoNorImUtils: the instance is created once, on the
     * first call.
     */
    public static JsonBeanTransf getInstance(){
        return JsonBeanTransfBinder.jsonBeanTransf;
    }

    private static class JsonBeanTransfBinder{
        private static JsonBeanTransf jsonBeanTransf = new JsonBeanTransf();
    }


    /**
     * 消息实体转换为json
     */
    public JSONObject msgBean2Json(LiMMsg msg){
        // The object starts empty, so a null msg or a null content model yields an empty object
        // with no from_name.
        JSONObject jsonObject = new JSONObject();
        // A JSONException from any put is printed, and the partly filled object is still returned.
        // For example, put throws for a NaN or infinite double such as latitude; the keys written
        // before it stay, and later keys, including from_name, are missing.
        try {
            if (msg != null && msg.baseContentMsgModel != null) {
                // A text message writes only content. A type that matches no branch writes no
                // content keys but still gets from_name.
                if (msg.baseContentMsgModel.type == LiMMsgContentType.TEXT) {//文本
                    jsonObject.put("content",msg.baseContentMsgModel.content);
                }
                else if (msg.baseContentMsgModel.type == LiMMsgContentType.GIF) {//gif
                    // Each cast assumes that the model class matches its type code; a mismatch
                    // throws ClassCastException, which the JSONException handler does not catch.
                    GifMsgModel gifMsgModel = (GifMsgModel) msg.baseContentMsgModel;
                    // GIF writes url, width and height from the model; getContentModel reads each
                    // one back only when present.
                    jsonObject.put("url",gifMsgModel.url);
                    jsonObject.put("width",gifMsgModel.width);
                    jsonObject.put("height",gifMsgModel.height);
                }
                else if (msg.baseContentMsgModel.type == LiMMsgContentType.PIC) {//图片
                    // The image size and URL come from the attachment model, not from the message
                    // model itself.
                    ImgAttachmentModel imgAttachmentModel = (ImgAttachmentModel) ((ImgMsgModel) msg.baseContentMsgModel).attachmentModel;
                    jsonObject.put("width",imgAttachmentModel.width);
                    jsonObject.put("height",imgAttachmentModel.height);
                    jsonObject.put("url",imgAttachmentModel.fileUrl);

                    //本地消息，保持图片的路径
                    HashMap<String,Object> hashMap = msg.extraMap != null ? msg.extraMap:new HashMap<>();
                    if(!hashMap.containsKey("fileLocalPath")){
                        hashMap.put("fileLocalPath",imgAttachmentModel.fileLocalPath);
                    }
                    // Assigning the map back matters when extraMap was null, because the new map
                    // has to be attached to msg.
                    msg.extraMap = hashMap;

                }
                else if (msg.baseContentMsgModel.type == LiMMsgContentType.AUDIO) {//音频
                    AudioMsgModel audioMsgModel = (AudioMsgModel) msg.baseContentMsgModel;
                    // The audio URL is read from attachmentModel, which has to be non-null for
                    // this branch.
                    jsonObject.put("timeTrad",audioMsgModel.timeTrad);
                    jsonObject.put("url",audioMsgModel.attachmentModel.fileUrl);

                    // Follows the same local-path rule as images: the first stored path wins.
                    HashMap<String,Object> hashMap = msg.extraMap != null ? msg.extraMap:new HashMap<>();
                    if(!hashMap.containsKey("fileLocalPath")){
                        hashMap.put("fileLocalPath",audioMsgModel.attachmentModel.fileLocalPath);
                    }
                    msg.extraMap = hashMap;
                }
                else if (msg.baseContentMsgModel.type == ContentType.expoMsg) {//展会
                    // Expo writes eight keys, and getContentModel reads the same eight names back,
                    // each only when present.
                    ExpoMsgModel expoMsgModel = (ExpoMsgModel) msg.baseContentMsgModel;
                    jsonObject.put("infoId",expoMsgModel.infoId);
                    jsonObject.put("title",expoMsgModel.title);
                    jsonObject.put("content",expoMsgModel.content);
                    jsonObject.put("img",expoMsgModel.img);
                    jsonObject.put("expoType",expoMsgModel.expoType);
                    jsonObject.put("authorType",expoMsgModel.authorType);
                    jsonObject.put("authorLogo",expoMsgModel.authorLogo);
                    jsonObject.put("authorName",expoMsgModel.authorName);
                }
                else if (msg.baseContentMsgModel.type == ContentType.cardMsg) {//名片
                    // Card writes ten keys. The latitude and longitude doubles are the only values
                    // here that can make put throw.
                    CardMsgModel cardMsgModel = (CardMsgModel) msg.baseContentMsgModel;
                    jsonObject.put("uid",cardMsgModel.uid);
                    jsonObject.put("address",cardMsgModel.address);
                    jsonObject.put("email",cardMsgModel.email);
                    jsonObject.put("headPortraitUrl",cardMsgModel.headPortraitUrl);
                    jsonObject.put("enterpriseName",cardMsgModel.enterpriseName);
                    jsonObject.put("nickName",cardMsgModel.nickName);
                    jsonObject.put("position",cardMsgModel.position);
                    jsonObject.put("telphone",cardMsgModel.telphone);
                    jsonObject.put("latitude",cardMsgModel.latitude);
                    jsonObject.put("longitude",cardMsgModel.longitude);
                }
                else if (msg.baseContentMsgModel.type == ContentType.noteMsg) {//笔记
                    // Note writes eight keys, which are read back on the other side without
                    // presence checks.
                    NoteMsgModel noteMsgModel = (NoteMsgModel) msg.baseContentMsgModel;
                    jsonObject.put("noteId",noteMsgModel.noteId);
                    jsonObject.put("uid",noteMsgModel.uid);
                    jsonObject.put("name",noteMsgModel.name);
                    jsonObject.put("avatar",noteMsgModel.avatar);
                    jsonObject.put("title",noteMsgModel.title);
                    jsonObject.put("content",noteMsgModel.content);
                    jsonObject.put("img",noteMsgModel.img);
                    jsonObject.put("noteType",noteMsgModel.noteType);
                }
                else if (msg.baseContentMsgModel.type == ContentType.electronicCardMsg) {//电子名片
                    ElectronicCardMsgModel electronicCardMsgModel = (ElectronicCardMsgModel) msg.baseContentMsgModel;
                    jsonObject.put("uid",electronicCardMsgModel.uid);
                    jsonObject.put("name",electronicCardMsgModel.name);
                    jsonObject.put("enterpriseName",electronicCardMsgModel.enterpriseName);
                    jsonObject.put("position",electronicCardMsgModel.position);
                    jsonObject.put("headPortraitUrl",electronicCardMsgModel.headPortraitUrl);
                }
                else if (msg.baseContentMsgModel.type == ContentType.personalInfoMsg) {//个人信息
                    PersonalInfoMsgModel piMsgModel = (PersonalInfoMsgModel) msg.baseContentMsgModel;
                    jsonObject.put("uid",piMsgModel.uid);
                    jsonObject.put("name",piMsgModel.name);
                    jsonObject.put("nickName",piMsgModel.nickName);
                    jsonObject.put("headPortraitUrl",piMsgModel.headPortraitUrl);
                    jsonObject.put("intro",piMsgModel.intro);
                }
                else if (msg.baseContentMsgModel.type == ContentType.expoInfoMsg) {//展会信息消息
                    // The expo-info key is ouid, and getContentModel reads the same spelling.
                    ExpoInfoMsgModel expoInfoMsgModel = (ExpoInfoMsgModel) msg.baseContentMsgModel;
                    jsonObject.put("enterpriseName",expoInfoMsgModel.enterpriseName);
                    jsonObject.put("ouid",expoInfoMsgModel.ouid);
                    jsonObject.put("headPortraitUrl",expoInfoMsgModel.headPortraitUrl);
                    jsonObject.put("intro",expoInfoMsgModel.intro);
                }
                else if (msg.baseContentMsgModel.type == ContentType.circleMsg) {//圈子消息
                    CircleMsgModel circleMsgModel = (CircleMsgModel) msg.baseContentMsgModel;
                    jsonObject.put("name",circleMsgModel.name);
                    jsonObject.put("logo",circleMsgModel.logo);
                    jsonObject.put("circleId",circleMsgModel.circleId);
                    jsonObject.put("desc",circleMsgModel.desc);
                }
                // Every message that has a content model gets the current user's nickname as
                // from_name, added after the type-specific keys.
                jsonObject.put("from_name", Token.getUserInfoBean1().getNickName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * Rebuilds a content model from a message's JSON body and extra map. Returns null for a null
     * JSON object and for a type that has no branch.
     */
    public LiMBaseContentMsgModel getContentModel(int type, JSONObject jsonObject, HashMap map){
        if(null == jsonObject){
            return null;
        }

        LiMBaseContentMsgModel liMBaseContentMsgModel = null;
        if (type == LiMMsgContentType.TEXT) {//文本
            TextMsgModel textMsgModel = new TextMsgModel();
            // optString gives an empty string for a missing key, so content is never null.
            textMsgModel.content = jsonObject.optString("content");
            liMBaseContentMsgModel = textMsgModel;
        }
        else if (type == LiMMsgContentType.GIF) {//动画表情
            GifMsgModel gifMsgModel = new GifMsgModel();
            // GIF fields are set only when present, so a missing key leaves that field at whatever
            // GifMsgModel initializes it to.
            if (jsonObject.has("url")) {
                gifMsgModel.url = jsonObject.optString("url");
            }
            if (jsonObject.has("width")) {
                gifMsgModel.width = jsonObject.optInt("width");
            }
            if (jsonObject.has("height")) {
                gifMsgModel.height = jsonObject.optInt("height");
            }
            liMBaseContentMsgModel = gifMsgModel;
        }
        else if (type == LiMMsgContentType.PIC) {//图片
            ImgMsgModel imgMsgModel = new ImgMsgModel();
            ImgAttachmentModel attachmentModel = new ImgAttachmentModel();
            // Unlike GIF, image fields are read without presence checks: a missing url gives an
            // empty string, and a missing width or height gives 0.
            attachmentModel.fileUrl = jsonObject.optString("url");
            attachmentModel.width = jsonObject.optInt("width");
            attachmentModel.height = jsonObject.optInt("height");

            // Restores the local path that msgBean2Json stored under the same key. A key mapped to
            // null leaves the path unset.
            if(null != map && map.get("fileLocalPath") != null){
                // The stored value is converted with toString, so a non-String value becomes its
                // text form.
                attachmentModel.fileLocalPath = Objects.requireNonNull(map.get("fileLocalPath")).toString();
            }
            imgMsgModel.attachmentModel = attachmentModel;
            liMBaseContentMsgModel = imgMsgModel;
        }
        else if (type == LiMMsgContentType.AUDIO) {//音频
            AudioMsgModel audioMsgModel = new AudioMsgModel();
            // A missing timeTrad reads as 0, and a missing url reads as an empty string.
            audioMsgModel.timeTrad = jsonObject.optInt("timeTrad");
            LiMBaseAttachmentModel attachmentModel = new LiMBaseAttachmentModel();
            attachmentModel.fileUrl = jsonObject.optString("url");
            audioMsgModel.attachmentModel = attachmentModel;

            // Both extras are optional; a null map leaves the local path unset and isRead at its
            // default.
            if(null != map ){
                if (map.get("fileLocalPath") != null) {
                    // Concatenating with an empty string turns the stored value into text, the
                    // same as toString on the image path.
                    attachmentModel.fileLocalPath = map.get("fileLocalPath") + "";
                }
                if(map.containsKey("isRead")){
                    // The cast needs a Boolean value; any other type stored under isRead throws
                    // ClassCastException.
                    audioMsgModel.isRead = (Boolean) map.get("isRead");
                }
            }
            liMBaseContentMsgModel = audioMsgModel;
        }
        else if (type == ContentType.expoMsg) {//展会
            ExpoMsgModel expoMsgModel = new ExpoMsgModel();
            // Like GIF, expo fields are copied only when present. expoType and authorType are read
            // with optInt, so a value that cannot be read as a number becomes 0.
            if(jsonObject.has("infoId")){
                expoMsgModel.infoId = jsonObject.optString("infoId");
            }
            if(jsonObject.has("title")){
                expoMsgModel.title = jsonObject.optString("title");
            }
            if(jsonObject.has("content")){
                expoMsgModel.content = jsonObject.optString("content");
            }
            if(jsonObject.has("authorLogo")){
                expoMsgModel.authorLogo = jsonObject.optString("authorLogo");
            }
            if(jsonObject.has("authorName")){
                expoMsgModel.authorName = jsonObject.optString("authorName");
            }
            if(jsonObject.has("img")){
                expoMsgModel.img = jsonObject.optString("img");
            }
            if(jsonObject.has("expoType")){
                expoMsgModel.expoType = jsonObject.optInt("expoType");
            }
            if(jsonObject.has("authorType")){
                expoMsgModel.authorType = jsonObject.optInt("authorType");
            }
            liMBaseContentMsgModel = expoMsgModel;
        }
        else if (type == ContentType.cardMsg) {//名片
            // Card fields are copied only when present. latitude and longitude use optDouble,
            // which gives NaN for an unreadable value; for example, latitude "abc" becomes NaN,
            // and serializing that card again would make put throw.
            CardMsgModel cardMsgModel = new CardMsgModel();
            if(jsonObject.has("uid")){
                cardMsgModel.uid=jsonObject.optString("uid");
            }
            if(jsonObject.has("address")){
                cardMsgModel.address = jsonObject.optString("address");
            }
            if(jsonObject.has("email")){
                cardMsgModel.email = jsonObject.optString("email");
            }
            if(jsonObject.has("headPortraitUrl")){
                cardMsgModel.headPortraitUrl = jsonObject.optString("headPortraitUrl");
            }
            if(jsonObject.has("enterpriseName")){
                cardMsgModel.enterpriseName = jsonObject.optString("enterpriseName");
            }
            if(jsonObject.has("nickName")){
                cardMsgModel.nickName = jsonObject.optString("nickName");
            }
            if(jsonObject.has("position")){
                cardMsgModel.position = jsonObject.optString("position");
            }
            if(jsonObject.has("telphone")){
                cardMsgModel.telphone = jsonObject.optString("telphone");
            }
            if(jsonObject.has("latitude")){
                cardMsgModel.latitude = jsonObject.optDouble("latitude");
            }
            if(jsonObject.has("longitude")){
                cardMsgModel.longitude = jsonObject.optDouble("longitude");
            }
            liMBaseContentMsgModel = cardMsgModel;
        }
        else if (type == ContentType.noteMsg) {//笔记
            // The note, electronic card, personal info, expo info and circle types read every key
            // without presence checks, so missing strings become empty and a missing noteType
            // becomes 0.
            NoteMsgModel noteMsgModel = new NoteMsgModel();
            noteMsgModel.avatar = jsonObject.optString("avatar");
            noteMsgModel.noteId = jsonObject.optString("noteId");
            noteMsgModel.uid = jsonObject.optString("uid");
            noteMsgModel.name = jsonObject.optString("name");
            noteMsgModel.title = jsonObject.optString("title");
            noteMsgModel.content = jsonObject.optString("content");
            noteMsgModel.img = jsonObject.optString("img");
            noteMsgModel.noteType = jsonObject.optInt("noteType");
            liMBaseContentMsgModel = noteMsgModel;
        }
        else if (type == ContentType.electronicCardMsg) {//电子名片
            ElectronicCardMsgModel electronicCardMsgModel = new ElectronicCardMsgModel();
            electronicCardMsgModel.uid = jsonObject.optString("uid");
            electronicCardMsgModel.name = jsonObject.optString("name");
            electronicCardMsgModel.enterpriseName = jsonObject.optString("enterpriseName");
            electronicCardMsgModel.position = jsonObject.optString("position");
            electronicCardMsgModel.headPortraitUrl = jsonObject.optString("headPortraitUrl");
            liMBaseContentMsgModel = electronicCardMsgModel;
        }
        else if (type == ContentType.personalInfoMsg) {//个人信息
            PersonalInfoMsgModel piMsgModel = new PersonalInfoMsgModel();
            piMsgModel.nickName = jsonObject.optString("nickName");
            piMsgModel.name = jsonObject.optString("name");
            piMsgModel.headPortraitUrl = jsonObject.optString("headPortraitUrl");
            piMsgModel.uid = jsonObject.optString("uid");
            piMsgModel.intro = jsonObject.optString("intro");
            liMBaseContentMsgModel = piMsgModel;
        }
        else if (type == ContentType.expoInfoMsg) {//展会信息消息
            ExpoInfoMsgModel expoInfoMsgModel = new ExpoInfoMsgModel();
            expoInfoMsgModel.ouid = jsonObject.optString("ouid");
            expoInfoMsgModel.enterpriseName = jsonObject.optString("enterpriseName");
            expoInfoMsgModel.headPortraitUrl = jsonObject.optString("headPortraitUrl");
            expoInfoMsgModel.intro = jsonObject.optString("intro");
            liMBaseContentMsgModel = expoInfoMsgModel;
        }
        else if (type == ContentType.circleMsg) {//圈子

            // All circle fields are read as strings; optString also converts a numeric circleId
            // into its text form.
            CircleMsgModel circleMsgModel = new CircleMsgModel();
            circleMsgModel.name = jsonObject.optString("name");
            circleMsgModel.logo = jsonObject.optString("logo");
            circleMsgModel.desc = jsonObject.optString("desc");
            circleMsgModel.circleId = jsonObject.optString("circleId");

            liMBaseContentMsgModel = circleMsgModel;
        }
        // Stays null when no branch matched the type.
        return liMBaseContentMsgModel;
    }
}
