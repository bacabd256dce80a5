package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stand-in backend area "calendar" (schedules, tasks with executors and progress, share groups) and
 * the work tab's app list. Schedules and tasks are kept as sent; list replies are computed from them
 * for the caller (creator, executor, collaborator or share member).
 */
public class WorkArea {
    private final StandInServer server;
    /** schedules and tasks by id; "kind" 1 = schedule, 2 = task */
    public final Map<String, JsonObject> items = new ConcurrentHashMap<>();
    /** share groups ("calendar tags") by tagId */
    public final Map<String, JsonObject> tags = new ConcurrentHashMap<>();
    /**
     * the app catalogue of the work tab: {systemType, sysCode, name}; each app H5JumpHandler opens without a record
     * (the review of join requests is opened from the owner's notices)
     */
    public final List<String[]> apps = new ArrayList<>(Arrays.asList(
            new String[]{"4", "taskList", "Tasks"}, new String[]{"4", "note", "Notes"}, new String[]{"4", "contract_book", "Contacts"},
            new String[]{"4", "friend", "New friends"}, new String[]{"4", "mysite", "My enterprise"}, new String[]{"4", "Space", "Spaces"},
            new String[]{"3", "", "Help"}));

    WorkArea(StandInServer server) {
        this.server = server;
        server.get("tools/app/userList", this::appList);
        server.get("calendar/schedule/selectSchedule", r -> StandInServer.ok(occurring(r, r.query("calendarDate"), r.query("calendarDate"), i -> true)));
        server.get("calendar/schedule/selectTimeZone", r -> StandInServer.ok(zones(r, false)));
        server.get("calendar/schedule/selectShareTimeZone", r -> StandInServer.ok(zones(r, true)));
        server.post("calendar/schedule/calendar", this::calendar);
        server.get("calendar/schedule/shareList/{page}/{size}/{date}", r -> StandInServer.ok(StandInServer.page(
                occurring(r, r.path("date"), yearOn(r.path("date")), sharedWith(r.user())), num(r.path("page")), num(r.path("size")))));
        server.get("calendar/schedule/selectTask", this::selectTask);
        server.get("calendar/schedule/selectBeOverduePage/{page}/{size}", r -> taskPage(r, t -> status(t) == 2));
        server.get("calendar/schedule/selectFinishPage/{page}/{size}", r -> taskPage(r, t -> status(t) == 1));
        server.get("calendar/schedule/selectAgencyPage/{page}/{size}/{type}", r -> taskPage(r,
                t -> "1".equals(r.path("type")) ? status(t) == 0 && !dueToday(t) : status(t) == 3));
        server.get("calendar/schedule/updateStatus/{id}/{type}", this::toggle);
        server.get("calendar/schedule/delTask/{id}/{type}", this::delete);
        server.get("calendar/schedule/searchByCalendar", r -> StandInServer.ok(entities(r,
                i -> i.get("title").getAsString().contains(String.valueOf(r.query("content"))))));
        server.post("calendar/task/save", this::saveTask);
        server.get("calendar/task/getTaskById/{id}", r -> StandInServer.ok(taskDetail(find(r.path("id"), 2), r.user())));
        server.post("calendar/taskexcutor/save", this::progress);
        server.get("calendar/task/connectGroup/{id}/{groupId}", r -> {
            find(r.path("id"), 2).addProperty("groupId", r.path("groupId"));
            return StandInServer.ok(null);
        });
        server.get("calendar/task/getExcutor", this::executors);
        server.post("calendar/task/selectAgencyPage", r -> ownTasks(r, false));
        server.post("calendar/task/selectFinishPage", r -> ownTasks(r, true));
        server.get("calendar/task/creatorList", this::creators);
        server.post("calendar/calendarschedule/save", this::saveSchedule);
        server.get("calendar/schedule/getScheduleById/{id}", r -> StandInServer.ok(scheduleDetail(find(r.path("id"), 1))));
        server.get("calendar/calendartag/queryDefaultTag", r -> StandInServer.ok(myTags(r).stream()
                .filter(t -> t.get("isDefault").getAsInt() == 1).findFirst().orElse(null)));
        server.post("calendar/calendartag/page", r -> StandInServer.ok(StandInServer.page(myTags(r),
                r.json().get("currentPage").getAsInt(), r.json().get("pageSize").getAsInt())));
        server.post("calendar/calendartag/save", this::saveTag);
    }

    // ---- helpers

    private static int num(String s) {
        return Integer.parseInt(s);
    }

    private static String ymd(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    private static List<String> ids(JsonObject o, String key) {
        String s = o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
        return Arrays.stream(s.split(",")).filter(x -> !x.isEmpty()).collect(Collectors.toList());
    }

    private static long time(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : e.getAsLong();
    }

    private JsonObject find(String id, int kind) {
        JsonObject item = items.get(id);
        if (item == null || item.get("kind").getAsInt() != kind) {
            throw new StandInServer.Fail(404, kind == 1 ? "no such schedule" : "no such task");
        }
        return item;
    }

    public JsonObject basic(String uid) {
        JsonObject user = server.users.get(uid);
        JsonObject b = new JsonObject();
        b.addProperty("uid", uid);
        b.addProperty("name", user == null ? uid : user.get("nickName").getAsString());
        b.addProperty("nickName", user == null ? uid : user.get("nickName").getAsString());
        b.add("headPortraitUrl", user == null ? null : user.get("photo"));
        return b;
    }

    private JsonArray basics(List<String> uids) {
        JsonArray a = new JsonArray();
        uids.forEach(u -> a.add(basic(u)));
        return a;
    }

    /** A task's state: 1 done, 2 overdue, 3 open without a deadline, 0 open. */
    private static int status(JsonObject t) {
        if (t.get("finishFlag").getAsInt() == 1) {
            return 1;
        }
        long date = time(t, "taskDate");
        return date == 0 ? 3 : date < System.currentTimeMillis() ? 2 : 0;
    }

    private static boolean involves(JsonObject item, String uid) {
        return item.get("creator").getAsString().equals(uid) || ids(item, "members").contains(uid)
                || ids(item, "collaborator").contains(uid);
    }

    private static Predicate<JsonObject> sharedWith(JsonObject user) {
        return i -> ids(i, "shareMembers").contains(user.get("uid").getAsString());
    }

    private static long start(JsonObject i) {
        return i.get("kind").getAsInt() == 1 ? time(i, "startTime") : time(i, "taskDate");
    }

    private static long end(JsonObject i) {
        return i.get("kind").getAsInt() == 1 ? time(i, "endTime") : time(i, "taskDate");
    }

    /** The day a year after this one ("yyyy-MM-dd"): how far the lists from a day on reach into repetitions. */
    private static String yearOn(String date) {
        return (Integer.parseInt(date.substring(0, 4)) + 1) + date.substring(4);
    }

    /**
     * The item's occurrences {start, end} that touch the days from..to ("yyyy-MM-dd"): the item itself, or for a
     * schedule with a repeatType (1 working days, 2 every day, 3 every week, 4 every month, 5 every year) each
     * repetition of it, at its time of day and with its length, on the days the rule names from its first day on.
     */
    private static List<long[]> occurrences(JsonObject i, String from, String to) {
        List<long[]> list = new ArrayList<>();
        long start = start(i);
        long length = end(i) - start;
        JsonElement rule = i.get("repeatType");
        int repeat = i.get("kind").getAsInt() != 1 || rule == null || rule.isJsonNull() || rule.getAsString().isEmpty() ? 0 : num(rule.getAsString());
        if (start == 0) {
            return list;
        }
        if (repeat == 0) {
            if (ymd(start).compareTo(to) <= 0 && ymd(end(i)).compareTo(from) >= 0) {
                list.add(new long[]{start, end(i)});
            }
            return list;
        }
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(start);
        Calendar day = (Calendar) first.clone();
        for (; ymd(day.getTimeInMillis()).compareTo(to) <= 0; day.add(Calendar.DAY_OF_MONTH, 1)) {
            int weekday = day.get(Calendar.DAY_OF_WEEK);
            boolean on = repeat == 1 ? weekday != Calendar.SATURDAY && weekday != Calendar.SUNDAY
                    : repeat == 2 || (repeat == 3 ? weekday == first.get(Calendar.DAY_OF_WEEK)
                    : day.get(Calendar.DAY_OF_MONTH) == first.get(Calendar.DAY_OF_MONTH) && (repeat == 4 || day.get(Calendar.MONTH) == first.get(Calendar.MONTH)));
            if (on && ymd(day.getTimeInMillis() + length).compareTo(from) >= 0) {
                list.add(new long[]{day.getTimeInMillis(), day.getTimeInMillis() + length});
            }
        }
        return list;
    }

    /** The caller's items (or, for shared lists, the predicate decides) as CalendarEntity rows, by start. */
    private List<JsonObject> entities(StandInServer.Req r, Predicate<JsonObject> which) {
        String uid = r.user().get("uid").getAsString();
        return items.values().stream()
                .filter(i -> i.get("kind").getAsInt() == 1 || !i.get("child_flag").getAsString().equals("1"))
                .filter(i -> involves(i, uid) || sharedWith(r.user()).test(i)).filter(which)
                .sorted((a, b) -> Long.compare(start(a), start(b))).map(this::entity).collect(Collectors.toList());
    }

    /** The caller's items (or, for shared lists, the predicate decides) with an occurrence in the days from..to, a row for each, by start. */
    private List<JsonObject> occurring(StandInServer.Req r, String from, String to, Predicate<JsonObject> which) {
        String uid = r.user().get("uid").getAsString();
        List<JsonObject> list = new ArrayList<>();
        items.values().stream()
                .filter(i -> i.get("kind").getAsInt() == 1 || !i.get("child_flag").getAsString().equals("1"))
                .filter(i -> involves(i, uid) || sharedWith(r.user()).test(i)).filter(which)
                .forEach(i -> occurrences(i, from, to).forEach(o -> {
                    JsonObject e = entity(i);
                    e.addProperty("startTime", o[0]);
                    e.addProperty("endTime", o[1]);
                    e.addProperty("ym", ymd(o[0]));
                    e.addProperty("timeLabel", ymd(o[1]));
                    list.add(e);
                }));
        list.sort((a, b) -> Long.compare(a.get("startTime").getAsLong(), b.get("startTime").getAsLong()));
        return list;
    }

    private JsonObject entity(JsonObject i) {
        JsonObject e = new JsonObject();
        boolean schedule = i.get("kind").getAsInt() == 1;
        e.addProperty("id", i.get("id").getAsString());
        e.addProperty("type", schedule ? 1 : 2);
        e.addProperty("urlType", 4);
        e.add("title", i.get("title"));
        e.addProperty("startTime", start(i));
        e.addProperty("endTime", end(i));
        e.addProperty("ym", start(i) == 0 ? "" : ymd(start(i)));
        e.addProperty("allD", schedule ? i.get("allDay").getAsInt() : 0);
        e.add("warnType", i.get("warnType"));
        e.addProperty("repeatType", schedule ? num(i.get("repeatType").getAsString()) : 0);
        e.addProperty("status", schedule ? 0 : status(i));
        e.addProperty("finishFlag", schedule ? 0 : i.get("finishFlag").getAsInt());
        e.addProperty("timeLabel", end(i) == 0 ? "" : ymd(end(i)));
        e.add("creator", i.get("creator"));
        e.add("creatorAccount", basic(i.get("creator").getAsString()));
        e.add("memberList", basics(ids(i, schedule ? "collaborator" : "members")));
        e.add("shareMemberList", basics(ids(i, "shareMembers")));
        return e;
    }

    // ---- schedules and the calendar

    private Object appList(StandInServer.Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (String[] a : apps) {
            JsonObject o = new JsonObject();
            o.addProperty("systemType", num(a[0]));
            o.addProperty("sysCode", a[1]);
            o.addProperty("systemName", a[2]);
            o.addProperty("systemNameEn", a[2]);
            o.addProperty("type", 1);
            o.addProperty("icon", "");
            o.addProperty("accessAddress", a[0].equals("3") ? server.baseUrl() + "h5/help" : "");
            list.add(o);
        }
        return StandInServer.ok(list);
    }

    /** Marked stretches of the month: type 1 schedules only, 0 schedules and tasks. */
    private List<JsonObject> zones(StandInServer.Req r, boolean shared) {
        String ym = r.query("ym");
        boolean schedulesOnly = "1".equals(r.query("type"));
        String uid = r.user().get("uid").getAsString();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject i : items.values()) {
            if ((schedulesOnly && i.get("kind").getAsInt() != 1)
                    || !(shared ? sharedWith(r.user()).test(i) : involves(i, uid))) {
                continue;
            }
            for (long[] o : occurrences(i, ym + "-01", ym + "-31")) {
                JsonObject z = new JsonObject();
                z.addProperty("start", ymd(o[0]));
                z.addProperty("end", ymd(o[1]));
                list.add(z);
            }
        }
        return list;
    }

    /** Schedules (type "1") from the given day on, a page at a time. */
    private Object calendar(StandInServer.Req r) {
        JsonObject b = r.json();
        boolean schedules = "1".equals(b.get("type").getAsString());
        String date = b.get("ym").getAsString();
        List<JsonObject> list = occurring(r, date, yearOn(date), i -> !schedules || i.get("kind").getAsInt() == 1);
        return StandInServer.ok(StandInServer.page(list, b.get("currentPage").getAsInt(), b.get("pageSize").getAsInt()));
    }

    private Object saveSchedule(StandInServer.Req r) {
        JsonObject b = r.json();
        String uid = r.user().get("uid").getAsString();
        JsonObject item;
        if (b.has("id") && !b.get("id").getAsString().isEmpty()) {
            item = find(b.get("id").getAsString(), 1);
            if (!item.get("creator").getAsString().equals(uid)) {
                throw new StandInServer.Fail(403, "only the creator may edit");
            }
        } else {
            item = new JsonObject();
            item.addProperty("id", server.newId());
            item.addProperty("kind", 1);
            item.addProperty("creator", uid);
            item.addProperty("createDate", System.currentTimeMillis());
        }
        for (String k : new String[]{"title", "allDay", "startTime", "endTime", "longitude", "latitude", "addressDetail",
                "collaborator", "repeatType", "warnType", "remark", "tagId", "shareMembers"}) {
            item.add(k, b.get(k));
        }
        if (item.get("title") == null || item.get("title").getAsString().trim().isEmpty()) {
            throw new StandInServer.Fail(400, "title required");
        }
        if (time(item, "endTime") < time(item, "startTime")) {
            throw new StandInServer.Fail(400, "end before start");
        }
        items.put(item.get("id").getAsString(), item);
        return StandInServer.ok(null);
    }

    private JsonObject scheduleDetail(JsonObject i) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"id", "title", "allDay", "startTime", "endTime", "longitude", "latitude", "addressDetail",
                "collaborator", "repeatType", "warnType", "remark", "creator", "createDate"}) {
            d.add(k, i.get(k));
        }
        d.add("createName", basic(i.get("creator").getAsString()).get("name"));
        d.add("collaboratorList", basics(ids(i, "collaborator")));
        d.add("shareMemberList", basics(ids(i, "shareMembers")));
        JsonObject tag = tags.get(i.has("tagId") && !i.get("tagId").isJsonNull() ? i.get("tagId").getAsString() : "");
        d.add("calendarTag", tag);
        return d;
    }

    private Object delete(StandInServer.Req r) {
        JsonObject item = find(r.path("id"), "1".equals(r.path("type")) ? 1 : 2);
        if (!item.get("creator").getAsString().equals(r.user().get("uid").getAsString())) {
            throw new StandInServer.Fail(403, "only the creator may delete");
        }
        items.remove(r.path("id"));
        items.values().removeIf(t -> t.has("main_id") && r.path("id").equals(t.get("main_id").getAsString()));
        return StandInServer.ok(null);
    }

    // ---- tasks

    private List<JsonObject> myTasks(StandInServer.Req r, Predicate<JsonObject> which) {
        return entities(r, i -> i.get("kind").getAsInt() == 2 && which.test(i));
    }

    /** Whether the task is due later today. */
    private static boolean dueToday(JsonObject t) {
        return status(t) == 0 && ymd(time(t, "taskDate")).equals(ymd(System.currentTimeMillis()));
    }

    /** The task overview: each task in one list (open ones due today under toDay, not under agency). */
    private Object selectTask(StandInServer.Req r) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("toDay", myTasks(r, WorkArea::dueToday));
        d.put("beOverdue", StandInServer.page(myTasks(r, t -> status(t) == 2), 1, 5));
        d.put("agency", StandInServer.page(myTasks(r, t -> status(t) == 0 && !dueToday(t)), 1, 5));
        d.put("agencyTimeLabelNull", StandInServer.page(myTasks(r, t -> status(t) == 3), 1, 5));
        d.put("finish", StandInServer.page(myTasks(r, t -> status(t) == 1), 1, 5));
        return StandInServer.ok(d);
    }

    private Object taskPage(StandInServer.Req r, Predicate<JsonObject> which) {
        return StandInServer.ok(StandInServer.page(myTasks(r, which), num(r.path("page")), num(r.path("size"))));
    }

    private Object toggle(StandInServer.Req r) {
        JsonObject t = find(r.path("id"), 2);
        boolean done = t.get("finishFlag").getAsInt() == 1;
        t.addProperty("finishFlag", done ? 0 : 1);
        t.addProperty("finishDate", done ? 0 : System.currentTimeMillis());
        return StandInServer.ok(null);
    }

    private Object saveTask(StandInServer.Req r) {
        JsonObject b = r.json();
        String uid = r.user().get("uid").getAsString();
        JsonObject t;
        String id = b.has("taskId") && !b.get("taskId").isJsonNull() ? b.get("taskId").getAsString() : "";
        if (!id.isEmpty()) {
            t = find(id, 2);
            if (!t.get("creator").getAsString().equals(uid)) {
                throw new StandInServer.Fail(403, "only the creator may edit");
            }
        } else {
            t = new JsonObject();
            t.addProperty("id", server.newId());
            t.addProperty("kind", 2);
            t.addProperty("creator", uid);
            t.addProperty("createDate", System.currentTimeMillis());
            t.addProperty("finishFlag", 0);
            t.addProperty("finishDate", 0);
            t.add("progress", new JsonObject());
            t.add("dynamics", new JsonArray());
        }
        if (!b.has("title") || b.get("title").getAsString().trim().isEmpty()) {
            throw new StandInServer.Fail(400, "title required");
        }
        for (String k : new String[]{"title", "taskDate", "members", "shareMembers", "warnType", "child_flag", "main_id"}) {
            t.add(k, b.get(k));
        }
        JsonArray imgs = new JsonArray();
        if (b.get("imgs") != null && b.get("imgs").isJsonArray()) {
            b.get("imgs").getAsJsonArray().forEach(imgs::add);
        }
        t.add("imgs", imgs);
        items.put(t.get("id").getAsString(), t);
        return StandInServer.ok(null);
    }

    private JsonObject taskDetail(JsonObject t, JsonObject caller) {
        JsonObject d = new JsonObject();
        String id = t.get("id").getAsString();
        d.addProperty("taskId", id);
        for (String k : new String[]{"title", "creator", "finishFlag", "finishDate", "warnType", "members", "createDate", "imgs"}) {
            d.add(k, t.get(k));
        }
        d.addProperty("mainId", t.get("main_id").getAsString());
        d.addProperty("taskDate", time(t, "taskDate"));
        d.addProperty("status", status(t));
        d.add("groupId", t.get("groupId"));
        d.add("createName", basic(t.get("creator").getAsString()).get("name"));
        JsonObject progress = t.getAsJsonObject("progress");
        JsonArray members = new JsonArray();
        double total = 0;
        List<String> memberIds = ids(t, "members");
        for (String uid : memberIds) {
            JsonObject m = basic(uid);
            m.addProperty("excutor", uid);
            m.addProperty("taskId", id);
            int p = progress.has(uid) ? progress.get(uid).getAsInt() : 0;
            m.addProperty("progress", p);
            m.addProperty("readFlag", uid.equals(caller.get("uid").getAsString()) || progress.has(uid) ? 1 : 0);
            total += p;
            members.add(m);
        }
        d.add("membersList", members);
        d.addProperty("totalProgress", memberIds.isEmpty() ? 0 : Math.round(total / memberIds.size()));
        d.addProperty("memberNames", memberIds.stream().map(u -> basic(u).get("name").getAsString()).collect(Collectors.joining(",")));
        d.add("shareMemberList", basics(ids(t, "shareMembers")));
        JsonArray subs = new JsonArray();
        items.values().stream().filter(c -> c.get("kind").getAsInt() == 2 && id.equals(c.get("main_id").getAsString()))
                .forEach(c -> subs.add(taskDetail(c, caller)));
        d.add("subTaskList", subs);
        d.add("dynamicList", t.get("dynamics"));
        return d;
    }

    /** An executor reports progress (0-100) with a remark and @-mentions; 100 from every executor completes the task. */
    private Object progress(StandInServer.Req r) {
        JsonObject b = r.json();
        JsonObject t = find(b.get("taskId").getAsString(), 2);
        String uid = r.user().get("uid").getAsString();
        if (!ids(t, "members").contains(uid) || !uid.equals(b.get("excutor").getAsString())) {
            throw new StandInServer.Fail(403, "only an executor may report progress");
        }
        int p = b.get("progress").getAsInt();
        if (p < 0 || p > 100) {
            throw new StandInServer.Fail(400, "progress out of range");
        }
        t.getAsJsonObject("progress").addProperty(uid, p);
        JsonObject dyn = new JsonObject();
        dyn.addProperty("createDate", System.currentTimeMillis());
        dyn.addProperty("progress", p);
        dyn.add("remark", b.get("remark"));
        dyn.addProperty("taskId", t.get("id").getAsString());
        dyn.add("excutor", basic(uid));
        JsonObject at = new JsonObject();
        at.addProperty("atUids", b.has("atUids") && !b.get("atUids").isJsonNull() ? b.get("atUids").getAsString() : "");
        dyn.add("atMembers", basics(ids(at, "atUids")));
        t.getAsJsonArray("dynamics").add(dyn);
        return StandInServer.ok(null);
    }

    /** Everyone the caller has assigned tasks to. */
    private Object executors(StandInServer.Req r) {
        String uid = r.user().get("uid").getAsString();
        List<String> uids = items.values().stream().filter(t -> t.get("kind").getAsInt() == 2 && t.get("creator").getAsString().equals(uid))
                .flatMap(t -> ids(t, "members").stream()).filter(u -> !u.equals(uid)).distinct().collect(Collectors.toList());
        return StandInServer.ok(basics(uids));
    }

    /** queryType 1: created by me; 2: created by me for obj.uid; 3: created by obj.creator for me. */
    private Object ownTasks(StandInServer.Req r, boolean finished) {
        JsonObject b = r.json();
        JsonObject obj = b.getAsJsonObject("obj");
        int type = obj.get("queryType").getAsInt();
        String me = r.user().get("uid").getAsString();
        String other = type == 3 ? obj.get("creator").getAsString() : obj.has("uid") ? obj.get("uid").getAsString() : "";
        List<JsonObject> list = myTasks(r, t -> (status(t) == 1) == finished && (type == 3
                ? t.get("creator").getAsString().equals(other) && ids(t, "members").contains(me)
                : t.get("creator").getAsString().equals(me) && (type == 1 || ids(t, "members").contains(other))));
        return StandInServer.ok(StandInServer.page(list, b.get("currentPage").getAsInt(), b.get("pageSize").getAsInt()));
    }

    /** Creators who assigned tasks to the caller, with counts. */
    private Object creators(StandInServer.Req r) {
        String me = r.user().get("uid").getAsString();
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (JsonObject t : items.values()) {
            String c = t.get("creator").getAsString();
            if (t.get("kind").getAsInt() != 2 || c.equals(me) || !ids(t, "members").contains(me)) {
                continue;
            }
            JsonObject e = out.computeIfAbsent(c, k -> {
                JsonObject o = basic(k);
                o.addProperty("creator", k);
                o.addProperty("totalCount", 0);
                o.addProperty("pendingDisposalNum", 0);
                return o;
            });
            e.addProperty("totalCount", e.get("totalCount").getAsInt() + 1);
            if (status(t) != 1) {
                e.addProperty("pendingDisposalNum", e.get("pendingDisposalNum").getAsInt() + 1);
            }
        }
        return StandInServer.ok(new ArrayList<>(out.values()));
    }

    // ---- share groups

    private List<JsonObject> myTags(StandInServer.Req r) {
        String uid = r.user().get("uid").getAsString();
        return tags.values().stream().filter(t -> t.get("owner").getAsString().equals(uid))
                .sorted((a, b) -> b.get("isDefault").getAsInt() - a.get("isDefault").getAsInt()).collect(Collectors.toList());
    }

    private Object saveTag(StandInServer.Req r) {
        JsonObject b = r.json();
        String uid = r.user().get("uid").getAsString();
        String tagId = b.get("tagId").getAsString();
        JsonObject tag = tagId.isEmpty() ? new JsonObject() : tags.get(tagId);
        if (tag == null || (!tagId.isEmpty() && !tag.get("owner").getAsString().equals(uid))) {
            throw new StandInServer.Fail(404, "no such group");
        }
        if (b.get("tagName") == null || b.get("tagName").isJsonNull() || b.get("tagName").getAsString().trim().isEmpty()) {
            throw new StandInServer.Fail(400, "name required");
        }
        if (tagId.isEmpty()) {
            tag.addProperty("tagId", server.newId());
            tag.addProperty("owner", uid);
        }
        int isDefault = b.get("isDefault").getAsInt();
        if (isDefault == 1) {
            myTags(r).forEach(t -> t.addProperty("isDefault", 0));
        }
        tag.addProperty("isDefault", isDefault);
        tag.add("tagName", b.get("tagName"));
        // a rename (an update that sends no members) keeps the group's members
        if (tagId.isEmpty() || !ids(b, "tagMembers").isEmpty()) {
            tag.add("tagMembers", b.get("tagMembers"));
        }
        tag.add("tagMemberList", basics(ids(tag, "tagMembers")));
        tags.put(tag.get("tagId").getAsString(), tag);
        return StandInServer.ok(tag);
    }
}
