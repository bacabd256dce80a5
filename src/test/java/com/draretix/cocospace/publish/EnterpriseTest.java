/*
 * Robolectric tests of an enterprise's page and the screens reached from it: following, counts,
 * one-click refresh, events, evaluations, impressions, album, creation and editing, relationships,
 * and sharing its card. setUp logs in an owner and creates Harbour Works on the StandInServer, so
 * every test starts with ouid naming that enterprise. Tests either write straight into the
 * server's enterprise, expo and user stores or go through the app's screens, then check those
 * stores or the rows a screen shows. The static helpers at the end search view trees: own skips
 * ViewPager pages, rows gathers BaseQuickAdapter data, find matches whole text, and shows lets the
 * looper run before looking.
 */
package com.draretix.cocospace.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.activity.browse.bean.AcceptRelationshipBean;
import com.draretix.cocospace.expo.CreateExpoActiviy;
import com.draretix.cocospace.expo.UpdateExpoInfoActivity;
import com.draretix.cocospace.expo.fragment.RelationshipFragment;
import com.draretix.cocospace.expo.fragment.interaction.InteractionEntity;
import com.draretix.cocospace.expo.bigevents.EventEntity;
import com.draretix.cocospace.expo.img.AddImgActvitiy;
import com.draretix.cocospace.expo.bigevents.AddEventsActivity;
import com.draretix.cocospace.industry.choose.DictionariesEntity;
import com.draretix.cocospace.expo.detail.ExpoDetailActivity;
import com.draretix.cocospace.expo.fragment.AddEvaluateActivity;
import com.draretix.cocospace.expo.impression.AddImpressionActivity;
import com.draretix.cocospace.nums.NumEntity;
import com.draretix.cocospace.nums.NumListActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import standin.StandInServer;

/** An enterprise's page and what hangs off it: J-EXPO-39..49, 52..54, 57, J-CORE-36. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseTest {
    /**
     * Server for this test; the assertions read its enterprise, expo and user stores.
     */
    private StandInServer server;
    /**
     * Account logged in during setUp, which owns Harbour Works.
     */
    private JsonObject owner;
    /**
     * Harbour Works' id, passed to screens as enterpriseId or ouid.
     */
    private String ouid;

    @Before
    public void setUp() {
        server = StandIn.start();
        owner = StandIn.loginAs("13900000039");
        // create returns the enterprise's object, from which its ouid is read; later logins as
        // other accounts leave this enterprise in place.
        ouid = server.enterprise.create(owner, "Harbour Works").get("ouid").getAsString();
    }

    private ExpoDetailActivity openPage() {
        // The enterpriseId extra names the enterprise the page loads.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ExpoDetailActivity.class).putExtra("enterpriseId", ouid);
        ExpoDetailActivity page = Robolectric.buildActivity(ExpoDetailActivity.class, start).setup().get();
        // nameTv showing Harbour Works means the page's load has come back; each call builds a new
        // page with a fresh load.
        StandIn.waitFor(() -> "Harbour Works".equals(((TextView) page.findViewById(R.id.nameTv)).getText().toString()));
        return page;
    }

    /** J-EXPO-39, J-EXPO-40: a visitor opens the page (no crash for non-owners) and follows the enterprise. */
    @Test
    public void jExpo39_40_visitorOpensPageAndFollows() {
        // The page is opened as a visitor, whose uid is kept for the fans check.
        String visitor = StandIn.loginAs("13900000040").get("uid").getAsString();
        ExpoDetailActivity page = openPage();
        // the owner's one-click refresh is not offered to a visitor
        assertEquals(android.view.View.GONE, own(page, R.id.refreshIv).getVisibility());
        // own skips the pager pages, so this is the header's follow button even if a page reuses
        // that id.
        TextView follow = own(page, R.id.followBtn);
        assertEquals(page.getString(R.string.follow), follow.getText().toString());

        follow.performClick();
        // The label switches to followed only after the follow has been handled.
        StandIn.waitFor(() -> page.getString(R.string.followed).equals(follow.getText().toString()));
        // The server's fans of the enterprise are exactly the visitor's uid.
        assertEquals(java.util.List.of(visitor), server.expo.fans(ouid));
        // A second openPage loads afresh, so the fans count of 1 comes from the server, not from
        // the first page's state.
        assertEquals("1", ((TextView) own(openPage(), R.id.fansCountTv)).getText().toString());
    }

    /** J-EXPO-40: on the page of an enterprise that is gone, Follow and Chat do nothing rather than crash. */
    @Test
    public void jExpo40_followOnGonePage() {
        StandIn.loginAs("13900000040");
        // Prefixing the id with gone- gives an id the server has no enterprise for.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ExpoDetailActivity.class).putExtra("enterpriseId", "gone-" + ouid);
        ExpoDetailActivity page = Robolectric.buildActivity(ExpoDetailActivity.class, start).setup().get();
        // Lets the page's failing load finish before the buttons are tapped.
        StandIn.settle();
        TextView follow = own(page, R.id.followBtn);
        follow.performClick();
        // StandIn.clicksOn is called between the two taps, as the other tests do before a second
        // tap.
        StandIn.clicksOn();
        own(page, R.id.chatBtn).performClick();
        StandIn.settle();
        // Follow keeps its follow label, and Chat starts no activity.
        assertEquals(page.getString(R.string.follow), follow.getText().toString());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    /** J-EXPO-39, J-CORE-36: the page counts what the enterprise follows (through its owner), and that count opens the list of them. */
    @Test
    public void jExpo39_jCore36_followCount() {
        // The phone number is built from the clock: microseconds mod 10,000,000, padded to seven
        // digits after 1393, e.g. 1234567 gives 13931234567, so it varies between runs.
        JsonObject followed = server.user.createUser(String.format("1393%07d", System.nanoTime() / 1000 % 10_000_000));
        followed.addProperty("nickName", "Tamsin");
        // The follow is stored under the owner's uid, since the page counts what its owner
        // follows.
        server.expo.follows.computeIfAbsent(owner.get("uid").getAsString(), k -> java.util.concurrent.ConcurrentHashMap.newKeySet()).add(followed.get("uid").getAsString());
        ExpoDetailActivity page = openPage();
        // followCountTv must show 1 for the one followed account.
        StandIn.waitFor(() -> "1".equals(((TextView) own(page, R.id.followCountTv)).getText().toString()));
        // index 0 opens the list of followed accounts; jCore36_fansList passes 1 for fans.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NumListActivity.class).putExtra("ouid", ouid).putExtra("index", 0);
        NumListActivity screen = Robolectric.buildActivity(NumListActivity.class, start).setup().get();
        // The followed account must appear by its nickName with type 0.
        StandIn.waitFor(() -> rows(screen.getWindow().getDecorView()).stream().anyMatch(row -> row instanceof NumEntity
                && "Tamsin".equals(((NumEntity) row).name) && ((NumEntity) row).type == 0));
    }

    /** J-EXPO-43: the owner's one-click refresh puts the enterprise's products first. */
    @Test
    public void jExpo43_oneClickRefresh() {
        // mine belongs to this enterprise and is appended at the end.
        JsonObject mine = new JsonObject();
        mine.addProperty("id", "p-" + ouid);
        mine.addProperty("ouid", ouid);
        mine.addProperty("name", "Crane");
        server.enterprise.products.add(mine);
        JsonObject other = new JsonObject();
        other.addProperty("id", "q-" + ouid);
        other.addProperty("ouid", "elsewhere");
        // other belongs to another enterprise and is put at index 0, so the refresh must move mine
        // ahead of it.
        server.enterprise.products.add(0, other);

        ExpoDetailActivity page = openPage();
        page.findViewById(R.id.refreshIv).performClick();
        // == compares identity: the very object added must now be at index 0.
        StandIn.waitFor(() -> server.enterprise.products.get(0) == mine);
    }

    /** J-EXPO-49: the owner adds a major event; without a date nothing is sent. */
    @Test
    public void jExpo49_addEvent() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AddEventsActivity.class).putExtra("ouid", ouid);
        AddEventsActivity screen = Robolectric.buildActivity(AddEventsActivity.class, start).setup().get();
        ((EditText) screen.findViewById(R.id.contentEt)).setText("Opened the north dock");
        // Without a date the save is refused and the screen stays open.
        Clicks.tap(screen.findViewById(R.id.sureBtn));
        assertFalse(screen.isFinishing());

        // the date picker opens on today, and confirming it shows today
        Clicks.tap(screen.findViewById(R.id.chooseTimeLayout));
        // The picker's own sureBtn is reached through selectedTimeTv's parent, since findViewById
        // on the screen would return the screen's sureBtn.
        android.view.View picker = (android.view.View) screen.findViewById(R.id.selectedTimeTv).getParent();
        Clicks.tap(picker.findViewById(R.id.sureBtn));
        // Confirming without a change shows today in the format time2DataDay gives.
        assertEquals(com.draretix.cocospace.utils.TimeUtils.getInstance().time2DataDay(System.currentTimeMillis()),
                ((TextView) screen.findViewById(R.id.timeTv)).getText().toString());

        ((TextView) screen.findViewById(R.id.timeTv)).setText("2020-05-01");
        // A date set straight on timeTv is enough for the save to go through.
        screen.findViewById(R.id.sureBtn).performClick();
        StandIn.waitFor(screen::isFinishing);
        // The newest event is the last in the server's list.
        JsonObject event = server.enterprise.events.get(server.enterprise.events.size() - 1);
        assertEquals("Opened the north dock", event.get("content").getAsString());
        assertEquals(ouid, event.get("ouid").getAsString());
    }

    /** J-EXPO-53: a visitor writes an evaluation of the enterprise. */
    @Test
    public void jExpo53_writeEvaluation() {
        // The evaluation is written as another account than the owner.
        StandIn.loginAs("13900000053");
        AddEvaluateActivity screen = Robolectric.buildActivity(AddEvaluateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddEvaluateActivity.class).putExtra("ouid", ouid)).setup().get();
        ((EditText) screen.findViewById(R.id.contentEt)).setText("Fast and friendly");
        // The screen finishes once the evaluation has been sent.
        screen.findViewById(R.id.sureBtn).performClick();
        StandIn.waitFor(screen::isFinishing);
        // The first evaluation in the store is this one; its content and ouid are checked.
        assertEquals("Fast and friendly", server.enterprise.evaluations.get(0).get("content").getAsString());
        assertEquals(ouid, server.enterprise.evaluations.get(0).get("ouid").getAsString());
    }

    /** J-EXPO-54: a visitor picks an impression others gave and saves it as theirs. */
    @Test
    public void jExpo54_addImpression() {
        // Another account's impression with a Friendly label is seeded, so that label shows among
        // the hot tags.
        JsonObject other = StandIn.loginAs("13900000154");
        JsonObject given = new JsonObject();
        given.addProperty("id", server.newId());
        given.addProperty("uid", other.get("uid").getAsString());
        given.addProperty("ouid", ouid);
        given.addProperty("createDate", 1L);
        // The labels array is parsed from JSON; its id is built from ouid.
        given.add("labels", com.google.gson.JsonParser.parseString("[{\"id\":\"l" + ouid + "\",\"val\":\"Friendly\"}]"));
        server.enterprise.impressions.add(given);
        // The test then acts as a second account with no impression yet.
        JsonObject me = StandIn.loginAs("13900000054");

        AddImpressionActivity screen = Robolectric.buildActivity(AddImpressionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddImpressionActivity.class).putExtra("ouid", ouid)).setup().get();
        // Waits until the seeded label has loaded into hotTagFl before clicking it.
        StandIn.waitFor(() -> find(screen.findViewById(R.id.hotTagFl), "Friendly") != null);
        find(screen.findViewById(R.id.hotTagFl), "Friendly").performClick();
        Clicks.tap(screen.findViewById(R.id.sureBtn));
        StandIn.waitFor(screen::isFinishing);
        // The saved impression is found by both uid and ouid; its first label must be Friendly.
        JsonObject mine = server.enterprise.impressions.stream().filter(i -> i.get("uid").getAsString().equals(me.get("uid").getAsString())
                && i.get("ouid").getAsString().equals(ouid)).findFirst().get();
        assertEquals("Friendly", mine.getAsJsonArray("labels").get(0).getAsJsonObject().get("val").getAsString());
    }

    /**
     * A dictionary entry with only code and val set.
     */
    private static DictionariesEntity entry(String code, String val) {
        DictionariesEntity e = new DictionariesEntity();
        e.code = code;
        e.val = val;
        return e;
    }

    /**
     * Wraps one entry as the selectedList extra that the pickers return.
     */
    private static Intent chosen(DictionariesEntity entity) {
        ArrayList<DictionariesEntity> list = new ArrayList<>();
        list.add(entity);
        return new Intent().putParcelableArrayListExtra("selectedList", list);
    }

    /** J-EXPO-44: a new enterprise with logo, name, industry and services is created for me; without a logo nothing is sent. */
    @Test
    public void jExpo44_createEnterprise() throws Exception {
        CreateExpoActiviy screen = Robolectric.buildActivity(CreateExpoActiviy.class).setup().get();
        ShadowActivity shadow = shadowOf(screen);
        ((EditText) screen.findViewById(R.id.nameEt)).setText("Kite Studio");
        // A name alone is not enough: with no logo the screen stays open.
        Clicks.tap(screen.findViewById(R.id.sureBtn));
        assertFalse(screen.isFinishing());

        // Request code 888 delivers the picked picture; the loading popup closes once the screen
        // has handled it.
        shadow.callOnActivityResult(888, Activity.RESULT_OK, PublishTest.picked());
        StandIn.waitFor(() -> !screen.loadingPopup.isShow());
        Clicks.tapLabel(screen, R.string.industry);
        // Each label tap starts a picker for a result; receiveResult answers that very intent with
        // one chosen entry, Retail then Design.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, chosen(entry("i1", "Retail")));
        Clicks.tapLabel(screen, R.string.service_type);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, chosen(entry("s1", "Design")));
        Clicks.tap(screen.findViewById(R.id.sureBtn));
        // The screen finishes once the enterprise has been created.
        StandIn.waitFor(screen::isFinishing);

        // The new enterprise is found by its name among the server's enterprises.
        JsonObject created = server.enterprise.enterprises.values().stream().filter(e -> "Kite Studio".equals(e.get("name").getAsString())).findFirst().get();
        assertEquals(owner.get("uid").getAsString(), created.get("owner").getAsString());
        assertEquals("i1", created.get("industryId").getAsString());
        // logoImg holds a path under /files/, showing the picture reached the server.
        assertTrue(created.get("logoImg").getAsString().contains("/files/"));
    }

    /**
     * Code of the first child of the first top entry in the server's dictionary of this type, used
     * to fill industry and service with codes the server knows.
     */
    private String firstCode(String type) {
        return server.publish.dictionary.get(type).get(0).getAsJsonObject().getAsJsonArray("children").get(0).getAsJsonObject().get("code").getAsString();
    }

    /** J-EXPO-45: the owner edits the enterprise from its page; its web address is kept. */
    @Test
    public void jExpo45_editEnterprise() {
        JsonObject e = server.enterprise.enterprises.get(ouid);
        // The url is set on the server record and must survive an edit that only changes the name.
        e.addProperty("url", "http://harbour.example/");
        e.addProperty("logoImg", "logo.png");
        // Logo, industry and service are filled so the edit form starts complete.
        e.addProperty("industryId", firstCode("industry"));
        e.addProperty("proviterTypes", firstCode("proviter"));
        ExpoDetailActivity page = openPage();
        Clicks.tap(own(page, R.id.editBtn));
        // The page's edit button starts CreateExpoActiviy; building that intent gives the edit
        // form.
        CreateExpoActiviy screen = Robolectric.buildActivity(CreateExpoActiviy.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.nameEt)).setText("Harbour Works Ltd");
        Clicks.tap(screen.findViewById(R.id.sureBtn));
        StandIn.waitFor(screen::isFinishing);
        // e is the server's own record, so its name and url are read from it after the save.
        assertEquals("Harbour Works Ltd", e.get("name").getAsString());
        assertEquals("http://harbour.example/", e.get("url").getAsString());
    }

    /** J-EXPO-47: the owner edits the enterprise's contacts from the introduction tab. */
    @Test
    public void jExpo47_editProfile() {
        // The email set on the server must show in the introduction tab.
        server.enterprise.enterprises.get(ouid).addProperty("email", "front@harbour.example");
        ExpoDetailActivity page = openPage();
        ((android.support.v4.view.ViewPager) own(page, R.id.viewpager)).setCurrentItem(1);
        // the tab's edit row hands on the details it loaded
        StandIn.waitFor(() -> page.findViewById(R.id.emailTv) != null
                && "front@harbour.example".equals(((TextView) page.findViewById(R.id.emailTv)).getText().toString()));
        // Edit contacts is tapped by its text, then the looper runs the posted click before the
        // started intent is read.
        com.draretix.cocospace.Screen.tapText(page.getWindow().getDecorView(), "Edit contacts");
        ShadowLooper.idleMainLooper();
        UpdateExpoInfoActivity screen = Robolectric.buildActivity(UpdateExpoInfoActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.emailEt)).setText("desk@harbour.example");
        Clicks.tap(screen.findViewById(R.id.sureBtn));
        StandIn.waitFor(screen::isFinishing);
        // The server's record now holds the email typed in the editor.
        assertEquals("desk@harbour.example", server.enterprise.enterprises.get(ouid).get("email").getAsString());
    }

    /** J-EXPO-46: the introduction tab lists the enterprise's major events. */
    @Test
    public void jExpo46_introductionTab() {
        JsonObject event = new JsonObject();
        event.addProperty("id", server.newId());
        event.addProperty("ouid", ouid);
        event.addProperty("content", "Moved to the quay");
        // A fixed epoch-milliseconds date; the check matches on content alone.
        event.addProperty("eventDate", 1_500_000_000_000L);
        server.enterprise.events.add(event);
        ExpoDetailActivity page = openPage();
        ((android.support.v4.view.ViewPager) own(page, R.id.viewpager)).setCurrentItem(1);
        // rows gathers adapter data from every BaseQuickAdapter list, so an EventEntity with this
        // content shows the event was loaded.
        StandIn.waitFor(() -> rows(page.getWindow().getDecorView()).stream()
                .anyMatch(row -> row instanceof EventEntity && "Moved to the quay".equals(((EventEntity) row).content)));
    }

    /** J-EXPO-48: the introduction tab shows the pictures of the enterprise album. */
    @Test
    public void jExpo48_albumShown() {
        com.google.gson.JsonArray photos = new com.google.gson.JsonArray();
        photos.add("/files/quay.png");
        // One photo path in enterprisePhotos.
        server.enterprise.enterprises.get(ouid).add("enterprisePhotos", photos);
        ExpoDetailActivity page = openPage();
        ((android.support.v4.view.ViewPager) own(page, R.id.viewpager)).setCurrentItem(1);
        // The picture list must have exactly one child for the one photo.
        StandIn.waitFor(() -> page.findViewById(R.id.imgRecyclerView) != null
                && ((android.view.ViewGroup) page.findViewById(R.id.imgRecyclerView)).getChildCount() == 1);
        android.view.View picture = ((android.view.ViewGroup) page.findViewById(R.id.imgRecyclerView)).getChildAt(0).findViewById(R.id.imageView);
        // A width above 0 shows the picture was laid out.
        assertTrue(picture instanceof android.widget.ImageView && picture.getWidth() > 0);
    }

    /** J-EXPO-48: the owner adds a picture to the enterprise album. */
    @Test
    public void jExpo48_album() throws Exception {
        // The ouid and type 1 extras are passed to the add-picture screen.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AddImgActvitiy.class).putExtra("ouid", ouid).putExtra("type", 1);
        AddImgActvitiy screen = Robolectric.buildActivity(AddImgActvitiy.class, start).setup().get();
        // Request code 888 delivers the picked picture, as in jExpo44.
        shadowOf(screen).callOnActivityResult(888, Activity.RESULT_OK, PublishTest.picked());
        Clicks.tap(screen.findViewById(R.id.saveBtn));
        StandIn.waitFor(screen::isFinishing);
        String saved = server.enterprise.enterprises.get(ouid).getAsJsonArray("enterprisePhotos").get(0).getAsString();
        // The saved path must sit under /files/ and end with ?seq=1; the path itself is the
        // failure message.
        assertTrue(saved, saved.contains("/files/") && saved.endsWith("?seq=1"));
    }

    /** J-EXPO-52: the interactions tab shows the evaluations written about the enterprise. */
    @Test
    public void jExpo52_interactionsTab() {
        JsonObject ev = new JsonObject();
        ev.addProperty("id", server.newId());
        ev.addProperty("ouid", ouid);
        // loginAs is used only to get an appraiser uid.
        ev.addProperty("appraiserUid", StandIn.loginAs("13900000152").get("uid").getAsString());
        ev.addProperty("content", "Always on time");
        ev.addProperty("type", 2);
        server.enterprise.evaluations.add(ev);
        ExpoDetailActivity page = openPage();
        ((android.support.v4.view.ViewPager) own(page, R.id.viewpager)).setCurrentItem(3);
        // The evaluation must be among the interactions tab's rows.
        StandIn.waitFor(() -> rows(page.getWindow().getDecorView()).stream().anyMatch(row -> row instanceof InteractionEntity.EnterpriseEvaluation
                && "Always on time".equals(((InteractionEntity.EnterpriseEvaluation) row).content)));
    }

    /** Writes an evaluation of the enterprise as the logged-in account, through the app's screen. */
    private void evaluate(String content) {
        // The evaluation is written as the account logged in last.
        AddEvaluateActivity screen = Robolectric.buildActivity(AddEvaluateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddEvaluateActivity.class).putExtra("ouid", ouid)).setup().get();
        ((EditText) screen.findViewById(R.id.contentEt)).setText(content);
        screen.findViewById(R.id.sureBtn).performClick();
        // Returns only after the screen has finished.
        StandIn.waitFor(screen::isFinishing);
    }

    /** J-EXPO-52, J-EXPO-53: each evaluation row names its appraiser: an enterprise by its name and logo, a person by their name. */
    @Test
    public void jExpo52_evaluationsNameTheirAppraisers() {
        // A person writes the first evaluation.
        JsonObject person = StandIn.loginAs("13900000252");
        evaluate("Quick replies");
        JsonObject firmOwner = StandIn.loginAs("13900000352");
        // The second appraiser owns Rope Co with a logo, so its evaluation should show under the
        // enterprise's name and logo.
        server.enterprise.create(firmOwner, "Rope Co").addProperty("logoImg", "rope.png");
        evaluate("Good partner");
        ExpoDetailActivity page = openPage();
        ((android.support.v4.view.ViewPager) own(page, R.id.viewpager)).setCurrentItem(3);
        // the interactions tab (the evaluations tab beside it lists them too)
        StandIn.waitFor(() -> interactions(page) != null && find(interactions(page), "Good partner") != null && find(interactions(page), "Quick replies") != null);
        // Lookups stay inside the interactions tab, since the evaluations tab shows the same
        // texts.
        android.view.View tab = interactions(page);
        assertEquals("Rope Co", appraiserName(tab, "Good partner"));
        // The person's row shows its nickName.
        assertEquals(person.get("nickName").getAsString(), appraiserName(tab, "Quick replies"));
        // The Rope Co row's data also carries the enterprise's logo.
        assertTrue(rows(tab).stream().anyMatch(row -> row instanceof InteractionEntity.EnterpriseEvaluation
                && "Good partner".equals(((InteractionEntity.EnterpriseEvaluation) row).content)
                && "rope.png".equals(((InteractionEntity.EnterpriseEvaluation) row).enterpriseLogoImg)));
    }

    /** The page's interactions tab, once it is made. */
    private static android.view.View interactions(ExpoDetailActivity page) {
        // The first fragment that is an InteractionFrag gives the tab; null until the pager has
        // made it, which keeps the callers' waits false.
        for (android.support.v4.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.draretix.cocospace.expo.fragment.interaction.InteractionFrag) {
                return f.getView();
            }
        }
        return null;
    }

    /** The name line of the evaluation row showing this text. */
    private static String appraiserName(android.view.View tab, String content) {
        // The row is the parent of the content text view; nameTv inside it holds the appraiser's
        // name.
        android.view.View row = (android.view.View) find(tab, content).getParent();
        return ((TextView) row.findViewById(R.id.nameTv)).getText().toString();
    }

    /** Stores the account's impression of the enterprise with these labels, as addImpression keeps it. */
    private void impression(JsonObject user, String... vals) {
        // Writes the impression straight into the server's store instead of through a screen.
        JsonObject given = new JsonObject();
        given.addProperty("id", server.newId());
        given.addProperty("uid", user.get("uid").getAsString());
        given.addProperty("ouid", ouid);
        // createDate 1 is the same fixed value jExpo54_addImpression uses.
        given.addProperty("createDate", 1L);
        com.google.gson.JsonArray labels = new com.google.gson.JsonArray();
        for (String val : vals) {
            JsonObject label = new JsonObject();
            // Each label gets its own new server id.
            label.addProperty("id", server.newId());
            label.addProperty("val", val);
            labels.add(label);
        }
        given.add("labels", labels);
        server.enterprise.impressions.add(given);
    }

    /**
     * J-EXPO-52: an impression opens its appraiser: an enterprise's impression its page, a person's their profile.
     * The rows are tapped through the tab's own row listener, the list kept hidden so that its rows are not drawn:
     * drawing an impression's labels fails in item_impression_label_layout (a LinearLayout that ImpressionAdapter
     * casts to TextView).
     */
    @Test
    public void jExpo52_impressionOpensItsAppraiser() {
        JsonObject firmOwner = StandIn.loginAs("13900000452");
        // Rope Co's id is kept to check where its owner's impression leads.
        String rope = server.enterprise.create(firmOwner, "Rope Co").get("ouid").getAsString();
        JsonObject person = StandIn.loginAs("13900000552");
        // One impression from the firm's owner and one from a person.
        impression(firmOwner, "Reliable");
        impression(person, "Friendly");
        ExpoDetailActivity page = openPage();
        ((android.support.v4.view.ViewPager) own(page, R.id.viewpager)).setCurrentItem(3);
        android.view.View root = page.getWindow().getDecorView();
        // each impression's labels show as tags in its row
        StandIn.waitFor(() -> find(root, "Reliable") != null && find(root, "Friendly") != null);

        // tapInRow taps avatarIv in the row with Reliable; the firm's impression must open the
        // page of Rope Co's id.
        com.draretix.cocospace.Screen.tapInRow(root, "Reliable", R.id.avatarIv);
        Intent firm = shadowOf(page).getNextStartedActivity();
        assertEquals(ExpoDetailActivity.class.getName(), firm.getComponent().getClassName());
        assertEquals(rope, firm.getStringExtra("enterpriseId"));
        // clicksOn again before the second tap.
        StandIn.clicksOn();
        com.draretix.cocospace.Screen.tapInRow(root, "Friendly", R.id.avatarIv);
        Intent profile = shadowOf(page).getNextStartedActivity();
        // The person's impression opens their profile, carrying their uid.
        assertEquals(com.draretix.cocospace.user.PersonalDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(person.get("uid").getAsString(), profile.getStringExtra("uid"));
    }

    /** J-EXPO-54: a label I untick before saving is no longer among my impressions. */
    @Test
    public void jExpo54_untickedImpressionIsDropped() {
        JsonObject me = StandIn.loginAs("13900000254");
        // My stored impression has two labels; unticking Slow must leave only Friendly.
        impression(me, "Friendly", "Slow");
        AddImpressionActivity screen = Robolectric.buildActivity(AddImpressionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddImpressionActivity.class).putExtra("ouid", ouid)).setup().get();
        // Waits until the stored labels show in addedTagFl.
        StandIn.waitFor(() -> find(screen.findViewById(R.id.addedTagFl), "Slow") != null);
        find(screen.findViewById(R.id.addedTagFl), "Slow").performClick();
        Clicks.tap(screen.findViewById(R.id.sureBtn));
        StandIn.waitFor(screen::isFinishing);
        JsonObject mine = server.enterprise.impressions.stream().filter(i -> i.get("uid").getAsString().equals(me.get("uid").getAsString())
                && i.get("ouid").getAsString().equals(ouid)).findFirst().get();
        assertEquals(1, mine.getAsJsonArray("labels").size());
        assertEquals("Friendly", mine.getAsJsonArray("labels").get(0).getAsJsonObject().get("val").getAsString());
    }

    /** The page's Relationships tab, once its list is in. */
    private ExpoDetailActivity relationshipsTab() {
        // Opens the page, taps the relationships tab by its text, and waits for the open-full-page
        // text that shows its list is in.
        ExpoDetailActivity page = openPage();
        com.draretix.cocospace.Screen.tapText(page.getWindow().getDecorView(), page.getString(R.string.relationships));
        StandIn.waitFor(() -> shows(page, page.getString(R.string.open_full_page)));
        return page;
    }

    /**
     * J-EXPO-57: the owners of Rope Co and Sail Co each add a relationship from Harbour Works' page, and Deck Co's
     * accepts its invitation; the tab lists each under the other enterprise's name, and an invitation not yet
     * accepted is no relationship.
     */
    @Test
    public void jExpo57_relationships() {
        // Deck Co belongs to the third account and is sent an invitation before the loop.
        String deck = server.enterprise.create(server.user.createUser("13900000159"), "Deck Co").get("ouid").getAsString();
        // Arguments 0 and 1 are passed as given; the empty callback ignores the outcome, and the
        // wait on relations shows it landed.
        com.draretix.cocospace.enterprise.service.EnterpriseModel.getInstance().sendInvite(ouid, deck, 0, 1, (code, msg) -> { });
        StandIn.waitFor(() -> !server.enterprise.relations.isEmpty());
        for (String phone : new String[]{"13900000157", "13900000158", "13900000159"}) {
            JsonObject firm = StandIn.loginAs(phone);
            // The third account already owns Deck Co, so only the others create theirs: Rope Co
            // for the phone ending 7, Sail Co for the one ending 8.
            if (!firm.has("ouid")) {
                server.enterprise.create(firm, phone.endsWith("7") ? "Rope Co" : "Sail Co");
            }
            // accountType 3 is set on the login object, then the account logs in again before
            // opening the tab.
            firm.addProperty("accountType", 3);
            StandIn.loginAs(phone);
            ExpoDetailActivity page = relationshipsTab();
            // Every one of these accounts sees the add-relationship button.
            assertTrue(shows(page, page.getString(R.string.add_relationship)));
            // Deck Co's account only checks the button; the others submit a request.
            if (!phone.endsWith("9")) {
                com.draretix.cocospace.Screen.tapText(page.getWindow().getDecorView(), page.getString(R.string.add_relationship));
                com.draretix.cocospace.enterprise.AuthEnterpriseActivity ask = Robolectric.buildActivity(com.draretix.cocospace.enterprise.AuthEnterpriseActivity.class,
                        shadowOf(page).getNextStartedActivity()).setup().get();
                ((EditText) ask.findViewById(R.id.contentEt)).setText("We trade with Harbour Works");
                com.draretix.cocospace.Screen.tapText(ask.getWindow().getDecorView(), "Submit");
                // The button then shows the added text.
                StandIn.waitFor(() -> shows(page, page.getString(R.string.added_relationship)));
            }
        }
        // Deck Co accepts, as its confirmation letter does
        com.draretix.cocospace.enterprise.service.EnterpriseModel.getInstance().authEnterprise(ouid, deck, "", 1, 1, 1, null);
        // Back as the owner, the tab should list all three by their names.
        StandIn.loginAs("13900000039");
        ExpoDetailActivity page = relationshipsTab();
        java.util.List<String> names = new ArrayList<>();
        rows(page.getWindow().getDecorView()).stream().filter(row -> row instanceof AcceptRelationshipBean.ListBean)
                .forEach(row -> names.add(((AcceptRelationshipBean.ListBean) row).name));
        // Exactly these names in this order, so the invitation accepted by Deck Co is listed once.
        assertEquals(java.util.List.of("Deck Co", "Rope Co", "Sail Co"), names);
        assertTrue(shows(page, "Sail Co"));
    }

    /** J-CORE-36: the fans list of an enterprise shows the people who follow it. */
    @Test
    public void jCore36_fansList() {
        JsonObject fan = StandIn.loginAs("13900000036");
        // The follow is stored under the fan's uid with the enterprise's ouid.
        server.expo.follows.computeIfAbsent(fan.get("uid").getAsString(), k -> java.util.concurrent.ConcurrentHashMap.newKeySet()).add(ouid);
        // index 1 opens the fans list.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NumListActivity.class).putExtra("ouid", ouid).putExtra("index", 1);
        NumListActivity screen = Robolectric.buildActivity(NumListActivity.class, start).setup().get();
        // The fan must be listed by its nickName.
        StandIn.waitFor(() -> rows(screen.getWindow().getDecorView()).stream().anyMatch(row -> row instanceof NumEntity
                && fan.get("nickName").getAsString().equals(((NumEntity) row).name)));
    }

    /** J-EXPO-42: sharing the enterprise to a chat hands its card to the chat picker. */
    @Test
    public void jExpo42_shareEnterpriseCard() {
        // showMe is what the card carries as its intro.
        server.enterprise.enterprises.get(ouid).addProperty("showMe", "Ships and cranes");
        ExpoDetailActivity page = openPage();
        // moreIv opens the share menu; its share row is then searched in the decor view.
        Clicks.tap(own(page, R.id.moreIv));
        StandIn.waitFor(() -> page.getWindow().getDecorView().findViewById(R.id.shareAppFriendsLayout) != null);
        Clicks.tap(page.getWindow().getDecorView().findViewById(R.id.shareAppFriendsLayout));
        // Sharing starts the chat picker with the card in the message extra.
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(com.draretix.cocospace.limaoim.ChooseChatActivity.class.getName(), pick.getComponent().getClassName());
        // The card carries the name, the ouid and showMe as intro.
        com.draretix.cocospace.limaoim.msgmodel.ExpoInfoMsgModel card = pick.getParcelableExtra("message");
        assertEquals("Harbour Works", card.enterpriseName);
        assertEquals(ouid, card.ouid);
        assertEquals("Ships and cranes", card.intro);
    }

    /** J-EXPO-49: in the events list's edit mode the owner edits an event, then deletes it after confirming. */
    @Test
    public void jExpo49_editAndDeleteEvent() {
        JsonObject event = new JsonObject();
        event.addProperty("id", server.newId());
        event.addProperty("ouid", ouid);
        event.addProperty("content", "Opened the south dock");
        event.addProperty("eventDate", 1_500_000_000_000L);
        // The event is seeded on the server before the list loads.
        server.enterprise.events.add(event);
        // adminFlag 1 gives the list its edit controls.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), com.draretix.cocospace.expo.bigevents.EventListActivity.class)
                .putExtra("ouid", ouid).putExtra("adminFlag", 1);
        com.draretix.cocospace.expo.bigevents.EventListActivity list = Robolectric.buildActivity(com.draretix.cocospace.expo.bigevents.EventListActivity.class, start).setup().get();
        StandIn.waitFor(() -> shows(list, "Opened the south dock"));
        // The addtv label switches the list into edit mode.
        Clicks.tapLabel(list, R.string.addtv);
        // edit mode shows each row's edit button
        StandIn.waitFor(() -> com.draretix.cocospace.Screen.find(com.draretix.cocospace.Screen.row(list.getWindow().getDecorView(), "Opened the south dock"), list.getString(R.string.edit)) != null);
        com.draretix.cocospace.Screen.tapText(com.draretix.cocospace.Screen.row(list.getWindow().getDecorView(), "Opened the south dock"), list.getString(R.string.edit));
        // Edit starts the editor for a result; the same intent is reused below.
        Intent edit = shadowOf(list).getNextStartedActivityForResult().intent;
        AddEventsActivity editor = Robolectric.buildActivity(AddEventsActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.contentEt)).setText("Opened the south and west docks");
        Clicks.tap(editor.findViewById(R.id.sureBtn));
        StandIn.waitFor(editor::isFinishing);
        // event is the server's own object, so the changed content is read from it.
        assertEquals("Opened the south and west docks", event.get("content").getAsString());

        // A second editor from the same intent offers delete.
        AddEventsActivity again = Robolectric.buildActivity(AddEventsActivity.class, edit).setup().get();
        Clicks.tapLabel(again, R.string.delete);
        StandIn.waitFor(() -> com.draretix.cocospace.Screen.findText(again.getWindow().getDecorView(), again.getString(R.string.qyxy_ok)) != null);
        // OK in the confirm popup makes the delete go through.
        com.draretix.cocospace.Screen.tap(again, again.getString(R.string.qyxy_ok));
        StandIn.waitFor(again::isFinishing);
        // The event object is gone from the server's list.
        assertFalse(server.enterprise.events.contains(event));
    }

    /** J-EXPO-57, J-ORG-101: the owner's row menu of a relationship refreshes it, then deletes it after confirming. */
    @Test
    public void jExpo57_refreshAndDeleteRelationship() {
        JsonObject partner = StandIn.loginAs("13900000257");
        // Rope Co is the partner enterprise of the seeded relation.
        String rope = server.enterprise.create(partner, "Rope Co").get("ouid").getAsString();
        StandIn.loginAs("13900000039");
        JsonObject r = new JsonObject();
        r.addProperty("id", server.newId());
        r.addProperty("enterpriseId", rope);
        r.addProperty("beEnterpriseId", ouid);
        r.addProperty("name", "Rope Co");
        r.addProperty("content", "ropes");
        r.addProperty("type", 1);
        r.addProperty("relationType", 1);
        // The relation is written straight into the server's store.
        server.enterprise.relations.add(r);
        // A bare FragmentActivity hosts RelationshipFragment with enterpriseId and adminFlag 1, so
        // the row menu is reached without the whole page.
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        RelationshipFragment list = new RelationshipFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("enterpriseId", ouid);
        args.putInt("adminFlag", 1);
        list.setArguments(args);
        // commitNow attaches the fragment at once, so its view exists before the wait.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        StandIn.waitFor(() -> shows(host, "Rope Co"));

        com.draretix.cocospace.Screen.tapInRow(host.getWindow().getDecorView(), "Rope Co", R.id.moreIv);
        // Clicks.layout lays out the window on each try, so the popup menu added after setup is
        // measured before its refresh item is searched.
        StandIn.waitFor(() -> Clicks.layout(host) != null && find(host.getWindow().getDecorView(), host.getString(R.string.refresh)) != null);
        com.draretix.cocospace.Screen.tapText(host.getWindow().getDecorView(), host.getString(R.string.refresh));
        // updateDate appears on the record once the refresh reaches the server.
        StandIn.waitFor(() -> r.has("updateDate"));

        // clicksOn before the menu is opened a second time.
        StandIn.clicksOn();
        com.draretix.cocospace.Screen.tapInRow(host.getWindow().getDecorView(), "Rope Co", R.id.moreIv);
        StandIn.waitFor(() -> Clicks.layout(host) != null && find(host.getWindow().getDecorView(), host.getString(R.string.delete)) != null);
        com.draretix.cocospace.Screen.tapText(host.getWindow().getDecorView(), host.getString(R.string.delete));
        StandIn.waitFor(() -> com.draretix.cocospace.Screen.findText(host.getWindow().getDecorView(), host.getString(R.string.qyxy_ok)) != null);
        com.draretix.cocospace.Screen.tap(host, host.getString(R.string.qyxy_ok));
        // The relation object is gone from the server's list.
        StandIn.waitFor(() -> !server.enterprise.relations.contains(r));
    }

    /** The screen's own view with this id, outside the pagers (their pages reuse some ids). */
    public static <T extends android.view.View> T own(android.app.Activity screen, int id) {
        // Starts at android.R.id.content and throws instead of returning null; the cast to T takes
        // effect where the caller uses the result as that type.
        android.view.View v = own(screen.findViewById(android.R.id.content), id);
        if (v == null) {
            throw new AssertionError("no view " + id);
        }
        return (T) v;
    }

    private static android.view.View own(android.view.View v, int id) {
        // A ViewPager whose own id matches is still returned.
        if (v.getId() == id) {
            return v;
        }
        // ViewPager children are never entered; all other groups are searched depth-first in child
        // order.
        if (v instanceof android.view.ViewGroup && !(v instanceof android.support.v4.view.ViewPager)) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = own(((android.view.ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the screen shows the text, after letting a frame be laid out. */
    static boolean shows(android.app.Activity screen, String text) {
        // Runs the main looper for 20 ms so posted layout and binding happen before the search.
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        return find(screen.getWindow().getDecorView(), text) != null;
    }

    /** The rows of every list on the screen. */
    public static java.util.List<Object> rows(android.view.View v) {
        // Collects getData() of every RecyclerView whose adapter is a BaseQuickAdapter,
        // depth-first, including items not yet bound to views; empty when there are none.
        java.util.List<Object> rows = new java.util.ArrayList<>();
        if (v instanceof android.support.v7.widget.RecyclerView
                && ((android.support.v7.widget.RecyclerView) v).getAdapter() instanceof com.chad.library.adapter.base.BaseQuickAdapter) {
            rows.addAll(((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((android.support.v7.widget.RecyclerView) v).getAdapter()).getData());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                rows.addAll(rows(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return rows;
    }

    /** The text view showing this text, or null. */
    static TextView find(android.view.View v, String text) {
        // Whole-text match with equals and no visibility check; returns the first match found
        // depth-first in child order.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
