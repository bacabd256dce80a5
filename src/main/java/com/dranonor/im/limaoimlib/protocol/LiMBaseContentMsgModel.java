/*
 * Message body model for type, content, attachment, delivery flags, sender and mentions. It
 * crosses a Parcel as one Gson JSON string. It is rebuilt by reading the "type" key and passing
 * the JSON to the message utils from the DranoNorIm singleton, which choose the model for that
 * type. The object that comes back may therefore be built by the utils rather than by this class.
 */
package com.dranonor.im.limaoimlib.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.dranonor.im.limaoimlib.DranoNorIm;
import com.dranonor.im.limaoimlib.entity.LiMUserInfo;
import com.dranonor.im.limaoimlib.message.LiMMessageUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息体解析实体
 */
public class LiMBaseContentMsgModel implements Parcelable {
    public LiMBaseContentMsgModel() {

    }

    /**
     * 消息类型
     */
    public int type;

    /**
     * 消息内容
     */
    public String content;
    /**
     * Set false for non-essential messages such as read receipts.
     */
    public boolean isCheckForceSendMsg=true;//是否务必要发送该消息 默认为true 如果是消息已读回执等非核心消息类型 可以改为false

    public LiMBaseAttachmentModel attachmentModel;//附件

    public boolean no_persist;//是否是不持久化消息-不持久化的消息，离线消息不会存储，在线用户也不会接收到。
    public boolean red_dot = true;//是否显示小红点
    public boolean sync_once;//此消息只被同步或被消费一次

    public String from_uid;//发送者uid
    public String from_name;//发送者昵称
    public int mention_all;// @全部提醒
    public List<LiMUserInfo> mentionInfo;//@的具体用户

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson serialises the runtime class of this, so subclass fields go into the string too.
        Gson g = new Gson();
        String msg = g.toJson(this);
        dest.writeString(msg);
    }

    public static final Creator<LiMBaseContentMsgModel> CREATOR = new Creator<LiMBaseContentMsgModel>() {
        @Override
        public LiMBaseContentMsgModel createFromParcel(Parcel in) {
            // Returns null when the string is null, the utils are not available, the JSON has no
            // "type" key, or parsing throws JSONException.
            String msg = in.readString();
            LiMMessageUtils utils = DranoNorIm.getInstance().getMessageUtils();
            LiMBaseContentMsgModel baseContentMsgModel = null;
            try {
                if (msg != null && utils != null) {
                    JSONObject jsonObject = new JSONObject(msg);
                    if (jsonObject.has("type")) {
                        // optInt returns 0 if the value is not a number, so 0 is passed on as the
                        // type.
                        int type = jsonObject.optInt("type");
                        // The utils choose and fill the model from the type and the whole JSON
                        // object, so a subclass written out can come back as its matching
                        // subclass.
                        baseContentMsgModel = utils.getMsgContentModel(type, jsonObject, null);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return baseContentMsgModel;
        }

        @Override
        public LiMBaseContentMsgModel[] newArray(int size) {
            return new LiMBaseContentMsgModel[size];
        }
    };

}
