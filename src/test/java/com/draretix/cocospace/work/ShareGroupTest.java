/*
 * Checks creating and renaming schedule share groups through the schedule editor and
 * ShareGroupListActivity, against the tag map in WorkArea. setUp empties tags and logs in, so each
 * test sees only the groups it stores. Renaming opens a name dialog by long-pressing the first
 * list row. nameAndConfirm then fills its content box and presses the sure button, and it also
 * serves the create dialog opened from the editor. Tests poll the store and the editor's group
 * label until the change shows.
 */
package com.draretix.cocospace.work;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.calendar.CreateagendaActivity;
import com.draretix.cocospace.calendar.sharegroup.ShareGroupListActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.WorkArea;

/** Schedule share groups: J-WORK-31 rename from the group list, J-WORK-32 create from the editor. */
@RunWith(RobolectricTestRunner.class)
public class ShareGroupTest {
    private WorkArea work;
    private String uid;

    @Before
    public void setUp() {
        // Only tags are cleared; these tests never read items.
        work = StandIn.start().work;
        work.tags.clear();
        uid = StandIn.loginAs("13900000006").get("uid").getAsString();
    }

    private CreateagendaActivity openEditor() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateagendaActivity.class);
        intent.putExtra("selectedDate", System.currentTimeMillis());
        return Robolectric.buildActivity(CreateagendaActivity.class, intent).setup().get();
    }

    /**
     * Expects the name dialog to be open already, with its box and button reachable from the
     * activity.
     */
    private static void nameAndConfirm(android.app.Activity screen, String name) {
        ((EditText) screen.findViewById(R.id.contentEt)).setText(name);
        screen.findViewById(R.id.sureBtn).performClick();
    }

    /** J-WORK-32: a group made from the editor is stored and becomes the schedule's group. */
    @Test
    public void jWork32_createGroupFromEditor() {
        CreateagendaActivity editor = openEditor();
        // The default-share icon opens the new-group name dialog.
        editor.findViewById(R.id.defaultShareIv).performClick();
        nameAndConfirm(editor, "Family");
        TextView groupName = editor.findViewById(R.id.shareGroupNameTv);
        StandIn.waitFor(() -> "Family".contentEquals(groupName.getText()));
        // With tags emptied in setUp, the only stored group is the one just made, owned by the
        // logged-in user.
        JsonObject stored = work.tags.values().iterator().next();
        assertEquals("Family", stored.get("tagName").getAsString());
        assertEquals(uid, stored.get("owner").getAsString());
    }

    /** J-WORK-31: renaming a group from the list keeps its members. */
    @Test
    public void jWork31_renameKeepsMembers() {
        // Builds the phone number from the clock, seven digits of microseconds modulo 10,000,000,
        // so the friend differs from run to run.
        String friend = StandIn.start().user.createUser(String.format("1395%07d", System.nanoTime() / 1000 % 10_000_000)).get("uid").getAsString();
        JsonObject group = new JsonObject();
        group.addProperty("tagId", "g2");
        group.addProperty("owner", uid);
        group.addProperty("tagName", "Team");
        group.addProperty("isDefault", 0);
        // The friend appears in both member fields; the assertions below check that both survive
        // the rename.
        group.addProperty("tagMembers", friend);
        group.add("tagMemberList", new JsonArray());
        group.getAsJsonArray("tagMemberList").add(work.basic(friend));
        work.tags.put("g2", group);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareGroupListActivity.class).putExtra("tagId", "g2");
        ShareGroupListActivity groups = Robolectric.buildActivity(ShareGroupListActivity.class, intent).setup().get();
        RecyclerView list = groups.findViewById(R.id.recyclerView);
        // The list is laid out in 480x800 so the first row has a view holder to long-press.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        nameAndConfirm(groups, "Crew");
        StandIn.waitFor(() -> "Crew".equals(work.tags.get("g2").get("tagName").getAsString()));
        // Members must be unchanged: the same uid string and a member list still one entry long.
        assertEquals(friend, work.tags.get("g2").get("tagMembers").getAsString());
        assertEquals(1, work.tags.get("g2").getAsJsonArray("tagMemberList").size());
    }

    /** J-WORK-31: renaming the editor's group in the list renames it in the editor; a later editor opens fine. */
    @Test
    public void jWork31_renameGroup() {
        JsonObject group = new JsonObject();
        group.addProperty("tagId", "g1");
        group.addProperty("owner", uid);
        group.addProperty("tagName", "Team");
        // isDefault 1 so the editor opened next shows this group.
        group.addProperty("isDefault", 1);
        group.addProperty("tagMembers", "");
        group.add("tagMemberList", new JsonArray());
        work.tags.put("g1", group);
        CreateagendaActivity editor = openEditor();
        TextView groupName = editor.findViewById(R.id.shareGroupNameTv);
        StandIn.waitFor(() -> "Team".contentEquals(groupName.getText()));

        // The list is started from the editor's context while the editor stays alive, so the
        // editor's label can be watched for the rename.
        Intent intent = new Intent(editor, ShareGroupListActivity.class).putExtra("tagId", "g1");
        ShareGroupListActivity groups = Robolectric.buildActivity(ShareGroupListActivity.class, intent).setup().get();
        RecyclerView list = groups.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        nameAndConfirm(groups, "Crew");
        // The open editor's label must change to the new name without reopening.
        StandIn.waitFor(() -> "Crew".contentEquals(groupName.getText()));
        assertEquals("Crew", work.tags.get("g1").get("tagName").getAsString());

        // A second editor opened after the rename must load and show the new name.
        TextView later = openEditor().findViewById(R.id.shareGroupNameTv);
        StandIn.waitFor(() -> "Crew".contentEquals(later.getText()));
    }
}
