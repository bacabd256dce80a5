package com.draretix.cocospace.expo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.TabActivity;
import com.draretix.cocospace.fragment.ExpoFragment;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ExpoFeedTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /** J-CORE-01, J-EXPO-01: the Expo tab's "guess you like" page lists the posts stored on the server. */
    @Test
    public void jCore01_expoTabShowsRecommendedPosts() {
        JsonObject author = server.user.createUser("13800000101");
        server.expo.addPost(author, 1, "Fresh tea from the hills", null, null, null);
        StandIn.loginAs("13800000102");
        TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().get();
        View root = tab.getWindow().getDecorView();
        StandIn.waitFor(() -> texts(root, new ArrayList<>()).toString().contains("Fresh tea from the hills"));
    }
}
