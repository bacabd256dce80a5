package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in backend area "notes": notes with labels, pin and star flags, sharing with users (read flags),
 * search, labels, the visibility setting and likes (biz/givelike, only notes use it).
 */
public class NoteArea {
    private final StandInServer server;
    /** notes by id */
    public final Map<String, JsonObject> notes = new ConcurrentHashMap<>();
    /** shares by shareId: {shareId, noteId, uid, readFlag, top, starSign} */
    public final Map<String, JsonObject> shares = new ConcurrentHashMap<>();
    /** labels by id: {id, label, creator} */
    public final Map<String, JsonObject> labels = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> settings = new ConcurrentHashMap<>();
    /** the uids that like a note, by note id */
    public final Map<String, java.util.Set<String>> likes = new ConcurrentHashMap<>();

    NoteArea(StandInServer server) {
        this.server = server;
        server.post("tools/notes/cloudnotes/save", this::save);
        server.post("tools/notes/cloudnotes/myself", req -> StandInServer.ok(listOf(req, mine(req.user()))));
        server.post("tools/notes/cloudnotes/myshare", req -> StandInServer.ok(listOf(req, sharedWith(req.user()))));
        server.post("tools/notes/cloudnotes/pageListSearch", req -> {
            JsonObject obj = obj(req);
            String labelId = str(obj, "labelId");
            String id = str(obj, "id");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject n : mine(req.user())) {
                if ((labelId.isEmpty() || Arrays.asList(str(n, "labelIds").split(",")).contains(labelId)) && (id.isEmpty() || id.equals(str(n, "id")))) {
                    found.add(n);
                }
            }
            return StandInServer.ok(listOf(req, found));
        });
        server.post("tools/notes/cloudnotes/searchList", this::search);
        server.get("tools/notes/cloudnotes/find/{id}", this::find);
        server.get("tools/notes/cloudnotes/getType", req -> StandInServer.ok(note(req.query("id")).get("type").getAsInt()));
        server.get("tools/notes/cloudnotes/unReadShare", req -> {
            int unread = 0;
            for (JsonObject s : shares.values()) {
                if (s.get("uid").getAsString().equals(req.user().get("uid").getAsString()) && s.get("readFlag").getAsInt() == 0
                        && notes.containsKey(str(s, "noteId")) && visibleToOthers(notes.get(str(s, "noteId")))) {
                    unread++;
                }
            }
            return StandInServer.ok(unread);
        });
        server.get("tools/notes/cloudnotes/delete/{id}", req -> {
            JsonObject n = own(req, req.path("id"));
            notes.remove(str(n, "id"));
            shares.values().removeIf(s -> str(s, "noteId").equals(str(n, "id")));
            return StandInServer.ok(null);
        });
        server.get("tools/notes/noteshare/delete/{id}", req -> StandInServer.ok(shares.remove(req.path("id")) == null ? null : ""));
        server.post("tools/notes/noteshare/share", req -> {
            JsonObject n = own(req, req.str("noteId"));
            for (String uid : req.str("uids").split(",")) {
                if (!uid.isEmpty() && server.users.containsKey(uid)) {
                    JsonObject s = new JsonObject();
                    s.addProperty("shareId", server.newId());
                    s.addProperty("noteId", str(n, "id"));
                    s.addProperty("uid", uid);
                    s.addProperty("readFlag", 0);
                    s.addProperty("top", 0);
                    s.addProperty("starSign", 0);
                    shares.put(s.get("shareId").getAsString(), s);
                }
            }
            return StandInServer.ok(null);
        });
        server.get("tools/notes/cloudnotes/setTop", req -> toggle(req, "top"));
        server.get("tools/notes/cloudnotes/setStarSign", req -> toggle(req, "starSign"));
        server.post("tools/notes/notelabel/save", req -> {
            String id = req.str("id");
            JsonObject label = id == null || id.isEmpty() ? new JsonObject() : labels.get(id);
            if (label == null) {
                throw new StandInServer.Fail(404, "no such label");
            }
            if (!label.has("id")) {
                label.addProperty("id", server.newId());
                label.addProperty("creator", req.user().get("uid").getAsString());
            }
            label.addProperty("label", req.str("label"));
            labels.put(str(label, "id"), label);
            return StandInServer.ok(label);
        });
        server.get("tools/notes/notelabel/delete/{id}", req -> StandInServer.ok(labels.remove(req.path("id")) == null ? null : ""));
        server.get("tools/notes/notelabel/myLableList", req -> StandInServer.ok(myLabels(req)));
        server.get("tools/notes/notelabel/myLableListManage", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : myLabels(req)) {
                JsonObject m = new JsonObject();
                m.add("labelId", l.get("id"));
                m.add("label", l.get("label"));
                int total = 0;
                for (JsonObject n : mine(req.user())) {
                    total += Arrays.asList(str(n, "labelIds").split(",")).contains(str(l, "id")) ? 1 : 0;
                }
                m.addProperty("total", total);
                out.add(m);
            }
            return StandInServer.ok(out);
        });
        server.get("biz/givelike/like/{id}/{type}", req -> {
            java.util.Set<String> who = likes.computeIfAbsent(str(note(req.path("id")), "id"), k -> ConcurrentHashMap.newKeySet());
            String uid = req.user().get("uid").getAsString();
            return StandInServer.ok(who.remove(uid) || !who.add(uid) ? 0 : 1);
        });
        server.get("biz/givelike/isLikedIt/{id}", req -> StandInServer.ok(likes.getOrDefault(req.path("id"), java.util.Set.of())
                .contains(req.user().get("uid").getAsString())));
        server.get("biz/givelike/selectLikeUsers/{id}", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (String uid : likes.getOrDefault(req.path("id"), java.util.Set.of())) {
                JsonObject u = server.users.get(uid);
                JsonObject b = new JsonObject();
                b.addProperty("uid", uid);
                b.addProperty("name", str(u, "nickName"));
                b.addProperty("photo", str(u, "photo"));
                out.add(b);
            }
            return StandInServer.ok(out);
        });
        server.get("tools/notes/nodepermistionsettings/mySetting", req -> StandInServer.ok(setting(req.user().get("uid").getAsString())));
        server.post("tools/notes/nodepermistionsettings/save", req -> {
            JsonObject s = setting(req.user().get("uid").getAsString());
            s.addProperty("allFlag", req.json().get("allFlag").getAsInt());
            String ls = req.str("labels") == null ? "" : req.str("labels");
            s.addProperty("labels", ls);
            JsonArray ids = new JsonArray();
            for (String id : ls.split(",")) {
                if (!id.isEmpty()) ids.add(id);
            }
            s.add("labelIds", ids);
            return StandInServer.ok(s);
        });
    }

    private Object save(StandInServer.Req req) {
        JsonObject user = req.user();
        JsonObject body = req.json();
        String id = str(body, "id");
        JsonObject n = id.isEmpty() ? new JsonObject() : own(req, id);
        if (id.isEmpty()) {
            n.addProperty("id", server.newId());
            n.addProperty("creator", user.get("uid").getAsString());
            n.addProperty("createName", str(user, "nickName"));
            n.addProperty("createDate", System.currentTimeMillis());
            n.addProperty("top", 0);
            n.addProperty("starSign", 0);
        }
        for (String key : new String[]{"title", "content", "labelIds", "imgs"}) {
            if (body.has(key)) n.addProperty(key, str(body, key));
        }
        if (body.has("type")) n.addProperty("type", body.get("type").getAsInt());
        n.addProperty("updateDate", System.currentTimeMillis());
        notes.put(str(n, "id"), n);
        return StandInServer.ok(view(n, user, null));
    }

    private Object find(StandInServer.Req req) {
        JsonObject user = req.user();
        if (!notes.containsKey(req.path("id"))) {
            return StandInServer.ok(null); // deleted
        }
        JsonObject n = note(req.path("id"));
        JsonObject share = shareOf(user, str(n, "id"));
        if (share == null && !str(n, "creator").equals(user.get("uid").getAsString())) {
            throw new StandInServer.Fail(403, "this note is not shared with you");
        }
        if (share != null) {
            share.addProperty("readFlag", 1);
        }
        JsonObject v = view(n, user, share);
        JsonArray readers = new JsonArray();
        JsonArray shared = new JsonArray();
        for (JsonObject s : shares.values()) {
            if (str(s, "noteId").equals(str(n, "id"))) {
                JsonObject u = server.users.get(str(s, "uid"));
                JsonObject r = new JsonObject();
                r.addProperty("uid", str(s, "uid"));
                r.addProperty("name", str(u, "nickName"));
                r.addProperty("headPortraitUrl", str(u, "photo"));
                r.add("readFlag", s.get("readFlag"));
                readers.add(r);
                JsonObject b = new JsonObject();
                b.addProperty("headPortraitUrl", str(u, "photo"));
                shared.add(b);
            }
        }
        v.add("shareList", readers);
        v.add("beShareUsers", shared);
        int read = 0;
        for (JsonElement r : readers) read += r.getAsJsonObject().get("readFlag").getAsInt();
        v.addProperty("orginalReadCount", read);
        return StandInServer.ok(v);
    }

    private Object search(StandInServer.Req req) {
        JsonObject obj = obj(req);
        String key = str(obj, "searchKey");
        boolean starred = obj.has("starSign") && obj.get("starSign").getAsInt() != 0;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject n : mine(req.user())) {
            if ((str(n, "title").contains(key) || str(n, "content").contains(key)) && (!starred || n.get("starSign").getAsInt() == 1)) {
                found.add(n);
            }
        }
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject l : myLabels(req)) {
            if (!key.isEmpty() && str(l, "label").contains(key)) {
                // as myLableListManage answers a label: its chip opens the label's notes by labelId
                JsonObject m = l.deepCopy();
                m.add("labelId", l.get("id"));
                matching.add(m);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("pageQuery", server.gson.toJsonTree(listOf(req, found)));
        reply.add("labelList", server.gson.toJsonTree(matching));
        return StandInServer.ok(reply);
    }

    private Object toggle(StandInServer.Req req, String flag) {
        JsonObject user = req.user();
        String id = req.query("id");
        JsonObject target = "1".equals(req.query("type")) ? shareOf(user, id) : notes.get(id);
        if (target == null) {
            throw new StandInServer.Fail(404, "no such note");
        }
        target.addProperty(flag, target.get(flag).getAsInt() == 1 ? 0 : 1);
        return StandInServer.ok(null);
    }

    private List<JsonObject> mine(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : notes.values()) {
            if (str(n, "creator").equals(user.get("uid").getAsString())) out.add(view(n, user, null));
        }
        return sorted(out);
    }

    private List<JsonObject> sharedWith(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : shares.values()) {
            if (str(s, "uid").equals(user.get("uid").getAsString()) && notes.containsKey(str(s, "noteId")) && visibleToOthers(notes.get(str(s, "noteId")))) {
                out.add(view(notes.get(str(s, "noteId")), user, s));
            }
        }
        return sorted(out);
    }

    /** pinned first, then newest first */
    private static List<JsonObject> sorted(List<JsonObject> list) {
        list.sort((a, b) -> a.get("top").getAsInt() != b.get("top").getAsInt() ? b.get("top").getAsInt() - a.get("top").getAsInt()
                : Long.compare(b.get("updateDate").getAsLong(), a.get("updateDate").getAsLong()));
        return list;
    }

    /** A note as the user sees it: flags of their own copy, creator info, label names. */
    private JsonObject view(JsonObject n, JsonObject user, JsonObject share) {
        JsonObject v = n.deepCopy();
        JsonObject flags = share == null ? n : share;
        v.add("top", flags.get("top"));
        v.add("topFlag", flags.get("top"));
        v.add("starSign", flags.get("starSign"));
        v.add("statSignFlag", flags.get("starSign"));
        v.addProperty("isShare", share == null ? 0 : 1);
        v.addProperty("shareId", share == null ? "" : str(share, "shareId"));
        v.addProperty("readStatus", share == null ? 1 : share.get("readFlag").getAsInt());
        v.addProperty("canEdit", str(n, "creator").equals(user.get("uid").getAsString()) ? 1 : 0);
        JsonObject creator = server.users.get(str(n, "creator"));
        JsonObject info = new JsonObject();
        info.addProperty("uid", str(n, "creator"));
        info.addProperty("nickName", str(creator, "nickName"));
        info.addProperty("headPortraitUrl", str(creator, "photo"));
        v.add("creatorInfo", info);
        JsonArray names = new JsonArray();
        for (String id : str(n, "labelIds").split(",")) {
            if (labels.containsKey(id)) names.add(str(labels.get(id), "label"));
        }
        v.add("labelsToList", names);
        return v;
    }

    private List<JsonObject> myLabels(StandInServer.Req req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : labels.values()) {
            if (str(l, "creator").equals(req.user().get("uid").getAsString())) out.add(l);
        }
        return out;
    }

    /** Whether the creator's visibility setting lets others see the note: all notes (allFlag 1), or those with a chosen label. */
    private boolean visibleToOthers(JsonObject n) {
        JsonObject s = settings.get(str(n, "creator"));
        if (s == null || s.get("allFlag").getAsInt() == 1) {
            return true;
        }
        List<String> mine = Arrays.asList(str(n, "labelIds").split(","));
        for (JsonElement id : s.getAsJsonArray("labelIds")) {
            if (mine.contains(id.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private JsonObject setting(String uid) {
        return settings.computeIfAbsent(uid, k -> {
            JsonObject s = new JsonObject();
            s.addProperty("allFlag", 1);
            s.addProperty("labels", "");
            s.add("labelIds", new JsonArray());
            return s;
        });
    }

    private JsonObject shareOf(JsonObject user, String noteIdOrShareId) {
        for (JsonObject s : shares.values()) {
            if (str(s, "uid").equals(user.get("uid").getAsString()) && (str(s, "noteId").equals(noteIdOrShareId) || str(s, "shareId").equals(noteIdOrShareId))) {
                return s;
            }
        }
        return null;
    }

    private JsonObject note(String id) {
        JsonObject n = id == null ? null : notes.get(id);
        if (n == null) {
            throw new StandInServer.Fail(404, "no such note");
        }
        return n;
    }

    private JsonObject own(StandInServer.Req req, String id) {
        JsonObject n = note(id);
        if (!str(n, "creator").equals(req.user().get("uid").getAsString())) {
            throw new StandInServer.Fail(403, "not your note");
        }
        return n;
    }

    private static JsonObject obj(StandInServer.Req req) {
        JsonObject body = req.json();
        return body.has("obj") && body.get("obj").isJsonObject() ? body.getAsJsonObject("obj") : new JsonObject();
    }

    private static Map<String, Object> listOf(StandInServer.Req req, List<JsonObject> all) {
        JsonObject body = req.json();
        int page = body.has("currentPage") ? body.get("currentPage").getAsInt() : 1;
        int size = body.has("pageSize") ? body.get("pageSize").getAsInt() : 12;
        return StandInServer.page(all, page, size);
    }

    static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }
}
