package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in backend area "activities": the platform's events (made on the web, none from the app) with
 * the accounts signed up to each. tools/activity/activity/page lists the open ones (obj.status 0) or
 * the ones an account joined (obj.uid); space/activities/activities_page lists the same events under
 * the space screens' field names; newest first. activityStatus / isApply are computed from the dates.
 */
public class ActivityArea {
    /** events, newest first: id, name, address, mainUrl, status (0 open, 1 withdrawn), startDate, endDate */
    public final List<JsonObject> activities = new CopyOnWriteArrayList<>();
    /** event id -> uids signed up */
    public final Map<String, Set<String>> signUps = new ConcurrentHashMap<>();
    private final StandInServer server;

    ActivityArea(StandInServer server) {
        this.server = server;
        server.post("tools/activity/activity/page", req -> {
            JsonObject body = req.json();
            JsonObject obj = body.has("obj") ? body.getAsJsonObject("obj") : new JsonObject();
            String uid = obj.has("uid") ? obj.get("uid").getAsString() : null;
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : activities) {
                if (uid != null ? signUps.getOrDefault(a.get("id").getAsString(), Set.of()).contains(uid)
                        : !obj.has("status") || a.get("status").getAsInt() == obj.get("status").getAsInt()) {
                    JsonObject row = a.deepCopy();
                    row.addProperty("activityStatus", state(a));
                    list.add(row);
                }
            }
            return StandInServer.ok(StandInServer.page(list, body.get("currentPage").getAsInt(), body.get("pageSize").getAsInt()));
        });
        server.post("space/activities/activities_page", req -> {
            List<Map<String, Object>> records = new ArrayList<>();
            for (JsonObject a : activities) {
                if (a.get("status").getAsInt() == 0) {
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("id", a.get("id").getAsString());
                    r.put("title", a.get("name").getAsString());
                    r.put("imgUrl", a.get("mainUrl").getAsString());
                    r.put("activitiesAddress", a.get("address").getAsString());
                    r.put("startTime", a.get("startDate").getAsLong());
                    r.put("isApply", state(a) == 2 ? 0 : 1);
                    records.add(r);
                }
            }
            int page = req.json().get("page").getAsInt();
            int rows = req.json().get("rows").getAsInt();
            Map<String, Object> pack = new LinkedHashMap<>();
            pack.put("records", StandInServer.page(records, page, rows).get("list"));
            pack.put("total", records.size());
            return StandInServer.ok(pack);
        });
    }

    /** Stores an open event over these days (ms). */
    public JsonObject add(String name, String address, long startDate, long endDate) {
        JsonObject a = new JsonObject();
        a.addProperty("id", server.newId());
        a.addProperty("name", name);
        a.addProperty("address", address);
        a.addProperty("mainUrl", "");
        a.addProperty("status", 0);
        a.addProperty("startDate", startDate);
        a.addProperty("endDate", endDate);
        activities.add(0, a);
        return a;
    }

    /** 0 not started, 1 under way, 2 ended. */
    private static int state(JsonObject a) {
        long now = System.currentTimeMillis();
        return now < a.get("startDate").getAsLong() ? 0 : now <= a.get("endDate").getAsLong() ? 1 : 2;
    }
}
