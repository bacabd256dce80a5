package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend area "publish": posts, articles and demands published through
 * enterprise/enterprise/dynamic/save (kept in {@link #posts}, newest first, for the feeds to read),
 * the publishing tags (community tags: categories, hot tags counted from the posts, tags made by
 * users) and the service-type / industry dictionary.
 */
public class PublishArea {
    private final StandInServer server;
    /** published posts, newest first */
    public final List<JsonObject> posts = new ArrayList<>();
    /** tags by id */
    public final Map<String, JsonObject> tags = new LinkedHashMap<>();
    /** the tags each user follows, by uid */
    public final Map<String, java.util.Set<String>> followedTags = new java.util.concurrent.ConcurrentHashMap<>();
    /** dictionary by type: [{code, val, children:[{code, val}]}] */
    public final Map<String, JsonArray> dictionary = new LinkedHashMap<>();

    PublishArea(StandInServer server) {
        this.server = server;
        for (String name : new String[]{"Industry", "Technology", "Design"}) {
            tag(name, 3, null);
        }
        dictionary.put("proviter", group("Services", "Consulting", "Logistics", "Software"));
        dictionary.put("industry", group("Industries", "Manufacturing", "Retail", "Finance"));
        server.post("enterprise/enterprise/dynamic/save", this::release);
        server.get("enterprise/enterprise/mainurl/getUrl", req -> {
            // the default cover of a new article: the cover of the latest article that had one
            for (JsonObject post : posts) {
                if (str(post, "mainUrl") != null && !str(post, "mainUrl").isEmpty()) {
                    return StandInServer.ok(str(post, "mainUrl"));
                }
            }
            return StandInServer.ok("");
        });
        server.get("enterprise/community/tagCheck", req -> StandInServer.ok(tagCheck(req.uid())));
        // the tags one may follow: the categories
        server.get("enterprise/community/subscribeTagCheck", req -> StandInServer.ok(tags.values().stream()
                .filter(t -> t.get("type").getAsInt() == 3).collect(java.util.stream.Collectors.toList())));
        server.get("enterprise/enterprise/tagsubscribe/tagSubscribe/{ids}", req -> {
            java.util.Set<String> mine = followedTags.computeIfAbsent(req.user().get("uid").getAsString(), k -> new java.util.LinkedHashSet<>());
            for (String id : req.path("ids").split(",")) {
                if (!tags.containsKey(id)) {
                    throw new StandInServer.Fail(404, "no such tag");
                }
                mine.add(id);
            }
            return StandInServer.ok(null);
        });
        server.post("enterprise/community/save", req -> {
            String name = req.str("name");
            if (name == null || name.trim().isEmpty()) {
                throw new StandInServer.Fail(500, "tag name required");
            }
            for (JsonObject t : tags.values()) {
                if (t.get("name").getAsString().equals(name.trim())) {
                    return StandInServer.ok(t);
                }
            }
            return StandInServer.ok(tag(name.trim(), 2, req.user().get("uid").getAsString()));
        });
    }

    private JsonArray group(String name, String... children) {
        JsonObject parent = new JsonObject();
        parent.addProperty("code", server.newId());
        parent.addProperty("val", name);
        JsonArray list = new JsonArray();
        for (String child : children) {
            JsonObject c = new JsonObject();
            c.addProperty("code", server.newId());
            c.addProperty("val", child);
            c.addProperty("parentId", parent.get("code").getAsString());
            list.add(c);
        }
        parent.add("children", list);
        JsonArray all = new JsonArray();
        all.add(parent);
        return all;
    }

    /** The names of the dictionary codes (csv), joined by commas. */
    String dictionaryNames(String codes) {
        List<String> names = new ArrayList<>();
        for (String code : codes == null ? new String[0] : codes.split(",")) {
            for (JsonArray groups : dictionary.values()) {
                for (JsonElement g : groups) {
                    for (JsonElement c : g.getAsJsonObject().getAsJsonArray("children")) {
                        if (c.getAsJsonObject().get("code").getAsString().equals(code)) {
                            names.add(c.getAsJsonObject().get("val").getAsString());
                        }
                    }
                }
            }
        }
        return String.join(",", names);
    }

    private JsonObject tag(String name, int type, String creator) {
        JsonObject t = new JsonObject();
        t.addProperty("id", server.newId());
        t.addProperty("name", name);
        t.addProperty("type", type);
        t.addProperty("creator", creator);
        tags.put(t.get("id").getAsString(), t);
        return t;
    }

    /** Categories (type 3), the caller's own tags (type 2) and the tags most used in posts (type 4). */
    private List<JsonObject> tagCheck(String uid) {
        List<JsonObject> out = new ArrayList<>();
        Map<String, Integer> uses = new LinkedHashMap<>();
        for (JsonObject post : posts) {
            for (String id : post.get("tagIds").getAsString().split(",")) {
                if (tags.containsKey(id)) {
                    uses.merge(id, 1, Integer::sum);
                }
            }
        }
        for (JsonObject t : tags.values()) {
            if (t.get("type").getAsInt() == 3 || uid != null && uid.equals(str(t, "creator"))) {
                out.add(t);
            }
        }
        uses.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(10).forEach(e -> {
            JsonObject hot = tags.get(e.getKey()).deepCopy();
            hot.addProperty("type", 4);
            out.add(hot);
        });
        return out;
    }

    /** ReleaseRequest: type 1 picture post, 6 text, 5 article, 2 demand. */
    private Object release(StandInServer.Req req) {
        JsonObject user = req.user();
        JsonObject body = req.json();
        String content = str(body, "content");
        // a post of pictures alone (a circle poster) has no text
        boolean pictures = body.has("imgs") && body.get("imgs").isJsonArray() && body.getAsJsonArray("imgs").size() > 0;
        if ((content == null || content.trim().isEmpty()) && !pictures) {
            throw new StandInServer.Fail(500, "content required");
        }
        if (body.get("type").getAsInt() == 5 && (str(body, "title") == null || str(body, "title").isEmpty())) {
            throw new StandInServer.Fail(500, "title required");
        }
        JsonObject post = body.deepCopy();
        post.addProperty("id", server.newId());
        post.addProperty("creator", user.get("uid").getAsString());
        post.addProperty("uid", user.get("uid").getAsString());
        post.addProperty("nickName", str(user, "nickName"));
        post.addProperty("headPortraitUrl", str(user, "photo"));
        String ouid = str(body, "ouid");
        post.addProperty("releaseType", ouid == null || ouid.isEmpty() ? 1 : 0);
        post.addProperty("releaseTime", System.currentTimeMillis());
        post.addProperty("createDate", System.currentTimeMillis());
        post.addProperty("tagIds", str(body, "tagIds") == null ? "" : str(body, "tagIds"));
        post.addProperty("proviterTypeNames", dictionaryNames(str(body, "proviter")));
        if (!post.has("imgs") || post.get("imgs").isJsonNull()) {
            post.add("imgs", new JsonArray());
        }
        for (String key : new String[]{"likeNum", "likeFalg", "commentNum", "readCount", "displayReadCount", "collectionNum", "collectionFlag"}) {
            post.addProperty(key, 0);
        }
        synchronized (posts) {
            posts.add(0, post);
        }
        // the feeds (and the circles' pages) read the posts of the posts area
        server.expo.posts.add(post);
        return StandInServer.ok(null);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
