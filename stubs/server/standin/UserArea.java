package standin;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in backend area "user": SMS codes (made at random per phone, kept and logged), login by code
 * (creating the account on first login) or password, the IM token, the brief profile.
 */
public class UserArea {
    private final StandInServer server;
    private final SecureRandom random = new SecureRandom();
    /** the last SMS code sent to each phone */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();

    UserArea(StandInServer server) {
        this.server = server;
        server.get("common/sms/sendVerityCode/{tel}", req -> StandInServer.ok(sendCode(req.path("tel"))));
        server.post("login", this::login);
        server.get("user/personal/getPersonalBrief", req -> StandInServer.ok(brief(req.user())));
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
        String code = body.has("verifyCode") ? body.get("verifyCode").getAsString() : "";
        if (code.isEmpty() || !code.equals(smsCodes.get(username))) {
            throw new StandInServer.Fail(500, "wrong verification code");
        }
        smsCodes.remove(username);
        JsonObject user = findByPhone(username);
        boolean first = user == null;
        if (first) {
            user = createUser(username);
        }
        return StandInServer.ok(loginReply(user, first));
    }

    public JsonObject findByPhone(String phone) {
        for (JsonObject user : server.users.values()) {
            if (phone.equals(user.get("telphone").getAsString())) {
                return user;
            }
        }
        return null;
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
}
