/*
 * Robolectric tests open ChooseTagActivity with a "type" extra of 2 after logging in, choose or
 * type a tag, and read the tags back from the result intent the screen finishes with. setUp waits
 * until the "Design" category has been drawn, so each test starts with the categories loaded.
 * chosen() may only be called once the screen is finishing. The create test also checks that the
 * server's publish tags hold the new tag under the id that was returned.
 */
package com.draretix.cocospace.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.tag.ChooseTagActivity;
import com.draretix.cocospace.tag.TagEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.StandInServer;

/** Tags for a post: J-CORE-32. */
@RunWith(RobolectricTestRunner.class)
public class TagTest {
    private StandInServer server;
    private ChooseTagActivity screen;

    @Before
    public void setUp() {
        server = StandIn.start();
        StandIn.loginAs("13900000032");
        screen = Robolectric.buildActivity(ChooseTagActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChooseTagActivity.class).putExtra("type", 2)).setup().get();
        // Categories load asynchronously, so without this wait the lookup in
        // jCore32_chooseCategoryTag could still return null and the click would throw.
        StandIn.waitFor(() -> EnterpriseTest.find(screen.findViewById(R.id.categoryFlowLayout), "Design") != null);
    }

    private List<TagEntity> chosen() {
        // Checking that the screen is finishing first makes a screen that never closed fail here,
        // rather than later on a missing result list.
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getResultIntent().getParcelableArrayListExtra("list");
    }

    /** J-CORE-32: a category tag is chosen and handed back. */
    @Test
    public void jCore32_chooseCategoryTag() {
        EnterpriseTest.find(screen.findViewById(R.id.categoryFlowLayout), "Design").performClick();
        screen.findViewById(R.id.titleRightLayout).performClick();
        assertEquals("Design", chosen().get(0).name);
    }

    /** J-CORE-32: a typed tag is created on the server and handed back. */
    @Test
    public void jCore32_createTag() {
        editText(screen.findViewById(R.id.flowLayout)).setText("Lanterns");
        screen.findViewById(R.id.titleRightLayout).performClick();
        // Creating the tag goes through the server before the screen closes, so the test waits for
        // finishing instead of reading the result right after the click.
        StandIn.waitFor(screen::isFinishing);
        TagEntity created = chosen().get(0);
        assertEquals("Lanterns", created.name);
        // The server keeps tags by id, so reading the name back under created.id shows that the
        // returned id points at the stored tag.
        assertEquals("Lanterns", server.publish.tags.get(created.id).get("name").getAsString());
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null when there is
     * none; for a view that is not a ViewGroup, the loop condition fails at once.
     */
    private static EditText editText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
