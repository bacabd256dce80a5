/*
 * Robolectric tests of the Work tab, opened as TabActivity with StandIn.tab(TAB_WORK), against the
 * StandIn server's work area. setUp empties the stored items and logs in a fixed number, and the
 * static task helper, also used by TaskTest, stores a task shaped as the editor saves it. Each
 * test waits for the day list or the app grid in the ViewPager to fill. It then checks rows, ticks
 * or taps, and the intent or dialog that follows.
 */
package com.draretix.cocospace.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.TabActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.WorkArea;

/** The Work tab: J-CORE-07/J-WORK-35 (day list, app grid), J-CORE-08 (tick from the tab), J-CORE-09 (app jump). */
@RunWith(RobolectricTestRunner.class)
public class WorkTabTest {
    /**
     * Uid of the logged-in user, the creator and executor of seeded tasks.
     */
    private String uid;

    @Before
    public void setUp() {
        // Empties the work items, so only tasks seeded by the running test appear.
        StandIn.start().work.items.clear();
        uid = StandIn.loginAs("13900000001").get("uid").getAsString();
    }

    /** A task of the caller due in an hour, stored as the task editor saves it. */
    static JsonObject task(WorkArea work, String id, String title, String creator, String members, long due) {
        // Builds the record under the given id; since items is a map, a second call with the same
        // id replaces the first. The object itself is returned, so callers can still change what
        // the server serves.
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        t.addProperty("kind", 2);
        t.addProperty("title", title);
        t.addProperty("creator", creator);
        // Members is one comma-separated string of uids, as in uid + "," + other.
        t.addProperty("members", members);
        t.addProperty("shareMembers", "");
        t.addProperty("taskDate", due);
        t.addProperty("warnType", 0);
        t.addProperty("child_flag", 0);
        t.addProperty("main_id", "");
        // Seeded open; the completion tests wait for this to become 1.
        t.addProperty("finishFlag", 0);
        // Progress is keyed by executor uid, as the detail test fills it with uid → 40.
        t.add("progress", new JsonObject());
        t.add("dynamics", new com.google.gson.JsonArray());
        t.add("imgs", new com.google.gson.JsonArray());
        work.items.put(id, t);
        return t;
    }

    private RecyclerView dayList(TabActivity tab) {
        return tab.findViewById(R.id.recyclerView);
    }

    /** J-CORE-07 / J-WORK-35: the tab lists today's items of the user and the app grid with "more". */
    @Test
    public void jCore07_workTabShowsDayAndApps() {
        WorkArea work = StandIn.start().work;
        // Executors are the user, x900001 and x90000, the last contained in the second; the row
        // must name the other two and leave out the user.
        task(work, "t1", "Write the report", uid, uid + ",x900001,x90000", System.currentTimeMillis() + 3_600_000);
        // A task of another creator and member, which the user's day list must not show, hence a
        // count of exactly one.
        task(work, "t2", "Someone else's", "other", "other", System.currentTimeMillis() + 3_600_000);
        TabActivity tab = Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_WORK)).setup().get();
        StandIn.waitFor(() -> dayList(tab).getAdapter().getItemCount() == 1);
        assertEquals("Write the report", ((CalendarAdapter) dayList(tab).getAdapter()).getData().get(0).title);
        // the executors are named, a uid within an earlier one too
        dayList(tab).measure(0, 0);
        dayList(tab).layout(0, 0, 480, 800);
        android.widget.TextView executors = dayList(tab).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.executorsTv);
        // The names are joined with the ideographic comma 、.
        assertEquals("x900001、x90000", executors.getText().toString());
        ViewPager pager = tab.findViewById(R.id.viewpager);
        // The grid pages appear only once the apps have loaded.
        StandIn.waitFor(() -> pager.getChildCount() > 0);
        GridView grid = (GridView) pager.getChildAt(0);
        // One cell beyond the stored apps, the extra "more" entry.
        assertEquals(work.apps.size() + 1, grid.getAdapter().getCount());
        // a month of another year names that year, with no grouping comma in it
        int next = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1;
        ((com.haibin.calendarview.CalendarView) tab.findViewById(R.id.calendarView)).scrollToCalendar(next, 1, 15);
        // Scrolling to 15 January of next year must put that year into the header as plain digits.
        assertEquals("My schedule, month 1 of " + next, ((android.widget.TextView) tab.findViewById(R.id.myWorkTv)).getText().toString());
    }

    /** J-CORE-09: the "taskList" app opens the arrangements screen on its task tab. */
    @Test
    public void jCore09_appJumpOpensTasks() {
        TabActivity tab = Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_WORK)).setup().get();
        ViewPager pager = tab.findViewById(R.id.viewpager);
        StandIn.waitFor(() -> pager.getChildCount() > 0);
        GridView grid = (GridView) pager.getChildAt(0);
        // Position 0 of the grid is expected to be the taskList app; the clicked view may be null
        // for this call.
        grid.performItemClick(null, 0, grid.getAdapter().getItemId(0));
        // The application's shadow records activities started from any of its contexts, including
        // the grid's click handler.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScheduleActivity.class.getName(), next.getComponent().getClassName());
        // Index 1 selects the task tab; the default of 0 makes a missing extra fail.
        assertEquals(1, next.getIntExtra("index", 0));
    }

    /** J-CORE-09 / J-WORK-35: the app grid offers the notes, which open the notes home. */
    @Test
    public void jCore09_notesApp() {
        TabActivity tab = Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_WORK)).setup().get();
        ViewPager pager = tab.findViewById(R.id.viewpager);
        StandIn.waitFor(() -> pager.getChildCount() > 0);
        GridView grid = (GridView) pager.getChildAt(0);
        int notes = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Keeps the last position whose sysCode is "note"; -1 remains when no app has that
            // code.
            notes = "note".equals(((com.draretix.cocospace.work.AppEntity) grid.getAdapter().getItem(i)).sysCode) ? i : notes;
        }
        assertTrue("no notes app", notes >= 0);
        grid.performItemClick(null, notes, grid.getAdapter().getItemId(notes));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.draretix.cocospace.notes.MyNotesListActivity.class.getName(), next.getComponent().getClassName());
    }

    /** J-CORE-08: ticking a task on the tab completes it on the server and greys the row. */
    @Test
    public void jCore08_tickTaskFromTab() {
        WorkArea work = StandIn.start().work;
        task(work, "t1", "Write the report", uid, uid, System.currentTimeMillis() + 3_600_000);
        TabActivity tab = Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_WORK)).setup().get();
        StandIn.waitFor(() -> dayList(tab).getAdapter().getItemCount() == 1);
        dayList(tab).measure(0, 0);
        dayList(tab).layout(0, 0, 480, 800);
        // The row must be measured and laid out first, or no view holder exists to click.
        dayList(tab).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkbox).performClick();
        // Holds the adapter's own entity; waiting on its finishFlag works only if the tab updates
        // this object in place rather than replacing the list.
        CalendarEntity row = ((CalendarAdapter) dayList(tab).getAdapter()).getData().get(0);
        StandIn.waitFor(() -> row.finishFlag == 1);
        assertEquals(1, work.items.get("t1").get("finishFlag").getAsInt());
        // Status 1 is what the row shows for a completed task.
        assertEquals(1, row.status);
    }

    /** J-CORE-08: the tab's add icon offers schedule or task; the task choice opens the task editor. */
    @Test
    public void jCore08_addChoiceOpensTaskEditor() {
        TabActivity tab = Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_WORK)).setup().get();
        tab.findViewById(R.id.addTypeIv).performClick();
        // The add icon shows a dialog; the latest one Robolectric recorded is the choice.
        android.app.Dialog choice = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Runs pending main-thread work so the dialog's views are ready to be tapped.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        com.draretix.cocospace.Screen.tapText(choice.getWindow().getDecorView(), tab.getString(R.string.task));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.draretix.cocospace.work.task.AddTaskActivity.class.getName(), next.getComponent().getClassName());
        // Choosing task must also dismiss the dialog.
        assertFalse(choice.isShowing());
    }
}
