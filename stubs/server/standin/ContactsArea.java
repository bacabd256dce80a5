package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in backend area "maillist" (contacts): friends and friend requests, recent contacts, phone
 * invites, people search, the department tree of each enterprise with its member records, and the
 * enterprise list and main-enterprise switch the side drawer uses.
 * An enterprise's root department has orgId == ouid; every department's ouid is its own orgId.
 */
public class ContactsArea {
    private final StandInServer server;
    /** departments by orgId: {orgId, orgName, ouid, parentId, rootId} */
    public final Map<String, JsonObject> depts = new ConcurrentHashMap<>();
    /** enterprises by ouid: the ones EnterpriseArea keeps ({ouid, name, logoImg, owner, admins ...}) */
    public final Map<String, JsonObject> enterprises;
    /** member records (orgUserData): {id, uid, ouid (department), rootId, name, telphone, ...} */
    public final List<JsonObject> members = new CopyOnWriteArrayList<>();
    /** friends: uid -> (friend uid -> my remark) */
    public final Map<String, Map<String, String>> friends = new ConcurrentHashMap<>();
    /** friend requests: {id, fromUid, toUid, remark, type, adoptFlag 0 open / 1 accepted / 2 rejected, applyDate} */
    public final List<JsonObject> applies = new CopyOnWriteArrayList<>();
    /** recent contacts: uid -> contact uids, latest first */
    public final Map<String, List<String>> recent = new ConcurrentHashMap<>();
    /** phone invites: {id, uid, beTel, remark} */
    public final List<JsonObject> invites = new CopyOnWriteArrayList<>();

    ContactsArea(StandInServer server) {
        this.server = server;
        this.enterprises = server.enterprise.enterprises;
        // friends and requests
        server.get("maillist/friendsref/myFriends", req -> StandInServer.ok(myFriends(req.user())));
        server.post("maillist/friendapply/searchFriend", this::searchFriend);
        server.post("maillist/friendapply/save", this::apply);
        server.get("maillist/friendapply/applyList", req -> StandInServer.ok(applyList(req.user())));
        server.get("maillist/friendapply/access/{id}", req -> StandInServer.ok(answer(req, 1)));
        server.get("maillist/friendapply/reject/{id}", req -> StandInServer.ok(answer(req, 2)));
        // recent contacts, phone invites
        server.post("maillist/contactrecord/save", this::saveContact);
        server.get("maillist/contactrecord/contactList", req -> StandInServer.ok(contactList(req.user())));
        server.post("maillist/invitelist/save", this::invite);
        // search
        server.get("maillist/search", req -> StandInServer.ok(searchUsers(req)));
        server.get("maillist/innerSearch", req -> StandInServer.ok(innerSearch(req)));
        server.get("tools/lmim/group/personGroupSearch", req -> StandInServer.ok(personSearch(req)));
        server.get("maillist/getMailList", req -> StandInServer.ok(mailList(req)));
        // departments and members
        server.get("maillist/dept/getUserDefaultOrg", req -> StandInServer.ok(defaultOrg(req.user())));
        server.get("maillist/dept/getDetail/{orgId}", req -> StandInServer.ok(detail(req.user(), dept(req.path("orgId")))));
        server.get("maillist/dept/getChildren/{orgId}", req -> StandInServer.ok(children(dept(req.path("orgId")))));
        server.post("maillist/dept/save", this::saveDept);
        server.get("maillist/dept/delete/{orgId}", this::deleteDept);
        server.post("maillist/orgUserData/save", this::saveMember);
        // DepartModel.addDepartUser (no caller in the app): an account joins a department
        server.post("maillist/deptuser/save", req -> {
            JsonObject body = req.json();
            JsonObject account = server.users.get(s(body, "uid"));
            if (account == null) {
                throw new StandInServer.Fail(500, "no such account");
            }
            checkMember(req.user(), dept(s(body, "ouid")));
            JsonObject member = body.deepCopy();
            member.add("telphone", account.get("telphone"));
            member.add("name", account.get("name"));
            return StandInServer.ok(addMember(member, s(body, "ouid")));
        });
        server.get("maillist/orgUserData/find/{eid}", req -> StandInServer.ok(record(req.path("eid"))));
        server.get("maillist/orgUserData/quit/{uid}", req -> StandInServer.ok(removeMembers(req, req.path("uid"), null)));
        server.get("maillist/deptuser/getDeptUser", this::deptUser);
        server.get("maillist/deptuser/deleteUser", req -> StandInServer.ok(removeMembers(req, req.query("uid"), req.query("ouid"))));
        server.post("maillist/deptuser/batchDelete", req -> {
            for (String uid : String.valueOf(req.query("ids")).split(",")) {
                removeMembers(req, uid, null);
            }
            return StandInServer.ok(null);
        });
        // enterprises (side drawer)
        server.get("enterprise/enterprise/myEnterprise", req -> StandInServer.ok(myEnterprises(req.user())));
        server.get("enterprise/enterprise/setMyDeafultEnterprise/{ouid}", req -> StandInServer.ok(setDefault(req.user(), req.path("ouid"))));
        server.get("enterprise/enterprise/delEnterprise/{ouid}", req -> StandInServer.ok(quitOrDissolve(req.user(), req.path("ouid"))));
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private String uid(JsonObject user) {
        return s(user, "uid");
    }

    private Map<String, String> friendsOf(String uid) {
        return friends.computeIfAbsent(uid, k -> new ConcurrentHashMap<>());
    }

    private static boolean has(String field, String key) {
        return !field.isEmpty() && field.toLowerCase().contains(key.toLowerCase());
    }

    // ---- enterprises and departments ----

    /** Creates an enterprise owned by the user, with its root department and the owner as its first member; it becomes the owner's main enterprise. */
    public JsonObject createEnterprise(JsonObject owner, String name) {
        JsonObject e = server.enterprise.create(owner, name);
        addEnterprise(owner, s(e, "ouid"));
        setDefault(owner, s(e, "ouid"));
        return e;
    }

    /**
     * Gives an enterprise (made or claimed through enterprise/enterprise/save or claimOrJoinEnterprise) its root
     * department with the owner as its first member; the owner's main one when they have no other.
     */
    public JsonObject addEnterprise(JsonObject owner, String ouid) {
        JsonObject e = server.enterprise.enterprise(ouid);
        if (!depts.containsKey(ouid)) {
            newDept(ouid, s(e, "name"), "", ouid);
        }
        if (!isMember(uid(owner), ouid)) {
            join(owner, ouid);
        }
        if (s(owner, "ouid").isEmpty() || s(owner, "ouid").equals(ouid) || !enterprises.containsKey(s(owner, "ouid"))) {
            setDefault(owner, ouid);
        }
        return e;
    }

    /** The owner dissolves the enterprise (every member leaves it, its page goes); anyone else quits it. */
    private Object quitOrDissolve(JsonObject me, String ouid) {
        JsonObject e = enterprises.get(ouid);
        if (e == null || !isMember(uid(me), ouid)) {
            throw new StandInServer.Fail(500, "not a member of this enterprise");
        }
        boolean dissolve = uid(me).equals(s(e, "owner"));
        Set<String> left = new LinkedHashSet<>();
        for (JsonObject m : members) {
            if (ouid.equals(s(m, "rootId")) && (dissolve || uid(me).equals(s(m, "uid")))) {
                members.remove(m);
                left.add(s(m, "uid"));
            }
        }
        if (dissolve) {
            enterprises.remove(ouid);
            depts.values().removeIf(d -> ouid.equals(s(d, "rootId")));
        }
        for (String uid : left) {
            JsonObject account = server.users.get(uid);
            if (account != null && ouid.equals(s(account, "ouid"))) {
                account.remove("ouid");
                account.remove("enterpriseName");
                account.addProperty("accountType", 1);
                for (JsonObject m : members) {
                    if (uid.equals(s(m, "uid")) && enterprises.containsKey(s(m, "rootId"))) {
                        setDefault(account, s(m, "rootId"));
                        break;
                    }
                }
            }
        }
        return null;
    }

    public boolean isMember(String uid, String ouid) {
        for (JsonObject m : members) {
            if (uid.equals(s(m, "uid")) && ouid.equals(s(m, "rootId"))) {
                return true;
            }
        }
        return false;
    }

    /** A department under the parent, as dept/save makes it. */
    public JsonObject addDepartment(String name, String parentId) {
        return newDept(server.newId(), name, parentId, s(dept(parentId), "rootId"));
    }

    /** The account joins the department, as orgUserData/save makes a member record. */
    public JsonObject join(JsonObject account, String orgId) {
        JsonObject member = new JsonObject();
        member.addProperty("name", s(account, "name").isEmpty() ? s(account, "nickName") : s(account, "name"));
        member.addProperty("telphone", s(account, "telphone"));
        return addMember(member, orgId);
    }

    private JsonObject newDept(String orgId, String name, String parentId, String rootId) {
        JsonObject d = new JsonObject();
        d.addProperty("orgId", orgId);
        d.addProperty("orgName", name);
        d.addProperty("ouid", orgId);
        d.addProperty("parentId", parentId);
        d.addProperty("rootId", rootId);
        depts.put(orgId, d);
        return d;
    }

    private JsonObject dept(String orgId) {
        JsonObject d = orgId == null ? null : depts.get(orgId);
        if (d == null) {
            throw new StandInServer.Fail(500, "no such department");
        }
        return d;
    }

    private List<JsonObject> childDepts(String orgId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject d : depts.values()) {
            if (orgId.equals(s(d, "parentId"))) {
                list.add(d);
            }
        }
        list.sort((a, b) -> Long.compare(Long.parseLong(s(a, "orgId")), Long.parseLong(s(b, "orgId"))));
        return list;
    }

    private List<JsonObject> membersOf(String orgId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : members) {
            if (orgId.equals(s(m, "ouid"))) {
                list.add(m);
            }
        }
        return list;
    }

    private int totalNum(String orgId) {
        int n = membersOf(orgId).size();
        for (JsonObject c : childDepts(orgId)) {
            n += totalNum(s(c, "orgId"));
        }
        return n;
    }

    private JsonObject deptNode(JsonObject d) {
        JsonObject node = d.deepCopy();
        node.addProperty("totalNum", totalNum(s(d, "orgId")));
        return node;
    }

    private Object defaultOrg(JsonObject user) {
        JsonObject e = enterprises.get(s(user, "ouid"));
        if (e == null) {
            return null;
        }
        JsonObject company = new JsonObject();
        company.addProperty("orgId", s(e, "ouid"));
        company.addProperty("orgName", s(e, "name"));
        company.addProperty("ouid", s(e, "ouid"));
        company.addProperty("photo", s(e, "logoImg"));
        return company;
    }

    private Object detail(JsonObject me, JsonObject d) {
        JsonObject dept = deptNode(d);
        JsonArray children = new JsonArray();
        for (JsonObject c : childDepts(s(d, "orgId"))) {
            children.add(deptNode(c));
        }
        dept.add("children", children);
        JsonArray mailList = new JsonArray();
        for (JsonObject m : membersOf(s(d, "orgId"))) {
            JsonObject account = server.users.get(s(m, "uid"));
            JsonObject row = new JsonObject();
            row.addProperty("uid", s(m, "uid"));
            row.addProperty("realName", s(m, "name"));
            row.addProperty("surname", s(m, "name").isEmpty() ? "" : s(m, "name").substring(0, 1));
            row.addProperty("nickName", s(account, "nickName"));
            row.addProperty("remark", friendsOf(uid(me)).getOrDefault(s(m, "uid"), ""));
            row.addProperty("portrait", s(account, "photo"));
            row.addProperty("telphone", s(m, "telphone"));
            mailList.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add("dept", dept);
        reply.add("mailList", mailList);
        return reply;
    }

    private Object children(JsonObject d) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : childDepts(s(d, "orgId"))) {
            JsonObject row = deptNode(c);
            row.addProperty("hasChild", !childDepts(s(c, "orgId")).isEmpty());
            list.add(row);
        }
        return list;
    }

    /** The enterprise (root department) the caller administers or belongs to, checked against a department of it. */
    private void checkMember(JsonObject me, JsonObject d) {
        String rootId = s(d, "rootId");
        for (JsonObject m : members) {
            if (rootId.equals(s(m, "rootId")) && uid(me).equals(s(m, "uid"))) {
                return;
            }
        }
        throw new StandInServer.Fail(403, "not a member of this enterprise");
    }

    private Object saveDept(StandInServer.Req req) {
        JsonObject me = req.user();
        JsonObject body = req.json();
        String name = s(body, "orgName").trim();
        if (name.isEmpty()) {
            throw new StandInServer.Fail(500, "department name is required");
        }
        JsonObject parent = dept(s(body, "parentId"));
        checkMember(me, parent);
        String orgId = s(body, "orgId");
        if (orgId.isEmpty()) {
            return StandInServer.ok(newDept(server.newId(), name, s(parent, "orgId"), s(parent, "rootId")));
        }
        JsonObject d = dept(orgId);
        for (JsonObject p = parent; p != null; p = depts.get(s(p, "parentId"))) {
            if (orgId.equals(s(p, "orgId"))) {
                throw new StandInServer.Fail(500, "a department cannot move under itself");
            }
        }
        d.addProperty("orgName", name);
        d.addProperty("parentId", s(parent, "orgId"));
        return StandInServer.ok(d);
    }

    private Object deleteDept(StandInServer.Req req) {
        JsonObject d = dept(req.path("orgId"));
        checkMember(req.user(), d);
        if (s(d, "parentId").isEmpty()) {
            throw new StandInServer.Fail(500, "the enterprise itself cannot be deleted");
        }
        if (totalNum(s(d, "orgId")) > 0 || !childDepts(s(d, "orgId")).isEmpty()) {
            throw new StandInServer.Fail(500, "the department is not empty");
        }
        depts.remove(s(d, "orgId"));
        return StandInServer.ok("");
    }

    /** Adds a member record to the department; the account is the one of the phone (made when new). */
    private JsonObject addMember(JsonObject body, String orgId) {
        JsonObject d = dept(orgId);
        String tel = s(body, "telphone");
        JsonObject account = server.user.findByPhone(tel);
        if (account == null) {
            account = server.user.createUser(tel);
            account.addProperty("name", s(body, "name"));
        }
        for (JsonObject m : members) {
            if (s(d, "rootId").equals(s(m, "rootId")) && uid(account).equals(s(m, "uid"))) {
                throw new StandInServer.Fail(500, "this phone is already a member");
            }
        }
        JsonObject m = body.deepCopy();
        m.addProperty("id", server.newId());
        m.addProperty("uid", uid(account));
        m.addProperty("ouid", orgId);
        m.addProperty("rootId", s(d, "rootId"));
        m.addProperty("defaultOuid", orgId);
        m.addProperty("actived", 1);
        members.add(m);
        return m;
    }

    private Object saveMember(StandInServer.Req req) {
        JsonObject me = req.user();
        JsonObject body = req.json();
        if (s(body, "name").trim().isEmpty() || s(body, "telphone").trim().isEmpty()) {
            throw new StandInServer.Fail(500, "name and phone are required");
        }
        JsonObject d = dept(s(body, "ouid"));
        checkMember(me, d);
        String id = s(body, "id");
        if (id.isEmpty()) {
            addMember(body, s(d, "orgId"));
            return StandInServer.ok(null);
        }
        JsonObject m = record(id);
        for (String key : body.keySet()) {
            if (!key.equals("id") && !key.equals("uid") && !key.equals("rootId")) {
                m.add(key, body.get(key));
            }
        }
        return StandInServer.ok(null);
    }

    private JsonObject record(String eid) {
        for (JsonObject m : members) {
            if (s(m, "id").equals(eid)) {
                return m;
            }
        }
        throw new StandInServer.Fail(500, "no such member");
    }

    private Object deptUser(StandInServer.Req req) {
        JsonObject d = dept(req.query("ouid"));
        for (JsonObject m : members) {
            if (s(d, "rootId").equals(s(m, "rootId")) && s(m, "uid").equals(req.query("uid"))) {
                JsonObject info = new JsonObject();
                info.addProperty("eid", s(m, "id"));
                info.addProperty("uid", s(m, "uid"));
                info.addProperty("ouid", s(m, "ouid"));
                return StandInServer.ok(info);
            }
        }
        throw new StandInServer.Fail(500, "no such member");
    }

    /** Removes the user's member records of the caller's enterprise (of one department when orgId is given). */
    private Object removeMembers(StandInServer.Req req, String uid, String orgId) {
        JsonObject me = req.user();
        String rootId = s(me, "ouid");
        boolean removed = false;
        for (JsonObject m : members) {
            if (s(m, "uid").equals(uid) && (orgId == null ? rootId.equals(s(m, "rootId")) : orgId.equals(s(m, "ouid")))) {
                checkMember(me, dept(s(m, "ouid")));
                members.remove(m);
                removed = true;
            }
        }
        if (!removed) {
            throw new StandInServer.Fail(500, "no such member");
        }
        return "";
    }

    private List<Object> myEnterprises(JsonObject me) {
        Set<String> ouids = new LinkedHashSet<>();
        for (JsonObject m : members) {
            if (uid(me).equals(s(m, "uid"))) {
                ouids.add(s(m, "rootId"));
            }
        }
        List<Object> list = new ArrayList<>();
        for (String ouid : ouids) {
            JsonObject e = enterprises.get(ouid).deepCopy();
            e.addProperty("id", ouid);
            e.addProperty("enterpriseName", s(e, "name"));
            e.addProperty("enterpriseType", s(e, "enterpriseType").isEmpty() ? "1" : s(e, "enterpriseType"));
            e.addProperty("defaultFlag", ouid.equals(s(me, "ouid")) ? 1 : 0);
            e.addProperty("admin", uid(me).equals(s(e, "owner")));
            list.add(e);
        }
        return list;
    }

    private Object setDefault(JsonObject me, String ouid) {
        JsonObject e = enterprises.get(ouid);
        boolean member = false;
        for (JsonObject m : members) {
            member |= ouid.equals(s(m, "rootId")) && uid(me).equals(s(m, "uid"));
        }
        if (e == null || !member) {
            throw new StandInServer.Fail(500, "not a member of this enterprise");
        }
        me.addProperty("ouid", ouid);
        me.addProperty("enterpriseName", s(e, "name"));
        me.addProperty("enterpriseType", s(e, "enterpriseType").isEmpty() ? "1" : s(e, "enterpriseType"));
        me.addProperty("accountType", uid(me).equals(s(e, "owner")) ? 3 : 2);
        return null;
    }

    // ---- friends, requests, recent contacts ----

    private JsonObject person(String uid, Map<String, String> remarks) {
        JsonObject account = server.users.get(uid);
        JsonObject row = new JsonObject();
        row.addProperty("uid", uid);
        row.addProperty("realName", s(account, "name"));
        row.addProperty("nickName", s(account, "nickName"));
        row.addProperty("remark", remarks.getOrDefault(uid, ""));
        row.addProperty("portrait", s(account, "photo"));
        row.addProperty("telphone", s(account, "telphone"));
        row.addProperty("account", s(account, "telphone"));
        return row;
    }

    private List<JsonObject> myFriends(JsonObject me) {
        Map<String, String> mine = friendsOf(uid(me));
        List<JsonObject> list = new ArrayList<>();
        for (String f : mine.keySet()) {
            list.add(person(f, mine));
        }
        return list;
    }

    private Object searchFriend(StandInServer.Req req) {
        JsonObject me = req.user();
        String key = "";
        for (String kv : new String(req.body, StandardCharsets.UTF_8).split("&")) {
            if (kv.startsWith("searchKey=")) {
                key = URLDecoder.decode(kv.substring(10), StandardCharsets.UTF_8).trim();
            }
        }
        List<JsonObject> list = new ArrayList<>();
        if (key.isEmpty()) {
            return StandInServer.ok(list);
        }
        for (JsonObject u : server.users.values()) {
            if (key.equals(s(u, "telphone")) || key.equalsIgnoreCase(s(u, "email")) || has(s(u, "nickName"), key)) {
                JsonObject row = person(uid(u), friendsOf(uid(me)));
                row.addProperty("friendFlag", friendsOf(uid(me)).containsKey(uid(u)) ? 1 : 0);
                list.add(row);
            }
        }
        return StandInServer.ok(list);
    }

    private Object apply(StandInServer.Req req) {
        return StandInServer.ok(friendRequest(req.user(), req.str("toUid"), req.str("remark"), req.str("source")));
    }

    /** A friend request from me, or my open one to the same user with the new remark. */
    public JsonObject friendRequest(JsonObject me, String to, String remark, String source) {
        if (to == null || !server.users.containsKey(to) || to.equals(uid(me))) {
            throw new StandInServer.Fail(500, "no such user");
        }
        if (friendsOf(uid(me)).containsKey(to)) {
            throw new StandInServer.Fail(500, "already friends");
        }
        JsonObject a = null;
        for (JsonObject x : applies) {
            if (s(x, "fromUid").equals(uid(me)) && s(x, "toUid").equals(to) && x.get("adoptFlag").getAsInt() == 0) {
                a = x;
            }
        }
        if (a == null) {
            a = new JsonObject();
            a.addProperty("id", server.newId());
            a.addProperty("fromUid", uid(me));
            a.addProperty("toUid", to);
            a.addProperty("adoptFlag", 0);
            applies.add(0, a);
        }
        a.addProperty("remark", remark == null ? "" : remark);
        a.addProperty("type", source);
        a.addProperty("applyDate", System.currentTimeMillis());
        return a;
    }

    private List<JsonObject> applyList(JsonObject me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : applies) {
            if (uid(me).equals(s(a, "toUid")) && a.get("adoptFlag").getAsInt() == 0) {
                JsonObject from = server.users.get(s(a, "fromUid"));
                JsonObject row = a.deepCopy();
                row.addProperty("otherSideName", s(from, "nickName"));
                row.addProperty("photo", s(from, "photo"));
                list.add(row);
            }
        }
        return list;
    }

    private Object answer(StandInServer.Req req, int flag) {
        JsonObject me = req.user();
        for (JsonObject a : applies) {
            if (s(a, "id").equals(req.path("id")) && uid(me).equals(s(a, "toUid")) && a.get("adoptFlag").getAsInt() == 0) {
                a.addProperty("adoptFlag", flag);
                if (flag == 1) {
                    friendsOf(uid(me)).put(s(a, "fromUid"), "");
                    friendsOf(s(a, "fromUid")).put(uid(me), "");
                }
                return true;
            }
        }
        throw new StandInServer.Fail(500, "no such request");
    }

    private Object saveContact(StandInServer.Req req) {
        JsonObject me = req.user();
        String contact = req.str("contact");
        if (contact == null || !server.users.containsKey(contact)) {
            throw new StandInServer.Fail(500, "no such user");
        }
        List<String> list = recent.computeIfAbsent(uid(me), k -> new CopyOnWriteArrayList<>());
        list.remove(contact);
        list.add(0, contact);
        return StandInServer.ok(null);
    }

    private List<JsonObject> contactList(JsonObject me) {
        List<JsonObject> list = new ArrayList<>();
        for (String c : recent.getOrDefault(uid(me), List.of())) {
            JsonObject account = server.users.get(c);
            String remark = friendsOf(uid(me)).get(c);
            JsonObject row = new JsonObject();
            row.addProperty("contactId", c);
            row.addProperty("contactName", remark != null && !remark.isEmpty() ? remark : s(account, "nickName"));
            row.addProperty("contactTel", s(account, "telphone"));
            row.addProperty("portrait", s(account, "photo"));
            row.addProperty("friendFlag", remark != null ? 1 : 0);
            list.add(row);
        }
        return list;
    }

    private Object invite(StandInServer.Req req) {
        JsonObject me = req.user();
        String tel = req.str("beTel");
        if (tel == null || tel.trim().isEmpty()) {
            throw new StandInServer.Fail(500, "phone is required");
        }
        JsonObject invite = new JsonObject();
        invite.addProperty("id", server.newId());
        invite.addProperty("uid", uid(me));
        invite.addProperty("beTel", tel);
        invite.addProperty("remark", req.str("remark") == null ? "" : req.str("remark"));
        invites.add(invite);
        return StandInServer.ok(invite);
    }

    // ---- search ----

    /** My friends and the members of my main enterprise, without me, by uid. */
    Map<String, JsonObject> addressBook(JsonObject me) {
        Map<String, String> mine = friendsOf(uid(me));
        Map<String, JsonObject> book = new LinkedHashMap<>();
        for (String f : mine.keySet()) {
            book.put(f, person(f, mine));
        }
        for (JsonObject m : members) {
            if (s(m, "rootId").equals(s(me, "ouid")) && !book.containsKey(s(m, "uid"))) {
                JsonObject row = person(s(m, "uid"), mine);
                row.addProperty("realName", s(m, "name"));
                book.put(s(m, "uid"), row);
            }
        }
        book.remove(uid(me));
        return book;
    }

    private static boolean matches(JsonObject row, String key) {
        return key == null || key.isEmpty() || has(s(row, "realName"), key) || has(s(row, "nickName"), key)
                || has(s(row, "remark"), key) || has(s(row, "telphone"), key);
    }

    private List<JsonObject> searchUsers(StandInServer.Req req) {
        List<JsonObject> list = new ArrayList<>();
        String key = req.query("searchKey");
        if (key == null || key.trim().isEmpty()) {
            return list;
        }
        for (JsonObject row : addressBook(req.user()).values()) {
            if (matches(row, key)) {
                JsonObject r = new JsonObject();
                r.addProperty("uid", s(row, "uid"));
                r.addProperty("name", s(row, "remark").isEmpty() ? (s(row, "realName").isEmpty() ? s(row, "nickName") : s(row, "realName")) : s(row, "remark"));
                r.addProperty("telphone", s(row, "telphone"));
                r.addProperty("portrait", s(row, "portrait"));
                list.add(r);
            }
        }
        return list;
    }

    private List<JsonObject> personSearch(StandInServer.Req req) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : addressBook(req.user()).values()) {
            if (matches(row, req.query("searchKey"))) {
                JsonObject r = new JsonObject();
                r.addProperty("type", 1);
                r.addProperty("id", s(row, "uid"));
                r.addProperty("name", s(row, "realName"));
                r.addProperty("nickName", s(row, "nickName"));
                r.addProperty("remark", s(row, "remark"));
                r.addProperty("telphone", s(row, "telphone"));
                r.addProperty("headPortraitUrl", s(row, "portrait"));
                list.add(r);
            }
        }
        return list;
    }

    private String path(JsonObject d) {
        JsonObject parent = depts.get(s(d, "parentId"));
        return parent == null ? s(d, "orgName") : path(parent) + "/" + s(d, "orgName");
    }

    private List<JsonObject> innerSearch(StandInServer.Req req) {
        JsonObject me = req.user();
        String key = req.query("searchKey");
        List<JsonObject> list = new ArrayList<>();
        if (key == null || key.trim().isEmpty()) {
            return list;
        }
        Map<String, String> mine = friendsOf(uid(me));
        for (JsonObject m : members) {
            JsonObject account = server.users.get(s(m, "uid"));
            JsonObject row = person(s(m, "uid"), mine);
            row.addProperty("realName", s(m, "name"));
            if (s(m, "rootId").equals(s(me, "ouid")) && matches(row, key)) {
                JsonObject r = new JsonObject();
                r.addProperty("type", 2);
                r.addProperty("id", s(m, "uid"));
                r.addProperty("name", s(m, "name"));
                r.addProperty("nickName", s(account, "nickName"));
                r.addProperty("remark", mine.getOrDefault(s(m, "uid"), ""));
                r.addProperty("path", path(dept(s(m, "ouid"))));
                list.add(r);
            }
        }
        for (JsonObject d : depts.values()) {
            if (s(d, "rootId").equals(s(me, "ouid")) && has(s(d, "orgName"), key)) {
                JsonObject r = new JsonObject();
                r.addProperty("type", 1);
                r.addProperty("id", s(d, "orgId"));
                r.addProperty("name", s(d, "orgName"));
                r.addProperty("path", path(d));
                list.add(r);
            }
        }
        return list;
    }

    private List<JsonObject> mailList(StandInServer.Req req) {
        JsonObject me = req.user();
        String rootId = req.query("rootId") == null || req.query("rootId").isEmpty() ? s(me, "ouid") : req.query("rootId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : members) {
            JsonObject row = person(s(m, "uid"), friendsOf(uid(me)));
            row.addProperty("realName", s(m, "name"));
            if (rootId.equals(s(m, "rootId")) && matches(row, req.query("searchKey"))) {
                row.addProperty("surname", s(m, "name").isEmpty() ? "" : s(m, "name").substring(0, 1));
                list.add(row);
            }
        }
        return list;
    }
}
