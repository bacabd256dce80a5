package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in backend area "platform messages" (common/msg/platformmsg/*): the notices the platform sends
 * a user. Each notice is kept for its receiver and announced in IM by the system account, a channel
 * with systemFlag 1 that the messages tab opens as this paged list; read, delete, all read, and
 * deleting the whole system conversation.
 */
public class MsgArea {
    private final ImArea im;
    /** every notice: id, reciver, channelId, createDate (ms), readFlag, msgType, type, url, businessId, title, msgContent, timelabel, extras, deleteFlag */
    public final List<JsonObject> messages = new ArrayList<>();
    /** the system-notice account */
    public final JsonObject system;

    MsgArea(StandInServer server, ImArea im) {
        this.im = im;
        system = server.user.createUser("system");
        system.addProperty("nickName", "System notices");
        system.addProperty("systemFlag", 1);

        server.post("common/msg/platformmsg/msgList", req -> {
            String uid = req.user().get("uid").getAsString();
            JsonObject body = req.json();
            int msgType = body.has("msgType") ? body.get("msgType").getAsInt() : 0;
            String channelId = req.str("channelId");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject m : mine(uid)) {
                if ((msgType == 0 || m.get("msgType").getAsInt() == msgType) && (channelId == null || channelId.equals(m.get("channelId").getAsString()))) {
                    found.add(0, m);
                }
            }
            return StandInServer.ok(StandInServer.page(found, body.get("currentPage").getAsInt(), body.get("pageSize").getAsInt()).get("list"));
        });
        server.get("common/msg/platformmsg/updateStatus", req -> {
            String uid = req.user().get("uid").getAsString();
            for (JsonObject m : mine(uid)) {
                if (m.get("id").getAsString().equals(req.query.get("id"))) {
                    m.addProperty("1".equals(req.query.get("type")) ? "deleteFlag" : "readFlag", 1);
                    return StandInServer.ok(null);
                }
            }
            throw new StandInServer.Fail(500, "no such message");
        });
        server.get("common/msg/platformmsg/updateRead/{msgType}", req -> {
            int msgType = Integer.parseInt(req.path("msgType"));
            for (JsonObject m : mine(req.user().get("uid").getAsString())) {
                if (msgType == 0 || m.get("msgType").getAsInt() == msgType) {
                    m.addProperty("readFlag", 1);
                }
            }
            return StandInServer.ok(null);
        });
        server.get("common/msg/platformmsg/deleteMsg/{channelId}", req -> {
            for (JsonObject m : mine(req.user().get("uid").getAsString())) {
                if (m.get("channelId").getAsString().equals(req.path("channelId"))) {
                    m.addProperty("deleteFlag", 1);
                }
            }
            return StandInServer.ok(null);
        });
    }

    /** The receiver's notices that are not deleted, oldest first. */
    private List<JsonObject> mine(String uid) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (messages) {
            for (JsonObject m : messages) {
                if (m.get("reciver").getAsString().equals(uid) && m.get("deleteFlag").getAsInt() == 0) {
                    out.add(m);
                }
            }
        }
        return out;
    }

    /** The platform sends a notice to the user: kept for the list and announced by the system account in IM. */
    public JsonObject notify(String uid, int msgType, String title, String content, int type, String url) {
        return notify(uid, msgType, title, content, type, url, "");
    }

    /** A notice whose action (type 4, url the action as H5JumpHandler reads it) opens the record of businessId. */
    public JsonObject notify(String uid, int msgType, String title, String content, int type, String url, String businessId) {
        JsonObject m = new JsonObject();
        synchronized (messages) {
            m.addProperty("id", "pm" + (messages.size() + 1));
            m.addProperty("reciver", uid);
            m.add("channelId", system.get("uid"));
            m.addProperty("createDate", System.currentTimeMillis());
            m.addProperty("readFlag", 0);
            m.addProperty("msgType", msgType);
            m.addProperty("type", type);
            m.addProperty("url", url);
            m.addProperty("businessId", businessId);
            m.addProperty("title", title);
            m.addProperty("msgContent", content);
            m.addProperty("timelabel", "");
            m.add("extras", new JsonArray());
            m.addProperty("deleteFlag", 0);
            messages.add(m);
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("type", 1);
        payload.addProperty("content", title);
        im.sendAs(system.get("uid").getAsString(), uid, (byte) 1, payload.toString());
        return m;
    }
}
