// Part of the stand-in backend (stubs/server) for the app's REST server, which is not available
// here: the group calls the app makes on its own REST side (IMService createGroup and
// inviteJoinGroup, FriendShipService createBpmGroup, GroupQRCodeService's group QR codes). They change the groups of the IM store
// (ImStore), as the SDK's own group calls (ImHandlers) do, and reach the members as group tips.
package stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.ImStore.Group;
import stubs.server.ImStore.Member;
import stubs.server.StandInServer.ApiError;
import stubs.server.StandInServer.Call;
import stubs.server.Store.Session;

final class GroupHandlers {

    /** CheckGroupQRBean.type, as ScanResultUtils reads it. */
    static final int QR_OK = 0;
    static final int QR_GROUP_DISMISSED = 300002;
    static final int QR_JOINED = 300003;
    static final int QR_CREATOR_LEFT = 300012;
    static final int QR_FULL = 300019;
    static final int QR_EXPIRED = 410001;
    static final int QR_OTHER_CORP = 410002;

    /** A group QR code is valid for seven days (QRCodeActivity.QR_EFFECT_DAY). */
    static final long QR_VALID_MS = 7L * 24 * 60 * 60 * 1000;

    /** One issued group QR code. */
    static final class QrCode {
        String key;
        String groupId;
        String optAccount;
        long corpId;
        long createTime;
        long validTime;
    }

    /** Issued codes by key, and each group's present code; under ImStore.LOCK. */
    private static final Map<String, QrCode> CODES = new HashMap<>();
    private static final Map<String, QrCode> CURRENT = new HashMap<>();

    private GroupHandlers() {
    }

    static void register(StandInServer server) {
        route(server, "/smb/rest/app/imRest/createGroup", GroupHandlers::createGroup);
        route(server, "/smb/rest/app/imRest/inviteJoinGroup", GroupHandlers::invite);
        server.route("/smb/rest/app/imRest/createBpmGroup", GroupHandlers::createBpmGroup);
        route(server, "/smb/rest/app/imGroupQRCode/getGroupQRCode", GroupHandlers::groupQrCode);
        route(server, "/smb/rest/app/imGroupQRCode/checkGroupQRCode", GroupHandlers::checkQrCode);
        route(server, "/smb/rest/app/imGroupQRCode/joinGroupQRCode", GroupHandlers::joinByQrCode);
    }

    private static void route(StandInServer server, String path, StandInServer.Handler handler) {
        server.route(path, call -> {
            synchronized (ImStore.LOCK) {
                return handler.handle(call);
            }
        });
    }

    /** The login's IM number. */
    private static String me(Call call) {
        return call.session().member.imNo;
    }

    /** The IM numbers of ids, each a user id of the selector (1000002) or already an IM number. */
    private static List<String> imNos(Call call, String ids) {
        List<String> out = new ArrayList<>();
        for (String id : ImStore.ids(ids)) {
            String imNo = id;
            for (ImStore.User user : ImStore.get().users.values()) {
                if (String.valueOf(user.userId).equals(id)) {
                    imNo = user.imNo;
                }
            }
            if (!out.contains(imNo)) {
                out.add(imNo);
            }
        }
        return out;
    }

    /** createGroup: the login owns a new group with the users named (user ids); data is its id. */
    private static Object createGroup(Call call) {
        String me = me(call);
        ImStore store = ImStore.get();
        List<String> invited = imNos(call, call.require("userIds"));
        invited.remove(me);
        return ImHandlers.newGroup(call, store, me, invited);
    }

    /**
     * createBpmGroup (a workflow's session, JSON body): the login owns a new group (groupType, groupName) with the
     * colleague holding userEmpNo in userCorpId; data {groupId, userName}, userName the owner's.
     */
    private static Object createBpmGroup(Call call) {
        String userId = call.store().userIdByEmpNo(call.require("userEmpNo"), call.param("userCorpId"));
        if (userId == null) {
            throw new ApiError(Codes.BAD_PARAM, "用户不存在");
        }
        synchronized (ImStore.LOCK) {
            String me = me(call);
            ImStore store = ImStore.get();
            List<String> invited = imNos(call, userId);
            invited.remove(me);
            Map<String, Object> out = new HashMap<>();
            out.put("groupId", ImHandlers.newGroup(call, store, me, invited));
            out.put("userName", store.name(me));
            return out;
        }
    }

    /** inviteJoinGroup: a member adds users (IM numbers); with the invite toggle on, only managers may. */
    private static Object invite(Call call) {
        String me = me(call);
        ImStore store = ImStore.get();
        Group group = ImHandlers.group(store, call.require("groupId"));
        Member member = ImHandlers.member(group, me);
        if (group.invitedToggle == 1 && member.role == ImStore.ROLE_NORMAL) {
            throw new ApiError(ImHandlers.FORBIDDEN, "仅群主或管理员可邀请");
        }
        List<String> added = new ArrayList<>();
        for (String id : imNos(call, call.require("userIds"))) {
            if (!group.members.containsKey(id)) {
                added.add(id);
            }
        }
        if (group.members.size() + added.size() > ImStore.MAX_GROUP_MEMBERS) {
            throw new ApiError(ImHandlers.FORBIDDEN, "群成员超过上限");
        }
        for (String id : added) {
            ImHandlers.join(store, group, id, ImStore.ROLE_NORMAL);
        }
        JsonObject elem = new JsonObject();
        elem.addProperty("joinType", 0);
        ImHandlers.tip(store, group, me, 20001, elem, added, group.members.keySet());
        return null;
    }

    /** GroupQRcode of the group: the one issued and still valid, or a new one issued by the login. */
    private static Object groupQrCode(Call call) {
        Session session = call.session();
        String me = session.member.imNo;
        Group group = ImHandlers.group(ImStore.get(), call.require("groupId"));
        ImHandlers.member(group, me);
        long now = System.currentTimeMillis();
        QrCode code = CURRENT.get(group.id);
        if (code == null || code.validTime <= now || !group.members.containsKey(code.optAccount)) {
            code = new QrCode();
            code.key = ImStore.uuid();
            code.groupId = group.id;
            code.optAccount = me;
            code.corpId = session.member.corpId;
            code.createTime = now;
            code.validTime = now + QR_VALID_MS;
            CODES.put(code.key, code);
            CURRENT.put(group.id, code);
        }
        JsonObject out = new JsonObject();
        out.addProperty("validTime", code.validTime);
        out.addProperty("createDate", String.valueOf(code.createTime));
        out.addProperty("optAccount", code.optAccount);
        out.addProperty("type", 0);
        out.addProperty("uniquenessKey", code.key);
        return out;
    }

    /** CheckGroupQRBean: whether the login may join by the code, and the group it leads to. */
    private static Object checkQrCode(Call call) {
        Session session = call.session();
        QrCode code = CODES.get(call.require("uniquenessKey"));
        if (code == null) {
            throw new ApiError(ImHandlers.NOT_FOUND, "未知二维码");
        }
        Group group = ImStore.get().groups.get(code.groupId);
        JsonObject out = new JsonObject();
        out.addProperty("type", qrState(session, code, group));
        out.addProperty("groupId", group.id);
        out.addProperty("name", group.name);
        out.addProperty("avatar", LoginHandlers.url(call, group.avatar));
        out.addProperty("num", group.members.size());
        return out;
    }

    private static int qrState(Session session, QrCode code, Group group) {
        if (group.disbanded) {
            return QR_GROUP_DISMISSED;
        }
        if (group.members.containsKey(session.member.imNo)) {
            return QR_JOINED;
        }
        if (code.validTime <= System.currentTimeMillis()) {
            return QR_EXPIRED;
        }
        if (code.corpId != session.member.corpId) {
            return QR_OTHER_CORP;
        }
        if (!group.members.containsKey(code.optAccount)) {
            return QR_CREATOR_LEFT;
        }
        if (group.members.size() >= ImStore.MAX_GROUP_MEMBERS) {
            return QR_FULL;
        }
        return QR_OK;
    }

    /** joinGroupQRCode: the login joins the group by a code that lets them; the members get a join tip. */
    private static Object joinByQrCode(Call call) {
        Session session = call.session();
        String me = session.member.imNo;
        QrCode code = CODES.get(call.require("uniquenessKey"));
        ImStore store = ImStore.get();
        if (code == null || !code.groupId.equals(call.require("groupId"))) {
            throw new ApiError(ImHandlers.NOT_FOUND, "未知二维码");
        }
        Group group = store.groups.get(code.groupId);
        int state = qrState(session, code, group);
        if (state != QR_OK) {
            throw new ApiError(state, "无法通过该二维码加入群聊");
        }
        ImHandlers.join(store, group, me, ImStore.ROLE_NORMAL);
        JsonObject elem = new JsonObject();
        elem.addProperty("joinType", 1);
        ImHandlers.tip(store, group, code.optAccount, 20001, elem, List.of(me), group.members.keySet());
        return null;
    }
}
