// Part of the stand-in backend (stubs/server) for the app's REST server, which is not available
// here: the todo ("handle") calls under /smb/rest/handle/new/* and their records under
// /smb/rest/handleRecord/*, over the todos kept here for the store's people. Only the creator
// may modify or delete a todo or change its members; only a member may mark it done or undone.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubs.server.StandInServer.ApiError;
import stubs.server.StandInServer.Call;
import stubs.server.Store.Person;

public final class TodoHandlers {

    /** TodoService.NO_TODO: the todo is deleted or unknown. */
    static final int NO_TODO = 400002;
    /** TodoService.NO_RIGHT: the user may not do this to the todo. */
    static final int NO_RIGHT = 400004;

    /** One todo. */
    public static final class Todo {
        public final String handleId;
        public String content;
        public final String createBy;
        final long createDate;
        long updateDate;
        public int delFlag;
        long startTime;
        long endTime;
        int allDayFlag;
        int remindType;
        String groupId;
        String groupName;
        /** userId to [process, updateDate], in the order added. */
        final Map<String, long[]> members = new LinkedHashMap<>();
        final List<Map<String, Object>> files = new ArrayList<>();
        /** The records shown as comments: [userId, content, time]. */
        final List<Object[]> records = new ArrayList<>();

        Todo(String handleId, String createBy, long now) {
            this.handleId = handleId;
            this.createBy = createBy;
            this.createDate = now;
            this.updateDate = now;
        }

        /** For tests: each member's user id and process (0 not done, 1 done). */
        public Map<String, Integer> memberStates() {
            synchronized (current) {
                Map<String, Integer> states = new LinkedHashMap<>();
                members.forEach((userId, state) -> states.put(userId, (int) state[0]));
                return states;
            }
        }

        /** For tests: the paths (the uploaded files' URLs) of the todo's files, oldest first. */
        public List<String> filePaths() {
            synchronized (current) {
                List<String> paths = new ArrayList<>();
                for (Map<String, Object> file : files) {
                    paths.add((String) file.get("filePath"));
                }
                return paths;
            }
        }

        /** For tests: the record texts, oldest first. */
        public List<String> recordTexts() {
            synchronized (current) {
                List<String> texts = new ArrayList<>();
                for (Object[] record : records) {
                    texts.add((String) record[1]);
                }
                return texts;
            }
        }
    }

    private static volatile TodoHandlers current;

    private final Map<String, Todo> todos = new LinkedHashMap<>();
    private long lastId = 5_000_000;

    private TodoHandlers() {
    }

    /** For tests: the todos of the running server, newest last. */
    public static List<Todo> todos() {
        synchronized (current) {
            return new ArrayList<>(current.todos.values());
        }
    }

    /** For tests: a todo the user createBy published to the members, as createHandle makes it; its id. */
    public static String add(String createBy, String content, String... memberIds) {
        TodoHandlers h = current;
        synchronized (h) {
            long now = System.currentTimeMillis();
            Todo todo = new Todo(String.valueOf(++h.lastId), createBy, now);
            todo.content = content;
            for (String member : memberIds) {
                todo.members.put(member, new long[]{0, now});
            }
            todo.records.add(new Object[]{createBy, "创建了待办", now});
            h.todos.put(todo.handleId, todo);
            return todo.handleId;
        }
    }

    /** For tests: the todo with the id, or null. */
    public static Todo todo(String handleId) {
        synchronized (current) {
            return current.todos.get(handleId);
        }
    }

    static void register(StandInServer server) {
        TodoHandlers h = new TodoHandlers();
        current = h;
        server.route("/smb/rest/handle/new/createHandle", h::create);
        server.route("/smb/rest/handle/new/modifyHandle", h::modify);
        server.route("/smb/rest/handle/new/processHandle", h::process);
        server.route("/smb/rest/handle/new/deleteHandle", h::delete);
        server.route("/smb/rest/handle/new/getHandleList", h::list);
        server.route("/smb/rest/handle/new/getHandleInfo", call -> h.info(call, h.visible(call)));
        server.route("/smb/rest/handle/new/getHandleMembers", call -> h.members(call, h.visible(call)));
        server.route("/smb/rest/handle/new/modifyHandleMember", h::modifyMembers);
        server.route("/smb/rest/handle/new/deleteHandleMember", h::deleteMember);
        server.route("/smb/rest/handle/new/searchHandle", h::search);
        server.route("/smb/rest/handle/new/recordShareHandle", h::share);
        server.route("/smb/rest/handleRecord/getHandleRecords", h::records);
        server.route("/smb/rest/handleRecord/getHandleFiles", call -> new ArrayList<>(h.visible(call).files));
        server.route("/smb/rest/handleRecord/addComment", h::addComment);
    }

    private synchronized Object create(Call call) {
        String userId = call.session().userId();
        long now = call.store().now();
        Todo todo = new Todo(String.valueOf(++lastId), userId, now);
        todo.content = call.require("content");
        todo.groupId = call.param("groupId");
        todo.groupName = call.param("groupName");
        setTimes(call, todo);
        for (String member : ids(call.param("userIds"))) {
            todo.members.put(member, new long[]{0, now});
        }
        addFiles(call, todo, call.param("files"));
        todo.records.add(new Object[]{userId, "创建了待办", now});
        todos.put(todo.handleId, todo);
        return todo.handleId;
    }

    private synchronized Object modify(Call call) {
        Todo todo = own(call);
        long now = call.store().now();
        todo.content = call.require("content");
        setTimes(call, todo);
        if (call.param("userIds") != null) {
            Map<String, long[]> kept = new LinkedHashMap<>();
            for (String member : ids(call.param("userIds"))) {
                kept.put(member, todo.members.containsKey(member) ? todo.members.get(member) : new long[]{0, now});
            }
            todo.members.clear();
            todo.members.putAll(kept);
        }
        todo.files.clear();
        addFiles(call, todo, call.param("files"));
        todo.updateDate = now;
        todo.records.add(new Object[]{call.session().userId(), "修改了待办", now});
        return new StandInServer.Said("修改成功");
    }

    /** type 1 marks the caller's part done, 0 undone; only a member of a live todo may. */
    private synchronized Object process(Call call) {
        Todo todo = live(call);
        String userId = call.session().userId();
        long[] state = todo.members.get(userId);
        if (state == null) {
            throw new ApiError(NO_RIGHT, "您不是该待办的处理人");
        }
        int type = Integer.parseInt(call.require("type"));
        long now = call.store().now();
        state[0] = type;
        state[1] = now;
        todo.updateDate = now;
        todo.records.add(new Object[]{userId, type == 1 ? "完成了待办" : "将待办标记为未完成", now});
        return new StandInServer.Said("处理成功");
    }

    private synchronized Object delete(Call call) {
        Todo todo = own(call);
        long now = call.store().now();
        todo.delFlag = 1;
        todo.updateDate = now;
        todo.records.add(new Object[]{call.session().userId(), "删除了待办", now});
        return new StandInServer.Said("删除成功");
    }

    /**
     * TodoDetailInfo of one page: type 0 the caller's undone todos, 1 the caller's done ones (live
     * todos the caller is a member of), 2 the todos the caller published, deleted ones too.
     */
    private synchronized Object list(Call call) {
        String userId = call.session().userId();
        int type = Integer.parseInt(call.require("type"));
        int page = Integer.parseInt(call.require("page"));
        int size = Integer.parseInt(call.require("size"));
        List<Object> found = new ArrayList<>();
        for (Todo todo : todos.values()) {
            long[] mine = todo.members.get(userId);
            boolean match = type == 2 ? todo.createBy.equals(userId)
                    : todo.delFlag == 0 && mine != null && mine[0] == type;
            if (match) {
                found.add(0, model(call, todo, userId));
            }
        }
        int from = Math.min((page - 1) * size, found.size());
        int to = Math.min(from + size, found.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", found.subList(from, to));
        data.put("page", page);
        data.put("size", size);
        data.put("total", found.size());
        return data;
    }

    private synchronized Object info(Call call, Todo todo) {
        return model(call, todo, call.session().userId());
    }

    private synchronized Object members(Call call, Todo todo) {
        List<Object> members = new ArrayList<>();
        todo.members.forEach((userId, state) -> members.add(member(call, userId, state)));
        return members;
    }

    /** addUserIds / lessUserIds, JSON arrays of user ids; the creator's call only. */
    private synchronized Object modifyMembers(Call call) {
        Todo todo = ownLive(call);
        long now = call.store().now();
        for (String userId : ids(call.param("addUserIds"))) {
            todo.members.putIfAbsent(userId, new long[]{0, now});
        }
        for (String userId : ids(call.param("lessUserIds"))) {
            todo.members.remove(userId);
        }
        todo.updateDate = now;
        todo.records.add(new Object[]{call.session().userId(), "修改了处理人", now});
        return new StandInServer.Said("修改成功");
    }

    private synchronized Object deleteMember(Call call) {
        Todo todo = ownLive(call);
        String userId = call.require("deleteUserId");
        if (todo.members.remove(userId) == null) {
            throw new ApiError(Codes.BAD_PARAM, "该成员不是处理人");
        }
        long now = call.store().now();
        todo.updateDate = now;
        todo.records.add(new Object[]{call.session().userId(), "移除了处理人" + name(call, userId), now});
        return new StandInServer.Said("删除成功");
    }

    /** SimpleTodo of the live todos the caller published or handles whose content holds "param". */
    private synchronized Object search(Call call) {
        String userId = call.session().userId();
        String key = call.require("param");
        List<Object> found = new ArrayList<>();
        for (Todo todo : todos.values()) {
            if (todo.delFlag == 0 && (todo.createBy.equals(userId) || todo.members.containsKey(userId))
                    && todo.content.contains(key)) {
                Map<String, Object> simple = new LinkedHashMap<>();
                simple.put("handleId", todo.handleId);
                simple.put("content", todo.content);
                found.add(0, simple);
            }
        }
        return found;
    }

    private synchronized Object share(Call call) {
        Todo todo = live(call);
        todo.records.add(new Object[]{call.session().userId(), "分享了待办", call.store().now()});
        return new StandInServer.Said("分享成功");
    }

    private synchronized Object records(Call call) {
        Todo todo = visible(call);
        List<Object> comments = new ArrayList<>();
        for (Object[] record : todo.records) {
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("content", record[1]);
            comment.put("createName", name(call, (String) record[0]));
            comment.put("createPetName", null);
            comment.put("createTime", record[2]);
            comments.add(comment);
        }
        return comments;
    }

    /** type 0 a text ("content"), 1 files ("files", a JSON array of UploadFile). */
    private synchronized Object addComment(Call call) {
        Todo todo = live(call);
        String userId = call.session().userId();
        if (!todo.createBy.equals(userId) && !todo.members.containsKey(userId)) {
            throw new ApiError(NO_RIGHT, "您不是该待办的处理人");
        }
        long now = call.store().now();
        if ("1".equals(call.require("type"))) {
            for (Map<String, Object> file : addFiles(call, todo, call.require("files"))) {
                todo.records.add(new Object[]{userId, "上传了文件：" + file.get("fileName"), now});
            }
        } else {
            todo.records.add(new Object[]{userId, call.require("content"), now});
        }
        todo.updateDate = now;
        return new StandInServer.Said("评论成功");
    }

    private Todo find(Call call) {
        Todo todo = todos.get(call.require("handleId"));
        if (todo == null) {
            throw new ApiError(NO_TODO, "待办不存在");
        }
        return todo;
    }

    /** The todo if the caller published or handles it. */
    private synchronized Todo visible(Call call) {
        Todo todo = find(call);
        String userId = call.session().userId();
        if (!todo.createBy.equals(userId) && !todo.members.containsKey(userId)) {
            throw new ApiError(NO_RIGHT, "您无权查看该待办");
        }
        return todo;
    }

    private Todo live(Call call) {
        Todo todo = find(call);
        if (todo.delFlag == 1) {
            throw new ApiError(NO_TODO, "待办已删除");
        }
        return todo;
    }

    private Todo own(Call call) {
        Todo todo = find(call);
        if (!todo.createBy.equals(call.session().userId())) {
            throw new ApiError(NO_RIGHT, "只有创建人可以操作该待办");
        }
        return todo;
    }

    private Todo ownLive(Call call) {
        Todo todo = own(call);
        if (todo.delFlag == 1) {
            throw new ApiError(NO_TODO, "待办已删除");
        }
        return todo;
    }

    private static void setTimes(Call call, Todo todo) {
        todo.startTime = call.param("startTime") == null ? 0 : Long.parseLong(call.param("startTime"));
        todo.endTime = call.param("endTime") == null ? 0 : Long.parseLong(call.param("endTime"));
        todo.allDayFlag = call.param("allDayFlag") == null ? 0 : Integer.parseInt(call.param("allDayFlag"));
        todo.remindType = call.param("remindType") == null ? 0 : Integer.parseInt(call.param("remindType"));
    }

    /** The ids of a JSON array string such as ["1000001","1000002"]; none for null. */
    private static List<String> ids(String json) {
        List<String> ids = new ArrayList<>();
        if (json != null && !json.isEmpty()) {
            for (JsonElement id : JsonParser.parseString(json).getAsJsonArray()) {
                ids.add(id.getAsString());
            }
        }
        return ids;
    }

    private static List<Map<String, Object>> addFiles(Call call, Todo todo, String json) {
        List<Map<String, Object>> added = new ArrayList<>();
        if (json == null || json.isEmpty()) {
            return added;
        }
        JsonArray files = JsonParser.parseString(json).getAsJsonArray();
        for (JsonElement element : files) {
            JsonObject file = element.getAsJsonObject();
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("fileName", file.has("fileName") ? file.get("fileName").getAsString() : null);
            bean.put("filePath", file.has("filePath") ? file.get("filePath").getAsString() : null);
            bean.put("fileSize", file.has("fileSize") ? file.get("fileSize").getAsLong() : 0);
            bean.put("fileType", file.has("fileType") ? file.get("fileType").getAsInt() : 1);
            bean.put("createDateLong", call.store().now());
            bean.put("createName", name(call, call.session().userId()));
            todo.files.add(bean);
            added.add(bean);
        }
        return added;
    }

    /** TodoContentModel; process is the viewer's own part, or for a todo they only published, whether all are done. */
    private static Map<String, Object> model(Call call, Todo todo, String viewer) {
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("handleId", todo.handleId);
        model.put("content", todo.content);
        model.put("createBy", todo.createBy);
        model.put("delFlag", todo.delFlag);
        long[] mine = todo.members.get(viewer);
        boolean allDone = !todo.members.isEmpty() && todo.members.values().stream().allMatch(s -> s[0] == 1);
        model.put("process", mine != null ? mine[0] : allDone ? 1 : 0);
        model.put("remindType", todo.remindType);
        model.put("allDayFlag", todo.allDayFlag);
        model.put("startTimeLong", todo.startTime);
        model.put("endTimeLong", todo.endTime);
        String pattern = todo.allDayFlag == 1 ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm";
        model.put("startTimeStr", todo.startTime == 0 ? null : new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(todo.startTime)));
        model.put("endTimeStr", todo.endTime == 0 ? null : new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(todo.endTime)));
        model.put("createDateLong", todo.createDate);
        model.put("updateDateLong", todo.updateDate);
        List<Object> members = new ArrayList<>();
        todo.members.forEach((userId, state) -> members.add(member(call, userId, state)));
        model.put("memberList", members);
        model.put("businessFileList", new ArrayList<>(todo.files));
        model.put("groupId", todo.groupId);
        model.put("groupName", todo.groupName);
        return model;
    }

    private static Map<String, Object> member(Call call, String userId, long[] state) {
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("userId", userId);
        Person person = call.store().personByUserId(userId);
        member.put("avatar", person == null ? null : LoginHandlers.url(call, person.avatar));
        member.put("nickName", person == null ? null : person.name);
        member.put("petName", null);
        member.put("process", state[0]);
        member.put("updateDateLong", state[1]);
        return member;
    }

    private static String name(Call call, String userId) {
        String name = call.store().displayName(userId);
        return name == null ? userId : name;
    }
}
