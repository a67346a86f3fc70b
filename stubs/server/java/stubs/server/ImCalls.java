// Part of the stand-in IM server (stubs/server) for the app's IM server, which is not available
// here: the audio/video call signalling (command 29) that the app's SingleServiceIMImpl,
// GroupServiceIMImpl, HeartBeatManager and BeatManager send. The server keeps each call and
// turns every signal into the call notices the other side's IM SDK hands to the call module:
// Message packets (command 20) of the custom type whose payload is {"type":"10012"} for one-to-one
// calls or {"type":"10009"} for group calls, carrying the call data (status, homeId, uid,
// timestamp on the server's clock, members) as extraData. A signal that ends a one-to-one call
// (cancel, refuse, busy, hang-up) becomes the call's record in the chat, which is its notice too:
// one message from the caller to the callee, kept and sent to both. Guarded by ImStore.LOCK
// (ImServer calls in under it).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ImCalls {
    /** The SDK's custom message type (SIMMsgType.CUSTOM). */
    private static final int CUSTOM = 10000;

    /** The REST server's store, whose clock stamps the invitations (set when its handlers register). */
    static volatile Store clock;

    /** A one-to-one call, by its room id (conId). */
    static final class Single {
        String id;
        String caller;
        String callee;
        int communicateType;
        boolean answered;
        long lastBeat;
    }

    /** A group call, by its group id: who is in it (IM numbers) and who was asked. */
    static final class Group {
        String id;
        String name;
        String starter;
        final Set<String> members = new LinkedHashSet<>();
        final Set<String> invited = new LinkedHashSet<>();
        final Map<String, Long> beats = new HashMap<>();
    }

    static final Map<String, Single> singles = new HashMap<>();
    static final Map<String, Group> groups = new LinkedHashMap<>();

    private ImCalls() {
    }

    static void reset() {
        singles.clear();
        groups.clear();
    }

    /** One signal from the terminal me; returns the answer (21) the SDK waits for. */
    static JsonObject signal(ImStore store, ImServer.Terminal me, JsonObject packet) {
        String packetId = ImStore.str(packet, "packetId");
        String method = ImStore.str(packet, "method");
        String conId = ImStore.str(packet, "conId");
        if (method == null || conId == null || conId.isEmpty()) {
            return ImServer.result(21, packetId, ImServer.FORBIDDEN, "缺少通话参数");
        }
        if (method.startsWith("u")) {
            return single(me, packet, packetId, method, conId);
        }
        return group(store, me, packet, packetId, method, conId);
    }

    private static JsonObject single(ImServer.Terminal me, JsonObject packet, String packetId, String method, String conId) {
        int type = ImStore.integer(packet, "communicateType");
        Single call = singles.get(conId);
        if (method.equals("uCreate")) {
            String callee = imNo(ImStore.str(packet, "receiver"));
            if (callee == null || callee.equals(me.user)) {
                return ImServer.result(21, packetId, ImServer.FORBIDDEN, "缺少接收者");
            }
            call = new Single();
            call.id = conId;
            call.caller = me.user;
            call.callee = callee;
            call.communicateType = type;
            call.lastBeat = now();
            singles.put(conId, call);
            ImServer.deliver(callee, single(call, call.caller, call.callee, 0, 0, false, me.terminal));
            return ImServer.result(21, packetId, ImServer.OK, "ok");
        }
        if (call == null || (!me.user.equals(call.caller) && !me.user.equals(call.callee))) {
            return ImServer.result(21, packetId, ImServer.NOT_FOUND, "通话已结束");
        }
        String other = me.user.equals(call.caller) ? call.callee : call.caller;
        switch (method) {
            case "uHeartBeat":
                call.lastBeat = now();
                break;
            case "uCancel":
                singles.remove(conId);
                record(call, me, 5, 0);
                break;
            case "uAccept":
                if (call.answered) {
                    return ImServer.result(21, packetId, ImServer.FORBIDDEN, "已在其他终端接听");
                }
                call.answered = true;
                ImServer.deliver(other, single(call, me.user, other, 6, 0, false, me.terminal));
                ImServer.syncOthers(me.user, me.conn, single(call, me.user, other, 6, 0, false, me.terminal));
                break;
            case "uRefuse":
                singles.remove(conId);
                record(call, me, 2, 0);
                break;
            case "uBusy":
                singles.remove(conId);
                record(call, me, 3, 0);
                break;
            case "uChangeVoice":
                call.communicateType = 0;
                ImServer.deliver(other, single(call, me.user, other, 8, 0, false, me.terminal));
                break;
            case "uHangUp":
                singles.remove(conId);
                record(call, me, 5, ImStore.number(packet, "overTimes"));
                break;
            default:
                return ImServer.result(21, packetId, ImServer.FORBIDDEN, "未知的通话信令 " + method);
        }
        return ImServer.result(21, packetId, ImServer.OK, "ok");
    }

    private static JsonObject group(ImStore store, ImServer.Terminal me, JsonObject packet, String packetId, String method,
                                    String conId) {
        if (method.equals("heartBeat")) {
            Group call = groups.get(conId);
            if (call != null) {
                call.beats.put(me.user, now());
            } else if (singles.containsKey(conId)) {
                singles.get(conId).lastBeat = now();
            }
            return ImServer.result(21, packetId, ImServer.OK, "ok");
        }
        ImStore.Group chat = store.liveGroup(conId);
        if (chat == null || !chat.members.containsKey(me.user)) {
            return ImServer.result(21, packetId, ImServer.FORBIDDEN, "你不在该群中");
        }
        Group call = groups.get(conId);
        switch (method) {
            case "create":
                if (call != null && !call.members.isEmpty()) {
                    return ImServer.result(21, packetId, ImServer.FORBIDDEN, "该群正在通话中");
                }
                call = new Group();
                call.id = conId;
                call.name = ImStore.str(packet, "groupName");
                call.starter = me.user;
                groups.put(conId, call);
                call.members.add(me.user);
                invite(store, chat, call, me, ImStore.str(packet, "userIds"));
                membersChanged(chat, call, me.user, 1);
                break;
            case "join":
            case "accept":
                if (call == null || call.members.isEmpty()) {
                    return ImServer.result(21, packetId, ImServer.NOT_FOUND, "通话已结束");
                }
                if (call.members.size() >= 8 && !call.members.contains(me.user)) {
                    return ImServer.result(21, packetId, ImServer.FORBIDDEN, "通话人数已满");
                }
                call.invited.remove(me.user);
                call.members.add(me.user);
                call.beats.put(me.user, now());
                if (method.equals("accept")) {
                    ImServer.syncOthers(me.user, me.conn, group(call, me.user, 5, String.valueOf(me.terminal)));
                }
                membersChanged(chat, call, me.user, 1);
                break;
            case "refuse":
                if (call != null) {
                    call.invited.remove(me.user);
                    ImServer.syncOthers(me.user, me.conn, group(call, me.user, 21, String.valueOf(me.terminal)));
                }
                break;
            case "invite":
                if (call == null || !call.members.contains(me.user)) {
                    return ImServer.result(21, packetId, ImServer.NOT_FOUND, "通话已结束");
                }
                invite(store, chat, call, me, ImStore.str(packet, "userIds"));
                break;
            case "hangUp":
                if (call != null && call.members.remove(me.user)) {
                    if (call.members.size() < 2) {
                        // 只剩一人：通话结束
                        groups.remove(conId);
                        call.members.clear();
                        for (String user : chat.members.keySet()) {
                            ImServer.deliver(user, group(call, me.user, 2, null));
                        }
                    } else {
                        membersChanged(chat, call, me.user, 0);
                    }
                }
                break;
            default:
                return ImServer.result(21, packetId, ImServer.FORBIDDEN, "未知的通话信令 " + method);
        }
        return ImServer.result(21, packetId, ImServer.OK, "ok");
    }

    /** Invitations (status 3) to the named group members who are not in the call yet. */
    private static void invite(ImStore store, ImStore.Group chat, Group call, ImServer.Terminal me, String userIds) {
        if (userIds == null || userIds.isEmpty()) {
            return;
        }
        for (JsonElement id : JsonParser.parseString(userIds).getAsJsonArray()) {
            String user = imNo(id.getAsString());
            if (user != null && chat.members.containsKey(user) && !call.members.contains(user)) {
                call.invited.add(user);
                ImServer.deliver(user, group(call, me.user, 3, null));
            }
        }
    }

    /** The call's members now (status 4) to everyone in the group chat, for the session's member count. */
    private static void membersChanged(ImStore.Group chat, Group call, String actor, int changeType) {
        for (String user : chat.members.keySet()) {
            JsonObject notice = group(call, actor, 4, null);
            JsonObject data = payload(notice);
            JsonObject extra = JsonParser.parseString(data.get("extraData").getAsString()).getAsJsonObject();
            extra.addProperty("changeType", changeType);
            data.addProperty("extraData", extra.toString());
            setPayload(notice, data);
            ImServer.deliver(user, notice);
        }
    }

    /** Who is in the group's call now (user ids), for the REST member list; empty when none. */
    static List<String> groupMembers(String groupId) {
        synchronized (ImStore.LOCK) {
            List<String> ids = new ArrayList<>();
            Group call = groups.get(groupId);
            if (call != null) {
                for (String member : call.members) {
                    ids.add(userId(member));
                }
            }
            return ids;
        }
    }

    /**
     * The call's record in the chat, a displayed notice (10012) whose call data names the actor: one message from the
     * caller to the callee, kept and delivered to both, on all their terminals (the acting one too, which sent no
     * message of its own), so that each reads it from its side (the caller's as its own sent message).
     */
    private static void record(Single call, ImServer.Terminal me, int status, long seconds) {
        ImStore store = ImStore.get();
        JsonObject wire = single(call, me.user, call.callee, status, seconds, true, me.terminal);
        wire.addProperty("sender", call.caller);
        ImStore.Msg msg = store.addMessage(wire, new ArrayList<>(List.of(call.caller, call.callee)), true);
        for (String user : msg.audience) {
            ImServer.deliver(user, store.view(msg, user));
        }
    }

    /** A one-to-one call notice (10012) from actor to receiver. */
    private static JsonObject single(Single call, String actor, String receiver, int status, long seconds, boolean display,
                                     int terminal) {
        JsonObject extra = new JsonObject();
        extra.addProperty("status", status);
        extra.addProperty("homeId", call.id);
        extra.addProperty("uid", userId(actor));
        extra.addProperty("timestamp", now());
        extra.addProperty("communicateType", call.communicateType);
        JsonObject data = new JsonObject();
        data.addProperty("homeId", call.id);
        data.addProperty("communicateType", call.communicateType);
        // the chat's record: a call ended before it was answered reads as called off (1), not as talked for 00:00
        data.addProperty("status", status == 5 && !call.answered ? 1 : status);
        data.addProperty("time", seconds);
        data.addProperty("display", display);
        data.addProperty("terminal", String.valueOf(terminal));
        data.addProperty("extraData", extra.toString());
        return notice("10012", data, actor, receiver, 0);
    }

    /** A group call notice (10009) from actor, in the group's chat. */
    private static JsonObject group(Group call, String actor, int status, String terminal) {
        JsonObject extra = new JsonObject();
        extra.addProperty("status", status);
        extra.addProperty("homeId", call.id);
        extra.addProperty("uid", userId(actor));
        extra.addProperty("timestamp", now());
        JsonObject members = new JsonObject();
        for (String member : call.members) {
            members.addProperty(userId(member), ImStore.get().name(member));
        }
        extra.add("members", members);
        JsonObject data = new JsonObject();
        data.addProperty("homeId", call.id);
        data.addProperty("status", status);
        data.addProperty("display", false);
        data.addProperty("sessionId", call.id);
        data.addProperty("body", call.name);
        if (terminal != null) {
            data.addProperty("terminal", terminal);
        }
        data.addProperty("extraData", extra.toString());
        return notice("10009", data, actor, call.id, 1);
    }

    private static JsonObject notice(String type, JsonObject data, String sender, String receiver, int chatType) {
        JsonObject bean = new JsonObject();
        bean.addProperty("type", type);
        bean.add("data", data);
        JsonObject elem = new JsonObject();
        elem.addProperty("data", bean.toString());
        JsonObject packet = ImServer.header(20, ImStore.uuid());
        packet.addProperty("msgType", CUSTOM);
        packet.addProperty("chatType", chatType);
        packet.addProperty("sender", sender);
        packet.addProperty("receiver", receiver);
        packet.addProperty("time", now());
        packet.addProperty("senderName", ImStore.get().name(sender));
        packet.addProperty("message", elem.toString());
        return packet;
    }

    /** The payload's data object of a notice made by notice(). */
    static JsonObject payload(JsonObject packet) {
        JsonObject elem = JsonParser.parseString(ImStore.str(packet, "message")).getAsJsonObject();
        return JsonParser.parseString(elem.get("data").getAsString()).getAsJsonObject().getAsJsonObject("data");
    }

    private static void setPayload(JsonObject packet, JsonObject data) {
        JsonObject elem = JsonParser.parseString(ImStore.str(packet, "message")).getAsJsonObject();
        JsonObject bean = JsonParser.parseString(elem.get("data").getAsString()).getAsJsonObject();
        bean.add("data", data);
        elem.addProperty("data", bean.toString());
        packet.addProperty("message", elem.toString());
    }

    static long now() {
        Store store = clock;
        return store == null ? System.currentTimeMillis() : store.now();
    }

    /** Signals name users by user id; the IM server by IM number ("A_" + user id). */
    static String imNo(String userId) {
        if (userId == null || userId.isEmpty()) {
            return null;
        }
        return userId.startsWith("A_") ? userId : "A_" + userId;
    }

    static String userId(String imNo) {
        return imNo.startsWith("A_") ? imNo.substring(2) : imNo;
    }
}
