package com.draretix.cocospace.circle;

import com.draretix.cocospace.Screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.TabActivity;
import com.draretix.cocospace.circle.poster.CreateCirclePosterActivity;
import com.draretix.cocospace.limaoim.ChooseChatActivity;
import com.draretix.cocospace.limaoim.msgmodel.CircleMsgModel;
import com.draretix.cocospace.webview.WebviewActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The circle detail's entries (J-ORG-12..15), its card (J-ORG-23), inviting (J-ORG-24), the QR card (J-ORG-25), one user's circle list (J-ORG-37). */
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
        // The detail page finds its circle only through the "id" extra, passed as a string.
        CircleDetailActivity detail = Robolectric.buildActivity(CircleDetailActivity.class,
                new Intent().putExtra("id", circle.get("id").getAsString())).setup().get();
        StandIn.waitFor(() -> Screen.texts(detail.getWindow().getDecorView()).contains(circle.get("name").getAsString()));
        return detail;
    }

    private View host(Fragment fragment) {
        // The tab activity is a host: the fragment under test replaces the tab content, and
        // commitNow lays it out before the root view is returned.
        TabActivity tab = Robolectric.buildActivity(TabActivity.class, StandIn.tab(StandIn.TAB_CIRCLE)).setup().get();
        tab.getSupportFragmentManager().beginTransaction().replace(R.id.tabContentLayout, fragment).commitNow();
        return tab.getWindow().getDecorView();
    }

    /** J-ORG-12: with the privilege on, works and punch open the circle's web pages (hcp for the creator). */
    @Test
    public void jOrg12_webPages() {
        JsonObject me = StandIn.loginAs("13900001201");
        JsonObject c = server.circle.createCircle(me, "Health club");
        // Switches the privilege on for the circle object returned by createCircle, before the
        // detail page is opened.
        c.addProperty("privilege", 1);
        String id = c.get("id").getAsString();
        CircleDetailActivity detail = detail(c);
        detail.findViewById(R.id.checkWorksLayout).performClick();
        Intent works = nextStarted();
        assertEquals(WebviewActivity.class.getName(), works.getComponent().getClassName());
        assertTrue(works.getStringExtra("url").contains("#/works?circleId=" + id));
        detail.findViewById(R.id.punchIv).performClick();
        // The creator's punch page carries both the circle id and the creator's uid, in that
        // order.
        assertTrue(nextStarted().getStringExtra("url").contains("#/hcp?circleId=" + id + "&uid=" + me.get("uid").getAsString()));
    }

    /** J-ORG-13, J-ORG-14: in a poster circle, publishing opens the poster maker for that circle. */
    @Test
    public void jOrg13_publishOpensPosterMaker() {
        JsonObject c = server.circle.createCircle(StandIn.loginAs("13900001301"), "Poster circle");
        // Sets the poster flag, so publishing opens the poster maker instead of a plain post.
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
        // Type 0 selects one user's created circles.
        args.putInt("type", 0);
        fragment.setArguments(args);
        View root = host(fragment);
        StandIn.waitFor(() -> Screen.texts(root).contains("Mine to edit"));
        // Taps the settings view inside the row that shows this circle's name.
        Screen.tapInRow(root, "Mine to edit", R.id.settingTv);
        Intent edit = nextStarted();
        assertEquals(UpdateCircleActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("Mine to edit", ((CircleEntity) edit.getParcelableExtra("entity")).name);
    }

    /** J-ORG-14: the poster maker draws the chosen background with my words and publishes it into the circle. */
    @Test
    public void jOrg14_posterPublishedIntoCircle() {
        JsonObject c = server.circle.createCircle(StandIn.loginAs("13900001401"), "Poster club");
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.files.put("poster-bg.png", png.toByteArray());
        server.circle.posterBackgrounds.clear();
        server.circle.posterBackgrounds.add(server.baseUrl() + "files/poster-bg.png");
        CreateCirclePosterActivity poster = Robolectric.buildActivity(CreateCirclePosterActivity.class,
                new Intent().putExtra("id", c.get("id").getAsString())).setup().get();
        StandIn.waitFor(() -> ((android.support.v7.widget.RecyclerView) poster.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);
        ((android.widget.EditText) poster.findViewById(R.id.contentEt)).setText("Join us on Sunday");
        // The title bar's right-hand button publishes the poster.
        poster.findViewById(R.id.titleRightLayout).performClick();
        StandIn.waitFor(poster::isFinishing);
        JsonObject post = server.expo.posts.get(server.expo.posts.size() - 1);
        assertEquals(8, post.get("type").getAsInt());
        assertEquals(c.get("id").getAsString(), post.get("circleId").getAsString());
        assertTrue(server.files.containsKey(post.getAsJsonArray("imgs").get(0).getAsString().replaceAll(".*/", "")));
    }

    /** J-ORG-14: with no background offered yet, "complete" publishes nothing and the maker stays open (no crash). */
    @Test
    public void jOrg14_posterWithoutBackground() {
        JsonObject c = server.circle.createCircle(StandIn.loginAs("13900001402"), "Bare poster club");
        server.circle.posterBackgrounds.clear();
        int posts = server.expo.posts.size();
        CreateCirclePosterActivity poster = Robolectric.buildActivity(CreateCirclePosterActivity.class,
                new Intent().putExtra("id", c.get("id").getAsString())).setup().get();
        ((android.widget.EditText) poster.findViewById(R.id.contentEt)).setText("Join us on Sunday");
        // No wait is needed here: with no background the tap publishes nothing, and the maker
        // stays open.
        poster.findViewById(R.id.titleRightLayout).performClick();
        assertFalse(poster.isFinishing());
        assertEquals(posts, server.expo.posts.size());
    }

    /** J-ORG-15: the description row opens the circle's info page with its name and text. */
    @Test
    public void jOrg15_circleInfo() {
        JsonObject c = server.circle.createCircle(StandIn.loginAs("13900001501"), "Quiet readers");
        c.addProperty("synopsis", "One book a month");
        // tapId returns false when no descLayout view has a click listener, so the assertion fails
        // instead of the test silently not tapping.
        assertTrue(Screen.tapId(detail(c).getWindow().getDecorView(), R.id.descLayout));
        Intent info = nextStarted();
        assertEquals(CircleInfoActivity.class.getName(), info.getComponent().getClassName());
        // Opens the info page from the intent the detail page started, as the app would.
        View root = Robolectric.buildActivity(CircleInfoActivity.class, info).setup().get().getWindow().getDecorView();
        assertTrue(Screen.texts(root).contains("Quiet readers"));
        assertTrue(Screen.texts(root).contains("One book a month"));
    }

    /** J-ORG-23: "share" on the circle's "more" page sends the circle card to a chat. */
    @Test
    public void jOrg23_circleCardToChat() {
        JsonObject c = server.circle.createCircle(StandIn.loginAs("13900002301"), "Card circle");
        CircleMoreActivity more = Robolectric.buildActivity(CircleMoreActivity.class, new Intent()
                .putExtra("circleId", c.get("id").getAsString()).putExtra("circleName", "Card circle")).setup().get();
        View root = more.getWindow().getDecorView();
        // The share entry is tapped on each looper round, with clicks re-enabled first, until its
        // popup with the "send to friends" row is present.
        StandIn.waitFor(() -> {
            StandIn.clicksOn();
            Screen.tapText(more.getWindow().getDecorView(), more.getString(R.string.share_circle));
            return root.findViewById(R.id.shareAppFriendsLayout) != null;
        });
        root.findViewById(R.id.shareAppFriendsLayout).performClick();
        Intent chat = nextStarted();
        assertEquals(ChooseChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat chooser receives the circle card as its "message" extra, keyed by this circle's
        // id.
        assertEquals(c.get("id").getAsString(), ((CircleMsgModel) chat.getParcelableExtra("message")).circleId);
    }

    /** J-ORG-25: the QR card shows the circle and a QR of the invite link; it is sent to a chat as a picture. */
    @Test
    public void jOrg25_qrCardToChat() {
        StandIn.loginAs("13900002501");
        // as the invite answer carries it
        JsonObject invite = new JsonObject();
        invite.addProperty("url", server.baseUrl() + "h5/#/inviteJoin?params=QRC25");
        invite.addProperty("circleName", "Kite flyers");
        invite.addProperty("circleCreatorName", "Kim");
        com.draretix.cocospace.invitation.QrDataEntity qr = new com.google.gson.Gson().fromJson(invite, com.draretix.cocospace.invitation.QrDataEntity.class);
        CircleQrActivity card = Robolectric.buildActivity(CircleQrActivity.class, new Intent().putExtra("qrDataEntity", qr)).setup().get();
        View root = card.getWindow().getDecorView();
        assertTrue(Screen.texts(root).contains("Kite flyers"));
        // The shown QR bitmap is written to a PNG file because CodeUtils.analyzeBitmap decodes
        // from a file path.
        java.io.File shown = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(shown)) {
            ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) card.findViewById(R.id.qrIv)).getDrawable()).getBitmap()
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // Holds the callback's result; it stays null when decoding fails, so the assertion below
        // then fails.
        String[] decoded = new String[1];
        com.uuzuche.lib_zxing.activity.CodeUtils.analyzeBitmap(shown.getPath(), new com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap bitmap, String result) {
                decoded[0] = result;
            }

            @Override
            public void onAnalyzeFailed() {
            }
        });
        assertEquals(qr.url, decoded[0]);

        Screen.tapText(card.getWindow().getDecorView(), card.getString(R.string.poster_chat));
        Intent chat = nextStarted();
        assertEquals(ChooseChatActivity.class.getName(), chat.getComponent().getClassName());
        com.draretix.cocospace.limaoim.msgmodel.ImgMsgModel picture = chat.getParcelableExtra("message");
        // The picture sent to chat must exist as a local file.
        assertTrue(new java.io.File(((com.draretix.cocospace.limaoim.msgmodel.ImgAttachmentModel) picture.attachmentModel).fileLocalPath).isFile());
    }

    /** J-ORG-24: "invite" on the "more" page copies the invite link, sends an invite by email and opens the QR card; an empty address is refused. */
    @Test
    public void jOrg24_inviteToCircle() {
        JsonObject me = StandIn.loginAs("13900002401");
        JsonObject c = server.circle.createCircle(me, "Invite circle");
        // the circle invites (type 3) I sent on this channel
        java.util.function.IntFunction<java.util.List<JsonObject>> sent = channel -> server.enterprise.invites.stream()
                .filter(i -> me.get("uid").getAsString().equals(i.get("uid").getAsString()) && c.get("id").getAsString().equals(i.get("circleId").getAsString())
                        && i.get("type").getAsInt() == 3 && i.get("channelType").getAsInt() == channel).collect(java.util.stream.Collectors.toList());
        c.addProperty("synopsis", "Come along");
        CircleMoreActivity more = Robolectric.buildActivity(CircleMoreActivity.class, new Intent()
                .putExtra("circleId", c.get("id").getAsString()).putExtra("circleName", "Invite circle")).setup().get();
        // Taps the share button until a started intent is queued; peek leaves that intent in place
        // for nextStarted below.
        StandIn.waitFor(() -> {
            StandIn.clicksOn();
            more.findViewById(R.id.shareBtn).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        Intent shareIntent = nextStarted();
        assertEquals(CircleShareActivity.class.getName(), shareIntent.getComponent().getClassName());
        CircleShareActivity share = Robolectric.buildActivity(CircleShareActivity.class, shareIntent).setup().get();
        View root = share.getWindow().getDecorView();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // Taps "copy invite link" until the clipboard holds a clip, which happens once the invite
        // answer has come back.
        StandIn.waitFor(() -> {
            StandIn.clicksOn();
            Screen.tapText(share.getWindow().getDecorView(), share.getString(R.string.copy_invite_link));
            return clipboard.hasPrimaryClip();
        });
        JsonObject link = sent.apply(3).get(0);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("#/inviteJoin?params=" + link.get("code").getAsString()));

        StandIn.clicksOn();
        Screen.tapText(share.getWindow().getDecorView(), share.getString(R.string.invite_by_phone_or_email));
        StandIn.waitFor(() -> root.findViewById(R.id.sendBtn) != null);
        // This first send happens with the address empty; the check below that only one email
        // invite was recorded shows it was refused.
        root.findViewById(R.id.sendBtn).performClick();
        ((android.widget.EditText) root.findViewById(R.id.contentEt)).setText("friend@example.com");
        root.findViewById(R.id.sendBtn).performClick();
        StandIn.waitFor(() -> sent.apply(2).stream().anyMatch(i -> "friend@example.com".equals(i.get("params").getAsString())));
        assertEquals(1, sent.apply(2).size());

        StandIn.clicksOn();
        // The QR option opens the QR card for this circle's name.
        Screen.tapText(share.getWindow().getDecorView(), share.getString(R.string.invite_qr_code));
        Intent qr = nextStarted();
        assertEquals(CircleQrActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("Invite circle", ((com.draretix.cocospace.invitation.QrDataEntity) qr.getParcelableExtra("qrDataEntity")).circleName);
    }
}
