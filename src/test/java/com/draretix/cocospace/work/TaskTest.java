/*
 * Robolectric tests drive the task editor and the task detail screen against the StandIn
 * in-process server, whose work area keeps stored tasks as JSON objects in a map keyed by task id.
 * Before each test, setUp clears that map and logs in one fixed phone number, so every test starts
 * with no tasks and a known uid. A test seeds tasks with WorkTabTest.task and opens a screen with
 * openEditor or openDetail. It then performs taps and polls with StandIn.waitFor until the stored
 * JSON or the views show the result of the action.
 */
package com.draretix.cocospace.work;

import com.draretix.cocospace.Screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.work.task.AddTaskActivity;
import com.draretix.cocospace.work.task.ChooseTaskUserActivity;
import com.draretix.cocospace.work.task.TaskDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.WorkArea;

/** Tasks: J-WORK-13 create, J-WORK-15 detail, J-WORK-17 complete, J-WORK-18 delete. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {
    /**
     * The server's work area, shared by setUp and every test; assertions read work.items to see
     * what the screens sent or removed.
     */
    private WorkArea work;
    /**
     * Uid of the logged-in user, used as creator and executor of seeded tasks and compared with
     * the saved members and creator.
     */
    private String uid;

    @Before
    public void setUp() {
        work = StandIn.start().work;
        // With the map emptied, the create test can take the first stored value as the task it
        // just saved, and the refusal test can require the map to stay empty.
        work.items.clear();
        uid = StandIn.loginAs("13900000002").get("uid").getAsString();
    }

    /**
     * Resolves a string resource, so assertions follow the app's own texts rather than copies of
     * them.
     */
    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private AddTaskActivity openEditor() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTaskActivity.class);
        // The selected date is one day (86,400,000 ms) ahead, which is why the create test can
        // require the saved taskDate to lie after the current time.
        intent.putExtra("selectedDate", System.currentTimeMillis() + 86_400_000L);
        // setup() takes the activity through create, start and resume, so its views exist before
        // the test looks them up.
        return Robolectric.buildActivity(AddTaskActivity.class, intent).setup().get();
    }

    private TaskDetailActivity openDetail(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class);
        // The detail screen loads the task named by this id; the missing-task test passes an id
        // the server does not hold.
        intent.putExtra("taskId", id);
        return Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
    }

    /** J-WORK-13: a new task with its text is saved with the user as executor and the editor closes. */
    @Test
    public void jWork13_createTask() {
        AddTaskActivity editor = openEditor();
        ((EditText) editor.findViewById(R.id.contentEt)).setText("Plan the trip");
        // The title bar's right button acts as save in the editor.
        editor.findViewById(R.id.titleRightLayout).performClick();
        // Each poll idles the main looper for 100 ms so posted callbacks and replies run; a
        // finishing editor means the save went through.
        StandIn.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return editor.isFinishing();
        });
        JsonObject saved = work.items.values().iterator().next();
        assertEquals("Plan the trip", saved.get("title").getAsString());
        // Members holds the bare uid, with no comma, because the creator is the only executor.
        assertEquals(uid, saved.get("members").getAsString());
        assertEquals(uid, saved.get("creator").getAsString());
        assertTrue(saved.get("taskDate").getAsLong() > System.currentTimeMillis());
    }

    /** J-WORK-13: without text the editor asks for it and sends nothing. */
    @Test
    public void jWork13_emptyTextIsRefused() {
        AddTaskActivity editor = openEditor();
        editor.findViewById(R.id.titleRightLayout).performClick();
        // The toast must be exactly the input_task_content text, and the editor must stay open
        // with nothing stored.
        assertEquals(str(R.string.input_task_content), Screen.toast());
        assertFalse(editor.isFinishing());
        assertTrue(work.items.isEmpty());
    }

    /** J-WORK-15: the detail shows the title, creator and overall progress of the stored task. */
    @Test
    public void jWork15_taskDetail() {
        // task() returns the very object the server holds, so adding 40 under the user's uid here
        // changes what the detail screen loads.
        WorkTabTest.task(work, "t5", "Review the budget", uid, uid, System.currentTimeMillis() + 3_600_000).getAsJsonObject("progress").addProperty(uid, 40);
        TaskDetailActivity detail = openDetail("t5");
        TextView title = detail.findViewById(R.id.titleTv);
        // The title arrives asynchronously, so the test waits for it before reading the progress
        // view.
        StandIn.waitFor(() -> "Review the budget".contentEquals(title.getText()));
        // With a single executor at 40, the total must read 40.0%, one decimal place followed by a
        // percent sign.
        assertEquals("40.0%", ((TextView) detail.findViewById(R.id.totalProgressTv)).getText().toString());
    }

    /** J-WORK-15: a task the server does not have shows its message. */
    @Test
    public void jWork15_missingTask() {
        openDetail("nope");
        // The text comes from the server's reply, not from a string resource.
        StandIn.waitFor(() -> "no such task".equals(Screen.toast()));
    }

    /** J-WORK-17: the creator's tick completes the whole task on the server. */
    @Test
    public void jWork17_completeTask() {
        WorkTabTest.task(work, "t6", "Ship it", uid, uid, System.currentTimeMillis() + 3_600_000);
        TaskDetailActivity detail = openDetail("t6");
        StandIn.waitFor(() -> "Ship it".contentEquals(((TextView) detail.findViewById(R.id.titleTv)).getText()));
        // The tick is pressed only after the title shows, that is after the task has loaded.
        detail.findViewById(R.id.checkboxIv).performClick();
        // The stored finishFlag must move from 0, as seeded, to 1.
        StandIn.waitFor(() -> work.items.get("t6").get("finishFlag").getAsInt() == 1);
    }

    /** J-WORK-18 (and the creator menu, which offers complete, update and delete): deleting after confirming. */
    @Test
    public void jWork18_deleteTask() {
        WorkTabTest.task(work, "t7", "Old idea", uid, uid, System.currentTimeMillis() + 3_600_000);
        TaskDetailActivity detail = openDetail("t7");
        StandIn.waitFor(() -> "Old idea".contentEquals(((TextView) detail.findViewById(R.id.titleTv)).getText()));
        // Opens the creator menu from the title bar's right button.
        detail.findViewById(R.id.titleRightLayout).performClick();
        // The menu must also list complete_task; the found view is dereferenced so that a missing
        // entry fails the test.
        Screen.findText(detail.getWindow().getDecorView(), str(R.string.complete_task)).getText();
        Screen.tap(detail, str(R.string.delete_task));
        // Confirms the deletion in the dialog that follows the menu choice.
        Screen.tap(detail, str(R.string.qyxy_ok));
        StandIn.waitFor(detail::isFinishing);
        assertFalse(work.items.containsKey("t7"));
    }

    /** J-WORK-16: an executor reports half done with a remark; the server keeps it and the log shows it. */
    @Test
    public void jWork16_reportProgress() {
        // with a fellow executor whose uid holds the user's, and both @-mentioned
        WorkTabTest.task(work, "t8", "Paint the fence", uid, "1" + uid + "," + uid, System.currentTimeMillis() + 3_600_000);
        TaskDetailActivity detail = openDetail("t8");
        android.support.v7.widget.RecyclerView own = detail.findViewById(R.id.recyclerView);
        // Waits until the executor rows have loaded before laying them out.
        StandIn.waitFor(() -> own.getAdapter().getItemCount() > 0);
        // Without measure and layout the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition would return null.
        own.measure(0, 0);
        own.layout(0, 0, 480, 800);
        Screen.tapText(own.findViewHolderForAdapterPosition(0).itemView, detail.getString(R.string.update_progress));
        // Lets the progress dialog show before its 50% option is tapped.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Screen.tapText(detail.getWindow().getDecorView(), "50%");
        ((EditText) detail.findViewById(R.id.contentEt)).setText("Halfway there");
        Screen.tapId(detail.getWindow().getDecorView(), R.id.attv);
        // Robolectric only records the picker's start, so the test builds the picker itself from
        // the recorded intent.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivityForResult();
        ChooseTaskUserActivity picker = Robolectric.buildActivity(ChooseTaskUserActivity.class, pick.intent).setup().get();
        android.support.v7.widget.RecyclerView people = picker.findViewById(R.id.recyclerView);
        people.measure(0, 0);
        people.layout(0, 0, 480, 800);
        // Taps the first two rows, both executors, which the test expects to find as two
        // at-members in the stored dynamic.
        people.findViewHolderForAdapterPosition(0).itemView.performClick();
        people.findViewHolderForAdapterPosition(1).itemView.performClick();
        picker.findViewById(R.id.titleRightLayout).performClick();
        // Hands the picker's result code and intent back to the detail screen, since Robolectric
        // does not route results between the two activities.
        org.robolectric.Shadows.shadowOf(detail).receiveResult(pick.intent, org.robolectric.Shadows.shadowOf(picker).getResultCode(), org.robolectric.Shadows.shadowOf(picker).getResultIntent());
        Screen.tapText(detail.getWindow().getDecorView(), detail.getString(R.string.confirm));
        StandIn.waitFor(() -> work.items.get("t8").getAsJsonObject("progress").has(uid));
        assertEquals(50, work.items.get("t8").getAsJsonObject("progress").get(uid).getAsInt());
        // The first dynamic entry must carry both picked members.
        assertEquals(2, work.items.get("t8").getAsJsonArray("dynamics").get(0).getAsJsonObject().getAsJsonArray("atMembers").size());
        android.support.v7.widget.RecyclerView log = detail.findViewById(R.id.taskDynamicRecyclerView);
        // The task log must then show exactly one entry.
        StandIn.waitFor(() -> log.getAdapter().getItemCount() == 1);
    }
    /** J-WORK-26: the chat of a task with two executors opens a new group of them, which the task then keeps. */
    @Test
    public void jWork26_taskChat() {
        // Logs in the other user only to learn their uid, then logs the first user back in so the
        // detail acts as them.
        String other = StandIn.loginAs("13900000261").get("uid").getAsString();
        StandIn.loginAs("13900000002");
        WorkTabTest.task(work, "t9", "Team dinner", uid, uid + "," + other, System.currentTimeMillis() + 3_600_000);
        TaskDetailActivity detail = openDetail("t9");
        StandIn.waitFor(() -> "Team dinner".contentEquals(((TextView) detail.findViewById(R.id.titleTv)).getText()));
        Screen.tapText(detail.getWindow().getDecorView(), detail.getString(R.string.chat));
        StandIn.waitFor(detail::isFinishing);
        Intent chat = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(com.draretix.cocospace.limaoim.ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat must open with channelType 2; the byte default of 0 makes an absent extra fail.
        assertEquals(2, chat.getByteExtra("channelType", (byte) 0));
        String groupId = chat.getStringExtra("channelId");
        // The new group must exist on the server's chat side, and its members must include the
        // other user, checked on the JSON text.
        assertTrue(StandIn.start().im.groups.get(groupId).get("members").toString().contains(other));
        // The task must store the id of the group the chat opened.
        StandIn.waitFor(() -> work.items.get("t9").has("groupId") && groupId.equals(work.items.get("t9").get("groupId").getAsString()));
    }

    /** J-WORK-26: a task whose only executor is me offers no chat. */
    @Test
    public void jWork26_noChatWithMyself() {
        WorkTabTest.task(work, "t10", "Solo", uid, uid, System.currentTimeMillis() + 3_600_000);
        TaskDetailActivity detail = openDetail("t10");
        StandIn.waitFor(() -> "Solo".contentEquals(((TextView) detail.findViewById(R.id.titleTv)).getText()));
        Screen.tapText(detail.getWindow().getDecorView(), detail.getString(R.string.chat));
        // This toast is a fixed literal rather than a string resource, and the screen must stay
        // open.
        assertEquals("不能和自己聊天", Screen.toast());
        assertFalse(detail.isFinishing());
    }
}
