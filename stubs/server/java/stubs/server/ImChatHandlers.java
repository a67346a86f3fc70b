// Part of the stand-in backend (stubs/server) for the app's REST server, which is not available
// here: the chat calls the app makes on its own REST side (GroupService's read list of a group
// message, messageReceipt). They read the messages of the IM store (ImStore) that the IM
// stand-in (ImServer) keeps, with the readers its read packets recorded. And the user's stickers
// (ExpressionService, /smb/rest/expression/*): the images each user kept, listed, added, moved to
// the front and deleted. And the chat's net-disk calls (NetDiskService, /fs-app/clouddisk/*): the
// user's own space and the corp's share space of the cloud disk's store (DiskHandlers) listed, and a
// file picked there copied to the chat's peer (their space) or group (the share space) to be sent.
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
        server.route("/fs-app/clouddisk/RootFile", call -> {
            synchronized (DiskHandlers.class) {
                return rootFile(call);
            }
        });
        server.route("/fs-app/clouddisk/FileList", call -> {
            synchronized (DiskHandlers.class) {
                return fileList(call);
            }
        });
        server.route("/fs-app/clouddisk/copyFile", call -> {
            synchronized (DiskHandlers.class) {
                return copyForChat(call, false);
            }
        });
        server.route("/fs-app/clouddisk/grantCopyToUser", call -> {
            synchronized (DiskHandlers.class) {
                return copyForChat(call, true);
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

    /** RootFileBean: the user's own space (userdoc) and the corp's share space (customdoc). */
    private static Object rootFile(Call call) {
        DiskHandlers.Disk disk = new DiskHandlers.Disk(call.session(), null);
        DiskHandlers.Node share = DiskHandlers.shareSpace(disk.corpId);
        List<Object> docinfos = new ArrayList<>();
        docinfos.add(rootDir(DiskHandlers.ROOT, disk.name, "userdoc", DiskHandlers.children(disk, DiskHandlers.ROOT)));
        docinfos.add(rootDir(share.fileId, share.fileName, "customdoc", DiskHandlers.children(disk, share.fileId)));
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("docinfos", docinfos);
        return bean;
    }

    private static Map<String, Object> rootDir(String docid, String docname, String doctype, List<DiskHandlers.Node> inside) {
        Map<String, Object> dir = new LinkedHashMap<>();
        dir.put("docid", docid);
        dir.put("docname", docname);
        dir.put("doctype", doctype);
        long size = 0;
        long modified = 0;
        for (DiskHandlers.Node node : inside) {
            size += DiskHandlers.size(node);
            modified = Math.max(modified, node.mtime);
        }
        dir.put("size", size);
        dir.put("modified", modified * 1000);
        return dir;
    }

    /** FileListBean.DirInfoBean / FileInfoBean of a node; modified in microseconds. */
    private static Map<String, Object> diskInfo(DiskHandlers.Node node) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("docid", node.fileId);
        info.put("name", node.fileName);
        info.put("modified", node.mtime * 1000);
        info.put("size", DiskHandlers.size(node));
        return info;
    }

    /** FileListBean of the folder {"docid"}: its folders, then its files. */
    private static Object fileList(Call call) {
        DiskHandlers.Disk disk = new DiskHandlers.Disk(call.session(), null);
        List<Object> dirs = new ArrayList<>();
        List<Object> files = new ArrayList<>();
        for (DiskHandlers.Node node : DiskHandlers.children(disk, DiskHandlers.folder(disk, call.require("docid")))) {
            (node.type == DiskHandlers.FOLDER ? dirs : files).add(diskInfo(node));
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("dirs", dirs);
        bean.put("files", files);
        return bean;
    }

    /**
     * Copies the caller's file {"docid"} into the space of the colleague whose IM number is "groupId" (grantCopyToUser),
     * or into the corp's share space for a group (copyFile). Answers the copy's FileInfoBean.
     */
    private static Object copyForChat(Call call, boolean toUser) {
        Store.Session session = call.session();
        DiskHandlers.Disk disk = new DiskHandlers.Disk(session, null);
        DiskHandlers.Node file = DiskHandlers.node(disk, call.require("docid"));
        String target = call.require("groupId");
        if (!toUser) {
            return diskInfo(DiskHandlers.copy(disk, file, DiskHandlers.shareSpace(disk.corpId).fileId));
        }
        for (Map.Entry<Store.Person, Store.Member> staff : call.store().staff(disk.corpId)) {
            if (target.equals(staff.getValue().imNo)) {
                DiskHandlers.Disk theirs = new DiskHandlers.Disk(staff.getValue().userId, disk.corpId, staff.getKey().name, null);
                return diskInfo(DiskHandlers.copy(theirs, file, DiskHandlers.ROOT));
            }
        }
        throw new ApiError(Codes.BAD_PARAM, "用户不存在");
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
