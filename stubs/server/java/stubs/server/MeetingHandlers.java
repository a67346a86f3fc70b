// Part of the stand-in backend (stubs/server) for the app's REST server, which is not available
// here: the video meeting service (fm-mms/rest/...), the RTC configuration the calls and meetings
// read at start-up, and the member list of a group call (video/getVideoGroupUserss), which the IM
// stand-in's call signalling (ImCalls) keeps.
package stubs.server;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.server.StandInServer.ApiError;
import stubs.server.StandInServer.Call;
import stubs.server.Store.Session;

final class MeetingHandlers {

    private MeetingHandlers() {
    }

    static void register(StandInServer server) {
        ImCalls.clock = server.store();
        server.route("/fm-mms/rest/external/getRtcConfig", MeetingHandlers::getRtcConfig);
        server.route("/fcWeb/video/getVideoGroupUserss", MeetingHandlers::getVideoGroupUsers);
        server.route("/video/getVideoGroupUserss", MeetingHandlers::getVideoGroupUsers);
    }

    /**
     * The RTC and RTM server addresses for the user: this machine. networkType 1 when the client's
     * address lies in its corp's office LAN under the mask it sends, else 0 (the public network).
     */
    private static Object getRtcConfig(Call call) {
        Session session = call.session();
        if (!session.member.userId.equals(call.require("userId"))) {
            throw new ApiError(Codes.BAD_PARAM, "用户不符");
        }
        Store.Corp corp = call.store().corp(session.member.corpId);
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("rtcUrl", "127.0.0.1");
        config.put("rtmUrl", "127.0.0.1");
        config.put("networkType", inLan(call.param("remoteIp"), call.param("subnetMask"), corp == null ? null : corp.intranet) ? 1 : 0);
        config.put("whiteBoardUrl", call.baseUrl() + "/whiteboard");
        config.put("fileUrl", call.baseUrl() + "/download");
        return config;
    }

    /** The users in the group's call now, each as a key (user id to 1); empty when no call runs. */
    private static Object getVideoGroupUsers(Call call) {
        Map<String, Integer> members = new LinkedHashMap<>();
        for (String userId : ImCalls.groupMembers(call.require("groupId"))) {
            members.put(userId, 1);
        }
        return members;
    }

    static boolean inLan(String ip, String mask, String lan) {
        long address = AccountHandlers.ipv4(ip);
        long netmask = AccountHandlers.ipv4(mask);
        long network = AccountHandlers.ipv4(lan);
        return address >= 0 && netmask > 0 && network >= 0 && (address & netmask) == (network & netmask);
    }
}
