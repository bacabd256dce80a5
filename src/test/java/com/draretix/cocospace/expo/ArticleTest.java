package com.draretix.cocospace.expo;

import com.draretix.cocospace.R;
import com.draretix.cocospace.Screen;
import android.content.Intent;
import android.view.View;

import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.expo.article.ArticleDetailActivity;
import com.google.gson.JsonObject;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Articles. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    /** J-EXPO-26: an article opens with its title, and its comments show below it. */
    @Test
    public void jExpo26_readArticle() {
        StandInServer server = StandIn.start();
        JsonObject author = server.user.createUser("13500001001");
        // Created by another user, so the reader is not the author.
        JsonObject article = server.expo.addPost(author, 5, "<p>Steeping guide</p>", null, null, null);
        article.addProperty("title", "How to brew oolong");
        // this visit is its 1,200th read
        article.addProperty("readCount", 1199);
        server.expo.addComment(author, article.get("id").getAsString(), "", "", "Use 90 degree water");
        StandIn.loginAs("13500001002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class);
        intent.putExtra("id", article.get("id").getAsString());
        // The screen finds its article through the "id" extra.
        View root = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get().getWindow().getDecorView();
        StandIn.waitFor(() -> Screen.texts(root).contains("How to brew oolong"));
        // 1,200 reads is shown as 1.2 followed by "k"; the message prints all texts on the screen
        // when it fails.
        assertTrue(Screen.texts(root), Screen.texts(root).contains("1.2k"));
        // the comments are laid out below the article, on the screen, where a person sees them
        StandIn.waitFor(() -> Screen.find(root, "Use 90 degree water") != null);
        // A height above zero means the comment was measured and laid out, not merely added.
        assertTrue(Screen.find(root, "Use 90 degree water").getHeight() > 0);
        int[] at = new int[2];
        root.findViewById(R.id.fragmentLayout).getLocationInWindow(at);
        // The comment container starts above the bottom of the window, so it is on screen and not
        // pushed past it.
        assertTrue(at[1] < root.getHeight());
    }

    /** J-EXPO-26: an article's scripts and event handlers do not reach the reader's page; its text, picture and colour do. */
    @Test
    public void jExpo26_articleWithoutScripts() {
        StandInServer server = StandIn.start();
        JsonObject author = server.user.createUser("13500001003");
        // Mixes markup that should survive (a font colour, an image) with a script element and an
        // onerror handler that should not.
        String html = "<p>Steeping <font color=\"#ff0000\">guide</font></p><script>alert(1)</script><img src=\"http://127.0.0.1/files/tea.png\" onerror=\"alert(2)\">";
        JsonObject article = server.expo.addPost(author, 5, html, null, null, null);
        article.addProperty("title", "How to brew oolong");
        StandIn.loginAs("13500001004");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class);
        intent.putExtra("id", article.get("id").getAsString());
        ArticleDetailActivity screen = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        org.robolectric.shadows.ShadowWebView web = org.robolectric.Shadows.shadowOf((android.webkit.WebView) screen.findViewById(R.id.webview));
        StandIn.waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
        // The article is given to the web view as data with a base url, so the test checks the
        // exact HTML handed over.
        String page = web.getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("<font color=\"#ff0000\">guide</font>") && page.contains("tea.png"));
        assertFalse(page, page.contains("<script") || page.contains("onerror"));
    }
}
