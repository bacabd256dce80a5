/*
 * Drives the parent task's detail screen and the child detail screen under Robolectric against the
 * WorkArea store, checking that child tasks can be added, deleted, ticked done and viewed. Each
 * test starts from an empty item map holding only parent p1, created and executed by the logged-in
 * user and due in a day. child() adds items tied to p1 through child_flag and main_id. Tests act
 * through views and then poll the store or the views with StandIn.waitFor until the expected state
 * appears.
 */
package com.draretix.cocospace.work;

import com.draretix.cocospace.Screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.work.task.TaskChildDetailActivity;
import com.draretix.cocospace.work.task.TaskDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.WorkArea;

/** Child tasks: J-WORK-20 add, J-WORK-21 delete, J-WORK-22 tick, J-WORK-23 view. */
@RunWith(RobolectricTestRunner.class)
public class ChildTaskTest {
    /**
     * Shared item store, cleared in setUp so that a check like size() == 2 in jWork20 sees only p1
     * and the child just added.
     */
    private WorkArea work;
    private String uid;

    @Before
    public void setUp() {
        work = StandIn.start().work;
        work.items.clear();
        // Logs in before p1 is made so the returned uid can serve as both its creator and its
        // executor.
        uid = StandIn.loginAs("13900000007").get("uid").getAsString();
        WorkTabTest.task(work, "p1", "Move house", uid, uid, System.currentTimeMillis() + 86_400_000L);
    }

    private void child(String id, String title) {
        // Due one hour from now, earlier than the parent's one-day deadline.
        JsonObject c = WorkTabTest.task(work, id, title, uid, uid, System.currentTimeMillis() + 3_600_000);
        // These two fields link the stored item to parent p1 as a child.
        c.addProperty("child_flag", 1);
        c.addProperty("main_id", "p1");
    }

    /** The parent's detail with its child list laid out. */
    private RecyclerView children(TaskDetailActivity detail, int count) {
        RecyclerView list = detail.findViewById(R.id.childTaskRecyclerView);
        // Waits for the adapter to reach the expected count, add row included. The 480x800 measure
        // and layout then give rows view holders, since findViewHolderForAdapterPosition returns
        // null for rows that are not laid out.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == count);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    private TaskDetailActivity openParent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class).putExtra("taskId", "p1");
        return Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
    }

    /** A view of the first child row (the "add" row comes first). */
    private View childRow(TaskDetailActivity detail, int count, int id) {
        return children(detail, count).findViewHolderForAdapterPosition(1).itemView.findViewById(id);
    }

    /** J-WORK-20: the creator adds a child task from the "add" row; it is stored under the parent. */
    @Test
    public void jWork20_addChildTask() {
        TaskDetailActivity detail = openParent();
        // With no children the list holds only the add row at position 0; clicking it brings up
        // the content box and send button used next.
        children(detail, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        ((EditText) detail.findViewById(R.id.contentEt)).setText("Buy boxes");
        detail.findViewById(R.id.sendIv).performClick();
        // Two items means p1 plus exactly one new child; the filter below picks the one whose id
        // is not p1.
        StandIn.waitFor(() -> work.items.size() == 2);
        JsonObject added = work.items.values().stream().filter(t -> !t.get("id").getAsString().equals("p1")).findFirst().get();
        assertEquals("Buy boxes", added.get("title").getAsString());
        assertEquals("p1", added.get("main_id").getAsString());
        // The list must grow to two rows: the add row plus the new child.
        children(detail, 2);
    }

    /** J-WORK-21: deleting a child after confirming removes it. */
    @Test
    public void jWork21_deleteChildTask() {
        child("c1", "Pack books");
        TaskDetailActivity detail = openParent();
        // Count 2 is the add row plus c1; the close icon sits on the child row.
        childRow(detail, 2, R.id.closeIv).performClick();
        // Deletion happens only after the confirm dialog's OK.
        Screen.tap(detail, detail.getString(R.string.qyxy_ok));
        StandIn.waitFor(() -> !work.items.containsKey("c1"));
    }

    /** J-WORK-22: the creator ticks a child task done. */
    @Test
    public void jWork22_tickChildTask() {
        child("c2", "Call movers");
        TaskDetailActivity detail = openParent();
        childRow(detail, 2, R.id.statusIv).performClick();
        // finishFlag 1 in the store marks the child done.
        StandIn.waitFor(() -> work.items.get("c2").get("finishFlag").getAsInt() == 1);
    }

    /** J-WORK-23: the child detail shows its deadline (not "no end time") and its reminder row opens the picker. */
    @Test
    public void jWork23_viewChildTask() {
        child("c3", "Clean the flat");
        // Opens c3 directly in the child detail screen, not through the parent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskChildDetailActivity.class).putExtra("taskId", "c3");
        TaskChildDetailActivity screen = Robolectric.buildActivity(TaskChildDetailActivity.class, intent).setup().get();
        TextView title = screen.findViewById(R.id.titleTv);
        // Waiting on the title ensures the child has loaded before the deadline text is read.
        StandIn.waitFor(() -> "Clean the flat".contentEquals(title.getText()));
        TextView end = screen.findViewById(R.id.endTimeTv);
        // The deadline row must show a time, neither the no-end-time text nor blank.
        assertNotEquals(screen.getString(R.string.no_end_time), end.getText().toString());
        assertFalse(end.getText().toString().isEmpty());
        Screen.tapText(screen.getWindow().getDecorView(), screen.getString(R.string.remind));
        // The remind row must start RemindActivity for a result.
        assertEquals(RemindActivity.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
