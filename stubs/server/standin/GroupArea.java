package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the group and chat-settings paths of the IM backend: members added and removed,
 * rename, avatar, notice, my remark in a group, my groups with search, quit (the owner dissolves),
 * and each user's pin and mute flags of a personal or group chat, and clearing a chat's history.
 * The groups are ImArea's (the socket server delivers to their members); each change is stored as
 * the system message the app understands (1002, 1003, 1005, 1101, 1102) and delivered to the members.
 */
public class GroupArea {
    private final StandInServer server;
    private final ImArea im;
    /** "uid/top|mute/channelType/channelId" of each chat a user pinned or muted */
    public final Set<String> flags = ConcurrentHashMap.newKeySet();
    /** "uid/channelType/channelId" → the last message_seq when that user cleared the chat */
    public final Map<String, Long> cleared = new ConcurrentHashMap<>();
    /** "uid/message_id" of a message a user deleted, the same of one withdrawn for everyone (uid "*") */
    public final Set<String> hidden = ConcurrentHashMap.newKeySet();

    GroupArea(StandInServer server, ImArea im) {
        this.server = server;
        this.im = im;
        server.get("tools/im/setTop/{uid}", req -> toggle(req, "top", 1, req.path("uid")));
        server.get("tools/im/setNotDisturb/{uid}", req -> toggle(req, "mute", 1, req.path("uid")));
        server.get("tools/lmim/group/setTop/{groupId}", req -> toggle(req, "top", 2, mine(req, req.path("groupId")).get("groupId").getAsString()));
        server.get("tools/lmim/group/setDisturb/{groupId}", req -> toggle(req, "mute", 2, mine(req, req.path("groupId")).get("groupId").getAsString()));
        server.post("tools/im/message/delete", this::deleteMessages);
        server.post("tools/lmim/group/addMember", req -> changeMembers(req, true));
        server.post("tools/lmim/group/removeMember", req -> changeMembers(req, false));
        server.post("tools/lmim/group/updateName", req -> update(req, "groupName", "{0} renamed the group to {1}"));
        server.post("tools/lmim/group/uploadPhoto", req -> update(req, "headPortrait", "{0} changed the group avatar"));
        server.post("tools/lmim/group/updateNotice", req -> update(req, "notice", "{0} updated the group notice"));
        server.get("tools/lmim/group/updateMyRemark", this::updateMyRemark);
        server.post("tools/lmim/group/myGroup", this::myGroup);
        server.get("tools/lmim/group/quit/{groupId}", this::quit);
    }

    /** The caller's pin and mute flags of a chat, as getUserInfo and group/find report them. */
    JsonObject withFlags(JsonObject info, String uid, int channelType, String channelId) {
        info.addProperty("topFlag", flags.contains(uid + "/top/" + channelType + "/" + channelId) ? 1 : 0);
        info.addProperty("notDisturb", flags.contains(uid + "/mute/" + channelType + "/" + channelId) ? 1 : 0);
        return info;
    }

    /** A member's remark (their name in the group), their nickname until they set one. */
    static String remark(JsonObject group, JsonObject user) {
        JsonObject remarks = group.getAsJsonObject("remarks");
        String uid = user.get("uid").getAsString();
        return remarks != null && remarks.has(uid) ? remarks.get(uid).getAsString() : user.get("nickName").getAsString();
    }

    private Object toggle(StandInServer.Req req, String flag, int channelType, String channelId) {
        if (channelType == 1 && !server.users.containsKey(channelId)) {
            throw new StandInServer.Fail(500, "no such user");
        }
        String key = req.user().get("uid").getAsString() + "/" + flag + "/" + channelType + "/" + channelId;
        if (!flags.remove(key)) {
            flags.add(key);
        }
        return StandInServer.ok(null);
    }

    private JsonObject mine(StandInServer.Req req, String groupId) {
        return im.group(req.user(), groupId == null ? "" : groupId);
    }

    /** rollback=1 withdraws the listed messages for everyone (a 1006 names each); else the caller's copies go, or the whole chat when none is listed. */
    private Object deleteMessages(StandInServer.Req req) {
        String uid = req.user().get("uid").getAsString();
        JsonObject body = req.json();
        String channelId = req.str("channel_id");
        int channelType = body.has("channel_type") ? body.get("channel_type").getAsInt() : 1;
        JsonArray ids = body.has("message_ids") ? body.getAsJsonArray("message_ids") : new JsonArray();
        boolean rollback = body.has("rollback") && body.get("rollback").getAsInt() == 1;
        if (channelId == null || channelType == 2 && !im.groups.containsKey(channelId)) {
            throw new StandInServer.Fail(500, "no such chat");
        }
        if (ids.size() == 0) {
            synchronized (im.messages) {
                cleared.put(uid + "/" + channelType + "/" + channelId, (long) im.messages.size());
            }
            return StandInServer.ok(null);
        }
        List<String> idList = new ArrayList<>();
        ids.forEach(id -> idList.add(id.getAsString()));
        synchronized (im.messages) {
            for (JsonObject m : im.messages) {
                if (rollback && idList.contains(m.get("message_id").getAsString()) && !uid.equals(m.get("from_uid").getAsString())) {
                    throw new StandInServer.Fail(500, "only your own messages can be withdrawn");
                }
            }
        }
        for (int i = 0; i < ids.size(); i++) {
            hidden.add((rollback ? "*/" : uid + "/") + ids.get(i).getAsString());
            if (rollback) {
                JsonObject payload = system(1006, "{0} withdrew a message", req.user());
                payload.add("message_id", ids.get(i));
                im.store(uid, "", channelId, (byte) channelType, payload.toString(), false, null);
            }
        }
        return StandInServer.ok(null);
    }

    /** Adds (anyone in the group) or removes (the owner only) the listed uids; a 1002/1003 tells the members. */
    private Object changeMembers(StandInServer.Req req, boolean add) {
        JsonObject me = req.user();
        JsonObject group = mine(req, req.str("groupId"));
        String myUid = me.get("uid").getAsString();
        if (!add && !myUid.equals(group.get("owner").getAsString())) {
            throw new StandInServer.Fail(500, "only the owner removes members");
        }
        JsonArray members = group.getAsJsonArray("members");
        JsonObject payload = system(add ? 1002 : 1003, add ? "{0} invited {1}" : "{0} removed {1}", me);
        List<String> names = new ArrayList<>();
        for (String uid : (req.str("members") == null ? "" : req.str("members")).split(",")) {
            JsonPrimitive p = new JsonPrimitive(uid.trim());
            if (server.users.containsKey(uid.trim()) && !uid.trim().equals(myUid) && add != members.contains(p)) {
                if (add) {
                    members.add(p);
                } else {
                    members.remove(p);
                }
                names.add(server.users.get(uid.trim()).get("nickName").getAsString());
            }
        }
        if (names.isEmpty()) {
            throw new StandInServer.Fail(500, "no member to change");
        }
        JsonObject who = new JsonObject();
        who.addProperty("name", String.join(", ", names));
        payload.getAsJsonArray("extra").add(who);
        im.store(myUid, "", group.get("groupId").getAsString(), (byte) 2, payload.toString(), true, null);
        return StandInServer.ok(null);
    }

    /** Sets one field of the group from the body (the owner only); a 1005 makes the members re-fetch it. */
    private Object update(StandInServer.Req req, String field, String text) {
        JsonObject me = req.user();
        JsonObject group = mine(req, req.str("groupId"));
        String value = req.str(field);
        if (!me.get("uid").getAsString().equals(group.get("owner").getAsString())) {
            throw new StandInServer.Fail(500, "only the owner changes the group");
        }
        if (value == null || value.trim().isEmpty() && !"notice".equals(field)) {
            throw new StandInServer.Fail(500, field + " is empty");
        }
        group.addProperty(field, value);
        JsonObject payload = system(1005, text, me);
        JsonObject what = new JsonObject();
        what.addProperty("name", value);
        payload.getAsJsonArray("extra").add(what);
        im.store(me.get("uid").getAsString(), "", group.get("groupId").getAsString(), (byte) 2, payload.toString(), false, null);
        return StandInServer.ok(null);
    }

    private Object updateMyRemark(StandInServer.Req req) {
        JsonObject group = mine(req, req.query("groupId"));
        String remark = req.query("remark");
        if (remark == null || remark.trim().isEmpty()) {
            throw new StandInServer.Fail(500, "remark is empty");
        }
        if (!group.has("remarks")) {
            group.add("remarks", new JsonObject());
        }
        group.getAsJsonObject("remarks").addProperty(req.user().get("uid").getAsString(), remark.trim());
        return StandInServer.ok(null);
    }

    /** The caller's groups whose name holds the search key, newest first, paged. */
    private Object myGroup(StandInServer.Req req) {
        String uid = req.user().get("uid").getAsString();
        JsonObject body = req.json();
        JsonObject obj = body.has("obj") && body.get("obj").isJsonObject() ? body.getAsJsonObject("obj") : new JsonObject();
        String key = obj.has("searchKey") && !obj.get("searchKey").isJsonNull() ? obj.get("searchKey").getAsString().trim().toLowerCase() : "";
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject group : im.groups.values()) {
            if (ImArea.members(group).contains(uid) && group.get("groupName").getAsString().toLowerCase().contains(key)) {
                list.add(withFlags(im.groupEntity(group), uid, 2, group.get("groupId").getAsString()));
            }
        }
        list.sort((a, b) -> Long.compare(Long.parseLong(b.get("groupId").getAsString()), Long.parseLong(a.get("groupId").getAsString())));
        int page = body.has("currentPage") ? body.get("currentPage").getAsInt() : 1;
        return StandInServer.ok(StandInServer.page(list, page, body.has("pageSize") ? body.get("pageSize").getAsInt() : 20));
    }

    /** A member leaves (1101 to the rest); the owner dissolves the group (1102 to the others, then it is gone). */
    private Object quit(StandInServer.Req req) {
        JsonObject me = req.user();
        JsonObject group = mine(req, req.path("groupId"));
        String myUid = me.get("uid").getAsString();
        String groupId = group.get("groupId").getAsString();
        if (myUid.equals(group.get("owner").getAsString())) {
            // the owner's app drops the chat itself
            im.store(myUid, "", groupId, (byte) 2, system(1102, "{0} dissolved the group", me).toString(), true, im.online.get(myUid));
            im.groups.remove(groupId);
        } else {
            group.getAsJsonArray("members").remove(new JsonPrimitive(myUid));
            im.store(myUid, "", groupId, (byte) 2, system(1101, "{0} left the group", me).toString(), true, null);
        }
        return StandInServer.ok(null);
    }

    /** A system message payload: a MessageFormat pattern whose {0} is the acting user. */
    private static JsonObject system(int type, String content, JsonObject who) {
        JsonObject payload = new JsonObject();
        payload.addProperty("type", type);
        payload.addProperty("content", content);
        JsonArray extra = new JsonArray();
        JsonObject name = new JsonObject();
        name.add("name", who.get("nickName"));
        extra.add(name);
        payload.add("extra", extra);
        return payload;
    }
}
