/*
 * Robolectric tests for ScheduleActivity, whose tabs hold the schedule list, the task overview and
 * the shared list. setUp empties the WorkArea items and logs in, so each test sees only the
 * schedules and tasks it puts into work.items, through schedule or WorkTabTest.task. A test opens
 * the screen on a tab index (0 schedules, 1 tasks, 2 shared), finds that tab's fragment and waits
 * until its list adapter holds data. It then compares row titles, skipping date headers. Taps on
 * rows go through row, which lays a list out first so its first view holder exists. Ticks and
 * deletes are checked on work.items and on the lists.
 */
package com.draretix.cocospace.work;

import com.draretix.cocospace.Screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.work.fragment.ScheduleFragment;
import com.draretix.cocospace.work.fragment.ShareFragment;
import com.draretix.cocospace.work.fragment.TaskFragment;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import standin.WorkArea;

/** The "my arrangements" screen: J-WORK-01 schedules, J-WORK-02 shared items, J-WORK-03 task overview, J-WORK-08 completed. */
@RunWith(RobolectricTestRunner.class)
public class ArrangementsTest {
    /**
     * Item store that the tests seed; setUp clears it so no items carry over between tests.
     */
    private WorkArea work;
    /**
     * Uid of the logged-in user; schedules and tasks use it as creator or member so they count as
     * the user's own.
     */
    private String uid;

    @Before
    public void setUp() {
        work = StandIn.start().work;
        // Cleared before logging in, so the lists load only what the test itself adds.
        work.items.clear();
        uid = StandIn.loginAs("13900000004").get("uid").getAsString();
    }

    private ScheduleActivity open(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleActivity.class);
        intent.putExtra("index", index);
        return Robolectric.buildActivity(ScheduleActivity.class, intent).setup().get();
    }

    private static <T extends Fragment> T fragment(ScheduleActivity screen, Class<T> type) {
        // Picks the first fragment of the type. get() throws if the tab's fragment is not
        // attached, which fails the test at once.
        return screen.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast).findFirst().get();
    }

    /** Titles of the rows (not the date headers) of a list. */
    private static List<String> titles(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // Every adapter item is cast to CalendarEntity; items of type 2 are the date headers and
        // are dropped, leaving titles in list order.
        return data.stream().map(o -> (CalendarEntity) o).filter(e -> e.getItemType() != 2).map(e -> e.title).collect(Collectors.toList());
    }

    private JsonObject schedule(String id, String title, String creator, String shareMembers) {
        JsonObject s = new JsonObject();
        s.addProperty("id", id);
        s.addProperty("kind", 1);
        s.addProperty("creator", creator);
        s.addProperty("title", title);
        s.addProperty("allDay", 0);
        // Starts one minute after now and ends one hour after now, so the schedule falls on or
        // after today and is not over when the list loads.
        s.addProperty("startTime", System.currentTimeMillis() + 60_000);
        s.addProperty("endTime", System.currentTimeMillis() + 3_600_000);
        s.addProperty("repeatType", "0");
        s.addProperty("warnType", 0);
        s.addProperty("collaborator", "");
        // shareMembers is a comma-separated list of uids, as the shared-tab test builds it.
        s.addProperty("shareMembers", shareMembers);
        // Stored under its id, so a later put with the same id replaces it.
        work.items.put(id, s);
        return s;
    }

    /** J-WORK-01: the schedule tab lists the user's schedules from the chosen day on. */
    @Test
    public void jWork01_scheduleTab() {
        long start = schedule("s1", "Standup", uid, "").get("startTime").getAsLong();
        // A schedule by another creator is seeded so the assert shows it is left out of the user's
        // list.
        schedule("s2", "Not mine", "other", "");
        ScheduleActivity screen = open(0);
        View tab = fragment(screen, ScheduleFragment.class).getView();
        StandIn.waitFor(() -> !titles(tab, R.id.recyclerView).isEmpty());
        assertEquals(List.of("Standup"), titles(tab, R.id.recyclerView));
        // the day's header names its weekday
        String weekday = new java.text.SimpleDateFormat("EEEE", java.util.Locale.ENGLISH).format(new java.util.Date(start));
        // Day headers carry a space before the English weekday name, computed here from the
        // schedule's start time.
        assertTrue(com.draretix.cocospace.Screen.texts(tab), com.draretix.cocospace.Screen.texts(tab).contains(" " + weekday));
    }

    /** J-WORK-02: the shared tab lists what others shared with the user. */
    @Test
    public void jWork02_sharedTab() {
        // shared with a member whose uid holds the user's uid, and with the user
        schedule("s3", "Shared plan", "other", "1" + uid + "," + uid);
        schedule("s4", "Own plan", uid, "");
        ScheduleActivity screen = open(2);
        View tab = fragment(screen, ShareFragment.class).getView();
        StandIn.waitFor(() -> !titles(tab, R.id.recyclerView).isEmpty());
        assertEquals(List.of("Shared plan"), titles(tab, R.id.recyclerView));
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        // Measure spec 0 is UNSPECIFIED; the layout that follows gives the list a 480 by 800 area
        // so its rows are created.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Expected member text: the first member shown by its raw id and the user by the name from
        // work.basic, joined with "、".
        String names = "1" + uid + "、" + work.basic(uid).get("name").getAsString();
        assertEquals(names, ((android.widget.TextView) Screen.row(list, "Shared plan").findViewById(R.id.executorsTv)).getText().toString());
    }

    /** J-WORK-03 / J-WORK-08: tasks land in their sections; the menu shows the completed section. */
    @Test
    public void jWork03_taskOverview() {
        long now = System.currentTimeMillis();
        WorkTabTest.task(work, "t1", "Late", uid, uid, now - 86_400_000L);
        // A deadline of 0 is expected in the pending list without end time, and a deadline days
        // ahead with finishFlag 1 in the completed list.
        WorkTabTest.task(work, "t2", "Someday", uid, uid, 0);
        WorkTabTest.task(work, "t3", "Done", uid, uid, now + 3 * 86_400_000L).addProperty("finishFlag", 1);
        ScheduleActivity screen = open(1);
        View tab = fragment(screen, TaskFragment.class).getView();
        StandIn.waitFor(() -> !titles(tab, R.id.overdueRecycleView).isEmpty());
        assertEquals(List.of("Late"), titles(tab, R.id.overdueRecycleView));
        assertEquals(List.of("Someday"), titles(tab, R.id.agencyRecycleViewNoEndTime));
        assertEquals(List.of("Done"), titles(tab, R.id.completeRecycleView));
        // Lets delayed main-looper work for up to one second run, so the completed list's
        // visibility is settled before it is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        boolean shown = tab.findViewById(R.id.completeRecycleView).getVisibility() == View.VISIBLE;
        screen.findViewById(R.id.titleRightLayout).performClick();
        ShadowLooper.idleMainLooper();
        // Taps hide if the completed list is shown and show otherwise, so the assert below holds
        // whichever state the screen started in.
        Screen.tap(screen, screen.getString(shown ? R.string.hide_competed : R.string.show_competed));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(shown != (tab.findViewById(R.id.completeRecycleView).getVisibility() == View.VISIBLE));
    }

    /** J-WORK-03, J-WORK-05: an open task due later today is listed once, under today (not under pending); ticked, it leaves for the completed ones. */
    @Test
    public void jWork03_05_todayTaskListedOnce() {
        WorkTabTest.task(work, "t1", "Due tonight", uid, uid, System.currentTimeMillis() + 60_000);
        ScheduleActivity screen = open(1);
        View tab = fragment(screen, TaskFragment.class).getView();
        StandIn.waitFor(() -> !titles(tab, R.id.todayRecycleView).isEmpty());
        assertEquals(List.of("Due tonight"), titles(tab, R.id.todayRecycleView));
        // A task due later today is expected only in today's list, with the pending list empty.
        assertEquals(List.of(), titles(tab, R.id.agencyRecycleView));
        row(tab, R.id.todayRecycleView, R.id.checkbox).performClick();
        StandIn.waitFor(() -> titles(tab, R.id.completeRecycleView).contains("Due tonight"));
        assertEquals(List.of(), titles(tab, R.id.todayRecycleView));
        assertEquals(List.of(), titles(tab, R.id.agencyRecycleView));
    }

    /** J-WORK-01: a weekly schedule that began a week ago is listed again today, as of its repetition. */
    @Test
    public void jWork01_weeklyScheduleRepeats() {
        JsonObject s = schedule("s1", "Weekly sync", uid, "");
        // Both times move back 7 × 86,400,000 ms, one week, keeping the one-hour length;
        // repeatType 3 makes the schedule repeat weekly.
        s.addProperty("startTime", s.get("startTime").getAsLong() - 7 * 86_400_000L);
        s.addProperty("endTime", s.get("endTime").getAsLong() - 7 * 86_400_000L);
        s.addProperty("repeatType", "3");
        ScheduleActivity screen = open(0);
        View tab = fragment(screen, ScheduleFragment.class).getView();
        StandIn.waitFor(() -> !titles(tab, R.id.recyclerView).isEmpty());
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        CalendarEntity first = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().stream().map(o -> (CalendarEntity) o)
                .filter(e -> e.getItemType() != 2).findFirst().get();
        assertEquals("Weekly sync", first.title);
        // The first non-header row is the repetition dated today, in the yyyy-MM-dd form used by
        // the entity's ym field.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), first.ym);
    }

    private static View row(View tab, int listId, int viewId) {
        RecyclerView list = tab.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // findViewHolderForAdapterPosition returns null for a list that has not been laid out, so
        // the measure and layout above are required.
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(viewId);
    }

    /** J-WORK-05 / 06 / 07: from the task lists a row is ticked done, deleted after confirming, or opened for editing. */
    @Test
    public void jWork05_tickDeleteEditFromList() {
        WorkTabTest.task(work, "t1", "Late", uid, uid, System.currentTimeMillis() - 86_400_000L);
        WorkTabTest.task(work, "t2", "Someday", uid, uid, 0);
        WorkTabTest.task(work, "t3", "Later", uid, uid, System.currentTimeMillis() + 3 * 86_400_000L);
        ScheduleActivity screen = open(1);
        View tab = fragment(screen, TaskFragment.class).getView();
        StandIn.waitFor(() -> !titles(tab, R.id.overdueRecycleView).isEmpty());
        row(tab, R.id.overdueRecycleView, R.id.checkbox).performClick();
        // Ticking is checked first on the stored item, where finishFlag turns 1, then on the
        // completed list.
        StandIn.waitFor(() -> work.items.get("t1").get("finishFlag").getAsInt() == 1);
        StandIn.waitFor(() -> titles(tab, R.id.completeRecycleView).contains("Late"));
        // the last pending row ticked: the section stays for the pending rows without a deadline
        row(tab, R.id.agencyRecycleView, R.id.checkbox).performClick();
        StandIn.waitFor(() -> titles(tab, R.id.completeRecycleView).contains("Later"));
        // Even with its last dated row ticked, the pending section stays visible because the task
        // without deadline is still in it.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.agencyLayout).getVisibility());

        row(tab, R.id.agencyRecycleViewNoEndTime, R.id.editIv).performClick();
        // The edit icon starts the task editor with the task's id as the taskId extra.
        Intent edit = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals("t2", edit.getStringExtra("taskId"));

        row(tab, R.id.agencyRecycleViewNoEndTime, R.id.deleteIv).performClick();
        // Deletion asks for confirmation; the OK tap is what removes the item from the store and
        // then from the list.
        Screen.tap(screen, screen.getString(R.string.qyxy_ok));
        StandIn.waitFor(() -> !work.items.containsKey("t2"));
        StandIn.waitFor(() -> titles(tab, R.id.agencyRecycleViewNoEndTime).isEmpty());
    }

    /** J-WORK-04: an overdue section shows 5 rows and "check more" fetches the next page; the pending one pages on past page 2. */
    @Test
    public void jWork04_checkMore() {
        for (int i = 1; i <= 7; i++) {
            // Seven overdue tasks, due 1 to 7 hours ago, so the overdue section has more rows than
            // the 5 it first shows.
            WorkTabTest.task(work, "o" + i, "Late " + i, uid, uid, System.currentTimeMillis() - i * 3_600_000L);
        }
        for (int i = 1; i <= 12; i++) {
            // Twelve pending tasks, due 3 to 14 days ahead (2 + i days for i = 1 to 12), which is
            // more than fits in the pending list's first page.
            WorkTabTest.task(work, "a" + i, "Later " + i, uid, uid, System.currentTimeMillis() + (2 + i) * 86_400_000L);
        }
        ScheduleActivity screen = open(1);
        View tab = fragment(screen, TaskFragment.class).getView();
        // Only 5 of the 7 overdue tasks appear at first; one check more tap brings the other 2.
        StandIn.waitFor(() -> titles(tab, R.id.overdueRecycleView).size() == 5);
        RecyclerView list = tab.findViewById(R.id.overdueRecycleView);
        StandIn.waitFor(() -> com.draretix.cocospace.Screen.find(list, screen.getString(R.string.check_more)) != null);
        com.draretix.cocospace.Screen.tapText(list, screen.getString(R.string.check_more));
        StandIn.waitFor(() -> titles(tab, R.id.overdueRecycleView).size() == 7);
        RecyclerView agency = tab.findViewById(R.id.agencyRecycleView);
        // Each pass taps check more and waits for the row count. The first tap should bring 10
        // rows and the second all 12. The lambda may capture shown because each loop variable is
        // effectively final.
        for (int shown : new int[]{10, 12}) {
            StandIn.waitFor(() -> com.draretix.cocospace.Screen.find(agency, screen.getString(R.string.check_more)) != null);
            com.draretix.cocospace.Screen.tapText(agency, screen.getString(R.string.check_more));
            StandIn.waitFor(() -> titles(tab, R.id.agencyRecycleView).size() == shown);
        }
    }
}
