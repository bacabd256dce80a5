/*
 * Runs the department screens in Robolectric as the creator of an enterprise that has one child
 * department holding one member. Each test checks what a screen shows, what it returns and what
 * the contacts area stored. setUp builds that data, signs the user in and sets
 * MyApplication.selectOrgId to the enterprise id before any screen opens. DepartmentListActivity
 * is opened from a path of org ids and names built by tree; a level counts as loaded once its
 * department and member rows add up to an expected number. Screens started by a tap are taken from
 * nextStarted and launched with start, so each test walks from screen to screen as a user would.
 */
package com.draretix.cocospace.contacts;

import com.draretix.cocospace.Screen;
import static com.draretix.cocospace.contacts.Screens.nextStarted;
import static com.draretix.cocospace.contacts.Screens.tapOk;
import static com.draretix.cocospace.Screen.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.department.AddDepartActivity;
import com.draretix.cocospace.department.AddDepartUserActivity;
import com.draretix.cocospace.department.ChooseDepartActivity;
import com.draretix.cocospace.department.ChooseDepartEntity;
import com.draretix.cocospace.department.DepartUserDetailActivity;
import com.draretix.cocospace.department.DepartUserEntity;
import com.draretix.cocospace.department.DepartmentListActivity;
import com.draretix.cocospace.search.SearchUserAndOrgActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import standin.ContactsArea;
import standin.StandInServer;

/** Departments: J-ORG-70 to J-ORG-80 and J-CORE-20, as the admin of "Acme" with a "Sales" department. */
@RunWith(RobolectricTestRunner.class)
public class DepartmentTest {
    private ContactsArea contacts;
    /**
     * The enterprise's id, which is the top of every department path.
     */
    private String ouid;
    /**
     * The "Sales" department as the server stored it; sid() reads its orgId.
     */
    private JsonObject sales;
    /**
     * The one member of Sales; jOrg78 removes his record to make the department empty.
     */
    private JsonObject bob;

    @Before
    public void setUp() {
        StandIn.clicksOn();
        contacts = StandIn.start().contacts;
        String phone = Screens.phone();
        JsonObject me = StandInServer.get().user.createUser(phone);
        ouid = contacts.createEnterprise(me, "Acme").get("ouid").getAsString();
        StandIn.loginAs(phone);
        // Static application state read by the screens, set to my enterprise before any of them is
        // built.
        MyApplication.selectOrgId = ouid;
        sales = contacts.addDepartment("Sales", ouid);
        bob = Screens.user("Bob");
        // Joining Bob to Sales gives the department a head count of 1 and one member row.
        contacts.join(bob, sales.get("orgId").getAsString());
    }

    /**
     * Takes alternating id and name arguments, e.g. tree(ouid, "Acme", sid(), "Sales") gives
     * orgIds [ouid, sid] and orgNames ["Acme", "Sales"]. An odd argument count throws on the
     * missing name.
     */
    private static Intent tree(String... orgIdsAndNames) {
        ArrayList<String> ids = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < orgIdsAndNames.length; i += 2) {
            ids.add(orgIdsAndNames[i]);
            names.add(orgIdsAndNames[i + 1]);
        }
        return new Intent().putStringArrayListExtra("orgIds", ids).putStringArrayListExtra("orgNames", names);
    }

    /**
     * Points the intent at DepartmentListActivity and waits until departments plus members total
     * expectedRows, so a test never reads a level that is still loading.
     */
    private DepartmentListActivity open(Intent intent, int expectedRows) {
        intent.setClass(MyApplication.getAppContext(), DepartmentListActivity.class);
        DepartmentListActivity a = Robolectric.buildActivity(DepartmentListActivity.class, intent).setup().get();
        LinearLayout rows = a.findViewById(R.id.departLayout);
        LinearLayout users = a.findViewById(R.id.userLayout);
        StandIn.waitFor(() -> rows.getChildCount() + users.getChildCount() == expectedRows);
        return a;
    }

    private String sid() {
        return sales.get("orgId").getAsString();
    }

    /**
     * First member record for the uid in the contacts area, or null when there is none, which is
     * how removal is checked.
     */
    private JsonObject record(String uid) {
        return contacts.members.stream().filter(m -> m.get("uid").getAsString().equals(uid)).findFirst().orElse(null);
    }

    /**
     * Asserts that the started intent targets the expected class before building that activity
     * from it.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** J-ORG-70: the tree shows child departments with their head counts and members; a department opens the next level. */
    @Test
    public void jOrg70_departmentTree() {
        // The top level shows two rows in all, of which Sales is the first department row.
        DepartmentListActivity root = open(tree(ouid, "Acme"), 2);
        View salesRow = ((LinearLayout) root.findViewById(R.id.departLayout)).getChildAt(0);
        assertEquals("Sales", ((TextView) salesRow.findViewById(R.id.nameTv)).getText().toString());
        // The head count shows Bob as the one member of Sales.
        assertEquals("1", ((TextView) salesRow.findViewById(R.id.countTv)).getText().toString());
        salesRow.findViewById(R.id.contentLayout).performClick();
        Intent next = nextStarted();
        // Opening Sales appends its id to the path, so the next level receives both ids.
        assertEquals(Arrays.asList(ouid, sid()), next.getStringArrayListExtra("orgIds"));

        DepartmentListActivity level = open(next, 1);
        // Sales has no child departments, so noDepartTv shows and the single row is Bob.
        assertEquals(View.VISIBLE, level.findViewById(R.id.noDepartTv).getVisibility());
        View bobRow = ((LinearLayout) level.findViewById(R.id.userLayout)).getChildAt(0);
        assertEquals("Bob", ((TextView) bobRow.findViewById(R.id.nameTv)).getText().toString());
    }

    /** J-ORG-71: in choose mode a tapped member comes back with result 98. */
    @Test
    public void jOrg71_pickMember() {
        DepartmentListActivity level = open(tree(ouid, "Acme", sid(), "Sales").putExtra("isChooseUser", true), 1);
        // In choose mode the bottom bar with the admin actions is hidden.
        assertEquals(View.GONE, level.findViewById(R.id.bottomLayout).getVisibility());
        level.findViewById(R.id.titleRightLayout).performClick();
        // Confirming before any member is tapped does not finish the screen.
        assertFalse(level.isFinishing());
        ((LinearLayout) level.findViewById(R.id.userLayout)).getChildAt(0).findViewById(R.id.userLayout).performClick();
        level.findViewById(R.id.titleRightLayout).performClick();
        // The pick returns result code 98 with the member as a DepartUserEntity under
        // "selectUser".
        assertEquals(98, shadowOf(level).getResultCode());
        DepartUserEntity picked = shadowOf(level).getResultIntent().getParcelableExtra("selectUser");
        assertEquals(bob.get("uid").getAsString(), picked.getUid());
    }

    /** J-ORG-72: the admin adds a member to the department; name, phone, ID number and an 11-digit phone are required; save clears the form for the next member. */
    @Test
    public void jOrg72_addMember() {
        DepartmentListActivity level = open(tree(ouid, "Acme", sid(), "Sales"), 1);
        // Outside choose mode the admin's bottom bar is visible.
        assertEquals(View.VISIBLE, level.findViewById(R.id.bottomLayout).getVisibility());
        level.findViewById(R.id.addUserTv).performClick();
        AddDepartUserActivity add = start(AddDepartUserActivity.class, nextStarted());
        assertEquals("Sales", ((TextView) add.findViewById(R.id.departTv)).getText().toString());
        String phone = Screens.phone();
        ((EditText) add.findViewById(R.id.nameEt)).setText("Carol");
        ((EditText) add.findViewById(R.id.telPhoneEt)).setText(phone);
        // Name and phone are filled but the ID number is not, so save stops with the
        // input_identity toast.
        Screen.tapText(add.getWindow().getDecorView(), add.getString(R.string.save));
        assertEquals(add.getString(R.string.input_identity), toast());
        StandIn.clicksOn();
        ((EditText) add.findViewById(R.id.identityEt)).setText("ID-77");
        ((EditText) add.findViewById(R.id.telPhoneEt)).setText("1380000");
        Screen.tapText(add.getWindow().getDecorView(), add.getString(R.string.save));
        assertEquals(add.getString(R.string.phone_num_error), toast());
        StandIn.clicksOn();

        ((EditText) add.findViewById(R.id.telPhoneEt)).setText(phone);
        Screen.tapText(add.getWindow().getDecorView(), add.getString(R.string.save));
        EditText name = add.findViewById(R.id.nameEt);
        // A successful save clears the name field and keeps the screen open for the next member
        // instead of finishing.
        StandIn.waitFor(() -> name.getText().length() == 0);
        assertFalse(add.isFinishing());
        add.findViewById(R.id.backLayout).performClick();
        // Leaving through backLayout after a save returns RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        JsonObject carol = StandInServer.get().user.findByPhone(phone);
        JsonObject rec = record(carol.get("uid").getAsString());
        // The new member's record points at the Sales id, the department the form was opened from.
        assertEquals(sid(), rec.get("ouid").getAsString());
        assertEquals("ID-77", rec.get("idCardNo").getAsString());
    }

    /** J-ORG-73: the member card shows the record the admin stored. */
    @Test
    public void jOrg73_viewMember() {
        // The record is changed on the server before the card opens, so the card can only show
        // "Seller" by loading it.
        record(bob.get("uid").getAsString()).addProperty("position", "Seller");
        DepartUserDetailActivity detail = openDetail();
        assertEquals(bob.get("telphone").getAsString(), ((TextView) detail.findViewById(R.id.telPhoneTv)).getText().toString());
        assertEquals("Seller", ((TextView) detail.findViewById(R.id.positionTv)).getText().toString());
    }

    /**
     * Opens Sales, taps editTv on Bob's row and returns the member card once his name is shown.
     */
    private DepartUserDetailActivity openDetail() {
        DepartmentListActivity level = open(tree(ouid, "Acme", sid(), "Sales"), 1);
        ((LinearLayout) level.findViewById(R.id.userLayout)).getChildAt(0).findViewById(R.id.editTv).performClick();
        DepartUserDetailActivity detail = start(DepartUserDetailActivity.class, nextStarted());
        TextView name = detail.findViewById(R.id.nameTv);
        StandIn.waitFor(() -> "Bob".contentEquals(name.getText()));
        return detail;
    }

    /** J-ORG-74: editing a member saves the change; title-bar back then returns RESULT_OK. */
    @Test
    public void jOrg74_editMember() {
        DepartUserDetailActivity detail = openDetail();
        detail.findViewById(R.id.editBtn).performClick();
        Intent editIntent = nextStarted();
        AddDepartUserActivity edit = start(AddDepartUserActivity.class, editIntent);
        assertEquals("Sales", ((TextView) edit.findViewById(R.id.departTv)).getText().toString());
        EditText position = edit.findViewById(R.id.positionEt);
        // Waits until the form has been filled from Bob's record, so the edits go on top of the
        // loaded values.
        StandIn.waitFor(() -> ((EditText) edit.findViewById(R.id.nameEt)).getText().length() > 0);
        position.setText("Lead");
        ((EditText) edit.findViewById(R.id.identityEt)).setText("ID-1");
        Screen.tapText(edit.getWindow().getDecorView(), edit.getString(R.string.save));
        StandIn.waitFor(edit::isFinishing);
        assertEquals("Lead", record(bob.get("uid").getAsString()).get("position").getAsString());

        // Robolectric does not pass results between activities by itself; handing the edit's
        // RESULT_OK to the card makes it show the changed position.
        shadowOf(detail).receiveResult(editIntent, Activity.RESULT_OK, null);
        TextView shown = detail.findViewById(R.id.positionTv);
        StandIn.waitFor(() -> "Lead".contentEquals(shown.getText()));
        detail.findViewById(R.id.backLayout).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    /** J-ORG-75: the admin removes a member from the enterprise. */
    @Test
    public void jOrg75_removeMember() {
        DepartUserDetailActivity detail = openDetail();
        detail.findViewById(R.id.titleRightLayout).performClick();
        // The delete button is looked up until it exists in the card's window after the title-bar
        // tap.
        StandIn.waitFor(() -> detail.findViewById(R.id.deleteBtn) != null);
        detail.findViewById(R.id.deleteBtn).performClick();
        StandIn.waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // A null record shows Bob's membership was deleted on the server.
        assertNull(record(bob.get("uid").getAsString()));
    }

    /** J-ORG-76: the admin adds a department under the shown one; the name is required. */
    @Test
    public void jOrg76_addDepartment() {
        DepartmentListActivity root = open(tree(ouid, "Acme"), 2);
        root.findViewById(R.id.addDepartTv).performClick();
        AddDepartActivity add = start(AddDepartActivity.class, nextStarted());
        Screen.tapText(add.getWindow().getDecorView(), add.getString(R.string.save));
        // Saving with an empty name stops with the input_depart_name toast.
        assertEquals(add.getString(R.string.input_depart_name), toast());
        StandIn.clicksOn();
        ((EditText) add.findViewById(R.id.nameEt)).setText("Support");
        Screen.tapText(add.getWindow().getDecorView(), add.getString(R.string.save));
        StandIn.waitFor(add::isFinishing);
        // The new department hangs under the level it was added from, so its parentId is the
        // enterprise id.
        assertTrue(contacts.depts.values().stream().anyMatch(d -> d.get("orgName").getAsString().equals("Support")
                && d.get("parentId").getAsString().equals(ouid)));
    }

    /** J-ORG-77: below the top level the admin renames a department (the top level has no edit row). */
    @Test
    public void jOrg77_renameDepartment() {
        // At the top level the rename row is GONE.
        assertEquals(View.GONE, open(tree(ouid, "Acme"), 2).findViewById(R.id.editDepartTv).getVisibility());
        DepartmentListActivity level = open(tree(ouid, "Acme", sid(), "Sales"), 1);
        level.findViewById(R.id.editDepartTv).performClick();
        AddDepartActivity edit = start(AddDepartActivity.class, nextStarted());
        EditText name = edit.findViewById(R.id.nameEt);
        name.setText("Marketing");
        Screen.tapText(edit.getWindow().getDecorView(), edit.getString(R.string.save));
        StandIn.waitFor(edit::isFinishing);
        assertEquals("Marketing", contacts.depts.get(sid()).get("orgName").getAsString());
    }

    /** J-ORG-78: deleting a department that still has members fails with the server's message; an empty one goes. */
    @Test
    public void jOrg78_deleteDepartment() {
        // Built directly with orgId and orgName, the screen edits the existing Sales department
        // and offers delete.
        Intent intent = new Intent(MyApplication.getAppContext(), AddDepartActivity.class).putExtra("orgId", sid())
                .putExtra("orgName", "Sales").putExtra("parentOrgId", ouid).putExtra("parentOrgName", "Acme");
        AddDepartActivity edit = Robolectric.buildActivity(AddDepartActivity.class, intent).setup().get();
        edit.findViewById(R.id.delete_btn).performClick();
        // tapOk confirms the delete dialog.
        tapOk(edit);
        // Bob still belongs to Sales, so the server refuses and its message appears as a toast
        // while the screen stays open.
        StandIn.waitFor(() -> "the department is not empty".equals(toast()));
        assertFalse(edit.isFinishing());

        // Removing Bob's record empties Sales, so the second delete goes through.
        contacts.members.remove(record(bob.get("uid").getAsString()));
        edit.findViewById(R.id.delete_btn).performClick();
        tapOk(edit);
        StandIn.waitFor(edit::isFinishing);
        assertNull(contacts.depts.get(sid()));
    }

    /** J-ORG-79: choosing the parent department lists the children of my company and returns the checked one. */
    @Test
    public void jOrg79_chooseDepartment() {
        // With only the parent extras and no orgId, the screen adds a new department under the
        // enterprise.
        Intent intent = new Intent(MyApplication.getAppContext(), AddDepartActivity.class).putExtra("parentOrgId", ouid).putExtra("parentOrgName", "Acme");
        AddDepartActivity add = Robolectric.buildActivity(AddDepartActivity.class, intent).setup().get();
        Screen.tapText(add.getWindow().getDecorView(), add.getString(R.string.parent_department));
        ChooseDepartActivity choose = start(ChooseDepartActivity.class, nextStarted());
        android.support.v7.widget.RecyclerView list = choose.findViewById(R.id.recyclerView);
        // The enterprise's only child department is Sales, so the list has one bound row.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        choose.findViewById(R.id.titleRightLayout).performClick();
        // Confirming before a row is checked keeps the chooser open.
        assertFalse(choose.isFinishing());
        list.getChildAt(0).performClick();
        choose.findViewById(R.id.titleRightLayout).performClick();
        // The checked department comes back under "departEntity".
        ChooseDepartEntity picked = shadowOf(choose).getResultIntent().getParcelableExtra("departEntity");
        assertEquals(sid(), picked.getOrgId());
    }

    /** J-ORG-80, J-CORE-20: searching inside the organisation finds members and departments by name. */
    @Test
    public void jOrg80_searchPeopleAndDepartments() {
        open(tree(ouid, "Acme"), 2).findViewById(R.id.searchLayout).performClick();
        SearchUserAndOrgActivity search = start(SearchUserAndOrgActivity.class, nextStarted());
        EditText key = search.findViewById(R.id.searchEt);
        LinearLayout results = search.findViewById(R.id.contentLayout);
        key.setText("bob");
        // The search runs on the keyboard's search action, not on each text change, so every query
        // is followed by onEditorAction.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The query "bob" gives two children in the results layout, one of them showing Bob.
        StandIn.waitFor(() -> results.getChildCount() == 2);
        assertNotNull(Screen.findText(results, "Bob"));
        key.setText("sal");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIn.waitFor(() -> Screen.findText(results, "Sales") != null);
        key.setText("nobody");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A query with no match shows noDataTv.
        StandIn.waitFor(() -> search.findViewById(R.id.noDataTv).getVisibility() == View.VISIBLE);
    }
}
