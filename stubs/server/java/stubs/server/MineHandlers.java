// Part of the stand-in backend (stubs/server) for the app's REST server, which is not available
// here: the mine screens' calls (the display name, the IM message-notification rule, the current
// release's package) and the complaint about a chat or a group.
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubs.server.StandInServer.ApiError;
import stubs.server.StandInServer.Call;
import stubs.server.Store.Member;
import stubs.server.Store.Release;
import stubs.server.Store.Session;

final class MineHandlers {

    private MineHandlers() {
    }

    static void register(StandInServer server) {
        server.route("/smb/rest/user/updateCallingCard", MineHandlers::updateCallingCard);
        server.route("/smb/rest/app/imRest/getMsgRule", MineHandlers::getMsgRule);
        server.route("/smb/rest/app/imRest/setMsgRule", MineHandlers::setMsgRule);
        server.route("/smb/rest/common/getComplainItems", call -> {
            call.session();
            return call.store().complainItems;
        });
        server.route("/smb/rest/common/doComplain", MineHandlers::doComplain);
        server.route(server.store().release.downloadPath, MineHandlers::download);
    }

    /** The current release's package: a zip whose manifest entry names the release's version. */
    private static Object download(Call call) {
        Release release = call.store().release;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            synchronized (call.store()) {
                zip.write(("Version-Name: " + release.versionName + "\nVersion-Code: " + release.upVersion + "\n")
                        .getBytes(StandardCharsets.UTF_8));
            }
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    /** The login's own name as its colleagues see it. */
    private static Object updateCallingCard(Call call) {
        Session session = call.session();
        if (!session.member.userId.equals(call.require("userId"))) {
            throw new ApiError(Codes.NOT_IN_CORP, "只能修改自己的名片");
        }
        synchronized (call.store()) {
            session.person.name = call.require("userName");
        }
        return null;
    }

    /** MsgRule of the login's IM number: state "2" notifies, "1" does not; new users are notified. */
    private static Object getMsgRule(Call call) {
        Member member = imUser(call);
        Map<String, Object> rule = new LinkedHashMap<>();
        rule.put("userName", member.imNo);
        rule.put("state", member.msgRule == null ? "2" : member.msgRule);
        return rule;
    }

    private static Object setMsgRule(Call call) {
        Member member = imUser(call);
        String state = call.require("state");
        if (!state.equals("1") && !state.equals("2")) {
            throw new ApiError(Codes.BAD_PARAM, "state 只能是 1 或 2");
        }
        synchronized (call.store()) {
            member.msgRule = state;
        }
        return null;
    }

    private static Member imUser(Call call) {
        Session session = call.session();
        if (!session.member.imNo.equals(call.require("userName"))) {
            throw new ApiError(Codes.NOT_IN_CORP, "只能设置自己的消息提醒");
        }
        return session.member;
    }

    /** Files the login's complaint about the chat (sessionType 0) or group (1) with one of the listed reasons. */
    private static Object doComplain(Call call) {
        Session session = call.session();
        int type = Integer.parseInt(call.require("complainType"));
        if (call.store().complainItems.stream().noneMatch(item -> item.complainType == type)) {
            throw new ApiError(Codes.BAD_PARAM, "没有该投诉类型: " + type);
        }
        call.store().complain(session.member.userId, call.require("sessionId"),
                Integer.parseInt(call.require("sessionType")), type);
        return null;
    }
}
