// Part of the stand-in backend (stubs/server) for the app's REST server, which is not available
// here: the calls the Flutter pages make through the app's bridge (the user's login devices) and
// the geely token renewal the bridge's user info asks for first.
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StandInServer.ApiError;
import stubs.server.StandInServer.Call;
import stubs.server.Store.Session;

final class BridgeHandlers {

    private BridgeHandlers() {
    }

    static void register(StandInServer server) {
        server.route("/smb/rest/home/geely/expirationToken", BridgeHandlers::expirationToken);
        server.route("/smb/rest/safety/equipMgr/getEquipLoginLogList", BridgeHandlers::getEquipLoginLogList);
    }

    /** A geely token that a login holds stays good; any other is refused. */
    private static Object expirationToken(Call call) {
        Session session = call.store().sessionByGeelyToken(call.param("token"));
        if (session == null) {
            throw new ApiError(Codes.GEELY_TOKEN_EXPIRED, "吉利账号登录已失效");
        }
        return session.geelyToken;
    }

    /** The devices the user's person is logged in on; the asking device (equipId) is marked current. */
    private static Object getEquipLoginLogList(Call call) {
        Session session = call.session();
        if (!session.member.userId.equals(call.require("userId"))) {
            throw new ApiError(Codes.BAD_PARAM, "用户不符");
        }
        List<Object> devices = new ArrayList<>();
        for (Session login : call.store().sessionsOf(session.person)) {
            Map<String, Object> device = new LinkedHashMap<>();
            device.put("equipId", login.equipId);
            device.put("equipName", login.equipName);
            device.put("current", login.equipId != null && login.equipId.equals(call.param("equipId")));
            devices.add(device);
        }
        return devices;
    }
}
