package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 * Stand-in backend area "circle": circles (create/edit, pages, detail, join, quit, members, admin
 * removal, push flag, the poster circle), the circles offered at the first login (joined several at
 * once), hot topics with votes, the circle home pages built from them, banners and adverts (kept by
 * the operator), poster backgrounds.
 */
public class CircleArea {
    private static final String C = "enterprise/enterprise/dynamiccircle/";
    private static final String M = "enterprise/enterprise/dynamiccirclemembers/";
    private final StandInServer server;
    /** circles by id: id, name, logoImg, synopsis, colour, creator, createDate, recommendedStatus, poster... */
    public final Map<String, JsonObject> circles = new ConcurrentHashMap<>();
    /** members of each circle by uid: uid, identity (1 creator, 2 admin, 0 member), createDate, push */
    public final Map<String, Map<String, JsonObject>> members = new ConcurrentHashMap<>();
    /** topics by id: id, title, content, img, options [{id, val}] */
    public final Map<String, JsonObject> topics = new ConcurrentHashMap<>();
    /** the chosen option of each voter, per topic */
    public final Map<String, Map<String, String>> votes = new ConcurrentHashMap<>();
    /** who likes each topic (the like path is the posts area's: enterprise/givelike/like/{id}) */
    public final Map<String, Set<String>> topicLikes = new ConcurrentHashMap<>();
    /** operator content: top banners, adverts (bannerImg, jumpType, jumpPath), poster backgrounds */
    public final List<JsonObject> banners = new CopyOnWriteArrayList<>();
    public final List<JsonObject> adverts = new CopyOnWriteArrayList<>();
    public final List<String> posterBackgrounds = new CopyOnWriteArrayList<>();
    /** operator content: special topics (id, topicName, backgroundImg, dyanmicIds: post ids, comma-separated), the day's text */
    public final List<JsonObject> specialTopics = new CopyOnWriteArrayList<>();
    public volatile String morningTea = "";

    CircleArea(StandInServer server) {
        this.server = server;
        // the platform's own circles, run by the operator (no creator), offered at the first login with the others
        for (String name : new String[]{"Design", "Exhibitions", "Manufacturing", "Trade", "Technology", "Logistics"}) {
            createCircle(null, name);
        }
        server.post(C + "save", this::save);
        server.post(C + "page", req -> {
            JsonObject obj = req.json().has("obj") ? req.json().getAsJsonObject("obj") : new JsonObject();
            String name = obj.has("name") ? obj.get("name").getAsString() : null;
            List<JsonObject> list = sorted(c -> (name == null || c.get("name").getAsString().contains(name))
                    && (!obj.has("recommendedStatus") || c.get("recommendedStatus").getAsInt() == obj.get("recommendedStatus").getAsInt()),
                    byNewest(), req.uid());
            return StandInServer.ok(StandInServer.page(list, req.json().get("currentPage").getAsInt(), req.json().get("pageSize").getAsInt()));
        });
        server.get(C + "circleDetail/{id}", req -> StandInServer.ok(detail(req.path("id"), req.uid())));
        server.get(C + "joinCircle/{ids}", req -> {
            String me = req.user().get("uid").getAsString();
            String[] ids = req.path("ids").split(",");
            if (ids.length == 1) {
                return StandInServer.ok(join(circle(ids[0]), me, 0));
            }
            // several at once, as chosen at the first login: the ones not joined yet
            for (String id : ids) {
                JsonObject c = circle(id);
                if (identity(c, me) < 0) {
                    join(c, me, 0);
                }
            }
            return StandInServer.ok(true);
        });
        server.get(C + "quitCircle/{id}/{uid}", req -> {
            JsonObject c = circle(req.path("id"));
            String me = req.user().get("uid").getAsString();
            if (!me.equals(req.path("uid"))) {
                throw new StandInServer.Fail(403, "only the member can quit");
            }
            if (members(c).remove(me) == null) {
                throw new StandInServer.Fail(500, "not a member of this circle");
            }
            if (me.equals(c.get("creator").getAsString())) {
                circles.remove(c.get("id").getAsString());
            }
            return StandInServer.ok(true);
        });
        server.get(C + "removeCircleMember/{id}/{uid}", req -> {
            JsonObject c = circle(req.path("id"));
            if (identity(c, req.user().get("uid").getAsString()) < 1) {
                throw new StandInServer.Fail(403, "only administrators can remove members");
            }
            if (identity(c, req.path("uid")) != 0 || members(c).remove(req.path("uid")) == null) {
                throw new StandInServer.Fail(500, "no such member");
            }
            return StandInServer.ok(true);
        });
        server.get(C + "myCircles/{type}", req -> StandInServer.ok(sorted(c -> {
            int identity = identity(c, req.query("uid"));
            return "0".equals(req.path("type")) ? identity >= 1 : identity == 0;
        }, byNewest(), req.uid())));
        server.get(C + "detailPage", req -> {
            JsonObject c = circle(req.query("circleId"));
            JsonObject me = req.user();
            JsonObject member = members(c).get(me.get("uid").getAsString());
            if (member == null) {
                throw new StandInServer.Fail(500, "not a member of this circle");
            }
            JsonObject more = new JsonObject();
            more.add("id", c.get("id"));
            more.add("uid", me.get("uid"));
            more.add("nickName", me.get("nickName"));
            more.add("headPortraitUrl", me.get("photo"));
            more.addProperty("adminFlag", member.get("identity").getAsInt() >= 1 ? 1 : 0);
            more.add("createDate", member.get("createDate"));
            more.add("pushAcceptFlag", member.get("push"));
            more.addProperty("memberNum", members(c).size());
            return StandInServer.ok(more);
        });
        server.get(C + "posterDynamic", req -> StandInServer.ok(circles.values().stream()
                .filter(c -> c.get("poster").getAsInt() == 1).findFirst().map(c -> entity(c, req.uid())).orElse(null)));
        // the circles offered at the first login, the most joined first; checked when the caller is in one
        server.get(C + "mainSubscribeCircle", req -> StandInServer.ok(sorted(c -> true, byMembers(), req.uid()).stream().peek(c -> {
            c.add("displayName", c.get("name"));
            c.add("checked", c.get("joinFlag"));
        }).collect(Collectors.toList())));
        server.get(M + "setMyPushStatus/{status}/{id}", req -> {
            member(req).addProperty("push", "1".equals(req.path("status")));
            return StandInServer.ok(true);
        });
        server.get(M + "getMySetting/{id}", req -> StandInServer.ok(member(req).get("push").getAsBoolean() ? 1 : 0));
        server.post(M + "page", req -> {
            JsonObject body = req.json();
            JsonObject obj = body.getAsJsonObject("obj");
            boolean admins = obj.get("identity").getAsInt() >= 1;
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : members(circle(obj.get("circleId").getAsString())).values()) {
                if ((m.get("identity").getAsInt() >= 1) == admins) {
                    JsonObject row = new JsonObject();
                    row.add("identity", m.get("identity"));
                    row.add("account", account(m.get("uid").getAsString()));
                    list.add(row);
                }
            }
            return StandInServer.ok(StandInServer.page(list, body.get("currentPage").getAsInt(), body.get("pageSize").getAsInt()));
        });
        server.get("enterprise/enterprise/dynamic/homePageStatic", req -> {
            Map<String, Object> home = new LinkedHashMap<>();
            String uid = req.uid();
            home.put("bannerVO", banners);
            home.put("advertisement", adverts);
            home.put("startCircle", sorted(c -> c.get("recommendedStatus").getAsInt() == 1, byMembers(), uid));
            Map<String, Object> popular = new LinkedHashMap<>();
            popular.put("name", "Popular");
            popular.put("describe", "The circles with the most members");
            popular.put("dynamicCircleList", top(sorted(c -> true, byMembers(), uid), 6));
            home.put("popularCircle", circles.isEmpty() ? new ArrayList<>() : List.of(popular));
            home.put("theFastestRise", top(sorted(c -> true, Comparator.comparingLong(this::joinedThisWeek).reversed(), uid), 6));
            home.put("newCircle", top(sorted(c -> true, byNewest(), uid), 6));
            home.put("hotTopicsVO", top(hotTopics(uid), 5));
            return StandInServer.ok(home);
        });
        server.get("enterprise/enterprise/dynamic/homePageDynamic", req -> StandInServer.ok(top(circlePosts(0, req.uid()), 20)));
        server.get("enterprise/enterprise/dynamic/dailyRecommendation", req -> StandInServer.ok(circlePosts(System.currentTimeMillis() - 86_400_000L, req.uid())));
        server.get("enterprise/enterprise/dynamic/homePage", req -> {
            String uid = req.uid();
            Map<String, Object> home = new LinkedHashMap<>();
            home.put("banner", banners);
            home.put("advertisement", adverts);
            home.put("dynamicCircleVO", top(sorted(c -> c.get("recommendedStatus").getAsInt() == 1, byMembers(), uid), 6));
            home.put("mainCircle", sorted(c -> identity(c, uid) >= 0, byNewest(), uid));
            home.put("hotTopicsVOs", top(hotTopics(uid), 5));
            long dayAgo = System.currentTimeMillis() - 86_400_000L;
            home.put("hotDynamicDaily", circlePosts(dayAgo, uid));
            // the week's posts that are not among the day's
            home.put("hotDynamicWeekly", circlePosts(dayAgo - 6 * 86_400_000L, uid).stream()
                    .filter(p -> p.get("releaseTime").getAsLong() < dayAgo).collect(Collectors.toList()));
            home.put("account", recommendUsers(uid));
            home.put("dynamicTopic", specialTopics.isEmpty() ? null : specialTopic(specialTopics.get(0), uid));
            return StandInServer.ok(home);
        });
        server.get("enterprise/enterprise/highqualityusers/attentUser", req -> StandInServer.ok(recommendUsers(req.uid())));
        server.get("enterprise/enterprise/dynamic/explorePage", req -> {
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("morningTeaToday", morningTea);
            page.put("topicList", specialTopics.stream().map(t -> specialTopic(t, req.uid())).collect(Collectors.toList()));
            return StandInServer.ok(page);
        });
        server.get("tools/posterurl/getUrl", req -> StandInServer.ok(posterBackgrounds));
        server.post("enterprise/topic/hottopics/page", req -> StandInServer.ok(StandInServer.page(hotTopics(req.uid()),
                req.json().get("currentPage").getAsInt(), req.json().get("pageSize").getAsInt())));
        server.get("enterprise/topic/hottopics/getDetail/{id}", req -> StandInServer.ok(topic(topicOf(req.path("id")), req.uid())));
        server.post("enterprise/topic/hottopics/joinTopic", req -> {
            JsonObject t = topicOf(req.str("topicId"));
            String option = req.str("optionId");
            boolean known = false;
            for (JsonElement o : t.getAsJsonArray("options")) {
                known |= o.getAsJsonObject().get("id").getAsString().equals(option);
            }
            if (!known) {
                throw new StandInServer.Fail(500, "no such option");
            }
            Map<String, String> v = votes.computeIfAbsent(t.get("id").getAsString(), k -> new ConcurrentHashMap<>());
            if (v.putIfAbsent(req.user().get("uid").getAsString(), option) != null) {
                throw new StandInServer.Fail(500, "already voted");
            }
            return StandInServer.ok(topic(t, req.uid()));
        });
    }

    /** Adds a hot topic with its two (or more) options, as the operator does; returns it. */
    public JsonObject addTopic(String title, String content, String... options) {
        JsonObject t = new JsonObject();
        t.addProperty("id", server.newId());
        t.addProperty("title", title);
        t.addProperty("content", content);
        t.addProperty("img", "");
        JsonArray list = new JsonArray();
        for (String val : options) {
            JsonObject o = new JsonObject();
            o.addProperty("id", server.newId());
            o.addProperty("val", val);
            list.add(o);
        }
        t.add("options", list);
        topics.put(t.get("id").getAsString(), t);
        return t;
    }

    private Object save(StandInServer.Req req) {
        JsonObject me = req.user();
        JsonObject body = req.json();
        String id = body.has("id") && !body.get("id").isJsonNull() ? body.get("id").getAsString() : null;
        String name = body.has("name") ? body.get("name").getAsString().trim() : "";
        if (name.isEmpty()) {
            throw new StandInServer.Fail(500, "the circle needs a name");
        }
        JsonObject c;
        if (id == null) {
            c = createCircle(me, name);
        } else {
            c = circle(id);
            if (identity(c, me.get("uid").getAsString()) < 1) {
                throw new StandInServer.Fail(403, "only administrators can edit the circle");
            }
        }
        c.addProperty("name", name);
        for (String key : new String[]{"logoImg", "synopsis", "colour"}) {
            if (body.has(key) && !body.get(key).isJsonNull()) {
                c.add(key, body.get(key));
            }
        }
        return StandInServer.ok(entity(c, me.get("uid").getAsString()));
    }

    /** A new circle of this creator (its first member; none for the platform's own); its name and texts are set by the caller. */
    public JsonObject createCircle(JsonObject creator, String name) {
        JsonObject c = new JsonObject();
        c.addProperty("id", server.newId());
        c.addProperty("name", name);
        c.addProperty("creator", creator == null ? "" : creator.get("uid").getAsString());
        c.addProperty("createDate", System.currentTimeMillis());
        for (String key : new String[]{"recommendedStatus", "poster", "privilege", "activityEntrance", "certificationMark"}) {
            c.addProperty(key, 0);
        }
        for (String key : new String[]{"logoImg", "synopsis", "colour"}) {
            c.addProperty(key, "");
        }
        circles.put(c.get("id").getAsString(), c);
        if (creator != null) {
            join(c, creator.get("uid").getAsString(), 1);
        }
        return c;
    }

    public boolean join(JsonObject c, String uid, int identity) {
        if (members(c).containsKey(uid)) {
            throw new StandInServer.Fail(500, "already a member of this circle");
        }
        JsonObject m = new JsonObject();
        m.addProperty("uid", uid);
        m.addProperty("identity", identity);
        m.addProperty("createDate", System.currentTimeMillis());
        m.addProperty("push", true);
        members(c).put(uid, m);
        return true;
    }

    private JsonObject circle(String id) {
        JsonObject c = id == null ? null : circles.get(id);
        if (c == null) {
            throw new StandInServer.Fail(500, "the circle does not exist");
        }
        return c;
    }

    private Map<String, JsonObject> members(JsonObject c) {
        return members.computeIfAbsent(c.get("id").getAsString(), k -> new LinkedHashMap<>());
    }

    private JsonObject member(StandInServer.Req req) {
        JsonObject m = members(circle(req.path("id"))).get(req.user().get("uid").getAsString());
        if (m == null) {
            throw new StandInServer.Fail(500, "not a member of this circle");
        }
        return m;
    }

    /** -1 for a non-member, else the member's identity. */
    int identity(JsonObject c, String uid) {
        JsonObject m = uid == null ? null : members(c).get(uid);
        return m == null ? -1 : m.get("identity").getAsInt();
    }

    private JsonObject account(String uid) {
        JsonObject user = server.users.get(uid);
        JsonObject a = new JsonObject();
        a.addProperty("uid", uid);
        a.add("name", user.get("name"));
        a.add("nickName", user.get("nickName"));
        a.add("headPortraitUrl", user.get("photo"));
        return a;
    }

    /** A circle as the lists show it, with the caller's joinFlag. */
    private JsonObject entity(JsonObject c, String uid) {
        JsonObject e = c.deepCopy();
        e.addProperty("memberNum", members(c).size());
        e.addProperty("joinFlag", identity(c, uid) >= 0 ? 1 : 0);
        e.addProperty("itemType", 0);
        return e;
    }

    private JsonObject detail(String id, String uid) {
        JsonObject c = circles.get(id);
        if (c == null) {
            return null;
        }
        JsonObject d = entity(c, uid);
        d.addProperty("adminFlag", identity(c, uid) >= 1 ? 1 : 0);
        JsonArray accounts = new JsonArray();
        for (JsonObject m : top(new ArrayList<>(members(c).values()), 5)) {
            JsonObject a = account(m.get("uid").getAsString());
            a.add("identity", m.get("identity"));
            accounts.add(a);
        }
        d.add("account", accounts);
        return d;
    }

    private List<JsonObject> sorted(java.util.function.Predicate<JsonObject> filter, Comparator<JsonObject> order, String uid) {
        return circles.values().stream().filter(filter).sorted(order).map(c -> entity(c, uid)).collect(Collectors.toList());
    }

    /** The circles whose name holds the words, newest first, with the caller's joinFlag (the keyword search's circles). */
    List<JsonObject> named(String name, String uid) {
        return sorted(c -> c.get("name").getAsString().contains(name), byNewest(), uid);
    }

    private Comparator<JsonObject> byNewest() {
        return Comparator.comparingLong((JsonObject c) -> c.get("createDate").getAsLong()).reversed()
                .thenComparing(c -> -Long.parseLong(c.get("id").getAsString()));
    }

    private Comparator<JsonObject> byMembers() {
        return Comparator.comparingInt((JsonObject c) -> members(c).size()).reversed().thenComparing(byNewest());
    }

    private long joinedThisWeek(JsonObject c) {
        long since = System.currentTimeMillis() - 7 * 86_400_000L;
        return members(c).values().stream().filter(m -> m.get("createDate").getAsLong() >= since).count();
    }

    private static <T> List<T> top(List<T> list, int n) {
        return new ArrayList<>(list.subList(0, Math.min(n, list.size())));
    }

    /** The posts published into circles since then, newest first, as the viewer sees them, with their circle's name. */
    private List<JsonObject> circlePosts(long since, String uid) {
        return server.expo.posts.stream().filter(p -> p.has("circleId") && !p.get("circleId").isJsonNull()
                        && circles.containsKey(p.get("circleId").getAsString()) && p.get("releaseTime").getAsLong() >= since)
                .sorted(Comparator.comparingLong((JsonObject p) -> p.get("releaseTime").getAsLong()).reversed())
                .map(p -> {
                    JsonObject item = server.expo.view(p, uid == null ? "" : uid);
                    JsonObject c = circles.get(p.get("circleId").getAsString());
                    item.add("circleName", c.get("name"));
                    item.addProperty("circleAdminFlag", identity(c, p.get("creator").getAsString()) >= 1 ? 1 : 0);
                    return item;
                })
                .collect(Collectors.toList());
    }

    /** A special topic with its posts, as the viewer sees them. */
    private JsonObject specialTopic(JsonObject t, String uid) {
        JsonObject e = t.deepCopy();
        JsonArray list = new JsonArray();
        for (String id : t.get("dyanmicIds").getAsString().split(",")) {
            server.expo.posts.stream().filter(p -> p.get("id").getAsString().equals(id)).findFirst()
                    .ifPresent(p -> list.add(server.expo.view(p, uid == null ? "" : uid)));
        }
        e.add("list", list);
        return e;
    }

    /** Accounts the viewer does not follow yet, the most followed first; num is their follower count. */
    private List<JsonObject> recommendUsers(String uid) {
        Map<String, Set<String>> follows = server.expo.follows;
        return server.users.values().stream()
                .filter(u -> !u.get("uid").getAsString().equals(uid) && !follows.getOrDefault(uid == null ? "" : uid, Set.of()).contains(u.get("uid").getAsString()))
                .map(u -> {
                    JsonObject r = account(u.get("uid").getAsString());
                    r.addProperty("num", follows.values().stream().filter(f -> f.contains(r.get("uid").getAsString())).count());
                    r.addProperty("follow", 0);
                    r.addProperty("type", 1);
                    return r;
                })
                .sorted(Comparator.comparingLong((JsonObject r) -> r.get("num").getAsLong()).reversed()
                        .thenComparing(r -> -Long.parseLong(r.get("uid").getAsString())))
                .limit(3).collect(Collectors.toList());
    }

    private JsonObject topicOf(String id) {
        JsonObject t = id == null ? null : topics.get(id);
        if (t == null) {
            throw new StandInServer.Fail(500, "the topic does not exist");
        }
        return t;
    }

    /** Topics with the most votes first. */
    private List<JsonObject> hotTopics(String uid) {
        return topics.values().stream().map(t -> topic(t, uid))
                .sorted(Comparator.comparingInt((JsonObject t) -> t.get("totalNum").getAsInt()).reversed()
                        .thenComparing(t -> -Long.parseLong(t.get("id").getAsString())))
                .collect(Collectors.toList());
    }

    /** A topic with its vote counts; status 1 and the option's stauts 1 mark the caller's vote. */
    private JsonObject topic(JsonObject t, String uid) {
        Map<String, String> v = votes.getOrDefault(t.get("id").getAsString(), Map.of());
        String mine = uid == null ? null : v.get(uid);
        JsonObject e = new JsonObject();
        for (String key : new String[]{"id", "title", "content", "img"}) {
            e.add(key, t.get(key));
        }
        // its comments are kept by the posts area
        e.addProperty("commentNum", server.expo.comments.stream().filter(c -> t.get("id").getAsString().equals(c.get("targetId").getAsString())).count());
        e.addProperty("totalNum", v.size());
        e.addProperty("status", mine != null ? 1 : 0);
        Set<String> likes = topicLikes.getOrDefault(t.get("id").getAsString(), Set.of());
        e.addProperty("likeNum", likes.size());
        e.addProperty("likeFlag", uid != null && likes.contains(uid) ? 1 : 0);
        JsonArray options = new JsonArray();
        for (JsonElement el : t.getAsJsonArray("options")) {
            JsonObject o = el.getAsJsonObject().deepCopy();
            o.add("topicId", t.get("id"));
            o.addProperty("totalNum", v.values().stream().filter(o.get("id").getAsString()::equals).count());
            o.addProperty("stauts", o.get("id").getAsString().equals(mine) ? 1 : 0);
            options.add(o);
        }
        e.add("topicOptionsVO", options);
        return e;
    }
}
