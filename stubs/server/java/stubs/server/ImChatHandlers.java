// Part of the stand-in backend (stubs/server) for the app's REST server, which is not available
// here: the chat calls the app makes on its own REST side (GroupService's read list of a group
// message, messageReceipt). They read the messages of the IM store (ImStore) that the IM
// stand-in (ImServer) keeps, with the readers its read packets recorded. And the user's stickers
// (ExpressionService, /smb/rest/expression/*): the images each user kept, listed, added, moved to
// the front and deleted.
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.ImStore.Msg;
import stubs.server.StandInServer.ApiError;
import stubs.server.StandInServer.Call;

final class ImChatHandlers {

    /** Each user's stickers (by IM number), in the order kept: id, imgMd, imgUrl, sortWeight. */
    private static final Map<String, List<Map<String, Object>>> STICKERS = new LinkedHashMap<>();
    private static long nextStickerId = 1;

    private ImChatHandlers() {
    }

    static void register(StandInServer server) {
        server.route("/fs-app/app/imGroupRest/messageReceipt", call -> {
            synchronized (ImStore.LOCK) {
                return messageReceipt(call);
            }
        });
        server.route("/smb/rest/expression/queryUserExpression", call -> {
            synchronized (STICKERS) {
                return new ArrayList<>(STICKERS.getOrDefault(call.session().member.imNo, new ArrayList<>()));
            }
        });
        server.route("/smb/rest/expression/insertUserExpression", call -> {
            synchronized (STICKERS) {
                return insertSticker(call);
            }
        });
        server.route("/smb/rest/expression/topUserExpression", call -> {
            synchronized (STICKERS) {
                return topStickers(call);
            }
        });
        server.route("/smb/rest/expression/deleteUserExpressions", call -> {
            synchronized (STICKERS) {
                return deleteStickers(call);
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

    /**
     * Keeps an image ({"imgMd","imgUrl"}) among the caller's stickers, weighted above the others; an image kept already
     * is refused. Answers the new sticker's id.
     */
    private static Object insertSticker(Call call) {
        String imgMd = call.require("imgMd");
        String imgUrl = call.require("imgUrl");
        List<Map<String, Object>> mine = STICKERS.computeIfAbsent(call.session().member.imNo, k -> new ArrayList<>());
        int weight = 0;
        for (Map<String, Object> sticker : mine) {
            if (imgMd.equals(sticker.get("imgMd"))) {
                throw new ApiError(Codes.BAD_PARAM, "表情已存在");
            }
            weight = Math.max(weight, (Integer) sticker.get("sortWeight"));
        }
        Map<String, Object> sticker = new LinkedHashMap<>();
        sticker.put("id", nextStickerId++);
        sticker.put("imgMd", imgMd);
        sticker.put("imgUrl", imgUrl);
        sticker.put("sortWeight", weight + 1);
        mine.add(sticker);
        return String.valueOf(sticker.get("id"));
    }

    /** The caller's sticker of that id; a refusal when the caller keeps none. */
    private static Map<String, Object> sticker(Call call, long id) {
        for (Map<String, Object> sticker : STICKERS.getOrDefault(call.session().member.imNo, new ArrayList<>())) {
            if (((Number) sticker.get("id")).longValue() == id) {
                return sticker;
            }
        }
        throw new ApiError(Codes.BAD_PARAM, "表情不存在");
    }

    /** Gives the caller's stickers ({"userExpressionTops":[{"id","sortWeight"}]}) the weights asked for. */
    private static Object topStickers(Call call) {
        com.google.gson.JsonArray tops = com.google.gson.JsonParser.parseString(call.require("userExpressionTops")).getAsJsonArray();
        List<Map<String, Object>> changed = new ArrayList<>();
        for (com.google.gson.JsonElement top : tops) {
            changed.add(sticker(call, top.getAsJsonObject().get("id").getAsLong()));
        }
        for (int i = 0; i < tops.size(); i++) {
            changed.get(i).put("sortWeight", tops.get(i).getAsJsonObject().get("sortWeight").getAsInt());
        }
        return "";
    }

    /** Removes the caller's stickers of the ids given ({"expressions":[id, ...]}). */
    private static Object deleteStickers(Call call) {
        com.google.gson.JsonArray ids = com.google.gson.JsonParser.parseString(call.require("expressions")).getAsJsonArray();
        List<Map<String, Object>> gone = new ArrayList<>();
        for (com.google.gson.JsonElement id : ids) {
            gone.add(sticker(call, id.getAsLong()));
        }
        STICKERS.get(call.session().member.imNo).removeAll(gone);
        return null;
    }
}
