package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in backend area "profile and settings": a user's profile page and introduction, the publish type, the environments offered,
 * device sign-off, app versions, the language, and companies claimed or created at sign-up; remarks and contact
 * cards, occupation labels and their approvals, e-cards, enterprise admins, business cards, feedback, business
 * members, removing a collected post, the launch poster, PC login by QR.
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
    /** remarks: uid -> (other uid -> remark) */
    public final Map<String, Map<String, String>> remarks = new ConcurrentHashMap<>();
    /** label approvals: "uid code" -> (approving uid -> time) */
    public final Map<String, Map<String, Long>> accepts = new ConcurrentHashMap<>();
    /** profile visitors: uid -> visiting uids */
    public final Map<String, java.util.Set<String>> visitors = new ConcurrentHashMap<>();
    /** e-cards by id {id, uid (applicant), toUid (auditor), ouid, name (enterprise), status 0/1/2, ...} */
    public final Map<String, JsonObject> cards = new ConcurrentHashMap<>();
    public final List<JsonObject> feedbacks = new CopyOnWriteArrayList<>();
    /** launch posters {bannerImg, jumpPath}, the first one shown */
    public final List<JsonObject> posters = new CopyOnWriteArrayList<>();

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
        server.get("user/user/personalinfo/getPersonalBriefByUid/{uid}", req -> StandInServer.ok(personal(req.path("uid"), req.uid())));
        server.get("user/user/personalinfo/getPersonalDetail", req -> StandInServer.ok(detail(req.user())));
        server.get("user/user/personalinfo/editShowRealName/{status}", req -> {
            req.user().addProperty("showRealName", Integer.parseInt(req.path("status")));
            return StandInServer.ok(null);
        });
        server.post("user/user/friendremark/save", req -> {
            String me = req.user().get("uid").getAsString();
            remarks.computeIfAbsent(me, k -> new ConcurrentHashMap<>()).put(req.str("beRemarkUid"), req.str("remark"));
            // a friend's remark is also the one the contact lists show
            server.contacts.friends.computeIfAbsent(me, k -> new ConcurrentHashMap<>()).computeIfPresent(req.str("beRemarkUid"), (k, v) -> req.str("remark"));
            return StandInServer.ok(null);
        });
        server.get("tools/lmim/group/personGroupSearchDetail", req -> StandInServer.ok(contactCard(req.user(), req.query("id"))));
        // occupation labels: the own labels, and approvals by other users
        server.get("user/user/personalinfo/saveOccupationLabel/{ids}", req -> {
            JsonArray labels = new JsonArray();
            for (String code : req.path("ids").split(",")) {
                labels.add(code);
            }
            req.user().add("labels", labels);
            return StandInServer.ok(null);
        });
        server.get("user/user/personalinfo/deleteLabel/{code}", req -> {
            JsonObject user = req.user();
            if (user.has("labels")) {
                user.getAsJsonArray("labels").remove(new com.google.gson.JsonPrimitive(req.path("code")));
            }
            return StandInServer.ok(null);
        });
        server.post("user/user/occupationlabelaccept/save", req -> {
            String key = req.str("beAcceptUid") + " " + req.str("labelId");
            Map<String, Long> by = accepts.computeIfAbsent(key, k -> new ConcurrentHashMap<>());
            String me = req.user().get("uid").getAsString();
            if (by.remove(me) == null) {
                by.put(me, System.currentTimeMillis());
            }
            return StandInServer.ok(null);
        });
        server.get("user/user/occupationlabelaccept/acceptList/{uid}/{code}", req -> {
            List<JsonObject> list = new ArrayList<>();
            accepts.getOrDefault(req.path("uid") + " " + req.path("code"), Map.of()).forEach((uid, at) -> {
                JsonObject row = UserArea.brief(server.users.get(uid));
                row.addProperty("headPortraitUrl", str(row, "photo"));
                row.addProperty("createDate", at);
                list.add(row);
            });
            return StandInServer.ok(list);
        });
        // e-cards: applied for at an enterprise, reviewed by one of its admins, chosen for the profile
        server.post("user/user/vcard/save", req -> StandInServer.ok(saveCard(req)));
        server.get("user/user/vcard/find/{id}", req -> StandInServer.ok(card(req.path("id"))));
        server.get("user/user/vcard/historyList/{uid}", req -> {
            List<JsonObject> list = new ArrayList<>();
            // the applications this auditor has reviewed
            for (JsonObject c : cards.values()) {
                if (req.path("uid").equals(str(c, "toUid")) && c.get("status").getAsInt() != 0) {
                    list.add(c);
                }
            }
            return StandInServer.ok(list);
        });
        server.get("user/user/vcard/myCardList", req -> StandInServer.ok(cardGroups(req.user().get("uid").getAsString(), null)));
        server.get("user/user/personalinfo/editShowIdentity/{ids}", req -> {
            req.user().addProperty("showIdentity", req.path("ids"));
            return StandInServer.ok(null);
        });
        server.get("enterprise/enterprise/allAdminList/{ouid}", req -> StandInServer.ok(admins(req.path("ouid"), true)));
        server.get("enterprise/enterprise/adminList/{ouid}", req -> StandInServer.ok(admins(req.path("ouid"), false)));
        server.get("enterprise/enterprise/changeEnterpriseOwner/{ouid}/{uid}", req -> {
            JsonObject e = owned(req, req.path("ouid"));
            if (!server.users.containsKey(req.path("uid"))) {
                throw new StandInServer.Fail(500, "no such user");
            }
            e.addProperty("owner", req.path("uid"));
            return StandInServer.ok(null);
        });
        // the business card
        server.get("user/usercard/cardInfo/{uid}", req -> {
            JsonObject user = server.users.get(req.path("uid"));
            if (user == null) {
                throw new StandInServer.Fail(404, "no such user");
            }
            JsonObject card = user.has("card") ? user.getAsJsonObject("card").deepCopy() : new JsonObject();
            for (String key : new String[]{"nickName", "telphone", "email", "enterpriseName"}) {
                if (!card.has(key)) {
                    card.add(key, user.get(key));
                }
            }
            if (!card.has("headPortraitUrl")) {
                card.add("headPortraitUrl", user.get("photo"));
            }
            return StandInServer.ok(card);
        });
        server.post("user/usercard/save", req -> {
            req.user().add("card", req.json());
            return StandInServer.ok(null);
        });
        server.post("user/userfeedback/save", req -> {
            JsonObject feedback = req.json();
            if (str(feedback, "content").isEmpty()) {
                throw new StandInServer.Fail(500, "no content");
            }
            feedback.addProperty("uid", req.user().get("uid").getAsString());
            feedbacks.add(feedback);
            return StandInServer.ok(null);
        });
        // a business's members are those of the enterprise (its root department) of that id, its owner (the manager) first
        server.post("user/businessmember/page", req -> {
            JsonObject body = req.json();
            String businessId = str(body.getAsJsonObject("obj"), "businessId");
            JsonObject e = server.contacts.enterprises.get(businessId);
            String manager = e == null ? "" : str(e, "owner");
            // isLeader 1 keeps only the business's leader (its manager)
            boolean leaders = "1".equals(str(body.getAsJsonObject("obj"), "isLeader"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : server.contacts.members) {
                JsonObject user = server.users.get(str(m, "uid"));
                if (businessId.equals(str(m, "rootId")) && user != null && (!leaders || manager.equals(str(m, "uid")))) {
                    JsonObject row = UserArea.brief(user);
                    row.addProperty("businessId", businessId);
                    list.add(manager.equals(str(m, "uid")) ? 0 : list.size(), row);
                }
            }
            return StandInServer.ok(StandInServer.page(list, body.get("currentPage").getAsInt(), body.get("pageSize").getAsInt()));
        });
        server.get("enterprise/enterprise/dynamiccollection/deleteCollection", req -> {
            String me = req.user().get("uid").getAsString();
            if (!server.expo.collects.getOrDefault(req.query("id"), java.util.Set.of()).contains(me)) {
                throw new StandInServer.Fail(500, "not in your collection");
            }
            server.expo.collects.get(req.query("id")).remove(me);
            return StandInServer.ok(null);
        });
        server.get("enterprise/enterprise/banner/powerOnPoster", req -> StandInServer.ok(posters));
        // a PC client shows a QR of its token id; scanning it signs that client in as the scanner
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

    /** A user's profile page as the viewer (uid or null) sees it: counts, follow and friend flags, labels, history, shown cards. */
    private JsonObject personal(String uid, String viewer) {
        JsonObject user = server.users.get(uid);
        if (user == null) {
            throw new StandInServer.Fail(404, "no such user");
        }
        if (viewer != null && !viewer.equals(uid)) {
            visitors.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet()).add(viewer);
        }
        JsonObject info = UserArea.brief(user);
        info.addProperty("id", uid);
        info.addProperty("headPortraitUrl", str(user, "photo"));
        info.add("showMe", user.get("showMe"));
        for (String key : new String[]{"backgroundImg", "showIdentity"}) {
            info.add(key, user.get(key));
        }
        info.addProperty("showRealname", user.has("showRealName") ? user.get("showRealName").getAsInt() : 0);
        int fans = 0;
        for (java.util.Set<String> followed : server.expo.follows.values()) {
            fans += followed.contains(uid) ? 1 : 0;
        }
        info.addProperty("fansNum", fans);
        info.addProperty("attentionNum", server.expo.follows.getOrDefault(uid, java.util.Set.of()).size());
        info.addProperty("friendsNum", server.contacts.friends.getOrDefault(uid, Map.of()).size());
        info.addProperty("visitorNum", visitors.getOrDefault(uid, java.util.Set.of()).size());
        info.addProperty("gz", viewer != null && server.expo.follows.getOrDefault(viewer, java.util.Set.of()).contains(uid));
        info.addProperty("freind", viewer != null && server.contacts.friends.getOrDefault(viewer, Map.of()).containsKey(uid));
        JsonArray labels = new JsonArray();
        if (user.has("labels")) {
            for (JsonElement code : user.getAsJsonArray("labels")) {
                JsonObject label = new JsonObject();
                label.add("code", code);
                label.addProperty("val", server.dictionary.val("occupation_label", code.getAsString()));
                Map<String, Long> by = accepts.getOrDefault(uid + " " + code.getAsString(), Map.of());
                label.addProperty("acceptNum", by.size());
                label.addProperty("acceptFlag", viewer != null && by.containsKey(viewer) ? 1 : 0);
                labels.add(label);
            }
        }
        info.add("myOccupationLabelList", labels);
        // work and education records are written by the web pages (#/work, #/school)
        for (String list : new String[]{"workHistoryVO", "educationExpVO"}) {
            info.add(list, user.has(list) ? user.get(list) : new JsonArray());
        }
        int filled = (str(user, "showMe").isEmpty() ? 0 : 1) + (info.getAsJsonArray("workHistoryVO").size() > 0 ? 1 : 0) + (info.getAsJsonArray("educationExpVO").size() > 0 ? 1 : 0);
        info.addProperty("zb", filled * 100 / 3);
        info.add("relatedRecommend", server.gson.toJsonTree(related(uid, viewer)));
        info.add("myShowCards", server.gson.toJsonTree(cardGroups(uid, str(user, "showIdentity"))));
        return info;
    }

    /**
     * People related to the page's owner, as the viewer sees them: the people the owner follows, then the members of
     * the owner's enterprise; five at most, without the owner, the viewer and the platform's accounts.
     */
    private List<JsonObject> related(String uid, String viewer) {
        java.util.Set<String> ids = new java.util.LinkedHashSet<>(server.expo.follows.getOrDefault(uid, java.util.Set.of()));
        String ouid = str(server.users.get(uid), "ouid");
        for (JsonObject m : server.contacts.members) {
            if (!ouid.isEmpty() && ouid.equals(str(m, "rootId"))) {
                ids.add(str(m, "uid"));
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (String id : ids) {
            JsonObject user = server.users.get(id);
            if (user == null || id.equals(uid) || id.equals(viewer) || str(user, "systemFlag").equals("1") || list.size() == 5) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("uid", id);
            row.addProperty("nickName", str(user, "nickName"));
            row.addProperty("name", str(user, "name"));
            row.addProperty("headPortraitUrl", str(user, "photo"));
            row.addProperty("enterpriseName", str(user, "enterpriseName"));
            row.addProperty("attentionnum", server.expo.fans(id).size());
            row.addProperty("attention", viewer != null && server.expo.follows.getOrDefault(viewer, java.util.Set.of()).contains(id) ? 1 : 0);
            list.add(row);
        }
        return list;
    }

    /** The own profile for the editor: the page plus the stored personal fields. */
    private JsonObject detail(JsonObject user) {
        JsonObject info = personal(user.get("uid").getAsString(), null);
        for (String key : new String[]{"position", "gender", "careerPath", "address", "workArea", "industryId", "industryName", "showRealName"}) {
            if (user.has(key)) {
                info.add(key, user.get(key));
            }
        }
        // the editor sends the birthday as its display text (yyyy-MM-dd) and reads it back in ms
        try {
            info.addProperty("birthday", new java.text.SimpleDateFormat("yyyy-MM-dd").parse(str(user, "birthday")).getTime());
        } catch (java.text.ParseException e) {
            info.addProperty("birthday", 0);
        }
        return info;
    }

    /** A contact card: the user with the viewer's remark and the department in the viewer's enterprise. */
    private JsonObject contactCard(JsonObject me, String uid) {
        JsonObject user = server.users.get(uid);
        if (user == null) {
            throw new StandInServer.Fail(404, "no such user");
        }
        JsonObject card = UserArea.brief(user);
        card.addProperty("id", uid);
        card.addProperty("headPortraitUrl", str(user, "photo"));
        card.addProperty("name", str(user, "name").isEmpty() ? str(user, "nickName") : str(user, "name"));
        card.addProperty("remark", remarks.getOrDefault(str(me, "uid"), Map.of()).getOrDefault(uid, ""));
        for (JsonObject m : server.contacts.members) {
            if (uid.equals(str(m, "uid")) && str(me, "ouid").equals(str(m, "rootId"))) {
                card.add("jobNum", m.get("jobNum"));
                JsonObject dept = server.contacts.depts.get(str(m, "ouid"));
                card.addProperty("deptName", dept == null ? "" : str(dept, "orgName"));
            }
        }
        return card;
    }

    /**
     * Saves an application (status 0, by the applicant; its auditor gets a notice that opens the review) or a review
     * (status 1 approve, 2 refuse, by the auditor it was sent to); a reviewed card is kept as it is.
     */
    private Object saveCard(StandInServer.Req req) {
        JsonObject body = req.json();
        String me = req.user().get("uid").getAsString();
        int status = body.get("status").getAsInt();
        // the dates come as display text (yyyy-MM-dd, or "" for none) and are kept in ms
        for (String key : new String[]{"startDate", "endDate"}) {
            try {
                body.addProperty(key, str(body, key).isEmpty() ? 0 : new java.text.SimpleDateFormat("yyyy-MM-dd").parse(str(body, key)).getTime());
            } catch (java.text.ParseException e) {
                throw new StandInServer.Fail(500, "bad date " + str(body, key));
            }
        }
        if (status == 0) {
            if (str(body, "ouid").isEmpty() || str(body, "toUid").isEmpty()) {
                throw new StandInServer.Fail(500, "choose the enterprise and its auditor");
            }
            body.addProperty("id", server.newId());
            body.addProperty("uid", me);
            body.addProperty("createDate", System.currentTimeMillis());
            JsonObject user = req.user();
            body.addProperty("nickName", str(user, "nickName"));
            body.addProperty("headPortraitUrl", str(user, "photo"));
            cards.put(body.get("id").getAsString(), body);
            // the auditor is told, with the notice's action opening the review
            server.msg.notify(str(body, "toUid"), 1, "E-card application", str(user, "nickName") + " applies for an e-card of " + str(body, "name"),
                    4, "approvalCard", body.get("id").getAsString());
            return body.get("id").getAsString();
        }
        JsonObject card = card(str(body, "id"));
        if (!me.equals(str(card, "toUid"))) {
            throw new StandInServer.Fail(403, "only the auditor reviews this card");
        }
        if (card.get("status").getAsInt() != 0) {
            throw new StandInServer.Fail(500, "this card is already reviewed");
        }
        for (String key : body.keySet()) {
            if (!key.equals("id") && !key.equals("uid") && !key.equals("toUid")) {
                card.add(key, body.get(key));
            }
        }
        return card.get("id").getAsString();
    }

    private JsonObject card(String id) {
        JsonObject c = id == null ? null : cards.get(id);
        if (c == null) {
            throw new StandInServer.Fail(404, "no such card");
        }
        return c;
    }

    /** The user's approved cards grouped by enterprise; with shown ids, only those. */
    private List<Map<String, Object>> cardGroups(String uid, String shown) {
        Map<String, Map<String, Object>> groups = new java.util.LinkedHashMap<>();
        for (JsonObject c : cards.values()) {
            if (!uid.equals(str(c, "uid")) || c.get("status").getAsInt() != 1 || (shown != null && !List.of(shown.split(",")).contains(str(c, "id")))) {
                continue;
            }
            Map<String, Object> group = groups.computeIfAbsent(str(c, "ouid"), ouid -> {
                Map<String, Object> g = new java.util.LinkedHashMap<>();
                g.put("ouid", ouid);
                g.put("name", str(c, "name"));
                g.put("vcardList", new ArrayList<JsonObject>());
                return g;
            });
            ((List<JsonObject>) group.get("vcardList")).add(c);
        }
        return new ArrayList<>(groups.values());
    }

    /** An enterprise's admins: with the owner first when asked, then the sub-admins. */
    private List<JsonObject> admins(String ouid, boolean withOwner) {
        JsonObject e = server.contacts.enterprises.get(ouid);
        if (e == null) {
            throw new StandInServer.Fail(404, "no such enterprise");
        }
        List<String> uids = new ArrayList<>();
        if (withOwner) {
            uids.add(str(e, "owner"));
        }
        if (e.has("admins")) {
            e.getAsJsonArray("admins").forEach(u -> uids.add(u.getAsString()));
        }
        List<JsonObject> list = new ArrayList<>();
        for (String uid : uids) {
            JsonObject user = server.users.get(uid);
            if (user != null) {
                JsonObject row = UserArea.brief(user);
                row.addProperty("headPortraitUrl", str(user, "photo"));
                list.add(row);
            }
        }
        return list;
    }

    /** The enterprise, when the caller owns it; otherwise a business error. */
    private JsonObject owned(StandInServer.Req req, String ouid) {
        JsonObject e = server.contacts.enterprises.get(ouid);
        if (e == null || !req.user().get("uid").getAsString().equals(str(e, "owner"))) {
            throw new StandInServer.Fail(403, "only the owner manages the administrators");
        }
        return e;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
