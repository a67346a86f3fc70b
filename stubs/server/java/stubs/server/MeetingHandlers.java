// Part of the stand-in backend (stubs/server) for the app's REST server, which is not available
// here: the video meeting service (fm-mms/rest/...), the RTC configuration the calls and meetings
// read at start-up, and the member list of a group call (video/getVideoGroupUserss), which the IM
// stand-in's call signalling (ImCalls) keeps. The meetings themselves (fm-mms/rest/meeting/...,
// fm-mms/rest/user/info) answer in the meeting service's envelope, code 200000 as the app's
// MeetingService reads it; a meeting is booked on the Flutter booking page, which is not in this
// tree, so a test books one with book(), or makes the page's calls (orderWithType,
// updateOrderWithType, listMeetingGroup, answered in the app's own envelope as FlutterNetService
// reads it). Invitees hear of a booking from the meeting assistant over IM. A meeting's chat is an
// IM group of those who joined it. The app tells the service nothing of a host change: the host hands
// the role over in the meeting's RTM channel (attribute adminId), which the RTM stand-in relays here.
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

import org.ar.rtm.RtmChannelAttribute;
import org.ar.rtm.RtmServer;

import stubs.server.StandInServer.ApiError;
import stubs.server.StandInServer.Call;
import stubs.server.Store.Session;

public final class MeetingHandlers {
    /** The meeting service's success code (com.jallaza.imsdk.client.bean.BaseResponse). */
    private static final int MEETING_OK = 200000;
    private static final Gson GSON = new Gson();
    /** The meeting assistant's IM account, which sends the meeting messages. */
    private static final String ASSISTANT = "A_1002";
    private static final Map<Store, MeetingHandlers> BY_STORE = new HashMap<>();

    /** A booked meeting: its room code, host (user id, the booker), topic, members (user ids) and status (0 booked, 1 on, 2 over, 8 cancelled). */
    static final class Meeting {
        String id;
        int roomCode;
        String host;
        /** Who hosts it now: the booker until the host hands the role over. */
        String hosting;
        String topic;
        String description = "";
        int meetingType;
        int duration = 60;
        long startDate;
        int status;
        final List<String> members = new ArrayList<>();
        /** Who left and was asked for their comment on the meeting. */
        final List<String> asked = new ArrayList<>();
        /** The meeting's chat: an IM group (type 6) of those who joined it; null until the first joins. */
        String chatGroup;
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
        meeting.hosting = host;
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

    /** The meetings of the server behind the store (a schedule with an online meeting books one). */
    static synchronized MeetingHandlers of(Store store) {
        return BY_STORE.get(store);
    }

    /** Books a schedule's online meeting: its creator hosts it from its start for its length, its members invited; returns its room code. */
    synchronized int book(String host, String topic, long start, long end, List<String> members) {
        int code = book(host, topic, members.toArray(new String[0]));
        Meeting meeting = meetings.get(code);
        meeting.startDate = start;
        meeting.duration = (int) ((end - start) / 60_000);
        return code;
    }

    /** The meeting's status: 0 booked, 1 on, 2 over, 8 cancelled. */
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
        meeting(server, "/fm-mms/rest/meeting/joinMeetingGroup", book::joinMeetingGroup);
        meeting(server, "/fm-mms/rest/meeting/getGroupRedPoint", book::getGroupRedPoint);
        // the booking page's calls (FlutterNetService) read the app's own envelope, code 0
        server.route("/fm-mms/rest/meeting/orderWithType", book::order);
        server.route("/fm-mms/rest/meeting/updateOrderWithType", book::updateOrder);
        server.route("/fm-mms/rest/meeting/listMeetingGroup", book::listMeetingGroup);
        server.route("/fm-mms/rest/meeting/cancel", book::cancel);
        ImCalls.clock = server.store();
        RtmServer.relay = book::attributesSet;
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
        return infoOf(meeting(call));
    }

    private Map<String, Object> infoOf(Meeting meeting) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("description", meeting.description);
        info.put("duration", meeting.duration);
        info.put("id", meeting.id);
        info.put("meetingType", meeting.meetingType);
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

    /** The booking page's order: the login hosts a new meeting with the users named (user ids); the invitees are told. */
    private synchronized Object order(Call call) {
        Session session = call.session();
        if (!session.member.userId.equals(call.require("userId"))) {
            throw new ApiError(Codes.BAD_PARAM, "用户不符");
        }
        Meeting meeting = new Meeting();
        meeting.roomCode = ++lastCode;
        meeting.id = "M" + meeting.roomCode;
        meeting.host = session.member.userId;
        meeting.hosting = meeting.host;
        meeting.members.add(meeting.host);
        booking(call, meeting);
        meetings.put(meeting.roomCode, meeting);
        invite(meeting, meeting.members, 0);
        return infoOf(meeting);
    }

    /** The host changes a meeting (roomId, its id); users newly named are invited, the others told of the change. */
    private synchronized Object updateOrder(Call call) {
        Meeting meeting = hostsMeeting(call, "只有主持人可以修改会议");
        if (meeting.status == 2) {
            throw new ApiError(Codes.BAD_PARAM, "会议已结束");
        }
        List<String> before = new ArrayList<>(meeting.members);
        booking(call, meeting);
        List<String> added = new ArrayList<>(meeting.members);
        added.removeAll(before);
        List<String> kept = new ArrayList<>(meeting.members);
        kept.retainAll(before);
        invite(meeting, added, 0);
        invite(meeting, kept, 1);
        return infoOf(meeting);
    }

    /** The meeting named by roomId (its id), which the caller, named again as userId, hosts; else the refusal. */
    private Meeting hostsMeeting(Call call, String refusal) {
        Session session = call.session();
        Meeting meeting = null;
        for (Meeting each : meetings.values()) {
            if (each.id.equals(call.require("roomId"))) {
                meeting = each;
            }
        }
        if (meeting == null) {
            throw new ApiError(Codes.BAD_PARAM, "会议不存在");
        }
        if (!meeting.host.equals(session.member.userId) || !meeting.host.equals(call.require("userId"))) {
            throw new ApiError(Codes.BAD_PARAM, refusal);
        }
        return meeting;
    }

    /** The booking's fields from the form; the members are the host and the users named. */
    private void booking(Call call, Meeting meeting) {
        meeting.topic = call.require("topic");
        meeting.meetingType = Integer.parseInt(call.require("meetingType"));
        meeting.startDate = Long.parseLong(call.require("startTime"));
        meeting.duration = Integer.parseInt(call.require("duration"));
        meeting.description = call.param("description") == null ? "" : call.param("description");
        meeting.members.clear();
        meeting.members.add(meeting.host);
        for (String userId : ImStore.ids(call.param("userIds"))) {
            if (store.personByUserId(userId) == null) {
                throw new ApiError(Codes.BAD_PARAM, "用户不存在");
            }
            if (!meeting.members.contains(userId)) {
                meeting.members.add(userId);
            }
        }
    }

    /** The host cancels a meeting not begun (status 8); the members are told. */
    private synchronized Object cancel(Call call) {
        Meeting meeting = hostsMeeting(call, "只有主持人可以取消会议");
        if (meeting.status != 0) {
            throw new ApiError(Codes.BAD_PARAM, "会议已开始或已结束");
        }
        meeting.status = 8;
        invite(meeting, meeting.members, 2);
        return null;
    }

    /** The user's meetings neither over nor cancelled, by start time. */
    private synchronized Object listMeetingGroup(Call call) {
        Session session = call.session();
        if (!session.member.userId.equals(call.require("userId"))) {
            throw new ApiError(Codes.BAD_PARAM, "用户不符");
        }
        List<Meeting> mine = new ArrayList<>();
        for (Meeting meeting : meetings.values()) {
            if (meeting.status != 2 && meeting.status != 8 && meeting.members.contains(session.member.userId)) {
                mine.add(meeting);
            }
        }
        mine.sort((a, b) -> Long.compare(a.startDate, b.startDate));
        List<Object> list = new ArrayList<>();
        for (Meeting meeting : mine) {
            list.add(infoOf(meeting));
        }
        return list;
    }

    /**
     * The meeting assistant (IM account A_1002) sends each user but the host a meeting message
     * (10033): type 0 an invitation, 1 a change, 2 a cancellation.
     */
    private void invite(Meeting meeting, List<String> userIds, int type) {
        Store.Person host = store.personByUserId(meeting.host);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", meeting.id);
        info.put("topic", meeting.topic);
        info.put("userId", meeting.host);
        info.put("userName", host == null ? meeting.host : host.name);
        info.put("scheduleType", 1);
        info.put("onlineMeetingFlag", 1);
        info.put("type", type);
        info.put("startDate", meeting.startDate);
        info.put("endDate", meeting.startDate + meeting.duration * 60_000L);
        info.put("roomCode", String.valueOf(meeting.roomCode));
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("type", "10033");
        bean.put("data", info);
        com.google.gson.JsonObject elem = new com.google.gson.JsonObject();
        elem.addProperty("data", GSON.toJson(bean));
        synchronized (ImStore.LOCK) {
            ImStore im = ImStore.get();
            for (String userId : userIds) {
                if (userId.equals(meeting.host)) {
                    continue;
                }
                String imNo = null;
                for (ImStore.User user : im.users.values()) {
                    if (String.valueOf(user.userId).equals(userId)) {
                        imNo = user.imNo;
                    }
                }
                if (imNo == null) {
                    continue;
                }
                com.google.gson.JsonObject wire = new com.google.gson.JsonObject();
                wire.addProperty("command", 20);
                wire.addProperty("packetId", ImStore.uuid());
                wire.addProperty("appId", "1");
                wire.addProperty("msgType", 10000);
                wire.addProperty("message", elem.toString());
                wire.addProperty("time", System.currentTimeMillis());
                wire.addProperty("sender", ASSISTANT);
                wire.addProperty("receiver", imNo);
                wire.addProperty("chatType", 0);
                wire.addProperty("securityType", 0);
                wire.addProperty("domain", "");
                wire.addProperty("offlinePush", true);
                wire.addProperty("offlinePushInfo", "");
                ImStore.Msg msg = im.addMessage(wire, new ArrayList<>(List.of(ASSISTANT, imNo)), true);
                ImServer.deliver(imNo, im.view(msg, imNo));
            }
        }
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

    /** A member starts the meeting (status 1); only who hosts it now ends it (2). */
    private synchronized Object changeStatus(Call call) {
        Session session = call.session();
        Meeting meeting = meeting(call);
        int status = Integer.parseInt(call.require("status"));
        if (status == 2 && !meeting.hosting.equals(session.member.userId)) {
            throw new ApiError(Codes.BAD_PARAM, "只有主持人可以结束会议");
        }
        if (!meeting.members.contains(session.member.userId)) {
            throw new ApiError(Codes.BAD_PARAM, "你不在该会议中");
        }
        meeting.status = status;
        return null;
    }

    /** The host hands the role over in the meeting's RTM channel (channel = meeting id, adminId = the new host). */
    private synchronized void attributesSet(String userId, String channelId, List<RtmChannelAttribute> attributes) {
        Meeting meeting = meetings.values().stream().filter(each -> each.id.equals(channelId)).findFirst().orElse(null);
        for (RtmChannelAttribute attribute : attributes) {
            if (meeting != null && meeting.hosting.equals(userId) && "adminId".equals(attribute.getKey())) {
                meeting.hosting = attribute.getValue();
            }
        }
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

    /** The joiner enters the meeting's chat group (made with the first joiner); data is the group's id. */
    private synchronized Object joinMeetingGroup(Call call) {
        Session session = call.session();
        if (!session.member.userId.equals(call.require("joinUserId"))) {
            throw new ApiError(Codes.BAD_PARAM, "用户不符");
        }
        return joinChat(meeting(call), session.member.imNo);
    }

    /** For tests: another meeting client (the user id's) enters the meeting's chat, as its joinMeetingGroup call does; the group's id. */
    public synchronized String joinChat(int roomCode, String userId) {
        synchronized (ImStore.LOCK) {
            for (ImStore.User user : ImStore.get().users.values()) {
                if (String.valueOf(user.userId).equals(userId)) {
                    return joinChat(meetings.get(roomCode), user.imNo);
                }
            }
        }
        throw new IllegalArgumentException("no IM user " + userId);
    }

    private String joinChat(Meeting meeting, String imNo) {
        synchronized (ImStore.LOCK) {
            ImStore im = ImStore.get();
            ImStore.Group group = im.liveGroup(meeting.chatGroup);
            if (group == null) {
                group = new ImStore.Group();
                group.id = im.nextGroupId();
                group.groupType = 6;
                group.name = meeting.topic;
                group.owner = imNo;
                group.createBy = imNo;
                group.createTime = System.currentTimeMillis();
                group.updateBy = imNo;
                group.updateTime = group.createTime;
                im.groups.put(group.id, group);
                meeting.chatGroup = group.id;
            }
            if (!group.members.containsKey(imNo)) {
                ImHandlers.join(im, group, imNo, group.members.isEmpty() ? ImStore.ROLE_OWNER : ImStore.ROLE_NORMAL);
            }
            return group.id;
        }
    }

    /** The joiner's unread messages in the meeting's chat. */
    private Object getGroupRedPoint(Call call) {
        Session session = call.session();
        if (!session.member.userId.equals(call.require("joinUserId"))) {
            throw new ApiError(Codes.BAD_PARAM, "用户不符");
        }
        synchronized (ImStore.LOCK) {
            ImStore.Group group = ImHandlers.group(ImStore.get(), call.require("sessionId"));
            ImHandlers.member(group, session.member.imNo);
            return ImStore.get().session(session.member.imNo, group.id).unread;
        }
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
