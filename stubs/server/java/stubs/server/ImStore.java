// Part of the stand-in IM server (stubs/server) for the app's IM server, which is not available
// here: the in-memory IM store that the socket (ImServer) and the SDK's HTTP calls (ImHandlers)
// share: messages, sessions, groups, friends, and the packets still owed to each user. Users are
// IM numbers; their names come from the people in seed.json.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class ImStore {

    /** Every read and change of the store, and every push, runs under this lock. */
    static final Object LOCK = new Object();

    static final int ROLE_OWNER = 0;
    static final int ROLE_MANAGER = 1;
    static final int ROLE_NORMAL = 2;
    static final int MAX_GROUP_MEMBERS = 500;
    static final int MSG_TYPE_CMD = 500;

    private static ImStore current;

    static class User {
        String imNo;
        long userId;
        String name;
        String avatar;
        String mobile;
    }

    /** One stored chat message: its wire form plus what happened to it since. */
    static class Msg {
        JsonObject wire;
        String id;
        String sender;
        String receiver;
        boolean group;
        int msgType;
        long time;
        long tId;
        /** Who it was for when sent: the group's members then, or sender and receiver. */
        List<String> audience = new ArrayList<>();
        Set<String> readers = new LinkedHashSet<>();
        Set<String> deletedFor = new HashSet<>();
        boolean revoked;
        int replyCount;
        String rootId;
        String signUser;
        long signDate;
    }

    /** One user's view of one conversation. */
    static class Session {
        String owner;
        String sessionId;
        boolean group;
        String sessionName;
        int isTop;
        long toppingTime;
        int notDisturb;
        int isShow = 1;
        int isLaterDeal;
        int sessionLevel;
        int unread;
        String unreadFirst;
        int isAt;
        Msg last;
        long updateTime;
    }

    static class Member {
        long id;
        String imNo;
        int role = ROLE_NORMAL;
        String nickname;
        long joinTime;
        long beOwnerTime;
        int forbidType;
        long forbidTime;
        long forbidStartTime;

        boolean forbidden(long now) {
            return forbidType != 0 && now < forbidStartTime + forbidTime * 60_000;
        }
    }

    static class Event {
        long id;
        String createBy;
        long createTime;
        String text;
        String imageInfo;
        String fileInfo;
        int isTop;
        int isHandle;
        Set<String> confirmed = new HashSet<>();
    }

    static class Group {
        String id;
        String name;
        String avatar;
        int groupType;
        String owner;
        String createBy;
        long createTime;
        String updateBy;
        long updateTime;
        int isReview;
        int atallToggle;
        int invitedToggle;
        int forbidAllToggle;
        boolean disbanded;
        String notice;
        String noticeBy;
        long noticeTime;
        Map<String, Member> members = new LinkedHashMap<>();
        List<Event> events = new ArrayList<>();
    }

    static class Apply {
        String from;
        String to;
        String reqDesc;
    }

    final Map<String, User> users = new HashMap<>();
    final Map<String, JsonObject> profiles = new HashMap<>();
    final List<Msg> messages = new ArrayList<>();
    final Map<String, Msg> messageById = new HashMap<>();
    final Map<String, Map<String, Session>> sessions = new HashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final Map<String, Map<String, Long>> friends = new HashMap<>();
    final List<Apply> applies = new ArrayList<>();
    final Map<String, Integer> unconfirmedApplies = new HashMap<>();
    /** Packets pushed to a user and not yet acknowledged (command 22) by any of their terminals. */
    final Map<String, Map<String, JsonObject>> pending = new HashMap<>();
    /** Each user's push device as last reported (command 7): {deviceId, deviceType}. */
    final Map<String, JsonObject> devices = new HashMap<>();
    /** Each user's app status as last reported (command 32): 1 foreground, 0 background. */
    final Map<String, Integer> appStatus = new HashMap<>();
    /** Who asked for each user's state (getUserStatus): they are told of its changes (custom notice 67). */
    final Map<String, Set<String>> stateWatchers = new HashMap<>();
    /** Message ids sent over a losing connection (ImServer.loseMessages), with how often. */
    final Map<String, Integer> lost = new HashMap<>();
    /** The non-message packets pushed to each user, for the recent-message query of commands. */
    final Map<String, List<JsonObject>> commandLog = new HashMap<>();
    /** The seed's subscriptions by subsId: their conversations are of session type 2 and sit in the subscription box. */
    final Map<String, JsonObject> subscriptions = new HashMap<>();
    private long lastTId;
    private long lastGroupId = 800_000_000_000L;
    private long lastRowId;

    private ImStore() {
        try (InputStream in = ImStore.class.getResourceAsStream("/seed.json")) {
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement p : seed.getAsJsonArray("people")) {
                JsonObject person = p.getAsJsonObject();
                for (JsonElement m : person.getAsJsonArray("members")) {
                    JsonObject member = m.getAsJsonObject();
                    User user = new User();
                    user.imNo = member.get("imNo").getAsString();
                    user.userId = member.get("userId").getAsLong();
                    user.name = str(person, "name");
                    user.avatar = str(person, "avatar");
                    user.mobile = str(person, "mobile");
                    users.put(user.imNo, user);
                }
            }
            for (JsonElement element : seed.getAsJsonArray("subscriptions")) {
                JsonObject subscription = element.getAsJsonObject();
                subscriptions.put(str(subscription, "subsId"), subscription);
                for (JsonElement article : subscription.getAsJsonArray("articles")) {
                    publish(subscription, article.getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * A subscription publishes an article: each follower gets it as a message from the subscription, the app's article
     * card (a custom message of type 10027), owed until one of their terminals acknowledges it.
     */
    private void publish(JsonObject subscription, JsonObject article) {
        JsonObject card = new JsonObject();
        card.addProperty("title", str(article, "mtTitle"));
        card.addProperty("desc", str(article, "mtAbstract"));
        card.addProperty("imageUrl", str(article, "mtUrl"));
        card.addProperty("detailUrl", str(article, "articleUrl"));
        card.addProperty("canShare", integer(article, "shareFlag"));
        JsonObject custom = new JsonObject();
        custom.addProperty("type", 10027);
        custom.add("data", card);
        JsonObject elem = new JsonObject();
        elem.addProperty("data", custom.toString());
        JsonArray followers = subscription.getAsJsonArray("followers");
        for (User user : users.values()) {
            if (followers == null || !followers.contains(new JsonPrimitive(String.valueOf(user.userId)))) {
                continue;
            }
            JsonObject wire = new JsonObject();
            wire.addProperty("packetId", uuid());
            wire.addProperty("sender", str(subscription, "subsId"));
            wire.addProperty("receiver", user.imNo);
            wire.addProperty("chatType", 2);
            wire.addProperty("securityType", 0);
            wire.addProperty("msgType", 10000);
            wire.addProperty("time", number(article, "sendTime"));
            wire.addProperty("message", elem.toString());
            Msg msg = addMessage(wire, List.of(user.imNo), true);
            pending.computeIfAbsent(user.imNo, key -> new LinkedHashMap<>()).put(msg.id, view(msg, user.imNo));
        }
    }

    static ImStore get() {
        synchronized (LOCK) {
            if (current == null) {
                current = new ImStore();
            }
            return current;
        }
    }

    /** Starts over from the seed: the next get() builds a fresh store. */
    static void reset() {
        synchronized (LOCK) {
            current = null;
        }
    }

    static String uuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static String str(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    static int integer(JsonObject object, String name) {
        String value = str(object, name);
        return value == null || value.isEmpty() ? 0 : (int) Double.parseDouble(value);
    }

    static long number(JsonObject object, String name) {
        String value = str(object, name);
        return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
    }

    /** The ids in "a,b" or in a JSON array ["a","b"]. */
    static List<String> ids(String text) {
        List<String> ids = new ArrayList<>();
        if (text == null || text.isEmpty()) {
            return ids;
        }
        if (text.startsWith("[")) {
            for (JsonElement id : JsonParser.parseString(text).getAsJsonArray()) {
                ids.add(id.getAsString());
            }
        } else {
            for (String id : text.split(",")) {
                if (!id.isEmpty()) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    /** A time-like id that grows with every call, also used as the server's message order. */
    long nextTId() {
        lastTId = Math.max(System.currentTimeMillis(), lastTId + 1);
        return lastTId;
    }

    long nextRowId() {
        return ++lastRowId;
    }

    String nextGroupId() {
        return String.valueOf(++lastGroupId);
    }

    String name(String imNo) {
        JsonObject profile = profiles.get(imNo);
        if (profile != null && str(profile, "userNickname") != null) {
            return str(profile, "userNickname");
        }
        User user = users.get(imNo);
        if (subscriptions.containsKey(imNo)) {
            return str(subscriptions.get(imNo), "subsName");
        }
        return user != null && user.name != null ? user.name : imNo;
    }

    String avatar(String imNo) {
        JsonObject profile = profiles.get(imNo);
        if (profile != null && str(profile, "avatar") != null) {
            return str(profile, "avatar");
        }
        User user = users.get(imNo);
        if (subscriptions.containsKey(imNo)) {
            return str(subscriptions.get(imNo), "logoUrl");
        }
        return user == null ? null : user.avatar;
    }

    Group liveGroup(String groupId) {
        Group group = groupId == null ? null : groups.get(groupId);
        return group == null || group.disbanded ? null : group;
    }

    boolean isGroup(String sessionId) {
        return sessionId != null && groups.containsKey(sessionId);
    }

    /** The session id of msg as participant sees it: the group, or the other party. */
    static String sessionIdOf(Msg msg, String participant) {
        if (msg.group) {
            return msg.receiver;
        }
        return participant.equals(msg.sender) ? msg.receiver : msg.sender;
    }

    Session session(String owner, String sessionId) {
        Map<String, Session> own = sessions.computeIfAbsent(owner, key -> new LinkedHashMap<>());
        Session session = own.get(sessionId);
        if (session == null) {
            session = new Session();
            session.owner = owner;
            session.sessionId = sessionId;
            session.group = isGroup(sessionId);
            session.sessionLevel = subscriptions.containsKey(sessionId) ? 1 : 0;
            session.updateTime = System.currentTimeMillis();
            own.put(sessionId, session);
        }
        return session;
    }

    /**
     * Keeps a message from its wire form (the sender's Message packet, already stripped of the
     * sender's credentials) and brings every participant's session up to it. counted: whether it
     * adds to the receivers' unread counts (group tips do not).
     */
    Msg addMessage(JsonObject wire, List<String> audience, boolean counted) {
        Msg msg = new Msg();
        msg.wire = wire;
        msg.id = str(wire, "packetId");
        msg.sender = str(wire, "sender");
        msg.receiver = str(wire, "receiver");
        msg.group = integer(wire, "chatType") == 1;
        msg.msgType = integer(wire, "msgType");
        msg.tId = nextTId();
        msg.time = number(wire, "time") > 0 ? number(wire, "time") : msg.tId;
        wire.addProperty("command", 20);
        wire.addProperty("time", msg.time);
        wire.addProperty("senderName", name(msg.sender));
        msg.audience.addAll(audience);
        String domain = str(wire, "domain");
        if (domain != null && domain.startsWith("{")) {
            JsonElement reply = JsonParser.parseString(domain).getAsJsonObject().get("reply");
            if (reply != null && reply.isJsonObject()) {
                String ancestor = str(reply.getAsJsonObject(), "ancestor");
                msg.rootId = ancestor != null && !ancestor.isEmpty() ? ancestor : str(reply.getAsJsonObject(), "replyId");
            }
        }
        messages.add(msg);
        messageById.put(msg.id, msg);
        JsonObject text = elem(msg);
        for (String participant : audience) {
            Session session = session(participant, sessionIdOf(msg, participant));
            session.last = msg;
            session.isShow = 1;
            session.updateTime = msg.tId;
            if (counted && !participant.equals(msg.sender)) {
                if (session.unread++ == 0) {
                    session.unreadFirst = msg.id;
                }
                if (text != null && text.has("isAt") && text.get("isAt").getAsBoolean() && atsMe(text, participant)) {
                    session.isAt = 1;
                }
            }
        }
        return msg;
    }

    private static boolean atsMe(JsonObject text, String participant) {
        JsonElement members = text.get("members");
        if (members == null || !members.isJsonArray() || members.getAsJsonArray().size() == 0) {
            return true;
        }
        for (JsonElement member : members.getAsJsonArray()) {
            if (participant.equals(member.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The message's element, parsed from its "message" string, or null when it is not JSON. */
    static JsonObject elem(Msg msg) {
        String body = str(msg.wire, "message");
        if (body == null || !body.startsWith("{")) {
            return null;
        }
        return JsonParser.parseString(body).getAsJsonObject();
    }

    /** The Message packet of msg as viewer receives it, with its read, revoke, reply and mark state. */
    JsonObject view(Msg msg, String viewer) {
        JsonObject out = msg.wire.deepCopy();
        boolean read = viewer.equals(msg.sender) || msg.readers.contains(viewer);
        out.addProperty("tId", msg.tId);
        out.addProperty("readed", read);
        out.addProperty("varStatus", read ? 1 : 0);
        out.addProperty("pReaded", msg.readers.size());
        out.addProperty("pAll", msg.group ? msg.audience.size() : 1);
        out.addProperty("delFlag", msg.revoked);
        out.addProperty("replyCount", msg.replyCount);
        out.addProperty("sign", msg.signUser != null);
        out.addProperty("signUser", msg.signUser);
        out.addProperty("signUserName", msg.signUser == null ? null : name(msg.signUser));
        out.addProperty("signDate", msg.signDate);
        if (msg.group) {
            Group group = groups.get(msg.receiver);
            out.addProperty("groupType", group.groupType);
            out.addProperty("priDelFlag", !group.members.containsKey(viewer));
        }
        return out;
    }

    JsonArray views(List<Msg> list, String viewer) {
        JsonArray out = new JsonArray();
        for (Msg msg : list) {
            out.add(view(msg, viewer));
        }
        return out;
    }

    /** The messages of viewer's conversation sessionId, oldest first, less those viewer deleted. */
    List<Msg> conversation(String viewer, String sessionId) {
        boolean group = isGroup(sessionId);
        List<Msg> list = new ArrayList<>();
        for (Msg msg : messages) {
            if (msg.deletedFor.contains(viewer) || msg.group != group) {
                continue;
            }
            boolean mine = group ? sessionId.equals(msg.receiver) && msg.audience.contains(viewer)
                    : viewer.equals(msg.sender) && sessionId.equals(msg.receiver)
                    || sessionId.equals(msg.sender) && viewer.equals(msg.receiver);
            if (mine) {
                list.add(msg);
            }
        }
        return list;
    }

    /** Everyone the conversation of msg reaches now: the group's members, or both parties. */
    List<String> participants(Msg msg) {
        if (msg.group) {
            Group group = groups.get(msg.receiver);
            return new ArrayList<>(group.members.keySet());
        }
        List<String> both = new ArrayList<>();
        both.add(msg.sender);
        if (!msg.receiver.equals(msg.sender)) {
            both.add(msg.receiver);
        }
        return both;
    }

    boolean friends(String a, String b) {
        Map<String, Long> own = friends.get(a);
        return own != null && own.containsKey(b);
    }
}
