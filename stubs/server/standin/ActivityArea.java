package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in backend area "activities" (tools/activity/activity): the platform's events, newest first,
 * paged; all of them, or those one user signed up for (sign-up is on the event's web page). The state
 * (0 sign-up open, 1 under way, 2 ended) follows from the dates.
 */
public class ActivityArea {
    private final StandInServer server;
    /** events by id: {id, name, address, mainUrl, startDate, endDate} */
    private final Map<String, JsonObject> activities = new ConcurrentHashMap<>();
    /** the uids signed up, by event id */
    private final Map<String, Set<String>> members = new ConcurrentHashMap<>();

    ActivityArea(StandInServer server) {
        this.server = server;
        server.post("tools/activity/activity/page", req -> {
            JsonObject body = req.json();
            JsonObject obj = body.has("obj") ? body.getAsJsonObject("obj") : new JsonObject();
            String uid = obj.has("uid") ? obj.get("uid").getAsString() : "";
            List<JsonObject> found = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (JsonObject a : activities.values()) {
                if (uid.isEmpty() || members.getOrDefault(a.get("id").getAsString(), Set.of()).contains(uid)) {
                    JsonObject v = a.deepCopy();
                    v.addProperty("activityStatus", now < a.get("startDate").getAsLong() ? 0 : now <= a.get("endDate").getAsLong() ? 1 : 2);
                    found.add(v);
                }
            }
            found.sort((x, y) -> Long.compare(y.get("startDate").getAsLong(), x.get("startDate").getAsLong()));
            return StandInServer.ok(StandInServer.page(found, body.get("currentPage").getAsInt(), body.get("pageSize").getAsInt()));
        });
    }

    /** The platform publishes an event; returns its id. */
    public String publish(String name, String address, long startDate, long endDate) {
        JsonObject a = new JsonObject();
        a.addProperty("id", server.newId());
        a.addProperty("name", name);
        a.addProperty("address", address);
        a.addProperty("mainUrl", "");
        a.addProperty("startDate", startDate);
        a.addProperty("endDate", endDate);
        activities.put(a.get("id").getAsString(), a);
        return a.get("id").getAsString();
    }

    /** A user signs up on the event's web page. */
    public void signUp(String id, String uid) {
        members.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet()).add(uid);
    }
}
