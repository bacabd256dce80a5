/*
 * Covers editing a task and the screens reached from its detail: the editor, the reminder picker,
 * the executor list and the members' progress. setUp creates a mate and logs in as the user. It
 * then stores t1, created by the user with both of them as executors and the mate's progress at
 * 60. openDetail waits for the title before returning, so each test acts on a loaded detail. Rows
 * are tapped by their label text, and the started intents are taken from the shadow activity and
 * built into the next screen.
 */
package com.draretix.cocospace.work;

import com.draretix.cocospace.Screen;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.work.task.AddTaskActivity;
import com.draretix.cocospace.work.task.TaskDetailActivity;
import com.draretix.cocospace.work.task.TaskExecutorListActivity;
import com.draretix.cocospace.work.task.TaskProgressDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.WorkArea;

/** Changing and inspecting a task: J-WORK-14 edit, J-WORK-19 reminder, J-WORK-24 executors, J-WORK-25 members' progress. */
@RunWith(RobolectricTestRunner.class)
public class TaskEditTest {
    private WorkArea work;
    private String uid;
    private String mate;

    @Before
    public void setUp() {
        work = StandIn.start().work;
        work.items.clear();
        // The mate is only created; the login that follows makes the user the one acting.
        mate = StandIn.start().user.createUser("13900000018").get("uid").getAsString();
        uid = StandIn.loginAs("13900000008").get("uid").getAsString();
        // The executor field is a comma-joined uid list, here the user and the mate; progress is
        // keyed by uid.
        WorkTabTest.task(work, "t1", "Draft the plan", uid, uid + "," + mate, System.currentTimeMillis() + 86_400_000L)
                .getAsJsonObject("progress").addProperty(mate, 60);
    }

    private TaskDetailActivity openDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class).putExtra("taskId", "t1");
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
        StandIn.waitFor(() -> "Draft the plan".contentEquals(((TextView) detail.findViewById(R.id.titleTv)).getText()));
        return detail;
    }

    /** J-WORK-14: the editor opens with the stored text and saves the change to the same task. */
    @Test
    public void jWork14_editTask() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTaskActivity.class).putExtra("taskId", "t1");
        AddTaskActivity editor = Robolectric.buildActivity(AddTaskActivity.class, intent).setup().get();
        EditText content = editor.findViewById(R.id.contentEt);
        // The stored title must fill the content box, showing that the editor loaded t1 rather
        // than starting blank.
        StandIn.waitFor(() -> "Draft the plan".contentEquals(content.getText()));
        content.setText("Draft the final plan");
        editor.findViewById(R.id.titleRightLayout).performClick();
        StandIn.waitFor(() -> work.items.get("t1").get("title").getAsString().equals("Draft the final plan"));
        // Still one item: the save updated t1 instead of adding a task.
        assertEquals(1, work.items.size());
    }

    /** J-WORK-19: the creator picks "1 hour before" in the reminder picker and the task keeps it. */
    @Test
    public void jWork19_changeReminder() {
        TaskDetailActivity detail = openDetail();
        Screen.tapText(detail.getWindow().getDecorView(), detail.getString(R.string.remind));
        // Captures the picker request so its intent can build RemindActivity and its result can be
        // matched when returned.
        ShadowActivity.IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
        RemindActivity picker = Robolectric.buildActivity(RemindActivity.class, asked.intent).setup().get();
        Screen.tap(picker, picker.getString(R.string.hour_in_advance_1));
        picker.findViewById(R.id.titleRightLayout).performClick();
        // Hands the picker's result code and intent back to the detail, as happens when the picker
        // returns.
        shadowOf(detail).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The test expects code 2 for one hour before; the remind row's text must change as well.
        StandIn.waitFor(() -> work.items.get("t1").get("warnType").getAsInt() == 2);
        StandIn.waitFor(() -> picker.getString(R.string.hour_in_advance_1).contentEquals(((TextView) detail.findViewById(R.id.remindTv)).getText()));
    }

    /** J-WORK-24: the executors row opens the list of both executors. */
    @Test
    public void jWork24_executors() {
        TaskDetailActivity detail = openDetail();
        Screen.tapText(detail.getWindow().getDecorView(), detail.getString(R.string.executors));
        Intent next = shadowOf(detail).getNextStartedActivity();
        TaskExecutorListActivity list = Robolectric.buildActivity(TaskExecutorListActivity.class, next).setup().get();
        // Two rows, one per uid in the executor list.
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /** J-WORK-25: the progress row opens every member's progress with the overall figure. */
    @Test
    public void jWork25_membersProgress() {
        TaskDetailActivity detail = openDetail();
        Screen.tapText(detail.getWindow().getDecorView(), detail.getString(R.string.progress));
        Intent next = shadowOf(detail).getNextStartedActivityForResult().intent;
        TaskProgressDetailActivity screen = Robolectric.buildActivity(TaskProgressDetailActivity.class, next).setup().get();
        // Runs main-looper work posted up to 100 ms ahead before the figures are read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // 30.0% agrees with the mate's 60 and the user's 0 averaged over the two executors; the
        // list below has one row per executor.
        assertEquals("30.0%", ((TextView) screen.findViewById(R.id.progressTv)).getText().toString());
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
