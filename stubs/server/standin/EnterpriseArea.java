/*
 * Registers handlers on the in-memory server for enterprise pages, products, events, evaluations
 * and appeals, impression labels, trade relationships, invitations and join requests, and keeps
 * each in the lists and maps of this object. The handlers read and change shared state in the
 * server's other areas as well, such as the follows, likes and comments in expo and the members
 * and friends in contacts. Most edit routes go through admin, which looks the enterprise up and
 * rejects a caller who is not its owner with a 403 failure before anything changes.
 */
package standin;

import static standin.PublishArea.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Stand-in backend area "enterprise": enterprise pages (create/edit, details with counts, follows,
 * visitors, album and honours, major events), their products, evaluations and appeals, impression
 * tags, interactions, trade relationships, and the follow/fan/visitor lists.
 */
public class EnterpriseArea {
    private final StandInServer server;
    private final PublishArea publish;
    /** enterprises by ouid */
    public final Map<String, JsonObject> enterprises = new LinkedHashMap<>();
    /** visitors of each enterprise page as "uid ouid" (follows are the posts area's: ExpoArea.follows) */
    private final Set<String> visits = new LinkedHashSet<>();
    /** products, first shown first */
    public final List<JsonObject> products = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final List<JsonObject> events = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final List<JsonObject> evaluations = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final List<JsonObject> appeals = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** impressions: {uid, ouid, type, labels:[{id,val}]} */
    public final List<JsonObject> impressions = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final List<JsonObject> relations = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** invitations: {id, code, type 1 team / 2 friend / 3, 4 circle, channelType 1 phone / 2 email / 3 link, params, circleId, uid (inviter), rootId (the inviter's enterprise), enterpriseName, name, url, endDate} */
    public final List<JsonObject> invites = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** requests to join an enterprise: {id, fromUid, ouid, remark, realName, adoptFlag 0 open / 1 accepted / 2 rejected} */
    public final List<JsonObject> joinRequests = new java.util.concurrent.CopyOnWriteArrayList<>();

    EnterpriseArea(StandInServer server, PublishArea publish) {
        this.server = server;
        this.publish = publish;
        server.get("enterprise/enterprise/findEnterpriseDetails/{ouid}", req -> StandInServer.ok(detail(enterprise(req.path("ouid")), req.query("searchUid"))));
        server.post("enterprise/enterprise/save", this::save);
        server.get("enterprise/attention/attentionOrCenten/{ouid}", req -> {
            server.expo.toggleFollow(req.user().get("uid").getAsString(), enterprise(req.path("ouid")).get("ouid").getAsString());
            return StandInServer.ok(null);
        });
        server.get("common/business/businessinfo/getBusinessCount/{ouid}", req -> StandInServer.ok(new JsonObject()));
        server.get("common/business/businessinfo/getInfoByOuid/{ouid}", req -> {
            JsonObject e = enterprise(req.path("ouid"));
            JsonObject info = new JsonObject();
            info.addProperty("regOrgName", str(e, "enterpriseProvince"));
            info.addProperty("faRen", str(e, "ownerNickName"));
            info.addProperty("tradedic", publish.dictionaryNames(str(e, "industryId")));
            return StandInServer.ok(info);
        });
        for (String kind : new String[]{"Enterprise", "Honor"}) {
            String field = kind.toLowerCase() + "Photos";
            server.get("enterprise/enterprise/get" + kind + "Photo/{ouid}", req -> StandInServer.ok(enterprise(req.path("ouid")).get(field)));
            server.post("enterprise/enterprise/add" + kind + "Photo", req -> {
                JsonObject e = admin(req, req.str("ouid"));
                e.add(field, req.json().getAsJsonArray("imgs"));
                return StandInServer.ok(null);
            });
        }
        server.get("enterprise/enterprise/enterpriseevents/myEnterpriseEvents/{ouid}", req -> StandInServer.ok(events(enterprise(req.path("ouid")))));
        server.post("enterprise/enterprise/enterpriseevents/save", this::saveEvent);
        server.get("enterprise/enterprise/enterpriseevents/delete/{id}", req -> {
            JsonObject ev = find(events, req.path("id"));
            admin(req, str(ev, "ouid"));
            events.remove(ev);
            return StandInServer.ok(null);
        });
        server.post("enterprise/enterprise/product/page", this::productPage);
        server.post("enterprise/enterprise/page", this::search);
        server.post("enterprise/enterprise/product/addProduct", req -> {
            List<JsonObject> added = new ArrayList<>();
            for (JsonElement p : com.google.gson.JsonParser.parseString(new String(req.body, "UTF-8")).getAsJsonArray()) {
                added.add(saveProduct(req, p.getAsJsonObject(), new JsonObject()));
            }
            return StandInServer.ok(added);
        });
        server.post("enterprise/enterprise/product/editProduct", req -> StandInServer.ok(saveProduct(req, req.json(), find(products, req.str("id")))));
        server.get("enterprise/enterprise/product/deleteProduct", req -> {
            for (String id : req.query("ids").split(",")) {
                JsonObject p = find(products, id);
                admin(req, str(p, "ouid"));
                products.remove(p);
            }
            return StandInServer.ok(null);
        });
        server.get("enterprise/enterprise/product/roofPlacement/{id}", req -> {
            JsonObject p = find(products, req.path("id"));
            admin(req, str(p, "ouid"));
            products.remove(p);
            products.add(0, p);
            return StandInServer.ok(null);
        });
        server.get("enterprise/enterprise/product/oneClickRefresh/{ouid}", req -> {
            String ouid = admin(req, req.path("ouid")).get("ouid").getAsString();
            List<JsonObject> mine = select(products, p -> ouid.equals(str(p, "ouid")));
            products.removeAll(mine);
            products.addAll(0, mine);
            for (JsonObject p : mine) {
                p.addProperty("updateDate", System.currentTimeMillis());
            }
            return StandInServer.ok(null);
        });
        server.get("enterprise/enterprise/interaction/{ouid}", req -> StandInServer.ok(interaction(enterprise(req.path("ouid")), req.uid())));
        server.post("enterprise/evaluate/save", this::evaluate);
        server.post("enterprise/evaluate/page", this::evaluationPage);
        server.get("enterprise/evaluate/delete/{id}", req -> {
            JsonObject ev = find(evaluations, req.path("id"));
            if (!req.user().get("uid").getAsString().equals(str(ev, "appraiserUid"))) {
                throw new StandInServer.Fail(403, "only the author may delete an evaluation");
            }
            evaluations.remove(ev);
            return StandInServer.ok(null);
        });
        server.post("enterprise/evaluateAppeal/save", req -> {
            JsonObject body = req.json();
            JsonObject ev = find(evaluations, str(body, "evaId"));
            admin(req, str(ev, "ouid"));
            if (str(body, "content") == null || str(body, "content").trim().isEmpty()) {
                throw new StandInServer.Fail(500, "content required");
            }
            body.addProperty("id", server.newId());
            appeals.add(body);
            ev.addProperty("isAppeal", 1);
            ev.addProperty("appealContent", str(body, "content"));
            return StandInServer.ok(null);
        });
        server.get("enterprise/enterprise/enterpriseimpression/getImpressions/{ouid}", req -> StandInServer.ok(impressions(enterprise(req.path("ouid")).get("ouid").getAsString(), req.user())));
        server.post("enterprise/enterprise/impressionlabel/addImpression", this::addImpression);
        server.get("enterprise/enterprise/impressionlabel/deleteMyAll/{type}/{ouid}", req -> {
            String uid = req.user().get("uid").getAsString();
            impressions.removeIf(i -> uid.equals(str(i, "uid")) && req.path("ouid").equals(str(i, "ouid")));
            return StandInServer.ok(null);
        });
        server.get("enterprise/enterprise/enterpriseaccept/selectAcceptRelationship/{ouid}", req -> {
            // the relationships of this enterprise, each row named after the other enterprise; hasAccept: the asker's
            // enterprise is one of them
            String ouid = req.path("ouid");
            JsonObject reply = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject r : relations) {
                JsonObject other = enterprises.get(related(r, ouid));
                if (other == null) {
                    continue;
                }
                JsonObject row = r.deepCopy();
                row.addProperty("name", str(other, "name"));
                row.addProperty("logoImg", str(other, "logoImg"));
                list.add(row);
            }
            String mine = req.uid() == null ? null : str(req.user(), "ouid");
            reply.addProperty("hasAccept", mine != null && relations.stream().anyMatch(r -> mine.equals(related(r, ouid))));
            reply.add("list", list);
            return StandInServer.ok(reply);
        });
        server.post("enterprise/enterprise/enterpriseaccept/save", req -> {
            JsonObject body = req.json();
            JsonObject from = enterprise(str(body, "enterpriseId"));
            JsonObject r = null;
            for (JsonObject old : relations) {
                if (str(old, "enterpriseId").equals(str(body, "enterpriseId")) && str(old, "beEnterpriseId").equals(str(body, "beEnterpriseId"))) {
                    r = old;
                }
            }
            if (r == null) {
                r = new JsonObject();
                r.addProperty("id", server.newId());
                r.addProperty("createDate", System.currentTimeMillis());
                relations.add(r);
            }
            for (String key : new String[]{"enterpriseId", "beEnterpriseId", "content", "type", "relationType"}) {
                r.add(key, body.get(key));
            }
            r.addProperty("name", str(from, "name"));
            r.addProperty("logoImg", str(from, "logoImg"));
            r.addProperty("updateDate", System.currentTimeMillis());
            return StandInServer.ok(null);
        });
        server.get("enterprise/enterprise/enterpriseaccept/delete/{id}", req -> {
            relations.remove(find(relations, req.path("id")));
            return StandInServer.ok(null);
        });
        server.get("enterprise/enterprise/linkinvitations/getQrCode", req -> {
            JsonObject link = link(req.user(), Integer.parseInt(req.query("type")), "");
            return StandInServer.ok(link == null ? new JsonObject() : link);
        });
        server.post("enterprise/enterprise/linkinvitations/save", this::saveInvite);
        server.get("enterprise/enterprise/linkinvitations/getDetailByCode", req -> {
            for (JsonObject i : invites) {
                if (i.get("code").getAsString().equals(req.query("code")) && i.get("endDate").getAsLong() >= System.currentTimeMillis()) {
                    return StandInServer.ok(i);
                }
            }
            throw new StandInServer.Fail(500, "invalid invitation code");
        });
        server.get("enterprise/enterprise/linkinvitations/scanQrCode", req -> {
            if ("1".equals(req.query("type"))) {
                joinRequest(req.user(), req.query("ouid"), "", str(req.user(), "name"));
            } else {
                server.contacts.friendRequest(req.user(), req.query("uid"), "", "2");
            }
            return StandInServer.ok(null);
        });
        server.get("enterprise/enterprise/linkinvitations/inviteHelp", req -> StandInServer.ok(myLink(req.user())));
        server.get("enterprise/enterprise/linkinvitations/getQrCodeByUid/{uid}", req -> {
            req.user();
            JsonObject user = server.users.get(req.path("uid"));
            if (user == null) {
                throw new StandInServer.Fail(404, "no such user");
            }
            return StandInServer.ok(myLink(user));
        });
        server.get("enterprise/enterprise/claimType", req -> {
            JsonArray types = new JsonArray();
            if ("0".equals(req.query("type"))) {
                types.add(claimType("Owner", 1));
            }
            types.add(claimType("Staff", 2));
            return StandInServer.ok(types);
        });
        server.get("enterprise/enterprise/claimOrJoinEnterprise", this::claimOrJoin);
        server.get("enterprise/enterpriseuserapply/applyList", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject r : joinRequests) {
                if (req.user().get("uid").getAsString().equals(ownerOf(str(r, "ouid")))) {
                    JsonObject row = r.deepCopy();
                    JsonObject from = server.users.get(str(r, "fromUid"));
                    row.addProperty("photo", str(from, "photo"));
                    row.addProperty("otherSideName", str(r, "realName") == null || str(r, "realName").isEmpty() ? str(from, "nickName") : str(r, "realName"));
                    list.add(row);
                }
            }
            return StandInServer.ok(list);
        });
        server.get("enterprise/enterpriseuserapply/access/{id}", req -> StandInServer.ok(answerJoin(req, 1)));
        server.get("enterprise/enterpriseuserapply/reject/{id}", req -> StandInServer.ok(answerJoin(req, 2)));
        server.get("enterprise/enterprise/enterpriseaccept/getMyAccept", req -> {
            String mine = str(req.user(), "ouid");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject r : relations) {
                if (mine != null && mine.equals(str(r, "beEnterpriseId")) && r.has("type") && r.get("type").getAsInt() == 0) {
                    JsonObject row = r.deepCopy();
                    JsonObject me = enterprises.get(mine);
                    row.addProperty("beName", me != null ? str(me, "name") : str(req.user(), "enterpriseName"));
                    JsonObject from = enterprises.get(str(r, "enterpriseId"));
                    row.addProperty("authLegalPeople", str(from, "ownerNickName"));
                    row.addProperty("email", str(from, "email"));
                    row.addProperty("mobilephone", str(from, "mobilephone"));
                    list.add(row);
                }
            }
            return StandInServer.ok(list);
        });
        server.get("common/msg/platformmsg/updateAcceptRead", req -> {
            req.user().addProperty("acceptReadDate", System.currentTimeMillis());
            return StandInServer.ok(null);
        });
        server.get("enterprise/enterprise/setEnterpriseAdmin/{ouid}", req -> {
            String ouid = req.path("ouid");
            if (!req.user().get("uid").getAsString().equals(ownerOf(ouid))) {
                throw new StandInServer.Fail(403, "only the owner sets the administrators");
            }
            JsonArray admins = new JsonArray();
            for (String uid : (req.query("uids") == null ? "" : req.query("uids")).split(",")) {
                if (!uid.isEmpty() && server.contacts.isMember(uid, ouid)) {
                    admins.add(uid);
                }
            }
            enterprise(ouid).add("admins", admins);
            return StandInServer.ok(null);
        });
        server.get("enterprise/attention/myAttention", req -> StandInServer.ok(followed(req.user().get("uid").getAsString())));
        server.get("user/account/search/{id}/{type}", req -> StandInServer.ok(numList(req.path("id"), Integer.parseInt(req.path("type")), req.uid())));
    }

    private static JsonObject claimType(String name, int type) {
        JsonObject t = new JsonObject();
        t.addProperty("name", name);
        t.addProperty("type", type);
        return t;
    }

    /** The owner's uid of an enterprise, or null. */
    private String ownerOf(String ouid) {
        JsonObject e = ouid == null ? null : enterprises.get(ouid);
        return e == null ? null : str(e, "owner");
    }

    /**
     * Enterprises whose name, introduction or firm holds the key (obj.name / obj.content), with whether the caller
     * is in one (joinFlag) and whether it has an owner (optionFlag).
     */
    private Object search(StandInServer.Req req) {
        JsonObject body = req.json();
        JsonObject obj = body.has("obj") ? body.getAsJsonObject("obj") : new JsonObject();
        String key = str(obj, "name") != null ? str(obj, "name") : str(obj, "content") != null ? str(obj, "content") : "";
        return StandInServer.ok(StandInServer.page(search(key, req.uid()), body.has("currentPage") ? body.get("currentPage").getAsInt() : 1,
                body.has("pageSize") ? body.get("pageSize").getAsInt() : 12));
    }

    /** The enterprises whose name, introduction or firm holds the key, as the caller (uid or null) sees them. */
    List<JsonObject> search(String key, String uid) {
        key = key.toLowerCase();
        String mine = uid == null ? null : str(server.users.get(uid), "ouid");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : enterprises.values()) {
            String text = (str(e, "name") + " " + str(e, "content") + " " + str(e, "firm")).toLowerCase();
            if (!key.isEmpty() && !text.contains(key)) {
                continue;
            }
            String ouid = str(e, "ouid");
            JsonObject row = e.deepCopy();
            row.remove("enterprisePhotos");
            row.remove("honorPhotos");
            row.addProperty("proviterTypeNames", publish.dictionaryNames(str(e, "proviterTypes")));
            row.addProperty("joinFlag", uid != null && (uid.equals(str(e, "owner")) || server.contacts.isMember(uid, ouid)) ? 1 : 0);
            row.addProperty("optionFlag", str(e, "owner") == null ? 0 : 1);
            // added: my enterprise invited this one, or the two have a relationship
            boolean invited = false;
            for (JsonObject r : relations) {
                invited |= mine != null && (mine.equals(str(r, "enterpriseId")) && ouid.equals(str(r, "beEnterpriseId")) || ouid.equals(related(r, mine)));
            }
            row.addProperty("isInvited", invited ? 1 : 0);
            list.add(row);
        }
        return list;
    }

    /**
     * The other enterprise of a relationship of ouid, or null. A relationship is type 1: asked for by an enterprise
     * (AuthEnterpriseActivity) or an invitation (type 0) that the invited one accepted (ConfirmationLetterActivity).
     */
    private static String related(JsonObject r, String ouid) {
        if (ouid == null || !r.has("type") || r.get("type").getAsInt() != 1) {
            return null;
        }
        return ouid.equals(str(r, "enterpriseId")) ? str(r, "beEnterpriseId") : ouid.equals(str(r, "beEnterpriseId")) ? str(r, "enterpriseId") : null;
    }

    /** type 1 claims an enterprise that has no owner yet; any other type asks to join it as staff. */
    private Object claimOrJoin(StandInServer.Req req) {
        JsonObject user = req.user();
        String ouid = req.query("ouid");
        String realName = req.query("realName");
        if (realName == null || realName.trim().isEmpty()) {
            throw new StandInServer.Fail(500, "real name required");
        }
        if ("1".equals(req.query("type"))) {
            JsonObject e = enterprise(ouid);
            if (str(e, "owner") != null) {
                throw new StandInServer.Fail(500, "this enterprise already has an owner");
            }
            e.addProperty("owner", user.get("uid").getAsString());
            e.addProperty("ownerNickName", realName);
            server.contacts.addEnterprise(user, ouid);
            return StandInServer.ok(null);
        }
        joinRequest(user, ouid, req.query("remark") == null ? "" : req.query("remark"), realName);
        return StandInServer.ok(null);
    }

    /** The owner accepts (1: the requester joins the enterprise) or rejects (2) a join request. */
    private Object answerJoin(StandInServer.Req req, int flag) {
        JsonObject r = find(joinRequests, req.path("id"));
        String ouid = str(r, "ouid");
        if (!req.user().get("uid").getAsString().equals(ownerOf(ouid))) {
            throw new StandInServer.Fail(403, "not an administrator of this enterprise");
        }
        if (r.get("adoptFlag").getAsInt() != 0) {
            throw new StandInServer.Fail(500, "this request was answered already");
        }
        r.addProperty("adoptFlag", flag);
        if (flag == 1) {
            if (!server.contacts.depts.containsKey(ouid)) {
                server.contacts.addEnterprise(server.users.get(ownerOf(ouid)), ouid);
            }
            server.contacts.join(server.users.get(str(r, "fromUid")), ouid);
        }
        return null;
    }

    /** The enterprises (enterpriseType 1) and people the user follows. */
    private List<JsonObject> followed(String uid) {
        Set<String> ids = new LinkedHashSet<>(server.expo.follows.getOrDefault(uid, Set.of()));
        List<JsonObject> list = new ArrayList<>();
        for (String id : ids) {
            JsonObject row = new JsonObject();
            JsonObject e = enterprises.get(id);
            JsonObject u = server.users.get(id);
            if (e == null && u == null) {
                continue;
            }
            row.addProperty("ouid", id);
            row.addProperty("name", e != null ? str(e, "name") : str(u, "nickName"));
            row.addProperty("logoImg", e != null ? str(e, "logoImg") : str(u, "photo"));
            row.addProperty("enterpriseType", e != null ? 1 : 2);
            list.add(row);
        }
        return list;
    }

    /** The user's link invitation of this type that has not expired, or null. */
    private JsonObject link(JsonObject user, int type, String circleId) {
        for (JsonObject i : invites) {
            if (i.get("uid").getAsString().equals(user.get("uid").getAsString()) && i.get("type").getAsInt() == type && i.get("channelType").getAsInt() == 3
                    && circleId.equals(str(i, "circleId")) && i.get("endDate").getAsLong() >= System.currentTimeMillis()) {
                return i;
            }
        }
        return null;
    }

    /** My friend-invite link (type 2), made when I have none. */
    private JsonObject myLink(JsonObject user) {
        JsonObject link = link(user, 2, "");
        return link != null ? link : invite(user, 2, 3, "", "");
    }

    private JsonObject invite(JsonObject user, int type, int channelType, String params, String circleId) {
        if (type == 1 && str(user, "ouid") == null) {
            throw new StandInServer.Fail(500, "you are not in an enterprise");
        }
        StringBuilder code = new StringBuilder();
        java.util.Random random = new java.util.Random();
        for (int n = 0; n < 6; n++) {
            code.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
        }
        JsonObject i = new JsonObject();
        i.addProperty("id", server.newId());
        i.addProperty("code", code.toString());
        i.addProperty("type", type);
        i.addProperty("channelType", channelType);
        i.addProperty("params", params);
        i.addProperty("circleId", circleId);
        i.addProperty("uid", user.get("uid").getAsString());
        i.addProperty("inviterUid", user.get("uid").getAsString());
        i.addProperty("nickName", str(user, "nickName"));
        i.addProperty("name", str(user, "nickName"));
        i.addProperty("rootId", type == 1 ? str(user, "ouid") : null);
        i.addProperty("enterpriseName", str(user, "enterpriseName"));
        i.addProperty("url", server.baseUrl() + "h5/#/inviteJoin?params=" + code);
        i.addProperty("endDate", System.currentTimeMillis() + 7L * 24 * 3600 * 1000);
        JsonObject circle = server.circle.circles.get(circleId);
        if (circle != null) {
            // the platform's own circles have no creator
            JsonObject creator = server.users.getOrDefault(circle.get("creator").getAsString(), new JsonObject());
            i.add("circleName", circle.get("name"));
            i.add("logoImg", circle.get("logoImg"));
            i.add("circleCreatorName", creator.get("nickName"));
            i.add("circleCreatorUrl", creator.get("photo"));
        }
        invites.add(i);
        return i;
    }

    /** An invitation by phone (channel 1), e-mail (2) or link (3; the current link is kept unless refreshFlag is 1). */
    private Object saveInvite(StandInServer.Req req) {
        JsonObject user = req.user();
        JsonObject body = req.json();
        int type = body.get("type").getAsInt();
        int channel = body.get("channelType").getAsInt();
        String params = str(body, "params") == null ? "" : str(body, "params");
        String circleId = str(body, "circleId") == null ? "" : str(body, "circleId");
        if (channel == 1 && !params.matches("\\d{11}") || channel == 2 && !params.contains("@")) {
            throw new StandInServer.Fail(500, "invalid phone number or e-mail");
        }
        JsonObject i = channel == 3 ? link(user, type, circleId) : null;
        boolean refresh = body.has("refreshFlag") && body.get("refreshFlag").getAsInt() == 1;
        if (i == null || refresh) {
            if (i != null) {
                i.addProperty("endDate", 0L);
            }
            i = invite(user, type, channel, params, circleId);
        }
        JsonObject reply = i.deepCopy();
        reply.addProperty("refreshFlag", refresh ? 1 : 0);
        return StandInServer.ok(reply);
    }

    /** A request to join the enterprise (its owner gets a notice), unless one is open or the user is already in it. */
    public JsonObject joinRequest(JsonObject user, String ouid, String remark, String realName) {
        if (ouid == null || !enterprises.containsKey(ouid)) {
            throw new StandInServer.Fail(404, "no such enterprise");
        }
        String uid = user.get("uid").getAsString();
        for (JsonObject r : joinRequests) {
            if (uid.equals(str(r, "fromUid")) && ouid.equals(str(r, "ouid")) && r.get("adoptFlag").getAsInt() == 0) {
                return r;
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", server.newId());
        r.addProperty("fromUid", uid);
        r.addProperty("ouid", ouid);
        r.addProperty("remark", remark);
        r.addProperty("realName", realName);
        r.addProperty("adoptFlag", 0);
        r.addProperty("createDate", System.currentTimeMillis());
        joinRequests.add(0, r);
        // the owner is told, with the notice's action opening the requests to review
        if (ownerOf(ouid) != null) {
            String name = realName == null || realName.isEmpty() ? str(user, "nickName") : realName;
            server.msg.notify(ownerOf(ouid), 1, "Join request", name + " asks to join " + str(enterprises.get(ouid), "name"),
                    4, "enterpriseUserApply", str(r, "id"));
        }
        return r;
    }

    JsonObject enterprise(String ouid) {
        JsonObject e = ouid == null ? null : enterprises.get(ouid);
        if (e == null) {
            throw new StandInServer.Fail(404, "no such enterprise");
        }
        return e;
    }

    /** The enterprise, when the caller is its owner; otherwise a business error. */
    private JsonObject admin(StandInServer.Req req, String ouid) {
        JsonObject e = enterprise(ouid);
        if (!req.user().get("uid").getAsString().equals(str(e, "owner"))) {
            throw new StandInServer.Fail(403, "not an administrator of this enterprise");
        }
        return e;
    }

    private static JsonObject find(List<JsonObject> list, String id) {
        for (JsonObject o : list) {
            if (id != null && id.equals(str(o, "id"))) {
                return o;
            }
        }
        throw new StandInServer.Fail(404, "no such record");
    }

    private static List<JsonObject> select(List<JsonObject> list, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            if (p.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    private long count(Set<String> pairs, String ouid) {
        return pairs.stream().filter(k -> k.endsWith(" " + ouid)).count();
    }

    private JsonObject detail(JsonObject e, String searchUid) {
        String ouid = e.get("ouid").getAsString();
        if (searchUid != null && !searchUid.isEmpty() && !searchUid.equals(str(e, "owner"))) {
            visits.add(searchUid + " " + ouid);
        }
        JsonObject d = e.deepCopy();
        d.remove("enterprisePhotos");
        d.remove("honorPhotos");
        d.addProperty("attention", searchUid != null && server.expo.follows.getOrDefault(searchUid, Set.of()).contains(ouid) ? 1 : 0);
        d.addProperty("adminFlag", searchUid != null && searchUid.equals(str(e, "owner")) ? 1 : 0);
        d.addProperty("fansNum", server.expo.fans(ouid).size());
        d.addProperty("attentionNum", numList(ouid, 1, searchUid).size());
        d.addProperty("visitorNum", count(visits, ouid));
        d.addProperty("impressionNum", select(impressions, i -> ouid.equals(str(i, "ouid"))).size());
        d.addProperty("proviterTypeNames", publish.dictionaryNames(str(e, "proviterTypes")));
        d.addProperty("industryName", publish.dictionaryNames(str(e, "industryId")));
        return d;
    }

    /** Creates an enterprise (no ouid) owned by the caller, or updates the caller's enterprise. */
    private Object save(StandInServer.Req req) {
        JsonObject user = req.user();
        JsonObject body = req.json();
        if (body.has("saveSource") && body.get("saveSource").getAsInt() == 2) {
            return StandInServer.ok(inviteCompany(req, body));
        }
        String ouid = enterprises.containsKey(str(body, "ouid")) ? str(body, "ouid") : enterprises.containsKey(str(body, "id")) ? str(body, "id") : str(body, "ouid");
        JsonObject e;
        if (ouid == null || ouid.isEmpty()) {
            if (str(body, "name") == null || str(body, "name").trim().isEmpty()) {
                throw new StandInServer.Fail(500, "name required");
            }
            e = create(user, str(body, "name"));
            server.contacts.addEnterprise(user, str(e, "ouid"));
        } else if (enterprises.containsKey(ouid) && !enterprises.get(ouid).has("owner")) {
            // a company with no owner yet is claimed by the caller
            e = enterprises.get(ouid);
            e.addProperty("owner", user.get("uid").getAsString());
        } else {
            e = admin(req, ouid);
        }
        if (str(e, "owner").equals(user.get("uid").getAsString())) {
            user.addProperty("accountType", 3);
            if (!user.has("ouid") || user.get("ouid").isJsonNull()) {
                user.add("ouid", e.get("ouid") == null ? new com.google.gson.JsonPrimitive(ouid) : e.get("ouid"));
            }
        }
        long foundTime = e.has("foundTime") ? e.get("foundTime").getAsLong() : 0;
        for (Map.Entry<String, JsonElement> f : body.entrySet()) {
            if (!f.getKey().equals("ouid") && !f.getKey().equals("id") && !f.getValue().isJsonNull()) {
                e.add(f.getKey(), f.getValue());
            }
        }
        e.addProperty("foundTime", millis(str(body, "foundTime"), foundTime));
        return StandInServer.ok(e);
    }

    /** saveSource 2: a company not on the app, kept without an owner (to be claimed by its phone), invited by my enterprise into a relationship. */
    private JsonObject inviteCompany(StandInServer.Req req, JsonObject body) {
        JsonObject from = admin(req, str(body, "enterpriseId"));
        String name = str(body, "name");
        String phone = str(body, "mobilephone");
        if (name == null || name.trim().isEmpty() || phone == null || !phone.matches("\\d{11}")) {
            throw new StandInServer.Fail(500, "company name and an 11-digit phone required");
        }
        JsonObject e = new JsonObject();
        String ouid = server.newId();
        e.addProperty("ouid", ouid);
        e.addProperty("id", ouid);
        e.addProperty("name", name);
        e.addProperty("mobilephone", phone);
        e.addProperty("email", str(body, "email"));
        e.addProperty("ownerNickName", str(body, "authLegalPeople"));
        e.add("enterprisePhotos", new JsonArray());
        e.add("honorPhotos", new JsonArray());
        enterprises.put(ouid, e);
        JsonObject r = new JsonObject();
        r.addProperty("id", server.newId());
        r.addProperty("enterpriseId", str(from, "ouid"));
        r.addProperty("beEnterpriseId", ouid);
        r.addProperty("type", 0);
        r.add("relationType", body.get("relationType"));
        r.addProperty("name", str(from, "name"));
        r.addProperty("logoImg", str(from, "logoImg"));
        r.addProperty("createDate", System.currentTimeMillis());
        relations.add(r);
        return e;
    }

    /** A new enterprise owned by the user (their main enterprise when they have none yet). */
    public JsonObject create(JsonObject user, String name) {
        JsonObject e = new JsonObject();
        String ouid = server.newId();
        e.addProperty("ouid", ouid);
        e.addProperty("id", ouid);
        e.addProperty("name", name);
        e.addProperty("owner", user.get("uid").getAsString());
        e.addProperty("ownerNickName", str(user, "nickName"));
        e.add("enterprisePhotos", new JsonArray());
        e.add("honorPhotos", new JsonArray());
        enterprises.put(ouid, e);
        if (str(user, "ouid") == null) {
            user.addProperty("ouid", ouid);
            user.addProperty("enterpriseName", name);
        }
        return e;
    }

    /** A date sent as milliseconds or as displayed "yyyy-MM-dd" text. */
    private static long millis(String value, long fallback) {
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        if (value.matches("\\d+")) {
            return Long.parseLong(value);
        }
        try {
            return new SimpleDateFormat(value.contains("年") ? "yyyy年MM月dd日" : "yyyy-MM-dd").parse(value.replace('/', '-').replace('.', '-')).getTime();
        } catch (Exception ex) {
            throw new StandInServer.Fail(500, "bad date: " + value);
        }
    }

    private JsonObject events(JsonObject e) {
        String ouid = e.get("ouid").getAsString();
        List<JsonObject> list = select(events, ev -> ouid.equals(str(ev, "ouid")));
        list.sort((a, b) -> Long.compare(b.get("eventDate").getAsLong(), a.get("eventDate").getAsLong()));
        JsonObject reply = new JsonObject();
        reply.addProperty("logoImg", str(e, "logoImg"));
        reply.addProperty("name", str(e, "name"));
        reply.addProperty("ouid", ouid);
        reply.addProperty("num", list.size());
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(e.has("foundTime") ? e.get("foundTime").getAsLong() : 0);
        reply.addProperty("foundTime", e.has("foundTime") && e.get("foundTime").getAsLong() > 0 ? c.get(Calendar.YEAR) : 0);
        reply.add("eventMaps", server.gson.toJsonTree(list));
        return reply;
    }

    private Object saveEvent(StandInServer.Req req) {
        JsonObject body = req.json();
        admin(req, str(body, "ouid"));
        String content = str(body, "content");
        if (content == null || content.trim().isEmpty() || content.length() > 50) {
            throw new StandInServer.Fail(500, "content of 1 to 50 characters required");
        }
        String id = str(body, "id");
        JsonObject ev = id == null || id.isEmpty() ? new JsonObject() : find(events, id);
        if (!ev.has("id")) {
            ev.addProperty("id", server.newId());
            events.add(ev);
        }
        ev.addProperty("ouid", str(body, "ouid"));
        ev.addProperty("content", content);
        ev.addProperty("eventDate", millis(str(body, "eventDate"), System.currentTimeMillis()));
        return StandInServer.ok(null);
    }

    private Object productPage(StandInServer.Req req) {
        JsonObject body = req.json();
        JsonObject obj = body.has("obj") ? body.getAsJsonObject("obj") : new JsonObject();
        String ouid = str(obj, "ouid");
        String id = str(obj, "id");
        String name = str(obj, "name");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : select(products, p -> (ouid == null || ouid.equals(str(p, "ouid"))) && (id == null || id.equals(str(p, "id")))
                && (name == null || String.valueOf(str(p, "name")).contains(name)))) {
            JsonObject row = p.deepCopy();
            JsonObject e = enterprises.get(str(p, "ouid"));
            row.addProperty("enterpriseName", e == null ? null : str(e, "name"));
            row.addProperty("logoImg", e == null ? null : str(e, "logoImg"));
            row.addProperty("entProviterTypeNames", e == null ? null : publish.dictionaryNames(str(e, "proviterTypes")));
            row.addProperty("proviterTypeNames", publish.dictionaryNames(str(p, "proviterTypes")));
            // liked and commented on through the posts paths (ExpoArea's likes and comments)
            Set<String> likers = server.expo.likes.getOrDefault(str(p, "id"), Set.of());
            row.addProperty("likeNum", likers.size());
            row.addProperty("likeFalg", req.uid() != null && likers.contains(req.uid()) ? 1 : 0);
            row.addProperty("commentNum", select(server.expo.comments, c -> str(p, "id").equals(str(c, "targetId"))).size());
            list.add(row);
        }
        return StandInServer.ok(StandInServer.page(list, body.has("currentPage") ? body.get("currentPage").getAsInt() : 1,
                body.has("pageSize") ? body.get("pageSize").getAsInt() : 12));
    }

    private JsonObject saveProduct(StandInServer.Req req, JsonObject body, JsonObject p) {
        String ouid = p.has("ouid") ? str(p, "ouid") : str(body, "ouid") != null ? str(body, "ouid") : str(body, "enterpriseId");
        admin(req, ouid);
        if (str(body, "name") == null || str(body, "name").trim().isEmpty()) {
            throw new StandInServer.Fail(500, "name required");
        }
        if (!p.has("id")) {
            p.addProperty("id", server.newId());
            p.addProperty("ouid", ouid);
            p.addProperty("enterpriseId", ouid);
            p.addProperty("uid", req.user().get("uid").getAsString());
            p.addProperty("createDate", System.currentTimeMillis());
            p.addProperty("likeNum", 0);
            p.addProperty("commentNum", 0);
            products.add(0, p);
        }
        for (String key : new String[]{"name", "commen", "proviterTypes", "synopsis", "imgs"}) {
            if (body.has(key)) {
                p.add(key, body.get(key));
            }
        }
        return p;
    }

    /** AddEvaluateActivity sends {uid, ouid, content}; AddEnterpriseEvaluateActivity also scores and images. */
    private Object evaluate(StandInServer.Req req) {
        JsonObject user = req.user();
        JsonObject body = req.json();
        String ouid = str(body, "ouid") != null ? str(body, "ouid") : str(body, "enterpriseId");
        JsonObject e = enterprise(ouid);
        String content = str(body, "content");
        if (content == null || content.trim().isEmpty()) {
            throw new StandInServer.Fail(500, "content required");
        }
        JsonObject ev = new JsonObject();
        ev.addProperty("id", server.newId());
        ev.addProperty("ouid", ouid);
        // the appraising enterprise, which a tap on its name opens
        ev.addProperty("enterpriseId", str(user, "ouid"));
        ev.addProperty("targetEnterpriseName", str(e, "name"));
        ev.addProperty("appraiserUid", user.get("uid").getAsString());
        ev.addProperty("appraiserOuid", str(user, "ouid"));
        ev.addProperty("userName", str(user, "nickName"));
        ev.addProperty("enterpriseName", str(user, "enterpriseName"));
        ev.addProperty("type", str(user, "ouid") == null ? 2 : 1);
        ev.addProperty("content", content);
        ev.add("serviceScore", body.get("serviceScore"));
        ev.add("productScore", body.get("productScore"));
        ev.add("imgs", body.has("imgs") ? body.get("imgs") : new JsonArray());
        ev.addProperty("createDate", System.currentTimeMillis());
        evaluations.add(0, ev);
        return StandInServer.ok(null);
    }

    private List<JsonObject> evaluationsOf(String ouid, String uid) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject e = enterprises.get(ouid);
        for (JsonObject ev : select(evaluations, ev -> ouid.equals(str(ev, "ouid")))) {
            JsonObject row = ev.deepCopy();
            row.addProperty("candel", str(ev, "appraiserUid").equals(uid) ? 1 : 0);
            row.addProperty("canappeal", e != null && uid != null && uid.equals(str(e, "owner")) && !ev.has("isAppeal") ? 1 : 0);
            row.addProperty("userId", str(ev, "appraiserUid"));
            row.addProperty("userType", str(ev, "appraiserOuid") == null ? "2" : "3");
            // the appraiser as the interaction tab shows it: an enterprise (type 1) by personEnterpriseName and its logo,
            // a person by enterpriseName (their name; the evaluation page shows it too) and their photo
            JsonObject appraiser = server.users.get(str(ev, "appraiserUid"));
            JsonObject firm = str(ev, "appraiserOuid") == null ? null : enterprises.get(str(ev, "appraiserOuid"));
            String firmName = firm != null ? str(firm, "name") : str(appraiser, "enterpriseName");
            if (ev.get("type").getAsInt() == 1) {
                row.addProperty("personEnterpriseName", firmName);
                row.addProperty("enterpriseName", firmName);
                row.addProperty("enterpriseLogoImg", firm == null ? null : str(firm, "logoImg"));
            } else {
                row.addProperty("enterpriseName", str(appraiser, "nickName"));
                row.addProperty("personEnterpriseName", firmName);
                row.addProperty("enterpriseLogoImg", str(appraiser, "photo"));
            }
            list.add(row);
        }
        return list;
    }

    private Object evaluationPage(StandInServer.Req req) {
        JsonObject body = req.json();
        String ouid = str(body.getAsJsonObject("obj"), "ouid");
        return StandInServer.ok(StandInServer.page(evaluationsOf(ouid, req.uid()), body.get("currentPage").getAsInt(), body.get("pageSize").getAsInt()));
    }

    private JsonObject interaction(JsonObject e, String uid) {
        String ouid = e.get("ouid").getAsString();
        JsonObject reply = new JsonObject();
        List<JsonObject> evs = evaluationsOf(ouid, uid);
        List<JsonObject> imps = new ArrayList<>();
        int persons = 0;
        int firms = 0;
        for (JsonObject i : select(impressions, i -> ouid.equals(str(i, "ouid")))) {
            JsonObject appraiser = server.users.get(str(i, "uid"));
            JsonObject row = new JsonObject();
            boolean byFirm = str(appraiser, "ouid") != null;
            JsonObject firm = byFirm ? enterprises.get(str(appraiser, "ouid")) : null;
            // the row opens the appraiser: their enterprise (type 1) or their profile
            row.addProperty("pkId", byFirm ? str(appraiser, "ouid") : str(i, "uid"));
            row.addProperty("appraiserUid", str(i, "uid"));
            row.addProperty("appraiserOuid", str(appraiser, "ouid"));
            row.addProperty("nickName", str(appraiser, "nickName"));
            row.addProperty("enterpriseName", firm != null ? str(firm, "name") : str(appraiser, "enterpriseName"));
            row.addProperty("photo", firm != null ? str(firm, "logoImg") : str(appraiser, "photo"));
            row.addProperty("type", byFirm ? 1 : 2);
            row.addProperty("createDate", i.get("createDate").getAsLong());
            List<String> vals = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            for (JsonElement l : i.getAsJsonArray("labels")) {
                vals.add(str(l.getAsJsonObject(), "val"));
                ids.add(str(l.getAsJsonObject(), "id"));
            }
            row.addProperty("vals", String.join(",", vals));
            row.addProperty("labelIds", String.join(",", ids));
            imps.add(row);
        }
        for (JsonObject ev : evs) {
            if (ev.get("type").getAsInt() == 1) {
                firms++;
            } else {
                persons++;
            }
        }
        JsonObject total = new JsonObject();
        total.addProperty("personNum", persons);
        total.addProperty("enterpriseNum", firms);
        reply.add("totalNum", total);
        reply.add("enterpriseImpression", server.gson.toJsonTree(imps));
        reply.add("enterpriseEvaluation", server.gson.toJsonTree(evs));
        return reply;
    }

    private JsonObject impressions(String ouid, JsonObject user) {
        Map<String, JsonObject> history = new LinkedHashMap<>();
        JsonArray mine = new JsonArray();
        String uid = user.get("uid").getAsString();
        for (JsonObject i : select(impressions, i -> ouid.equals(str(i, "ouid")))) {
            for (JsonElement l : i.getAsJsonArray("labels")) {
                if (uid.equals(str(i, "uid"))) {
                    mine.add(l);
                } else {
                    history.putIfAbsent(str(l.getAsJsonObject(), "val"), l.getAsJsonObject());
                }
            }
        }
        for (JsonElement l : mine) {
            history.remove(str(l.getAsJsonObject(), "val"));
        }
        JsonObject reply = new JsonObject();
        reply.add("historyImpression", server.gson.toJsonTree(history.values()));
        reply.add("myImpression", mine);
        reply.addProperty("type", str(user, "ouid") == null ? 2 : 1);
        return reply;
    }

    /** Replaces the caller's impression labels on the enterprise with the checked ones sent (check 1); none checked, none kept. */
    private Object addImpression(StandInServer.Req req) {
        String uid = req.user().get("uid").getAsString();
        JsonObject body = req.json();
        String ouid = enterprise(str(body, "ouid")).get("ouid").getAsString();
        JsonArray labels = new JsonArray();
        for (JsonElement l : body.getAsJsonArray("impressionLabelVO")) {
            if (!"1".equals(str(l.getAsJsonObject(), "check"))) {
                continue;
            }
            JsonObject label = new JsonObject();
            String id = str(l.getAsJsonObject(), "id");
            label.addProperty("id", id == null ? server.newId() : id);
            label.addProperty("val", str(l.getAsJsonObject(), "val"));
            labels.add(label);
        }
        impressions.removeIf(i -> uid.equals(str(i, "uid")) && ouid.equals(str(i, "ouid")));
        if (labels.size() == 0) {
            return StandInServer.ok(null);
        }
        JsonObject i = new JsonObject();
        i.addProperty("id", server.newId());
        i.addProperty("uid", uid);
        i.addProperty("ouid", ouid);
        i.add("labels", labels);
        i.addProperty("createDate", System.currentTimeMillis());
        impressions.add(i);
        return StandInServer.ok(null);
    }

    /**
     * type 1 what a person follows (an enterprise follows through its owner), 2 the fans of a person or an enterprise,
     * 3 a person's friends, 4 visitors of an enterprise, 5 visitors of a person's profile. People are rows of type 0,
     * enterprises of type 1; attention is 1 when the asker follows the row, 2 when they follow each other.
     */
    private List<JsonObject> numList(String id, int type, String me) {
        Map<String, Set<String>> follows = server.expo.follows;
        List<String> ids = new ArrayList<>();
        if (type == 1) {
            String follower = enterprises.containsKey(id) ? ownerOf(id) : id;
            ids.addAll(follower == null ? Set.of() : follows.getOrDefault(follower, Set.of()));
        } else if (type == 2) {
            ids.addAll(server.expo.fans(id));
        } else if (type == 3) {
            ids.addAll(server.contacts.friends.getOrDefault(id, Map.of()).keySet());
        } else if (type == 4) {
            for (String pair : visits) {
                if (pair.endsWith(" " + id)) {
                    ids.add(pair.substring(0, pair.indexOf(' ')));
                }
            }
        } else if (type == 5) {
            ids.addAll(server.profile.visitors.getOrDefault(id, Set.of()));
        }
        Set<String> mine = me == null ? Set.of() : follows.getOrDefault(me, Set.of());
        List<JsonObject> out = new ArrayList<>();
        for (String row : ids) {
            JsonObject e = enterprises.get(row);
            JsonObject u = server.users.get(row);
            if (e != null) {
                out.add(num(row, str(e, "name"), str(e, "logoImg"), str(e, "showMe"), 1, mine.contains(row) ? 1 : 0));
            } else if (u != null) {
                int attention = !mine.contains(row) ? 0 : follows.getOrDefault(row, Set.of()).contains(me) ? 2 : 1;
                out.add(num(row, str(u, "nickName"), str(u, "photo"), str(u, "showMe"), 0, attention));
            }
        }
        return out;
    }

    private static JsonObject num(String id, String name, String photo, String showMe, int type, int attention) {
        JsonObject n = new JsonObject();
        n.addProperty("id", id);
        n.addProperty("name", name);
        n.addProperty("photo", photo);
        n.addProperty("showMe", showMe);
        n.addProperty("type", type);
        n.addProperty("attention", attention);
        return n;
    }
}
