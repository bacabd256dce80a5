package com.draretix.cocospace.expo;

import com.draretix.cocospace.Screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.search.alltype.SearchActivity;
import com.draretix.cocospace.search.alltype.SearchAllResultActivity;
import com.draretix.cocospace.search.alltype.SearchExpoActivity;
import com.draretix.cocospace.search.alltype.SearchUserActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

import standin.StandInServer;

/** Global search: combined results, posts, people. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    private static View open(Class<? extends Activity> type, String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra("searchKey", key);
        return Robolectric.buildActivity(type, intent).setup().get().getWindow().getDecorView();
    }

    /** J-CORE-14: the combined results list the matching posts. */
    @Test
    public void jCore14_combinedResults() {
        server.expo.addPost(server.user.createUser("13600001001"), 1, "Oolong harvest notes", null, null, null);
        StandIn.loginAs("13600001002");
        View root = open(SearchAllResultActivity.class, "Oolong");
        StandIn.waitFor(() -> Screen.texts(root).contains("Oolong harvest notes"));
    }

    /** J-CORE-15: the post category of the search screen lists only the posts holding the words. */
    @Test
    public void jCore15_searchPosts() {
        JsonObject author = server.user.createUser("13600001003");
        server.expo.addPost(author, 1, "Pu-erh cakes for sale", null, null, null);
        server.expo.addPost(author, 1, "Jasmine flowers", null, null, null);
        StandIn.loginAs("13600001004");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.searchEt)).setText("Pu-erh");
        search.findViewById(R.id.searchExpoLayout).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchExpoActivity.class.getName(), intent.getComponent().getClassName());
        View root = Robolectric.buildActivity(SearchExpoActivity.class, intent).setup().get().getWindow().getDecorView();
        StandIn.waitFor(() -> Screen.texts(root).contains("Pu-erh cakes for sale"));
        assertFalse(Screen.texts(root).contains("Jasmine flowers"));
    }

    /** J-CORE-17: people found by name can be followed from the results. */
    @Test
    public void jCore17_searchPeopleAndFollow() {
        JsonObject person = server.user.createUser("13600001005");
        person.addProperty("nickName", "Teamaster Lin");
        String me = StandIn.loginAs("13600001006").get("uid").getAsString();
        View root = open(SearchUserActivity.class, "Teamaster");
        StandIn.waitFor(() -> Screen.texts(root).contains("Teamaster Lin"));
        Screen.tapInRow(root, "Teamaster Lin", R.id.followBtn);
        StandIn.waitFor(() -> server.expo.follows.getOrDefault(me, Set.of()).contains(person.get("uid").getAsString()));
    }
}
