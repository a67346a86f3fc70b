package testing;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import stubs.server.ImServer;

/**
 * A second user's IM client, as a PC terminal would be: it logs in over REST (SMS code) for its IM number and sig,
 * then speaks the SDK's WebSocket protocol to the IM stand-in (one JSON packet per text frame). It acknowledges every
 * pushed message (command 22) and keeps every packet it receives.
 */
public final class ImPeer extends WebSocketClient {
    public static final int TERMINAL_PC = 1;
    /** The writing time of the last packet any peer sent. */
    private static long lastTime;

    public final String imNo;
    private final String sig;
    /** The REST login's token (header "token"), for the app's own REST calls as this user. */
    private String token;
    private final List<JsonObject> received = new ArrayList<>();
    /** How the link closed, once it has: code, reason and whether the server closed it. */
    private volatile String closed;

    private ImPeer(String imNo, String sig) {
        super(URI.create("ws://127.0.0.1:" + ImServer.DEFAULT_PORT + "/"));
        this.imNo = imNo;
        this.sig = sig;
    }

    /** The peer kept from an earlier test while its link is open, else the phone's owner logged in anew. */
    public static ImPeer open(ImPeer kept, String phone) {
        return kept != null && kept.isOpen() ? kept : logIn(phone);
    }

    /** Logs the phone's owner in over REST, connects and logs in to IM; returns once the server accepted the login. */
    public static ImPeer logIn(String phone) {
        String code = data(post("/smb/rest/sms/test/sendSmsCode", "mobile=" + phone)).getAsString();
        JsonObject login = data(post("/smb/rest/home/common/loginBySms", "mobile=" + phone + "&smsCode=" + code))
                .getAsJsonObject();
        ImPeer peer = new ImPeer(login.get("imNo").getAsString(), login.get("sig").getAsString());
        peer.token = login.get("token").getAsString();
        return peer.connectAndLogIn();
    }

    private ImPeer connectAndLogIn() {
        try {
            if (!connectBlocking(10, TimeUnit.SECONDS)) {
                throw new AssertionError("IM peer could not connect");
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        JsonObject packet = base(1, uuid());
        packet.addProperty("bundleId", "stand-in.pc");
        send(packet.toString());
        JsonObject answer = await("login answer", p -> command(p) == 1 && packet.get("packetId").getAsString()
                .equals(p.get("packetId").getAsString()));
        if (answer.get("result").getAsInt() != 200) {
            throw new AssertionError("IM peer login refused: " + answer);
        }
        return this;
    }

    /** A text message (command 20) to one user; returns its id (the packetId). */
    public String sendText(String receiver, String text) {
        return sendText(receiver, text, nextTime());
    }

    /** A text message (command 20) to one user written at the given time (the packet's time); returns its id. */
    public String sendText(String receiver, String text, long time) {
        String id = uuid();
        JsonObject elem = new JsonObject();
        elem.addProperty("text", text);
        elem.addProperty("isAt", false);
        JsonObject packet = chat(20, id, elem, 0, receiver);
        packet.addProperty("time", time);
        packet.addProperty("securityType", 0);
        packet.addProperty("domain", "");
        packet.addProperty("offlinePushInfo", "");
        send(packet.toString());
        return id;
    }

    /**
     * A text message (command 20) to one user replying to one of its messages, the quote in the domain as the SDK
     * writes it ({"reply":{"ancestor","replyId","abstract"}}); returns its id (the packetId).
     */
    public String sendReply(String receiver, String text, String repliedId, String repliedText) {
        String id = uuid();
        JsonObject elem = new JsonObject();
        elem.addProperty("text", text);
        elem.addProperty("isAt", false);
        JsonObject quote = new JsonObject();
        quote.addProperty("ancestor", repliedId);
        quote.addProperty("replyId", repliedId);
        quote.addProperty("abstract", repliedText);
        JsonObject domain = new JsonObject();
        domain.add("reply", quote);
        JsonObject packet = chat(20, id, elem, 0, receiver);
        packet.addProperty("securityType", 0);
        packet.addProperty("domain", domain.toString());
        packet.addProperty("offlinePushInfo", "");
        send(packet.toString());
        return id;
    }

    /** A text message (command 20) to a group it is in; returns its id (the packetId). */
    public String sendGroupText(String groupId, String text) {
        String id = uuid();
        JsonObject elem = new JsonObject();
        elem.addProperty("text", text);
        elem.addProperty("isAt", false);
        JsonObject packet = chat(20, id, elem, 0, groupId);
        packet.addProperty("chatType", 1);
        packet.addProperty("securityType", 0);
        packet.addProperty("domain", "");
        packet.addProperty("offlinePushInfo", "");
        send(packet.toString());
        return id;
    }

    /** A text (command 20) to a group it is in that @-mentions members (elem isAt and their IM numbers); returns its id. */
    public String sendGroupAt(String groupId, String text, String... members) {
        String id = uuid();
        JsonObject elem = new JsonObject();
        elem.addProperty("text", text);
        elem.addProperty("isAt", true);
        JsonArray mentioned = new JsonArray();
        for (String member : members) {
            mentioned.add(member);
        }
        elem.add("members", mentioned);
        JsonObject packet = chat(20, id, elem, 0, groupId);
        packet.addProperty("chatType", 1);
        packet.addProperty("securityType", 0);
        packet.addProperty("domain", "");
        packet.addProperty("offlinePushInfo", "");
        send(packet.toString());
        return id;
    }

    /** A message of another kind (command 20; msgType e.g. 1 image, 4 file) to one user, its elem as the SDK writes it; returns its id. */
    public String sendElem(String receiver, int msgType, JsonObject elem) {
        String id = uuid();
        JsonObject packet = chat(20, id, elem, msgType, receiver);
        packet.addProperty("securityType", 0);
        packet.addProperty("domain", "");
        packet.addProperty("offlinePushInfo", "");
        send(packet.toString());
        return id;
    }

    /** Reads messages of the session (command 23, read elem {"messageId":"a,b"}); returns the packet id. */
    public String read(String sessionId, String... messageIds) {
        String id = uuid();
        JsonObject elem = new JsonObject();
        elem.addProperty("messageId", String.join(",", messageIds));
        send(chat(23, id, elem, 5, sessionId).toString());
        return id;
    }

    /** Takes back one of its messages to a user (command 24, revoke elem {"messageId"}); returns the packet id. */
    public String revoke(String receiver, String messageId) {
        String id = uuid();
        JsonObject elem = new JsonObject();
        elem.addProperty("messageId", messageId);
        send(chat(24, id, elem, 6, receiver).toString());
        return id;
    }

    /** Deletes messages from its user's history (command 25, delete elem {"messageId":"a,b"}); returns the packet id. */
    public String delete(String sessionId, String... messageIds) {
        String id = uuid();
        JsonObject elem = new JsonObject();
        elem.addProperty("messageId", String.join(",", messageIds));
        send(chat(25, id, elem, 7, sessionId).toString());
        return id;
    }

    /** A call signal (command 29) as the SDK's SIMCallManager sends one, with the given fields; returns the packet id. */
    public String signal(JsonObject fields) {
        String id = uuid();
        JsonObject packet = base(29, id);
        for (String key : fields.keySet()) {
            packet.add(key, fields.get(key));
        }
        send(packet.toString());
        return id;
    }

    /** Waits up to 30 s for a received packet that matches, and returns it. */
    public JsonObject await(String what, Predicate<JsonObject> match) {
        long end = System.currentTimeMillis() + 30_000;
        synchronized (received) {
            while (true) {
                for (JsonObject packet : received) {
                    if (match.test(packet)) {
                        return packet;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    throw new AssertionError("IM peer " + imNo + " timed out waiting for " + what + "; link "
                            + (closed == null ? "open" : "closed " + closed) + ", server threads " + serverThreads() + ", its last error "
                            + ImServer.lastError() + "; got " + received);
                }
                try {
                    received.wait(left);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    public static int command(JsonObject packet) {
        return packet.has("command") ? packet.get("command").getAsInt() : -1;
    }

    /** The elem of a Message packet, parsed from its "message" string. */
    public static JsonObject elem(JsonObject packet) {
        return JsonParser.parseString(packet.get("message").getAsString()).getAsJsonObject();
    }

    /** A one-to-one chat packet from this peer: command, element and message type. */
    private JsonObject chat(int command, String packetId, JsonObject elem, int msgType, String receiver) {
        JsonObject packet = base(command, packetId);
        packet.addProperty("message", elem.toString());
        packet.addProperty("msgType", msgType);
        packet.addProperty("time", nextTime());
        packet.addProperty("sender", imNo);
        packet.addProperty("receiver", receiver);
        packet.addProperty("chatType", 0);
        return packet;
    }

    /**
     * A writing time after the last packet's: a person writes one message at a time, and the chat pages its history
     * by time, so messages sent in one millisecond (as a test sends many) would share a page's edge.
     */
    private static synchronized long nextTime() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    private JsonObject base(int command, String packetId) {
        JsonObject packet = new JsonObject();
        packet.addProperty("command", command);
        packet.addProperty("packetId", packetId);
        packet.addProperty("userId", imNo);
        packet.addProperty("userSig", sig);
        packet.addProperty("terminal", TERMINAL_PC);
        packet.addProperty("appId", "1");
        return packet;
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
    }

    @Override
    public void onMessage(String text) {
        JsonObject packet = JsonParser.parseString(text).getAsJsonObject();
        int command = command(packet);
        if (command != 0 && command != 1 && command != 2 && command != 21 && command != 31) {
            send(base(22, packet.get("packetId").getAsString()).toString());
        }
        synchronized (received) {
            received.add(packet);
            received.notifyAll();
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        closed = code + " " + reason + (remote ? " by the server" : "");
    }

    /** The IM stand-in's selector and decoding threads, each with its state and its first frame outside the JDK. */
    private static List<String> serverThreads() {
        List<String> threads = new ArrayList<>();
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            String name = thread.getKey().getName();
            if (name.startsWith("WebSocketWorker") || name.startsWith("WebSocketSelector")) {
                String at = "";
                for (StackTraceElement frame : thread.getValue()) {
                    if (!frame.getClassName().startsWith("java.") && !frame.getClassName().startsWith("jdk.") && !frame.getClassName().startsWith("sun.")) {
                        at = " at " + frame;
                        break;
                    }
                }
                threads.add(name + " " + thread.getKey().getState() + at);
            }
        }
        return threads;
    }

    @Override
    public void onError(Exception ex) {
        ex.printStackTrace();
    }

    private static String uuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Asks a user to be friends over the IM server's HTTP side, as the SDK's FriendShipService.addFriend does. */
    public void applyFriend(String to, String reqDesc) {
        imCall("/fcWeb/friend/management/friendApply", "toAccount=" + to + "&reqDesc=" + URLEncoder.encode(reqDesc, StandardCharsets.UTF_8));
    }

    /** Sets its user's one-to-one session (chatSessionSet), as the SDK's SessionService does; e.g. "isTop=1". */
    public void setSession(String sessionId, String settings) {
        imCall("/fcWeb/chat/management/chatSessionSet", "sessionId=" + sessionId + "&sessionType=0&securityType=0&" + settings);
    }

    /** A call to the IM server's HTTP side (a form, e.g. "groupId=1") as this peer's user: its data, or fails unless it succeeds. */
    public com.google.gson.JsonElement imData(String path, String form) {
        String body = post(path, form, this);
        JsonObject envelope = JsonParser.parseString(body).getAsJsonObject();
        if (envelope.get("code").getAsInt() != 200000) {
            throw new AssertionError("IM call refused: " + body);
        }
        return envelope.get("data");
    }

    /** The group as this peer's user reads it (SIMGroupInfo, with its members). */
    public JsonObject groupInfo(String groupId) {
        return imData("/fcWeb/group/groupAdmin/getGroupInfo", "groupId=" + groupId).getAsJsonObject();
    }

    /** A GET of the app's REST side (query e.g. "groupId=1") as this peer's user, with its login token: the data. */
    public com.google.gson.JsonElement restData(String path, String query) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(Servers.REST + path + "?" + query).openConnection();
            http.setRequestProperty("token", token);
            try (InputStream in = http.getInputStream()) {
                return data(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Creates a group of its user and the others named (IM numbers), as the SDK's group service does; returns its id. */
    public String createGroup(String... members) {
        return imData("/fcWeb/group/groupAdmin/createGroup", "groupType=0&userIds=" + String.join(",", members)).getAsString();
    }

    /** A call to the IM server's HTTP side as this peer's user; fails unless it succeeds. */
    private void imCall(String path, String form) {
        String body = post(path, form, this);
        if (JsonParser.parseString(body).getAsJsonObject().get("code").getAsInt() != 200000) {
            throw new AssertionError("IM call refused: " + body);
        }
    }

    private static String post(String path, String form) {
        return post(path, form, null);
    }

    /** A form POST to the REST stand-in; with a caller, carrying its IM headers as the SDK's HeaderInterceptor does. */
    private static String post(String path, String form, ImPeer caller) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(Servers.REST + path).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            if (caller != null) {
                http.setRequestProperty("appId", "1");
                http.setRequestProperty("account", caller.imNo);
                http.setRequestProperty("userSig", caller.sig);
                http.setRequestProperty("terminal", String.valueOf(TERMINAL_PC));
            }
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            http.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            try (InputStream in = http.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static com.google.gson.JsonElement data(String body) {
        JsonObject envelope = JsonParser.parseString(body).getAsJsonObject();
        if (envelope.get("code").getAsInt() != 0) {
            throw new AssertionError("REST refused: " + body);
        }
        return envelope.get("data");
    }

    /** A file message (command 20, msgType 4, elem {isAt,filename,downUrl,size,format}) to a group it is in; returns its id. */
    public String sendGroupFile(String groupId, String filename, String downUrl, long size, int format) {
        String id = uuid();
        JsonObject elem = new JsonObject();
        elem.addProperty("isAt", false);
        elem.addProperty("filename", filename);
        elem.addProperty("downUrl", downUrl);
        elem.addProperty("size", size);
        elem.addProperty("format", String.valueOf(format));
        JsonObject packet = chat(20, id, elem, 4, groupId);
        packet.addProperty("chatType", 1);
        packet.addProperty("securityType", 0);
        packet.addProperty("domain", "");
        packet.addProperty("offlinePushInfo", "");
        send(packet.toString());
        return id;
    }
}
