/*
 * Checks the map address picker's search round trip. The search button starts
 * SearchLocationActivity for a result, and that screen takes a keyword. A PoiItem handed back to
 * the picker then makes it finish with the place's name and coordinates. The returned place is
 * built by the test and delivered with receiveResult, so no real search result is involved.
 */
package com.draretix.cocospace.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.calendar.MapLocationActivity;
import com.draretix.cocospace.calendar.SearchLocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** J-WORK-34: the schedule's address picker searches a place by keyword and returns the place picked. */
@RunWith(RobolectricTestRunner.class)
public class PlaceSearchTest {

    @Test
    public void jWork34_searchPlace() {
        StandIn.loginAs("13900000341");
        MapLocationActivity picker = Robolectric.buildActivity(MapLocationActivity.class).setup().get();
        picker.findViewById(R.id.searchTv).performClick();
        // Captures the intent the picker started for a result; it builds the search screen and is
        // matched again when the result is delivered.
        ShadowActivity.IntentForResult search = Shadows.shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(SearchLocationActivity.class.getName(), search.intent.getComponent().getClassName());

        SearchLocationActivity searchScreen = Robolectric.buildActivity(SearchLocationActivity.class, search.intent).setup().get();
        ((android.widget.EditText) searchScreen.findViewById(R.id.et_search)).setText("Central Park");
        StandIn.waitFor(() -> true);
        assertTrue(!searchScreen.isFinishing());

        // The search screen's own results are not used; this PoiItem is what the picker receives
        // under the searchInfo extra.
        PoiItem place = new PoiItem("p1", new LatLonPoint(31.23, 121.47), "Central Park", "1 Park Road");
        Shadows.shadowOf(picker).receiveResult(search.intent, Activity.RESULT_OK, new Intent().putExtra("searchInfo", place));
        // Receiving an OK result must make the picker finish at once and set its own result
        // intent.
        assertTrue(picker.isFinishing());
        Intent result = Shadows.shadowOf(picker).getResultIntent();
        // addressDetail carries the place's title, not its snippet "1 Park Road".
        assertEquals("Central Park", result.getStringExtra("addressDetail"));
        // Coordinates are compared within 1e-9; the default 0 makes a missing extra fail.
        assertEquals(31.23, result.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(121.47, result.getDoubleExtra("longitude", 0), 1e-9);
    }
}
