package com.draretix.cocospace.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.notes.service.NoteModel;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;

/** Notes: J-WORK-36 to J-WORK-56. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    /** Saves a note through the app's own model, as the editors do. */
    private static NoteEntity save(String title, String labelIds) {
        AtomicReference<NoteEntity> saved = new AtomicReference<>();
        NoteModel.getInstance().saveNote(0, "<p>" + title + " body</p>", title, "", labelIds, "", (code, msg, entity) -> saved.set(entity));
        StandIn.waitFor(() -> saved.get() != null);
        return saved.get();
    }

    /** Lays the list out tall enough for every row to be bound. */
    private static void tall(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    private static String firstTitle(RecyclerView list) {
        tall(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.titleTv);
            if (title != null) {
                return title.getText().toString();
            }
        }
        return null;
    }

    /** The rows of the first tab (my notes) once they show the title. */
    private static RecyclerView myList(MyNotesListActivity screen, String title) {
        RecyclerView list = screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> title.equals(firstTitle(list)));
        return list;
    }

    private static View row(RecyclerView list, String title) {
        tall(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.titleTv);
            if (t != null && title.contentEquals(t.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title + " among " + list.getChildCount() + " rows, adapter " + list.getAdapter().getItemCount());
    }

    /** Clicks the view showing this text (e.g. a confirm popup's button). */
    private static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root.performClick();
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                if (clickText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** J-WORK-37, J-WORK-38: pinning moves a note to the top; starring shows the star; both are kept by the server. */
    @Test
    public void jWork37_38_pinAndStar() {
        StandIn.loginAs("13900000371");
        NoteEntity older = save("Older", "");
        save("Newer", "");
        MyNotesListActivity screen = Robolectric.buildActivity(MyNotesListActivity.class).setup().get();
        RecyclerView list = myList(screen, "Newer");

        row(list, "Older").findViewById(R.id.topIv).performClick();
        StandIn.waitFor(() -> "Older".equals(firstTitle(list)));
        assertEquals(1, server.notes.notes.get(older.id).get("top").getAsInt());

        row(list, "Older").findViewById(R.id.starIv).performClick();
        StandIn.waitFor(() -> server.notes.notes.get(older.id).get("starSign").getAsInt() == 1);
        StandIn.waitFor(() -> row(list, "Older").findViewById(R.id.starTagIv).getVisibility() == View.VISIBLE);
    }

    /** J-WORK-39: deleting a note after the confirmation removes it on the server and from the list. */
    @Test
    public void jWork39_delete() {
        StandIn.loginAs("13900000391");
        NoteEntity gone = save("Old draft", "");
        save("Keep", "");
        MyNotesListActivity screen = Robolectric.buildActivity(MyNotesListActivity.class).setup().get();
        RecyclerView list = myList(screen, "Keep");
        row(list, "Old draft").findViewById(R.id.deleteIv).performClick();
        assertTrue(clickText(screen.getWindow().getDecorView(), screen.getString(R.string.qyxy_ok)));
        StandIn.waitFor(() -> !server.notes.notes.containsKey(gone.id));
        StandIn.waitFor(() -> {
            try {
                row(list, "Old draft");
                return false;
            } catch (AssertionError e) {
                return true;
            }
        });
    }

    /** Shares a note of the logged-in user with another user through the app's model. */
    private static void share(NoteEntity note, String uid) {
        AtomicReference<Integer> done = new AtomicReference<>();
        NoteModel.getInstance().shareNote(note.id, uid, (code, msg) -> done.set(code));
        StandIn.waitFor(() -> done.get() != null);
    }

    /** J-WORK-40, J-WORK-43: reading a shared note shows it and marks it read; its creator opens the reader list. */
    @Test
    public void jWork40_43_readAndReaders() {
        StandIn.loginAs("13900000401");
        NoteEntity note = save("Trip notes", "");
        JsonObject reader = StandIn.loginAs("13900000402");
        StandIn.loginAs("13900000401");
        share(note, reader.get("uid").getAsString());

        StandIn.loginAs("13900000402");
        NoteDetailActivity detail = Robolectric.buildActivity(NoteDetailActivity.class,
                new android.content.Intent().putExtra("noteId", note.id)).setup().get();
        TextView title = detail.findViewById(R.id.titleTv);
        StandIn.waitFor(() -> "Trip notes".contentEquals(title.getText()));
        assertTrue(server.notes.shares.values().stream().anyMatch(sh -> sh.get("noteId").getAsString().equals(note.id) && sh.get("readFlag").getAsInt() == 1));

        StandIn.loginAs("13900000401");
        NoteDetailActivity own = Robolectric.buildActivity(NoteDetailActivity.class,
                new android.content.Intent().putExtra("noteId", note.id)).setup().get();
        TextView ownTitle = own.findViewById(R.id.titleTv);
        StandIn.waitFor(() -> "Trip notes".contentEquals(ownTitle.getText()));
        own.findViewById(R.id.orginalReadCountTv).performClick();
        android.content.Intent next = org.robolectric.Shadows.shadowOf(own).getNextStartedActivity();
        assertEquals(com.draretix.cocospace.notes.read.NoteReadUserListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getParcelableArrayListExtra("list").size());
    }

    /** J-WORK-44: confirming the forward shares the note with the chosen users. */
    @Test
    public void jWork44_shareWithUsers() {
        JsonObject friend = StandIn.loginAs("13900000442");
        StandIn.loginAs("13900000441");
        NoteEntity note = save("Budget", "");
        com.draretix.cocospace.maillist.search.UserEntity user = new com.draretix.cocospace.maillist.search.UserEntity();
        user.uid = friend.get("uid").getAsString();
        user.nickName = "Friend";
        java.util.ArrayList<android.os.Parcelable> users = new java.util.ArrayList<>();
        users.add(user);
        ConfirmForwardActivity screen = Robolectric.buildActivity(ConfirmForwardActivity.class, new android.content.Intent()
                .putExtra("noteEntity", note).putParcelableArrayListExtra("list", users)).setup().get();
        screen.findViewById(R.id.titleRightBtn).performClick();
        StandIn.waitFor(screen::isFinishing);
        assertTrue(server.notes.shares.values().stream().anyMatch(sh -> sh.get("noteId").getAsString().equals(note.id) && sh.get("uid").getAsString().equals(user.uid)));
    }

    /** J-WORK-56: the shared tab counts the unread shared notes. */
    @Test
    public void jWork56_unreadCount() {
        JsonObject me = StandIn.loginAs("13900000562");
        StandIn.loginAs("13900000561");
        share(save("Minutes", ""), me.get("uid").getAsString());
        StandIn.loginAs("13900000562");
        MyNotesListActivity screen = Robolectric.buildActivity(MyNotesListActivity.class).setup().get();
        StandIn.waitFor(() -> clickText(screen.getWindow().getDecorView(), screen.getString(R.string.shared) + "(1)")
                || findText(screen.getWindow().getDecorView(), "(1)"));
    }

    private static boolean findText(View root, String part) {
        if (root instanceof TextView && ((TextView) root).getText().toString().endsWith(part)) {
            return true;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                if (findText(((android.view.ViewGroup) root).getChildAt(i), part)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** J-WORK-36: my notes and the notes shared with me, in two tabs. */
    @Test
    public void jWork36_myNotesAndShared() {
        JsonObject other = StandIn.loginAs("13900000361");
        NoteEntity shared = save("Shared plan", "");
        JsonObject me = StandIn.loginAs("13900000362");
        save("My list", "");
        AtomicReference<Integer> done = new AtomicReference<>();
        StandIn.loginAs("13900000361");
        NoteModel.getInstance().shareNote(shared.id, me.get("uid").getAsString(), (code, msg) -> done.set(code));
        StandIn.waitFor(() -> done.get() != null);
        StandIn.loginAs("13900000362");

        MyNotesListActivity screen = Robolectric.buildActivity(MyNotesListActivity.class).setup().get();
        RecyclerView mine = screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> "My list".equals(firstTitle(mine)));
        RecyclerView sharedList = screen.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> "Shared plan".equals(firstTitle(sharedList)));
        assertNotNull(other);
    }
}
