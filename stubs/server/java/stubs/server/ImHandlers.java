// Part of the stand-in IM server (stubs/server) for the app's IM server, which is not available
// here: the HTTP calls of the app's IM SDK (its Retrofit services MessageService, SessionService,
// GroupService and FriendShipService under com/jallaza/imsdk), answered from the IM store that
// the socket (ImServer) shares. Callers are known by the headers account and userSig; group
// changes reach the members as group-tip messages on the socket.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.server.ImStore.Apply;
import stubs.server.ImStore.Event;
import stubs.server.ImStore.Group;
import stubs.server.ImStore.Member;
import stubs.server.ImStore.Msg;
import stubs.server.ImStore.Session;
import stubs.server.ImStore.User;
import stubs.server.StandInServer.ApiError;
import stubs.server.StandInServer.Call;

final class ImHandlers {

    /** The envelope code of success for these calls: the SDK's BaseResponse.isSuccess(). */
    static final int SUCCESS = 200000;

    static final int FORBIDDEN = 200403;
    static final int NOT_FOUND = 200404;

    private static final int SEARCH_PAGE = 20;
    /** The session id the app gives the subscription box (sessionType 10), the sum of the subscriptions in it. */
    private static final String SUBSCRIPTION_BOX = "C_1003";

    private static final Set<String> PATHS = new HashSet<>();

    /** The SIMPersonalInfo fields a user sets on their own profile. */
    private static final List<String> PROFILE_FIELDS = List.of("userNickname", "avatar", "gender", "birthday",
            "selfSignature", "location", "language", "allowType", "msgSettings");

    private ImHandlers() {
    }

    static void register(StandInServer server) {
        route(server, "/fcData/message/1.6.0/list", ImHandlers::history);
        route(server, "/fcData/sign/new/list", ImHandlers::markList);
        route(server, "/fcData/message/forward/list", ImHandlers::forwardList);
        route(server, "/fcData/message/data", ImHandlers::messageData);
        route(server, "/fcData/message/reply/list", ImHandlers::replyList);
        route(server, "/fcData/search/msg/list", ImHandlers::searchMessages);
        route(server, "/fcData/sign/new/signMessage", call -> mark(call, true));
        route(server, "/fcData/sign/new/unSignMessage", call -> mark(call, false));
        route(server, "/fcData/message/vedio/msg/list", ImHandlers::lastMinuteVideos);
        route(server, "/fcData/read/data", ImHandlers::readRecords);

        route(server, "/fcWeb/chat/management/chatSessionSet", ImHandlers::chatSessionSet);
        route(server, "/fcWeb/chat/management/listAllUserChatSession", ImHandlers::listSessions);
        route(server, "/fcWeb/chat/management/getUserChatSession", ImHandlers::getSession);
        route(server, "/fcWeb/chat/management/deleteChatSession", ImHandlers::hideSession);
        route(server, "/fcWeb/chat/management/destroyChatSession", ImHandlers::destroySession);
        route(server, "/fcWeb/chat/management/getBoxChatSession", ImHandlers::boxSession);
        route(server, "/fcWeb/chat/management/listAllLaterDealChatSession", ImHandlers::laterDealSessions);
        route(server, "/fcWeb/chat/management/chatSessionLaterDealSet", ImHandlers::setLaterDeal);

        route(server, "/fcWeb/group/groupAdmin/createGroup", ImHandlers::createGroup);
        route(server, "/fcWeb/group/groupAdmin/setGroupDetail", ImHandlers::setGroupDetail);
        route(server, "/fcWeb/group/groupAdmin/disbandGroup", ImHandlers::disbandGroup);
        route(server, "/fcWeb/group/groupMemberAdmin/signOutGroup", ImHandlers::quitGroup);
        route(server, "/fcWeb/group/groupMemberAdmin/removeGroupMember", ImHandlers::removeMembers);
        route(server, "/fcWeb/group/groupMemberAdmin/changeGroupOwner", ImHandlers::changeOwner);
        route(server, "/fcWeb/group/groupMemberJoinAdmin/inviteJoinGroup", ImHandlers::invite);
        route(server, "/fcWeb/group/groupMemberAdmin/updateGroupManagers", ImHandlers::updateManagers);
        route(server, "/fcWeb/group/groupMemberAdmin/getMembers", ImHandlers::getMembers);
        route(server, "/fcWeb/group/groupAdmin/confirmGroupEventExplain", ImHandlers::confirmEvent);
        route(server, "/fcWeb/group/groupAdmin/setGroupNotice", ImHandlers::setNotice);
        route(server, "/fcWeb/group/groupAdmin/getGroupEventExplainByGroupIdNew", ImHandlers::latestEvent);
        route(server, "/fcWeb/group/groupAdmin/getGroupEventExplainByIdNew", ImHandlers::eventById);
        route(server, "/fcWeb/group/groupAdmin/getGroupEventHistory", ImHandlers::eventHistory);
        route(server, "/fcWeb/group/groupAdmin/setGroupEventExplain", ImHandlers::createEvent);
        route(server, "/fcWeb/group/groupAdmin/toggleInvitedSetting", call -> toggle(call, 20008));
        route(server, "/fcWeb/group/groupAdmin/toggleAtallSetting", call -> toggle(call, 20009));
        route(server, "/fcWeb/group/groupAdmin/toggleGroupForbidSetting", call -> toggle(call, 20010));
        route(server, "/fcWeb/group/groupAdmin/getAllUserGroup", ImHandlers::myGroups);
        route(server, "/fcWeb/group/groupAdmin/getGroupInfo", ImHandlers::groupInfo);
        route(server, "/fcWeb/group/groupMemberAdmin/searchEsGroupByName", call -> searchGroups(call, false));
        route(server, "/fcWeb/group/groupMemberAdmin/searchGroupByMobile", call -> searchGroups(call, true));
        route(server, "/fcWeb/group/groupAdmin/batchAddMemberSetting", ImHandlers::forbidMembers);
        route(server, "/fcWeb/group/groupAdmin/relieveMemberForbidSetting", ImHandlers::relieveMember);
        route(server, "/fcWeb/group/groupAdmin/getGroupForbidInfo", ImHandlers::forbidInfo);

        route(server, "/fcWeb/data/management/setPersonalData", ImHandlers::setProfile);
        route(server, "/fcWeb/data/management/getPersonalData", ImHandlers::getProfile);
        route(server, "/fcWeb/user/management/getAccountByAccount", call -> simUser(call, call.require("account")));
        route(server, "/fcWeb/user/management/getAccountByAccountsNew", ImHandlers::simUsers);
        route(server, "/fcWeb/user/management/getUserStatus", ImHandlers::userStatus);
        route(server, "/fcWeb/friend/management/friendApply", ImHandlers::friendApply);
        route(server, "/fcWeb/friend/management/friendApplyAck", ImHandlers::friendApplyAck);
        route(server, "/fcWeb/friend/management/friendPageList", ImHandlers::friendList);
        route(server, "/fcWeb/friend/management/friendDelete", ImHandlers::friendDelete);
        route(server, "/fcWeb/friend/management/friendApplyPageList", ImHandlers::applyList);
        route(server, "/fcWeb/friend/management/defaultUnConfirmNum", ImHandlers::clearUnconfirmed);
        route(server, "/fcWeb/friend/management/getUnConfirmNum", call -> store().unconfirmedApplies.getOrDefault(me(call), 0));
    }

    /** Whether path is one of these calls, whose envelope reports success as SUCCESS. */
    static boolean serves(String path) {
        return PATHS.contains(path);
    }

    private static void route(StandInServer server, String path, StandInServer.Handler handler) {
        PATHS.add(path);
        server.route(path, call -> {
            synchronized (ImStore.LOCK) {
                return handler.handle(call);
            }
        });
    }

    private static ImStore store() {
        return ImStore.get();
    }

    /** The caller's IM number, once its userSig is the one a login here gave. */
    private static String me(Call call) {
        String account = call.header("account");
        if (!Store.verifySig(account, call.header("userSig"))) {
            throw new ApiError(ImServer.BAD_SIG, "签名校验失败");
        }
        return account;
    }

    /** The caller's terminal type, whose own terminals need no notice of what it did. */
    private static int terminal(Call call) {
        String terminal = call.header("terminal");
        return terminal == null || terminal.isEmpty() ? -1 : Integer.parseInt(terminal);
    }

    private static int intParam(Call call, String name, int fallback) {
        String value = call.param(name);
        return value == null || value.isEmpty() ? fallback : (int) Double.parseDouble(value);
    }

    private static long longParam(Call call, String name) {
        String value = call.param(name);
        return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
    }

    private static Msg message(ImStore store, String id) {
        Msg msg = id == null ? null : store.messageById.get(id);
        if (msg == null) {
            throw new ApiError(NOT_FOUND, "消息不存在");
        }
        return msg;
    }

    // ---- messages ----

    /**
     * HistoryMsgResponse of a session: type 1 the rows before msgId (the newest rows without one),
     * 0 the rows after it (the oldest without one), 2 the rows either side of it and itself;
     * oldest first, commands (msgType 500) apart in cdMsg.
     */
    private static Object history(Call call) {
        String me = me(call);
        ImStore store = store();
        List<Msg> all = store.conversation(me, call.require("sessionId"));
        int rows = intParam(call, "rows", 20);
        int type = intParam(call, "type", 1);
        int at = -1;
        String anchor = call.param("msgId");
        for (int i = 0; anchor != null && i < all.size(); i++) {
            if (all.get(i).id.equals(anchor)) {
                at = i;
            }
        }
        List<Msg> page;
        if (at < 0) {
            page = type == 0 ? all.subList(0, Math.min(rows, all.size())) : all.subList(Math.max(0, all.size() - rows), all.size());
        } else if (type == 0) {
            page = all.subList(at + 1, Math.min(all.size(), at + 1 + rows));
        } else if (type == 1) {
            page = all.subList(Math.max(0, at - rows), at);
        } else {
            page = all.subList(Math.max(0, at - rows), Math.min(all.size(), at + 1 + rows));
        }
        JsonArray msg = new JsonArray();
        JsonArray cmd = new JsonArray();
        for (Msg m : page) {
            (m.msgType == ImStore.MSG_TYPE_CMD ? cmd : msg).add(store.view(m, me));
        }
        JsonObject data = new JsonObject();
        data.add("cdMsg", cmd);
        data.add("msg", msg);
        return data;
    }

    /** The marked messages of a session, latest mark first, marked before signDate when given. */
    private static Object markList(Call call) {
        String me = me(call);
        ImStore store = store();
        long before = longParam(call, "signDate");
        List<Msg> marked = new ArrayList<>();
        for (Msg msg : store.conversation(me, call.require("sessionId"))) {
            if (msg.signUser != null && (before <= 0 || msg.signDate < before)) {
                marked.add(msg);
            }
        }
        marked.sort(Comparator.comparingLong((Msg msg) -> msg.signDate).reversed());
        return store.views(marked.subList(0, Math.min(marked.size(), intParam(call, "rows", 20))), me);
    }

    /** The messages a forwarded set names, in its order, after msgId when given. */
    private static Object forwardList(Call call) {
        String me = me(call);
        ImStore store = store();
        List<String> ids = ImStore.ids(call.require("msgIds"));
        String after = call.param("msgId");
        int from = after == null ? 0 : ids.indexOf(after) + 1;
        List<Msg> found = new ArrayList<>();
        for (String id : ids.subList(from, ids.size())) {
            Msg msg = store.messageById.get(id);
            if (msg != null) {
                found.add(msg);
            }
        }
        return store.views(found, me);
    }

    private static Object messageData(Call call) {
        String me = me(call);
        return store().view(message(store(), call.require("msgId")), me);
    }

    /** The thread that starts at msgId: that message and its replies, oldest first. */
    private static Object replyList(Call call) {
        String me = me(call);
        ImStore store = store();
        String root = call.require("msgId");
        List<Msg> replies = new ArrayList<>();
        for (Msg msg : store.messages) {
            if ((root.equals(msg.rootId) || root.equals(msg.id)) && msg.audience.contains(me) && !msg.deletedFor.contains(me)) {
                replies.add(msg);
            }
        }
        return store.views(replies, me);
    }

    /**
     * The caller's messages (of one session when named), newest first, older than msgId when
     * given: type 1 files, 2 pictures and videos, 0 all; searchName keeps those whose sender's
     * name or text or file name holds one of its comma-separated words.
     */
    private static Object searchMessages(Call call) {
        String me = me(call);
        ImStore store = store();
        String sessionId = call.param("sessionId");
        List<Msg> pool = new ArrayList<>();
        if (sessionId != null && !sessionId.isEmpty()) {
            pool.addAll(store.conversation(me, sessionId));
        } else {
            for (Msg msg : store.messages) {
                if (msg.audience.contains(me) && !msg.deletedFor.contains(me)) {
                    pool.add(msg);
                }
            }
        }
        int format = intParam(call, "type", 0);
        String words = call.param("searchName");
        Msg anchor = call.param("msgId") == null ? null : store.messageById.get(call.param("msgId"));
        List<Msg> found = new ArrayList<>();
        for (int i = pool.size() - 1; i >= 0 && found.size() < intParam(call, "rows", 20); i--) {
            Msg msg = pool.get(i);
            boolean kind = format == 1 ? msg.msgType == 4 || msg.msgType == 16
                    : format != 2 || msg.msgType == 1 || msg.msgType == 3;
            if (!msg.revoked && kind && (anchor == null || msg.tId < anchor.tId) && matches(store, msg, words)) {
                found.add(msg);
            }
        }
        return store.views(found, me);
    }

    private static boolean matches(ImStore store, Msg msg, String words) {
        if (words == null || words.isEmpty()) {
            return true;
        }
        JsonObject elem = ImStore.elem(msg);
        String text = elem == null ? "" : String.valueOf(ImStore.str(elem, "text")) + " " + ImStore.str(elem, "filename");
        for (String word : words.split(",")) {
            if (!word.isEmpty() && (store.name(msg.sender).contains(word) || text.toLowerCase().contains(word.toLowerCase()))) {
                return true;
            }
        }
        return false;
    }

    /** Marks (27) or unmarks (28) a message for its whole conversation. */
    private static Object mark(Call call, boolean sign) {
        String me = me(call);
        ImStore store = store();
        Msg msg = message(store, call.require("msgId"));
        if (!msg.audience.contains(me)) {
            throw new ApiError(FORBIDDEN, "无权操作该消息");
        }
        msg.signUser = sign ? me : null;
        msg.signDate = sign ? System.currentTimeMillis() : 0;
        for (String user : store.participants(msg)) {
            JsonObject notice = ImServer.notice(sign ? 27 : 28, me, ImStore.sessionIdOf(msg, me), msg, msg.group);
            notice.addProperty("sign", sign);
            notice.addProperty("signUser", msg.signUser);
            notice.addProperty("signUserName", sign ? store.name(me) : null);
            notice.addProperty("signDate", msg.signDate);
            ImServer.deliver(user, notice);
        }
        return null;
    }

    /** The caller's video messages of the last minute. */
    private static Object lastMinuteVideos(Call call) {
        String me = me(call);
        ImStore store = store();
        long since = System.currentTimeMillis() - 60_000;
        List<Msg> videos = new ArrayList<>();
        for (Msg msg : store.messages) {
            if (msg.msgType == 3 && msg.time >= since && msg.audience.contains(me) && !msg.deletedFor.contains(me)) {
                videos.add(msg);
            }
        }
        return store.views(videos, me);
    }

    /** ReadUnreadRecord of each one a message went to, but its sender. */
    private static Object readRecords(Call call) {
        me(call);
        ImStore store = store();
        Msg msg = message(store, call.require("msgId"));
        List<Object> records = new ArrayList<>();
        for (String user : msg.audience) {
            if (user.equals(msg.sender)) {
                continue;
            }
            records.add(readRecord(call, store, msg, user));
        }
        return records;
    }

    /** The ReadUnreadRecord of one the message went to. */
    static Map<String, Object> readRecord(Call call, ImStore store, Msg msg, String user) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", msg.id + "_" + user);
        record.put("appId", "1");
        record.put("msgId", msg.id);
        record.put("msgTime", String.valueOf(msg.time));
        record.put("owner", user);
        record.put("userName", store.name(user));
        record.put("avatar", LoginHandlers.url(call, store.avatar(user)));
        record.put("isRead", msg.readers.contains(user) ? "1" : "0");
        record.put("groupId", msg.group ? Long.parseLong(msg.receiver) : 0);
        record.put("securityType", 0);
        record.put("delFlag", 0);
        return record;
    }

    // ---- sessions ----

    /** SIMSession: the caller's view of one conversation. */
    private static JsonObject sessionView(Call call, ImStore store, Session session) {
        Group group = session.group ? store.groups.get(session.sessionId) : null;
        JsonObject out = new JsonObject();
        out.addProperty("sessionId", session.sessionId);
        String name = session.sessionName != null ? session.sessionName : group != null ? group.name : store.name(session.sessionId);
        out.addProperty("sessionName", name);
        out.addProperty("avatar", LoginHandlers.url(call, group != null ? group.avatar : store.avatar(session.sessionId)));
        out.addProperty("sessionType", session.group ? 1 : store.subscriptions.containsKey(session.sessionId) ? 2 : 0);
        out.addProperty("securityType", 0);
        out.addProperty("groupType", group == null ? 0 : group.groupType);
        out.addProperty("isTop", session.isTop);
        out.addProperty("toppingTime", String.valueOf(session.toppingTime));
        out.addProperty("notDisturb", session.notDisturb);
        out.addProperty("invalid", group == null ? 0 : group.disbanded ? 1 : group.members.containsKey(session.owner) ? 0 : 2);
        out.addProperty("isShow", session.isShow);
        out.addProperty("isLaterDeal", session.isLaterDeal);
        out.addProperty("sessionLevel", session.sessionLevel);
        out.addProperty("messageCount", session.unread);
        out.addProperty("unreadFirstPacketId", session.unreadFirst);
        out.addProperty("isAt", session.isAt);
        out.addProperty("cross", 0);
        if (session.last != null) {
            out.add("lastMsg", store.view(session.last, session.owner));
        }
        return out;
    }

    /** Sets what the body names (isTop, notDisturb, sessionName, sessionLevel); the caller's other terminals are told. */
    private static Object chatSessionSet(Call call) {
        String me = me(call);
        ImStore store = store();
        Session session = store.session(me, call.require("sessionId"));
        session.updateTime = store.nextTId();
        if (call.param("isTop") != null) {
            session.isTop = intParam(call, "isTop", 0);
            session.toppingTime = session.isTop == 1 ? System.currentTimeMillis() : 0;
            tell(call, me, session, 58, "isTop", String.valueOf(session.isTop));
        }
        if (call.param("notDisturb") != null) {
            session.notDisturb = intParam(call, "notDisturb", 0);
            tell(call, me, session, 53, "notDisturb", String.valueOf(session.notDisturb));
        }
        if (call.param("sessionName") != null) {
            session.sessionName = call.param("sessionName");
            tell(call, me, session, 61, "sessionName", session.sessionName);
        }
        if (call.param("sessionLevel") != null) {
            session.sessionLevel = intParam(call, "sessionLevel", 0);
            JsonObject tip = ImServer.sessionTip(64, session);
            tip.getAsJsonObject("ext").addProperty("sessionLevel", session.sessionLevel);
            ImServer.syncOthers(me, terminal(call), tip);
        }
        return null;
    }

    private static void tell(Call call, String me, Session session, int command, String name, String value) {
        JsonObject tip = ImServer.sessionTip(command, session);
        tip.getAsJsonObject("ext").addProperty(name, value);
        ImServer.syncOthers(me, terminal(call), tip);
    }

    /** The caller's shown sessions of sessionLevel changed after lastPullTime. */
    private static Object listSessions(Call call) {
        String me = me(call);
        ImStore store = store();
        int level = intParam(call, "sessionLevel", 0);
        long since = longParam(call, "lastPullTime");
        JsonArray out = new JsonArray();
        for (Session session : store.sessions.getOrDefault(me, new LinkedHashMap<>()).values()) {
            if (session.isShow == 1 && session.sessionLevel == level && session.updateTime > since) {
                out.add(sessionView(call, store, session));
            }
        }
        return out;
    }

    private static Object getSession(Call call) {
        String me = me(call);
        return sessionView(call, store(), store().session(me, call.require("sessionId")));
    }

    /** Hides the session until its next message; the caller's other terminals are told (59). */
    private static Object hideSession(Call call) {
        String me = me(call);
        Session session = store().session(me, call.require("sessionId"));
        session.isShow = 0;
        ImServer.syncOthers(me, terminal(call), ImServer.sessionTip(59, session));
        return null;
    }

    /** Drops the session with its unread state; the caller's other terminals are told (62). */
    private static Object destroySession(Call call) {
        String me = me(call);
        ImStore store = store();
        Session session = store.session(me, call.require("sessionId"));
        store.sessions.get(me).remove(session.sessionId);
        ImServer.syncOthers(me, terminal(call), ImServer.sessionTip(62, session));
        return null;
    }

    /** The subscription box: the caller's subscription sessions (sessionLevel above 0) added up. */
    private static Object boxSession(Call call) {
        String me = me(call);
        ImStore store = store();
        JsonObject box = new JsonObject();
        int unread = 0;
        Session latest = null;
        for (Session session : store.sessions.getOrDefault(me, new LinkedHashMap<>()).values()) {
            if (session.sessionLevel > 0 && session.isShow == 1) {
                unread += session.unread;
                if (latest == null || session.updateTime > latest.updateTime) {
                    latest = session;
                }
            }
        }
        box.addProperty("sessionId", SUBSCRIPTION_BOX);
        box.addProperty("sessionName", "订阅号");
        box.addProperty("sessionType", intParam(call, "sessionType", 10));
        box.addProperty("securityType", intParam(call, "securityType", 0));
        box.addProperty("messageCount", unread);
        box.addProperty("isShow", latest == null ? 0 : 1);
        if (latest != null && latest.last != null) {
            box.add("lastMsg", store.view(latest.last, me));
        }
        return box;
    }

    private static Object laterDealSessions(Call call) {
        String me = me(call);
        ImStore store = store();
        JsonArray out = new JsonArray();
        for (Session session : store.sessions.getOrDefault(me, new LinkedHashMap<>()).values()) {
            if (session.isLaterDeal == 1) {
                out.add(sessionView(call, store, session));
            }
        }
        return out;
    }

    /** chatSessions: a JSON array of {sessionId, isLaterDeal}; each is set and told (63). */
    private static Object setLaterDeal(Call call) {
        String me = me(call);
        ImStore store = store();
        for (JsonElement item : JsonParser.parseString(call.require("chatSessions")).getAsJsonArray()) {
            JsonObject entry = item.getAsJsonObject();
            Session session = store.session(me, ImStore.str(entry, "sessionId"));
            session.isLaterDeal = ImStore.integer(entry, "isLaterDeal");
            JsonObject tip = ImServer.sessionTip(63, session);
            tip.getAsJsonObject("ext").addProperty("isLaterDeal", session.isLaterDeal);
            ImServer.syncOthers(me, terminal(call), tip);
        }
        return true;
    }

    // ---- groups ----

    static Group group(ImStore store, String groupId) {
        Group group = store.liveGroup(groupId);
        if (group == null) {
            throw new ApiError(NOT_FOUND, "群不存在或已解散");
        }
        return group;
    }

    static Member member(Group group, String me) {
        Member member = group.members.get(me);
        if (member == null) {
            throw new ApiError(FORBIDDEN, "你不在该群中");
        }
        return member;
    }

    static Member manager(Group group, String me) {
        Member member = member(group, me);
        if (member.role == ImStore.ROLE_NORMAL) {
            throw new ApiError(FORBIDDEN, "仅群主或管理员可操作");
        }
        return member;
    }

    private static void owner(Group group, String me) {
        if (member(group, me).role != ImStore.ROLE_OWNER) {
            throw new ApiError(FORBIDDEN, "仅群主可操作");
        }
    }

    static Member join(ImStore store, Group group, String imNo, int role) {
        Member member = new Member();
        member.id = store.nextRowId();
        member.imNo = imNo;
        member.role = role;
        member.nickname = store.name(imNo);
        member.joinTime = System.currentTimeMillis();
        group.members.put(imNo, member);
        return member;
    }

    /**
     * Keeps and pushes a group-tip message from op to audience: the element gets the operator and
     * the group; members, when given, are listed as {account, name}, in userIds and mgrList.
     */
    static void tip(ImStore store, Group group, String op, int msgType, JsonObject elem, List<String> members,
            Collection<String> audience) {
        elem.addProperty("opUserAccount", op);
        elem.addProperty("opUserName", store.name(op));
        elem.addProperty("groupId", group.id);
        elem.addProperty("groupName", group.name);
        if (members != null) {
            JsonArray list = new JsonArray();
            JsonArray ids = new JsonArray();
            List<String> names = new ArrayList<>();
            for (String account : members) {
                JsonObject member = new JsonObject();
                member.addProperty("account", account);
                member.addProperty("name", store.name(account));
                list.add(member);
                ids.add(account);
                names.add(store.name(account));
            }
            elem.add("members", list);
            elem.add("userIds", ids);
            elem.add("mgrList", ids.deepCopy());
            elem.addProperty("userNames", String.join("、", names));
        }
        post(store, group, op, msgType, elem, audience, false);
    }

    private static Msg post(ImStore store, Group group, String op, int msgType, JsonObject elem, Collection<String> audience,
            boolean counted) {
        JsonObject wire = new JsonObject();
        wire.addProperty("command", 20);
        wire.addProperty("packetId", ImStore.uuid());
        wire.addProperty("appId", "1");
        wire.addProperty("msgType", msgType);
        wire.addProperty("message", elem.toString());
        wire.addProperty("time", System.currentTimeMillis());
        wire.addProperty("sender", op);
        wire.addProperty("receiver", group.id);
        wire.addProperty("chatType", 1);
        wire.addProperty("securityType", 0);
        wire.addProperty("domain", "");
        wire.addProperty("offlinePush", counted);
        wire.addProperty("offlinePushInfo", "");
        wire.addProperty("groupType", group.groupType);
        Msg msg = store.addMessage(wire, new ArrayList<>(audience), counted);
        for (String user : audience) {
            ImServer.deliver(user, store.view(msg, user));
        }
        return msg;
    }

    private static List<String> idList(Call call, String name) {
        return ImStore.ids(call.require(name));
    }

    /** createGroup: the caller owns a new group with the users named; data is its id. */
    private static Object createGroup(Call call) {
        String me = me(call);
        ImStore store = store();
        List<String> invited = new ArrayList<>();
        for (String id : idList(call, "userIds")) {
            if (!id.equals(me) && !invited.contains(id)) {
                invited.add(id);
            }
        }
        return newGroup(call, store, me, invited);
    }

    /** A new group the caller owns with the users invited (its type and name from the call), told to them; its id. */
    static String newGroup(Call call, ImStore store, String me, List<String> invited) {
        if (invited.size() + 1 > ImStore.MAX_GROUP_MEMBERS) {
            throw new ApiError(FORBIDDEN, "群成员超过上限");
        }
        Group group = new Group();
        group.id = store.nextGroupId();
        group.groupType = intParam(call, "groupType", 0);
        group.owner = me;
        group.createBy = me;
        group.createTime = System.currentTimeMillis();
        group.updateBy = me;
        group.updateTime = group.createTime;
        join(store, group, me, ImStore.ROLE_OWNER).beOwnerTime = group.createTime;
        for (String id : invited) {
            join(store, group, id, ImStore.ROLE_NORMAL);
        }
        String name = call.param("groupName");
        if (name == null || name.isEmpty()) {
            List<String> names = new ArrayList<>();
            for (String id : group.members.keySet()) {
                if (names.size() < 3) {
                    names.add(store.name(id));
                }
            }
            name = String.join("、", names);
        }
        group.name = name;
        store.groups.put(group.id, group);
        JsonObject elem = new JsonObject();
        // GroupCreateType: 1 for a group of the org structure (GroupType ORGANIZATION, 5), 0 for any group a member makes
        elem.addProperty("createType", group.groupType == 5 ? 1 : 0);
        tip(store, group, me, 20000, elem, invited, group.members.keySet());
        return group.id;
    }

    /** setGroupDetail: groupName, avatar, notice or isReview (this one for managers). */
    private static Object setGroupDetail(Call call) {
        String me = me(call);
        ImStore store = store();
        Group group = group(store, call.require("groupId"));
        Member member = member(group, me);
        if (call.param("groupName") != null) {
            group.name = call.param("groupName");
        }
        if (call.param("avatar") != null) {
            group.avatar = call.param("avatar");
        }
        if (call.param("notice") != null) {
            group.notice = call.param("notice");
            group.noticeBy = me;
            group.noticeTime = System.currentTimeMillis();
        }
        if (call.param("isReview") != null) {
            if (member.role == ImStore.ROLE_NORMAL) {
                throw new ApiError(FORBIDDEN, "仅群主或管理员可操作");
            }
            group.isReview = intParam(call, "isReview", 0);
        }
        group.updateBy = me;
        group.updateTime = System.currentTimeMillis();
        tip(store, group, me, 20006, new JsonObject(), null, group.members.keySet());
        return null;
    }

    private static Object disbandGroup(Call call) {
        String me = me(call);
        ImStore store = store();
        Group group = group(store, call.require("groupId"));
        owner(group, me);
        group.disbanded = true;
        tip(store, group, me, 30002, new JsonObject(), null, group.members.keySet());
        return null;
    }

    /** The caller leaves; an owner must hand the group on first. */
    private static Object quitGroup(Call call) {
        String me = me(call);
        ImStore store = store();
        Group group = group(store, call.require("groupId"));
        if (member(group, me).role == ImStore.ROLE_OWNER) {
            throw new ApiError(FORBIDDEN, "群主请先转让群主再退群");
        }
        List<String> audience = new ArrayList<>(group.members.keySet());
        group.members.remove(me);
        JsonObject elem = new JsonObject();
        elem.addProperty("quitType", 0);
        tip(store, group, me, 20002, elem, List.of(me), audience);
        return null;
    }

    /** A manager removes members (not the owner; only the owner removes managers). */
    private static Object removeMembers(Call call) {
        String me = me(call);
        ImStore store = store();
        Group group = group(store, call.require("groupId"));
        Member op = manager(group, me);
        List<String> removed = new ArrayList<>();
        for (String id : idList(call, "userIds")) {
            Member member = group.members.get(id);
            if (member == null) {
                continue;
            }
            if (member.role == ImStore.ROLE_OWNER || member.role == ImStore.ROLE_MANAGER && op.role != ImStore.ROLE_OWNER) {
                throw new ApiError(FORBIDDEN, "无权移除" + store.name(id));
            }
            removed.add(id);
        }
        for (String id : removed) {
            group.members.remove(id);
        }
        tip(store, group, me, 20003, new JsonObject(), removed, group.members.keySet());
        tip(store, group, me, 30001, new JsonObject(), removed, removed);
        return null;
    }

    private static Object changeOwner(Call call) {
        String me = me(call);
        ImStore store = store();
        Group group = group(store, call.require("groupId"));
        owner(group, me);
        String newOwner = call.require("newOwnerId");
        Member next = group.members.get(newOwner);
        if (next == null) {
            throw new ApiError(FORBIDDEN, "新群主不在群中");
        }
        group.members.get(me).role = ImStore.ROLE_NORMAL;
        next.role = ImStore.ROLE_OWNER;
        next.beOwnerTime = System.currentTimeMillis();
        group.owner = newOwner;
        JsonObject elem = new JsonObject();
        elem.addProperty("role", String.valueOf(ImStore.ROLE_OWNER));
        tip(store, group, me, 20005, elem, List.of(newOwner), group.members.keySet());
        return null;
    }

    /** A member adds users; with the invite toggle on, only managers may. */
    private static Object invite(Call call) {
        String me = me(call);
        ImStore store = store();
        Group group = group(store, call.require("groupId"));
        Member member = member(group, me);
        if (group.invitedToggle == 1 && member.role == ImStore.ROLE_NORMAL) {
            throw new ApiError(FORBIDDEN, "仅群主或管理员可邀请");
        }
        List<String> added = new ArrayList<>();
        for (String id : idList(call, "userIds")) {
            if (!group.members.containsKey(id) && !added.contains(id)) {
                added.add(id);
            }
        }
        if (group.members.size() + added.size() > ImStore.MAX_GROUP_MEMBERS) {
            throw new ApiError(FORBIDDEN, "群成员超过上限");
        }
        for (String id : added) {
            join(store, group, id, ImStore.ROLE_NORMAL);
        }
        JsonObject elem = new JsonObject();
        elem.addProperty("joinType", 0);
        tip(store, group, me, 20001, elem, added, group.members.keySet());
        return null;
    }

    /** type 1 makes the members managers, 2 plain members again; the owner's call. */
    private static Object updateManagers(Call call) {
        String me = me(call);
        ImStore store = store();
        Group group = group(store, call.require("groupId"));
        owner(group, me);
        int role = intParam(call, "type", 1) == 1 ? ImStore.ROLE_MANAGER : ImStore.ROLE_NORMAL;
        List<String> changed = new ArrayList<>();
        for (String id : idList(call, "managerIds")) {
            Member member = group.members.get(id);
            if (member != null && member.role != ImStore.ROLE_OWNER) {
                member.role = role;
                changed.add(id);
            }
        }
        JsonObject elem = new JsonObject();
        elem.addProperty("role", String.valueOf(role));
        tip(store, group, me, 20005, elem, changed, group.members.keySet());
        return null;
    }

    private static JsonObject memberView(Call call, ImStore store, Group group, Member member) {
        JsonObject out = new JsonObject();
        out.addProperty("id", member.id);
        out.addProperty("groupId", Long.parseLong(group.id));
        out.addProperty("userId", member.imNo);
        out.addProperty("nickname", member.nickname);
        out.addProperty("avatar", LoginHandlers.url(call, store.avatar(member.imNo)));
        out.addProperty("role", String.valueOf(member.role));
        out.addProperty("beOwnerTime", member.role == ImStore.ROLE_OWNER ? String.valueOf(member.beOwnerTime) : null);
        out.addProperty("forbidType", member.forbidType);
        out.addProperty("forbidTime", member.forbidTime);
        out.addProperty("forbidStartTime", member.forbidStartTime);
        return out;
    }

    /** Owner, then managers, then the rest, each in joining order. */
    private static JsonArray members(Call call, ImStore store, Group group, boolean forbiddenOnly) {
        List<Member> sorted = new ArrayList<>(group.members.values());
        sorted.sort(Comparator.comparingInt((Member member) -> member.role).thenComparingLong(member -> member.joinTime));
        JsonArray out = new JsonArray();
        long now = System.currentTimeMillis();
        for (Member member : sorted) {
            // The forbid info lists the muted members and those who may speak while everyone is muted (forbidType 2).
            if (!forbiddenOnly || member.forbidden(now) || member.forbidType == 2) {
                out.add(memberView(call, store, group, member));
            }
        }
        return out;
    }

    private static Object getMembers(Call call) {
        String me = me(call);
        ImStore store = store();
        Group group = group(store, call.require("groupId"));
        member(group, me);
        return members(call, store, group, false);
    }

    /** SIMGroupInfo.EventExplain as viewer sees it: their confirmation and their mute state. */
    private static JsonObject eventView(Call call, ImStore store, Group group, Event event, String viewer, boolean withMembers) {
        JsonObject out = new JsonObject();
        out.addProperty("id", event.id);
        out.addProperty("groupId", Long.parseLong(group.id));
        out.addProperty("createBy", event.createBy);
        out.addProperty("createName", store.name(event.createBy));
        out.addProperty("createTime", event.createTime);
        out.addProperty("text", event.text);
        out.addProperty("imageInfo", event.imageInfo);
        out.addProperty("fileInfo", event.fileInfo);
        out.addProperty("isTop", event.isTop);
        out.addProperty("isHandle", event.isHandle);
        out.addProperty("isConfirm", event.confirmed.contains(viewer) ? 1 : 0);
        Member member = group.members.get(viewer);
        out.addProperty("forbidAllToggle", group.forbidAllToggle);
        out.addProperty("forbidType", member == null ? 0 : member.forbidType);
        out.addProperty("forbidTime", member == null ? 0 : member.forbidTime);
        out.addProperty("forbidStartTime", member == null ? 0 : member.forbidStartTime);
        out.addProperty("systemTime", System.currentTimeMillis());
        if (withMembers) {
            JsonArray confirmations = new JsonArray();
            for (Member each : group.members.values()) {
                JsonObject entry = new JsonObject();
                entry.addProperty("eventId", String.valueOf(event.id));
                entry.addProperty("userId", each.imNo);
                entry.addProperty("isConfirm", event.confirmed.contains(each.imNo) ? 1 : 0);
                entry.addProperty("userName", store.name(each.imNo));
                entry.addProperty("userAvatar", LoginHandlers.url(call, store.avatar(each.imNo)));
                confirmations.add(entry);
            }
            out.add("groupEventMembers", confirmations);
        }
        return out;
    }

    /** confirmGroupEventExplain: the caller confirms the event eventId. */
    private static Object confirmEvent(Call call) {
        String me = me(call);
        ImStore store = store();
        long id = longParam(call, "eventId");
        for (Group group : store.groups.values()) {
            for (Event event : group.events) {
                if (event.id == id) {
                    member(group, me);
                    event.confirmed.add(me);
                    return null;
                }
            }
        }
        throw new ApiError(NOT_FOUND, "事件不存在");
    }

    /** setGroupNotice: a manager's notice; data is SIMGroupInfo.Notice. */
    private static Object setNotice(Call call) {
        String me = me(call);
        ImStore store = store();
        Group group = group(store, call.require("groupId"));
        manager(group, me);
        group.notice = call.param("notice");
        group.noticeBy = me;
        group.noticeTime = System.currentTimeMillis();
        tip(store, group, me, 20006, new JsonObject(), null, group.members.keySet());
        return noticeView(store, group);
    }

    private static JsonObject noticeView(ImStore store, Group group) {
        JsonObject notice = new JsonObject();
        notice.addProperty("createBy", group.noticeBy);
        notice.addProperty("createName", store.name(group.noticeBy));
        notice.addProperty("createTime", group.noticeTime);
        notice.addProperty("notice", group.notice);
        return notice;
    }

    /** The group's latest event, with who confirmed it (its author's screen lists them), or no data when it has none. */
    private static Object latestEvent(Call call) {
        String me = me(call);
        ImStore store = store();
        Group group = group(store, call.require("groupId"));
        member(group, me);
        return group.events.isEmpty() ? null : eventView(call, store, group, group.events.get(group.events.size() - 1), me, true);
    }

    private static Object eventById(Call call) {
        String me = me(call);
        ImStore store = store();
        Group group = group(store, call.require("groupId"));
        member(group, me);
        long id = longParam(call, "id");
        for (Event event : group.events) {
            if (event.id == id) {
                return eventView(call, store, group, event, me, true);
            }
        }
        throw new ApiError(NOT_FOUND, "事件不存在");
    }

    private static Object eventHistory(Call call) {
        String me = me(call);
        ImStore store = store();
        Group group = group(store, call.require("groupId"));
        member(group, me);
        JsonArray out = new JsonArray();
        for (int i = group.events.size() - 1; i >= 0; i--) {
            out.add(eventView(call, store, group, group.events.get(i), me, false));
        }
        return out;
    }

    /** setGroupEventExplain: a member posts an event; it goes out as a 20007 message; data is its id. */
    private static Object createEvent(Call call) {
        String me = me(call);
        ImStore store = store();
        Group group = group(store, call.require("groupId"));
        member(group, me);
        Event event = new Event();
        event.id = store.nextRowId();
        event.createBy = me;
        event.createTime = System.currentTimeMillis();
        event.text = call.param("text");
        event.imageInfo = call.param("imageInfo");
        event.fileInfo = call.param("fileInfo");
        event.isTop = intParam(call, "isTop", 0);
        event.isHandle = intParam(call, "isHandle", 0);
        group.events.add(event);
        JsonObject elem = new JsonObject();
        elem.addProperty("opUserAccount", me);
        elem.addProperty("opUserName", store.name(me));
        elem.addProperty("groupId", group.id);
        elem.addProperty("groupName", group.name);
        elem.addProperty("text", event.text);
        elem.addProperty("fileInfo", event.fileInfo);
        elem.addProperty("imageInfo", event.imageInfo);
        elem.addProperty("explainId", String.valueOf(event.id));
        elem.addProperty("isAt", 1);
        post(store, group, me, 20007, elem, group.members.keySet(), true);
        return String.valueOf(event.id);
    }

    /** The invite (20008), @all (20009) or mute-all (20010) toggle, set by a manager. */
    private static Object toggle(Call call, int msgType) {
        String me = me(call);
        ImStore store = store();
        Group group = group(store, call.require("groupId"));
        manager(group, me);
        int toggle = intParam(call, "toggle", 0);
        if (msgType == 20008) {
            group.invitedToggle = toggle;
        } else if (msgType == 20009) {
            group.atallToggle = toggle;
        } else {
            group.forbidAllToggle = toggle;
        }
        JsonObject elem = new JsonObject();
        elem.addProperty("toggle", toggle);
        tip(store, group, me, msgType, elem, null, group.members.keySet());
        return null;
    }

    private static JsonObject groupView(Call call, ImStore store, Group group, String viewer, JsonArray members) {
        JsonObject out = new JsonObject();
        out.addProperty("id", group.id);
        out.addProperty("name", group.name);
        out.addProperty("avatar", LoginHandlers.url(call, group.avatar));
        out.addProperty("groupType", group.groupType);
        out.addProperty("ownerId", group.owner);
        out.addProperty("createBy", group.createBy);
        out.addProperty("createTime", String.valueOf(group.createTime));
        out.addProperty("updateBy", group.updateBy);
        out.addProperty("updateTime", String.valueOf(group.updateTime));
        out.addProperty("delFlag", group.disbanded);
        out.addProperty("isReview", group.isReview);
        out.addProperty("maxCount", ImStore.MAX_GROUP_MEMBERS);
        out.addProperty("num", group.members.size());
        out.addProperty("atallToggle", group.atallToggle);
        out.addProperty("invitedToggle", group.invitedToggle);
        out.addProperty("forbidAllToggle", group.forbidAllToggle);
        out.addProperty("systemTime", System.currentTimeMillis());
        if (group.notice != null) {
            out.add("groupNotice", noticeView(store, group));
        }
        if (!group.events.isEmpty()) {
            out.add("groupEventExplain", eventView(call, store, group, group.events.get(group.events.size() - 1), viewer, false));
        }
        out.add("groupMembers", members);
        return out;
    }

    /** The caller's groups, of the types in typeJsonArray (group type ordinals) when given. */
    private static Object myGroups(Call call) {
        String me = me(call);
        ImStore store = store();
        List<String> types = ImStore.ids(call.param("typeJsonArray"));
        JsonArray out = new JsonArray();
        for (Group group : store.groups.values()) {
            if (!group.disbanded && group.members.containsKey(me) && (types.isEmpty() || types.contains(String.valueOf(group.groupType)))) {
                out.add(groupView(call, store, group, me, members(call, store, group, false)));
            }
        }
        return out;
    }

    private static Object groupInfo(Call call) {
        String me = me(call);
        ImStore store = store();
        Group group = store.groups.get(call.require("groupId"));
        if (group == null) {
            throw new ApiError(NOT_FOUND, "群不存在");
        }
        return groupView(call, store, group, me, members(call, store, group, false));
    }

    /** SIMGroupPage of the caller's groups whose name or a member's name holds text (or a member has the mobile). */
    private static Object searchGroups(Call call, boolean byMobile) {
        String me = me(call);
        ImStore store = store();
        String text = call.require(byMobile ? "mobile" : "text");
        List<JsonObject> hits = new ArrayList<>();
        for (Group group : store.groups.values()) {
            if (group.disbanded || !group.members.containsKey(me)) {
                continue;
            }
            String matched = null;
            for (String account : group.members.keySet()) {
                User user = store.users.get(account);
                boolean hit = byMobile ? user != null && text.equals(user.mobile) : store.name(account).contains(text);
                if (hit) {
                    matched = account;
                    break;
                }
            }
            if (!byMobile && !group.name.contains(text) && matched == null || byMobile && matched == null) {
                continue;
            }
            JsonObject hit = new JsonObject();
            hit.addProperty("groupId", group.id);
            hit.addProperty("groupName", group.name);
            hit.addProperty("groupNameHighlight", byMobile ? group.name : group.name.replace(text, "<pre>" + text + "</pre>"));
            hit.addProperty("groupAvatar", LoginHandlers.url(call, group.avatar));
            hit.addProperty("membersNum", group.members.size());
            hit.addProperty("groupType", group.groupType);
            if (matched != null) {
                String name = store.name(matched);
                hit.addProperty("userName", name);
                hit.addProperty("userNameHighlight", byMobile ? name : name.replace(text, "<pre>" + text + "</pre>"));
                hit.addProperty("userAvatar", LoginHandlers.url(call, store.avatar(matched)));
                User user = store.users.get(matched);
                hit.addProperty("mobile", user == null ? null : user.mobile);
            }
            hits.add(hit);
        }
        return page(hits, Math.max(1, intParam(call, "page", 1)), SEARCH_PAGE);
    }

    /** A PageHelper-style page (SIMGroupPage, SIMFriendListResponse) of items, page numbers from 1. */
    private static JsonObject page(List<? extends JsonElement> items, int pageNum, int pageSize) {
        int pages = (items.size() + pageSize - 1) / pageSize;
        int from = Math.min(items.size(), (pageNum - 1) * pageSize);
        int to = Math.min(items.size(), from + pageSize);
        JsonArray list = new JsonArray();
        for (JsonElement item : items.subList(from, to)) {
            list.add(item);
        }
        JsonObject page = new JsonObject();
        page.addProperty("total", String.valueOf(items.size()));
        page.addProperty("pageNum", pageNum);
        page.addProperty("pageSize", pageSize);
        page.addProperty("size", to - from);
        page.addProperty("startRow", to > from ? from + 1 : 0);
        page.addProperty("endRow", to);
        page.addProperty("pages", pages);
        page.addProperty("prePage", pageNum > 1 ? pageNum - 1 : 0);
        page.addProperty("nextPage", pageNum < pages ? pageNum + 1 : 0);
        page.addProperty("isFirstPage", pageNum == 1);
        page.addProperty("isLastPage", pageNum >= pages);
        page.addProperty("hasPreviousPage", pageNum > 1);
        page.addProperty("hasNextPage", pageNum < pages);
        page.add("list", list);
        return page;
    }

    /** batchAddMemberSetting: mutes (toggle 1) the members for forbidTime minutes, or unmutes them (0). */
    private static Object forbidMembers(Call call) {
        String me = me(call);
        ImStore store = store();
        Group group = group(store, call.require("groupId"));
        manager(group, me);
        int toggle = intParam(call, "toggle", 1);
        long minutes = longParam(call, "forbidTime");
        long now = System.currentTimeMillis();
        List<String> changed = new ArrayList<>();
        for (String id : idList(call, "userIds")) {
            Member member = group.members.get(id);
            if (member != null && member.role == ImStore.ROLE_NORMAL) {
                member.forbidType = toggle;
                member.forbidTime = toggle == 0 ? 0 : minutes;
                member.forbidStartTime = toggle == 0 ? 0 : now;
                changed.add(id);
            }
        }
        forbidTip(store, group, me, toggle, toggle == 0 ? 0 : minutes, now, changed);
        return null;
    }

    private static Object relieveMember(Call call) {
        String me = me(call);
        ImStore store = store();
        Group group = group(store, call.require("groupId"));
        manager(group, me);
        String id = call.require("userId");
        Member member = group.members.get(id);
        if (member == null) {
            throw new ApiError(NOT_FOUND, "该成员不在群中");
        }
        member.forbidType = 0;
        member.forbidTime = 0;
        member.forbidStartTime = 0;
        forbidTip(store, group, me, 0, 0, System.currentTimeMillis(), List.of(id));
        return null;
    }

    private static void forbidTip(ImStore store, Group group, String me, int toggle, long minutes, long start, List<String> members) {
        JsonObject elem = new JsonObject();
        elem.addProperty("toggle", toggle);
        elem.addProperty("forbidTime", minutes);
        elem.addProperty("forbidStartTime", start);
        tip(store, group, me, 20011, elem, members, group.members.keySet());
    }

    /** SIMGroupInfo with the mute-all toggle and the members muted now. */
    private static Object forbidInfo(Call call) {
        String me = me(call);
        ImStore store = store();
        Group group = group(store, call.require("groupId"));
        member(group, me);
        return groupView(call, store, group, me, members(call, store, group, true));
    }

    // ---- users and friends ----

    private static JsonObject profile(ImStore store, String imNo) {
        return store.profiles.computeIfAbsent(imNo, key -> new JsonObject());
    }

    /** setPersonalData: the caller's own profile fields, as the body names them. */
    private static Object setProfile(Call call) {
        String me = me(call);
        if (!me.equals(call.param("targetAccount"))) {
            throw new ApiError(FORBIDDEN, "只能修改自己的资料");
        }
        JsonObject profile = profile(store(), me);
        for (String field : PROFILE_FIELDS) {
            if (call.param(field) != null) {
                profile.addProperty(field, call.param(field));
            }
        }
        return null;
    }

    /** SIMPersonalInfo of targetAccount. */
    private static Object getProfile(Call call) {
        me(call);
        ImStore store = store();
        String account = call.require("targetAccount");
        JsonObject out = profile(store, account).deepCopy();
        out.addProperty("account", account);
        out.addProperty("appId", 1);
        out.addProperty("userNickname", store.name(account));
        out.addProperty("avatar", LoginHandlers.url(call, store.avatar(account)));
        out.addProperty("friendCount", store.friends.getOrDefault(account, new LinkedHashMap<>()).size());
        return out;
    }

    private static JsonObject simUserView(Call call, ImStore store, String account) {
        User user = store.users.get(account);
        JsonObject out = new JsonObject();
        out.addProperty("appId", "1");
        out.addProperty("userId", user == null ? 0 : user.userId);
        out.addProperty("account", account);
        out.addProperty("userNickname", store.name(account));
        out.addProperty("avatar", LoginHandlers.url(call, store.avatar(account)));
        out.addProperty("userStatus", ImServer.online(account) ? 1 : 0);
        return out;
    }

    private static Object simUser(Call call, String account) {
        me(call);
        return simUserView(call, store(), account);
    }

    /** accounts: a JSON array of IM numbers. */
    private static Object simUsers(Call call) {
        me(call);
        JsonArray out = new JsonArray();
        for (String account : idList(call, "accounts")) {
            out.add(simUserView(call, store(), account));
        }
        return out;
    }

    /** searchUserAccount's state (ImServer.userState); the caller is told of its changes from now on. */
    private static Object userStatus(Call call) {
        String user = call.require("searchUserAccount");
        store().stateWatchers.computeIfAbsent(user, key -> new HashSet<>()).add(me(call));
        return ImServer.userState(user);
    }

    private static JsonObject snsNotice(int command) {
        JsonObject notice = ImServer.header(command, ImStore.uuid());
        notice.add("ext", new JsonObject());
        return notice;
    }

    /** friendApply: asks toAccount (108); asking someone who asked first makes friends at once. */
    private static Object friendApply(Call call) {
        String me = me(call);
        ImStore store = store();
        String to = call.require("toAccount");
        if (to.equals(me) || store.friends(me, to)) {
            throw new ApiError(FORBIDDEN, "已是好友");
        }
        for (Apply apply : store.applies) {
            if (apply.from.equals(to) && apply.to.equals(me)) {
                store.applies.remove(apply);
                befriend(store, me, to);
                return null;
            }
        }
        store.applies.removeIf(apply -> apply.from.equals(me) && apply.to.equals(to));
        Apply apply = new Apply();
        apply.from = me;
        apply.to = to;
        apply.reqDesc = call.param("reqDesc");
        store.applies.add(apply);
        store.unconfirmedApplies.merge(to, 1, Integer::sum);
        ImServer.deliver(to, snsNotice(108));
        return null;
    }

    private static void befriend(ImStore store, String a, String b) {
        long now = System.currentTimeMillis();
        store.friends.computeIfAbsent(a, key -> new LinkedHashMap<>()).put(b, now);
        store.friends.computeIfAbsent(b, key -> new LinkedHashMap<>()).put(a, now);
        ImServer.deliver(a, snsNotice(109));
        ImServer.deliver(b, snsNotice(109));
    }

    /** friendApplyAck: type 0 agrees to fromAccount's request, 1 turns it down. */
    private static Object friendApplyAck(Call call) {
        String me = me(call);
        ImStore store = store();
        String from = call.require("fromAccount");
        boolean found = store.applies.removeIf(apply -> apply.from.equals(from) && apply.to.equals(me));
        if (!found) {
            throw new ApiError(NOT_FOUND, "好友申请不存在");
        }
        if (intParam(call, "type", 0) == 0) {
            befriend(store, me, from);
        }
        return null;
    }

    /** SIMFriendListResponse: a page of the caller's friends, page numbers from 1. */
    private static Object friendList(Call call) {
        String me = me(call);
        ImStore store = store();
        List<JsonObject> items = new ArrayList<>();
        for (Map.Entry<String, Long> friend : store.friends.getOrDefault(me, new LinkedHashMap<>()).entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("id", items.size() + 1);
            item.addProperty("appId", 1);
            item.addProperty("account", me);
            item.addProperty("nickName", store.name(me));
            item.addProperty("friendAccount", friend.getKey());
            item.addProperty("friendNickName", store.name(friend.getKey()));
            item.addProperty("friendAvatar", LoginHandlers.url(call, store.avatar(friend.getKey())));
            item.addProperty("addTime", String.valueOf(friend.getValue()));
            items.add(item);
        }
        return page(items, Math.max(1, intParam(call, "page", 1)), Math.max(1, intParam(call, "size", 20)));
    }

    /** friendDelete: type 0 drops the friend from the caller's list, 1 from both lists (112). */
    private static Object friendDelete(Call call) {
        String me = me(call);
        ImStore store = store();
        String friend = call.require("friendAccount");
        if (!store.friends(me, friend)) {
            throw new ApiError(NOT_FOUND, "对方不是你的好友");
        }
        store.friends.get(me).remove(friend);
        ImServer.deliver(me, snsNotice(112));
        if (intParam(call, "type", 0) == 1 && store.friends(friend, me)) {
            store.friends.get(friend).remove(me);
            ImServer.deliver(friend, snsNotice(112));
        }
        return null;
    }

    /** SIMFriendPendencyResponse: requests to the caller (type 0), from them (1) or both (2). */
    private static Object applyList(Call call) {
        String me = me(call);
        ImStore store = store();
        int type = intParam(call, "type", 0);
        List<JsonObject> items = new ArrayList<>();
        for (Apply apply : store.applies) {
            if ((type != 1 && apply.to.equals(me)) || (type != 0 && apply.from.equals(me))) {
                JsonObject item = new JsonObject();
                item.addProperty("fromAccount", apply.from);
                item.addProperty("toAccount", apply.to);
                item.addProperty("reqDesc", apply.reqDesc);
                items.add(item);
            }
        }
        return page(items, Math.max(1, intParam(call, "page", 1)), Math.max(1, intParam(call, "size", 20)));
    }

    private static Object clearUnconfirmed(Call call) {
        store().unconfirmedApplies.remove(me(call));
        return null;
    }
}
