/*
 * Drives the notes screens under Robolectric and checks both what the screens show and what the
 * StandInServer recorded: its notes, labels, likes, expo comments, uploaded files and IM messages.
 * Tests log users in and often create notes directly through NoteModel with save, then build each
 * next activity from the intent Robolectric captured and hand results back with receiveResult,
 * since Robolectric does not start the next screen itself. The rich editor's WebView is driven by
 * hand: pageLoaded reports full progress, and pageReturns waits for the app's getHtml request
 * before answering through the MRichEditor interface. Asynchronous work is awaited with
 * StandIn.waitFor conditions.
 */
package com.draretix.cocospace.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.Screen;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.expo.article.AddArticleActivity;
import com.draretix.cocospace.limaoim.ChooseChatActivity;
import com.draretix.cocospace.notes.lable.AddLabelActivity;
import com.draretix.cocospace.notes.lable.service.LabelModel;
import com.draretix.cocospace.notes.service.NoteModel;
import com.draretix.richeditlib.RichEditorCallback;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;

/** Notes: writing (J-WORK-50, 51) and the note detail's actions (J-WORK-41, 42, 45 to 49). */
@RunWith(RobolectricTestRunner.class)
public class NoteEditTest {
    /**
     * Reassigned in setUp before every test; assertions read its maps and lists directly to see
     * what the app sent.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    /**
     * Creates a note through NoteModel instead of the UI, with id 0 and body "<p>" + title + "
     * body</p>"; for example save("Draft", "") stores "<p>Draft body</p>", which jWork47 later
     * waits to see in the editor's script.
     */
    private static NoteEntity save(String title, String labelIds) {
        AtomicReference<NoteEntity> saved = new AtomicReference<>();
        // The callback ignores code and msg, so a failed save that passes a null entity leaves the
        // wait's condition false.
        NoteModel.getInstance().saveNote(0, "<p>" + title + " body</p>", title, "", labelIds, "", (code, msg, entity) -> saved.set(entity));
        StandIn.waitFor(() -> saved.get() != null);
        return saved.get();
    }

    /**
     * Depth-first search of the view tree, children in index order, returning the first WebView
     * met or null when the tree has none.
     */
    private static WebView web(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = web(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /**
     * The same depth-first search as web, but for a RecyclerView; jWork42 uses it to reach the
     * comment list inside the fragment container.
     */
    private static android.support.v7.widget.RecyclerView recycler(View v) {
        if (v instanceof android.support.v7.widget.RecyclerView) {
            return (android.support.v7.widget.RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.support.v7.widget.RecyclerView r = recycler(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** The editor page answers the app's request for its HTML, as richEditor.html does. */
    private static void pageReturns(Activity editor, String html) {
        // The wait polls the last script evaluated on the page until the app has asked for
        // RE.getHtml(), so the HTML is not handed over before the request exists.
        WebView page = web(editor.getWindow().getDecorView());
        StandIn.waitFor(() -> String.valueOf(Shadows.shadowOf(page).getLastEvaluatedJavascript()).contains("MRichEditor.returnHtml(RE.getHtml())"));
        ((RichEditorCallback) Shadows.shadowOf(page).getJavascriptInterface("MRichEditor")).returnHtml(html);
        StandIn.waitFor(() -> true);
    }

    /**
     * String.valueOf turns a null script (nothing evaluated yet) into "null", so the contains
     * checks on the result never throw.
     */
    private static String lastScript(Activity editor) {
        return String.valueOf(Shadows.shadowOf(web(editor.getWindow().getDecorView())).getLastEvaluatedJavascript());
    }

    /** The editor page finished loading. */
    private static void pageLoaded(Activity editor) {
        WebView page = web(editor.getWindow().getDecorView());
        // Robolectric's WebView loads no page, so the test reports progress 100 itself; the title
        // and body checks in jWork46 and jWork47 come after this call.
        Shadows.shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
    }

    private static NoteDetailActivity detail(String noteId, String title) {
        // The title wait confirms the note was fetched and bound before any action on the detail
        // is tried.
        NoteDetailActivity detail = Robolectric.buildActivity(NoteDetailActivity.class, new Intent().putExtra("noteId", noteId)).setup().get();
        StandIn.waitFor(() -> title.contentEquals(((TextView) detail.findViewById(R.id.titleTv)).getText()));
        return detail;
    }

    /** Opens the detail's action sheet and taps one of its items. */
    private static void sheet(NoteDetailActivity detail, int item) {
        detail.findViewById(R.id.titleRightLayout).performClick();
        // Waiting until the item's id is found in the decor view makes sure the sheet's views are
        // attached; the asserted result of tapId fails the test if the item could not be tapped.
        StandIn.waitFor(() -> detail.getWindow().getDecorView().findViewById(item) != null);
        assertTrue(Screen.tapId(detail.getWindow().getDecorView(), item));
    }

    /** A note of the first user, shared with the second, who is then logged in. */
    private NoteEntity sharedNote(String owner, String reader, String title) {
        // The reader is logged in first only to learn its uid, then the owner saves and shares,
        // then the reader logs in again so the detail opens as the reader; the share code is
        // stored but not checked.
        JsonObject me = StandIn.loginAs(reader);
        StandIn.loginAs(owner);
        NoteEntity note = save(title, "");
        AtomicReference<Integer> done = new AtomicReference<>();
        NoteModel.getInstance().shareNote(note.id, me.get("uid").getAsString(), (code, msg) -> done.set(code));
        StandIn.waitFor(() -> done.get() != null);
        StandIn.loginAs(reader);
        return note;
    }

    /** J-WORK-50, J-WORK-51: a new rich-text note from the notes home, with a picture, a link and a label created while picking. */
    @Test
    public void jWork50_51_newRichNoteWithNewLabel() throws Exception {
        // The uid is used at the end to pick this user's note out of all notes on the server by
        // its creator field.
        String uid = StandIn.loginAs("13900000501").get("uid").getAsString();
        MyNotesListActivity home = Robolectric.buildActivity(MyNotesListActivity.class).setup().get();
        home.findViewById(R.id.publishIv).performClick();
        Screen.tap(home, home.getString(R.string.add_note_rich));
        // The started intent is only recorded, so the test builds AddNoteActivity from it.
        Intent open = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(AddNoteActivity.class.getName(), open.getComponent().getClassName());
        AddNoteActivity editor = Robolectric.buildActivity(AddNoteActivity.class, open).setup().get();
        ((EditText) editor.findViewById(R.id.title_et)).setText("Trip");

        editor.findViewById(R.id.addLableLayout).performClick();
        // The label picker is started for a result; the same intent is passed back in
        // receiveResult so the editor can match the answer to its request.
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(editor).getNextStartedActivityForResult();
        AddLabelActivity labels = Robolectric.buildActivity(AddLabelActivity.class, pick.intent).setup().get();
        StandIn.waitFor(() -> labels.findViewById(R.id.nameEt) != null);
        ((EditText) labels.findViewById(R.id.nameEt)).setText("Holidays");
        labels.findViewById(R.id.titleRightLayout).performClick();
        // Saving the new label finishes the picker, and its result intent carries the label back
        // to the editor.
        StandIn.waitFor(labels::isFinishing);
        Shadows.shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, Shadows.shadowOf(labels).getResultIntent());

        // a picture: picked, uploaded, put into the page
        StandIn.clicksOn();
        editor.findViewById(R.id.iv_insert_img).performClick();
        ShadowActivity.IntentForResult gallery = Shadows.shadowOf(editor).getNextStartedActivityForResult();
        // The test fixes the request code it expects the gallery pick to use; the result below is
        // delivered against that same intent.
        assertEquals(888, gallery.requestCode);
        // A real 40 by 30 PNG is written to a temp file so the upload sends actual image bytes.
        java.io.File picture = java.io.File.createTempFile("tent", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file keys are copied before the pick so the uploaded file can be found afterwards as
        // the one key not in this copy.
        java.util.Set<String> before = new java.util.HashSet<>(server.files.keySet());
        // The picked path goes back under Matisse's EXTRA_RESULT_SELECTION_PATH key as a list of
        // one path.
        Shadows.shadowOf(editor).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                com.zhihu.matisse.Matisse.EXTRA_RESULT_SELECTION_PATH, new java.util.ArrayList<>(java.util.List.of(picture.getPath()))));
        StandIn.waitFor(() -> server.files.size() > before.size());
        // The expected image URL is built from the server's baseUrl, "files/" and the new key
        // through NetAddress.getImageUrl; the saved note's imgs must equal it exactly.
        String img = com.draretix.cocospace.net.NetAddress.getImageUrl(server.baseUrl() + "files/"
                + server.files.keySet().stream().filter(k -> !before.contains(k)).findFirst().get());
        // Seeing RE.insertImage( in the page's last script shows the upload answered and the
        // picture was put into the page.
        StandIn.waitFor(() -> lastScript(editor).contains("RE.insertImage("));
        // a link, "http://" added
        StandIn.clicksOn();
        editor.findViewById(R.id.iv_insert_link).performClick();
        View dialog = editor.getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.linkEt)).setText("example.com/tent");
        ((EditText) dialog.findViewById(R.id.displayEt)).setText("Tent");
        dialog.findViewById(R.id.sureBtn).performClick();
        // RE.focus( in the last script shows the dialog's confirm was handled by the editor page.
        StandIn.waitFor(() -> lastScript(editor).contains("RE.focus("));

        StandIn.clicksOn();
        editor.findViewById(R.id.titleRightLayout).performClick();
        // The page's answer contains the text, the uploaded image and the link, which the
        // assertions below look for in the saved note.
        pageReturns(editor, "<p>Pack the tent</p><img src=\"" + img + "\"><a href=\"http://example.com/tent\">Tent</a>");
        StandIn.waitFor(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(editor).getResultCode());
        JsonObject note = server.notes.notes.values().stream().filter(n -> n.get("creator").getAsString().equals(uid)).findFirst().get();
        assertEquals("Trip", note.get("title").getAsString());
        assertTrue(note.get("content").getAsString().startsWith("<p>Pack the tent</p>"));
        assertEquals(img, note.get("imgs").getAsString());
        // The label is found on the server by the name typed in the picker; labelIds must hold
        // just its id because one label was picked.
        String labelId = server.notes.labels.values().stream().filter(l -> l.get("label").getAsString().equals("Holidays")).findFirst().get().get("id").getAsString();
        assertEquals(labelId, note.get("labelIds").getAsString());
    }

    /** J-WORK-50: an empty page saves nothing and asks for content. */
    @Test
    public void jWork50_emptyNoteIsRefused() {
        String uid = StandIn.loginAs("13900000502").get("uid").getAsString();
        AddNoteActivity editor = Robolectric.buildActivity(AddNoteActivity.class).setup().get();
        editor.findViewById(R.id.titleRightLayout).performClick();
        // The page answers with a paragraph holding only a line break, and the test expects this
        // to count as no content.
        pageReturns(editor, "<p><br></p>");
        // The toast uses its own layout, so its text is read from the toastTv view inside the
        // toast.
        StandIn.waitFor(() -> ShadowToast.getLatestToast() != null && editor.getString(R.string.input_content)
                .contentEquals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastTv)).getText()));
        assertFalse(editor.isFinishing());
        // No note at all may exist for this creator, so a save that went through despite the toast
        // still fails.
        assertTrue(server.notes.notes.values().stream().noneMatch(n -> n.get("creator").getAsString().equals(uid)));
    }

    /** J-WORK-41 (J-CORE-27, praise): a reader likes a shared note, then takes it back; the count and the server follow. */
    @Test
    public void jWork41_like() {
        NoteEntity note = sharedNote("13900000411", "13900000412", "Recipes");
        NoteDetailActivity detail = detail(note.id, "Recipes");
        // The first click likes the note: the count reads 1 and the server's like list for the
        // note id has one entry; the second click takes it back to 0.
        detail.findViewById(R.id.praiseLayout).performClick();
        TextView count = detail.findViewById(R.id.praiseCountTv1);
        StandIn.waitFor(() -> "1".contentEquals(count.getText()));
        assertEquals(1, server.notes.likes.get(note.id).size());
        detail.findViewById(R.id.praiseLayout).performClick();
        StandIn.waitFor(() -> "0".contentEquals(count.getText()));
        assertEquals(0, server.notes.likes.get(note.id).size());
    }

    /** J-WORK-42: a reader comments on a shared note; the comment list shows it. */
    @Test
    public void jWork42_comment() {
        NoteEntity note = sharedNote("13900000421", "13900000422", "Plans");
        NoteDetailActivity detail = detail(note.id, "Plans");
        // Tapping reply brings up the emoji panel whose input and send button are used next.
        detail.findViewById(R.id.replayTv).performClick();
        View panel = detail.findViewById(R.id.emoji_panel_view);
        ((EditText) panel.findViewById(R.id.editText)).setText("Looks good");
        panel.findViewById(R.id.sendIv).performClick();
        // The server records the comment with targetId set to the note id, which is how it is
        // matched here.
        StandIn.waitFor(() -> server.expo.comments.stream().anyMatch(c -> c.get("targetId").getAsString().equals(note.id)
                && c.get("content").getAsString().equals("Looks good")));
        android.support.v7.widget.RecyclerView replies = recycler(detail.findViewById(R.id.fragmentLayout));
        // The list is measured and laid out inside the condition so each poll binds the latest
        // rows; without a layout the RecyclerView has no child views for Screen.find to search.
        StandIn.waitFor(() -> {
            replies.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            replies.layout(0, 0, 1080, 5000);
            return Screen.find(replies, "Looks good") != null;
        });
    }

    /** J-WORK-46: publishing a note to the world channel opens the article editor with its content, then the article settings. */
    @Test
    public void jWork46_publishToWorld() {
        StandIn.loginAs("13900000461");
        NoteEntity note = save("Findings", "");
        NoteDetailActivity detail = detail(note.id, "Findings");
        sheet(detail, R.id.shareAppExpoLayout);
        Intent open = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(AddArticleActivity.class.getName(), open.getComponent().getClassName());
        // The publish action must start the article editor with pushType 3; the edit action in
        // jWork47 uses 4 instead.
        assertEquals(3, open.getIntExtra("pushType", 0));
        AddArticleActivity editor = Robolectric.buildActivity(AddArticleActivity.class, open).setup().get();
        pageLoaded(editor);
        // The article editor prefills its title from the note, which shows the note reached it.
        StandIn.waitFor(() -> "Findings".contentEquals(((EditText) editor.findViewById(R.id.titleEt)).getText()));
        editor.findViewById(R.id.titleRightLayout).performClick();
        // The page returns the note's own content, so the settings screen must receive exactly
        // note.content.
        pageReturns(editor, note.content);
        Intent settings = Shadows.shadowOf(editor).getNextStartedActivity();
        assertEquals(com.draretix.cocospace.expo.article.ArticleSettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(note.content, settings.getStringExtra("content"));
    }

    /** J-WORK-47: editing a note's text saves it; the detail shows the change when the editor returns. */
    @Test
    public void jWork47_edit() {
        StandIn.loginAs("13900000471");
        NoteEntity note = save("Draft", "");
        NoteDetailActivity detail = detail(note.id, "Draft");
        sheet(detail, R.id.editLayout);
        ShadowActivity.IntentForResult open = Shadows.shadowOf(detail).getNextStartedActivityForResult();
        // The edit path opens the same article editor as publishing, told apart only by this
        // pushType.
        assertEquals(4, open.intent.getIntExtra("pushType", 0));
        AddArticleActivity editor = Robolectric.buildActivity(AddArticleActivity.class, open.intent).setup().get();
        pageLoaded(editor);
        // Waiting for "Draft body" in the page's script shows the editor pushed the note's body
        // into the page before it is changed.
        StandIn.waitFor(() -> String.valueOf(Shadows.shadowOf(web(editor.getWindow().getDecorView())).getLastEvaluatedJavascript()).contains("Draft body"));
        ((EditText) editor.findViewById(R.id.titleEt)).setText("Final");
        editor.findViewById(R.id.titleRightLayout).performClick();
        pageReturns(editor, "<p>Final text</p>");
        StandIn.waitFor(editor::isFinishing);
        assertEquals("<p>Final text</p>", server.notes.notes.get(note.id).get("content").getAsString());
        // The editor's result code is passed back with no data; the detail must then reload and
        // show the new title.
        Shadows.shadowOf(detail).receiveResult(open.intent, Shadows.shadowOf(editor).getResultCode(), null);
        StandIn.waitFor(() -> "Final".contentEquals(((TextView) detail.findViewById(R.id.titleTv)).getText()));
    }

    /** J-WORK-48, J-WORK-51: the note's labels are changed by picking an existing label. */
    @Test
    public void jWork48_51_changeLabels() {
        StandIn.loginAs("13900000481");
        AtomicReference<com.draretix.cocospace.notes.lable.LabelEntity> made = new AtomicReference<>();
        // The label is created before the note so the picker's list of all labels already holds
        // "Work".
        LabelModel.getInstance().saveLable("Work", "", (code, msg, entity) -> made.set(entity));
        StandIn.waitFor(() -> made.get() != null);
        NoteEntity note = save("Minutes", "");
        NoteDetailActivity detail = detail(note.id, "Minutes");
        sheet(detail, R.id.labelLayout);
        ShadowActivity.IntentForResult open = Shadows.shadowOf(detail).getNextStartedActivityForResult();
        AddLabelActivity labels = Robolectric.buildActivity(AddLabelActivity.class, open.intent).setup().get();
        StandIn.waitFor(() -> Screen.find(labels.findViewById(R.id.allFlowLayout), "Work") != null);
        Screen.find(labels.findViewById(R.id.allFlowLayout), "Work").performClick();
        labels.findViewById(R.id.titleRightLayout).performClick();
        // No wait is used here: confirming a picked existing label must finish the picker at once.
        assertTrue(labels.isFinishing());
        Shadows.shadowOf(detail).receiveResult(open.intent, Activity.RESULT_OK, Shadows.shadowOf(labels).getResultIntent());
        // The server's labelIds must equal the created label's id alone, replacing the note's
        // empty label list.
        StandIn.waitFor(() -> made.get().id.equals(server.notes.notes.get(note.id).get("labelIds").getAsString()));
    }

    /** J-WORK-49: copying the note's link puts its web address on the clipboard. */
    @Test
    public void jWork49_copyLink() {
        StandIn.loginAs("13900000491");
        NoteEntity note = save("Links", "");
        NoteDetailActivity detail = detail(note.id, "Links");
        sheet(detail, R.id.shareCopyAddressLayout);
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied address must end in "#/notes?noteId=" followed by the note's id.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("#/notes?noteId=" + note.id));
    }

    /** J-WORK-45: the note card picked for a contact reaches that contact's chat through the IM stand-in. */
    @Test
    public void jWork45_noteCardReachesTheChat() {
        // The friend logs in first only to get a uid, and the sender logs in last so the chat runs
        // as the sender.
        String friend = StandIn.loginAs("13900000453").get("uid").getAsString();
        String uid = StandIn.loginAs("13900000452").get("uid").getAsString();
        // A one-element array lets the lambda set the flag.
        boolean[] token = {false};
        // The IM token is fetched before initIm and startChat, and the sender showing in the
        // server's online map confirms the chat connection.
        com.draretix.cocospace.limaoim.service.DranoNorModel.getInstance().getImToken((code, msg) -> token[0] = true);
        StandIn.waitFor(() -> token[0]);
        com.draretix.cocospace.MyApplication.getInstance().initIm();
        com.draretix.cocospace.MyApplication.getInstance().startChat();
        StandIn.waitFor(() -> server.im.online.containsKey(uid));
        // The finally block logs the chat connection out even when an assertion fails.
        try {
            NoteEntity note = save("Menu", "");
            NoteDetailActivity detail = detail(note.id, "Menu");
            sheet(detail, R.id.shareAppFriendsLayout);
            ChooseChatActivity chats = Robolectric.buildActivity(ChooseChatActivity.class, Shadows.shadowOf(detail).getNextStartedActivity()).setup().get();
            android.support.v7.widget.RecyclerView list = chats.findViewById(R.id.recyclerView);
            // The list is given a fixed size and laid out before its header child is clicked.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 3000);
            // The detail's pending for-result record is taken and discarded.
            Shadows.shadowOf(detail).getNextStartedActivityForResult();
            ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayout().getChildAt(0).performClick();
            // Clicking the header's first child must open ChooseUserActivity for a result.
            ShadowActivity.IntentForResult pick = Shadows.shadowOf(chats).getNextStartedActivityForResult();
            assertEquals(com.draretix.cocospace.maillist.ChooseUserActivity.class.getName(), pick.intent.getComponent().getClassName());
            // The picker's answer is built by hand: one UserEntity whose id is the friend's uid,
            // sent under the "list" key.
            com.draretix.cocospace.maillist.search.UserEntity user = new com.draretix.cocospace.maillist.search.UserEntity();
            user.id = friend;
            user.name = "Friend";
            java.util.ArrayList<android.os.Parcelable> users = new java.util.ArrayList<>();
            users.add(user);
            Shadows.shadowOf(chats).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("list", users));
            // The condition is tapId's own result, so it keeps trying until the send button exists
            // and has been tapped.
            StandIn.waitFor(() -> Screen.tapId(chats.getWindow().getDecorView(), R.id.sendBtn));
            StandIn.waitFor(() -> {
                // The message list is read under its own lock while the stream checks it.
                synchronized (server.im.messages) {
                    // A match needs the friend's uid as channel_id and the note's id inside the
                    // payload.
                    return server.im.messages.stream().anyMatch(m -> m.get("channel_id").getAsString().equals(friend)
                            && m.get("payload").getAsString().contains(note.id));
                }
            });
        } finally {
            // Closes the chat connection opened by startChat.
            com.dranonor.im.limaoimlib.DranoNorIm.getInstance().getLiMConnectionManager().logoutChat(org.robolectric.RuntimeEnvironment.getApplication());
        }
    }
}
