package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in backend area "profile and settings": a user's profile page and introduction, the publish type, the environments offered,
 * device sign-off, app versions, the language, and companies claimed or created at sign-up.
 */
public class ProfileArea {
    private final StandInServer server;
    /** environment names offered to the settings page */
    public final List<String> envs = new CopyOnWriteArrayList<>(List.of("dev", "uat", "prod"));
    /** published app versions {code "v1.2.3", description, force, url}, oldest first */
    public final List<JsonObject> releases = new CopyOnWriteArrayList<>();
    /** companies by id {id, ouid, name, logoImg, content, mobilephone, uid (owner) ...} */
    /** the enterprises EnterpriseArea keeps (it also serves enterprise/enterprise/save) */
    public final Map<String, JsonObject> enterprises;

    ProfileArea(StandInServer server) {
        this.server = server;
        this.enterprises = server.enterprise.enterprises;
        server.get("user/envConfig/myenv", req -> {
            req.user();
            return StandInServer.ok(envs);
        });
        server.get("user/version/checkLatest/0/{version}", req -> StandInServer.ok(newerThan(req.path("version"))));
        server.get("user/account/changeLanguageCode/{code}", req -> {
            req.user().addProperty("language", req.path("code"));
            return StandInServer.ok(null);
        });
        server.get("user/user/personalinfo/getPersonalBriefByUid/{uid}", req -> StandInServer.ok(personal(req.path("uid"))));
        server.post("user/user/personalinfo/editShowMe", req -> {
            req.user().addProperty("showMe", req.str("showMe"));
            return StandInServer.ok(null);
        });
        server.get("enterprise/enterprise/accounttype/releaseType", req -> StandInServer.ok(admin(req).has("releaseType") ? admin(req).get("releaseType") : 1));
        server.post("enterprise/enterprise/accounttype/save", req -> {
            admin(req).addProperty("releaseType", req.json().get("accountType").getAsInt());
            return StandInServer.ok(null);
        });
        server.get("enterprise/enterprise/enterpriseClaimList/{mobilePhone}", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject e : enterprises.values()) {
                if (req.path("mobilePhone").equals(str(e, "mobilephone")) && str(e, "uid").isEmpty()) {
                    list.add(e);
                }
            }
            return StandInServer.ok(list);
        });
    }

    /** The caller, who must administer an enterprise (account type 3) to set how it publishes. */
    private static JsonObject admin(StandInServer.Req req) {
        JsonObject user = req.user();
        if (user.get("accountType").getAsInt() != 3) {
            throw new StandInServer.Fail(403, "only an enterprise admin sets the publish type");
        }
        return user;
    }

    /** The newest release above the asked version, or null. */
    private JsonObject newerThan(String version) {
        JsonObject newest = null;
        for (JsonObject r : releases) {
            if (compare(str(r, "code"), newest == null ? version : str(newest, "code")) > 0) {
                newest = r;
            }
        }
        return newest;
    }

    private static int compare(String a, String b) {
        String[] x = a.replace("v", "").split("\\."), y = b.replace("v", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private JsonObject personal(String uid) {
        JsonObject user = server.users.get(uid);
        if (user == null) {
            throw new StandInServer.Fail(404, "no such user");
        }
        JsonObject info = UserArea.brief(user);
        info.addProperty("headPortraitUrl", str(user, "photo"));
        info.add("showMe", user.get("showMe"));
        for (String list : new String[]{"myOccupationLabelList", "workHistoryVO", "educationExpVO", "relatedRecommend", "myShowCards"}) {
            info.add(list, new JsonArray());
        }
        return info;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
