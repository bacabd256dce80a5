/*
 * Tests calls from a web page into WebviewActivity through its bridge, without running any
 * JavaScript. page opens a url and fires onPageFinished by hand. pageCalls sends the JSON message
 * the page script would post to the CocoJsBridge interface. toPage reads the last script the app
 * evaluated in the WebView, where callback replies appear. The tests cover returning the uid and
 * token, withholding the token from a page on another site, uploading chosen pictures, opening
 * native screens, picking a location and showing the share sheet.
 */
package com.draretix.cocospace.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.calendar.MapLocationActivity;
import com.draretix.cocospace.circle.CircleDetailActivity;
import com.draretix.cocospace.jsbrigde.BridgeWebView;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.user.PersonalDetailActivity;
import com.draretix.cocospace.webview.WebviewActivity;
import com.zhihu.matisse.Matisse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;

/** J-CORE-37: the web page's calls into the app through the JS bridge of WebviewActivity; J-CORE-40 its share sheet. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    /**
     * Depth-first search for the first BridgeWebView under v, checking v itself first. Returns
     * null when there is none.
     */
    private static BridgeWebView bridge(View v) {
        if (v instanceof BridgeWebView) {
            return (BridgeWebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                BridgeWebView w = bridge(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /** Opens a web page (as the app's 59 callers do) and lets it finish loading. */
    private static WebviewActivity page(String path) {
        Intent intent = new Intent().putExtra("url", NetAddress.getWebUrl(path));
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        BridgeWebView view = bridge(web.getWindow().getDecorView());
        // Marks the load finished by hand, since the test WebView loads nothing. The url given
        // here is the page url the bridge is told about.
        Shadows.shadowOf(view.getView()).getWebViewClient().onPageFinished(view.getView(), NetAddress.getWebUrl(path));
        return web;
    }

    /** The page calls a handler, as window.WebViewJavascriptBridge.callHandler does. */
    private static void pageCalls(WebviewActivity web, String handler, String data, String callbackId) throws Exception {
        BridgeWebView view = bridge(web.getWindow().getDecorView());
        Object receiver = Shadows.shadowOf(view.getView()).getJavascriptInterface("CocoJsBridge");
        // postMessage is reached by reflection with setAccessible, as the page would reach it
        // through the interface.
        Method post = receiver.getClass().getDeclaredMethod("postMessage", String.class);
        post.setAccessible(true);
        // org.json drops a key whose value is put as null, so a null callbackId sends no
        // callbackId at all. data goes in as a string, not as a nested object.
        org.json.JSONObject message = new org.json.JSONObject().put("handlerName", handler).put("callbackId", callbackId);
        if (data != null) {
            message.put("data", data);
        }
        post.invoke(receiver, message.toString());
        // The condition holds at once, so this wait adds only what StandIn.waitFor itself does
        // before checking.
        StandIn.waitFor(() -> true);
    }

    /** What the app last sent to the page. */
    private static String toPage(WebviewActivity web) {
        // String.valueOf turns a missing script into the text null, so the contains checks never
        // receive a null.
        return String.valueOf(Shadows.shadowOf(bridge(web.getWindow().getDecorView()).getView()).getLastEvaluatedJavascript());
    }

    /** J-CORE-37: the page asks for the user's uid and gets it back on its callback. */
    @Test
    public void jCore37_answersThePage() throws Exception {
        String uid = StandIn.loginAs("13900000371").get("uid").getAsString();
        WebviewActivity web = page("#/allApp");
        pageCalls(web, "getUid", null, "js_cb_1");
        // The reply script must contain both the callback id and the uid.
        assertTrue(toPage(web), toPage(web).contains("js_cb_1") && toPage(web).contains(uid));
    }

    /** J-CORE-37: the page the app opened gets the user's token; a page on another site that a link led to does not. */
    @Test
    public void jCore37_tokenToItsOwnPage() throws Exception {
        StandIn.loginAs("13900000374");
        // Read before the page opens, as the value the reply must contain.
        String token = Token.getPrefixlessToken();
        WebviewActivity web = page("#/allApp");
        pageCalls(web, "getUserToken", null, "js_cb_4");
        assertTrue(toPage(web), toPage(web).contains("js_cb_4") && toPage(web).contains(token));
        BridgeWebView view = bridge(web.getWindow().getDecorView());
        // Navigates to a page on another site and reports it finished, so the next call comes from
        // that page.
        view.getView().loadUrl("http://news.example/story");
        Shadows.shadowOf(view.getView()).getWebViewClient().onPageFinished(view.getView(), "http://news.example/story");
        pageCalls(web, "getUserToken", null, "js_cb_5");
        // The reply still carries the callback id, but not the token.
        assertTrue(toPage(web), toPage(web).contains("js_cb_5") && !toPage(web).contains(token));
    }

    /** J-CORE-37: chooseImage uploads the picked pictures and hands their urls to the page; one that cannot be read is left out. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void jCore37_chooseImages() throws Exception {
        StandIn.loginAs("13900000375");
        WebviewActivity web = page("#/feedback");
        pageCalls(web, "chooseImage", "{\"maxCount\":2}", "js_cb_6");
        // Reuses PublishTest's picked result intent and adds a temp file holding text, which
        // cannot be decoded as a picture.
        Intent picked = com.draretix.cocospace.publish.PublishTest.picked();
        ArrayList<String> paths = picked.getStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH);
        File unreadable = File.createTempFile("pick", ".png");
        Files.write(unreadable.toPath(), "not a picture".getBytes());
        paths.add(unreadable.getAbsolutePath());
        // The chooseImage call started the gallery for a result, and its intent is needed to
        // deliver the result back.
        ShadowActivity.IntentForResult gallery = Shadows.shadowOf(web).getNextStartedActivityForResult();
        Shadows.shadowOf(web).receiveResult(gallery.intent, Activity.RESULT_OK, picked.putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths));
        StandIn.waitFor(() -> toPage(web).contains("js_cb_6"));
        // The reply must hold files and no null entry, so the unreadable file was left out rather
        // than sent as null. The loading popup must be hidden afterwards.
        assertTrue(toPage(web), toPage(web).contains("files") && !toPage(web).contains("null"));
        assertFalse(web.loadingPopup.isShow());
    }

    /** J-CORE-37: personDetail and circleDetail open those screens; close ends the page. */
    @Test
    public void jCore37_opensScreens() throws Exception {
        StandIn.loginAs("13900000372");
        WebviewActivity web = page("#/allApp");
        // No callback id: these handlers are checked through the screens they start, not through a
        // reply.
        pageCalls(web, "personDetail", "{\"uid\":\"u42\"}", null);
        Intent person = Shadows.shadowOf(web).getNextStartedActivity();
        assertEquals(PersonalDetailActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("u42", person.getStringExtra("uid"));
        pageCalls(web, "circleDetail", "{\"circleId\":\"c7\"}", null);
        Intent circle = Shadows.shadowOf(web).getNextStartedActivity();
        assertEquals(CircleDetailActivity.class.getName(), circle.getComponent().getClassName());
        assertEquals("c7", circle.getStringExtra("id"));
        // close must finish the activity.
        pageCalls(web, "close", null, "js_cb_2");
        assertTrue(web.isFinishing());
    }

    /** J-CORE-37: locationClick lets the user pick a place and hands it to the page. */
    @Test
    public void jCore37_pickLocation() throws Exception {
        StandIn.loginAs("13900000373");
        WebviewActivity web = page("#/bookSpace");
        pageCalls(web, "locationClick", null, "js_cb_3");
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(web).getNextStartedActivityForResult();
        assertEquals(MapLocationActivity.class.getName(), pick.intent.getComponent().getClassName());
        // Returns an address with its latitude and longitude as the map screen's result.
        Shadows.shadowOf(web).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putExtra("addressDetail", "1 River Road").putExtra("latitude", 31.2).putExtra("longitude", 121.5));
        StandIn.waitFor(() -> toPage(web).contains("js_cb_3"));
        // The reply must carry both the address and the longitude value.
        assertTrue(toPage(web), toPage(web).contains("1 River Road") && toPage(web).contains("121.5"));
    }

    /** J-CORE-40: the page's share data opens the share sheet at once; WeChat (unavailable here) leaves it open. */
    @Test
    public void jCore40_shareSheet() throws Exception {
        StandIn.loginAs("13900000401");
        WebviewActivity web = page("#/activityDetails?id=9");
        // isShow 1 in the share data brings the sheet up at once, without a further tap.
        pageCalls(web, "shareData", "{\"title\":\"Design fair\",\"content\":\"Come along\",\"url\":\"#/activityDetails?id=9\",\"isShow\":1}", null);
        View wechat = web.getWindow().getDecorView().findViewById(com.draretix.cocospace.R.id.shareToWechatFriendLayout);
        assertTrue(wechat != null && wechat.isShown());
        // The sheet must still be shown after this share target is tapped.
        wechat.performClick();
        StandIn.waitFor(() -> true);
        assertTrue(wechat.isShown());
    }
}
