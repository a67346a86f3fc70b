// Part of the stand-in backend (stubs/server) for the app's REST server, which is not available
// here: the video meeting service (fm-mms/rest/...), the RTC configuration the calls and meetings
// read at start-up, and the member list of a group call (video/getVideoGroupUserss), which the IM
// stand-in's call signalling (ImCalls) keeps. The meetings themselves (fm-mms/rest/meeting/...,
// fm-mms/rest/user/info) answer in the meeting service's envelope, code 200000 as the app's
// MeetingService reads it; a meeting is booked on the Flutter booking page, which is not in this
// tree, so a test books one with book().
package stubs.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StandInServer.ApiError;
import stubs.server.StandInServer.Call;
import stubs.server.Store.Session;

public final class MeetingHandlers {
    /** The meeting service's success code (com.jallaza.imsdk.client.bean.BaseResponse). */
    private static final int MEETING_OK = 200000;
    private static final Gson GSON = new Gson();
    private static final Map<Store, MeetingHandlers> BY_STORE = new HashMap<>();

    /** A booked meeting: its room code, host (user id), topic, members (user ids) and status (0 booked, 1 on, 2 over). */
    static final class Meeting {
        String id;
        int roomCode;
        String host;
        String topic;
        long startDate;
        int status;
        final List<String> members = new ArrayList<>();
        /** Who left and was asked for their comment on the meeting. */
        final List<String> asked = new ArrayList<>();
    }

    private final Store store;
    private final Map<Integer, Meeting> meetings = new LinkedHashMap<>();
    private int lastCode = 100000;

    private MeetingHandlers(Store store) {
        this.store = store;
    }

    /** For tests: the meetings the server behind this store keeps. */
    public static synchronized MeetingHandlers of(StandInServer server) {
        return BY_STORE.get(server.store());
    }

    /** Books a meeting starting now, as the Flutter booking page does; returns its room code. */
    public synchronized int book(String host, String topic, String... members) {
        Meeting meeting = new Meeting();
        meeting.roomCode = ++lastCode;
        meeting.id = "M" + meeting.roomCode;
        meeting.host = host;
        meeting.topic = topic;
        meeting.startDate = store.now();
        meeting.members.add(host);
        for (String member : members) {
            if (!meeting.members.contains(member)) {
                meeting.members.add(member);
            }
        }
        meetings.put(meeting.roomCode, meeting);
        return meeting.roomCode;
    }

    /** The meeting's status: 0 booked, 1 on, 2 over. */
    public synchronized int status(int roomCode) {
        return meetings.get(roomCode).status;
    }

    static void register(StandInServer server) {
        MeetingHandlers book = new MeetingHandlers(server.store());
        synchronized (MeetingHandlers.class) {
            BY_STORE.put(server.store(), book);
        }
        meeting(server, "/fm-mms/rest/meeting/infoByCode", book::infoByCode);
        meeting(server, "/fm-mms/rest/user/info", book::userInfo);
        meeting(server, "/fm-mms/rest/meeting/changeStatus", book::changeStatus);
        meeting(server, "/fm-mms/rest/meeting/sendCommentMsg", book::sendCommentMsg);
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

    /** The meeting of the room code, with its members' names; refused when there is none. */
    private synchronized Object infoByCode(Call call) {
        call.session();
        Meeting meeting = meeting(call);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("description", "");
        info.put("duration", 60);
        info.put("id", meeting.id);
        info.put("meetingType", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (String userId : meeting.members) {
            Store.Person person = store.personByUserId(userId);
            Map<String, Object> member = new LinkedHashMap<>();
            member.put("avatar", person == null || person.avatar == null ? "" : person.avatar);
            member.put("channelStatus", 0);
            member.put("createBy", meeting.host);
            member.put("createTime", meeting.startDate);
            member.put("delFlag", 0);
            member.put("id", meeting.id + "_" + userId);
            member.put("mId", meeting.id);
            member.put("userId", userId);
            member.put("userName", person == null ? userId : person.name);
            list.add(member);
        }
        info.put("memberList", list);
        info.put("roomCode", meeting.roomCode);
        info.put("sourceType", 0);
        info.put("startDate", meeting.startDate);
        info.put("status", meeting.status);
        info.put("topic", meeting.topic);
        info.put("userId", meeting.host);
        info.put("earlyJoinFlag", 1);
        info.put("remindFlag", 0);
        info.put("sharedTotalFlag", 1);
        return info;
    }

    /** A meeting member's name and avatar. */
    private synchronized Object userInfo(Call call) {
        call.session();
        Store.Person person = store.personByUserId(call.require("userId"));
        if (person == null) {
            throw new ApiError(Codes.BAD_PARAM, "用户不存在");
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userName", person.name);
        user.put("petName", null);
        user.put("avatar", person.avatar == null ? "" : person.avatar);
        return user;
    }

    /** A member starts the meeting (status 1); only the host ends it (2). */
    private synchronized Object changeStatus(Call call) {
        Session session = call.session();
        Meeting meeting = meeting(call);
        int status = Integer.parseInt(call.require("status"));
        if (status == 2 && !meeting.host.equals(session.member.userId)) {
            throw new ApiError(Codes.BAD_PARAM, "只有主持人可以结束会议");
        }
        if (!meeting.members.contains(session.member.userId)) {
            throw new ApiError(Codes.BAD_PARAM, "你不在该会议中");
        }
        meeting.status = status;
        return null;
    }

    /** Leaving: the member is asked for a comment on the meeting (once). */
    private synchronized Object sendCommentMsg(Call call) {
        Session session = call.session();
        Meeting meeting = meeting(call);
        if (!meeting.asked.contains(session.member.userId)) {
            meeting.asked.add(session.member.userId);
        }
        return null;
    }

    private Meeting meeting(Call call) {
        Meeting meeting = meetings.get(Integer.valueOf(call.require("roomCode")));
        if (meeting == null) {
            throw new ApiError(Codes.BAD_PARAM, "会议不存在");
        }
        return meeting;
    }

    /** A meeting-service path: the StandInServer's request reading, answered with code 200000 on success. */
    private static void meeting(StandInServer server, String path, StandInServer.Handler handler) {
        server.raw(path, exchange -> {
            Map<String, Object> envelope = new LinkedHashMap<>();
            try {
                Object data = handler.handle(new Call(exchange, server.store()));
                envelope.put("code", MEETING_OK);
                envelope.put("message", "success");
                envelope.put("data", data);
            } catch (ApiError e) {
                envelope.put("code", e.code);
                envelope.put("message", e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                envelope.put("code", 500);
                envelope.put("message", String.valueOf(e));
            }
            answer(exchange, GSON.toJson(envelope));
        });
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
