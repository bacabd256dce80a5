package standin;

import com.dranonor.im.limaoimlib.message.type.LiMMsgType;
import com.dranonor.im.limaoimlib.protocol.LiMBaseMsg;
import com.dranonor.im.limaoimlib.protocol.LiMConnectAckMsg;
import com.dranonor.im.limaoimlib.protocol.LiMConnectMsg;
import com.dranonor.im.limaoimlib.protocol.LiMDisconnectMsg;
import com.dranonor.im.limaoimlib.protocol.LiMPacketCodec;
import com.dranonor.im.limaoimlib.protocol.LiMPongMsg;
import com.dranonor.im.limaoimlib.protocol.LiMRecvAckMsg;
import com.dranonor.im.limaoimlib.protocol.LiMRecvMsg;
import com.dranonor.im.limaoimlib.protocol.LiMSendAckMsg;
import com.dranonor.im.limaoimlib.protocol.LiMSendMsg;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the IM server: a socket server on 127.0.0.1 speaking the library's packet layout
 * (LiMPacketCodec) — CONNECT checked against the IM token that tools/im/user/token issued, one live
 * session per uid (a second login kicks the first with DISCONNECT), SEND stored under one global
 * increasing message_seq, acknowledged and delivered as RECV to the channel's other members that are
 * online, RECVACK, PING/PONG — and the IM HTTP paths: message sync and its ack, channel (user) info,
 * groups with their members, the unread total and the push device of each user.
 */
public class ImArea {
    private final StandInServer server;
    /** every message, in message_seq order: message_id, message_seq, from_uid, client_msg_no, channel_id, channel_type, timestamp, payload, header */
    public final List<JsonObject> messages = new ArrayList<>();
    /** the live session of each uid */
    public final Map<String, Session> online = new ConcurrentHashMap<>();
    /** "uid/message_id" of each RECV its receiver acknowledged */
    public final Set<String> delivered = ConcurrentHashMap.newKeySet();
    /** the last message_seq each uid acknowledged after a sync */
    public final Map<String, Long> syncAcked = new ConcurrentHashMap<>();
    /** groups by id: groupId, groupName, headPortrait, owner, members (uids) */
    public final Map<String, JsonObject> groups = new ConcurrentHashMap<>();
    /** the unread total each uid reported last; the push device token of each uid */
    public final Map<String, Integer> unread = new ConcurrentHashMap<>();
    public final Map<String, String> devices = new ConcurrentHashMap<>();
    /** the message_seq up to which each "uid/channelType/channelId" was read */
    public final Map<String, Long> readTo = new ConcurrentHashMap<>();
    /** the sticker GIFs by path under BASE_STICKER_URL ("/pack/name.gif") */
    public final Map<String, byte[]> stickers = new LinkedHashMap<>();
    private ServerSocket socket;

    ImArea(StandInServer server) {
        this.server = server;
        server.post("tools/im/message/sync", this::sync);
        server.post("tools/im/message/syncack", req -> {
            syncAcked.put(req.user().get("uid").getAsString(), req.json().get("last_message_seq").getAsLong());
            return StandInServer.raw("{}");
        });
        server.get("tools/im/getUserInfo/{uid}", req -> StandInServer.ok(server.group.withFlags(channelInfo(req.path("uid"), req.user().get("uid").getAsString()), req.user().get("uid").getAsString(), 1, req.path("uid"))));
        server.post("tools/lmim/group/save", this::saveGroup);
        server.get("tools/lmim/group/find/{groupId}", req -> StandInServer.ok(server.group.withFlags(groupEntity(group(req.user(), req.path("groupId"))), req.uid(), 2, req.path("groupId"))));
        server.get("user/device/upUnRead/{count}", req -> {
            unread.put(req.user().get("uid").getAsString(), Integer.parseInt(req.path("count")));
            return StandInServer.ok(null);
        });
        server.post("user/device/save", req -> {
            devices.put(req.user().get("uid").getAsString(), req.str("token"));
            return StandInServer.ok(null);
        });
        server.get("user/device/distroy", req -> {
            // logout: the push device goes, and so does the token
            devices.remove(req.user().get("uid").getAsString());
            req.user().addProperty("deviceRegistered", false);
            String auth = req.exchange.getRequestHeaders().getFirst("Authorization");
            server.tokens.remove(auth.substring(auth.lastIndexOf(' ') + 1));
            return StandInServer.ok(null);
        });

        // the messages tab: unread cleared on opening a chat (GroupArea keeps the pins, deletes and withdraws messages)
        server.post("tools/im/conversations/clearUnread", this::clearUnread);
        // the chat screen: contacting a merchant opens the customer's service group of the enterprise
        server.get("tools/lmim/group/startChartWithOrg/{ouid}", req -> StandInServer.ok(orgGroup(req.user(), req.path("ouid"))));
        // the chat screen: the sticker packs (BASE_STICKER_URL) and their GIFs
        for (String name : new String[]{"wave", "nod", "clap"}) {
            stickers.put("/cocos/" + name + ".gif", gif(name.hashCode()));
        }
        server.get("sticker/expresstion.json", req -> StandInServer.raw(stickerPacks().toString()));
        server.get("sticker/{pack}/{file}", req -> {
            byte[] gif = stickers.get("/" + req.path("pack") + "/" + req.path("file"));
            return gif == null ? new StandInServer.Raw(404, "text/plain", new byte[0]) : new StandInServer.Raw(200, "image/gif", gif);
        });
    }

    public void start(int port) {
        try {
            socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Session session = new Session(socket.accept());
                    Thread reader = new Thread(session::run, "im-session");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "im-accept");
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** The messages after the caller's message_seq that the caller can see, oldest first, as a bare array. */
    private Object sync(StandInServer.Req req) {
        String uid = req.uid();
        if (uid == null) {
            return new StandInServer.Raw(401, "application/json", "{\"status\":401,\"msg\":\"not logged in\"}".getBytes(StandardCharsets.UTF_8));
        }
        JsonObject body = req.json();
        long after = body.has("message_seq") ? body.get("message_seq").getAsLong() : 0;
        int limit = body.has("limit") ? body.get("limit").getAsInt() : 500;
        JsonArray page = new JsonArray();
        synchronized (messages) {
            for (JsonObject m : messages) {
                if (page.size() >= limit) {
                    break;
                }
                if (m.get("message_seq").getAsLong() > after && visibleTo(m, uid)) {
                    JsonObject item = m.deepCopy();
                    item.addProperty("channel_id", channelFor(m, uid));
                    page.add(item);
                }
            }
        }
        return StandInServer.raw(page.toString());
    }

    private boolean visibleTo(JsonObject m, String uid) {
        String id = m.get("message_id").getAsString();
        if (server.group.hidden.contains("*/" + id) || server.group.hidden.contains(uid + "/" + id)
                || m.get("message_seq").getAsLong() <= server.group.cleared.getOrDefault(uid + "/" + m.get("channel_type").getAsInt() + "/" + channelFor(m, uid), 0L)) {
            return false;
        }
        String channel = m.get("channel_id").getAsString();
        if (m.get("channel_type").getAsInt() == 1) {
            return uid.equals(channel) || uid.equals(m.get("from_uid").getAsString());
        }
        JsonObject group = groups.get(channel);
        return group != null && members(group).contains(uid);
    }

    /** The channel a message belongs to for this receiver: the other party of a personal chat, else the group. */
    private static String channelFor(JsonObject m, String uid) {
        String from = m.get("from_uid").getAsString();
        return m.get("channel_type").getAsInt() == 1 && !uid.equals(from) ? from : m.get("channel_id").getAsString();
    }

    /** A person's channel as the asker sees it: with the remark the asker gave them (ProfileArea's remarks). */
    private JsonObject channelInfo(String uid, String asker) {
        JsonObject user = server.users.get(uid);
        if (user == null) {
            throw new StandInServer.Fail(500, "no such user");
        }
        JsonObject info = new JsonObject();
        info.addProperty("channelId", uid);
        info.add("name", user.get("nickName"));
        info.addProperty("remark", server.profile.remarks.getOrDefault(asker, Map.of()).getOrDefault(uid, ""));
        info.add("headPortrait", user.get("photo"));
        info.addProperty("notDisturb", 0);
        info.addProperty("topFlag", 0);
        info.addProperty("systemFlag", user.has("systemFlag") ? user.get("systemFlag").getAsInt() : 0);
        return info;
    }

    /** The group (type 10000) of the enterprise's owner and this customer, made on the first contact; returns its id. */
    private String orgGroup(JsonObject me, String ouid) {
        JsonObject enterprise = server.enterprise.enterprises.get(ouid);
        if (enterprise == null) {
            throw new StandInServer.Fail(500, "no such enterprise");
        }
        String uid = me.get("uid").getAsString();
        for (JsonObject g : groups.values()) {
            if (g.has("ouid") && ouid.equals(g.get("ouid").getAsString()) && members(g).contains(uid)) {
                return g.get("groupId").getAsString();
            }
        }
        JsonObject group = new JsonObject();
        group.addProperty("groupId", server.newId());
        group.add("groupName", enterprise.get("name"));
        group.addProperty("headPortrait", "");
        group.add("owner", enterprise.get("owner"));
        JsonArray members = new JsonArray();
        members.add(enterprise.get("owner"));
        members.add(uid);
        group.add("members", members);
        group.addProperty("type", 10000);
        group.addProperty("ouid", ouid);
        groups.put(group.get("groupId").getAsString(), group);
        return group.get("groupId").getAsString();
    }

    /** The packs of the stickers held, as expresstion.json lists them: [{name, icon, imgs:[path...]}]. */
    private JsonArray stickerPacks() {
        Map<String, JsonObject> packs = new LinkedHashMap<>();
        stickers.keySet().forEach(path -> {
            String name = path.substring(1, path.indexOf('/', 1));
            JsonObject pack = packs.computeIfAbsent(name, n -> {
                JsonObject p = new JsonObject();
                p.addProperty("name", n);
                p.addProperty("icon", path);
                p.add("imgs", new JsonArray());
                return p;
            });
            pack.getAsJsonArray("imgs").add(path);
        });
        JsonArray list = new JsonArray();
        packs.values().forEach(list::add);
        return list;
    }

    /** A small one-colour GIF. */
    private static byte[] gif(int rgb) {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "gif", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Creates a group of the caller and the listed members; its members get a 1001 "created" message. */
    private Object saveGroup(StandInServer.Req req) {
        JsonObject me = req.user();
        String myUid = me.get("uid").getAsString();
        String name = req.str("groupName");
        if (name == null || name.trim().isEmpty()) {
            throw new StandInServer.Fail(500, "group name is empty");
        }
        JsonArray members = new JsonArray();
        members.add(myUid);
        for (String uid : (req.str("members") == null ? "" : req.str("members")).split(",")) {
            if (server.users.containsKey(uid.trim()) && !members.contains(new JsonPrimitive(uid.trim()))) {
                members.add(uid.trim());
            }
        }
        JsonObject group = new JsonObject();
        group.addProperty("groupId", server.newId());
        group.addProperty("groupName", name);
        group.addProperty("headPortrait", "");
        group.addProperty("owner", myUid);
        group.add("members", members);
        groups.put(group.get("groupId").getAsString(), group);
        JsonObject payload = new JsonObject();
        payload.addProperty("type", 1001);
        payload.addProperty("content", "{0} created the group");
        JsonArray extra = new JsonArray();
        JsonObject who = new JsonObject();
        who.add("name", me.get("nickName"));
        extra.add(who);
        payload.add("extra", extra);
        store(myUid, "", group.get("groupId").getAsString(), (byte) 2, payload.toString(), true, null);
        return StandInServer.ok(groupEntity(group));
    }

    JsonObject group(JsonObject me, String groupId) {
        JsonObject group = groups.get(groupId);
        if (group == null || !members(group).contains(me.get("uid").getAsString())) {
            throw new StandInServer.Fail(500, "no such group");
        }
        return group;
    }

    JsonObject groupEntity(JsonObject group) {
        JsonObject entity = new JsonObject();
        for (String key : new String[]{"groupId", "groupName", "headPortrait", "owner"}) {
            entity.add(key, group.get(key));
        }
        if (group.has("ouid")) {
            entity.add("type", group.get("type"));
            entity.add("ouid", group.get("ouid"));
        }
        JsonArray list = new JsonArray();
        for (String uid : members(group)) {
            JsonObject user = server.users.get(uid);
            JsonObject member = new JsonObject();
            member.addProperty("member", uid);
            member.add("nickName", user.get("nickName"));
            member.addProperty("remark", GroupArea.remark(group, user));
            member.add("headPortraitUrl", user.get("photo"));
            // the app's group screens take authType 0 for the owner; in an enterprise's service group (type 10000)
            // the owner acts for the enterprise, role 1, whose avatar the chat opens as the company
            member.addProperty("authType", uid.equals(group.get("owner").getAsString()) ? (group.has("ouid") ? 1 : 0) : 3);
            member.addProperty("deleteFlag", 0);
            list.add(member);
        }
        entity.addProperty("notice", group.has("notice") ? group.get("notice").getAsString() : "");
        entity.add("memberList", list);
        return entity;
    }

    static List<String> members(JsonObject group) {
        List<String> uids = new ArrayList<>();
        group.getAsJsonArray("members").forEach(e -> uids.add(e.getAsString()));
        return uids;
    }

    /** Stores a message under the next message_seq and delivers it as RECV to the other members online. */
    JsonObject store(String from, String clientMsgNo, String channelId, byte channelType, String payload, boolean redDot, Session except) {
        JsonObject m = new JsonObject();
        List<String> to;
        synchronized (messages) {
            m.addProperty("message_id", UUID.randomUUID().toString().replace("-", ""));
            m.addProperty("message_seq", messages.size() + 1);
            m.addProperty("from_uid", from);
            m.addProperty("client_msg_no", clientMsgNo);
            m.addProperty("channel_id", channelId);
            m.addProperty("channel_type", channelType);
            m.addProperty("timestamp", System.currentTimeMillis() / 1000);
            m.addProperty("payload", payload);
            JsonObject header = new JsonObject();
            header.addProperty("red_dot", redDot ? 1 : 0);
            header.addProperty("no_persist", 0);
            header.addProperty("sync_once", 0);
            m.add("header", header);
            messages.add(m);
            to = channelType == 1 ? Arrays.asList(channelId, from) : members(groups.get(channelId));
        }
        for (String uid : to) {
            Session s = online.get(uid);
            if (s != null && s != except) {
                LiMRecvMsg recv = new LiMRecvMsg();
                recv.messageID = m.get("message_id").getAsString();
                recv.messageSeq = m.get("message_seq").getAsInt();
                recv.messageTimestamp = m.get("timestamp").getAsLong();
                recv.channelType = channelType;
                recv.channelID = channelFor(m, uid);
                recv.fromUID = from;
                recv.clientMsgNo = clientMsgNo;
                recv.payload = payload;
                recv.red_dot = redDot;
                s.write(recv);
            }
        }
        return m;
    }

    /** The caller has read the channel up to its newest message. */
    private Object clearUnread(StandInServer.Req req) {
        String uid = req.user().get("uid").getAsString();
        String channel = req.str("channel_id");
        int type = req.json().get("channel_type").getAsInt();
        long seq = 0;
        synchronized (messages) {
            for (JsonObject m : messages) {
                if (m.get("channel_type").getAsInt() == type && visibleTo(m, uid) && channelFor(m, uid).equals(channel)) {
                    seq = m.get("message_seq").getAsLong();
                }
            }
        }
        readTo.put(uid + "/" + type + "/" + channel, seq);
        return StandInServer.ok(null);
    }

    /** A message the account of this uid sends, stored and delivered as its own SEND would be. */
    public JsonObject sendAs(String from, String channelId, byte channelType, String payload) {
        return store(from, UUID.randomUUID().toString().replace("-", ""), channelId, channelType, payload, true, null);
    }

    /** One client connection. */
    public class Session {
        private final Socket socket;
        private final OutputStream out;
        public String uid;
        public volatile int pings;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        void run() {
            try (InputStream in = socket.getInputStream()) {
                LiMBaseMsg msg;
                while ((msg = LiMPacketCodec.read(in)) != null) {
                    if (msg.packetType == LiMMsgType.CONNECT) {
                        connect((LiMConnectMsg) msg);
                    } else if (uid == null) {
                        break;
                    } else if (msg.packetType == LiMMsgType.SEND) {
                        send((LiMSendMsg) msg);
                    } else if (msg.packetType == LiMMsgType.REVACK) {
                        delivered.add(uid + "/" + ((LiMRecvAckMsg) msg).messageID);
                    } else if (msg.packetType == LiMMsgType.PING) {
                        pings++;
                        write(new LiMPongMsg());
                    }
                }
            } catch (IOException e) {
                // the peer went away
            } finally {
                close();
            }
        }

        private void connect(LiMConnectMsg connect) {
            LiMConnectAckMsg ack = new LiMConnectAckMsg();
            ack.timeDiff = System.currentTimeMillis() - connect.clientTimestamp;
            String issued = connect.uid == null ? null : server.imTokens.get(connect.uid);
            if (issued == null || !issued.equals(connect.token)) {
                ack.reasonCode = 0;
                write(ack);
                close();
                return;
            }
            uid = connect.uid;
            Session old = online.put(uid, this);
            if (old != null && old != this) {
                LiMDisconnectMsg kick = new LiMDisconnectMsg();
                kick.reasonCode = 1;
                kick.reason = "logged in on another device";
                old.write(kick);
                old.close();
            }
            ack.reasonCode = 1;
            write(ack);
        }

        private void send(LiMSendMsg send) {
            LiMSendAckMsg ack = new LiMSendAckMsg();
            ack.clientSeq = send.clientSeq;
            boolean allowed = send.channelType == 1 ? server.users.containsKey(send.channelId)
                    : groups.containsKey(send.channelId) && members(groups.get(send.channelId)).contains(uid);
            if (!allowed) {
                ack.messageID = "";
                ack.reasonCode = 2;
                write(ack);
                return;
            }
            JsonObject m = store(uid, send.clientMsgNo, send.channelId, send.channelType, send.payload, send.red_dot, this);
            ack.messageID = m.get("message_id").getAsString();
            ack.messageSeq = m.get("message_seq").getAsLong();
            ack.reasonCode = 1;
            write(ack);
        }

        public synchronized void write(LiMBaseMsg msg) {
            try {
                out.write(LiMPacketCodec.encode(msg));
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        /** Drops the connection (the client sees the peer close). */
        public void close() {
            online.remove(uid == null ? "" : uid, this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
