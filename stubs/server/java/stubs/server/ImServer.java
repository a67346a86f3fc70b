// Part of the stand-in IM server (stubs/server) for the app's IM server, which is not available
// here: the WebSocket side of the app's IM SDK (com/jallaza/imsdk). One JSON packet per text
// frame; the client sends login (1), heartbeat (0), logout (2), messages (20) and its other
// commands; the server answers each with the reply the SDK waits for and pushes messages, tips
// and notices to the terminals of the users they are for.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.WebSocketImpl;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import stubs.server.ImStore.Group;
import stubs.server.ImStore.Member;
import stubs.server.ImStore.Msg;
import stubs.server.ImStore.Session;

public final class ImServer {

    public static final int DEFAULT_PORT = 18081;

    /** Results the SDK reads: 200 is success; SIMManager turns 900004 on login into ACCOUNT_ERROR. */
    static final int OK = 200;
    static final int BAD_SIG = 900004;
    static final int NOT_LOGGED_IN = 401;
    static final int FORBIDDEN = 403;
    static final int NOT_FOUND = 404;

    /** The recent-message query answers at most this many per page; fewer marks the last page. */
    private static final int RECENT_PAGE = 100;

    private static Socket running;
    /** The last error that a connection met here; null while none has. */
    private static volatile Throwable lastError;

    /** The logged-in terminals of each user, guarded by ImStore.LOCK. */
    private static final Map<String, List<Terminal>> ONLINE = new HashMap<>();

    /** One logged-in connection: a user on one terminal type (0 mobile, 1 PC/web, 2 car, 3 TV). */
    static final class Terminal {
        final WebSocket conn;
        final String user;
        final int terminal;
        boolean live = true;
        /** Nothing reaches this terminal any more, as over a route that died without closing. */
        boolean silent;
        /** The messages (20) this terminal sends are lost on the way: neither kept nor answered. */
        boolean losing;

        Terminal(WebSocket conn, String user, int terminal) {
            this.conn = conn;
            this.user = user;
            this.terminal = terminal;
        }

        /** LoginTip: where this terminal is, as the SDK shows it to the user's other terminals. */
        JsonObject tip() {
            InetSocketAddress address = conn.getRemoteSocketAddress();
            JsonObject tip = new JsonObject();
            tip.addProperty("ip", address == null ? null : address.getAddress().getHostAddress());
            tip.addProperty("port", address == null ? 0 : address.getPort());
            tip.addProperty("terminal", String.valueOf(terminal));
            return tip;
        }
    }

    private ImServer() {
    }

    /** Starts a fresh IM store and the server on 127.0.0.1:port; returns once it listens. */
    public static synchronized void start(int port) throws InterruptedException {
        ImStore.reset();
        synchronized (ImStore.LOCK) {
            ONLINE.clear();
            ImCalls.reset();
        }
        Socket socket = new Socket(port);
        socket.start();
        socket.started.await();
        if (socket.startError != null) {
            throw new IllegalStateException("IM stand-in could not listen on port " + port, socket.startError);
        }
        running = socket;
    }

    public static synchronized void stop() throws InterruptedException {
        if (running != null) {
            running.flusher.shutdownNow();
            running.stop(1000);
            running = null;
        }
        synchronized (ImStore.LOCK) {
            ONLINE.clear();
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("stand-in IM server on ws://127.0.0.1:" + port);
    }

    private static void receive(WebSocket conn, String text) {
        JsonObject packet;
        try {
            packet = JsonParser.parseString(text).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            return;
        }
        int command = ImStore.integer(packet, "command");
        String packetId = ImStore.str(packet, "packetId");
        synchronized (ImStore.LOCK) {
            ImStore store = ImStore.get();
            if (command == 0) {
                JsonObject beat = header(0, packetId);
                beat.addProperty("userId", ImStore.str(packet, "userId"));
                send(conn, beat);
                return;
            }
            if (command == 1) {
                login(store, conn, packet);
                return;
            }
            Terminal me = conn.getAttachment();
            if (me == null || !me.live) {
                if (command == 2) {
                    send(conn, result(2, packetId, OK, "ok"));
                } else if (command != 22) {
                    send(conn, result(21, packetId, NOT_LOGGED_IN, "未登录"));
                }
                return;
            }
            switch (command) {
                case 2:
                    send(conn, result(2, packetId, OK, "ok"));
                    leave(me);
                    break;
                case 22:
                    Map<String, JsonObject> owed = store.pending.get(me.user);
                    if (owed != null) {
                        owed.remove(packetId);
                    }
                    break;
                case 6:
                    kickTerminal(store, me, packet);
                    break;
                case 20:
                    message(store, me, packet);
                    break;
                case 23:
                    read(store, me, packetId, ImStore.str(packet, "receiver"), readIds(packet), true);
                    break;
                case 35:
                    read(store, me, packetId, ImStore.str(packet, "receiver"), readIds(packet), false);
                    break;
                case 24:
                    revoke(store, me, packet);
                    break;
                case 25:
                    delete(store, me, packet);
                    break;
                case 30:
                    recent(store, me, packet);
                    break;
                case 54:
                    clearUnread(store, me, packet);
                    break;
                case 7:
                    JsonObject device = new JsonObject();
                    device.addProperty("deviceId", ImStore.str(packet, "deviceId"));
                    device.addProperty("deviceType", ImStore.str(packet, "deviceType"));
                    store.devices.put(me.user, device);
                    send(conn, result(21, packetId, OK, "ok"));
                    break;
                case 32:
                    store.appStatus.put(me.user, ImStore.integer(packet, "status"));
                    send(conn, result(21, packetId, OK, "ok"));
                    break;
                case 29:
                    send(conn, ImCalls.signal(store, me, packet));
                    break;
                default:
                    // 37 red-packet click: taken as sent.
                    send(conn, result(21, packetId, OK, "ok"));
                    break;
            }
        }
    }

    private static void login(ImStore store, WebSocket conn, JsonObject packet) {
        String packetId = ImStore.str(packet, "packetId");
        String user = ImStore.str(packet, "userId");
        if (user == null || user.isEmpty() || !Store.verifySig(user, ImStore.str(packet, "userSig"))) {
            send(conn, result(1, packetId, BAD_SIG, "签名校验失败"));
            return;
        }
        Terminal previous = conn.getAttachment();
        if (previous != null && previous.live) {
            leave(previous);
        }
        Terminal me = new Terminal(conn, user, ImStore.integer(packet, "terminal"));
        String state = userState(user);
        List<Terminal> mine = ONLINE.computeIfAbsent(user, key -> new ArrayList<>());
        for (Terminal other : new ArrayList<>(mine)) {
            if (other.terminal == me.terminal) {
                JsonObject kick = header(5, ImStore.uuid());
                kick.add("ext", me.tip());
                send(other.conn, kick);
                other.live = false;
                mine.remove(other);
            }
        }
        JsonObject answer = result(1, packetId, OK, "ok");
        if (!mine.isEmpty()) {
            JsonArray others = new JsonArray();
            for (Terminal other : mine) {
                others.add(other.tip());
            }
            answer.add("data", others);
        }
        send(conn, answer);
        for (Terminal other : mine) {
            JsonObject tip = header(3, ImStore.uuid());
            tip.add("ext", me.tip());
            send(other.conn, tip);
        }
        mine.add(me);
        conn.setAttachment(me);
        stateChanged(user, state);
        Map<String, JsonObject> owed = store.pending.get(user);
        if (owed != null) {
            for (JsonObject packetOwed : owed.values()) {
                send(conn, packetOwed);
            }
        }
    }

    /** Takes the terminal off line and tells the user's other terminals (command 4). */
    private static void leave(Terminal terminal) {
        terminal.live = false;
        List<Terminal> mine = ONLINE.get(terminal.user);
        if (mine == null) {
            return;
        }
        String state = userState(terminal.user);
        mine.remove(terminal);
        stateChanged(terminal.user, state);
        for (Terminal other : mine) {
            JsonObject tip = header(4, ImStore.uuid());
            tip.add("ext", terminal.tip());
            send(other.conn, tip);
        }
    }

    /** The user's state as the chat's top bar reads it: "0" on line on a PC, car or TV, "3" on the phone only, "2" off line. */
    static String userState(String user) {
        List<Terminal> mine = ONLINE.getOrDefault(user, new ArrayList<>());
        return mine.isEmpty() ? "2" : mine.stream().anyMatch(t -> t.terminal != 0) ? "0" : "3";
    }

    /** Custom notice 67 (UserStateTip) of the user's new state to those who asked for it, when it changed from before. */
    private static void stateChanged(String user, String before) {
        String state = userState(user);
        if (!state.equals(before)) {
            JsonObject tip = new JsonObject();
            tip.addProperty("type", 67);
            tip.addProperty("searchUserAccount", user);
            tip.addProperty("onlineState", state);
            for (String watcher : ImStore.get().stateWatchers.getOrDefault(user, Set.of())) {
                custom(watcher, tip);
            }
        }
    }

    /** Command 6: the user logs out their own terminal of another type (offline type 2); the others hear it left (4). */
    private static void kickTerminal(ImStore store, Terminal me, JsonObject packet) {
        int target = ImStore.integer(packet, "targetTerminal");
        boolean kicked = false;
        for (Terminal other : new ArrayList<>(ONLINE.getOrDefault(me.user, new ArrayList<>()))) {
            if (other != me && other.terminal == target) {
                JsonObject offline = header(8, ImStore.uuid());
                offline.addProperty("type", 2);
                offline.add("ext", me.tip());
                send(other.conn, offline);
                // off line as any leaving terminal: the user's other terminals (the kicker too) get the logout tip
                leave(other);
                kicked = true;
            }
        }
        String packetId = ImStore.str(packet, "packetId");
        send(me.conn, kicked ? result(21, packetId, OK, "ok") : result(21, packetId, NOT_FOUND, "该终端不在线"));
    }

    /** Command 20: keeps the message, answers 21 and passes it to everyone it is for. */
    private static void message(ImStore store, Terminal me, JsonObject packet) {
        String packetId = ImStore.str(packet, "packetId");
        if (me.losing) {
            store.lost.merge(packetId, 1, Integer::sum);
            return;
        }
        if (packetId == null || packetId.isEmpty()) {
            send(me.conn, result(21, packetId, FORBIDDEN, "缺少消息id"));
            return;
        }
        if (store.messageById.containsKey(packetId)) {
            send(me.conn, result(21, packetId, OK, "ok"));
            return;
        }
        String receiver = ImStore.str(packet, "receiver");
        List<String> audience = new ArrayList<>();
        if (ImStore.integer(packet, "chatType") == 1) {
            Group group = store.liveGroup(receiver);
            Member member = group == null ? null : group.members.get(me.user);
            if (member == null) {
                send(me.conn, result(21, packetId, FORBIDDEN, "你不在该群中"));
                return;
            }
            long now = System.currentTimeMillis();
            // While everyone is muted, the members on the may-speak list (forbidType 2) still may.
            if (member.role == ImStore.ROLE_NORMAL && (group.forbidAllToggle == 1 && member.forbidType != 2 || member.forbidden(now))) {
                send(me.conn, result(21, packetId, FORBIDDEN, "你已被禁言"));
                return;
            }
            audience.addAll(group.members.keySet());
        } else {
            if (receiver == null || receiver.isEmpty()) {
                send(me.conn, result(21, packetId, FORBIDDEN, "缺少接收者"));
                return;
            }
            audience.add(me.user);
            if (!receiver.equals(me.user)) {
                audience.add(receiver);
            }
        }
        JsonObject wire = strip(packet);
        wire.addProperty("sender", me.user);
        Msg msg = store.addMessage(wire, audience, true);
        send(me.conn, result(21, packetId, OK, "ok"));
        for (String user : audience) {
            if (user.equals(me.user)) {
                syncOthers(me.user, me.conn, store.view(msg, user));
            } else {
                deliver(user, store.view(msg, user));
            }
        }
        Msg root = msg.rootId == null ? null : store.messageById.get(msg.rootId);
        if (root != null) {
            root.replyCount++;
            for (String user : store.participants(root)) {
                JsonObject notice = notice(33, me.user, ImStore.sessionIdOf(root, me.user), root, root.group);
                notice.addProperty("replyCount", root.replyCount);
                deliver(user, notice);
            }
        }
    }

    /**
     * A paid red packet's message (msgType 15, elem {isAt,text,redSender,orderId}), as the red packet service has the
     * IM server send it: from the sender to a user or a group the sender is in, kept like any chat message and owed to
     * the terminals of everyone it is for, the sender's own too. Nothing goes to a group that is gone or not the sender's.
     */
    static void redPacket(String sender, String receiver, boolean group, String text, String orderId) {
        synchronized (ImStore.LOCK) {
            ImStore store = ImStore.get();
            List<String> audience = new ArrayList<>();
            if (group) {
                Group to = store.liveGroup(receiver);
                if (to == null || !to.members.containsKey(sender)) {
                    return;
                }
                audience.addAll(to.members.keySet());
            } else {
                audience.add(sender);
                audience.add(receiver);
            }
            JsonObject elem = new JsonObject();
            elem.addProperty("isAt", false);
            elem.addProperty("text", text);
            elem.addProperty("redSender", sender);
            elem.addProperty("orderId", orderId);
            JsonObject wire = header(20, ImStore.uuid());
            wire.addProperty("appId", "1");
            wire.addProperty("message", elem.toString());
            wire.addProperty("msgType", 15);
            wire.addProperty("time", System.currentTimeMillis());
            wire.addProperty("sender", sender);
            wire.addProperty("receiver", receiver);
            wire.addProperty("chatType", group ? 1 : 0);
            wire.addProperty("securityType", 0);
            wire.addProperty("domain", "");
            wire.addProperty("offlinePushInfo", "");
            Msg msg = store.addMessage(wire, audience, true);
            for (String user : audience) {
                deliver(user, store.view(msg, user));
            }
        }
    }

    /** The ids a read packet names: in "message" as {"messageId":"a,b"}, a string or an object. */
    private static List<String> readIds(JsonObject packet) {
        JsonElement body = packet.get("message");
        if (body == null || body.isJsonNull()) {
            return new ArrayList<>();
        }
        JsonObject ids = body.isJsonObject() ? body.getAsJsonObject() : JsonParser.parseString(body.getAsString()).getAsJsonObject();
        return ImStore.ids(ImStore.str(ids, "messageId"));
    }

    /**
     * Commands 23 and 35: the reader has read these messages of the session. The reader's other
     * terminals get the read sync (23), each sender a read tip (34) with the read count.
     */
    private static void read(ImStore store, Terminal me, String packetId, String sessionId, List<String> ids, boolean forward) {
        List<String> newlyRead = new ArrayList<>();
        List<Msg> tips = new ArrayList<>();
        for (String id : ids) {
            Msg msg = store.messageById.get(id);
            if (msg == null || msg.sender.equals(me.user) || !msg.audience.contains(me.user)) {
                continue;
            }
            if (msg.readers.add(me.user)) {
                newlyRead.add(id);
                tips.add(msg);
            }
        }
        send(me.conn, result(21, packetId, OK, "ok"));
        if (sessionId != null && !newlyRead.isEmpty()) {
            Session session = store.session(me.user, sessionId);
            session.unread = Math.max(0, session.unread - newlyRead.size());
        }
        if (newlyRead.isEmpty()) {
            return;
        }
        JsonObject sync = header(23, forward ? packetId : ImStore.uuid());
        sync.addProperty("sender", me.user);
        sync.addProperty("receiver", sessionId);
        sync.addProperty("chatType", store.isGroup(sessionId) ? 1 : 0);
        sync.addProperty("msgType", 5);
        sync.addProperty("time", System.currentTimeMillis());
        JsonObject body = new JsonObject();
        body.addProperty("messageId", String.join(",", newlyRead));
        sync.addProperty("message", body.toString());
        syncOthers(me.user, me.conn, sync);
        for (Msg msg : tips) {
            JsonObject tip = notice(34, me.user, msg.group ? msg.receiver : msg.sender, msg, msg.group);
            tip.addProperty("pReaded", msg.readers.size());
            tip.addProperty("pAll", msg.group ? msg.audience.size() : 1);
            deliver(msg.sender, tip);
        }
    }

    /** Command 24: the sender (or a group's owner or manager) takes a message back. */
    private static void revoke(ImStore store, Terminal me, JsonObject packet) {
        String packetId = ImStore.str(packet, "packetId");
        JsonObject elem = JsonParser.parseString(ImStore.str(packet, "message")).getAsJsonObject();
        Msg msg = store.messageById.get(ImStore.str(elem, "messageId"));
        if (msg == null) {
            send(me.conn, result(21, packetId, NOT_FOUND, "消息不存在"));
            return;
        }
        boolean allowed = msg.sender.equals(me.user);
        if (!allowed && msg.group) {
            Group group = store.groups.get(msg.receiver);
            Member member = group.members.get(me.user);
            allowed = member != null && member.role != ImStore.ROLE_NORMAL;
        }
        if (!allowed) {
            send(me.conn, result(21, packetId, FORBIDDEN, "无权撤回该消息"));
            return;
        }
        msg.revoked = true;
        send(me.conn, result(21, packetId, OK, "ok"));
        JsonObject out = strip(packet);
        out.addProperty("sender", me.user);
        out.addProperty("receiver", ImStore.sessionIdOf(msg, me.user));
        out.addProperty("chatType", msg.group ? 1 : 0);
        for (String user : store.participants(msg)) {
            if (user.equals(me.user)) {
                syncOthers(user, me.conn, out);
            } else {
                deliver(user, out);
            }
        }
    }

    /** Command 25: the messages leave the deleter's own history; their other terminals follow. */
    private static void delete(ImStore store, Terminal me, JsonObject packet) {
        String packetId = ImStore.str(packet, "packetId");
        JsonObject elem = JsonParser.parseString(ImStore.str(packet, "message")).getAsJsonObject();
        for (String id : ImStore.ids(ImStore.str(elem, "messageId"))) {
            Msg msg = store.messageById.get(id);
            if (msg != null && msg.audience.contains(me.user)) {
                msg.deletedFor.add(me.user);
            }
        }
        send(me.conn, result(21, packetId, OK, "ok"));
        JsonObject out = strip(packet);
        out.addProperty("sender", me.user);
        syncOthers(me.user, me.conn, out);
    }

    /**
     * Command 30: one page (RecentMsgResponse, command 31) of the user's messages after
     * lastMsgTime, by queryType: 0 single chats, 1 groups they are in, 2 the commands pushed to them.
     */
    private static void recent(ImStore store, Terminal me, JsonObject packet) {
        String packetId = ImStore.str(packet, "packetId");
        int queryType = ImStore.integer(packet, "queryType");
        long after = ImStore.number(packet, "lastMsgTime");
        long before = ImStore.number(packet, "tId");
        JsonArray data = new JsonArray();
        if (queryType == 2) {
            for (JsonObject command : store.commandLog.getOrDefault(me.user, new ArrayList<>())) {
                if (data.size() < RECENT_PAGE && ImStore.number(command, "time") > after
                        && (before <= 0 || ImStore.number(command, "tId") < before)) {
                    data.add(command);
                }
            }
        } else {
            for (Msg msg : store.messages) {
                boolean mine = queryType == 1
                        ? msg.group && store.groups.get(msg.receiver).members.containsKey(me.user)
                        : !msg.group && msg.audience.contains(me.user);
                if (mine && !msg.deletedFor.contains(me.user) && msg.time > after && (before <= 0 || msg.tId < before)
                        && data.size() < RECENT_PAGE) {
                    data.add(store.view(msg, me.user));
                }
            }
        }
        send(me.conn, result(21, packetId, OK, "ok"));
        JsonObject page = result(31, packetId, OK, "ok");
        page.addProperty("queryType", queryType);
        page.add("data", data);
        send(me.conn, page);
    }

    /** Command 54: the session's unread count back to zero, on all the user's terminals (55). */
    private static void clearUnread(ImStore store, Terminal me, JsonObject packet) {
        String sessionId = ImStore.str(packet, "chatId");
        Session session = store.session(me.user, sessionId);
        session.unread = 0;
        session.unreadFirst = null;
        session.isAt = 0;
        send(me.conn, result(21, ImStore.str(packet, "packetId"), OK, "ok"));
        syncOthers(me.user, me.conn, sessionTip(55, session));
    }

    /** A session notice: {command, packetId, ext:{sessionId, securityType, sessionType}}, all strings. */
    static JsonObject sessionTip(int command, Session session) {
        JsonObject ext = new JsonObject();
        ext.addProperty("sessionId", session.sessionId);
        ext.addProperty("securityType", "0");
        ext.addProperty("sessionType", session.group ? "1" : "0");
        JsonObject tip = header(command, ImStore.uuid());
        tip.add("ext", ext);
        return tip;
    }

    /**
     * A Message-shaped notice about msg (reply count 33, read tip 34, mark 27/28): from actor,
     * with receiver set so that the SDK files it under the right session.
     */
    static JsonObject notice(int command, String actor, String receiver, Msg msg, boolean group) {
        JsonObject notice = header(command, ImStore.uuid());
        notice.addProperty("sender", actor);
        notice.addProperty("receiver", receiver);
        notice.addProperty("chatType", group ? 1 : 0);
        notice.addProperty("time", System.currentTimeMillis());
        JsonObject body = new JsonObject();
        body.addProperty("messageId", msg.id);
        notice.addProperty("message", body.toString());
        return notice;
    }

    static JsonObject header(int command, String packetId) {
        JsonObject packet = new JsonObject();
        packet.addProperty("command", command);
        packet.addProperty("packetId", packetId);
        return packet;
    }

    /** ServerMessageAck: {command, packetId, result, message}. */
    static JsonObject result(int command, String packetId, int result, String message) {
        JsonObject packet = header(command, packetId);
        packet.addProperty("result", result);
        packet.addProperty("message", message);
        return packet;
    }

    /** The packet without the sender's credentials and terminal, as it may go to others. */
    private static JsonObject strip(JsonObject packet) {
        JsonObject out = packet.deepCopy();
        out.remove("userSig");
        out.remove("userId");
        out.remove("terminal");
        return out;
    }

    /**
     * Pushes the packet to all the user's terminals and keeps it owed until one acknowledges it
     * (22); a user with none on line gets it at their next login.
     */
    static void deliver(String user, JsonObject packet) {
        ImStore store = ImStore.get();
        store.pending.computeIfAbsent(user, key -> new LinkedHashMap<>()).put(ImStore.str(packet, "packetId"), packet);
        log(store, user, packet);
        for (Terminal terminal : ONLINE.getOrDefault(user, new ArrayList<>())) {
            send(terminal.conn, packet);
        }
    }

    /**
     * Command 99, a custom notice {"command":99,"packetId","ext":{"content":"<JSON with its type>"}}: to all the
     * user's terminals, owed until one acknowledges it (22), as the business servers have the IM server send them.
     */
    static void custom(String user, JsonObject content) {
        synchronized (ImStore.LOCK) {
            JsonObject ext = new JsonObject();
            ext.addProperty("content", content.toString());
            JsonObject tip = header(99, ImStore.uuid());
            tip.add("ext", ext);
            deliver(user, tip);
        }
    }

    /** Pushes the packet to the user's terminals other than except (null for all); nothing is kept owed. */
    static void syncOthers(String user, WebSocket except, JsonObject packet) {
        log(ImStore.get(), user, packet);
        for (Terminal terminal : ONLINE.getOrDefault(user, new ArrayList<>())) {
            if (terminal.conn != except) {
                send(terminal.conn, packet);
            }
        }
    }

    /** As syncOthers, leaving out the terminals of one type (the HTTP caller's own, by its header). */
    static void syncOthers(String user, int exceptTerminal, JsonObject packet) {
        log(ImStore.get(), user, packet);
        for (Terminal terminal : ONLINE.getOrDefault(user, new ArrayList<>())) {
            if (terminal.terminal != exceptTerminal) {
                send(terminal.conn, packet);
            }
        }
    }

    /** The last error that a connection met on this server, with where it was thrown; null while none has. */
    public static String lastError() {
        Throwable error = lastError;
        return error == null ? null : error + (error.getStackTrace().length > 0 ? " at " + error.getStackTrace()[0] : "");
    }

    /** Whether the user has a logged-in terminal. */
    public static boolean online(String user) {
        synchronized (ImStore.LOCK) {
            List<Terminal> mine = ONLINE.get(user);
            return mine != null && !mine.isEmpty();
        }
    }

    /** From now on nothing the server sends reaches the user's present connections (heartbeat answers neither). */
    public static void silence(String user) {
        synchronized (ImStore.LOCK) {
            for (Terminal terminal : ONLINE.getOrDefault(user, new ArrayList<>())) {
                terminal.silent = true;
            }
        }
    }

    /** From now on the messages the user's present connections send are lost: no ack, no delivery. */
    public static void loseMessages(String user) {
        synchronized (ImStore.LOCK) {
            for (Terminal terminal : ONLINE.getOrDefault(user, new ArrayList<>())) {
                terminal.losing = true;
            }
        }
    }

    /** How many times a message with this id was sent over a losing connection. */
    public static int timesLost(String packetId) {
        synchronized (ImStore.LOCK) {
            return ImStore.get().lost.getOrDefault(packetId, 0);
        }
    }

    /** The push device the user last reported (command 7): {deviceId, deviceType}, or null. */
    public static JsonObject device(String user) {
        synchronized (ImStore.LOCK) {
            JsonObject device = ImStore.get().devices.get(user);
            return device == null ? null : device.deepCopy();
        }
    }

    /** The app status the user last reported (command 32): 1 foreground, 0 background, or null. */
    public static Integer appStatus(String user) {
        synchronized (ImStore.LOCK) {
            return ImStore.get().appStatus.get(user);
        }
    }

    /** Cuts the user's connections with no closing handshake, as a failed network does. */
    public static void drop(String user) {
        synchronized (ImStore.LOCK) {
            for (Terminal terminal : new ArrayList<>(ONLINE.getOrDefault(user, new ArrayList<>()))) {
                leave(terminal);
                terminal.conn.closeConnection(1006, "dropped");
            }
        }
    }

    private static void log(ImStore store, String user, JsonObject packet) {
        int command = ImStore.integer(packet, "command");
        if (command != 20 && packet.has("sender")) {
            JsonObject entry = packet.deepCopy();
            entry.addProperty("tId", store.nextTId());
            store.commandLog.computeIfAbsent(user, key -> new ArrayList<>()).add(entry);
        }
    }

    private static void send(WebSocket conn, JsonObject packet) {
        Terminal terminal = conn.getAttachment();
        if (conn.isOpen() && (terminal == null || !terminal.silent)) {
            conn.send(StandInServer.GSON.toJson(packet));
        }
    }

    /** The WebSocket listener; every frame and close goes to the static handlers above. */
    private static final class Socket extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);
        volatile Exception startError;

        /**
         * Java-WebSocket's selector sets a connection back to read-only once it has written out its queue; a frame
         * that a worker queues in between (the ack of a message, say) would wait for the next frame sent on that
         * connection. This asks for the write again while a connection's queue holds frames.
         */
        final ScheduledExecutorService flusher = Executors.newSingleThreadScheduledExecutor(task -> {
            Thread thread = new Thread(task, "ImServer flusher");
            thread.setDaemon(true);
            return thread;
        });

        Socket(int port) {
            super(new InetSocketAddress("127.0.0.1", port));
            setReuseAddr(true);
        }

        @Override
        public void onStart() {
            flusher.scheduleWithFixedDelay(this::flush, 20, 20, TimeUnit.MILLISECONDS);
            started.countDown();
        }

        private void flush() {
            for (WebSocket conn : getConnections()) {
                if (!((WebSocketImpl) conn).outQueue.isEmpty()) {
                    onWriteDemand(conn);
                }
            }
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            synchronized (ImStore.LOCK) {
                Terminal terminal = conn.getAttachment();
                if (terminal != null && terminal.live) {
                    leave(terminal);
                }
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn == null) {
                startError = ex;
                started.countDown();
            } else {
                lastError = ex;
                ex.printStackTrace();
            }
        }

        @Override
        public void onMessage(WebSocket conn, String text) {
            receive(conn, text);
        }
    }
}
