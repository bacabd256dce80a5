package standin;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in backend area "user": SMS codes (made at random per phone, kept and logged), login by code
 * (creating the account on first login) or password, the IM token, the brief profile, password reset,
 * phone change, saving the profile (the device sign-off of logout is in ImArea).
 */
public class UserArea {
    private final StandInServer server;
    private final SecureRandom random = new SecureRandom();
    /** the last SMS code sent to each phone */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** PC web logins waiting for the app's confirmation, by tokenId: the uid that confirmed ("" = waiting) */
    public final Map<String, String> pcLogins = new ConcurrentHashMap<>();

    UserArea(StandInServer server) {
        this.server = server;
        server.get("common/sms/sendVerityCode/{tel}", req -> StandInServer.ok(sendCode(req.path("tel"))));
        server.post("login", this::login);
        server.get("tools/scan/bindToken/{tokenId}", req -> {
            if (!"".equals(pcLogins.get(req.path("tokenId")))) {
                throw new StandInServer.Fail(404, "the QR code has expired");
            }
            pcLogins.put(req.path("tokenId"), req.user().get("uid").getAsString());
            return StandInServer.ok(null);
        });
        server.get("user/personal/getPersonalBrief", req -> {
            JsonObject brief = brief(req.user());
            String uid = req.user().get("uid").getAsString();
            brief.addProperty("dynamicCount", server.expo.posts.stream().filter(p -> uid.equals(p.get("creator").getAsString())).count());
            return StandInServer.ok(brief);
        });
        server.post("user/account/findBackPassword/{phone}/{code}/{afterPassword}", this::resetPassword);
        server.post("user/account/updateTelphone/{phone}/{code}", this::changePhone);
        server.post("user/user/personalinfo/savePersonal", this::savePersonal);
        server.get("tools/im/user/token", req -> {
            JsonObject user = req.user();
            JsonObject im = new JsonObject();
            im.addProperty("token", "im-" + user.get("uid").getAsString() + "-" + UUID.randomUUID());
            server.imTokens.put(user.get("uid").getAsString(), im.get("token").getAsString());
            im.addProperty("uid", user.get("uid").getAsString());
            im.addProperty("device_level", 1);
            im.addProperty("device_flag", 0);
            return StandInServer.raw(im.toString());
        });
    }

    String sendCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, code);
        System.out.println("[stand-in] SMS code for " + phone + ": " + code);
        return "";
    }

    private Object login(StandInServer.Req req) {
        JsonObject body = req.json();
        String username = body.has("username") ? body.get("username").getAsString() : "";
        if (body.has("password")) {
            JsonObject user = findByPhone(username);
            if (user == null || !body.get("password").getAsString().equals(user.has("password") ? user.get("password").getAsString() : null)) {
                throw new StandInServer.Fail(500, "wrong account or password");
            }
            return StandInServer.ok(loginReply(user, false));
        }
        takeCode(username, body.has("verifyCode") ? body.get("verifyCode").getAsString() : "");
        JsonObject user = findByPhone(username);
        boolean first = user == null;
        if (first) {
            user = createUser(username);
        }
        return StandInServer.ok(loginReply(user, first));
    }

    /** Checks and uses up the code last sent to this phone; a 500 business error when it is not that code. */
    private void takeCode(String phone, String code) {
        for (Map.Entry<String, String> sent : smsCodes.entrySet()) {
            if (samePhone(sent.getKey(), phone) && sent.getValue().equals(code)) {
                smsCodes.remove(sent.getKey());
                return;
            }
        }
        throw new StandInServer.Fail(500, "wrong verification code");
    }

    private Object resetPassword(StandInServer.Req req) {
        takeCode(req.path("phone"), req.path("code"));
        JsonObject user = findByPhone(req.path("phone"));
        if (user == null) {
            throw new StandInServer.Fail(500, "no account with this phone");
        }
        user.addProperty("password", req.path("afterPassword"));
        return StandInServer.ok("");
    }

    private Object changePhone(StandInServer.Req req) {
        JsonObject user = req.user();
        String phone = req.path("phone");
        takeCode(phone, req.path("code"));
        JsonObject other = findByPhone(phone);
        if (other != null && other != user) {
            throw new StandInServer.Fail(500, "phone already used by another account");
        }
        user.addProperty("telphone", phone);
        return StandInServer.ok(null);
    }

    /** Stores the sent profile fields; headPortraitUrl is the avatar (photo). */
    private Object savePersonal(StandInServer.Req req) {
        JsonObject user = req.user();
        JsonObject body = req.json();
        for (String key : body.keySet()) {
            if (!key.equals("uid") && !key.equals("telphone") && !key.equals("password")) {
                user.add(key, body.get(key));
            }
        }
        if (body.has("headPortraitUrl")) {
            user.add("photo", body.get("headPortraitUrl"));
        }
        return StandInServer.ok(null);
    }

    public JsonObject findByPhone(String phone) {
        for (JsonObject user : server.users.values()) {
            if (samePhone(phone, user.get("telphone").getAsString())) {
                return user;
            }
        }
        return null;
    }

    /** The same number, one side possibly with the dialing code in front ("0044" + number). */
    static boolean samePhone(String a, String b) {
        return !a.isEmpty() && !b.isEmpty() && (a.equals(b) || a.startsWith("00") && a.endsWith(b) || b.startsWith("00") && b.endsWith(a));
    }

    public JsonObject createUser(String phone) {
        JsonObject user = new JsonObject();
        String uid = server.newId();
        user.addProperty("uid", uid);
        user.addProperty("telphone", phone);
        user.addProperty("name", "");
        user.addProperty("nickName", "User" + phone.substring(Math.max(0, phone.length() - 4)));
        user.addProperty("photo", "");
        user.addProperty("email", "");
        user.addProperty("accountType", 1);
        server.users.put(uid, user);
        return user;
    }

    /** The login reply for the account, with a new token. */
    public JsonObject loginReply(JsonObject user, boolean firstLogin) {
        String token = UUID.randomUUID().toString();
        server.tokens.put(token, user.get("uid").getAsString());
        JsonObject account = new JsonObject();
        account.add("uid", user.get("uid"));
        account.add("headPortraitUrl", user.get("photo"));
        account.add("name", user.get("nickName"));
        account.add("telphone", user.get("telphone"));
        account.add("email", user.get("email"));
        account.add("accountType", user.get("accountType"));
        JsonObject reply = new JsonObject();
        reply.addProperty("token", token);
        reply.addProperty("tokenType", "Bearer");
        reply.addProperty("refreshToken", UUID.randomUUID().toString());
        reply.addProperty("firstLogin", firstLogin);
        reply.add("account", account);
        return reply;
    }

    static JsonObject brief(JsonObject user) {
        JsonObject brief = new JsonObject();
        for (String key : new String[]{"uid", "name", "nickName", "photo", "telphone", "email", "ouid", "enterpriseName", "enterpriseType", "accountType"}) {
            if (user.has(key)) {
                brief.add(key, user.get(key));
            }
        }
        return brief;
    }

    /** The PC web page asks for a login QR code: its tokenId, waiting for an app to confirm it. */
    public String pcLoginRequest() {
        String tokenId = "pc" + server.newId();
        pcLogins.put(tokenId, "");
        return tokenId;
    }
}
