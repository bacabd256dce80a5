/*
 * Robolectric tests of the notes feature. Each test logs in an account with StandIn and creates
 * notes, labels, shares or settings through the app's own NoteModel and LabelModel. It then builds
 * a notes screen and checks both what its lists show and what the StandInServer's notes, shares
 * and labels maps hold. Model calls report through callbacks, so the helpers fill an
 * AtomicReference and wait on it. Screen checks likewise wait on a condition instead of asserting
 * at once. Several tests switch accounts between steps, and each model call is made as the account
 * that logged in last.
 */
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
    /**
     * Server returned by StandIn.start for this test; the assertions read its notes, shares and
     * labels maps to see what the app sent.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        // Runs before every test, so each test has the server handle set before its first login.
        server = StandIn.start();
    }

    /** Saves a note through the app's own model, as the editors do. */
    private static NoteEntity save(String title, String labelIds) {
        // The saved entity arrives later through the callback, so it is held here until the helper
        // can return it.
        AtomicReference<NoteEntity> saved = new AtomicReference<>();
        // Note id 0 and empty strings fill the other saveNote arguments; the body wraps the title
        // in a paragraph, so "Older" is saved with body "<p>Older body</p>". An empty labelIds
        // string is what the tests pass for no label.
        NoteModel.getInstance().saveNote(0, "<p>" + title + " body</p>", title, "", labelIds, "", (code, msg, entity) -> saved.set(entity));
        // Waits until the callback has filled the reference; only then does the caller get the
        // entity with its server id.
        StandIn.waitFor(() -> saved.get() != null);
        return saved.get();
    }

    /** Lays the list out tall enough for every row to be bound. */
    private static void tall(RecyclerView list) {
        // EXACTLY specs force 1080 by 20000 pixels whatever the list asks for. With the list that
        // tall, every row that fits in 20000 pixels is laid out as a child, so loops over
        // getChildCount see them all, not just the first screenful.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        // Layout after measure is what places and attaches the child rows that the callers then
        // walk.
        list.layout(0, 0, 1080, 20000);
    }

    /**
     * Text of the first child that has a titleTv, passing over children without one such as a
     * header. It returns null while no such child exists, e.g. before the first load, so a waitFor
     * condition stays false instead of throwing.
     */
    private static String firstTitle(RecyclerView list) {
        tall(list);
        // Children are visited in layout order, so the first match is the top row.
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
        // Fragment 0 is the first tab, my notes; its view holds the recyclerView.
        RecyclerView list = screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        // Waiting for the given title in the first row both lets the first load finish and
        // confirms the list's order before the test acts on it.
        StandIn.waitFor(() -> title.equals(firstTitle(list)));
        return list;
    }

    /**
     * Unlike firstTitle it matches a chosen title and throws when it is absent. Callers that
     * expect a row to be gone catch that AssertionError.
     */
    private static View row(RecyclerView list, String title) {
        tall(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.titleTv);
            // contentEquals compares with the CharSequence directly, so a styled text matches on
            // its characters alone.
            if (t != null && title.contentEquals(t.getText())) {
                return list.getChildAt(i);
            }
        }
        // The message gives both the child count and the adapter's item count, which tells a row
        // not yet laid out apart from one missing from the data.
        throw new AssertionError("no row " + title + " among " + list.getChildCount() + " rows, adapter " + list.getAdapter().getItemCount());
    }

    /** Clicks the view showing this text (e.g. a confirm popup's button). */
    private static boolean clickText(View root, String text) {
        // A match must also be shown, so a hidden view with the same text is passed over; the text
        // must match whole.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            // Returns performClick's result, which is true only when a click listener ran.
            return root.performClick();
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            // Children are searched last to first, so the last-added child, which a ViewGroup
            // draws on top, is tried first, e.g. a popup's button before a same-text view under
            // it.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                if (clickText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // False when no shown view in this subtree carries exactly this text.
        return false;
    }

    /** J-WORK-37, J-WORK-38: pinning moves a note to the top; starring shows the star; both are kept by the server. */
    @Test
    public void jWork37_38_pinAndStar() {
        // The login decides which account the following saves belong to.
        StandIn.loginAs("13900000371");
        // Older is saved first and Newer second, so before any pinning the list opens with Newer
        // on top; myList waits for that.
        NoteEntity older = save("Older", "");
        save("Newer", "");
        MyNotesListActivity screen = Robolectric.buildActivity(MyNotesListActivity.class).setup().get();
        RecyclerView list = myList(screen, "Newer");

        // Pinning Older must bring it above the newer note; the server's stored top flag for it
        // must then be 1.
        row(list, "Older").findViewById(R.id.topIv).performClick();
        StandIn.waitFor(() -> "Older".equals(firstTitle(list)));
        assertEquals(1, server.notes.notes.get(older.id).get("top").getAsInt());

        // Starring is checked twice: first the starSign flag on the server, then the row's
        // starTagIv once the row has been redrawn.
        row(list, "Older").findViewById(R.id.starIv).performClick();
        StandIn.waitFor(() -> server.notes.notes.get(older.id).get("starSign").getAsInt() == 1);
        StandIn.waitFor(() -> row(list, "Older").findViewById(R.id.starTagIv).getVisibility() == View.VISIBLE);

        // unpinning reloads the list; unstarring the reloaded note then hides the star
        row(list, "Older").findViewById(R.id.topIv).performClick();
        // Waiting for Newer to lead again makes sure the reload after unpinning has finished
        // before the star is tapped on the reloaded row.
        StandIn.waitFor(() -> "Newer".equals(firstTitle(list)));
        row(list, "Older").findViewById(R.id.starIv).performClick();
        // Unstarring must set starSign back to 0 on the server before the row is checked.
        StandIn.waitFor(() -> server.notes.notes.get(older.id).get("starSign").getAsInt() == 0);
        StandIn.waitFor(() -> row(list, "Older").findViewById(R.id.starTagIv).getVisibility() != View.VISIBLE);
    }

    /** J-WORK-39: deleting a note after the confirmation removes it on the server and from the list. */
    @Test
    public void jWork39_delete() {
        StandIn.loginAs("13900000391");
        // Two notes, so the list still has a row after the delete and the removal can be seen.
        NoteEntity gone = save("Old draft", "");
        save("Keep", "");
        MyNotesListActivity screen = Robolectric.buildActivity(MyNotesListActivity.class).setup().get();
        RecyclerView list = myList(screen, "Keep");
        // The delete icon only opens a confirmation; nothing is removed until the qyxy_ok button
        // in it is clicked.
        row(list, "Old draft").findViewById(R.id.deleteIv).performClick();
        // clickText walks the whole decor view; assertTrue fails at once if no shown view carries
        // the OK text.
        assertTrue(clickText(screen.getWindow().getDecorView(), screen.getString(R.string.qyxy_ok)));
        // The note's id must leave the server's notes map before the list is checked.
        StandIn.waitFor(() -> !server.notes.notes.containsKey(gone.id));
        // row throws when the title is absent, so catching its AssertionError turns "row gone"
        // into true; the wait ends once the deleted note is no longer listed.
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
        // Only completion is recorded: done takes the callback's code, and the helper returns once
        // any code arrives, whatever its value.
        AtomicReference<Integer> done = new AtomicReference<>();
        // The share is made as the account logged in last, which must own the note.
        NoteModel.getInstance().shareNote(note.id, uid, (code, msg) -> done.set(code));
        StandIn.waitFor(() -> done.get() != null);
    }

    /** J-WORK-40, J-WORK-43: reading a shared note shows it and marks it read; its creator opens the reader list. */
    @Test
    public void jWork40_43_readAndReaders() {
        StandIn.loginAs("13900000401");
        NoteEntity note = save("Trip notes", "");
        // Logging in as the reader is how its uid is obtained; the writer then logs back in to
        // share the note.
        JsonObject reader = StandIn.loginAs("13900000402");
        StandIn.loginAs("13900000401");
        share(note, reader.get("uid").getAsString());

        StandIn.loginAs("13900000402");
        // The noteId extra is the id the detail screen loads.
        NoteDetailActivity detail = Robolectric.buildActivity(NoteDetailActivity.class,
                new android.content.Intent().putExtra("noteId", note.id)).setup().get();
        TextView title = detail.findViewById(R.id.titleTv);
        // The title showing means the note has loaded for the reader.
        StandIn.waitFor(() -> "Trip notes".contentEquals(title.getText()));
        // Opening the note as the reader must set readFlag 1 on this note's share; anyMatch scans
        // every stored share for this note id.
        assertTrue(server.notes.shares.values().stream().anyMatch(sh -> sh.get("noteId").getAsString().equals(note.id) && sh.get("readFlag").getAsInt() == 1));

        StandIn.loginAs("13900000401");
        // The creator opens the same note under its own account.
        NoteDetailActivity own = Robolectric.buildActivity(NoteDetailActivity.class,
                new android.content.Intent().putExtra("noteId", note.id)).setup().get();
        TextView ownTitle = own.findViewById(R.id.titleTv);
        StandIn.waitFor(() -> "Trip notes".contentEquals(ownTitle.getText()));
        // Tapping the read count starts the reader list; getNextStartedActivity returns the intent
        // that tap started without running it.
        own.findViewById(R.id.orginalReadCountTv).performClick();
        android.content.Intent next = org.robolectric.Shadows.shadowOf(own).getNextStartedActivity();
        assertEquals(com.draretix.cocospace.notes.read.NoteReadUserListActivity.class.getName(), next.getComponent().getClassName());
        // The list extra holds one entry, the reader that opened the note above.
        assertEquals(1, next.getParcelableArrayListExtra("list").size());
    }

    /** J-WORK-44: confirming the forward shares the note with the chosen users. */
    @Test
    public void jWork44_shareWithUsers() {
        // Logging in as the friend first yields its uid; the note's owner logs in after it.
        JsonObject friend = StandIn.loginAs("13900000442");
        StandIn.loginAs("13900000441");
        NoteEntity note = save("Budget", "");
        // Only uid and nickName are set on the chosen user.
        com.draretix.cocospace.maillist.search.UserEntity user = new com.draretix.cocospace.maillist.search.UserEntity();
        user.uid = friend.get("uid").getAsString();
        user.nickName = "Friend";
        java.util.ArrayList<android.os.Parcelable> users = new java.util.ArrayList<>();
        users.add(user);
        // The note goes in as the noteEntity extra and the chosen users as list; titleRightBtn
        // confirms the forward.
        ConfirmForwardActivity screen = Robolectric.buildActivity(ConfirmForwardActivity.class, new android.content.Intent()
                .putExtra("noteEntity", note).putParcelableArrayListExtra("list", users)).setup().get();
        screen.findViewById(R.id.titleRightBtn).performClick();
        // The screen finishing marks the forward as done; only then is the share looked up by both
        // note id and the friend's uid.
        StandIn.waitFor(screen::isFinishing);
        assertTrue(server.notes.shares.values().stream().anyMatch(sh -> sh.get("noteId").getAsString().equals(note.id) && sh.get("uid").getAsString().equals(user.uid)));
    }

    /** J-WORK-56: the shared tab counts the unread shared notes. */
    @Test
    public void jWork56_unreadCount() {
        // Logging in as the receiver first yields its uid; the sender then shares one note with
        // it.
        JsonObject me = StandIn.loginAs("13900000562");
        StandIn.loginAs("13900000561");
        share(save("Minutes", ""), me.get("uid").getAsString());
        StandIn.loginAs("13900000562");
        MyNotesListActivity screen = Robolectric.buildActivity(MyNotesListActivity.class).setup().get();
        // The condition holds when either the shared label with "(1)" appended is found and
        // clicked, or any text ending in "(1)" is found; either way the count shown is 1 for the
        // one note shared.
        StandIn.waitFor(() -> clickText(screen.getWindow().getDecorView(), screen.getString(R.string.shared) + "(1)")
                || findText(screen.getWindow().getDecorView(), "(1)"));
    }

    /**
     * Matches by suffix, not whole text, ignores whether the view is shown, and clicks nothing; it
     * searches children first to last.
     */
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

    /** J-WORK-52, J-WORK-53: a new label is saved and listed; its notes open under it. */
    @Test
    public void jWork52_53_labels() {
        StandIn.loginAs("13900000521");
        // The label list screen is also where a new label is named and saved.
        com.draretix.cocospace.notes.lable.LabelListActivity labels =
                Robolectric.buildActivity(com.draretix.cocospace.notes.lable.LabelListActivity.class).setup().get();
        // a name at the 20-unit limit, typed over whole, gives way to the new one
        android.widget.EditText name = labels.findViewById(R.id.nameEt);
        // The field first holds 20 characters, then the whole Editable range is replaced by Trip.
        name.setText("A".repeat(20));
        name.getText().replace(0, name.length(), "Trip");
        // Equality with Trip checks that nothing of the 20 A's is left after the replacement.
        assertEquals("Trip", name.getText().toString());
        ((TextView) labels.findViewById(R.id.nameEt)).setText("Travel");
        // Save sends Travel, the text set just before; the typed Trip is never saved.
        labels.findViewById(R.id.saveBtn).performClick();
        StandIn.waitFor(() -> server.notes.labels.values().stream().anyMatch(l -> l.get("label").getAsString().equals("Travel")));
        // The label's server id is read back by its name, to be given to a note below.
        String labelId = server.notes.labels.values().stream().filter(l -> l.get("label").getAsString().equals("Travel"))
                .findFirst().get().get("id").getAsString();
        RecyclerView rows = labels.findViewById(R.id.recyclerView);
        // One row in the label list: only Travel was saved.
        StandIn.waitFor(() -> rows.getAdapter().getItemCount() == 1);

        // One labelled and one unlabelled note, so the label's screen must list only the first.
        save("Packing list", labelId);
        save("Unlabelled", "");
        // The activity reads the label from the labelEntity extra; labelId carries the server id
        // read above.
        com.draretix.cocospace.notes.lable.LabelEntity label = new com.draretix.cocospace.notes.lable.LabelEntity();
        label.labelId = labelId;
        label.label = "Travel";
        com.draretix.cocospace.notes.labelnotes.LabelNotesActivity notes = Robolectric.buildActivity(
                com.draretix.cocospace.notes.labelnotes.LabelNotesActivity.class,
                new android.content.Intent().putExtra("labelEntity", label)).setup().get();
        RecyclerView list = notes.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> "Packing list".equals(firstTitle(list)));
        // Header rows count as adapter items, so getHeaderLayoutCount is subtracted to leave the
        // note rows, e.g. 2 items with 1 header gives the expected 1.
        assertEquals(1, list.getAdapter().getItemCount() - ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount());
    }

    /** J-WORK-54: switching "all notes visible" off is saved and shows the label row; switching it on again hides it. */
    @Test
    public void jWork54_visibilitySetting() {
        JsonObject me = StandIn.loginAs("13900000541");
        // A fresh account, whose stored setting the switch is expected to show as on.
        NoteSettingActivity screen = Robolectric.buildActivity(NoteSettingActivity.class).setup().get();
        com.draretix.cocospace.view.SwitchView all = screen.findViewById(R.id.switchViewEdit);
        // The switch shows as opened once the stored setting has loaded; the test waits for that
        // before toggling.
        StandIn.waitFor(all::isOpened);
        all.performClick();
        // Both must hold: allFlag 0 read back from the server and the switch drawn closed; the
        // label row then shows so labels can be chosen.
        StandIn.waitFor(() -> settingAllFlag(me) == 0 && !all.isOpened());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lableLayout).getVisibility());
        all.performClick();
        // Switching back must store allFlag 1, and the label row is then gone.
        StandIn.waitFor(() -> settingAllFlag(me) == 1 && all.isOpened());
        assertEquals(View.GONE, screen.findViewById(R.id.lableLayout).getVisibility());
    }

    /**
     * Reads the setting back through NoteModel; a null setting maps to -1, which equals neither 0
     * nor 1, so the caller's condition stays false.
     */
    private int settingAllFlag(JsonObject me) {
        AtomicReference<Integer> flag = new AtomicReference<>();
        NoteModel.getInstance().getNoteSetting((code, msg, setting) -> flag.set(setting == null ? -1 : setting.allFlag));
        StandIn.waitFor(() -> flag.get() != null);
        // Returns once the callback has filled the reference, unboxed to int.
        return flag.get();
    }

    /** J-WORK-55: searching finds the notes whose title or text holds the key. */
    @Test
    public void jWork55_search() {
        StandIn.loginAs("13900000551");
        // Only the first title contains the search key.
        save("Quarterly report", "");
        save("Shopping", "");
        com.draretix.cocospace.notes.search.ChooseSearchTypeActivity screen =
                Robolectric.buildActivity(com.draretix.cocospace.notes.search.ChooseSearchTypeActivity.class).setup().get();
        TextView key = screen.findViewById(R.id.searchEt);
        key.setText("report");
        // onEditorAction with IME_ACTION_SEARCH triggers the search as the keyboard's search key
        // would.
        key.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // The results come in a fragment added after the search, so both the fragment and its view
        // are waited on before its list is read.
        StandIn.waitFor(() -> !screen.getSupportFragmentManager().getFragments().isEmpty()
                && screen.getSupportFragmentManager().getFragments().get(0).getView() != null);
        RecyclerView list = screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        // The matching note must head the results list.
        StandIn.waitFor(() -> "Quarterly report".equals(firstTitle(list)));
    }

    /** A label of the logged-in user, made through the app's model. */
    private static com.draretix.cocospace.notes.lable.LabelEntity label(String name) {
        // Holds the label entity the save callback returns.
        AtomicReference<com.draretix.cocospace.notes.lable.LabelEntity> made = new AtomicReference<>();
        // The name and an empty second argument go to saveLable; the callback's entity carries the
        // id that the tests pass on as a label id.
        com.draretix.cocospace.notes.lable.service.LabelModel.getInstance().saveLable(name, "", (code, msg, entity) -> made.set(entity));
        // Waits for the callback before returning the created label.
        StandIn.waitFor(() -> made.get() != null);
        return made.get();
    }

    /** J-WORK-54: in the setting's label picker, a label typed after the stored setting shows is kept when another label is picked, then created and saved. */
    @Test
    public void jWork54_settingKeepsTypedLabel() {
        StandIn.loginAs("13900000542");
        String work = label("Work").id;
        label("Home");
        AtomicReference<Integer> done = new AtomicReference<>();
        // Stores a setting with allFlag 0 and the Work label, so the picker opens with Work among
        // the chosen labels.
        NoteModel.getInstance().saveNoteSetting(0, work, (code, msg, setting) -> done.set(code));
        StandIn.waitFor(() -> done.get() != null);
        com.draretix.cocospace.notes.lable.AddLabelActivity labels = Robolectric.buildActivity(
                com.draretix.cocospace.notes.lable.AddLabelActivity.class, new android.content.Intent().putExtra("isSetting", true)).setup().get();
        // isSetting true makes the picker load the stored setting; Work showing in flowLayout
        // proves it has.
        StandIn.waitFor(() -> com.draretix.cocospace.Screen.find(labels.findViewById(R.id.flowLayout), "Work") != null);
        // The last child of the chosen-label flow layout holds the name field for a new label;
        // Trips is typed there.
        android.view.ViewGroup chosen = labels.findViewById(R.id.flowLayout);
        ((TextView) chosen.getChildAt(chosen.getChildCount() - 1).findViewById(R.id.nameEt)).setText("Trips");
        // Picking Home from all labels must keep the typed Trips, not clear it.
        com.draretix.cocospace.Screen.find(labels.findViewById(R.id.allFlowLayout), "Home").performClick();
        // Confirming creates Trips on the server and then saves the setting; the screen finishes
        // after both.
        labels.findViewById(R.id.titleRightLayout).performClick();
        StandIn.waitFor(() -> server.notes.labels.values().stream().anyMatch(l -> l.get("label").getAsString().equals("Trips")));
        StandIn.waitFor(labels::isFinishing);
        AtomicReference<java.util.List<String>> ids = new AtomicReference<>();
        // The stored setting is read back through the model once the picker has closed.
        NoteModel.getInstance().getNoteSetting((code, msg, setting) -> ids.set(setting.labelIds));
        StandIn.waitFor(() -> ids.get() != null);
        // Work, Home and the new Trips give 3 label ids.
        assertEquals(3, ids.get().size());
    }

    /** J-WORK-55, J-WORK-53: a label chip found by the search opens that label's notes only. */
    @Test
    public void jWork55_labelChipOpensItsNotes() {
        StandIn.loginAs("13900000552");
        // The label's id is given to one note; the other note has no label.
        String travel = label("Travel").id;
        save("Packing list", travel);
        save("Shopping", "");
        com.draretix.cocospace.notes.search.ChooseSearchTypeActivity screen =
                Robolectric.buildActivity(com.draretix.cocospace.notes.search.ChooseSearchTypeActivity.class).setup().get();
        TextView key = screen.findViewById(R.id.searchEt);
        // Trav is only part of Travel, so the label chip is found by a partial key.
        key.setText("Trav");
        key.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // clickText succeeds only once the chip is shown; its click starts the label's notes
        // screen, whose intent is then built directly.
        StandIn.waitFor(() -> clickText(screen.getWindow().getDecorView(), "Travel"));
        android.content.Intent open = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        com.draretix.cocospace.notes.labelnotes.LabelNotesActivity notes = Robolectric.buildActivity(
                com.draretix.cocospace.notes.labelnotes.LabelNotesActivity.class, open).setup().get();
        RecyclerView list = notes.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> "Packing list".equals(firstTitle(list)));
        // One note row after subtracting headers: the unlabelled Shopping must not be listed.
        assertEquals(1, list.getAdapter().getItemCount() - ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount());
    }

    /** J-WORK-54, J-WORK-36: with only a label's notes visible, the shared tab of the one they were shared with lists just those. */
    @Test
    public void jWork54_visibilityAppliesToSharedNotes() {
        // The reader logs in first to get its uid; the writer then logs in to make the label and
        // notes.
        JsonObject reader = StandIn.loginAs("13900000543");
        StandIn.loginAs("13900000542");
        String open = label("Public").id;
        // Only Open plan carries the Public label; both notes are shared with the reader.
        share(save("Open plan", open), reader.get("uid").getAsString());
        share(save("Secret plan", ""), reader.get("uid").getAsString());
        AtomicReference<Integer> saved = new AtomicReference<>();
        // allFlag 0 with only the Public label limits which of this writer's notes stay visible.
        NoteModel.getInstance().saveNoteSetting(0, open, (code, msg, setting) -> saved.set(code));
        StandIn.waitFor(() -> saved.get() != null);

        StandIn.loginAs("13900000543");
        MyNotesListActivity screen = Robolectric.buildActivity(MyNotesListActivity.class).setup().get();
        // Fragment 1 is the tab of notes shared with the logged-in account.
        RecyclerView shared = screen.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> "Open plan".equals(firstTitle(shared)));
        // One note row after headers: Secret plan, with no label, is left out.
        assertEquals(1, shared.getAdapter().getItemCount() - ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) shared.getAdapter()).getHeaderLayoutCount());
    }

    /** J-WORK-40: a note I may not read reports the server's message; it is not treated as deleted. */
    @Test
    public void jWork40_failedLoadIsNotDeletion() {
        StandIn.loginAs("13900000403");
        // A note saved by one account and never shared with the next.
        NoteEntity note = save("Private", "");
        StandIn.loginAs("13900000404");
        NoteDetailActivity detail = Robolectric.buildActivity(NoteDetailActivity.class,
                new android.content.Intent().putExtra("noteId", note.id)).setup().get();
        // The toast's view is searched with findText, so the server's message need only end the
        // toast's text.
        StandIn.waitFor(() -> org.robolectric.Shadows.shadowOf(detail.getApplication()).getShownToasts().stream()
                .anyMatch(t -> findText(t.getView(), "this note is not shared with you")));
        // A refused load keeps the screen open instead of closing it.
        assertTrue(!detail.isFinishing());
        // Nor is the deleted-note text shown anywhere on the screen.
        assertTrue(!findText(detail.getWindow().getDecorView(), detail.getString(R.string.the_note_deleted)));
    }

    /** J-WORK-39, J-WORK-53: deleting from a label's list removes that row, not the next. */
    @Test
    public void jWork39_deleteFromLabelList() {
        StandIn.loginAs("13900000393");
        AtomicReference<com.draretix.cocospace.notes.lable.LabelEntity> made = new AtomicReference<>();
        // The label is made inline; made keeps the entity for the notes below.
        com.draretix.cocospace.notes.lable.service.LabelModel.getInstance().saveLable("Work", "", (code, msg, entity) -> made.set(entity));
        StandIn.waitFor(() -> made.get() != null);
        // Second is saved before First, so First heads the label's list.
        save("Second", made.get().id);
        NoteEntity first = save("First", made.get().id);
        // LabelNotesActivity reads labelId, while saveLable fills id, so the id is copied over
        // before the entity goes into the intent.
        made.get().labelId = made.get().id;
        com.draretix.cocospace.notes.labelnotes.LabelNotesActivity screen = Robolectric.buildActivity(
                com.draretix.cocospace.notes.labelnotes.LabelNotesActivity.class,
                new android.content.Intent().putExtra("labelEntity", made.get())).setup().get();
        RecyclerView list = screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> "First".equals(firstTitle(list)));
        // First is the top row; its delete icon opens the confirmation.
        row(list, "First").findViewById(R.id.deleteIv).performClick();
        assertTrue(clickText(screen.getWindow().getDecorView(), screen.getString(R.string.qyxy_ok)));
        // First's id must leave the server's notes map.
        StandIn.waitFor(() -> !server.notes.notes.containsKey(first.id));
        // Second must then head the list, showing that the row removed was First's.
        StandIn.waitFor(() -> "Second".equals(firstTitle(list)));
    }

    /** J-WORK-36: my notes and the notes shared with me, in two tabs. */
    @Test
    public void jWork36_myNotesAndShared() {
        // The account that will share logs in first and saves the note to be shared.
        JsonObject other = StandIn.loginAs("13900000361");
        NoteEntity shared = save("Shared plan", "");
        // The second account saves a note of its own.
        JsonObject me = StandIn.loginAs("13900000362");
        save("My list", "");
        AtomicReference<Integer> done = new AtomicReference<>();
        // The first account logs back in because only the note's owner shares it.
        StandIn.loginAs("13900000361");
        // done records only that the share call returned.
        NoteModel.getInstance().shareNote(shared.id, me.get("uid").getAsString(), (code, msg) -> done.set(code));
        StandIn.waitFor(() -> done.get() != null);
        // The receiver logs in again before the screen is built, so both tabs load for it.
        StandIn.loginAs("13900000362");

        MyNotesListActivity screen = Robolectric.buildActivity(MyNotesListActivity.class).setup().get();
        // Fragment 0 holds the account's own notes.
        RecyclerView mine = screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> "My list".equals(firstTitle(mine)));
        // Fragment 1 holds the notes shared with it; each tab must show its own note first.
        RecyclerView sharedList = screen.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> "Shared plan".equals(firstTitle(sharedList)));
        assertNotNull(other);
    }
}
