package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in backend area "platform notices" (common/msg/platformnotice): the notices the platform sends to
 * each user, newest first, paged; reading marks a user's copy read, deleting removes it.
 */
public class NoticeArea {
    private final StandInServer server;
    /** each user's copies by id: {id, nid, reciver, title, profile, content, readFlag, createDate} */
    public final Map<String, JsonObject> messages = new ConcurrentHashMap<>();
    /** the notices by nid: {nid, title, profile, content, createDate} */
    private final Map<String, JsonObject> notices = new ConcurrentHashMap<>();

    NoticeArea(StandInServer server) {
        this.server = server;
        server.post("common/msg/platformnotice/getUserMsg", req -> {
            String uid = req.user().get("uid").getAsString();
            List<JsonObject> mine = new ArrayList<>();
            int unread = 0;
            for (JsonObject m : messages.values()) {
                if (m.get("reciver").getAsString().equals(uid)) {
                    mine.add(m);
                    unread += m.get("readFlag").getAsInt() == 0 ? 1 : 0;
                }
            }
            mine.sort((a, b) -> Long.compare(b.get("createDate").getAsLong(), a.get("createDate").getAsLong()));
            JsonObject body = req.json();
            Map<String, Object> result = StandInServer.page(mine, body.get("currentPage").getAsInt(), body.get("pageSize").getAsInt());
            Map<String, Object> pack = new java.util.LinkedHashMap<>();
            pack.put("unReadTotal", unread);
            pack.put("result", result);
            return StandInServer.ok(pack);
        });
        server.get("common/msg/platformnotice/updateStatus", req -> {
            JsonObject m = messages.get(String.valueOf(req.query("id")));
            if (m == null || !m.get("reciver").getAsString().equals(req.user().get("uid").getAsString())) {
                throw new StandInServer.Fail(404, "no such notice");
            }
            if ("1".equals(req.query("type"))) {
                messages.remove(m.get("id").getAsString());
            } else {
                m.addProperty("readFlag", 1);
            }
            return StandInServer.ok(null);
        });
        server.get("common/msg/platformnotice/find/{nid}", req -> {
            JsonObject n = notices.get(req.path("nid"));
            if (n == null) {
                throw new StandInServer.Fail(404, "no such notice");
            }
            return StandInServer.ok(n);
        });
    }

    /** The platform sends a notice to these users; returns its nid. */
    public String send(String title, String profile, String content, List<String> uids) {
        JsonObject n = new JsonObject();
        n.addProperty("nid", server.newId());
        n.addProperty("title", title);
        n.addProperty("profile", profile);
        n.addProperty("content", content);
        n.addProperty("createDate", System.currentTimeMillis());
        notices.put(n.get("nid").getAsString(), n);
        for (String uid : uids) {
            JsonObject m = n.deepCopy();
            m.addProperty("id", server.newId());
            m.addProperty("reciver", uid);
            m.addProperty("readFlag", 0);
            messages.put(m.get("id").getAsString(), m);
        }
        return n.get("nid").getAsString();
    }
}
