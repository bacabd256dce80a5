package standin;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in backend area "invitation": invite codes (enterprise/enterprise/linkinvitations/save).
 * type 1 team, 2 friend, 3 circle; channelType 1 SMS to a phone, 2 email, 3 link/QR (kept per
 * inviter and target until refreshFlag 1 asks for a new one). The answer is the QR data the
 * screens show: the web link carrying the code, its end date, and the team's or circle's names.
 */
public class InviteArea {
    private final StandInServer server;
    /** invites, newest last: id, code, type, channelType, params, circleId, inviterUid, rootId, endDate */
    public final List<JsonObject> invites = new CopyOnWriteArrayList<>();

    InviteArea(StandInServer server) {
        this.server = server;
        server.post("enterprise/enterprise/linkinvitations/save", req -> {
            JsonObject me = req.user();
            JsonObject body = req.json();
            int type = body.get("type").getAsInt();
            int channel = body.get("channelType").getAsInt();
            String params = PublishArea.str(body, "params") == null ? "" : PublishArea.str(body, "params").trim();
            String circleId = PublishArea.str(body, "circleId") == null ? "" : PublishArea.str(body, "circleId");
            if (channel != 3 && params.isEmpty()) {
                throw new StandInServer.Fail(500, "a phone number or email is required");
            }
            if (type == 3 && !server.circle.circles.containsKey(circleId)) {
                throw new StandInServer.Fail(500, "the circle does not exist");
            }
            JsonObject invite = null;
            if (channel == 3 && (!body.has("refreshFlag") || body.get("refreshFlag").getAsInt() != 1)) {
                for (JsonObject i : invites) {
                    if (i.get("channelType").getAsInt() == 3 && i.get("type").getAsInt() == type
                            && i.get("inviterUid").getAsString().equals(me.get("uid").getAsString())
                            && i.get("circleId").getAsString().equals(circleId) && i.get("endDate").getAsLong() > System.currentTimeMillis()) {
                        invite = i;
                    }
                }
            }
            if (invite == null) {
                invite = new JsonObject();
                invite.addProperty("id", server.newId());
                invite.addProperty("code", UUID.randomUUID().toString().replace("-", "").substring(0, 8).toUpperCase(Locale.ROOT));
                invite.addProperty("type", type);
                invite.addProperty("channelType", channel);
                invite.addProperty("params", params);
                invite.addProperty("circleId", circleId);
                invite.add("inviterUid", me.get("uid"));
                invite.addProperty("rootId", PublishArea.str(me, "ouid") == null ? "" : PublishArea.str(me, "ouid"));
                invite.addProperty("endDate", System.currentTimeMillis() + 7 * 86_400_000L);
                invites.add(invite);
            }
            JsonObject qr = invite.deepCopy();
            qr.addProperty("url", server.baseUrl() + "h5/#/inviteJoin?params=" + invite.get("code").getAsString());
            qr.add("refreshFlag", body.get("refreshFlag"));
            qr.add("uid", me.get("uid"));
            qr.add("name", me.get("name"));
            qr.add("nickName", me.get("nickName"));
            qr.add("enterpriseName", me.get("enterpriseName"));
            if (type == 3) {
                JsonObject c = server.circle.circles.get(circleId);
                JsonObject creator = server.users.get(c.get("creator").getAsString());
                qr.add("circleName", c.get("name"));
                qr.add("logoImg", c.get("logoImg"));
                qr.add("circleCreatorName", creator.get("nickName"));
                qr.add("circleCreatorUrl", creator.get("photo"));
            }
            return StandInServer.ok(qr);
        });
    }
}
