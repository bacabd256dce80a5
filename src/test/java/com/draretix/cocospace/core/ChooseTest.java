/*
 * Tests two industry screens against the server fixture: a follow-tags screen that continues
 * onboarding, and a chooser that returns the chosen industry to its caller. Each test logs in its
 * own phone number, builds the activity and waits for a known cell before tapping. It then
 * confirms and checks the stored follows and the next screen, the result intent, or the prompt
 * shown when nothing was chosen. cell and tapCell lay the list out on every lookup, so rows appear
 * without a real window.
 */
package com.draretix.cocospace.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.Screen;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.industry.choose.ChooseFollowIndustryActivity;
import com.draretix.cocospace.industry.choose.ChooseIndustryActivity;
import com.draretix.cocospace.industry.choose.DictionariesEntity;
import com.draretix.cocospace.login.CreateOrJoinCompanyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import standin.StandInServer;

/** J-CORE-33 following tags after registration, J-CORE-34 choosing an industry. */
@RunWith(RobolectricTestRunner.class)
public class ChooseTest {

    /**
     * Measures and lays out the list at an exact 1080 by 5000 on every call, so the RecyclerView
     * binds rows below a normal screen height too. Returns the view found for that text, or null,
     * which lets it serve as a waitFor condition.
     */
    private static TextView cell(RecyclerView list, String name) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return Screen.find(list, name);
    }

    /**
     * Climbs from the found text view to the list's direct child and clicks that row instead of
     * the inner view. A name that cannot be found throws NullPointerException.
     */
    private static void tapCell(RecyclerView list, String name) {
        View v = cell(list, name);
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** J-CORE-33: the chosen tags are followed and onboarding goes on to the company step. */
    @Test
    public void jCore33_followTags() {
        // The server is kept so that publish.followedTags can be read after submitting.
        StandInServer server = StandIn.start();
        String uid = StandIn.loginAs("13900000331").get("uid").getAsString();
        ChooseFollowIndustryActivity screen = Robolectric.buildActivity(ChooseFollowIndustryActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> cell(list, "Design") != null);
        // Two tags are chosen, which the later check expects to become exactly two followed tags
        // for this uid.
        tapCell(list, "Industry");
        tapCell(list, "Design");
        screen.findViewById(R.id.submitBtn).performClick();
        // Waits for the screen to finish before it reads the follows and the started screen.
        StandIn.waitFor(screen::isFinishing);
        assertEquals(2, server.publish.followedTags.get(uid).size());
        assertEquals(CreateOrJoinCompanyActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** J-CORE-33: with no tag chosen the screen asks for one and stays. */
    @Test
    public void jCore33_nothingChosen() {
        StandIn.loginAs("13900000332");
        ChooseFollowIndustryActivity screen = Robolectric.buildActivity(ChooseFollowIndustryActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> cell(list, "Design") != null);
        screen.findViewById(R.id.submitBtn).performClick();
        // The choose_industry prompt must be shown while the screen neither finishes nor starts
        // another one.
        assertNotNull(Screen.find(screen.getWindow().getDecorView(), screen.getString(R.string.choose_industry)));
        assertFalse(screen.isFinishing());
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
    }

    /** J-CORE-34: the chosen industry comes back to the caller. */
    @Test
    public void jCore34_chooseIndustry() {
        StandIn.loginAs("13900000341");
        ChooseIndustryActivity screen = Robolectric.buildActivity(ChooseIndustryActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> cell(list, "Industries") != null);
        tapCell(list, "Industries");
        // The title-right area confirms; the result's first entity must carry the tapped cell's
        // text as val.
        screen.findViewById(R.id.titleRightLayout).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        ArrayList<DictionariesEntity> chosen = Shadows.shadowOf(screen).getResultIntent().getParcelableArrayListExtra("list");
        assertEquals("Industries", chosen.get(0).val);
    }

    /** J-CORE-34: confirming with nothing chosen asks for an industry. */
    @Test
    public void jCore34_nothingChosen() {
        StandIn.loginAs("13900000342");
        ChooseIndustryActivity screen = Robolectric.buildActivity(ChooseIndustryActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> cell(list, "Industries") != null);
        screen.findViewById(R.id.titleRightLayout).performClick();
        assertFalse(screen.isFinishing());
        // Here the prompt arrives as a toast with a custom view, whose toastTv holds the
        // choose_industry text.
        assertEquals(screen.getString(R.string.choose_industry),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastTv)).getText().toString());
    }
}
