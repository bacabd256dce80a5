/*
 * Checks the space list. The Work tab's Space app opens SpaceListActivity, whose city pager starts
 * with an All page holding sites from every city. A city page holds only that city's sites, and
 * tapping a site opens its detail page in the web view. Two sites in different cities are added on
 * the server first. The test then finds pages by title and rows by text, waiting for each to
 * appear.
 */
package com.draretix.cocospace.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.Screen;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.TabActivity;
import com.draretix.cocospace.space.SpaceListActivity;
import com.draretix.cocospace.webview.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import standin.StandInServer;

/** J-CORE-31: co-working spaces by city, from the Work tab's "Space" app. */
@RunWith(RobolectricTestRunner.class)
public class SpaceTest {

    /**
     * Returns the laid-out list of the pager page at index tab, or null until that page exists.
     * The fragment must carry a cityId argument, have a view, and be the very object the pager's
     * adapter returns for that index. Laying out at 1080 by 5000 makes the rows bind before they
     * are searched.
     */
    private static RecyclerView list(SpaceListActivity screen, int tab) {
        Fragment page = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments() != null && f.getArguments().getString("cityId") != null
                        && f.getView() != null && f == ((android.support.v4.app.FragmentPagerAdapter) ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter()).getItem(tab))
                .findFirst().orElse(null);
        if (page == null) {
            return null;
        }
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    @Test
    public void jCore31_spacesByCity() {
        StandInServer server = StandIn.start();
        StandIn.loginAs("13900000311");
        // addSite returns the new site's id, used later to check the detail url.
        String west = server.spaces.addSite("Shanghai", "West Bund Hub", "1 River Road", 4);
        server.spaces.addSite("Beijing", "North Loft", "8 Hill Street", 2);
        TabActivity tab = Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_WORK)).setup().get();
        ViewPager pager = tab.findViewById(R.id.viewpager);
        // Waits until the pager's first page is a grid with more than one app.
        StandIn.waitFor(() -> pager.getChildCount() > 0 && ((GridView) pager.getChildAt(0)).getAdapter().getCount() > 1);
        // the Work tab's "Spaces" app
        GridView grid = (GridView) pager.getChildAt(0);
        int position = 0;
        // Finds the grid position of the app named Space in the server's app list, where each
        // entry has its name at index 1. This assumes the grid shows apps in that order and that
        // Space is present.
        while (!"Space".equals(server.work.apps.get(position)[1])) {
            position++;
        }
        grid.performItemClick(null, position, grid.getAdapter().getItemId(position));
        // The started intent is read from the application, not from the tab activity.
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SpaceListActivity.class.getName(), next.getComponent().getClassName());

        SpaceListActivity screen = Robolectric.buildActivity(SpaceListActivity.class, next).setup().get();
        ViewPager cities = screen.findViewById(R.id.viewpager);
        // At least three pages: All plus one page per city.
        StandIn.waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() >= 3);
        assertEquals(screen.getString(R.string.all), cities.getAdapter().getPageTitle(0).toString());
        StandIn.waitFor(() -> list(screen, 0) != null && Screen.find(list(screen, 0), "North Loft") != null
                && Screen.find(list(screen, 0), "West Bund Hub") != null);

        // Index of the Shanghai page. The loop keeps the last match, or 0 when nothing matches.
        int shanghai = 0;
        for (int i = 0; i < cities.getAdapter().getCount(); i++) {
            shanghai = "Shanghai".contentEquals(cities.getAdapter().getPageTitle(i)) ? i : shanghai;
        }
        // Copied into a variable assigned once, because shanghai changes inside the loop and
        // lambdas can only capture effectively final locals.
        int page = shanghai;
        cities.setCurrentItem(page);
        StandIn.waitFor(() -> list(screen, page) != null && Screen.find(list(screen, page), "West Bund Hub") != null);
        // A city page must not list the other city's site.
        assertNull(Screen.find(list(screen, page), "North Loft"));

        Screen.tapText(list(screen, page), "West Bund Hub");
        Intent web = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("#/spaceDetails?id=" + west));
    }
}
