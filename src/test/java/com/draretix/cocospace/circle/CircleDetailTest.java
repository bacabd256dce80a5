package com.draretix.cocospace.circle;

import com.draretix.cocospace.Screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.TabActivity;
import com.draretix.cocospace.circle.poster.CreateCirclePosterActivity;
import com.draretix.cocospace.webview.WebviewActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The circle detail's entries (J-ORG-12, 13), one user's circle list (J-ORG-37). */
@RunWith(RobolectricTestRunner.class)
public class CircleDetailTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The detail of a circle of the logged-in user, once its header is filled. */
    private CircleDetailActivity detail(JsonObject circle) {
        CircleDetailActivity detail = Robolectric.buildActivity(CircleDetailActivity.class,
                new Intent().putExtra("id", circle.get("id").getAsString())).setup().get();
        StandIn.waitFor(() -> Screen.texts(detail.getWindow().getDecorView()).contains(circle.get("name").getAsString()));
        return detail;
    }

    private View host(Fragment fragment) {
        TabActivity tab = Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_CIRCLE)).setup().get();
        tab.getSupportFragmentManager().beginTransaction().replace(R.id.tabContentLayout, fragment).commitNow();
        return tab.getWindow().getDecorView();
    }

    /** J-ORG-12: with the privilege on, works and punch open the circle's web pages (hcp for the creator). */
    @Test
    public void jOrg12_webPages() {
        JsonObject me = StandIn.loginAs("13900001201");
        JsonObject c = server.circle.createCircle(me, "Health club");
        c.addProperty("privilege", 1);
        String id = c.get("id").getAsString();
        CircleDetailActivity detail = detail(c);
        detail.findViewById(R.id.checkWorksLayout).performClick();
        Intent works = nextStarted();
        assertEquals(WebviewActivity.class.getName(), works.getComponent().getClassName());
        assertTrue(works.getStringExtra("url").contains("#/works?circleId=" + id));
        detail.findViewById(R.id.punchIv).performClick();
        assertTrue(nextStarted().getStringExtra("url").contains("#/hcp?circleId=" + id + "&uid=" + me.get("uid").getAsString()));
    }

    /** J-ORG-13, J-ORG-14: in a poster circle, publishing opens the poster maker for that circle. */
    @Test
    public void jOrg13_publishOpensPosterMaker() {
        JsonObject c = server.circle.createCircle(StandIn.loginAs("13900001301"), "Poster circle");
        c.addProperty("poster", 1);
        detail(c).findViewById(R.id.publishIv).performClick();
        Intent poster = nextStarted();
        assertEquals(CreateCirclePosterActivity.class.getName(), poster.getComponent().getClassName());
        assertEquals(c.get("id").getAsString(), poster.getStringExtra("id"));
    }

    /** J-ORG-37: one user's created circles, with the settings button opening the editor. */
    @Test
    public void jOrg37_userCircleList() {
        server.circle.createCircle(StandIn.loginAs("13900003701"), "Mine to edit");
        CircleFragment fragment = new CircleFragment();
        Bundle args = new Bundle();
        args.putInt("type", 0);
        fragment.setArguments(args);
        View root = host(fragment);
        StandIn.waitFor(() -> Screen.texts(root).contains("Mine to edit"));
        Screen.tapInRow(root, "Mine to edit", R.id.settingTv);
        Intent edit = nextStarted();
        assertEquals(UpdateCircleActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("Mine to edit", ((CircleEntity) edit.getParcelableExtra("entity")).name);
    }
}
