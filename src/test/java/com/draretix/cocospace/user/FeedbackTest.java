/*
 * Robolectric tests of the feedback screen, run against the StandIn server. The first test goes
 * from the Mine tab through settings to feedback and sends text with one picked image. It checks
 * that the image is uploaded with content and that the saved feedback holds its URL. The other two
 * tests end the session on the server before submitting and then check the screen afterwards: the
 * add-image cell still works, and the screen stays open when the submit is refused.
 */
package com.draretix.cocospace.user;

import static com.draretix.cocospace.user.SettingTest.nextStarted;
import static com.draretix.cocospace.user.SettingTest.toastShows;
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
import com.draretix.cocospace.TabActivity;
import com.draretix.cocospace.feedback.FeedbackActivity;
import com.draretix.cocospace.setting.SettingActivity;
import com.google.gson.JsonObject;
import com.zhihu.matisse.Matisse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import standin.StandInServer;

/** Feedback with images: J-USER-40. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * Fake backend, started again before each test method.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    /** J-USER-40: from the settings page, feedback with a picked image is uploaded and saved with the image's URL; empty text is refused. */
    @Test
    public void jUser40_feedbackWithImage() throws Exception {
        JsonObject me = StandIn.loginAs("13900000040");
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_MINE)).setup().get();
        // The settings row on the Mine tab starts the settings screen, and idling lets that start
        // be recorded.
        tabs.findViewById(R.id.settingLayout).performClick();
        ShadowLooper.idleMainLooper();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, nextStarted()).setup().get();
        com.draretix.cocospace.Screen.tapText(settings.getWindow().getDecorView(), settings.getString(R.string.feedback));
        Intent started = nextStarted();
        assertEquals(FeedbackActivity.class.getName(), started.getComponent().getClassName());
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, started).setup().get();

        feedback.findViewById(R.id.submitBtn).performClick();
        // Submitting with no text must show the input-content prompt.
        StandIn.waitFor(() -> toastShows(feedback.getString(R.string.input_content)));

        // Writes a real 16x16 PNG so the uploaded file has bytes.
        File shot = new File(feedback.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(shot.getPath());
        // Request code 888 with Matisse's path extra stands for the picker returning this one
        // image.
        shadowOf(feedback).callOnActivityResult(888, Activity.RESULT_OK, new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths));
        ((EditText) feedback.findViewById(R.id.contentEt)).setText("The map page is slow");
        StandIn.clicksOn();
        feedback.findViewById(R.id.submitBtn).performClick();
        StandIn.waitFor(feedback::isFinishing);
        // The saved feedback is found by my uid among all feedback the server holds.
        JsonObject sent = server.profile.feedbacks.stream().filter(f -> f.get("uid").getAsString().equals(me.get("uid").getAsString())).findFirst().get();
        assertEquals("The map page is slow", sent.get("content").getAsString());
        assertEquals(1, sent.getAsJsonArray("imgs").size());
        String url = sent.getAsJsonArray("imgs").get(0).getAsString();
        // The last path segment of the image URL is the key in server.files, and the URL is given
        // as the failure message.
        assertTrue(url, server.files.containsKey(url.substring(url.lastIndexOf('/') + 1)));
        // The stored upload must be non-empty, so the PNG's bytes were actually sent.
        assertFalse(server.files.get(url.substring(url.lastIndexOf('/') + 1)).length == 0);
    }

    /** J-USER-40: after a refused submit (the session ended) the add-image cell still opens the picker. */
    @Test
    public void jUser40_addImageAfterRefusedSubmit() {
        JsonObject me = StandIn.loginAs("13900000041");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.contentEt)).setText("The map page is slow");
        // Removing every token that maps to my uid ends the session on the server side, so the
        // next request is refused.
        server.tokens.values().removeIf(me.get("uid").getAsString()::equals);
        feedback.findViewById(R.id.submitBtn).performClick();
        StandIn.waitFor(() -> toastShows("not logged in"));
        android.support.v7.widget.RecyclerView grid = feedback.findViewById(R.id.recyclerView);
        // The grid is measured and laid out at 1080x1920 so that its cells exist as child views to
        // tap.
        grid.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        StandIn.clicksOn();
        // tapId returns false when no view with that id is found, which here means the add-image
        // cell has disappeared.
        assertTrue("the add-image cell is gone", com.draretix.cocospace.Screen.tapId(grid, R.id.imageView));
        // No image was picked, so the adapter holds only the add-image cell.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertTrue(shadowOf(feedback).getNextStartedActivity() != null);
    }

    /** J-USER-40: feedback with an image that the server refuses (the session ended) keeps the screen open. */
    @Test
    public void jUser40_refusedFeedbackWithImageStaysOpen() throws Exception {
        JsonObject me = StandIn.loginAs("13900000042");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // PublishTest.picked() supplies a picker result with an image selected.
        shadowOf(feedback).callOnActivityResult(888, Activity.RESULT_OK, com.draretix.cocospace.publish.PublishTest.picked());
        ((EditText) feedback.findViewById(R.id.contentEt)).setText("The map page is slow");
        // The session is ended on the server before submitting, as in the previous test.
        server.tokens.values().removeIf(me.get("uid").getAsString()::equals);
        feedback.findViewById(R.id.submitBtn).performClick();
        // The test waits until the loading popup is hidden, meaning the refused request has been
        // handled, and only then checks that the screen did not close.
        StandIn.waitFor(() -> !feedback.loadingPopup.isShow());
        assertFalse(feedback.isFinishing());
    }
}
