package com.draretix.cocospace.im;

import com.draretix.cocospace.StandIn;
import com.dranonor.im.limaoimlib.protocol.LiMBaseMsg;
import com.dranonor.im.limaoimlib.protocol.LiMConnectMsg;
import com.dranonor.im.limaoimlib.protocol.LiMPacketCodec;
import com.dranonor.im.limaoimlib.protocol.LiMRecvMsg;
import com.dranonor.im.limaoimlib.protocol.LiMSendMsg;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** Test support: the second party of a chat, an account of the stand-in logged in over HTTP and connected over the IM socket. */
final class Peer implements AutoCloseable {
    final StandInServer server;
    final JsonObject user;
    final String uid;
    final String token;
    final Socket socket;
    final BlockingQueue<LiMBaseMsg> received = new LinkedBlockingQueue<>();

    Peer(StandInServer server, String phone) throws IOException {
        this(server, server.user.createUser(phone));
    }

    /** This account of the stand-in as the second party (a second device, when the app is logged in as it). */
    Peer(StandInServer server, JsonObject user) throws IOException {
        this.server = server;
        this.user = user;
        this.uid = user.get("uid").getAsString();
        this.token = server.user.loginReply(user, false).get("token").getAsString();
        String imToken = JsonParser.parseString(http("GET", "tools/im/user/token", null)).getAsJsonObject().get("token").getAsString();
        socket = new Socket("127.0.0.1", server.im.port());
        write(new LiMConnectMsg(uid, imToken));
        InputStream in = socket.getInputStream();
        Thread reader = new Thread(() -> {
            try {
                for (LiMBaseMsg m; (m = LiMPacketCodec.read(in)) != null; ) {
                    received.add(m);
                }
            } catch (IOException ignored) {
            }
        });
        reader.setDaemon(true);
        reader.start();
        StandIn.waitFor(() -> server.im.online.containsKey(uid));
    }

    /** Sends a payload to a personal (1) or group (2) channel and waits until the stand-in stored it. */
    void send(String to, int channelType, JsonObject payload) throws IOException {
        LiMSendMsg send = new LiMSendMsg();
        send.clientMsgNo = UUID.randomUUID().toString().replace("-", "");
        send.channelId = to;
        send.channelType = (byte) channelType;
        send.payload = payload.toString();
        int before = server.im.messages.size();
        write(send);
        StandIn.waitFor(() -> server.im.messages.size() > before);
    }

    void sendText(String to, String text) throws IOException {
        JsonObject payload = new JsonObject();
        payload.addProperty("type", 1);
        payload.addProperty("content", text);
        send(to, 1, payload);
    }

    /** The next packet of this type the stand-in sent to this party (the main looper runs meanwhile). */
    <T extends LiMBaseMsg> T next(Class<T> type) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            LiMBaseMsg m = received.poll(20, TimeUnit.MILLISECONDS);
            if (type.isInstance(m)) {
                return type.cast(m);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The next message the stand-in delivered to this party, as its payload (system messages skipped; the main looper runs meanwhile). */
    JsonObject nextPayload() throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            LiMBaseMsg m = received.poll(20, TimeUnit.MILLISECONDS);
            if (m instanceof LiMRecvMsg) {
                JsonObject payload = JsonParser.parseString(((LiMRecvMsg) m).payload).getAsJsonObject();
                if (payload.get("type").getAsInt() < 1000) {
                    return payload;
                }
            }
        }
        throw new AssertionError("nothing delivered to the peer");
    }

    String http(String method, String path, String body) throws IOException {
        return http(server, token, method, path, body);
    }

    /** An API call of the stand-in with this login token. */
    static String http(StandInServer server, String token, String method, String path, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "api/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Bearer " + token);
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The message_ids the account with this token gets from a full sync. */
    static List<String> synced(StandInServer server, String token) throws IOException {
        List<String> ids = new ArrayList<>();
        JsonParser.parseString(http(server, token, "POST", "tools/im/message/sync", "{\"channel_id\":\"\",\"channel_type\":0,\"limit\":500,\"message_seq\":0,\"reverse\":0}"))
                .getAsJsonArray().forEach(m -> ids.add(m.getAsJsonObject().get("message_id").getAsString()));
        return ids;
    }

    /** Uploads a file to common/upload as the app does (multipart part "file"); returns its URL. */
    String upload(String name, byte[] data) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "api/common/upload").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", "Bearer " + token);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=peer");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("--peer\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name + "\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(data);
            out.write("\r\n--peer--\r\n".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("data").getAsString();
        }
    }

    private void write(LiMBaseMsg msg) throws IOException {
        OutputStream out = socket.getOutputStream();
        out.write(LiMPacketCodec.encode(msg));
        out.flush();
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
