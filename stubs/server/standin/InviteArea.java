package standin;

import com.google.gson.JsonObject;

/**
 * Stand-in backend area "invitations" (enterprise/enterprise/linkinvitations), the invite poster's part:
 * a user's invite code is the link to that user's page (#/shareFriends?uid=), which the app's scanner
 * opens as that person.
 */
public class InviteArea {
    private final StandInServer server;

    InviteArea(StandInServer server) {
        this.server = server;
        server.get("enterprise/enterprise/linkinvitations/inviteHelp", req -> StandInServer.ok(code(req.user())));
        server.get("enterprise/enterprise/linkinvitations/getQrCodeByUid/{uid}", req -> {
            JsonObject user = server.users.get(req.path("uid"));
            if (user == null) {
                throw new StandInServer.Fail(404, "no such user");
            }
            return StandInServer.ok(code(user));
        });
    }

    private JsonObject code(JsonObject user) {
        JsonObject qr = new JsonObject();
        qr.addProperty("uid", user.get("uid").getAsString());
        qr.add("nickName", user.get("nickName"));
        qr.addProperty("url", server.baseUrl() + "h5/#/shareFriends?uid=" + user.get("uid").getAsString());
        return qr;
    }
}
