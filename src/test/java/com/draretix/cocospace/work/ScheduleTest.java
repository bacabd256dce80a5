/*
 * Exercises the schedule editor, the detail screen and the repeat picker against the WorkArea
 * store. It covers create, edit, detail and delete, plus the hour and minute boxes, the all-day
 * switch and the repeat codes. setUp empties items and tags and logs in, so each test sees only
 * what it stores itself. schedule() writes an entry in the editor's saved shape, with repeatType
 * "4" for monthly. Screens are built with Robolectric, driven by clicks and key events, and
 * checked by polling the store or the views.
 */
package com.draretix.cocospace.work;

import com.draretix.cocospace.Screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.calendar.AgendaDetailActivity;
import com.draretix.cocospace.calendar.CreateagendaActivity;
import com.draretix.cocospace.view.SwitchView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;
import standin.WorkArea;

/** Schedules: J-WORK-27 create, J-WORK-29 detail, J-WORK-30 delete, J-WORK-33 the repeat picker. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {
    /**
     * Both items and tags are cleared in setUp, because the editor shows the default share group
     * found in tags, as jWork27 relies on.
     */
    private WorkArea work;
    private String uid;

    @Before
    public void setUp() {
        work = StandIn.start().work;
        work.items.clear();
        work.tags.clear();
        uid = StandIn.loginAs("13900000003").get("uid").getAsString();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private CreateagendaActivity openEditor() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateagendaActivity.class);
        // Opens the editor with a selected date and no agendaid, as for a new schedule.
        intent.putExtra("selectedDate", System.currentTimeMillis());
        return Robolectric.buildActivity(CreateagendaActivity.class, intent).setup().get();
    }

    /** A monthly schedule of the user, stored as the schedule editor saves it. */
    private void schedule(String id, String title) {
        JsonObject s = new JsonObject();
        s.addProperty("id", id);
        s.addProperty("kind", 1);
        s.addProperty("creator", uid);
        s.addProperty("title", title);
        s.addProperty("allDay", 0);
        // The schedule ends one hour after it starts.
        s.addProperty("startTime", System.currentTimeMillis());
        s.addProperty("endTime", System.currentTimeMillis() + 3_600_000);
        // "4" is the monthly code; jWork29 expects it shown as the every-month text, and jWork28
        // expects it kept after an edit.
        s.addProperty("repeatType", "4");
        s.addProperty("warnType", 0);
        s.addProperty("collaborator", "");
        s.addProperty("shareMembers", "");
        s.addProperty("remark", "");
        work.items.put(id, s);
    }

    private AgendaDetailActivity openDetail(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgendaDetailActivity.class);
        intent.putExtra("agendaid", id);
        AgendaDetailActivity detail = Robolectric.buildActivity(AgendaDetailActivity.class, intent).setup().get();
        // A non-empty title is the sign that the stored schedule has reached the screen.
        StandIn.waitFor(() -> ((TextView) detail.findViewById(R.id.tvTitle)).getText().length() > 0);
        return detail;
    }

    /** J-WORK-27: a new schedule is saved with its times and shared with the default group's members. */
    @Test
    public void jWork27_createSchedule() {
        JsonObject friend = StandIn.start().user.createUser("13900000013");
        JsonObject group = new JsonObject();
        // The group's only member is the friend, listed by uid in tagMembers and as a basic record
        // in tagMemberList.
        for (String[] kv : new String[][]{{"tagId", "g1"}, {"owner", uid}, {"tagName", "Team"}, {"tagMembers", friend.get("uid").getAsString()}}) {
            group.addProperty(kv[0], kv[1]);
        }
        // isDefault 1 makes g1 the group the new editor shows, which the wait on shareGroupNameTv
        // below relies on.
        group.addProperty("isDefault", 1);
        group.add("tagMemberList", new com.google.gson.JsonArray());
        group.getAsJsonArray("tagMemberList").add(work.basic(friend.get("uid").getAsString()));
        work.tags.put("g1", group);
        CreateagendaActivity editor = openEditor();
        StandIn.waitFor(() -> "Team".contentEquals(((TextView) editor.findViewById(R.id.shareGroupNameTv)).getText()));
        ((EditText) editor.findViewById(R.id.edt_title)).setText("Team lunch");
        editor.findViewById(R.id.titleRightLayout).performClick();
        // Saving finishes the editor; the store then holds just the new schedule, since setUp
        // emptied it.
        StandIn.waitFor(editor::isFinishing);
        JsonObject saved = work.items.values().iterator().next();
        assertEquals("Team lunch", saved.get("title").getAsString());
        assertEquals("g1", saved.get("tagId").getAsString());
        // shareMembers is a string of member uids, checked here only to contain the friend's.
        assertTrue(saved.get("shareMembers").getAsString().contains(friend.get("uid").getAsString()));
        // The default start and end times must form a positive span.
        assertTrue(saved.get("endTime").getAsLong() > saved.get("startTime").getAsLong());
    }

    /** J-WORK-27: without a title the editor asks for one and sends nothing. */
    @Test
    public void jWork27_titleRequired() {
        CreateagendaActivity editor = openEditor();
        // Save is pressed with the title empty.
        editor.findViewById(R.id.titleRightLayout).performClick();
        // The prompt appears as a toast, and nothing reaches the store.
        assertEquals(str(R.string.input_title), Screen.toast());
        assertTrue(work.items.isEmpty());
    }

    /** J-WORK-29: the detail shows the stored title and its repeat rule. */
    @Test
    public void jWork29_scheduleDetail() {
        schedule("s1", "Board meeting");
        AgendaDetailActivity detail = openDetail("s1");
        assertEquals("Board meeting", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        // Repeat code "4" must be shown as the every-month text.
        assertEquals(str(R.string.every_month), ((TextView) detail.findViewById(R.id.tvReapet)).getText().toString());
    }

    /** J-WORK-30: the creator deletes the schedule from the detail menu after confirming. */
    @Test
    public void jWork30_deleteSchedule() {
        schedule("s2", "Dentist");
        AgendaDetailActivity detail = openDetail("s2");
        // The title-bar button opens a menu; deleting then needs its own confirm.
        detail.findViewById(R.id.titleRightLayout).performClick();
        Screen.tap(detail, str(R.string.delete_agenda));
        Screen.tap(detail, str(R.string.qyxy_ok));
        StandIn.waitFor(detail::isFinishing);
        assertFalse(work.items.containsKey("s2"));
    }

    /** J-WORK-27: in the start's time boxes, hour 24 retyped as 14 takes minutes again; a deleted digit counts as 0 at once. */
    @Test
    public void jWork27_startTimeBoxes() {
        CreateagendaActivity editor = openEditor();
        // Opening the start date brings up the time boxes; idling the main looper runs the click's
        // posted work before they are looked up in the decor view.
        editor.findViewById(R.id.startDateLayout).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.view.View decor = editor.getWindow().getDecorView();
        EditText hour = decor.findViewById(R.id.edit1), hour2 = decor.findViewById(R.id.edit2), minute = decor.findViewById(R.id.edit3);
        // Trace: the hour boxes get 2 and 4, giving 24. Retyping the first as 1 gives 14, after
        // which the minute box takes 5. Deleting that digit leaves an empty minute that counts as
        // 0, so the label must end in 14:00.
        key(hour, android.view.KeyEvent.KEYCODE_2);
        key(hour2, android.view.KeyEvent.KEYCODE_4);
        key(hour, android.view.KeyEvent.KEYCODE_1);
        key(minute, android.view.KeyEvent.KEYCODE_5);
        // The minute box holds exactly the typed 5.
        assertEquals("5", minute.getText().toString());
        key(minute, android.view.KeyEvent.KEYCODE_DEL);
        // topDateTv sits in the same parent view as the hour box.
        TextView label = ((android.view.View) hour.getParent()).findViewById(R.id.topDateTv);
        assertTrue(label.getText().toString(), label.getText().toString().endsWith("14:00"));
    }

    /** Presses a key in a box with the cursor at its end. */
    private static void key(EditText box, int code) {
        // With the cursor at the end, a digit appends and DEL removes the last character. Idling
        // after the key runs any follow-up work the box posts.
        box.setSelection(box.length());
        box.onKeyDown(code, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** J-WORK-33: each repeat rule returns its own code ("every day" is 2, "every month" 4). */
    @Test
    public void jWork33_repeatPicker() {
        for (String[] pick : new String[][]{{str(R.string.every_day), "2"}, {str(R.string.every_month), "4"}}) {
            // A fresh picker each round, so the second pick starts from the same state as the
            // first.
            RepeatActivity picker = Robolectric.buildActivity(RepeatActivity.class).setup().get();
            Screen.tap(picker, pick[0]);
            picker.findViewById(R.id.titleRightLayout).performClick();
            Intent result = shadowOf(picker).getResultIntent();
            assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
            // The result carries the chosen label as titleStr and its code as titlecode.
            assertEquals(pick[0], result.getStringExtra("titleStr"));
            assertEquals(pick[1], result.getStringExtra("titlecode"));
        }
    }

    /** J-WORK-28: before the schedule's times are there, tapping the all-day switch leaves it off (no crash). */
    @Test
    public void jWork28_allDayBeforeTimes() {
        // agendaid "gone" is not in the store, so no schedule times arrive, and the switch must
        // stay off after the tap.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateagendaActivity.class).putExtra("agendaid", "gone");
        CreateagendaActivity editor = Robolectric.buildActivity(CreateagendaActivity.class, intent).setup().get();
        SwitchView allDay = editor.findViewById(R.id.switch_open);
        allDay.performClick();
        assertFalse(allDay.isOpened());
    }

    /** J-WORK-28: the editor opened on a schedule shows its title and saves the change to it. */
    @Test
    public void jWork28_editSchedule() {
        schedule("s3", "Review");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateagendaActivity.class).putExtra("agendaid", "s3");
        CreateagendaActivity editor = Robolectric.buildActivity(CreateagendaActivity.class, intent).setup().get();
        EditText title = editor.findViewById(R.id.edt_title);
        // Waits for the stored title to fill the box before changing it.
        StandIn.waitFor(() -> "Review".contentEquals(title.getText()));
        title.setText("Quarterly review");
        editor.findViewById(R.id.titleRightLayout).performClick();
        StandIn.waitFor(() -> work.items.get("s3").get("title").getAsString().equals("Quarterly review"));
        // Saving a changed title keeps the stored repeat code.
        assertEquals("4", work.items.get("s3").get("repeatType").getAsString());
    }
}
