package com.draretix.cocospace.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.TabActivity;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.scan.ScanActivity;
import com.draretix.cocospace.user.PersonalDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** J-CORE-38 acting on a scanned code, J-CORE-39 confirming a PC login. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /** Opens the scanner from the main screen's scan shortcut and hands it the scanned text. */
    private static TabActivity scanned(String text) {
        Intent scan = StandIn.tab(StandIn.TAB_WORK).putExtra("from", 1);
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, scan).setup().get();
        Intent scanner = Shadows.shadowOf(tabs).getNextStartedActivityForResult().intent;
        assertEquals(ScanActivity.class.getName(), scanner.getComponent().getClassName());
        Shadows.shadowOf(tabs).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("result", text));
        return tabs;
    }

    private static View loginButton(Activity screen) {
        View button = screen.getWindow().getDecorView().findViewById(R.id.loginBtn);
        return button != null && button.isShown() ? button : null;
    }

    /** J-CORE-38, J-CORE-39: a PC login code asks for confirmation, and confirming logs the PC in as me. */
    @Test
    public void jCore38_39_confirmPcLogin() {
        StandInServer server = StandIn.start();
        String uid = StandIn.loginAs("13900000391").get("uid").getAsString();
        String token = server.user.pcLoginRequest();
        TabActivity tabs = scanned("{\"type\":4,\"url\":\"scanLogin\",\"jumpParam\":\"" + token + "\"}");
        StandIn.waitFor(() -> loginButton(tabs) != null);
        loginButton(tabs).performClick();
        StandIn.waitFor(() -> uid.equals(server.user.pcLogins.get(token)));
        StandIn.waitFor(() -> loginButton(tabs) == null);
    }

    /** J-CORE-39: an expired PC login code shows the server's message and the sheet stays. */
    @Test
    public void jCore39_expiredCode() {
        StandIn.loginAs("13900000392");
        TabActivity tabs = scanned("{\"type\":4,\"url\":\"scanLogin\",\"jumpParam\":\"pc-old\"}");
        StandIn.waitFor(() -> loginButton(tabs) != null);
        loginButton(tabs).performClick();
        StandIn.waitFor(() -> ShadowToast.getLatestToast() != null && "the QR code has expired"
                .contentEquals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastTv)).getText()));
        assertNotNull(loginButton(tabs));
    }

    /** J-CORE-38: a person's QR link opens that person's page. */
    @Test
    public void jCore38_personCode() {
        StandIn.loginAs("13900000393");
        String other = StandIn.loginAs("13900000394").get("uid").getAsString();
        StandIn.loginAs("13900000393");
        TabActivity tabs = scanned(NetAddress.getWebUrl("#/shareFriends?uid=" + other));
        Intent next = Shadows.shadowOf(tabs).getNextStartedActivity();
        assertEquals(PersonalDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(other, next.getStringExtra("uid"));
        assertNull(loginButton(tabs));
    }

    /** J-CORE-38: the web page's scan, from an album picture of a friend's code, opens the friend's page. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void jCore38_albumPictureFromWebPage() throws Exception {
        StandIn.loginAs("13900000395");
        String friend = StandIn.loginAs("13900000396").get("uid").getAsString();
        StandIn.loginAs("13900000395");
        java.io.File pictures = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        java.io.File card = new java.io.File(pictures, "card.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(card)) {
            com.uuzuche.lib_zxing.activity.CodeUtils.createImage(NetAddress.getWebUrl("#/shareFriends?uid=" + friend), 400, 400, null)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }

        com.draretix.cocospace.webview.WebviewActivity web = Robolectric.buildActivity(com.draretix.cocospace.webview.WebviewActivity.class,
                new Intent().putExtra("url", NetAddress.getWebUrl("#/allApp"))).setup().get();
        com.draretix.cocospace.jsbrigde.BridgeWebView page = web.findViewById(R.id.webView);
        Shadows.shadowOf(page.getView()).getWebViewClient().onPageFinished(page.getView(), NetAddress.getWebUrl("#/allApp"));
        Object receiver = Shadows.shadowOf(page.getView()).getJavascriptInterface("CocoJsBridge");
        java.lang.reflect.Method post = receiver.getClass().getDeclaredMethod("postMessage", String.class);
        post.setAccessible(true);
        post.invoke(receiver, "{\"handlerName\":\"appScan\"}");
        StandIn.waitFor(() -> true);
        org.robolectric.shadows.ShadowActivity.IntentForResult scan = Shadows.shadowOf(web).getNextStartedActivityForResult();
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, scan.intent).setup().get();

        scanner.findViewById(R.id.titleRightLayout).performClick();
        StandIn.waitFor(() -> Shadows.shadowOf(scanner).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = Shadows.shadowOf(scanner).getNextStartedActivityForResult();
        com.zhihu.matisse.ui.MatisseActivity album = Robolectric.buildActivity(com.zhihu.matisse.ui.MatisseActivity.class, pick.intent).setup().get();
        android.widget.ListView files = find(album.getWindow().getDecorView(), android.widget.ListView.class);
        int row = 0;
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            row = String.valueOf(files.getAdapter().getItem(i)).endsWith("card.png") ? i : row;
        }
        files.performItemClick(null, row, row);
        find(album.getWindow().getDecorView(), android.widget.Button.class).performClick();
        Shadows.shadowOf(scanner).receiveResult(pick.intent, Shadows.shadowOf(album).getResultCode(), Shadows.shadowOf(album).getResultIntent());
        StandIn.waitFor(scanner::isFinishing);

        Shadows.shadowOf(web).receiveResult(scan.intent, Shadows.shadowOf(scanner).getResultCode(), Shadows.shadowOf(scanner).getResultIntent());
        Intent next = Shadows.shadowOf(web).getNextStartedActivity();
        assertEquals(PersonalDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(friend, next.getStringExtra("uid"));
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
