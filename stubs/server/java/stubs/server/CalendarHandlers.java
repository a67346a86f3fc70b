// Part of the stand-in backend (stubs/server) for the app's REST server, which is not available
// here: the calendar's schedules (/smb/rest/schedule/...: create, edit, delete, the views by day
// range with repeating schedules expanded into their occurrences, conflicts, search) and the
// calendar settings (own, followed and local calendars, colours, viewers). The meeting rooms and
// the clock-in hosts are answered further down. Kept in memory for the server's life.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.server.StandInServer.ApiError;
import stubs.server.StandInServer.Call;
import stubs.server.Store.Person;

public final class CalendarHandlers {

    /** ScheduleContentBean.ERROR_CODE_SCHEDULE_DELETED. */
    static final int SCHEDULE_DELETED = 500002;

    /** ScheduleRepeatType: 0 none, 1 daily, 2 weekly, 3 monthly. */
    public static final int REPEAT_NONE = 0;
    public static final int REPEAT_DAY = 1;
    public static final int REPEAT_WEEK = 2;
    public static final int REPEAT_MONTH = 3;

    /** A schedule as created: one event, or the rule of a repeating series (templateId set). */
    static final class Schedule {
        String scheduleId;
        String templateId;
        String creator;
        String subject;
        String content;
        String place;
        long start;
        long end;
        int allDay;
        int type;
        int remindType;
        int online;
        int repeat;
        List<String> members = new ArrayList<>();
        String files;
        String roomId;
        String roomName;
        String roomCode;
        boolean openSignIn;
        /** Occurrence starts taken out of a series (deleted, or edited into an event of their own). */
        Set<Long> skipped = new HashSet<>();
        /** A series ends before this start (a "this and the following" delete or edit). */
        long until = Long.MAX_VALUE;
        /** Users who finished it (todo schedules). */
        Set<String> finishedBy = new HashSet<>();
    }

    /** One occurrence: the schedule and its start. */
    static final class Occurrence {
        final Schedule schedule;
        final long start;

        Occurrence(Schedule schedule, long start) {
            this.schedule = schedule;
            this.start = start;
        }

        long end() {
            return start + (schedule.end - schedule.start);
        }
    }

    private static final List<Schedule> SCHEDULES = new ArrayList<>();
    private static int nextId = 1;

    private CalendarHandlers() {
    }

    static void register(StandInServer server) {
        String s = "/smb/rest/schedule/new/";
        server.route(s + "getSchedulesView", CalendarHandlers::schedulesView);
        server.route(s + "createSchedule", CalendarHandlers::createSchedule);
        server.route(s + "updateSchedule", CalendarHandlers::updateSchedule);
        server.route(s + "deleteSchedule", CalendarHandlers::deleteSchedule);
        server.route(s + "getScheduleInfo", CalendarHandlers::scheduleInfo);
        server.route(s + "getTemplateInfo", CalendarHandlers::templateInfo);
        server.route(s + "findConflictUser", CalendarHandlers::conflictUsers);
        server.route(s + "getScheduleTypeById", CalendarHandlers::scheduleTypeById);
        server.route(s + "getSlidSchedules", CalendarHandlers::slidSchedules);
        server.route(s + "getFilterSchedules", CalendarHandlers::filterSchedules);
        server.route(s + "findArrangeForMobile", CalendarHandlers::arrange);
        server.route(s + "processFromSchedule", CalendarHandlers::processFromSchedule);
        CalendarSettingsHandlers.register(server);
        MeetingRoomHandlers.register(server);
        ClockInHandlers.register(server);
    }

    // ----- for tests: the schedules as the server keeps them -----

    /** A schedule of the creator's own (members: the creator), as createSchedule would make it. */
    public static synchronized String addSchedule(String creator, String subject, long start, long end, int repeat) {
        Schedule schedule = own(creator, subject, start, end, 2);
        schedule.repeat = repeat;
        keep(schedule);
        return schedule.scheduleId != null ? schedule.scheduleId : schedule.templateId;
    }

    /** A todo schedule (type 0) of the creator's own, as a todo turned into a schedule is kept. */
    public static synchronized String addTodo(String creator, String subject, long start, long end) {
        Schedule schedule = own(creator, subject, start, end, 0);
        keep(schedule);
        return schedule.scheduleId;
    }

    /** Whether the user marked the todo schedule with the subject done. */
    public static synchronized boolean finished(String subject, String userId) {
        for (Schedule schedule : SCHEDULES) {
            if (subject.equals(schedule.subject)) {
                return schedule.finishedBy.contains(userId);
            }
        }
        return false;
    }

    /** A schedule of the type made by the creator, who is its member. */
    private static Schedule own(String creator, String subject, long start, long end, int type) {
        Schedule schedule = new Schedule();
        schedule.creator = creator;
        schedule.subject = subject;
        schedule.start = start;
        schedule.end = end;
        schedule.type = type;
        schedule.members.add(creator);
        return schedule;
    }

    /** A meeting of the creator's with the members, booking the room (the creator's own booking). */
    public static synchronized String addMeeting(String creator, String subject, long start, long end, String roomId, String... members) {
        Schedule schedule = own(creator, subject, start, end, 2);
        schedule.members.addAll(java.util.Arrays.asList(members));
        MeetingRoomHandlers.Room room = MeetingRoomHandlers.room(roomId);
        schedule.roomId = roomId;
        schedule.roomName = room.name;
        schedule.openSignIn = true;
        keep(schedule);
        return schedule.scheduleId;
    }

    /** A member's sign-in to the meeting, as by scanning its code. */
    public static void signIn(String scheduleId, String userId) {
        MeetingRoomHandlers.signIn(scheduleId, userId);
    }

    /** The viewers the owner granted the details of her calendar to. */
    public static synchronized List<String> grantedViewers(String owner) {
        return new ArrayList<>(CalendarSettingsHandlers.GRANTS.getOrDefault(owner, new HashSet<>()));
    }

    /** Whether the user added the phone's own calendar (type 3) to the calendars. */
    public static synchronized boolean phoneCalendarAdded(String userId) {
        for (CalendarSettingsHandlers.Relation relation : CalendarSettingsHandlers.RELATIONS) {
            if (relation.type == 3 && relation.fromId.equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /** The viewer follows the owner's calendar (type 1), as concern does, and shows it. */
    public static void follow(String viewer, String owner) {
        synchronized (CalendarSettingsHandlers.class) {
            CalendarSettingsHandlers.relation(1, viewer, owner, true).chooseFlag = 1;
        }
    }

    /** The owner grants the viewer the details of her calendar, as allocateAuth does. */
    public static void grant(String owner, String viewer) {
        synchronized (CalendarSettingsHandlers.class) {
            CalendarSettingsHandlers.GRANTS.computeIfAbsent(owner, k -> new java.util.LinkedHashSet<>()).add(viewer);
        }
    }

    /** An Outlook account bound to the user's calendars (type 4), as createThird does. */
    public static void bindOutlook(String userId, String account) {
        synchronized (CalendarSettingsHandlers.class) {
            CalendarSettingsHandlers.relation(4, userId, userId, true).thirdUserName = account;
        }
    }

    /** The phone's own calendar added to the user's calendars (type 3), as addLocalSchedule does. */
    public static void addPhoneCalendar(String userId) {
        synchronized (CalendarSettingsHandlers.class) {
            CalendarSettingsHandlers.relation(3, userId, userId, true);
        }
    }

    /** Whether the viewer's calendars hold one of the type (1 own or followed, 3 phone, 4 Outlook) of the owner. */
    public static boolean hasCalendar(String viewer, int type, String owner) {
        synchronized (CalendarSettingsHandlers.class) {
            return CalendarSettingsHandlers.relation(type, viewer, owner, false) != null;
        }
    }

    /** Whether the member counts as signed in to the meeting. */
    public static boolean signedIn(String scheduleId, String userId) {
        synchronized (MeetingRoomHandlers.class) {
            return MeetingRoomHandlers.SIGNED.getOrDefault(scheduleId, Map.of()).containsKey(userId);
        }
    }

    /** The colour the viewer shows the owner's calendar in. */
    public static String calendarColor(String viewer, String owner) {
        return CalendarSettingsHandlers.colorOf(viewer, owner);
    }

    /** The meeting's sign-in settings (signSwitch, signStartTime, signEndTime, ...). */
    public static synchronized Map<String, Object> signInSettings(String scheduleId) {
        return MeetingRoomHandlers.SIGN_SETTINGS.getOrDefault(scheduleId, Map.of());
    }

    /** Whether the meeting's organiser turned its sign-in on. */
    public static synchronized boolean signInOn(String scheduleId) {
        Map<String, Object> settings = MeetingRoomHandlers.SIGN_SETTINGS.get(scheduleId);
        return settings != null && Integer.valueOf(1).equals(settings.get("signSwitch"));
    }

    /** The user's clock-in settings as the server keeps them. */
    public static Map<String, Object> clockInConfig(String userId) {
        return ClockInHandlers.config(userId);
    }

    /** The user's clock-in records of today: each "DT TM TYPE". */
    public static synchronized List<String> clockIns(String userId) {
        List<String> found = new ArrayList<>();
        for (Map<String, Object> record : ClockInHandlers.records(userId)) {
            found.add(record.get("DT") + " " + record.get("TM") + " " + record.get("TYPE"));
        }
        return found;
    }

    /** The subjects of the schedules (series counted once) the user takes part in. */
    public static synchronized List<String> subjects(String userId) {
        List<String> subjects = new ArrayList<>();
        for (Schedule schedule : SCHEDULES) {
            if (schedule.members.contains(userId) || userId.equals(schedule.creator)) {
                subjects.add(schedule.subject);
            }
        }
        return subjects;
    }

    /** The schedule (or series) with the subject, as a map of its fields, or null. */
    public static synchronized Map<String, Object> find(String subject) {
        for (Schedule schedule : SCHEDULES) {
            if (subject.equals(schedule.subject)) {
                return occurrence(new Occurrence(schedule, schedule.start), null);
            }
        }
        return null;
    }

    // ----- the rules -----

    private static void keep(Schedule schedule) {
        if (schedule.repeat == REPEAT_NONE) {
            schedule.scheduleId = "S" + nextId++;
        } else {
            schedule.templateId = "T" + nextId++;
        }
        SCHEDULES.add(schedule);
    }

    /**
     * The occurrences of a schedule that overlap [from, to): the event itself, or each repeat of a
     * series (daily, weekly, or monthly on the same day of the month, skipping months without
     * that day) up to its end, less the occurrences taken out.
     */
    static List<Occurrence> occurrences(Schedule schedule, long from, long to) {
        List<Occurrence> found = new ArrayList<>();
        long length = schedule.end - schedule.start;
        if (schedule.repeat == REPEAT_NONE) {
            if (schedule.start < to && schedule.start + length > from) {
                found.add(new Occurrence(schedule, schedule.start));
            }
            return found;
        }
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(schedule.start);
        int day = first.get(Calendar.DAY_OF_MONTH);
        for (int k = 0; ; k++) {
            Calendar at = (Calendar) first.clone();
            if (schedule.repeat == REPEAT_DAY) {
                at.add(Calendar.DATE, k);
            } else if (schedule.repeat == REPEAT_WEEK) {
                at.add(Calendar.DATE, 7 * k);
            } else {
                at.add(Calendar.MONTH, k);
                if (at.get(Calendar.DAY_OF_MONTH) != day) {
                    continue;
                }
            }
            long start = at.getTimeInMillis();
            if (start >= to || start >= schedule.until || k > 5000) {
                return found;
            }
            if (start + length > from && !schedule.skipped.contains(start)) {
                found.add(new Occurrence(schedule, start));
            }
        }
    }

    private static boolean sees(Schedule schedule, String userId) {
        return userId.equals(schedule.creator) || schedule.members.contains(userId);
    }

    /** The occurrences in [from, to) of the schedules the user takes part in, by start. */
    static synchronized List<Occurrence> view(String userId, long from, long to) {
        List<Occurrence> found = new ArrayList<>();
        for (Schedule schedule : SCHEDULES) {
            if (sees(schedule, userId)) {
                found.addAll(occurrences(schedule, from, to));
            }
        }
        found.sort((a, b) -> Long.compare(a.start, b.start));
        return found;
    }

    /** ScheduleContentBean of one occurrence; joinUserId names whose calendar it was read from. */
    static Map<String, Object> occurrence(Occurrence occurrence, String joinUserId) {
        Schedule schedule = occurrence.schedule;
        Map<String, Object> bean = new LinkedHashMap<>();
        // An occurrence of a series has no schedule id of its own: the app asks by template and time.
        // (No "id": that is an Outlook schedule's, which the app takes as the schedule id.)
        bean.put("scheduleId", schedule.scheduleId);
        bean.put("templateId", schedule.templateId);
        bean.put("scheduleSubject", schedule.subject);
        bean.put("scheduleContent", schedule.content);
        bean.put("meetingPlace", schedule.place);
        bean.put("startDateLong", occurrence.start);
        bean.put("endDateLong", occurrence.end());
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        bean.put("startDate", format.format(new java.util.Date(occurrence.start)));
        bean.put("endDate", format.format(new java.util.Date(occurrence.end())));
        bean.put("allDayFlag", schedule.allDay);
        bean.put("scheduleType", schedule.type);
        bean.put("remindType", schedule.remindType);
        bean.put("onlineMeetingFlag", schedule.online);
        bean.put("templateType", schedule.repeat);
        bean.put("createUserId", schedule.creator);
        bean.put("roomId", schedule.roomId);
        bean.put("roomName", schedule.roomName);
        bean.put("roomCode", schedule.roomCode);
        bean.put("openSignIn", schedule.openSignIn);
        bean.put("authLevel", 2);
        if (joinUserId != null) {
            bean.put("joinUserId", joinUserId);
            bean.put("finishFlag", schedule.finishedBy.contains(joinUserId) ? 1 : 0);
        }
        return bean;
    }

    private static void addPeople(Call call, Map<String, Object> bean, Schedule schedule) {
        Person creator = call.store().personByUserId(schedule.creator);
        if (creator != null) {
            bean.put("createName", creator.name);
            bean.put("createAvatar", LoginHandlers.url(call, creator.avatar));
        }
        List<Object> members = new ArrayList<>();
        for (String userId : schedule.members) {
            Person person = call.store().personByUserId(userId);
            Map<String, Object> member = new LinkedHashMap<>();
            member.put("joinUserId", userId);
            member.put("scheduleId", schedule.scheduleId);
            member.put("nickName", person == null ? userId : person.name);
            member.put("avatar", person == null ? null : LoginHandlers.url(call, person.avatar));
            members.add(member);
        }
        bean.put("scheduleMemberList", members);
        if (schedule.files != null) {
            bean.put("businessFileList", JsonParser.parseString(schedule.files));
        }
    }

    // ----- the endpoints -----

    private static long longParam(Call call, String name, long otherwise) {
        String value = call.param(name);
        return value == null || value.isEmpty() ? otherwise : Long.parseLong(value);
    }

    private static int intParam(Call call, String name, int otherwise) {
        String value = call.param(name);
        return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
    }

    /** The user's occurrences between startDate and endDate, with those of the calendars they follow and show. */
    private static Object schedulesView(Call call) {
        String userId = call.session().userId();
        long from = longParam(call, "startDate", 0);
        long to = longParam(call, "endDate", Long.MAX_VALUE);
        return beans(call, userId, from, to);
    }

    static synchronized List<Object> beans(Call call, String userId, long from, long to) {
        List<Object> beans = new ArrayList<>();
        if (CalendarSettingsHandlers.shows(userId, userId)) {
            for (Occurrence occurrence : view(userId, from, to)) {
                Map<String, Object> bean = occurrence(occurrence, userId);
                bean.put("color", CalendarSettingsHandlers.colorOf(userId, userId));
                addPeople(call, bean, occurrence.schedule);
                beans.add(bean);
            }
        }
        for (String other : CalendarSettingsHandlers.followedShown(userId)) {
            for (Occurrence occurrence : view(other, from, to)) {
                if (sees(occurrence.schedule, userId)) {
                    continue;
                }
                Map<String, Object> bean = occurrence(occurrence, other);
                Person person = call.store().personByUserId(other);
                bean.put("joinUserName", person == null ? other : person.name);
                bean.put("authLevel", CalendarSettingsHandlers.authLevel(other, userId));
                bean.put("color", CalendarSettingsHandlers.colorOf(userId, other));
                addPeople(call, bean, occurrence.schedule);
                beans.add(bean);
            }
        }
        return beans;
    }

    private static List<String> userIds(Call call, String creator) {
        List<String> ids = new ArrayList<>();
        String text = call.param("userIds");
        if (text != null) {
            for (String id : text.replace("[", "").replace("]", "").split(",")) {
                if (!id.trim().isEmpty() && !ids.contains(id.trim())) {
                    ids.add(id.trim());
                }
            }
        }
        if (!ids.contains(creator)) {
            ids.add(0, creator);
        }
        return ids;
    }

    private static void fill(Call call, Schedule schedule) {
        schedule.subject = call.require("scheduleSubject");
        schedule.start = Long.parseLong(call.require("startTime"));
        schedule.end = Long.parseLong(call.require("endTime"));
        if (schedule.end < schedule.start) {
            throw new ApiError(Codes.BAD_PARAM, "结束时间不能早于开始时间");
        }
        schedule.allDay = intParam(call, "allDayFlag", 0);
        schedule.type = intParam(call, "scheduleType", 2);
        schedule.remindType = intParam(call, "remindType", 0);
        schedule.online = intParam(call, "onlineMeetingFlag", 0);
        schedule.place = call.param("meetingPlace");
        schedule.content = call.param("scheduleContent");
        schedule.repeat = intParam(call, "templateType", REPEAT_NONE);
        schedule.members = userIds(call, schedule.creator);
        schedule.files = files(call, schedule.files, call.param("files"));
        String roomId = call.param("roomId");
        if (roomId != null && !roomId.isEmpty()) {
            MeetingRoomHandlers.book(call, schedule, roomId, call.param("roomName"));
        } else {
            schedule.roomId = null;
            schedule.roomName = null;
        }
        // An online meeting is a video meeting booked with the schedule: its room code opens it.
        if (schedule.online == 1) {
            if (schedule.roomCode == null) {
                schedule.roomCode = String.valueOf(MeetingHandlers.of(call.store())
                        .book(schedule.creator, schedule.subject, schedule.start, schedule.end, schedule.members));
            }
        } else {
            schedule.roomCode = null;
        }
    }

    /**
     * The files sent (fileName, filePath, fileSize, fileType), each with who attached it and when
     * (createName, createDateLong): as before for a file the schedule already had, else the sender now.
     */
    private static String files(Call call, String before, String sent) {
        if (sent == null) {
            return null;
        }
        Map<String, JsonObject> had = new LinkedHashMap<>();
        if (before != null) {
            for (JsonElement element : JsonParser.parseString(before).getAsJsonArray()) {
                had.put(String.valueOf(element.getAsJsonObject().get("filePath")), element.getAsJsonObject());
            }
        }
        String userId = call.session().userId();
        Person sender = call.store().personByUserId(userId);
        JsonArray files = JsonParser.parseString(sent).getAsJsonArray();
        for (JsonElement element : files) {
            JsonObject file = element.getAsJsonObject();
            JsonObject kept = had.get(String.valueOf(file.get("filePath")));
            if (kept != null) {
                file.add("createDateLong", kept.get("createDateLong"));
                file.add("createName", kept.get("createName"));
            } else {
                file.addProperty("createDateLong", call.store().now());
                file.addProperty("createName", sender == null ? userId : sender.name);
            }
        }
        return files.toString();
    }

    private static Object createSchedule(Call call) {
        String userId = call.session().userId();
        synchronized (CalendarHandlers.class) {
            Schedule schedule = new Schedule();
            schedule.creator = userId;
            fill(call, schedule);
            keep(schedule);
            return null;
        }
    }

    /** The event with the id, or the series with the template id; a refusal when gone. */
    static synchronized Schedule byId(String scheduleId, String templateId) {
        for (Schedule schedule : SCHEDULES) {
            if ((scheduleId != null && !scheduleId.isEmpty() && scheduleId.equals(schedule.scheduleId))
                    || ((scheduleId == null || scheduleId.isEmpty()) && templateId != null && templateId.equals(schedule.templateId))) {
                return schedule;
            }
        }
        throw new ApiError(SCHEDULE_DELETED, "日程已删除");
    }

    /**
     * An edit: of an event, in place; of one occurrence of a series (relationFlag 0), that occurrence
     * leaves the series as an event of its own; of a series from an occurrence on (relationFlag 1), the
     * series ends before it and goes on as a new series from the edited times (the whole series when
     * it is the first occurrence).
     */
    private static Object updateSchedule(Call call) {
        String userId = call.session().userId();
        synchronized (CalendarHandlers.class) {
            Schedule old = byId(call.param("scheduleId"), call.param("templateId"));
            long oldStart = longParam(call, "oldStartTime", old.start);
            Schedule edited;
            if (old.repeat == REPEAT_NONE || old.scheduleId != null) {
                edited = old;
                fill(call, edited);
                if (edited.repeat != REPEAT_NONE && edited.templateId == null) {
                    // an event made repeating becomes a series
                    SCHEDULES.remove(edited);
                    edited.scheduleId = null;
                    keep(edited);
                }
            } else if (intParam(call, "relationFlag", 1) == 0) {
                old.skipped.add(oldStart);
                edited = new Schedule();
                edited.creator = old.creator;
                fill(call, edited);
                edited.repeat = REPEAT_NONE;
                keep(edited);
            } else if (oldStart <= old.start) {
                edited = old;
                fill(call, edited);
            } else {
                old.until = oldStart;
                edited = new Schedule();
                edited.creator = old.creator;
                fill(call, edited);
                keep(edited);
            }
            Map<String, Object> bean = occurrence(new Occurrence(edited, edited.start), userId);
            addPeople(call, bean, edited);
            return bean;
        }
    }

    /** relationFlag 0: this occurrence (or the event); 1: the series from this occurrence on. */
    private static Object deleteSchedule(Call call) {
        call.session();
        synchronized (CalendarHandlers.class) {
            Schedule schedule = byId(call.param("scheduleId"), call.param("templateId"));
            long start = longParam(call, "startDate", schedule.start);
            if (schedule.repeat == REPEAT_NONE || schedule.templateId == null) {
                SCHEDULES.remove(schedule);
                MeetingRoomHandlers.release(schedule);
            } else if (intParam(call, "relationFlag", 0) == 0) {
                schedule.skipped.add(start);
            } else if (start <= schedule.start) {
                SCHEDULES.remove(schedule);
            } else {
                schedule.until = start;
            }
            return null;
        }
    }

    private static Object scheduleInfo(Call call) {
        String userId = call.session().userId();
        synchronized (CalendarHandlers.class) {
            Schedule schedule = byId(call.require("scheduleId"), null);
            String join = call.param("joinUserId");
            Map<String, Object> bean = occurrence(new Occurrence(schedule, schedule.start), join == null ? userId : join);
            addPeople(call, bean, schedule);
            addJoinUser(call, bean, userId, join);
            return bean;
        }
    }

    /** One occurrence of a series, the one starting at startDate. */
    /** A schedule read from a followed colleague's calendar names her, as the list's rows do. */
    private static void addJoinUser(Call call, Map<String, Object> bean, String userId, String join) {
        if (join != null && !join.isEmpty() && !join.equals(userId)) {
            Person person = call.store().personByUserId(join);
            bean.put("joinUserName", person == null ? join : person.name);
            bean.put("authLevel", CalendarSettingsHandlers.authLevel(join, userId));
        }
    }

    private static Object templateInfo(Call call) {
        String userId = call.session().userId();
        synchronized (CalendarHandlers.class) {
            Schedule schedule = byId(null, call.require("templateId"));
            long start = longParam(call, "startDate", schedule.start);
            List<Occurrence> at = occurrences(schedule, start, start + 1);
            if (at.isEmpty() || at.get(0).start != start) {
                throw new ApiError(SCHEDULE_DELETED, "日程已删除");
            }
            String join = call.param("joinUserId");
            Map<String, Object> bean = occurrence(at.get(0), join == null ? userId : join);
            addPeople(call, bean, schedule);
            addJoinUser(call, bean, userId, join);
            return bean;
        }
    }

    /** The user marks a todo schedule (an event or a whole series) done (finishFlag 1) or not (0). */
    private static Object processFromSchedule(Call call) {
        String userId = call.session().userId();
        synchronized (CalendarHandlers.class) {
            String id = call.require("scheduleId");
            // the app sends an occurrence's series by its template id (ScheduleWholeBean.realScheduleId)
            Schedule schedule = byId(id.startsWith("T") ? null : id, id);
            if ("1".equals(call.require("finishFlag"))) {
                schedule.finishedBy.add(userId);
            } else {
                schedule.finishedBy.remove(userId);
            }
            return null;
        }
    }

    /** The ids of the named users who already have something between startTime and endTime. */
    private static Object conflictUsers(Call call) {
        call.session();
        long from = Long.parseLong(call.require("startTime"));
        long to = Long.parseLong(call.require("endTime"));
        String self = call.param("scheduleId");
        List<Long> clash = new ArrayList<>();
        for (String userId : userIds(call, "")) {
            if (userId.isEmpty()) {
                continue;
            }
            for (Occurrence occurrence : view(userId, from, to)) {
                if (self == null || !self.equals(occurrence.schedule.scheduleId)) {
                    clash.add(Long.parseLong(userId));
                    break;
                }
            }
        }
        return clash;
    }

    private static Object scheduleTypeById(Call call) {
        call.session();
        return byId(call.require("scheduleId"), null).type;
    }

    /**
     * A page of the user's occurrences within a month of searchDate, in time order: from it on for the
     * first load (slidFlag 0) and for more (1), before it for a refresh (2).
     */
    private static Object slidSchedules(Call call) {
        String userId = call.session().userId();
        long at = Long.parseLong(call.require("searchDate"));
        long month = 31L * 24 * 3600_000;
        boolean before = "2".equals(call.param("slidFlag"));
        return beans(call, userId, before ? at - month : at, before ? at : at + month);
    }

    /** The user's occurrences whose subject holds the search text (and within the given dates). */
    private static Object filterSchedules(Call call) {
        String userId = call.session().userId();
        String text = call.param("scheduleSubject");
        if (text == null) {
            text = call.param("content");
        }
        long from = longParam(call, "startDate", 0);
        long to = longParam(call, "endDate", System.currentTimeMillis() + 366L * 24 * 3600_000);
        List<Object> found = new ArrayList<>();
        for (Object bean : beans(call, userId, from, to)) {
            Object subject = ((Map<?, ?>) bean).get("scheduleSubject");
            if (text == null || (subject != null && subject.toString().contains(text))) {
                found.add(bean);
            }
        }
        return found;
    }

    /**
     * SchedulePlanModel per user: their schedules on the day of startTime, each marked (conflictFlag 1)
     * when it overlaps [startTime, endTime), but the schedule being planned (scheduleId).
     */
    private static Object arrange(Call call) {
        call.session();
        long start = Long.parseLong(call.require("startTime"));
        long end = Long.parseLong(call.require("endTime"));
        String planned = call.param("scheduleId");
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(start);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long from = day.getTimeInMillis();
        day.add(Calendar.DATE, 1);
        long to = day.getTimeInMillis();
        List<Object> plans = new ArrayList<>();
        for (String userId : userIds(call, "")) {
            if (userId.isEmpty()) {
                continue;
            }
            Person person = call.store().personByUserId(userId);
            Map<String, Object> plan = new LinkedHashMap<>();
            plan.put("userName", person == null ? userId : person.name);
            plan.put("avatar", person == null ? null : LoginHandlers.url(call, person.avatar));
            List<Object> busy = new ArrayList<>();
            for (Occurrence occurrence : view(userId, from, to)) {
                Map<String, Object> bean = occurrence(occurrence, userId);
                boolean other = planned == null || !planned.equals(occurrence.schedule.scheduleId);
                bean.put("conflictFlag", other && occurrence.start < end && occurrence.end() > start ? 1 : 0);
                busy.add(bean);
            }
            plan.put("scheduleList", busy);
            plans.add(plan);
        }
        return plans;
    }

    static JsonArray array(String json) {
        if (json == null || json.isEmpty()) {
            return new JsonArray();
        }
        JsonElement parsed = JsonParser.parseString(json);
        return parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
    }

    /**
     * The calendar settings: who sees whose calendar. A relation runs from a viewer (fromId) to a
     * calendar's owner (toId): the user's own calendar (from = to, type 1), the phone's calendar
     * (type 3) and an Outlook account (type 4) are the user's own; a followed colleague's calendar
     * (type 1, from = the user). An owner grants viewers the details of their schedules
     * (allocateAuth); without the grant a follower sees only that the time is taken.
     */
    static final class CalendarSettingsHandlers {
        static final String COLORS = "#27DFB0,#4A90E2,#F5A623,#D0021B,#9013FE,#7ED321";

        static final class Relation {
            long id;
            int type;
            String fromId;
            String toId;
            int chooseFlag = 1;
            String color = "#27DFB0";
            String thirdUserName;
        }

        static final List<Relation> RELATIONS = new ArrayList<>();
        /** owner -> the viewers the owner granted the details to. */
        static final Map<String, Set<String>> GRANTS = new LinkedHashMap<>();
        private static long nextRelation = 1;

        static void register(StandInServer server) {
            String r = "/smb/rest/schedule/relation/";
            server.route(r + "findScheduleConfigList", CalendarSettingsHandlers::configList);
            server.route(r + "setChooseFlag", CalendarSettingsHandlers::setChooseFlag);
            server.route(r + "concern", CalendarSettingsHandlers::concern);
            server.route(r + "cancelConcern", CalendarSettingsHandlers::cancelConcern);
            server.route(r + "allocateAuth", CalendarSettingsHandlers::allocateAuth);
            server.route(r + "recycleAuth", CalendarSettingsHandlers::recycleAuth);
            server.route(r + "getScheduleConfig", CalendarSettingsHandlers::scheduleConfig);
            server.route(r + "getScheduleColorList", loggedIn(COLORS));
            server.route(r + "updateScheduleColor", CalendarSettingsHandlers::updateColor);
            server.route(r + "addLocalSchedule", call -> ownOfType(call, 3, true));
            server.route(r + "deleteLocalSchedule", call -> ownOfType(call, 3, false));
            server.route("/smb/rest/schedule/third/createThird", CalendarSettingsHandlers::createThird);
            server.route("/smb/rest/schedule/third/deleteThird", call -> ownOfType(call, 4, false));
            server.route("/smb/rest/home/geely/checkGeelyToken", loggedIn(1));
        }

        /** The same answer to every logged-in user. */
        private static StandInServer.Handler loggedIn(Object answer) {
            return call -> {
                call.session();
                return answer;
            };
        }

        private static Relation relation(int type, String fromId, String toId, boolean make) {
            for (Relation relation : RELATIONS) {
                if (relation.type == type && relation.fromId.equals(fromId) && relation.toId.equals(toId)) {
                    return relation;
                }
            }
            if (!make) {
                return null;
            }
            Relation relation = new Relation();
            relation.id = nextRelation++;
            relation.type = type;
            relation.fromId = fromId;
            relation.toId = toId;
            RELATIONS.add(relation);
            return relation;
        }

        private static Relation byId(long id) {
            for (Relation relation : RELATIONS) {
                if (relation.id == id) {
                    return relation;
                }
            }
            throw new ApiError(Codes.BAD_PARAM, "日历不存在");
        }

        /** Whether the viewer shows owner's calendar (the user's own one, or a followed one). */
        static synchronized boolean shows(String viewer, String owner) {
            Relation relation = relation(1, viewer, owner, viewer.equals(owner));
            return relation != null && relation.chooseFlag == 1;
        }

        static synchronized String colorOf(String viewer, String owner) {
            Relation relation = relation(1, viewer, owner, viewer.equals(owner));
            return relation == null ? null : relation.color;
        }

        static synchronized List<String> followedShown(String viewer) {
            List<String> owners = new ArrayList<>();
            for (Relation relation : RELATIONS) {
                if (relation.type == 1 && relation.fromId.equals(viewer) && !relation.toId.equals(viewer) && relation.chooseFlag == 1) {
                    owners.add(relation.toId);
                }
            }
            return owners;
        }

        /** 1 when owner granted viewer the details, else 0. */
        static synchronized int authLevel(String owner, String viewer) {
            Set<String> viewers = GRANTS.get(owner);
            return viewers != null && viewers.contains(viewer) ? 1 : 0;
        }

        private static Map<String, Object> bean(Call call, Relation relation) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", relation.id);
            bean.put("type", relation.type);
            bean.put("fromId", Long.parseLong(relation.fromId));
            bean.put("toId", Long.parseLong(relation.toId));
            bean.put("chooseFlag", relation.chooseFlag);
            bean.put("color", relation.color);
            bean.put("authLevel", authLevel(relation.toId, relation.fromId));
            bean.put("authFlag", authLevel(relation.toId, relation.fromId));
            Person from = call.store().personByUserId(relation.fromId);
            Person to = call.store().personByUserId(relation.toId);
            bean.put("fromName", from == null ? null : from.name);
            bean.put("fromAvatar", from == null ? null : LoginHandlers.url(call, from.avatar));
            bean.put("toName", relation.thirdUserName != null ? relation.thirdUserName : to == null ? null : to.name);
            bean.put("toAvatar", to == null ? null : LoginHandlers.url(call, to.avatar));
            return bean;
        }

        private static synchronized Object configList(Call call) {
            String userId = call.session().userId();
            relation(1, userId, userId, true);
            List<Object> mine = new ArrayList<>();
            List<Object> followed = new ArrayList<>();
            for (Relation relation : RELATIONS) {
                if (!relation.fromId.equals(userId)) {
                    continue;
                }
                (relation.toId.equals(userId) ? mine : followed).add(bean(call, relation));
            }
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("myScheduleList", mine);
            model.put("concernScheduleList", followed);
            return model;
        }

        private static synchronized Object setChooseFlag(Call call) {
            String userId = call.session().userId();
            Relation relation = byId(Long.parseLong(call.require("id")));
            if (!relation.fromId.equals(userId)) {
                throw new ApiError(Codes.BAD_PARAM, "日历不存在");
            }
            relation.chooseFlag = Integer.parseInt(call.require("chooseFlag")) == 1 ? 1 : 0;
            return null;
        }

        private static List<String> ids(String json) {
            List<String> ids = new ArrayList<>();
            for (JsonElement id : array(json)) {
                ids.add(id.getAsString());
            }
            return ids;
        }

        private static synchronized Object concern(Call call) {
            String userId = call.session().userId();
            for (String owner : ids(call.require("toIdJson"))) {
                if (!owner.equals(userId) && call.store().personByUserId(owner) != null) {
                    relation(1, userId, owner, true);
                }
            }
            return null;
        }

        private static synchronized Object cancelConcern(Call call) {
            String userId = call.session().userId();
            for (String owner : ids(call.require("toIdJson"))) {
                RELATIONS.remove(relation(1, userId, owner, false));
            }
            return null;
        }

        private static synchronized Object allocateAuth(Call call) {
            String userId = call.session().userId();
            Set<String> viewers = GRANTS.computeIfAbsent(userId, k -> new java.util.LinkedHashSet<>());
            List<Object> granted = new ArrayList<>();
            for (String viewer : ids(call.require("fromIdJson"))) {
                if (!viewer.equals(userId) && call.store().personByUserId(viewer) != null) {
                    viewers.add(viewer);
                    granted.add(bean(call, grantRelation(viewer, userId)));
                }
            }
            return granted;
        }

        /** The grant as a relation row (type 2 when the viewer does not follow the owner). */
        private static Relation grantRelation(String viewer, String owner) {
            Relation relation = relation(1, viewer, owner, false);
            if (relation == null) {
                relation = new Relation();
                relation.id = -1;
                relation.type = 2;
                relation.fromId = viewer;
                relation.toId = owner;
            }
            return relation;
        }

        private static synchronized Object recycleAuth(Call call) {
            String userId = call.session().userId();
            Set<String> viewers = GRANTS.computeIfAbsent(userId, k -> new java.util.LinkedHashSet<>());
            viewers.removeAll(ids(call.require("fromIdJson")));
            return null;
        }

        private static synchronized Object scheduleConfig(Call call) {
            String userId = call.session().userId();
            Relation relation = byId(Long.parseLong(call.require("id")));
            Map<String, Object> bean = bean(call, relation);
            List<Object> auths = new ArrayList<>();
            if (relation.toId.equals(userId) && relation.type == 1) {
                for (String viewer : GRANTS.getOrDefault(userId, new HashSet<>())) {
                    auths.add(bean(call, grantRelation(viewer, userId)));
                }
            }
            bean.put("authList", auths);
            return bean;
        }

        private static synchronized Object updateColor(Call call) {
            call.session();
            byId(Long.parseLong(call.require("id"))).color = call.require("color");
            return null;
        }

        /** Adds (or drops) the user's own calendar of the type: 3 the phone's, 4 Outlook. */
        private static synchronized Object ownOfType(Call call, int type, boolean add) {
            String userId = call.session().userId();
            if (add) {
                relation(type, userId, userId, true);
            } else {
                RELATIONS.remove(relation(type, userId, userId, false));
            }
            return "success";
        }

        private static synchronized Object createThird(Call call) {
            String userId = call.session().userId();
            String account = call.require("thirdUserName");
            call.require("thirdPassword");
            Relation relation = relation(4, userId, userId, true);
            relation.thirdUserName = account;
            // The bound account's token, which the app keeps as the enterprise (geely) token.
            Store.Session session = call.session();
            session.geelyToken = Store.newToken();
            return session.geelyToken;
        }
    }

    /**
     * The meeting rooms of the corps (fm-mms): the rooms, their groups and devices, and their
     * bookings, which are the schedules that name them. A room is free for a time when no other
     * schedule's booking overlaps it. Also the meetings' sign-in (smb MeetingSign).
     */
    static final class MeetingRoomHandlers {
        static final class Room {
            final String id;
            final long corpId;
            final String name;
            final String address;
            final String group;
            final String devices;
            final int maximum;

            Room(String id, long corpId, String name, String address, String group, String devices, int maximum) {
                this.id = id;
                this.corpId = corpId;
                this.name = name;
                this.address = address;
                this.group = group;
                this.devices = devices;
                this.maximum = maximum;
            }
        }

        /** The corps' rooms (the seed of this stand-in); corp 1001 has rooms, the other none. */
        static final List<Room> ROOMS = List.of(
                new Room("101", 1001, "星河厅", "A座3楼", "11", "1,2", 12),
                new Room("102", 1001, "银河厅", "A座5楼", "11", "1", 6),
                new Room("201", 1001, "北斗厅", "B座2楼", "21", "2", 20));
        static final String[][] DEVICES = {{"1", "投影仪"}, {"2", "视频会议"}};
        static final String[][] GROUPS = {{"1", "A座", "11", "A座会议室"}, {"2", "B座", "21", "B座会议室"}};

        /** Sign-in settings and sign-ins per schedule id. */
        static final Map<String, Map<String, Object>> SIGN_SETTINGS = new LinkedHashMap<>();
        static final Map<String, Map<String, Long>> SIGNED = new LinkedHashMap<>();

        static void register(StandInServer server) {
            String m = "/fm-mms/rest/meeting/";
            server.route(m + "room/corpCheck", call -> {
                long corpId = call.session().member.corpId;
                return rooms(corpId).isEmpty() ? 0 : 1;
            });
            server.route(m + "room/optional", MeetingRoomHandlers::optional);
            server.route(m + "room/admin/detail", call -> {
                call.session();
                return room(call, room(call.require("id")), 0, 0, null);
            });
            server.route(m + "room/conflict/detail", MeetingRoomHandlers::conflictDetail);
            server.route(m + "device/queryMeetingDevice", call -> {
                call.session();
                List<Object> devices = new ArrayList<>();
                for (String[] device : DEVICES) {
                    devices.add(Map.of("id", Integer.parseInt(device[0]), "name", device[1]));
                }
                return devices;
            });
            server.route(m + "group/queryMeetingGroup", call -> {
                call.session();
                List<Object> groups = new ArrayList<>();
                for (String[] group : GROUPS) {
                    groups.add(Map.of("value", group[0], "label", group[1],
                            "children", List.of(Map.of("value", group[2], "label", group[3]))));
                }
                return groups;
            });
            server.route(m + "room/my/meeting/list", MeetingRoomHandlers::myMeetings);
            server.route(m + "room/my/reserve/list", MeetingRoomHandlers::myReserves);
            server.route("/smb/rest/schedule/new/extendMeetingRoom", MeetingRoomHandlers::extend);
            server.route("/smb/rest/schedule/new/signOffSchedule", MeetingRoomHandlers::signOff);
            String sign = "/smb/rest/MeetingSign/";
            server.route(sign + "scheduleExtend", MeetingRoomHandlers::signSettings);
            server.route(sign + "createScheduleExtend", MeetingRoomHandlers::setSignSettings);
            server.route(sign + "getSignInStatus", MeetingRoomHandlers::signStatus);
            server.route(sign + "attendanceDetail", MeetingRoomHandlers::attendance);
            server.route(sign + "modifyStatus", MeetingRoomHandlers::modifyStatus);
        }

        static List<Room> rooms(long corpId) {
            List<Room> rooms = new ArrayList<>();
            for (Room room : ROOMS) {
                if (room.corpId == corpId) {
                    rooms.add(room);
                }
            }
            return rooms;
        }

        static Room room(String id) {
            for (Room room : ROOMS) {
                if (room.id.equals(id)) {
                    return room;
                }
            }
            throw new ApiError(Codes.BAD_PARAM, "会议室不存在");
        }

        /** The schedules booking the room that overlap [from, to), but the one named by except. */
        static List<Schedule> bookings(String roomId, long from, long to, String except) {
            List<Schedule> found = new ArrayList<>();
            synchronized (CalendarHandlers.class) {
                for (Schedule schedule : SCHEDULES) {
                    if (roomId.equals(schedule.roomId) && schedule.start < to && schedule.end > from
                            && (except == null || !except.equals(schedule.scheduleId))) {
                        found.add(schedule);
                    }
                }
            }
            found.sort((a, b) -> Long.compare(a.start, b.start));
            return found;
        }

        /** Books the room for the schedule; a refusal (400702) when another booking overlaps. */
        static void book(Call call, Schedule schedule, String roomId, String roomName) {
            Room room = room(roomId);
            if (!bookings(roomId, schedule.start, schedule.end, schedule.scheduleId).isEmpty()) {
                throw new ApiError(400702, "会议室该时段已被预定");
            }
            if (schedule.repeat != REPEAT_NONE) {
                throw new ApiError(400703, "重复日程不能预定会议室");
            }
            schedule.roomId = roomId;
            schedule.roomName = roomName != null ? roomName : room.name;
            // A meeting in a room may take sign-ins (ScheduleContentBean.openSignIn).
            schedule.openSignIn = true;
        }

        static void release(Schedule schedule) {
            schedule.roomId = null;
        }

        private static long day(long time, boolean end) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            if (end) {
                calendar.add(Calendar.DATE, 1);
            }
            return calendar.getTimeInMillis();
        }

        /** MeetingRoomItemModel: the room, its bookings that day, and whether [from, to) clashes with one. */
        static Map<String, Object> room(Call call, Room room, long from, long to, String except) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", room.id);
            bean.put("meetingRoomName", room.name);
            bean.put("meetingRoomAddress", room.address);
            bean.put("meetingGroup", room.group);
            StringBuilder devices = new StringBuilder();
            for (String device : room.devices.split(",")) {
                for (String[] known : DEVICES) {
                    if (known[0].equals(device)) {
                        devices.append(devices.length() == 0 ? "" : ",").append(known[1]);
                    }
                }
            }
            bean.put("equipment", devices.toString());
            bean.put("maximum", room.maximum);
            bean.put("limit", false);
            bean.put("maxTime", 8);
            bean.put("type", 0);
            bean.put("earliestTime", "08:00:00");
            bean.put("latestTime", "22:00:00");
            bean.put("needApprovar", false);
            List<Object> times = new ArrayList<>();
            long dayStart = day(from == 0 ? System.currentTimeMillis() : from, false);
            for (Schedule booking : bookings(room.id, dayStart, day(dayStart, true), except)) {
                Map<String, Object> time = new LinkedHashMap<>();
                time.put("startTime", booking.start);
                time.put("endTime", booking.end);
                time.put("status", 1);
                time.put("creatorId", Long.parseLong(booking.creator));
                Person creator = call.store().personByUserId(booking.creator);
                time.put("creatorName", creator == null ? "" : creator.name);
                times.add(time);
            }
            bean.put("times", times);
            bean.put("conflict", to > from && !bookings(room.id, from, to, except).isEmpty());
            return bean;
        }

        /** The corp's rooms (of the group, with the devices asked for) for [startTime, endTime), each marked when it clashes. */
        private static Object optional(Call call) {
            long corpId = call.session().member.corpId;
            long from = Long.parseLong(call.require("startTime"));
            long to = Long.parseLong(call.require("endTime"));
            boolean allDay = "1".equals(call.param("allDayFlag"));
            String group = call.param("meetingGroup");
            String devices = call.param("equipmentIdStr");
            String only = call.param("roomId");
            List<Object> found = new ArrayList<>();
            for (Room room : rooms(corpId)) {
                if ((group != null && !group.equals(room.group)) || (only != null && !only.equals(room.id))) {
                    continue;
                }
                if (devices != null && !java.util.Arrays.asList(room.devices.split(",")).containsAll(java.util.Arrays.asList(devices.split(",")))) {
                    continue;
                }
                // A whole day's query lists the day's bookings; it is not itself a clash.
                found.add(room(call, room, from, allDay ? from : to, call.param("scheduleId")));
            }
            return found;
        }

        /** ConflictTimeModel per booking of the room on the day of date. */
        private static Object conflictDetail(Call call) {
            call.session();
            long date = Long.parseLong(call.require("date"));
            List<Object> found = new ArrayList<>();
            for (Schedule booking : bookings(call.require("meetingRoomId"), day(date, false), day(date, true), call.param("scheduleId"))) {
                found.add(conflict(call, booking));
            }
            return found;
        }

        private static Map<String, Object> conflict(Call call, Schedule booking) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("creatorId", Long.parseLong(booking.creator));
            bean.put("userId", Long.parseLong(booking.creator));
            Person creator = call.store().personByUserId(booking.creator);
            bean.put("creatorName", creator == null ? "" : creator.name);
            bean.put("name", booking.subject);
            bean.put("start", booking.start);
            bean.put("end", booking.end);
            bean.put("status", 1);
            return bean;
        }

        private static Map<String, Object> meeting(Schedule schedule) {
            Room room = room(schedule.roomId);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("meetingRoomName", schedule.roomName);
            bean.put("meetingRoomAddress", room.address);
            bean.put("meetingRoomId", Long.parseLong(room.id));
            bean.put("theme", schedule.subject);
            bean.put("startTime", schedule.start);
            bean.put("endTime", schedule.end);
            bean.put("date", day(schedule.start, false));
            bean.put("scheduleId", schedule.scheduleId);
            bean.put("creatorId", Long.parseLong(schedule.creator));
            long now = System.currentTimeMillis();
            bean.put("status", now < schedule.start ? 0 : now < schedule.end ? 1 : 2);
            return bean;
        }

        /** The meetings with a room the user takes part in, from today on, by day. */
        private static Object myMeetings(Call call) {
            String userId = call.session().userId();
            Map<Long, List<Object>> byDay = new java.util.TreeMap<>();
            long today = day(System.currentTimeMillis(), false);
            synchronized (CalendarHandlers.class) {
                for (Schedule schedule : SCHEDULES) {
                    if (schedule.roomId != null && sees(schedule, userId) && schedule.end > today) {
                        byDay.computeIfAbsent(day(schedule.start, false), k -> new ArrayList<>()).add(meeting(schedule));
                    }
                }
            }
            List<Object> days = new ArrayList<>();
            for (Map.Entry<Long, List<Object>> entry : byDay.entrySet()) {
                Map<String, Object> day = new LinkedHashMap<>();
                day.put("day", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(entry.getKey())));
                day.put("list", entry.getValue());
                days.add(day);
            }
            return days;
        }

        /** The user's own bookings on the day of meetingDate (its month when isMonth): under way, ended and to come. */
        private static Object myReserves(Call call) {
            String userId = call.session().userId();
            long date = Long.parseLong(call.require("meetingDate"));
            long from = day(date, false);
            long to = day(date, true);
            if ("true".equals(call.param("isMonth"))) {
                Calendar month = Calendar.getInstance();
                month.setTimeInMillis(from);
                month.set(Calendar.DAY_OF_MONTH, 1);
                from = month.getTimeInMillis();
                month.add(Calendar.MONTH, 1);
                to = month.getTimeInMillis();
            }
            List<Object> ing = new ArrayList<>();
            List<Object> over = new ArrayList<>();
            List<Object> todo = new ArrayList<>();
            long now = System.currentTimeMillis();
            synchronized (CalendarHandlers.class) {
                for (Schedule schedule : SCHEDULES) {
                    if (schedule.roomId != null && userId.equals(schedule.creator) && schedule.start < to && schedule.end > from) {
                        (now < schedule.start ? todo : now < schedule.end ? ing : over).add(meeting(schedule));
                    }
                }
            }
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("ingList", ing);
            model.put("overList", over);
            model.put("todoList", todo);
            return model;
        }

        /** Extends the schedule's booking by extendMinutes; the clashing booking when another holds that time. */
        private static Object extend(Call call) {
            call.session();
            synchronized (CalendarHandlers.class) {
                Schedule schedule = byId(call.require("scheduleId"), null);
                long end = schedule.end + Long.parseLong(call.require("extendMinutes")) * 60_000;
                List<Schedule> clash = bookings(call.require("roomId"), schedule.end, end, schedule.scheduleId);
                if (!clash.isEmpty()) {
                    return conflict(call, clash.get(0));
                }
                schedule.end = end;
                return null;
            }
        }

        /** Ends the meeting now (the room is free again); 1 when done. */
        private static Object signOff(Call call) {
            call.session();
            synchronized (CalendarHandlers.class) {
                Schedule schedule = byId(call.require("scheduleId"), null);
                long now = System.currentTimeMillis();
                if (now < schedule.end) {
                    schedule.end = Math.max(schedule.start + 60_000, now);
                }
                return 1;
            }
        }

        private static Map<String, Object> settings(String scheduleId) {
            return SIGN_SETTINGS.computeIfAbsent(scheduleId, id -> {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("id", "SE" + id);
                bean.put("scheduleId", id);
                bean.put("signSwitch", 0);
                bean.put("outerSignFlag", 0);
                bean.put("signStartTime", 0);
                bean.put("signEndTime", 0);
                return bean;
            });
        }

        private static synchronized Object signSettings(Call call) {
            call.session();
            String scheduleId = call.require("scheduleId");
            byId(scheduleId, null);
            Map<String, Object> bean = new LinkedHashMap<>(settings(scheduleId));
            bean.put("url", call.baseUrl() + "/smb/rest/MeetingSign/signIn?scheduleId=" + scheduleId);
            return bean;
        }

        private static synchronized Object setSignSettings(Call call) {
            call.session();
            String scheduleId = call.require("scheduleId");
            Schedule schedule = byId(scheduleId, null);
            Map<String, Object> bean = settings(scheduleId);
            bean.put("signSwitch", Integer.parseInt(call.require("signSwitch")));
            bean.put("outerSignFlag", Integer.parseInt(call.require("outerSignFlag")));
            bean.put("signStartTime", Integer.parseInt(call.require("signStartTime")));
            bean.put("signEndTime", Integer.parseInt(call.require("signEndTime")));
            return null;
        }

        /** The sign-in window: SignStartTimeType (15 min before, at start, 15 min before the end) to SignEndTimeType. */
        static long[] window(Schedule schedule, int startType, int endType) {
            long start = startType == 0 ? schedule.start - 15 * 60_000 : startType == 1 ? schedule.start : schedule.end - 15 * 60_000;
            long end = endType == 0 ? schedule.end : endType == 1 ? schedule.start + 30 * 60_000
                    : endType == 2 ? schedule.start + 60 * 60_000 : schedule.start;
            return new long[]{start, end};
        }

        private static synchronized Object signStatus(Call call) {
            String userId = call.session().userId();
            String scheduleId = call.require("scheduleId");
            Schedule schedule = byId(scheduleId, null);
            Map<String, Object> settings = settings(scheduleId);
            int startType = (Integer) settings.get("signStartTime");
            int endType = (Integer) settings.get("signEndTime");
            long[] window = window(schedule, startType, endType);
            long now = System.currentTimeMillis();
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("signSwitch", settings.get("signSwitch"));
            bean.put("outerSignFlag", settings.get("outerSignFlag"));
            bean.put("signStartType", startType);
            bean.put("signEndType", endType);
            bean.put("signInStartDate", window[0]);
            bean.put("signInEndDate", window[1]);
            bean.put("scheduleStartDate", schedule.start);
            bean.put("scheduleEndDate", schedule.end);
            bean.put("enableSignIn", now >= window[0] && now <= window[1]);
            bean.put("signFlag", SIGNED.getOrDefault(scheduleId, Map.of()).containsKey(userId) ? 1 : 0);
            bean.put("meetingFlowStatus", now < schedule.start ? 0 : now < schedule.end ? 1 : 2);
            return bean;
        }

        private static synchronized Object attendance(Call call) {
            call.session();
            String scheduleId = call.require("scheduleId");
            Schedule schedule = byId(scheduleId, null);
            Map<String, Long> signed = SIGNED.getOrDefault(scheduleId, Map.of());
            List<Object> in = new ArrayList<>();
            List<Object> out = new ArrayList<>();
            for (String userId : schedule.members) {
                Person person = call.store().personByUserId(userId);
                Map<String, Object> member = new LinkedHashMap<>();
                member.put("userId", Long.parseLong(userId));
                member.put("userName", person == null ? userId : person.name);
                member.put("avatar", person == null ? "" : LoginHandlers.url(call, person.avatar));
                member.put("signFlag", signed.containsKey(userId) ? 1 : 0);
                member.put("signTime", signed.getOrDefault(userId, 0L));
                (signed.containsKey(userId) ? in : out).add(member);
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("signedInCount", in.size());
            bean.put("signedInList", in);
            bean.put("noSignInCount", out.size());
            bean.put("noSignInList", out);
            return bean;
        }

        /** The organiser marks a member signed in (signFlag 1) or not (0). */
        private static synchronized Object modifyStatus(Call call) {
            call.session();
            String scheduleId = call.require("scheduleId");
            byId(scheduleId, null);
            String userId = call.require("userId");
            Map<String, Long> signed = SIGNED.computeIfAbsent(scheduleId, k -> new LinkedHashMap<>());
            if ("1".equals(call.require("signFlag"))) {
                signed.put(userId, System.currentTimeMillis());
            } else {
                signed.remove(userId);
            }
            return null;
        }

        /** For tests: a member signs in (as by scanning the meeting's code). */
        public static synchronized void signIn(String scheduleId, String userId) {
            SIGNED.computeIfAbsent(scheduleId, k -> new LinkedHashMap<>()).put(userId, System.currentTimeMillis());
        }
    }

    /**
     * The attendance hosts the clock-in screens call outside the envelope: CLOCK_IN_URL's
     * QiyePro/*.do (the user's fences and the day's records, a clock-in at a position) and
     * CLOCK_IN_HEAT_URL's ssc-self/user-info/passLogin (the return-to-work pass), both knowing the
     * user by the geely token; and the clock-in settings under /smb/rest/clockin, which the app
     * reads with the IM SDK's BaseResponse (success code 200000). A clock-in counts only at a
     * position inside one of the user's fences (its radius plus the 200 m the app allows).
     */
    static final class ClockInHandlers {
        /** A corp's attendance fence: a round one (centre and radius) or, TYPE "2", a Wi-Fi one. */
        static final String[][] FENCES = {
                // corpId, ID, NAME, TYPE, ADDRESS, AVAILABLEIN, AREATYPE, COORDINATES
                {"2341971941469350916", "F1", "杭州总部", "1", "杭州市滨江区江陵路1760号", "100", "polygon",
                        "120.2080,30.2080|120.2120,30.2080|120.2120,30.2120|120.2080,30.2120"},
                {"2341971941469350916", "F2", "总部无线", "2", "杭州总部", null, null, null},
                {"1001", "F3", "星河大厦", "1", "上海市浦东新区世纪大道100号", "100", "round", "121.5000,31.2400"},
        };
        static final Map<String, List<Map<String, Object>>> RECORDS = new LinkedHashMap<>();
        static final Map<String, Map<String, Object>> CONFIGS = new LinkedHashMap<>();

        interface Answer {
            Object answer(Call call);
        }

        static void register(StandInServer server) {
            raw(server, "/QiyePro/newPunch4AD.do", ClockInHandlers::punchInfo, false);
            raw(server, "/QiyePro/app/checkin.do", call -> checkIn(call, false), false);
            raw(server, "/QiyePro/app/heatCheckin.do", call -> checkIn(call, true), false);
            raw(server, "/ssc-self/user-info/passLogin", ClockInHandlers::passLogin, false);
            raw(server, "/smb/rest/clockin/getClockInConfig", call -> config(call.session().userId()), true);
            raw(server, "/smb/rest/clockin/setClockInConfig", ClockInHandlers::setConfig, true);
        }

        private static void raw(StandInServer server, String path, Answer answer, boolean imEnvelope) {
            server.raw(path, exchange -> {
                Object reply;
                int status = 200;
                try {
                    Object data = answer.answer(new Call(exchange, server.store()));
                    if (imEnvelope) {
                        Map<String, Object> envelope = new LinkedHashMap<>();
                        envelope.put("code", ImHandlers.SUCCESS);
                        envelope.put("message", "success");
                        envelope.put("data", data);
                        reply = envelope;
                    } else {
                        reply = data;
                    }
                } catch (ApiError e) {
                    status = e.status;
                    Map<String, Object> refusal = new LinkedHashMap<>();
                    refusal.put(imEnvelope ? "code" : "success", imEnvelope ? (Object) e.code : (Object) false);
                    refusal.put("message", e.getMessage());
                    reply = refusal;
                }
                byte[] bytes = StandInServer.GSON.toJson(reply).getBytes(java.nio.charset.StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
                exchange.sendResponseHeaders(status, bytes.length);
                try (java.io.OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            });
        }

        /** The login whose geely token the request carries (query or header); HTTP 401 otherwise. */
        static Store.Session byGeelyToken(Call call) {
            String token = call.param("token");
            if (token == null || token.isEmpty()) {
                token = call.header("token");
            }
            Store.Session session = call.store().sessionByGeelyToken(token);
            if (session == null) {
                throw new ApiError(401, 401, "token失效");
            }
            return session;
        }

        private static List<Map<String, Object>> fences(Store.Session session) {
            List<Map<String, Object>> fences = new ArrayList<>();
            for (String[] fence : FENCES) {
                if (fence[0].equals(String.valueOf(session.member.corpId))) {
                    Map<String, Object> bean = new LinkedHashMap<>();
                    bean.put("ID", fence[1]);
                    bean.put("CID", fence[1]);
                    bean.put("OVERSEAS", 0);
                    bean.put("USERID", session.userId());
                    bean.put("NAME", fence[2]);
                    bean.put("TYPE", fence[3]);
                    bean.put("ADDRESS", fence[4]);
                    bean.put("AVAILABLEIN", fence[5]);
                    bean.put("AREATYPE", fence[6]);
                    bean.put("COORDINATES", fence[7]);
                    fences.add(bean);
                }
            }
            return fences;
        }

        private static synchronized List<Map<String, Object>> today(String userId) {
            String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
            List<Map<String, Object>> records = new ArrayList<>();
            for (Map<String, Object> record : RECORDS.getOrDefault(userId, List.of())) {
                if (day.equals(record.get("DT"))) {
                    records.add(record);
                }
            }
            return records;
        }

        private static Map<String, Object> attendance(Store.Session session, boolean success, String message) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("success", success);
            bean.put("message", message);
            bean.put("date", System.currentTimeMillis());
            bean.put("origalData", today(session.userId()));
            bean.put("userData", fences(session));
            return bean;
        }

        private static Object punchInfo(Call call) {
            return attendance(byGeelyToken(call), true, null);
        }

        /** Metres between two points (longitude, latitude in degrees) on a sphere the earth's size. */
        static double distance(double lon1, double lat1, double lon2, double lat2) {
            double r = 6371008.8;
            double dLat = Math.toRadians(lat2 - lat1);
            double dLon = Math.toRadians(lon2 - lon1);
            double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                    + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
            return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
        }

        /**
         * Whether "longitude,latitude" lies within one of the user's fences: inside a polygon fence or within
         * 300 m of one of its corners, or within a round fence's radius plus the 200 m the app adds.
         */
        static boolean inside(Store.Session session, String coordinates) {
            String[] at = coordinates == null ? new String[0] : coordinates.split(",");
            if (at.length != 2) {
                return false;
            }
            double lon;
            double lat;
            try {
                lon = Double.parseDouble(at[0]);
                lat = Double.parseDouble(at[1]);
            } catch (NumberFormatException e) {
                return false;
            }
            for (Map<String, Object> fence : fences(session)) {
                Object centre = fence.get("COORDINATES");
                Object radius = fence.get("AVAILABLEIN");
                if (centre != null && "polygon".equals(fence.get("AREATYPE"))) {
                    String[] corners = centre.toString().split("\\|");
                    boolean in = false;
                    for (int i = 0, j = corners.length - 1; i < corners.length; j = i++) {
                        String[] a = corners[i].split(",");
                        String[] b = corners[j].split(",");
                        double ax = Double.parseDouble(a[0]), ay = Double.parseDouble(a[1]);
                        double bx = Double.parseDouble(b[0]), by = Double.parseDouble(b[1]);
                        if ((ay > lat) != (by > lat) && lon < (bx - ax) * (lat - ay) / (by - ay) + ax) {
                            in = !in;
                        }
                        if (distance(lon, lat, ax, ay) < 300) {
                            in = true;
                            break;
                        }
                    }
                    if (in) {
                        return true;
                    }
                } else if (centre != null && radius != null) {
                    String[] c = centre.toString().split(",");
                    if (distance(lon, lat, Double.parseDouble(c[0]), Double.parseDouble(c[1])) < 200 + Double.parseDouble(radius.toString())) {
                        return true;
                    }
                }
            }
            return false;
        }

        private static Object checkIn(Call call, boolean heat) {
            Store.Session session = byGeelyToken(call);
            if (!inside(session, call.param("coordinates"))) {
                return attendance(session, false, "不在考勤范围内");
            }
            String temperature = call.param("heat");
            if (heat && (temperature == null || !temperature.matches("\\d+(\\.\\d+)?"))) {
                return attendance(session, false, "请填写体温");
            }
            Map<String, Object> record = new LinkedHashMap<>();
            java.util.Date now = new java.util.Date();
            record.put("DT", new java.text.SimpleDateFormat("yyyy-MM-dd").format(now));
            record.put("TM", new java.text.SimpleDateFormat("HH:mm:ss").format(now));
            record.put("TYPE", heat ? "3" : "1");
            record.put("USERID", session.userId());
            synchronized (ClockInHandlers.class) {
                RECORDS.computeIfAbsent(session.userId(), k -> new ArrayList<>()).add(record);
            }
            return attendance(session, true, "打卡成功");
        }

        /** HeatUserInfo: the user's employee record, with a return-to-work pass for the corp's staff. */
        private static Object passLogin(Call call) {
            Store.Session session = byGeelyToken(call);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("emplNo", session.member.empNo);
            data.put("emplName", session.person.name);
            Map<String, Object> pass = new LinkedHashMap<>();
            pass.put("id", "P" + session.userId());
            pass.put("emplNo", session.member.empNo);
            pass.put("emplName", session.person.name);
            pass.put("companyName", call.store().corp(session.member.corpId).corpName);
            pass.put("place", "杭州");
            data.put("passEmpl", pass);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("code", "success");
            info.put("message", "success");
            info.put("data", data);
            return info;
        }

        static synchronized Map<String, Object> config(String userId) {
            return CONFIGS.computeIfAbsent(userId, id -> {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("id", "C" + id);
                bean.put("userId", Long.parseLong(id));
                bean.put("autoFlag", 0);
                bean.put("remindMessageFlag", 0);
                bean.put("onDutyAutoStart", "8:00");
                bean.put("onDutyAutoEnd", "9:00");
                bean.put("offDutyAutoStart", "18:00");
                bean.put("offDutyAutoEnd", "23:59");
                bean.put("onDutyRemind", "8:50");
                bean.put("offDutyRemind", "18:00");
                bean.put("repeatRule", "1,2,3,4,5");
                bean.put("repeatRuleList", List.of(1, 2, 3, 4, 5));
                return bean;
            });
        }

        /** Keeps the settings sent (GetClockInConfigBean as JSON) for the user and answers them. */
        private static Object setConfig(Call call) {
            String userId = call.session().userId();
            Map<String, Object> bean = config(userId);
            for (String name : new String[]{"autoFlag", "remindMessageFlag"}) {
                if (call.param(name) != null) {
                    bean.put(name, Integer.parseInt(call.param(name)));
                }
            }
            for (String name : new String[]{"onDutyAutoStart", "onDutyAutoEnd", "offDutyAutoStart", "offDutyAutoEnd",
                    "onDutyRemind", "offDutyRemind", "repeatRule"}) {
                if (call.param(name) != null) {
                    bean.put(name, call.param(name));
                }
            }
            // The app sends the chosen weekdays as repeatRule, a list's text such as "[1, 3]".
            String rule = call.param("repeatRule");
            if (rule != null) {
                List<Integer> days = new ArrayList<>();
                for (String day : rule.replace("[", "").replace("]", "").split(",")) {
                    if (!day.trim().isEmpty()) {
                        days.add(Integer.parseInt(day.trim()));
                    }
                }
                bean.put("repeatRuleList", days);
            }
            return bean;
        }

        /** For tests: the user's clock-in records today. */
        static List<Map<String, Object>> records(String userId) {
            return today(userId);
        }
    }
}
