package com.draretix.cocospace.expo;

import com.draretix.cocospace.Screen;
import android.content.Intent;
import android.view.View;

import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.expo.article.ArticleDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Articles. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    /** J-EXPO-26: an article opens with its title. */
    @Test
    public void jExpo26_readArticle() {
        StandInServer server = StandIn.start();
        JsonObject article = server.expo.addPost(server.user.createUser("13500001001"), 5, "<p>Steeping guide</p>", null, null, null);
        article.addProperty("title", "How to brew oolong");
        StandIn.loginAs("13500001002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class);
        intent.putExtra("id", article.get("id").getAsString());
        View root = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get().getWindow().getDecorView();
        StandIn.waitFor(() -> Screen.texts(root).contains("How to brew oolong"));
    }
}
