package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 * Stand-in backend area "expo": posts (dynamics) and their feeds, likes, collects, "not interested",
 * follows, forwards, deletes, comments with replies and comment likes, search history and hot words.
 * Per-viewer fields (likeFalg, collectionFlag, attention...) are computed from what was stored.
 */
public class ExpoArea {
    private final StandInServer server;
    /** posts, newest last; each holds id, creator, releaseType, type, content, imgs, circleId, sourceId... */
    public final List<JsonObject> posts = new CopyOnWriteArrayList<>();
    /** post or comment id -> uids who liked it (in order) */
    public final Map<String, Set<String>> likes = new ConcurrentHashMap<>();
    /** post id -> uids who collected it */
    public final Map<String, Set<String>> collects = new ConcurrentHashMap<>();
    /** uid -> post ids marked "not interested" */
    public final Map<String, Set<String>> dislikes = new ConcurrentHashMap<>();
    /** uid -> followed uids / ouids (every follow of a person or an enterprise) */
    public final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
    /** "post or comment id uid" -> when that account liked it */
    private final Map<String, Long> likeDates = new ConcurrentHashMap<>();
    public final List<JsonObject> comments = new CopyOnWriteArrayList<>();
    /** uid -> search words, newest first */
    public final Map<String, List<String>> history = new ConcurrentHashMap<>();
    /** "uid type circleId" -> invite link {id, code, url, type, channelType, circleId, uid, endDate} */
    /** viewer -> how many times the recommendation cards were asked for */
    private final Map<String, Integer> hotSpotTurn = new ConcurrentHashMap<>();
    /** search type -> word -> times searched */
    private final Map<String, Map<String, Integer>> searchCounts = new ConcurrentHashMap<>();

    ExpoArea(StandInServer server) {
        this.server = server;
        String dyn = "enterprise/enterprise/dynamic/";
        server.get(dyn + "selectDynamicByPageFromES", this::page);
        server.get(dyn + "getDynamicDetail", req -> StandInServer.ok(detail(req)));
        server.get(dyn + "getDynamicType/{id}", req -> StandInServer.ok(find(req.path("id")).get("type").getAsInt()));
        server.post(dyn + "forwardDynamic", this::forward);
        server.post(dyn + "esSearch", req -> {
            JsonObject obj = req.json().getAsJsonObject("obj");
            Map<String, Object> page = StandInServer.page(search(obj == null ? "" : s(obj, "content"), viewer(req)),
                    req.json().get("currentPage").getAsInt(), req.json().get("pageSize").getAsInt());
            return StandInServer.ok(page);
        });
        server.get(dyn + "siteQuery/{keyword}", req -> {
            Map<String, Object> all = new HashMap<>();
            // pages larger than the three rows the screen shows of each, so it can offer "more"
            all.put("dynamic", StandInServer.page(search(req.path("keyword"), viewer(req)), 1, 12));
            all.put("person", people(req.path("keyword"), viewer(req)));
            // the enterprises and circles the category searches find
            all.put("enterprise", StandInServer.page(server.enterprise.search(req.path("keyword"), req.uid()), 1, 12));
            all.put("dynamicCircle", StandInServer.page(server.circle.named(req.path("keyword"), req.uid()), 1, 12));
            return StandInServer.ok(all);
        });
        server.get(dyn + "searchPerson/{name}", req -> StandInServer.ok(people(req.path("name"), viewer(req))));
        // the people tab of the post search: the same accounts with their follower counts and enterprise
        server.get("user/account/searchByName/{name}", req -> StandInServer.ok(people(req.path("name"), viewer(req)).stream().peek(p -> {
            JsonObject user = server.users.get((String) p.get("uid"));
            p.put("headPortraitUrl", p.get("portrait"));
            p.put("enterpriseName", s(user, "enterpriseName"));
            p.put("attentionnum", follows.values().stream().filter(f -> f.contains(p.get("uid"))).count());
        }).collect(Collectors.toList())));
        server.get(dyn + "delete/{id}", req -> delete(req, req.path("id"), false));
        server.get(dyn + "deleteCircleDynamic", req -> delete(req, req.query("id"), true));
        // a hot topic (circle area) and a product (enterprise area) are liked through the same path
        server.get("enterprise/givelike/like/{id}", req -> StandInServer.ok(server.circle.topics.containsKey(req.path("id"))
                ? toggle(server.circle.topicLikes, req.path("id"), req.user()) : toggle(likes, postOrProduct(req.path("id")), req.user())));
        server.get("enterprise/givelike/selectLikeUsers/{id}", req -> StandInServer.ok(likers(req.path("id"))));
        server.post("enterprise/enterprise/dynamiccollection/save", req -> StandInServer.ok(toggle(collects, find(req.str("dynamicId")).get("id").getAsString(), req.user())));
        server.post("enterprise/enterprise/dislikedynamic/save", req -> {
            String id = find(req.str("dynamicId")).get("id").getAsString();
            dislikes.computeIfAbsent(req.user().get("uid").getAsString(), k -> ConcurrentHashMap.newKeySet()).add(id);
            return StandInServer.ok(null);
        });
        server.get("enterprise/attention/attentionOrCancle", this::follow);
        server.get(dyn + "hotSpot", req -> {
            // three cards at a time; each call moves on to the next ones ("change")
            List<Map<String, Object>> all = suggestions(viewer(req), Set.of());
            int from = all.isEmpty() ? 0 : hotSpotTurn.merge(viewer(req), 1, Integer::sum) * 3 % all.size();
            List<Map<String, Object>> cards = new ArrayList<>();
            for (int i = 0; i < Math.min(3, all.size()); i++) {
                cards.add(all.get((from + i) % all.size()));
            }
            return StandInServer.ok(cards);
        });
        server.post("enterprise/comment/save", this::comment);
        server.get("enterprise/comment/delete/{id}", this::deleteComment);
        server.get("enterprise/comment/commentList/{id}", req -> StandInServer.ok(replies(req, req.path("id"), true)));
        server.get("enterprise/comment/subCommentList/{id}", req -> StandInServer.ok(replies(req, req.path("id"), false)));
        server.get("enterprise/givelike/commentLike/{businessId}/{commentId}", req -> {
            findComment(req.path("commentId"));
            return StandInServer.ok(toggle(likes, req.path("commentId"), req.user()));
        });
        String tags = "enterprise/enterprise/searchtags/";
        server.get(tags + "getHistory/{uid}", req -> StandInServer.ok(history.getOrDefault(req.path("uid"), new ArrayList<>())));
        server.post(tags + "save", this::saveSearch);
        server.get(tags + "get/{type}", req -> StandInServer.ok(hotWords(req.path("type"))));
        server.post(tags + "deleteHistory", req -> StandInServer.ok(history.remove(req.str("uid")) != null));
    }

    /** Stores a post by this account (a person's post, releaseType 1) and returns it; the publish path stores through this. */
    public JsonObject addPost(JsonObject user, int type, String content, List<String> imgs, String circleId, String sourceId) {
        JsonObject post = new JsonObject();
        post.addProperty("id", server.newId());
        post.addProperty("creator", user.get("uid").getAsString());
        post.addProperty("releaseType", 1);
        post.addProperty("type", type);
        post.addProperty("content", content);
        JsonArray array = new JsonArray();
        if (imgs != null) {
            imgs.forEach(array::add);
        }
        post.add("imgs", array);
        post.addProperty("circleId", circleId == null ? "" : circleId);
        post.addProperty("sourceId", sourceId == null ? "" : sourceId);
        post.addProperty("releaseTime", System.currentTimeMillis());
        post.addProperty("createDate", post.get("releaseTime").getAsLong());
        post.addProperty("readCount", 0);
        posts.add(post);
        return post;
    }

    JsonObject find(String id) {
        for (JsonObject post : posts) {
            if (post.get("id").getAsString().equals(id)) {
                return post;
            }
        }
        throw new StandInServer.Fail(404, "the post was deleted");
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The id of a post, or of a product (enterprise area), which is liked and commented on as a post is. */
    private String postOrProduct(String id) {
        return server.enterprise.products.stream().anyMatch(p -> s(p, "id").equals(id)) ? id : s(find(id), "id");
    }

    private String viewer(StandInServer.Req req) {
        String uid = req.uid();
        return uid == null ? "" : uid;
    }

    private boolean following(String viewer, String id) {
        return follows.getOrDefault(viewer, Set.of()).contains(id);
    }

    /** Follows or unfollows a person (uid) or an enterprise (ouid); answers the new state. */
    boolean toggleFollow(String uid, String id) {
        return toggle(follows, uid, id);
    }

    /** The accounts that follow this person or enterprise. */
    public List<String> fans(String id) {
        List<String> list = new ArrayList<>();
        follows.forEach((uid, followed) -> {
            if (followed.contains(id)) {
                list.add(uid);
            }
        });
        return list;
    }

    /** The post as the viewer sees it: author, counts and the viewer's flags; a forward carries its source. */
    JsonObject view(JsonObject post, String viewer) {
        JsonObject item = post.deepCopy();
        String id = s(post, "id");
        String creator = s(post, "creator");
        JsonObject author = server.users.getOrDefault(creator, new JsonObject());
        item.addProperty("uid", creator);
        item.addProperty("owner", creator);
        item.addProperty("nickName", s(author, "nickName"));
        item.addProperty("headPortraitUrl", s(author, "photo"));
        item.addProperty("likeNum", likes.getOrDefault(id, Set.of()).size());
        item.addProperty("likeFalg", likes.getOrDefault(id, Set.of()).contains(viewer) ? 1 : 0);
        item.addProperty("collectionNum", collects.getOrDefault(id, Set.of()).size());
        item.addProperty("collectionFlag", collects.getOrDefault(id, Set.of()).contains(viewer) ? 1 : 0);
        item.addProperty("commentNum", comments.stream().filter(c -> id.equals(s(c, "targetId"))).count());
        item.addProperty("attention", following(viewer, creator) ? 1 : 0);
        item.addProperty("displayReadCount", post.get("readCount").getAsInt());
        item.addProperty("admin", creator.equals(viewer));
        JsonObject enterprise = server.enterprise.enterprises.get(s(post, "ouid"));
        if (enterprise != null) {
            item.addProperty("enterpriseName", s(enterprise, "name"));
            item.addProperty("logoImg", s(enterprise, "logoImg"));
            item.addProperty("attention", following(viewer, s(post, "ouid")) ? 1 : 0);
        }
        JsonObject circle = server.circle.circles.get(s(post, "circleId"));
        if (circle != null) {
            item.addProperty("circleName", s(circle, "name"));
            item.addProperty("circleLogoImg", s(circle, "logoImg"));
            item.addProperty("circleMemberNum", server.circle.members.getOrDefault(s(circle, "id"), Map.of()).size());
            item.addProperty("circleAdmin", server.circle.identity(circle, viewer) >= 1 ? 1 : 0);
        }
        String sourceId = s(post, "sourceId");
        if (!sourceId.isEmpty()) {
            posts.stream().filter(p -> s(p, "id").equals(sourceId)).findFirst()
                    .ifPresent(source -> item.add("subDynamic", view(source, viewer)));
        }
        return item;
    }

    /** One feed page: the filters the query names, newest first, without the viewer's "not interested" posts. */
    private Object page(StandInServer.Req req) {
        String viewer = viewer(req);
        Map<String, String> q = req.query;
        String content = q.getOrDefault("content", "");
        List<JsonObject> list = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            JsonObject post = posts.get(i);
            String id = s(post, "id");
            String creator = s(post, "creator");
            if (dislikes.getOrDefault(viewer, Set.of()).contains(id)
                    || (q.containsKey("creator") && !q.get("creator").equals(creator))
                    || (q.containsKey("oouid") && !q.get("oouid").equals(s(post, "ouid")))
                    || (q.containsKey("circleId") && !q.get("circleId").equals(s(post, "circleId")))
                    || (q.containsKey("searchCircleDynamic") && !q.containsKey("myCollectionSearch") && s(post, "circleId").isEmpty())
                    || (q.containsKey("myCollectionSearch") && !collects.getOrDefault(id, Set.of()).contains(viewer))
                    || (q.containsKey("isAttention") && !following(viewer, creator) && !following(viewer, s(post, "ouid")))
                    || (!content.isEmpty() && !s(post, "content").contains(content)
                    && !s(server.users.getOrDefault(creator, new JsonObject()), "nickName").contains(content))) {
                continue;
            }
            list.add(view(post, viewer));
        }
        int currentPage = Integer.parseInt(q.getOrDefault("currentPage", "1"));
        Map<String, Object> reply = new LinkedHashMap<>();
        // the cursor of the recommended feed: the newest post id seen when the first page was served
        reply.put("recordId", currentPage == 1 || q.getOrDefault("recordId", "").isEmpty()
                ? (posts.isEmpty() ? "" : s(posts.get(posts.size() - 1), "id")) : q.get("recordId"));
        reply.put("page", StandInServer.page(list, currentPage, Integer.parseInt(q.getOrDefault("pageSize", "10"))));
        return StandInServer.ok(reply);
    }

    /** Posts whose text or author's name holds the keyword, newest first. */
    private List<JsonObject> search(String keyword, String viewer) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            JsonObject item = view(posts.get(i), viewer);
            if (s(item, "content").contains(keyword) || s(item, "title").contains(keyword) || s(item, "nickName").contains(keyword)) {
                list.add(item);
            }
        }
        return list;
    }

    /** Accounts whose nickname holds the name, with whether the viewer follows them; type 1 for the viewer's contacts. */
    private List<Map<String, Object>> people(String name, String viewer) {
        List<Map<String, Object>> list = new ArrayList<>();
        JsonObject me = server.users.get(viewer);
        Set<String> contacts = me == null ? Set.of() : server.contacts.addressBook(me).keySet();
        for (JsonObject user : server.users.values()) {
            if (!name.isEmpty() && s(user, "nickName").contains(name)) {
                Map<String, Object> person = new HashMap<>();
                person.put("uid", s(user, "uid"));
                person.put("name", s(user, "name"));
                person.put("nickName", s(user, "nickName"));
                person.put("portrait", s(user, "photo"));
                person.put("type", contacts.contains(s(user, "uid")) ? 1 : 0);
                person.put("attention", following(viewer, s(user, "uid")) ? 1 : 0);
                list.add(person);
            }
        }
        return list;
    }

    private JsonObject detail(StandInServer.Req req) {
        JsonObject post = find(req.query("id"));
        post.addProperty("readCount", post.get("readCount").getAsInt() + 1);
        JsonObject item = view(post, viewer(req));
        JsonArray hot = new JsonArray();
        posts.stream().filter(p -> p != post && s(p, "sourceId").isEmpty()).limit(3).forEach(p -> hot.add(view(p, viewer(req))));
        item.add("hotDynamic", hot);
        return item;
    }

    /** Adds or removes the account in the set; answers the new state. */
    private boolean toggle(Map<String, Set<String>> map, String id, JsonObject user) {
        boolean on = toggle(map, id, user.get("uid").getAsString());
        if (map == likes) {
            // a like keeps its own time, for the list of who liked
            if (on) {
                likeDates.put(id + " " + user.get("uid").getAsString(), System.currentTimeMillis());
            } else {
                likeDates.remove(id + " " + user.get("uid").getAsString());
            }
        }
        return on;
    }

    private boolean toggle(Map<String, Set<String>> map, String id, String uid) {
        Set<String> set = map.computeIfAbsent(id, k -> Collections.synchronizedSet(new LinkedHashSet<>()));
        if (set.remove(uid)) {
            return false;
        }
        set.add(uid);
        return true;
    }

    /**
     * Who liked the post, with when: a person (type 0), or an enterprise (type 1, its ouid) when the one who liked
     * administers it and publishes as it (the publish type, releaseType 1, as ProfileArea keeps it).
     */
    private List<Map<String, Object>> likers(String id) {
        postOrProduct(id);
        List<Map<String, Object>> list = new ArrayList<>();
        for (String uid : likes.getOrDefault(id, Set.of())) {
            JsonObject user = server.users.getOrDefault(uid, new JsonObject());
            JsonObject enterprise = server.enterprise.enterprises.get(s(user, "ouid"));
            boolean asEnterprise = enterprise != null && "3".equals(s(user, "accountType")) && !"0".equals(s(user, "releaseType"));
            Map<String, Object> praise = new HashMap<>();
            praise.put("uid", asEnterprise ? s(enterprise, "ouid") : uid);
            praise.put("name", asEnterprise ? s(enterprise, "name") : s(user, "nickName"));
            praise.put("photo", asEnterprise ? s(enterprise, "logoImg") : s(user, "photo"));
            praise.put("type", asEnterprise ? 1 : 0);
            praise.put("createDate", likeDates.get(id + " " + uid));
            list.add(praise);
        }
        return list;
    }

    /**
     * Recommendation cards: people (type 1) and enterprises (type 2) the viewer does not follow, leaving out the given
     * ids and the platform's own accounts (systemFlag 1, the "System notices" sender).
     */
    private List<Map<String, Object>> suggestions(String viewer, Set<String> without) {
        List<Map<String, Object>> cards = new ArrayList<>();
        for (JsonObject user : server.users.values()) {
            String uid = s(user, "uid");
            if (!uid.equals(viewer) && !following(viewer, uid) && !without.contains(uid) && !"1".equals(s(user, "systemFlag"))) {
                Map<String, Object> card = new HashMap<>();
                card.put("type", 1);
                card.put("uid", uid);
                card.put("nickName", s(user, "nickName"));
                card.put("headPortraitUrl", s(user, "photo"));
                card.put("attention", 0);
                cards.add(card);
            }
        }
        for (JsonObject e : server.enterprise.enterprises.values()) {
            String ouid = s(e, "ouid");
            if (!following(viewer, ouid) && !without.contains(ouid) && !viewer.equals(s(e, "owner"))) {
                Map<String, Object> card = new HashMap<>();
                card.put("type", 2);
                card.put("ouid", ouid);
                card.put("name", s(e, "name"));
                card.put("logoImg", s(e, "logoImg"));
                card.put("attention", 0);
                cards.add(card);
            }
        }
        return cards;
    }

    /** Follows or unfollows a person (type 1, a uid) or an enterprise (type 0, an ouid). */
    private Object follow(StandInServer.Req req) {
        JsonObject user = req.user();
        String id = req.query("id");
        if (id == null || id.isEmpty() || "1".equals(req.query("type")) && !server.users.containsKey(id)) {
            throw new StandInServer.Fail(500, "no such account");
        }
        boolean on = toggle(follows, s(user, "uid"), id);
        JsonObject target = server.users.getOrDefault(id, new JsonObject());
        Map<String, Object> entity = new HashMap<>();
        entity.put("uid", id);
        entity.put("nickName", s(target, "nickName"));
        entity.put("headPortraitUrl", s(target, "photo"));
        entity.put("type", Integer.parseInt(req.query("type")));
        entity.put("attention", on ? 1 : 0);
        String ids = req.query("ids");
        if (on && ids != null && !ids.isEmpty()) {
            // followed from a recommendation row (ids: its cards): the answer is the card that takes its place
            List<Map<String, Object>> next = suggestions(s(user, "uid"), Set.of(ids.split(",")));
            if (!next.isEmpty()) {
                return StandInServer.ok(next.get(0));
            }
        }
        return StandInServer.ok(entity);
    }

    private Object forward(StandInServer.Req req) {
        JsonObject user = req.user();
        String sourceId = req.str("sourceId");
        find(sourceId);
        String content = req.str("content");
        return StandInServer.ok(view(addPost(user, 1, content == null ? "" : content, null, req.str("circleId"), sourceId), s(user, "uid")));
    }

    private Object delete(StandInServer.Req req, String id, boolean asCircleAdmin) {
        JsonObject post = find(id);
        String me = req.user().get("uid").getAsString();
        if (asCircleAdmin ? !s(post, "circleId").equals(req.query("circleId"))
                || server.circle.identity(server.circle.circles.get(req.query("circleId")), me) < 1 : !s(post, "creator").equals(me)) {
            throw new StandInServer.Fail(500, asCircleAdmin ? "not an admin of this circle" : "not your post");
        }
        posts.remove(post);
        comments.removeIf(c -> id.equals(s(c, "targetId")));
        return StandInServer.ok(null);
    }

    private Object comment(StandInServer.Req req) {
        JsonObject user = req.user();
        String content = req.str("content");
        if (content == null || content.trim().isEmpty()) {
            throw new StandInServer.Fail(500, "the comment is empty");
        }
        JsonObject c = addComment(user, req.str("targetId"), req.str("parentId"), req.str("targetCommentId"), content);
        return StandInServer.ok(commentView(c, s(user, "uid")));
    }

    /** Stores a comment on a post, or a reply (parentId: the top comment, targetCommentId: the one answered). */
    public JsonObject addComment(JsonObject user, String postId, String parentId, String targetCommentId, String content) {
        JsonObject c = new JsonObject();
        c.addProperty("id", server.newId());
        // a note or a hot topic (notes and topics are commented on through the same path) or a post or a product
        c.addProperty("targetId", server.notes.notes.containsKey(postId) || server.circle.topics.containsKey(String.valueOf(postId)) ? postId : postOrProduct(postId));
        c.addProperty("parentId", parentId == null ? "" : parentId);
        c.addProperty("targetCommentId", targetCommentId == null ? "" : targetCommentId);
        c.addProperty("content", content);
        c.addProperty("uid", user.get("uid").getAsString());
        c.addProperty("createDate", System.currentTimeMillis());
        if (targetCommentId != null && !targetCommentId.isEmpty()) {
            c.addProperty("ownerUid", s(findComment(targetCommentId), "uid"));
        }
        comments.add(c);
        return c;
    }

    JsonObject findComment(String id) {
        return comments.stream().filter(c -> s(c, "id").equals(id)).findFirst()
                .orElseThrow(() -> new StandInServer.Fail(404, "the comment was deleted"));
    }

    private JsonObject commentView(JsonObject c, String viewer) {
        JsonObject item = c.deepCopy();
        JsonObject author = server.users.getOrDefault(s(c, "uid"), new JsonObject());
        String id = s(c, "id");
        item.addProperty("userName", s(author, "nickName"));
        item.addProperty("photo", s(author, "photo"));
        item.addProperty("ownerName", s(server.users.getOrDefault(s(c, "ownerUid"), new JsonObject()), "nickName"));
        item.addProperty("type", 0);
        item.addProperty("giveLikeNum", likes.getOrDefault(id, Set.of()).size());
        item.addProperty("likeStatus", likes.getOrDefault(id, Set.of()).contains(viewer) ? 1 : 0);
        item.addProperty("subCommentNum", comments.stream().filter(r -> id.equals(s(r, "parentId"))).count());
        return item;
    }

    /** The top comments of a post (with the most liked as hot ones), or the replies under one comment; newest first. */
    private Map<String, Object> replies(StandInServer.Req req, String id, boolean ofPost) {
        String viewer = viewer(req);
        List<JsonObject> list = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            JsonObject c = comments.get(i);
            if (ofPost ? id.equals(s(c, "targetId")) && s(c, "parentId").isEmpty() : id.equals(s(c, "parentId"))) {
                list.add(commentView(c, viewer));
            }
        }
        Map<String, Object> pack = new HashMap<>();
        pack.put("list", list);
        pack.put("hotComment", ofPost ? list.stream().filter(c -> c.get("giveLikeNum").getAsInt() > 0)
                .sorted((a, b) -> b.get("giveLikeNum").getAsInt() - a.get("giveLikeNum").getAsInt()).limit(3)
                .collect(Collectors.toList()) : new ArrayList<>());
        return pack;
    }

    private Object deleteComment(StandInServer.Req req) {
        JsonObject c = findComment(req.path("id"));
        if (!s(c, "uid").equals(req.user().get("uid").getAsString())) {
            throw new StandInServer.Fail(500, "not your comment");
        }
        comments.removeIf(r -> r == c || s(c, "id").equals(s(r, "parentId")));
        return StandInServer.ok(null);
    }

    private Object saveSearch(StandInServer.Req req) {
        String name = req.str("name");
        if (name == null || name.trim().isEmpty()) {
            throw new StandInServer.Fail(500, "empty search");
        }
        String uid = req.str("uid");
        if (uid != null && !uid.isEmpty()) {
            List<String> words = history.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>());
            words.remove(name);
            words.add(0, name);
        }
        searchCounts.computeIfAbsent(String.valueOf(req.str("type")), k -> new ConcurrentHashMap<>()).merge(name, 1, Integer::sum);
        return StandInServer.ok(null);
    }

    /** The most searched words of this type. */
    private List<String> hotWords(String type) {
        return searchCounts.getOrDefault(type, Map.of()).entrySet().stream()
                .sorted((a, b) -> b.getValue() - a.getValue()).limit(10).map(Map.Entry::getKey).collect(Collectors.toList());
    }
}
