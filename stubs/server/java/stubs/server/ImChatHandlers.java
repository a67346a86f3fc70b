// Part of the stand-in backend (stubs/server) for the app's REST server, which is not available
// here: the chat calls the app makes on its own REST side (GroupService's read list of a group
// message, messageReceipt). They read the messages of the IM store (ImStore) that the IM
// stand-in (ImServer) keeps, with the readers its read packets recorded.
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.ImStore.Msg;
import stubs.server.StandInServer.ApiError;
import stubs.server.StandInServer.Call;

final class ImChatHandlers {

    private ImChatHandlers() {
    }

    static void register(StandInServer server) {
        server.route("/fs-app/app/imGroupRest/messageReceipt", call -> {
            synchronized (ImStore.LOCK) {
                return messageReceipt(call);
            }
        });
    }

    /**
     * UnReadOrReadResult of a message ({"msgId"}): a ReadUnreadRecord of each one it went to but its sender, under read
     * or unRead. Only those it went to may ask.
     */
    private static Object messageReceipt(Call call) {
        String me = call.session().member.imNo;
        ImStore store = ImStore.get();
        String msgId = call.require("msgId");
        Msg msg = store.messageById.get(msgId);
        if (msg == null || !msg.audience.contains(me)) {
            throw new ApiError(404, "消息不存在");
        }
        List<Object> read = new ArrayList<>();
        List<Object> unRead = new ArrayList<>();
        for (String user : msg.audience) {
            if (user.equals(msg.sender)) {
                continue;
            }
            (msg.readers.contains(user) ? read : unRead).add(ImHandlers.readRecord(call, store, msg, user));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("read", read);
        result.put("unRead", unRead);
        return result;
    }
}
