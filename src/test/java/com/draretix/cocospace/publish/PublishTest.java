/*
 * Robolectric tests for publishing posts, articles, demands and notes against a StandInServer.
 * Each test logs in a new user in setUp. myPosts() picks that user's entries out of
 * server.publish.posts, and the note tests read server.notes.notes. picked() builds the
 * image-picker result that tests deliver for request 888, so publish code uploads a real PNG file.
 * Rich-text editors run in WebViews Robolectric does not execute. The tests read their last
 * evaluated JavaScript or call the registered JavaScript interface, or page callback, themselves
 * to act out the page's side.
 */
package com.draretix.cocospace.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.expo.article.ArticleSettingActivity;
import com.draretix.cocospace.expo.demand.PublishDemandActivity;
import com.draretix.cocospace.expo.dynamic.PublishDynamic1Activity;
import com.google.gson.JsonObject;
import com.zhihu.matisse.Matisse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** Publishing: J-EXPO-31..38, 61. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    /**
     * Static counter bumped once per setUp, so each test logs in under its own number: "13900311",
     * then "13900312" and so on.
     */
    private static int users;
    private StandInServer server;
    private JsonObject me;

    @Before
    public void setUp() {
        server = StandIn.start();
        me = StandIn.loginAs("1390031" + (++users));
    }

    /**
     * Filters by the "creator" uid and keeps the server's list order; tests take index 0 as the
     * newest post.
     */
    private List<JsonObject> myPosts() {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject post : server.publish.posts) {
            if (post.get("creator").getAsString().equals(me.get("uid").getAsString())) {
                mine.add(post);
            }
        }
        return mine;
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** A picked picture, as the image picker returns it (request 888). */
    public static Intent picked() throws Exception {
        // Writes a real 40 by 30 PNG to a temp file, so upload code has an actual file to read.
        File file = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getAbsolutePath());
        // Puts the path under Matisse's selection-path key, the extra publish screens read on the
        // picker's result.
        return new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths);
    }

    /** J-EXPO-31: a picture post uploads the picked picture and publishes it with the text. */
    @Test
    public void jExpo31_publishPicturePost() throws Exception {
        // pushType 1 opens the picture post mode, and the post is expected to be stored with type
        // 1.
        PublishDynamic1Activity screen = Robolectric.buildActivity(PublishDynamic1Activity.class, intent(PublishDynamic1Activity.class).putExtra("pushType", 1)).setup().get();
        shadowOf(screen).callOnActivityResult(888, Activity.RESULT_OK, picked());
        ((EditText) screen.findViewById(R.id.contentEt)).setText("Our new hall");
        screen.findViewById(R.id.titleRightLayout).performClick();
        StandIn.waitFor(screen::isFinishing);

        JsonObject post = myPosts().get(0);
        assertEquals("Our new hall", post.get("content").getAsString());
        assertEquals(1, post.get("type").getAsInt());
        String url = post.getAsJsonArray("imgs").get(0).getAsString();
        // The uploaded file's name is the URL's last path segment; it must be a key in
        // server.files.
        assertTrue(url, server.files.containsKey(url.substring(url.lastIndexOf('/') + 1)));
    }

    /** J-EXPO-32: with no text and no picture nothing is sent. */
    @Test
    public void jExpo32_emptyPostNotSent() {
        // pushType -1 opens a text-only post; the one below is expected to be stored as type 6.
        PublishDynamic1Activity screen = Robolectric.buildActivity(PublishDynamic1Activity.class, intent(PublishDynamic1Activity.class).putExtra("pushType", -1)).setup().get();
        screen.findViewById(R.id.titleRightLayout).performClick();
        assertFalse(screen.isFinishing());
        // The hidden loading popup shows that no request was started, not just that the screen
        // stayed open.
        assertFalse(screen.loadingPopup.isShow());
    }

    /** J-EXPO-32: a text-only post is published as type 6. */
    @Test
    public void jExpo32_publishTextPost() {
        PublishDynamic1Activity screen = Robolectric.buildActivity(PublishDynamic1Activity.class, intent(PublishDynamic1Activity.class).putExtra("pushType", -1)).setup().get();
        ((EditText) screen.findViewById(R.id.contentEt)).setText("Just words");
        screen.findViewById(R.id.titleRightLayout).performClick();
        StandIn.waitFor(screen::isFinishing);
        assertEquals(1, myPosts().size());
        assertEquals(6, myPosts().get(0).get("type").getAsInt());
        assertEquals("Just words", myPosts().get(0).get("content").getAsString());
    }

    /** J-EXPO-34: the article settings screen publishes the edited article (type 5) with its description. */
    @Test
    public void jExpo34_publishArticle() {
        // Title and HTML come from the editor through extras; the text typed here becomes the
        // post's "synopsis".
        Intent start = intent(ArticleSettingActivity.class).putExtra("title", "Spring fair").putExtra("content", "<p>See you there</p>");
        ArticleSettingActivity screen = Robolectric.buildActivity(ArticleSettingActivity.class, start).setup().get();
        ((EditText) screen.findViewById(R.id.contentEt)).setText("Three days of stands");
        screen.findViewById(R.id.titleRightLayout).performClick();
        StandIn.waitFor(screen::isFinishing);

        JsonObject post = myPosts().get(0);
        assertEquals(5, post.get("type").getAsInt());
        assertEquals("Spring fair", post.get("title").getAsString());
        assertEquals("Three days of stands", post.get("synopsis").getAsString());
    }

    /** J-EXPO-35: an article written from an enterprise page is published as the enterprise's. */
    @Test
    public void jExpo35_articleFromEnterprisePage() {
        String ouid = server.enterprise.create(me, "Paper Mill").get("ouid").getAsString();
        Intent start = intent(ArticleSettingActivity.class).putExtra("title", "Mill news").putExtra("content", "<p>New press</p>")
                .putExtra("ouid", ouid).putExtra("pushFlag", 1);
        ArticleSettingActivity screen = Robolectric.buildActivity(ArticleSettingActivity.class, start).setup().get();
        screen.findViewById(R.id.titleRightLayout).performClick();
        StandIn.waitFor(screen::isFinishing);
        assertEquals(ouid, myPosts().get(0).get("ouid").getAsString());
        assertEquals(0, myPosts().get(0).get("releaseType").getAsInt());
    }

    /** J-EXPO-34: the editor's text tool bar sets the size of the text being written. */
    @Test
    public void jExpo34_textToolBar() {
        com.draretix.cocospace.expo.article.AddArticleActivity editor = Robolectric.buildActivity(com.draretix.cocospace.expo.article.AddArticleActivity.class,
                intent(com.draretix.cocospace.expo.article.AddArticleActivity.class).putExtra("pushType", 1)).setup().get();
        // Runs the tasks already posted to the main looper so the toolbar is ready before "18" is
        // tapped. The second idle lets the resulting JavaScript call run before it is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        com.draretix.cocospace.Screen.tapText(editor.findViewById(R.id.bottomView), "18");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(shadowOf((android.webkit.WebView) editor.findViewById(R.id.wv_container)).getLastEvaluatedJavascript().contains("fontSize='18px'"));
    }

    /** J-EXPO-34: an article the server refuses (no title) stays open. */
    @Test
    public void jExpo34_refusedArticleStaysOpen() {
        // No "title" extra is given, so the server refuses the article.
        ArticleSettingActivity screen = Robolectric.buildActivity(ArticleSettingActivity.class, intent(ArticleSettingActivity.class).putExtra("content", "<p>x</p>")).setup().get();
        screen.findViewById(R.id.titleRightLayout).performClick();
        StandIn.waitFor(() -> !screen.loadingPopup.isShow());
        assertFalse(screen.isFinishing());
        assertTrue(myPosts().isEmpty());
    }

    /** J-EXPO-38: a demand with a picture is published as type 2 with the picture; empty text is refused. */
    @Test
    public void jExpo38_publishDemand() throws Exception {
        PublishDemandActivity screen = Robolectric.buildActivity(PublishDemandActivity.class, intent(PublishDemandActivity.class)).setup().get();
        screen.findViewById(R.id.titleRightLayout).performClick();
        // Publishing with empty text must not start a request.
        assertFalse(screen.loadingPopup.isShow());

        screen.findViewById(R.id.chooseImgIv).performClick();
        // The picker's result is delivered directly; tapping chooseImgIv first goes through the
        // same steps a user takes.
        shadowOf(screen).callOnActivityResult(888, Activity.RESULT_OK, picked());
        ((EditText) screen.findViewById(R.id.contentEt)).setText("Need 200 chairs");
        screen.findViewById(R.id.titleRightLayout).performClick();
        StandIn.waitFor(screen::isFinishing);

        JsonObject post = myPosts().get(0);
        assertEquals(2, post.get("type").getAsInt());
        assertEquals("Need 200 chairs", post.get("content").getAsString());
        assertEquals(1, post.getAsJsonArray("imgs").size());
    }
    /** Picks the entry of the publish menu of my notes list, and opens the editor it starts. */
    private static <T extends Activity> T fromNotesMenu(Class<T> editor, int entry) {
        com.draretix.cocospace.notes.MyNotesListActivity notes = Robolectric.buildActivity(com.draretix.cocospace.notes.MyNotesListActivity.class).setup().get();
        Clicks.tap(notes.findViewById(R.id.publishIv));
        String text = notes.getString(entry);
        StandIn.waitFor(() -> Clicks.layout(notes) != null && com.draretix.cocospace.Screen.find(notes.getWindow().getDecorView(), text) != null);
        com.draretix.cocospace.Screen.tapText(notes.getWindow().getDecorView(), text);
        StandIn.waitFor(() -> shadowOf(notes).peekNextStartedActivityForResult() != null);
        Intent started = shadowOf(notes).getNextStartedActivityForResult().intent;
        assertEquals(editor.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(editor, started).setup().get();
    }

    /** J-EXPO-33: an image-and-text note from my notes is saved with its picture. */
    @Test
    public void jExpo33_imageNote() throws Exception {
        PublishDynamic1Activity screen = fromNotesMenu(PublishDynamic1Activity.class, R.string.add_note_img);
        shadowOf(screen).callOnActivityResult(888, Activity.RESULT_OK, picked());
        ((EditText) screen.findViewById(R.id.contentEt)).setText("Stand plan");
        screen.findViewById(R.id.titleRightLayout).performClick();
        StandIn.waitFor(screen::isFinishing);
        // A note by this user is found in the server's notes map, keyed by id.
        JsonObject note = server.notes.notes.values().stream().filter(n -> n.get("creator").getAsString().equals(me.get("uid").getAsString())).findFirst().get();
        assertEquals(1, note.get("type").getAsInt());
        assertEquals("Stand plan", note.get("content").getAsString());
        // "imgs" is stored as one string here, and it must point under the server's files path.
        assertTrue(note.get("imgs").getAsString().contains("/files/"));
        // No post was created, so saving a note does not publish it.
        assertTrue(myPosts().isEmpty());
    }

    /** J-EXPO-33: editing an image note, as the note's page opens it (pushType 4), loads its text and saves it in place. */
    @Test
    public void jExpo33_editImageNote() {
        JsonObject note = new JsonObject();
        String id = server.newId();
        note.addProperty("id", id);
        note.addProperty("creator", me.get("uid").getAsString());
        note.addProperty("type", 1);
        note.addProperty("content", "Stand plan");
        note.addProperty("imgs", server.baseUrl() + "files/plan.png");
        // The seeded note has every field the note pages set, including top and starSign at 0.
        note.addProperty("top", 0);
        note.addProperty("starSign", 0);
        server.notes.notes.put(id, note);
        // pushType 4 with a "noteId" opens the editor on an existing note instead of a new one.
        Intent edit = intent(PublishDynamic1Activity.class).putExtra("pushType", 4).putExtra("noteId", id);
        PublishDynamic1Activity editor = Robolectric.buildActivity(PublishDynamic1Activity.class, edit).setup().get();
        EditText content = editor.findViewById(R.id.contentEt);
        // Waits until the stored text has loaded before replacing it.
        StandIn.waitFor(() -> content.getText().toString().equals("Stand plan"));
        content.setText("Stand plan, row B");
        editor.findViewById(R.id.titleRightLayout).performClick();
        StandIn.waitFor(editor::isFinishing);
        assertEquals("Stand plan, row B", note.get("content").getAsString());
        // Still exactly one note by this user, so the edit updated the note rather than adding a
        // second one.
        assertEquals(1, server.notes.notes.values().stream().filter(n -> n.get("creator").getAsString().equals(me.get("uid").getAsString())).count());
    }

    /** J-EXPO-37: a note written as an article keeps the editor's HTML and its title. */
    @Test
    public void jExpo37_articleNote() {
        com.draretix.cocospace.expo.article.AddArticleActivity screen = fromNotesMenu(com.draretix.cocospace.expo.article.AddArticleActivity.class, R.string.add_note_article);
        ((EditText) screen.findViewById(R.id.titleEt)).setText("Fair booths");
        // Publishing makes the editor ask its page for the HTML; the answer is delivered next.
        screen.findViewById(R.id.titleRightLayout).performClick();
        // the editor page answers with its HTML through the "MRichEditor" interface
        com.draretix.richeditlib.RichEditorCallback page = (com.draretix.richeditlib.RichEditorCallback)
                shadowOf((android.webkit.WebView) screen.findViewById(R.id.wv_container)).getJavascriptInterface("MRichEditor");
        page.returnHtml("<p>Booth numbers for the autumn fair</p>");
        StandIn.waitFor(screen::isFinishing);
        JsonObject note = server.notes.notes.values().stream().filter(n -> n.get("creator").getAsString().equals(me.get("uid").getAsString())).findFirst().get();
        // Article notes are stored with type 0, the HTML as content and the typed title.
        assertEquals(0, note.get("type").getAsInt());
        assertEquals("<p>Booth numbers for the autumn fair</p>", note.get("content").getAsString());
        assertEquals("Fair booths", note.get("title").getAsString());
    }

    /** J-EXPO-37: an article note with no text is not saved. */
    @Test
    public void jExpo37_emptyArticleNoteNotSaved() {
        com.draretix.cocospace.expo.article.AddArticleActivity screen = fromNotesMenu(com.draretix.cocospace.expo.article.AddArticleActivity.class, R.string.add_note_article);
        ((EditText) screen.findViewById(R.id.titleEt)).setText("Fair booths");
        screen.findViewById(R.id.titleRightLayout).performClick();
        ((com.draretix.richeditlib.RichEditorCallback) shadowOf((android.webkit.WebView) screen.findViewById(R.id.wv_container))
                .getJavascriptInterface("MRichEditor")).returnHtml("<p> </p>");
        // Lets any work posted by the callback run before checking that nothing finished or was
        // saved.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertFalse(screen.isFinishing());
        assertTrue(server.notes.notes.values().stream().noneMatch(n -> n.get("creator").getAsString().equals(me.get("uid").getAsString())));
    }

    /** J-EXPO-36: the preview icon of the article settings shows the article as it will be published. */
    @Test
    public void jExpo36_previewArticle() {
        Intent start = intent(ArticleSettingActivity.class).putExtra("title", "Spring fair").putExtra("content", "<p>See you there</p>");
        ArticleSettingActivity screen = Robolectric.buildActivity(ArticleSettingActivity.class, start).setup().get();
        ((EditText) screen.findViewById(R.id.contentEt)).setText("Three days of stands");
        // titleRightLayoutLeft is the preview icon; the preview screen is built from the intent it
        // started.
        screen.findViewById(R.id.titleRightLayoutLeft).performClick();
        Intent preview = shadowOf(screen).getNextStartedActivity();
        com.draretix.cocospace.expo.article.ArticlePreviewActivity shown = Robolectric.buildActivity(com.draretix.cocospace.expo.article.ArticlePreviewActivity.class, preview).setup().get();
        assertEquals("Spring fair", ((android.widget.TextView) shown.findViewById(R.id.articleTitleTv)).getText().toString());
        assertEquals("Three days of stands", ((android.widget.TextView) shown.findViewById(R.id.descTv)).getText().toString());
        // Previewing publishes nothing.
        assertTrue(myPosts().isEmpty());
    }

    /** J-EXPO-61: the older article editor uploads a picked picture and puts it into the text. */
    @Test
    public void jExpo61_olderEditorInsertsPicture() throws Exception {
        com.draretix.cocospace.expo.article.PushArticleActivity screen = Robolectric.buildActivity(com.draretix.cocospace.expo.article.PushArticleActivity.class).setup().get();
        jp.wasabeef.richeditor.RichEditor editor = screen.findViewById(R.id.contentEt);
        // the editor's page has loaded
        shadowOf(editor).getWebViewClient().onPageFinished(editor, "file:///android_asset/editor.html");
        shadowOf(screen).callOnActivityResult(888, Activity.RESULT_OK, picked());
        // String.valueOf covers the null returned while no JavaScript has been run yet.
        StandIn.waitFor(() -> String.valueOf(shadowOf(editor).getLastEvaluatedJavascript()).contains("RE.insertImage('" + server.baseUrl()));
        String js = shadowOf(editor).getLastEvaluatedJavascript();
        // The URL is the text between the first single quote and the following "', ". In
        // "RE.insertImage('U', ...)" that is U.
        String url = js.substring(js.indexOf('\'') + 1, js.indexOf("', "));
        assertTrue(url, server.files.containsKey(url.substring(url.lastIndexOf('/') + 1)));
        // The loading popup is closed once the upload is done and the picture is in.
        assertFalse(screen.loadingPopup.isShow());

        screen.findViewById(R.id.quoteIv).performClick();
        // Runs the posted work from the click so the blockquote call has been made before it is
        // read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(editor).getLastEvaluatedJavascript(), shadowOf(editor).getLastEvaluatedJavascript().contains("RE.setBlockquote()"));
    }
}
