// Part of the stand-in backend (stubs/server) for the cloud disk's servers, which are not available
// here: the drive API (epdrive: space, folders, files, search, rename, move, copy, the share space,
// sharing, previews, the recycle bin), its file server (fileserver: the multipart upload that Aria
// posts after a pre-upload, and the downloads the drive hands out), the main host's recent-file
// calls (/smb/rest/disk), and the online preview (its token call smb/rest/oss/getAccessToken and its
// page PREVIEW_DOC). Files are kept for real: their bytes, folders,
// shares and the recycle bin. The app sends its cloud-disk auth (getDiskAuth) as the query "auth".
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubs.server.StandInServer.ApiError;
import stubs.server.StandInServer.Call;
import stubs.server.Store.Session;

public final class DiskHandlers {

    /** Codes the app checks (NetSpaceViewModel): 7 quota exceeded on pre-upload, 101 file gone, 102 folder gone. */
    static final int QUOTA_EXCEEDED = 7;
    static final int FILE_DELETED = 101;
    static final int FOLDER_DELETED = 102;
    static final int NAME_TAKEN = 103;
    static final int NOT_ALLOWED = 104;
    static final int UPLOAD_REFUSED = 105;

    public static final long SPACE_BYTES = 10L * 1024 * 1024 * 1024;
    static final int TRASH_DAYS = 30;
    static final String ROOT = "0";
    static final int FILE = 1;
    static final int FOLDER = 2;

    /** One file or folder. A folder in "my space" has parentId "0" at the top; the corp's share space is a folder. */
    static final class Node {
        String fileId;
        String fileName;
        int type;
        String parentId;
        String ownerId;
        long corpId;
        String creatorName;
        byte[] bytes;
        long ctime;
        long mtime;
        /** 1 a file as uploaded, 2 an online document. */
        int documentType = 1;
        int fileType;
        /** Removed by the user: in the recycle bin when trashRoot, or under a trashed folder. */
        boolean deleted;
        boolean trashRoot;
        long delTime;
        String delFolderId;
        int isInviteSharing;
        int newShareAll;
        int linkRoleId;
        String password;
    }

    /** A pre-upload's ticket: the upload that follows must carry it, with bytes of this digest. */
    static final class PendingUpload {
        String ownerId;
        long corpId;
        String creatorName;
        String folderId;
        String fileName;
        long fileSize;
        String fileMd5;
        String nonce;
        String sign;
    }

    private static final Map<String, Node> nodes = new LinkedHashMap<>();
    private static final Map<String, PendingUpload> uploads = new HashMap<>();
    /** Download keys: the files a downloadFile call handed out, for the user it was for. */
    private static final Map<String, List<String>> downloads = new HashMap<>();
    /** Preview keys: the file the preview page shows. */
    private static final Map<String, String> views = new HashMap<>();
    /** Each user's recently accessed files, newest last: file id to access time. */
    private static final Map<String, LinkedHashMap<String, Long>> recent = new HashMap<>();
    private static long lastId = 900000000000000L;
    /** Each user's space, when a test set one other than SPACE_BYTES. */
    private static final Map<String, Long> spaces = new HashMap<>();

    private DiskHandlers() {
    }

    static void register(StandInServer server) {
        server.route("/epdrive/user/getUserSpace", DiskHandlers::getUserSpace);
        server.route("/epdrive/api/file/filesInFolder", DiskHandlers::filesInFolder);
        server.route("/epdrive/api/search/searchFileByFileName", DiskHandlers::search);
        server.route("/epauth/api/account/accesstoken", call -> disk(call).token);
        server.route("/epdrive/api/file/operate/removeFileAccess", DiskHandlers::removeFileAccess);
        server.route("/epdrive/api/file/operate/removeFile", call -> removeFiles(call, call.values("fid")));
        server.route("/epdrive/api/file/operate/deleteFiles", call -> removeFiles(call, call.values("fileIds")));
        server.route("/epdrive/api/file/operate/rename", DiskHandlers::rename);
        server.route("/epdrive/api/file/operate/moveFiles", DiskHandlers::moveFiles);
        server.route("/epdrive/api/file/operate/copyFiles", DiskHandlers::copyFiles);
        server.route("/epdrive/api/file/operate/copyFilesToShareSpace", DiskHandlers::copyFilesToShareSpace);
        server.route("/epdrive/api/file/downloadFile", DiskHandlers::downloadFile);
        server.route("/epdrive/api/file/filePreUpload", DiskHandlers::filePreUpload);
        server.raw("/fileserver/api/file/upload", DiskHandlers::upload);
        server.route("/epdrive/api/file/createFolderToUpload", DiskHandlers::createFolder);
        server.route("/epdrive/api/file/createFileByTemplate", DiskHandlers::createFileByTemplate);
        server.route("/epdrive/api/file/operate", DiskHandlers::preview);
        server.route("/epdrive/api/file/preview", DiskHandlers::preview);
        server.raw("/epdrive/view", DiskHandlers::view);
        server.route("/epdrive/api/file/operate/documentType", DiskHandlers::documentType);
        server.route("/epdrive/api/file/urlUpload", DiskHandlers::urlUpload);
        server.route("/epdrive/api/file/operate/batchInvitations", DiskHandlers::batchInvitations);
        server.route("/epdrive/api/file/operate/shareUrl", DiskHandlers::shareUrl);
        server.route("/epdrive/api/file/operate/linkShare", DiskHandlers::linkShare);
        server.route("/epdrive/api/file/operate/setSharePassWord", DiskHandlers::setSharePassWord);
        server.route("/epdrive/api/file/usersTrashFiles", DiskHandlers::trash);
        server.route("/epdrive/api/file/operate/restoreFile", DiskHandlers::restoreFile);
        server.route("/epdrive/api/file/operate/deleteFilesInTrash", DiskHandlers::deleteFilesInTrash);
        server.route("/smb/rest/disk/recentlyAccessedFiles", DiskHandlers::recentlyAccessedFiles);
        server.route("/smb/rest/disk/clearAccessedFiles", DiskHandlers::clearAccessedFiles);
        server.route("/smb/rest/oss/getAccessToken", DiskHandlers::getAccessToken);
        server.raw("/preview/doc", DiskHandlers::previewDoc);
    }

    /** The user the cloud-disk auth stands for. */
    static final class Disk {
        final String userId;
        final long corpId;
        final String token;

        final String name;

        Disk(Session session, String token) {
            this(session.member.userId, session.member.corpId, session.person.name, token);
        }

        Disk(String userId, long corpId, String name, String token) {
            this.userId = userId;
            this.corpId = corpId;
            this.name = name;
            this.token = token;
        }
    }

    private static Disk disk(Call call) {
        String auth = call.param("auth");
        Session session = call.store().diskSession(auth);
        if (session == null) {
            throw new ApiError(401, 401, "云盘授权已失效");
        }
        return new Disk(session, auth);
    }

    // ---- the tree ----

    /** The corp's share space, made on first use. */
    static synchronized Node shareSpace(long corpId) {
        String id = "S" + corpId;
        Node space = nodes.get(id);
        if (space == null) {
            space = new Node();
            space.fileId = id;
            space.fileName = "共享空间";
            space.type = FOLDER;
            space.parentId = null;
            space.corpId = corpId;
            space.ctime = space.mtime = System.currentTimeMillis();
            nodes.put(id, space);
        }
        return space;
    }

    private static boolean inShareSpace(Node node) {
        for (Node n = node; n != null; n = n.parentId == null ? null : nodes.get(n.parentId)) {
            if (n.fileId.startsWith("S")) {
                return true;
            }
        }
        return false;
    }

    /** A live node the user may use: their own, or one in their corp's share space. */
    static Node node(Disk disk, String fileId) {
        Node node = fileId == null ? null : nodes.get(fileId);
        if (node == null || node.deleted) {
            throw new ApiError(FILE_DELETED, "文件不存在或已被删除");
        }
        if (node.corpId != disk.corpId || !(disk.userId.equals(node.ownerId) || inShareSpace(node))) {
            throw new ApiError(NOT_ALLOWED, "没有该文件的权限");
        }
        return node;
    }

    /** The folder a file may go into: "0" (the user's space), the share space, or a live folder. */
    static String folder(Disk disk, String folderId) {
        if (folderId == null || folderId.isEmpty() || ROOT.equals(folderId)) {
            return ROOT;
        }
        if (folderId.equals("S" + disk.corpId)) {
            return shareSpace(disk.corpId).fileId;
        }
        Node folder = nodes.get(folderId);
        if (folder == null || folder.deleted || folder.type != FOLDER) {
            ApiError gone = new ApiError(FOLDER_DELETED, "文件夹已被删除");
            throw gone;
        }
        node(disk, folderId);
        return folderId;
    }

    static List<Node> children(Disk disk, String folderId) {
        List<Node> list = new ArrayList<>();
        for (Node node : nodes.values()) {
            if (!node.deleted && folderId.equals(node.parentId)
                    && (!ROOT.equals(folderId) || disk.userId.equals(node.ownerId))) {
                list.add(node);
            }
        }
        // Folders first, then by name.
        list.sort(Comparator.comparingInt((Node n) -> n.type == FOLDER ? 0 : 1).thenComparing(n -> n.fileName));
        return list;
    }

    private static boolean nameTaken(Disk disk, String folderId, String name, Node except) {
        for (Node sibling : children(disk, folderId)) {
            if (sibling != except && sibling.fileName.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** name, or "name(1).ext", "name(2).ext"... the first that is free in the folder. */
    private static String freeName(Disk disk, String folderId, String name) {
        if (!nameTaken(disk, folderId, name, null)) {
            return name;
        }
        int dot = name.lastIndexOf('.');
        String stem = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        for (int i = 1; ; i++) {
            String candidate = stem + "(" + i + ")" + ext;
            if (!nameTaken(disk, folderId, candidate, null)) {
                return candidate;
            }
        }
    }

    private static synchronized Node newNode(Disk disk, String folderId, String name, int type) {
        Node node = new Node();
        node.fileId = String.valueOf(++lastId);
        node.fileName = name;
        node.type = type;
        node.parentId = folderId;
        node.ownerId = disk.userId;
        node.corpId = disk.corpId;
        node.creatorName = disk.name;
        node.ctime = node.mtime = System.currentTimeMillis();
        node.fileType = fileType(name);
        nodes.put(node.fileId, node);
        return node;
    }

    private static int fileType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".doc") || lower.endsWith(".docx")) {
            return 2;
        }
        if (lower.endsWith(".xls") || lower.endsWith(".xlsx")) {
            return 3;
        }
        if (lower.endsWith(".ppt") || lower.endsWith(".pptx")) {
            return 4;
        }
        return 0;
    }

    private static List<Node> subtree(Node root) {
        List<Node> all = new ArrayList<>();
        all.add(root);
        for (int i = 0; i < all.size(); i++) {
            Node node = all.get(i);
            if (node.type == FOLDER) {
                for (Node child : nodes.values()) {
                    if (node.fileId.equals(child.parentId)) {
                        all.add(child);
                    }
                }
            }
        }
        return all;
    }

    static long size(Node node) {
        long size = 0;
        for (Node n : subtree(node)) {
            size += n.bytes == null ? 0 : n.bytes.length;
        }
        return size;
    }

    private static long space(String userId) {
        return spaces.getOrDefault(userId, SPACE_BYTES);
    }

    private static long used(Disk disk) {
        long used = 0;
        for (Node node : nodes.values()) {
            if (disk.userId.equals(node.ownerId) && node.bytes != null) {
                used += node.bytes.length;
            }
        }
        return used;
    }

    /** CloudFileListBean. */
    private static Map<String, Object> bean(Disk disk, Node node) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("fileId", node.fileId);
        bean.put("fileName", node.fileName);
        bean.put("type", node.type);
        bean.put("parentId", node.parentId);
        bean.put("ownerId", node.ownerId);
        bean.put("creatorId", node.ownerId);
        bean.put("creatorName", node.creatorName);
        // Times go out in seconds, as the app multiplies them by 1000.
        bean.put("ctime", node.ctime / 1000);
        bean.put("mtime", node.mtime / 1000);
        bean.put("fileSize", node.type == FOLDER ? size(node) : node.bytes == null ? 0 : node.bytes.length);
        bean.put("documentType", node.documentType);
        bean.put("fileType", node.fileType);
        bean.put("fileMD5", node.bytes == null ? null : md5(node.bytes));
        bean.put("isInviteSharing", node.isInviteSharing);
        bean.put("newShareAll", node.newShareAll);
        bean.put("source", 2);
        bean.put("enterpriseId", String.valueOf(node.corpId));
        if (node.type == FOLDER) {
            bean.put("subChildNum", children(disk, node.fileId).size());
        }
        if (node.trashRoot) {
            bean.put("delTime", node.delTime / 1000);
            bean.put("delFolderId", node.delFolderId);
            // The folders it was removed from, below my space (the bin shows "我的空间/" before it).
            StringBuilder path = new StringBuilder();
            for (Node folder = nodes.get(node.delFolderId); folder != null; folder = nodes.get(folder.parentId)) {
                path.insert(0, path.length() == 0 ? folder.fileName : folder.fileName + "/");
            }
            bean.put("pathName", path.toString());
            long days = (System.currentTimeMillis() - node.delTime) / (24 * 60 * 60_000L);
            bean.put("remainDelDay", TRASH_DAYS - days);
        }
        return bean;
    }

    /** CloudFileBean: page (from 0, as the app counts) of the beans, and the number of pages. */
    private static Map<String, Object> page(Disk disk, List<Node> list, int page, int pageSize) {
        int pages = Math.max(1, (list.size() + pageSize - 1) / pageSize);
        int from = Math.min(list.size(), Math.max(page, 0) * pageSize);
        int to = Math.min(list.size(), from + pageSize);
        List<Object> fileArr = new ArrayList<>();
        for (Node node : list.subList(from, to)) {
            fileArr.add(bean(disk, node));
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("pages", pages);
        bean.put("resultCode", 1);
        bean.put("fileArr", fileArr);
        return bean;
    }

    private static void touch(Disk disk, Node node) {
        LinkedHashMap<String, Long> mine = recent.computeIfAbsent(disk.userId, id -> new LinkedHashMap<>());
        mine.remove(node.fileId);
        mine.put(node.fileId, System.currentTimeMillis());
    }

    // ---- the drive ----

    private static synchronized Object getUserSpace(Call call) {
        Disk disk = disk(call);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("usedByte", String.valueOf(used(disk)));
        bean.put("totalByte", String.valueOf(space(disk.userId)));
        return bean;
    }

    private static synchronized Object filesInFolder(Call call) {
        Disk disk = disk(call);
        String folderId = folder(disk, call.param("folderId"));
        int page = call.param("page") == null ? 0 : Integer.parseInt(call.param("page"));
        int pageSize = call.param("pageSize") == null ? 20 : Integer.parseInt(call.param("pageSize"));
        return page(disk, children(disk, folderId), page, pageSize);
    }

    /** Files under parentId (and its folders) whose name holds queryString. */
    private static synchronized Object search(Call call) {
        Disk disk = disk(call);
        String query = call.require("queryString");
        String parentId = folder(disk, call.param("parentId"));
        List<Node> found = new ArrayList<>();
        List<String> folders = new ArrayList<>();
        folders.add(parentId);
        for (int i = 0; i < folders.size(); i++) {
            for (Node node : children(disk, folders.get(i))) {
                if (node.fileName.contains(query)) {
                    found.add(node);
                }
                if (node.type == FOLDER) {
                    folders.add(node.fileId);
                }
            }
        }
        return page(disk, found, 0, Math.max(found.size(), 1));
    }

    private static synchronized Object createFolder(Call call) {
        Disk disk = disk(call);
        String name = call.require("fileName");
        String parentId = folder(disk, call.param("parentId"));
        if (nameTaken(disk, parentId, name, null)) {
            throw new ApiError(NAME_TAKEN, "该目录下已存在同名文件夹");
        }
        return bean(disk, newNode(disk, parentId, name, FOLDER));
    }

    /** A new online document from a template (2 Word, 3 Excel). */
    private static synchronized Object createFileByTemplate(Call call) {
        Disk disk = disk(call);
        String parentId = folder(disk, call.param("parentFolderId"));
        Node node = newNode(disk, parentId, freeName(disk, parentId, call.require("fileName")), FILE);
        node.documentType = 2;
        node.bytes = new byte[0];
        touch(disk, node);
        return bean(disk, node);
    }

    private static synchronized Object rename(Call call) {
        Disk disk = disk(call);
        Node node = node(disk, call.require("fid"));
        String newName = call.require("newName").trim();
        if (newName.isEmpty() || newName.contains("/")) {
            throw new ApiError(Codes.BAD_PARAM, "文件名不合法");
        }
        if (nameTaken(disk, node.parentId, newName, node)) {
            throw new ApiError(NAME_TAKEN, "该目录下已存在同名文件");
        }
        node.fileName = newName;
        node.fileType = node.type == FILE ? fileType(newName) : 0;
        node.mtime = System.currentTimeMillis();
        return null;
    }

    private static synchronized Object moveFiles(Call call) {
        Disk disk = disk(call);
        String destId = folder(disk, call.require("destId"));
        List<Node> moving = new ArrayList<>();
        for (String fileId : call.values("fileIds")) {
            Node node = node(disk, fileId);
            for (Node n = nodes.get(destId); n != null; n = n.parentId == null ? null : nodes.get(n.parentId)) {
                if (n == node) {
                    throw new ApiError(NOT_ALLOWED, "不能移动到自身或其子文件夹中");
                }
            }
            if (!destId.equals(node.parentId) && nameTaken(disk, destId, node.fileName, node)) {
                throw new ApiError(NAME_TAKEN, "目标文件夹下已存在同名文件: " + node.fileName);
            }
            moving.add(node);
        }
        for (Node node : moving) {
            node.parentId = destId;
            node.mtime = System.currentTimeMillis();
        }
        return null;
    }

    static Node copy(Disk disk, Node source, String destId) {
        Node copy = newNode(disk, destId, freeName(disk, destId, source.fileName), source.type);
        copy.bytes = source.bytes;
        copy.documentType = source.documentType;
        copy.fileType = source.fileType;
        if (source.type == FOLDER) {
            for (Node child : children(disk, source.fileId)) {
                copy(disk, child, copy.fileId);
            }
        }
        return copy;
    }

    /** CloudCopyToShareSpaceBean: each file's copy in the folder. */
    private static Object copyInto(Call call, Disk disk, String destId) {
        List<Object> results = new ArrayList<>();
        for (String fileId : call.values("fileIds")) {
            Node node = node(disk, fileId);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("oldFileId", node.fileId);
            result.put("newFileId", copy(disk, node, destId).fileId);
            results.add(result);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("resultCode", 1);
        bean.put("results", results);
        return bean;
    }

    private static synchronized Object copyFiles(Call call) {
        Disk disk = disk(call);
        return copyInto(call, disk, folder(disk, call.require("destId")));
    }

    private static synchronized Object copyFilesToShareSpace(Call call) {
        Disk disk = disk(call);
        return copyInto(call, disk, shareSpace(disk.corpId).fileId);
    }

    /** Into the recycle bin, with everything under it. */
    private static synchronized Object removeFiles(Call call, List<String> fileIds) {
        Disk disk = disk(call);
        if (fileIds.isEmpty()) {
            throw new ApiError(Codes.BAD_PARAM, "缺少参数: fileIds");
        }
        List<Node> removing = new ArrayList<>();
        for (String fileId : fileIds) {
            removing.add(node(disk, fileId));
        }
        for (Node node : removing) {
            toTrash(node);
        }
        return null;
    }

    private static void toTrash(Node node) {
        for (Node n : subtree(node)) {
            n.deleted = true;
        }
        node.trashRoot = true;
        node.delTime = System.currentTimeMillis();
        node.delFolderId = node.parentId;
        LinkedHashMap<String, Long> mine = recent.get(node.ownerId);
        if (mine != null) {
            mine.remove(node.fileId);
        }
    }

    // ---- transfers ----

    /** A download URL for the files: one file is served as it is, several (or a folder) as a zip. */
    private static synchronized Object downloadFile(Call call) {
        Disk disk = disk(call);
        List<String> fileIds = call.values("fileIds");
        if (fileIds.isEmpty()) {
            throw new ApiError(Codes.BAD_PARAM, "缺少参数: fileIds");
        }
        for (String fileId : fileIds) {
            touch(disk, node(disk, fileId));
        }
        String key = Store.newToken();
        downloads.put(key, new ArrayList<>(fileIds));
        return fileServerUrl() + "/fileserver/api/file/download?key=" + key;
    }

    /**
     * The file server's downloads, on a socket of their own. Aria reads a download's length from the
     * connection's header map by the exact names "Content-Length" and "Content-Range", as servers
     * send them; the JDK server writes every header name as "Content-length" and the JVM's
     * HttpURLConnection keeps the case, so Aria would see no length and fail the merged file's check.
     */
    private static ServerSocket fileServer;

    /** This file server's address, e.g. "http://127.0.0.1:40123"; started on first use. */
    private static synchronized String fileServerUrl() {
        if (fileServer == null) {
            try {
                fileServer = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            ServerSocket listening = fileServer;
            Thread accept = new Thread(() -> {
                while (!listening.isClosed()) {
                    try {
                        Socket socket = listening.accept();
                        Thread answer = new Thread(() -> download(socket), "disk-file-server");
                        answer.setDaemon(true);
                        answer.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }, "disk-file-server");
            accept.setDaemon(true);
            accept.start();
        }
        return "http://127.0.0.1:" + fileServer.getLocalPort();
    }

    /**
     * GET (or HEAD) /fileserver/api/file/download?key=: the bytes the key stands for. Aria asks for
     * ranges ("bytes=0-", then one range per thread): a range is answered 206 with Content-Range and
     * Content-Length, computed from the stored bytes. The bytes go out at the file server's rate (CHUNK).
     */
    private static void download(Socket socket) {
        try (Socket connection = socket) {
            InputStream in = connection.getInputStream();
            String requestLine = line(in);
            String range = null;
            for (String header = line(in); header != null && !header.isEmpty(); header = line(in)) {
                int colon = header.indexOf(':');
                if (colon > 0 && header.substring(0, colon).trim().equalsIgnoreCase("Range")) {
                    range = header.substring(colon + 1).trim();
                }
            }
            String[] request = requestLine == null ? new String[0] : requestLine.split(" ");
            if (request.length < 2) {
                return;
            }
            URI uri = URI.create(request[1]);
            boolean head = "HEAD".equals(request[0]);
            StringBuilder headers = new StringBuilder();
            byte[] body;
            int from = 0;
            String status;
            try {
                if (!"/fileserver/api/file/download".equals(uri.getPath())) {
                    throw new ApiError(404, 404, "no such endpoint: " + uri.getPath());
                }
                body = downloadBytes(query(uri.getRawQuery()).get("key"));
                int to = body.length - 1;
                status = "200 OK";
                if (range != null && range.startsWith("bytes=") && body.length > 0) {
                    String[] ends = range.substring("bytes=".length()).split("-", -1);
                    from = Math.min(Integer.parseInt(ends[0].trim()), body.length - 1);
                    if (ends.length > 1 && !ends[1].trim().isEmpty()) {
                        to = Math.min(Integer.parseInt(ends[1].trim()), body.length - 1);
                    }
                    status = "206 Partial Content";
                    headers.append("Content-Range: bytes ").append(from).append('-').append(to).append('/').append(body.length).append("\r\n");
                }
                headers.append("Content-Type: application/octet-stream\r\nAccept-Ranges: bytes\r\n");
                body = java.util.Arrays.copyOfRange(body, from, Math.max(from, to + 1));
            } catch (ApiError e) {
                Map<String, Object> envelope = new LinkedHashMap<>();
                envelope.put("code", e.code);
                envelope.put("message", e.getMessage());
                body = StandInServer.GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
                status = e.status + " Error";
                headers.append("Content-Type: application/json;charset=UTF-8\r\n");
            }
            headers.append("Content-Length: ").append(body.length).append("\r\nConnection: close\r\n\r\n");
            OutputStream out = connection.getOutputStream();
            out.write(("HTTP/1.1 " + status + "\r\n" + headers).getBytes(StandardCharsets.UTF_8));
            out.flush();
            // sent at the file server's rate, a chunk at a time: a large file takes a while, and a client that goes
            // away mid-way (a stopped or cancelled download) ends the answer at the next chunk
            for (int at = 0; !head && at < body.length; at += CHUNK) {
                if (at > 0) {
                    Thread.sleep(CHUNK_PAUSE_MS);
                }
                out.write(body, at, Math.min(CHUNK, body.length - at));
                out.flush();
            }
        } catch (IOException | RuntimeException e) {
            // the client went away
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The file server's rate per connection: CHUNK bytes every CHUNK_PAUSE_MS (320 KB/s). */
    private static final int CHUNK = 32 * 1024;
    private static final long CHUNK_PAUSE_MS = 100;

    /** One header line of a request, without its line end; null at the end of the stream. */
    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) {
                return line.size() == 0 ? null : line.toString(StandardCharsets.UTF_8);
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    private static synchronized byte[] downloadBytes(String key) {
        List<String> fileIds = key == null ? null : downloads.get(key);
        if (fileIds == null) {
            throw new ApiError(404, 404, "下载链接已失效");
        }
        List<Node> files = new ArrayList<>();
        for (String fileId : fileIds) {
            Node node = nodes.get(fileId);
            if (node == null || node.deleted) {
                throw new ApiError(404, FILE_DELETED, "文件不存在或已被删除");
            }
            files.add(node);
        }
        if (files.size() == 1 && files.get(0).type == FILE) {
            return files.get(0).bytes;
        }
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip, StandardCharsets.UTF_8)) {
            for (Node file : files) {
                zip(out, file, "");
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return zip.toByteArray();
    }

    private static void zip(ZipOutputStream out, Node node, String prefix) throws IOException {
        if (node.type == FOLDER) {
            out.putNextEntry(new ZipEntry(prefix + node.fileName + "/"));
            out.closeEntry();
            for (Node child : nodes.values()) {
                if (node.fileId.equals(child.parentId) && !child.deleted) {
                    zip(out, child, prefix + node.fileName + "/");
                }
            }
        } else {
            out.putNextEntry(new ZipEntry(prefix + node.fileName));
            out.write(node.bytes == null ? new byte[0] : node.bytes);
            out.closeEntry();
        }
    }

    /** CloudFilePreUploadBean: the ticket the upload must carry; 7 when the file would not fit. */
    private static synchronized Object filePreUpload(Call call) {
        Disk disk = disk(call);
        String folderId = folder(disk, call.param("folderId"));
        long fileSize = Long.parseLong(call.require("fileSize"));
        if (used(disk) + fileSize > space(disk.userId)) {
            throw new ApiError(QUOTA_EXCEEDED, "云盘空间不足");
        }
        PendingUpload upload = new PendingUpload();
        upload.ownerId = disk.userId;
        upload.corpId = disk.corpId;
        upload.creatorName = disk.name;
        upload.folderId = folderId;
        upload.fileName = call.require("fileName");
        upload.fileSize = fileSize;
        upload.fileMd5 = call.require("fileHash");
        upload.nonce = Store.newToken();
        upload.sign = md5((upload.nonce + upload.fileMd5 + disk.token).getBytes(StandardCharsets.UTF_8));
        String taskId = Store.newToken();
        uploads.put(taskId, upload);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("taskId", taskId);
        bean.put("nonce", upload.nonce);
        bean.put("sign", upload.sign);
        bean.put("fileMd5", upload.fileMd5);
        bean.put("appName", "epdrive");
        bean.put("folderId", folderId);
        bean.put("maxUploadKb", String.valueOf(SPACE_BYTES / 1024));
        return bean;
    }

    /**
     * The multipart upload (fields nonce, sign, fileMd5, appName, taskId and the part "file"): the
     * bytes must be the ones the pre-upload named. Answers BaseResponse of CloudFileUploadResultBean,
     * whose appResponseData.body is the drive's own answer as a JSON string.
     */
    private static void upload(HttpExchange exchange) {
        // answered on a thread of its own: the body comes in at the file server's rate, and the server's one
        // handler thread stays free for the app's other calls meanwhile
        Thread answer = new Thread(() -> {
            try {
                answerUpload(exchange);
            } catch (IOException e) {
                exchange.close();
            }
        }, "disk-upload");
        answer.setDaemon(true);
        answer.start();
    }

    private static void answerUpload(HttpExchange exchange) throws IOException {
        Map<String, Object> envelope = new LinkedHashMap<>();
        try {
            Map<String, byte[]> parts = multipart(exchange);
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String taskId = field(parts, query, "taskId");
            Object data;
            synchronized (DiskHandlers.class) {
                PendingUpload upload = taskId == null ? null : uploads.get(taskId);
                byte[] file = parts.get("file");
                if (upload == null || !upload.nonce.equals(field(parts, query, "nonce"))
                        || !upload.sign.equals(field(parts, query, "sign"))) {
                    throw new ApiError(UPLOAD_REFUSED, "上传凭证无效");
                }
                if (file == null || !md5(file).equalsIgnoreCase(upload.fileMd5)) {
                    throw new ApiError(UPLOAD_REFUSED, "文件校验失败");
                }
                uploads.remove(taskId);
                Node folder = nodes.get(upload.folderId);
                if (!ROOT.equals(upload.folderId) && (folder == null || folder.deleted)) {
                    throw new ApiError(FOLDER_DELETED, "文件夹已被删除");
                }
                Disk disk = new Disk(upload.ownerId, upload.corpId, upload.creatorName, null);
                Node node = newNode(disk, upload.folderId, freeName(disk, upload.folderId, upload.fileName), FILE);
                node.bytes = file;
                touch(disk, node);
                Map<String, Object> body = new LinkedHashMap<>();
                Map<String, Object> fileData = new LinkedHashMap<>();
                fileData.put("fileId", node.fileId);
                fileData.put("fileName", node.fileName);
                body.put("code", 0);
                body.put("data", fileData);
                Map<String, Object> appResponseData = new LinkedHashMap<>();
                appResponseData.put("body", StandInServer.GSON.toJson(body));
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("id", taskId);
                result.put("fileSize", String.valueOf(file.length));
                result.put("appResponseData", appResponseData);
                data = result;
            }
            envelope.put("code", 0);
            envelope.put("message", "success");
            envelope.put("data", data);
        } catch (ApiError e) {
            envelope.put("code", e.code);
            envelope.put("message", e.getMessage());
        }
        byte[] bytes = StandInServer.GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String field(Map<String, byte[]> parts, Map<String, String> query, String name) {
        byte[] value = parts.get(name);
        return value != null ? new String(value, StandardCharsets.UTF_8) : query.get(name);
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(HttpExchange exchange) throws IOException {
        Map<String, byte[]> parts = new HashMap<>();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        // read at the file server's rate (CHUNK every CHUNK_PAUSE_MS), so a large upload runs for a while
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        byte[] chunk = new byte[CHUNK];
        for (int n; (n = exchange.getRequestBody().readNBytes(chunk, 0, CHUNK)) > 0; ) {
            read.write(chunk, 0, n);
            try {
                Thread.sleep(CHUNK_PAUSE_MS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
        byte[] body = read.toByteArray();
        if (at < 0) {
            return parts;
        }
        String boundaryText = type.substring(at + "boundary=".length()).replace("\"", "").split(";")[0].trim();
        byte[] boundary = ("--" + boundaryText).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headerStart = start + boundary.length + 2;
            int next = indexOf(body, boundary, headerStart);
            if (next < 0 || headerStart >= body.length) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                int contentStart = headerEnd + 4;
                int contentEnd = next - 2; // the CRLF before the boundary
                byte[] content = new byte[Math.max(0, contentEnd - contentStart)];
                System.arraycopy(body, contentStart, content, 0, content.length);
                parts.put(name, content);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    /** Saves a file from IM (its download URL) into the folder. */
    private static Object urlUpload(Call call) {
        Disk disk;
        String folderId;
        synchronized (DiskHandlers.class) {
            disk = disk(call);
            folderId = folder(disk, call.param("folderId"));
        }
        String url = call.require("url");
        // The app encodes the URL once more than the query itself.
        if (url.startsWith("http%3A") || url.startsWith("https%3A")) {
            url = URLDecoder.decode(url, StandardCharsets.UTF_8);
        }
        byte[] bytes = fetch(call, url);
        String name = call.param("fileName");
        if (name == null || name.isEmpty()) {
            name = url.substring(url.lastIndexOf('/') + 1);
        }
        synchronized (DiskHandlers.class) {
            if (used(disk) + bytes.length > space(disk.userId)) {
                throw new ApiError(QUOTA_EXCEEDED, "云盘空间不足");
            }
            Node node = newNode(disk, folderId, freeName(disk, folderId, name), FILE);
            node.bytes = bytes;
            touch(disk, node);
            return bean(disk, node);
        }
    }

    /** The bytes at url: a download this server handed out is read here (the server answers one call at a time). */
    private static byte[] fetch(Call call, String url) {
        String own = fileServerUrl() + "/fileserver/api/file/download?key=";
        if (url.startsWith(own)) {
            synchronized (DiskHandlers.class) {
                List<String> ids = downloads.get(url.substring(own.length()));
                Node node = ids == null || ids.size() != 1 ? null : nodes.get(ids.get(0));
                if (node == null || node.deleted || node.bytes == null) {
                    throw new ApiError(FILE_DELETED, "文件不存在或已被删除");
                }
                return node.bytes;
            }
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != 200) {
                throw new ApiError(FILE_DELETED, "文件下载失败: " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                return in.readAllBytes();
            }
        } catch (IOException e) {
            throw new ApiError(FILE_DELETED, "文件下载失败: " + e.getMessage());
        }
    }

    // ---- previews, documents and sharing ----

    /** CloudFilePreviewBean: the page that shows the file (the app opens it in a web view). */
    private static synchronized Object preview(Call call) {
        Disk disk = disk(call);
        Node node = node(disk, call.require("fileId"));
        if (node.type != FILE) {
            throw new ApiError(NOT_ALLOWED, "文件夹不能预览");
        }
        touch(disk, node);
        String key = Store.newToken();
        views.put(key, node.fileId);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("fileId", node.fileId);
        bean.put("url", call.baseUrl() + "/epdrive/view?key=" + key);
        bean.put("openType", "webview");
        bean.put("openDirect", true);
        return bean;
    }

    /** The preview page: the file's name, and its text when it is text. */
    private static void view(HttpExchange exchange) throws IOException {
        String html;
        int status = 200;
        synchronized (DiskHandlers.class) {
            String fileId = views.get(query(exchange.getRequestURI().getRawQuery()).get("key"));
            Node node = fileId == null ? null : nodes.get(fileId);
            if (node == null || node.deleted) {
                status = 404;
                html = "<html><body><p>文件不存在或已被删除</p></body></html>";
            } else {
                String text = node.bytes == null ? "" : new String(node.bytes, StandardCharsets.UTF_8)
                        .replace("&", "&amp;").replace("<", "&lt;");
                html = "<html><head><meta charset=\"utf-8\"><title>" + node.fileName + "</title></head><body><h3>"
                        + node.fileName + "</h3><pre>" + text + "</pre></body></html>";
            }
        }
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The online preview's file types; another type is answered with the app's UNKNOWN_FILE_TYPE. */
    private static final java.util.Set<String> PREVIEWABLE = new java.util.HashSet<>(java.util.Arrays.asList(
            "doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt", "dotx", "png", "jpg", "jpeg"));
    static final int UNKNOWN_FILE_TYPE = 200301;

    /**
     * FilePreViewBean for a file in the object store (objectKey is its URL): the preview page's
     * address for it and the token that page is opened with.
     */
    private static synchronized Object getAccessToken(Call call) {
        call.session();
        String objectKey = call.require("objectKey");
        String path = objectKey.contains("?") ? objectKey.substring(0, objectKey.indexOf('?')) : objectKey;
        String ext = path.contains(".") ? path.substring(path.lastIndexOf('.') + 1).toLowerCase() : "";
        if (!PREVIEWABLE.contains(ext)) {
            throw new ApiError(UNKNOWN_FILE_TYPE, "不支持预览该类型的文件");
        }
        String token = Store.newToken();
        previews.put(token, objectKey);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("previewUrl", objectKey);
        bean.put("accessToken", token);
        bean.put("refreshToken", Store.newToken());
        bean.put("accessTokenExpiredTime", String.valueOf(System.currentTimeMillis() + 30 * 60_000));
        bean.put("requestId", Store.newToken());
        return bean;
    }

    /** Access tokens of the online preview: token to the file's URL. */
    private static final Map<String, String> previews = new HashMap<>();

    /**
     * The online preview page (PREVIEW_DOC): the app calls its window.JSInterface.ready with the
     * file's URL and token; the page answers through jsNativeInterface.previewCallback.
     */
    private static void previewDoc(HttpExchange exchange) throws IOException {
        String html = "<html><head><meta charset=\"utf-8\"><title>文件预览</title></head><body><iframe id=\"doc\"></iframe>"
                + "<script>window.JSInterface={ready:function(p){var o=JSON.parse(p);"
                + "document.getElementById('doc').src=o.url;"
                + "jsNativeInterface.previewCallback(JSON.stringify({code:0,message:'success'}));}};"
                + "window.onerror=function(){jsNativeInterface.netError();};</script></body></html>";
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Converts files to online documents: {"documentType": 2, "fileIds": [...]}. */
    private static synchronized Object documentType(Call call) {
        Disk disk = disk(call);
        int documentType = Integer.parseInt(call.require("documentType"));
        for (String fileId : jsonArray(call.require("fileIds"))) {
            Node node = node(disk, fileId);
            if (node.type != FILE) {
                throw new ApiError(NOT_ALLOWED, "文件夹不能转换");
            }
            node.documentType = documentType;
        }
        return null;
    }

    /** Invites the department to the files: InviteCooperateBean with the ids that could be shared. */
    private static synchronized Object batchInvitations(Call call) {
        Disk disk = disk(call);
        List<String> success = new ArrayList<>();
        for (String fileId : jsonArray(call.require("fileIds"))) {
            Node node = nodes.get(fileId);
            if (node != null && !node.deleted && disk.userId.equals(node.ownerId)) {
                node.isInviteSharing = 1;
                success.add(fileId);
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("successFileIds", success);
        return bean;
    }

    private static synchronized Object linkShare(Call call) {
        Disk disk = disk(call);
        Node node = node(disk, call.require("fileId"));
        node.newShareAll = 1;
        node.linkRoleId = Integer.parseInt(call.require("linkRoleId"));
        return null;
    }

    /** OnlineFileShareBean: the link of a file whose link sharing is on. */
    private static synchronized Object shareUrl(Call call) {
        Disk disk = disk(call);
        Node node = node(disk, call.require("fileId"));
        if (node.newShareAll != 1) {
            throw new ApiError(NOT_ALLOWED, "文件未开启链接分享");
        }
        String key = Store.newToken();
        views.put(key, node.fileId);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("shareURL", call.baseUrl() + "/epdrive/view?key=" + key);
        bean.put("linkRoleId", node.linkRoleId == CLOUD_AUTH_EDIT ? 2 : 1);
        bean.put("password", node.password);
        return bean;
    }

    private static final int CLOUD_AUTH_EDIT = 12;

    private static synchronized Object setSharePassWord(Call call) {
        Disk disk = disk(call);
        Node node = node(disk, call.require("fid"));
        node.password = call.require("password");
        return null;
    }

    private static List<String> jsonArray(String value) {
        List<String> list = new ArrayList<>();
        JsonElement parsed = value.startsWith("[") ? JsonParser.parseString(value) : null;
        if (parsed instanceof JsonArray) {
            for (JsonElement element : (JsonArray) parsed) {
                list.add(element.getAsString());
            }
        } else {
            list.add(value);
        }
        return list;
    }

    // ---- the recycle bin ----

    /** GET lists the user's recycle bin (newest first); DELETE empties it. */
    private static synchronized Object trash(Call call) {
        Disk disk = disk(call);
        List<Node> bin = new ArrayList<>();
        for (Node node : nodes.values()) {
            if (node.trashRoot && disk.userId.equals(node.ownerId)) {
                bin.add(node);
            }
        }
        if ("DELETE".equals(call.method())) {
            for (Node node : bin) {
                for (Node n : subtree(node)) {
                    nodes.remove(n.fileId);
                }
            }
            return null;
        }
        bin.sort(Comparator.comparingLong((Node n) -> n.delTime).reversed());
        return page(disk, bin, 0, Math.max(bin.size(), 1));
    }

    private static Node trashed(Disk disk, String fileId) {
        Node node = nodes.get(fileId);
        if (node == null || !node.trashRoot || !disk.userId.equals(node.ownerId)) {
            throw new ApiError(FILE_DELETED, "回收站中没有该文件");
        }
        return node;
    }

    /**
     * Back to the folder it was removed from, or to my space when that folder is gone; a name
     * taken there meanwhile gets a free one.
     */
    private static synchronized Object restoreFile(Call call) {
        Disk disk = disk(call);
        List<Node> restoring = new ArrayList<>();
        for (String fileId : call.values("fidArr")) {
            restoring.add(trashed(disk, fileId));
        }
        if (restoring.isEmpty()) {
            throw new ApiError(Codes.BAD_PARAM, "缺少参数: fidArr");
        }
        for (Node node : restoring) {
            Node folder = nodes.get(node.delFolderId);
            boolean folderLive = ROOT.equals(node.delFolderId) || folder != null && !folder.deleted
                    && (disk.userId.equals(folder.ownerId) || inShareSpace(folder));
            String target = folderLive ? node.delFolderId : ROOT;
            for (Node n : subtree(node)) {
                n.deleted = false;
            }
            node.trashRoot = false;
            node.parentId = null;
            node.fileName = freeName(disk, target, node.fileName);
            node.parentId = target;
            node.delFolderId = null;
            node.delTime = 0;
        }
        return null;
    }

    private static synchronized Object deleteFilesInTrash(Call call) {
        Disk disk = disk(call);
        List<Node> deleting = new ArrayList<>();
        for (String fileId : call.values("fileIds")) {
            deleting.add(trashed(disk, fileId));
        }
        for (Node node : deleting) {
            for (Node n : subtree(node)) {
                nodes.remove(n.fileId);
            }
        }
        return null;
    }

    // ---- recent files (main host) ----

    /** The user's recently accessed cloud files, newest first. */
    private static synchronized Object recentlyAccessedFiles(Call call) {
        Session session = call.session();
        Disk disk = new Disk(session, null);
        List<Object> list = new ArrayList<>();
        LinkedHashMap<String, Long> mine = recent.getOrDefault(disk.userId, new LinkedHashMap<>());
        List<Map.Entry<String, Long>> entries = new ArrayList<>(mine.entrySet());
        for (int i = entries.size() - 1; i >= 0; i--) {
            Node node = nodes.get(entries.get(i).getKey());
            if (node != null && !node.deleted) {
                Map<String, Object> bean = bean(disk, node);
                bean.put("recentTime", entries.get(i).getValue() / 1000);
                list.add(bean);
            }
        }
        return list;
    }

    /** Drops the user's records of the files with these MD5s ({"fileMD5s": [...]}). */
    private static synchronized Object clearAccessedFiles(Call call) {
        Session session = call.session();
        List<String> md5s = jsonArray(call.require("fileMD5s"));
        LinkedHashMap<String, Long> mine = recent.get(session.member.userId);
        if (mine != null) {
            mine.keySet().removeIf(fileId -> {
                Node node = nodes.get(fileId);
                return node == null || node.bytes != null && md5s.contains(md5(node.bytes));
            });
        }
        return null;
    }

    private static synchronized Object removeFileAccess(Call call) {
        Disk disk = disk(call);
        String fileId = call.require("fid");
        LinkedHashMap<String, Long> mine = recent.get(disk.userId);
        if (mine == null || mine.remove(fileId) == null) {
            throw new ApiError(FILE_DELETED, "没有该文件的访问记录");
        }
        return null;
    }

    // ---- for tests ----

    /** For tests, as another client of the user: a file (bytes) or a folder (bytes null) put in folderId; its id. */
    public static synchronized String put(Store store, String userId, String folderId, String name, byte[] bytes) {
        Store.Person person = store.personByUserId(userId);
        Disk disk = new Disk(userId, person.member(userId).corpId, person.name, null);
        String target = ROOT.equals(folderId) || folderId.startsWith("S") ? shareOr(disk, folderId) : folderId;
        Node node = newNode(disk, target, name, bytes == null ? FOLDER : FILE);
        node.bytes = bytes;
        if (bytes != null) {
            touch(disk, node);
        }
        return node.fileId;
    }

    private static String shareOr(Disk disk, String folderId) {
        return ROOT.equals(folderId) ? ROOT : shareSpace(disk.corpId).fileId;
    }

    /** For tests: the id of the live file or folder of that name in folderId ("0" the user's space, "S" the corp's share space), or null. */
    public static synchronized String find(Store store, String userId, String folderId, String name) {
        Store.Person person = store.personByUserId(userId);
        Disk disk = new Disk(userId, person.member(userId).corpId, person.name, null);
        for (Node node : children(disk, "S".equals(folderId) ? shareSpace(disk.corpId).fileId : folderId)) {
            if (node.fileName.equals(name)) {
                return node.fileId;
            }
        }
        return null;
    }

    /** For tests, as the corp's admin: the user's space in bytes. */
    public static synchronized void setSpace(String userId, long bytes) {
        spaces.put(userId, bytes);
    }

    /** For tests: a file's bytes, null for a folder or a file no longer kept. */
    public static synchronized byte[] bytes(String fileId) {
        Node node = nodes.get(fileId);
        return node == null ? null : node.bytes;
    }

    /** For tests, as another client of the user: the file or folder removed into the recycle bin. */
    public static synchronized void trash(String fileId) {
        toTrash(nodes.get(fileId));
    }

    /** For tests, as another client of the user: the file converted to an online document nobody is invited to yet. */
    public static synchronized void toOnlineDocument(String fileId) {
        nodes.get(fileId).documentType = 2;
    }

    /** For tests: whether the file is in its owner's recycle bin. */
    public static synchronized boolean inTrash(String fileId) {
        Node node = nodes.get(fileId);
        return node != null && node.trashRoot;
    }

    /** For tests: whether the server keeps the file at all (live or in the recycle bin). */
    public static synchronized boolean kept(String fileId) {
        return nodes.containsKey(fileId);
    }

    /** For tests: the file's name and document type (1 a file, 2 an online document). */
    public static synchronized String name(String fileId) {
        return nodes.get(fileId).fileName;
    }

    /** For tests: the password of the file's share link (null or empty when it has none). */
    public static synchronized String sharePassword(String fileId) {
        return nodes.get(fileId).password;
    }

    public static synchronized int documentType(String fileId) {
        return nodes.get(fileId).documentType;
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
