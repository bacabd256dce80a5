/*
 * Turns message content JSON into a content model and writes a message's outgoing content JSON
 * into its content string. Subclasses supply the per-type parsing and the outgoing JSON;
 * getMsgContentModel adds mention data on top of that parsing.
 */
package com.dranonor.im.limaoimlib.message;

import com.dranonor.im.limaoimlib.entity.LiMMsg;
import com.dranonor.im.limaoimlib.entity.LiMUserInfo;
import com.dranonor.im.limaoimlib.protocol.LiMBaseContentMsgModel;
import com.dranonor.im.limaoimlib.utils.LiMLoggerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 对消息进行一些操作
 */
public abstract class LiMMessageUtils {

    /**
     * 获取发送消息的contentJson
     *
     * @param msg 消息对象
     */
    protected abstract JSONObject sendMsgContentJson(LiMMsg msg);

    /**
     * 解释消息content
     *
     * @param type       消息type
     * @param jsonData   jsonData
     * @param fileString 附加数据
     * @return 消息model
     */
    protected abstract LiMBaseContentMsgModel getContentModel(int type, JSONObject jsonData, HashMap<String, String> fileString);

    /**
     * 解释消息content，并读取其中的@信息
     *
     * @param type       消息type
     * @param jsonData   jsonData
     * @param fileString 附加数据
     * @return LiMBaseContentMsgModel 消息model
     */
    public LiMBaseContentMsgModel getMsgContentModel(int type, JSONObject jsonData, HashMap<String, String> fileString) {
        // Mention data is read only when the subclass returns a model; a null model is passed
        // straight back.
        LiMBaseContentMsgModel model = getContentModel(type, jsonData, fileString);
        if (model != null) {
            if (jsonData.has("mention")) {
                JSONObject mention = jsonData.optJSONObject("mention");
                if (mention != null) {
                    // mention_all keeps its prior value unless the "all" key exists; optInt yields
                    // 0 if that value is not numeric.
                    if (mention.has("all")) {
                        model.mention_all = mention.optInt("all");
                    }
                    JSONArray uidArrays = mention.optJSONArray("uids");
                    // A missing or empty "uids" array leaves mentionInfo untouched.
                    if (uidArrays != null && uidArrays.length() > 0) {
                        LiMLoggerUtils.getInstance().e("@用户ID：" + uidArrays.toString());
                        List<LiMUserInfo> list = new ArrayList<>();
                        // Each array entry becomes a user with only uid set, e.g. ["a","b"] gives
                        // two users with uids "a" and "b".
                        for (int i = 0, size = uidArrays.length(); i < size; i++) {
                            LiMUserInfo userInfo = new LiMUserInfo();
                            userInfo.uid = uidArrays.optString(i);
                            list.add(userInfo);
                        }
                        model.mentionInfo = list;
                        LiMLoggerUtils.getInstance().e("@用户ID：" + list.size());
                    }
                }
            }
        }
        return model;
    }

    /**
     * 用发送消息的contentJson设置消息的content
     *
     * @param msg 消息
     * @return LiMMsg
     */
    LiMMsg getModelLiMMsg(LiMMsg msg) {
        if (msg != null) {
            JSONObject contentObj = sendMsgContentJson(msg);
            // A null JSON from the subclass is stored as "{}" so content is never null.
            if (contentObj == null) contentObj = new JSONObject();
            msg.content = contentObj.toString();
            return msg;
        }
        // A null message returns null without calling the subclass.
        return null;
    }
}
