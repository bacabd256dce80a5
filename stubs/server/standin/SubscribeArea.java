package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in backend area "circle subscription" of the first login: the platform's main circles offered
 * to follow (mainSubscribeCircle, each marked checked when the caller already joined it) and joining
 * several at once (joinCircle/{id,id,...}), kept as the account's "circles" and the circle's member count.
 */
class SubscribeArea {
    /** the main circles, seeded once: {id, displayName, logoImg, memberNum} */
    final List<JsonObject> mainCircles = new ArrayList<>();

    SubscribeArea(StandInServer server) {
        for (String name : new String[]{"Design", "Exhibitions", "Manufacturing", "Trade", "Technology", "Logistics"}) {
            JsonObject circle = new JsonObject();
            circle.addProperty("id", server.newId());
            circle.addProperty("displayName", name);
            circle.addProperty("name", name);
            circle.addProperty("logoImg", "");
            circle.addProperty("memberNum", 0);
            mainCircles.add(circle);
        }
        server.get("enterprise/enterprise/dynamiccircle/mainSubscribeCircle", req -> {
            JsonArray joined = circles(req.user());
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject circle : mainCircles) {
                JsonObject item = circle.deepCopy();
                item.addProperty("checked", joined.contains(circle.get("id")) ? 1 : 0);
                list.add(item);
            }
            return StandInServer.ok(list);
        });
        server.get("enterprise/enterprise/dynamiccircle/joinCircle/{ids}", req -> {
            JsonArray joined = circles(req.user());
            String[] ids = req.path("ids").split(",");
            if (ids.length == 1 && server.circle.circles.containsKey(ids[0])) {
                // one circle of the circle area: joined there
                return StandInServer.ok(server.circle.join(server.circle.circles.get(ids[0]), req.user().get("uid").getAsString(), 0));
            }
            for (String id : ids) {
                for (JsonObject circle : mainCircles) {
                    if (circle.get("id").getAsString().equals(id) && !joined.contains(circle.get("id"))) {
                        joined.add(circle.get("id"));
                        circle.addProperty("memberNum", circle.get("memberNum").getAsInt() + 1);
                    }
                }
            }
            return StandInServer.ok(null);
        });
    }

    /** The ids of the circles the account joined. */
    static JsonArray circles(JsonObject user) {
        if (!user.has("circles")) {
            user.add("circles", new JsonArray());
        }
        return user.getAsJsonArray("circles");
    }
}
