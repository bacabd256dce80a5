/*
 * Adapts the IM library's message conversion hooks by handing both directions to the
 * JsonBeanTransf singleton: an outgoing message becomes its JSON content body, and incoming JSON
 * plus its extra map become a typed content model.
 */
package com.draretix.cocospace.limaoim.manager;

import com.dranonor.im.limaoimlib.entity.LiMMsg;
import com.dranonor.im.limaoimlib.message.LiMMessageUtils;
import com.dranonor.im.limaoimlib.protocol.LiMBaseContentMsgModel;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 内容消息和json的相互转换
 */
public class DranoNorImMessageUtils extends LiMMessageUtils {

    @Override
    protected JSONObject sendMsgContentJson(LiMMsg msg) {
        return JsonBeanTransf.getInstance().msgBean2Json(msg);
    }

    @Override
    protected LiMBaseContentMsgModel getContentModel(int type, JSONObject jsonObject, HashMap map) {
        return JsonBeanTransf.getInstance().getContentModel(type,jsonObject,map);
    }
}
