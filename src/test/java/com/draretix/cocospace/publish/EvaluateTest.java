/*
 * Robolectric tests that drive the enterprise evaluation and appeal screens against a
 * StandInServer, then check what the server holds in its evaluations and appeals lists. setUp logs
 * in an owner and creates the enterprise whose ouid every test targets. evaluation() seeds rows
 * straight into the server's list. evaluationsTab() opens the enterprise page on its evaluations
 * tab, and evaluations() reads the CommentEntity rows shown there. The refusal tests remove the
 * current user's token from server.tokens before submitting, so the server rejects the request and
 * the screen has to stay open.
 */
package com.draretix.cocospace.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.draretix.cocospace.R;
import com.draretix.cocospace.Screen;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.evaluate.AddEnterpriseEvaluateActivity;
import com.draretix.cocospace.evaluate.CommentEntity;
import com.draretix.cocospace.evaluate.RepresentationsActivity;
import com.draretix.cocospace.expo.detail.ExpoDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Evaluations of an enterprise: J-CORE-28, 29 (J-EXPO-58), 30. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateTest {
    /**
     * Static, so it keeps counting across the fresh instance JUnit makes for each test. Each setUp
     * bumps it once, so the first test logs in as "13900281" with "Tea House 1" and the second as
     * "13900282" with "Tea House 2".
     */
    private static int users;
    private StandInServer server;
    private JsonObject owner;
    private String ouid;

    @Before
    public void setUp() {
        server = StandIn.start();
        // The returned user object carries "uid" and "telphone". Tests compare the uid and later
        // log the owner back in by phone after acting as someone else.
        owner = StandIn.loginAs("1390028" + (++users));
        ouid = server.enterprise.create(owner, "Tea House " + users).get("ouid").getAsString();
    }

    /**
     * Inserts the evaluation at index 0, ahead of earlier ones. It returns the very object placed
     * in the server's list, so a test can see fields the server later sets on it, such as
     * "isAppeal".
     */
    private JsonObject evaluation(JsonObject by, String content) {
        JsonObject ev = new JsonObject();
        ev.addProperty("id", server.newId());
        ev.addProperty("ouid", ouid);
        ev.addProperty("appraiserUid", by.get("uid").getAsString());
        ev.addProperty("content", content);
        ev.addProperty("type", 2);
        server.enterprise.evaluations.add(0, ev);
        return ev;
    }

    /** J-CORE-28: a visitor scores and describes the enterprise; without text nothing is sent. */
    @Test
    public void jCore28_evaluateEnterprise() {
        // Reuses the current counter without bumping it, so this login differs from the owner's
        // only by its prefix. It becomes the session the evaluation is sent under.
        JsonObject visitor = StandIn.loginAs("1390128" + users);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AddEnterpriseEvaluateActivity.class).putExtra("mEnterpriseId", ouid);
        AddEnterpriseEvaluateActivity screen = Robolectric.buildActivity(AddEnterpriseEvaluateActivity.class, start).setup().get();
        // With the content still empty, submitting must leave the screen open. The check runs at
        // once, with no waiting, because nothing should have been sent.
        Clicks.tap(screen.findViewById(R.id.submitBtn));
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.contentEt)).setText("Good tea, slow service");
        Clicks.tap(screen.findViewById(R.id.submitBtn));
        StandIn.waitFor(screen::isFinishing);
        // Index 0 is read, so the test expects the server to put the new evaluation first.
        JsonObject stored = server.enterprise.evaluations.get(0);
        assertEquals("Good tea, slow service", stored.get("content").getAsString());
        assertEquals(ouid, stored.get("ouid").getAsString());
        assertEquals(visitor.get("uid").getAsString(), stored.get("appraiserUid").getAsString());
    }

    /** J-CORE-28: an evaluation with a picture that the server refuses (the session ended) keeps the screen open. */
    @Test
    public void jCore28_refusedEvaluationStaysOpen() throws Exception {
        JsonObject visitor = StandIn.loginAs("1390228" + users);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AddEnterpriseEvaluateActivity.class).putExtra("mEnterpriseId", ouid);
        AddEnterpriseEvaluateActivity screen = Robolectric.buildActivity(AddEnterpriseEvaluateActivity.class, start).setup().get();
        // Delivers a picked picture as the image picker's result for request 888, so the submit
        // has a file to upload.
        org.robolectric.Shadows.shadowOf(screen).callOnActivityResult(888, android.app.Activity.RESULT_OK, PublishTest.picked());
        ((EditText) screen.findViewById(R.id.contentEt)).setText("Good tea, slow service");
        // Removes every token mapped to the visitor's uid, so the session ends after the screen
        // was opened under it.
        server.tokens.values().removeIf(visitor.get("uid").getAsString()::equals);
        Clicks.tap(screen.findViewById(R.id.submitBtn));
        // Waits for the loading popup to close rather than for finishing, since on refusal the
        // screen is expected to stay open.
        StandIn.waitFor(() -> !screen.loadingPopup.isShow());
        assertFalse(screen.isFinishing());
        // Compares JsonElements, so an evaluation with no "appraiserUid" simply fails to match.
        assertTrue(server.enterprise.evaluations.stream().noneMatch(e -> visitor.get("uid").equals(e.get("appraiserUid"))));
    }

    /** J-CORE-29, J-EXPO-58: the page's evaluations tab shows the count header and the evaluations, mine deletable. */
    @Test
    public void jCore29_listEvaluations() {
        JsonObject visitor = StandIn.loginAs("1390129" + users);
        // The owner's row goes in first and the visitor's second, each at index 0. The list
        // therefore reads "Lovely garden" then "Proud of it".
        evaluation(owner, "Proud of it");
        evaluation(visitor, "Lovely garden");
        View root = evaluationsTab().getWindow().getDecorView();
        // Three rows means the count header plus the two evaluations.
        StandIn.waitFor(() -> evaluations(root).size() == 3);
        CommentEntity header = evaluations(root).get(0);
        assertEquals(2, header.commoneCount);
        CommentEntity mine = evaluations(root).get(1);
        assertEquals("Lovely garden", mine.content);
        // The visitor is still logged in, so only their own row is deletable (candel 1). The
        // owner's row at index 2 is not (0).
        assertEquals(1, mine.candel);
        assertEquals(0, evaluations(root).get(2).candel);
    }

    /** The page's Evaluations tab, once its list is in. */
    private ExpoDetailActivity evaluationsTab() {
        // The page is opened with the enterprise id under the "enterpriseId" extra.
        ExpoDetailActivity page = Robolectric.buildActivity(ExpoDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExpoDetailActivity.class).putExtra("enterpriseId", ouid)).setup().get();
        View root = page.getWindow().getDecorView();
        // The tab label is found by its string resource, so the wait holds until the page has
        // built its tabs.
        StandIn.waitFor(() -> Screen.find(root, page.getString(R.string.evaluations)) != null);
        Screen.tapText(root, page.getString(R.string.evaluations));
        // Returns only after at least one CommentEntity row appears, so callers can read rows or
        // tap names at once.
        StandIn.waitFor(() -> !evaluations(root).isEmpty());
        return page;
    }

    /** J-EXPO-58: Rope Co and Sail Co evaluate Tea House from its page; tapping an appraiser's name opens that appraiser's page. */
    @Test
    public void jExpo58_appraiserOpensItsPage() {
        java.util.Map<String, String> firms = new java.util.LinkedHashMap<>();
        for (String name : new String[]{"Rope Co", "Sail Co"}) {
            // Adding firms.size() (0, then 1) and the counter to the prefix gives the two firms
            // different phone numbers.
            JsonObject firm = server.user.createUser("139025" + firms.size() + users);
            firms.put(name, server.enterprise.create(firm, name).get("ouid").getAsString());
            firm.addProperty("accountType", 3);
            StandIn.loginAs(firm.get("telphone").getAsString());
            ExpoDetailActivity page = evaluationsTab();
            // replayBtn starts the write screen for a result. The test builds
            // AddEnterpriseEvaluateActivity from that very intent, so the screen gets whatever
            // enterprise extras the page passed.
            Screen.tapId(page.getWindow().getDecorView(), R.id.replayBtn);
            AddEnterpriseEvaluateActivity write = Robolectric.buildActivity(AddEnterpriseEvaluateActivity.class,
                    org.robolectric.Shadows.shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
            ((EditText) write.findViewById(R.id.contentEt)).setText("Fair prices");
            Clicks.tap(write.findViewById(R.id.submitBtn));
            StandIn.waitFor(write::isFinishing);
        }
        // Switches back to the owner so the appraisers' names are tapped from the owner's session.
        StandIn.loginAs(owner.get("telphone").getAsString());
        for (java.util.Map.Entry<String, String> firm : firms.entrySet()) {
            ExpoDetailActivity page = evaluationsTab();
            // The search is limited to the EvaluateAdapter list, so the tap lands on the name in
            // that list.
            Screen.tapText(list(page.getWindow().getDecorView()), firm.getKey());
            Intent next = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
            // Tapping an appraiser's name must start another ExpoDetailActivity carrying that
            // firm's own ouid, as recorded in the map.
            assertEquals(ExpoDetailActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(firm.getValue(), next.getStringExtra("enterpriseId"));
        }
    }

    /** The Evaluations tab's list (the Interaction tab beside it shows the appraisers too). */
    private static View list(View v) {
        // Depth-first search in child order that returns the first RecyclerView whose adapter is
        // an EvaluateAdapter, or null if none exists.
        if (v instanceof android.support.v7.widget.RecyclerView
                && ((android.support.v7.widget.RecyclerView) v).getAdapter() instanceof com.draretix.cocospace.adapter.browse.EvaluateAdapter) {
            return v;
        }
        // The instanceof test in the loop condition stops leaf views from being cast, so the loop
        // simply does not run for them.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = list(((android.view.ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static java.util.List<CommentEntity> evaluations(View root) {
        // Keeps only the CommentEntity rows, in display order; the header row comes first, as
        // jCore29 relies on.
        return EnterpriseTest.rows(root).stream().filter(r -> r instanceof CommentEntity).map(r -> (CommentEntity) r).collect(java.util.stream.Collectors.toList());
    }

    /** J-CORE-30: the enterprise's owner appeals an evaluation. */
    @Test
    public void jCore30_appeal() {
        // The evaluation is written under a separate user, and then the owner logs in, because
        // only the owner appeals it.
        JsonObject ev = evaluation(StandIn.loginAs("1390130" + users), "Rude staff");
        StandIn.loginAs(owner.get("telphone").getAsString());
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RepresentationsActivity.class).putExtra("evaId", ev.get("id").getAsString());
        RepresentationsActivity screen = Robolectric.buildActivity(RepresentationsActivity.class, start).setup().get();
        ((EditText) screen.findViewById(R.id.contentEt)).setText("That was not our shop");
        Clicks.tap(screen.findViewById(R.id.submitBtn));
        StandIn.waitFor(screen::isFinishing);
        // ev is the object held in the server's list, so the server's appeal mark is visible on it
        // directly.
        assertEquals(1, ev.get("isAppeal").getAsInt());
        assertTrue(server.enterprise.appeals.stream().anyMatch(a -> "That was not our shop".equals(a.get("content").getAsString())));
    }

    /** J-CORE-30: an appeal with a picture that the server refuses (the session ended) keeps the screen open. */
    @Test
    public void jCore30_refusedAppealStaysOpen() throws Exception {
        JsonObject ev = evaluation(StandIn.loginAs("1390230" + users), "Rude staff");
        StandIn.loginAs(owner.get("telphone").getAsString());
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RepresentationsActivity.class).putExtra("evaId", ev.get("id").getAsString());
        RepresentationsActivity screen = Robolectric.buildActivity(RepresentationsActivity.class, start).setup().get();
        org.robolectric.Shadows.shadowOf(screen).callOnActivityResult(888, android.app.Activity.RESULT_OK, PublishTest.picked());
        ((EditText) screen.findViewById(R.id.contentEt)).setText("That was not our shop");
        // Ends the owner's session after the screen was opened, so the upload or submit is
        // refused.
        server.tokens.values().removeIf(owner.get("uid").getAsString()::equals);
        Clicks.tap(screen.findViewById(R.id.submitBtn));
        StandIn.waitFor(() -> !screen.loadingPopup.isShow());
        assertFalse(screen.isFinishing());
        // The absence of "isAppeal" shows the server never marked the evaluation.
        assertFalse(ev.has("isAppeal"));
    }
}
