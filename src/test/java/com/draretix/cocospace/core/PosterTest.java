package com.draretix.cocospace.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.jsbrigde.BridgeWebView;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.webview.WebviewActivity;
import com.google.gson.JsonObject;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;

/** J-CORE-41: the invite poster with the user's QR code, saved as a picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PosterTest {

    @Test
    public void jCore41_invitePosterSaved() throws Exception {
        JsonObject me = StandIn.loginAs("13900000411");
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class,
                new Intent().putExtra("url", NetAddress.getWebUrl("#/invite"))).setup().get();
        BridgeWebView view = web.findViewById(R.id.webView);
        Shadows.shadowOf(view.getView()).getWebViewClient().onPageFinished(view.getView(), NetAddress.getWebUrl("#/invite"));
        // the recruiting page asks for the poster at once
        Object receiver = Shadows.shadowOf(view.getView()).getJavascriptInterface("CocoJsBridge");
        Method post = receiver.getClass().getDeclaredMethod("postMessage", String.class);
        post.setAccessible(true);
        post.invoke(receiver, new org.json.JSONObject().put("handlerName", "invite").put("data", "{\"isShow\":1,\"uid\":\"\"}").toString());

        View root = web.getWindow().getDecorView();
        StandIn.waitFor(() -> root.findViewById(R.id.nameTv) instanceof TextView
                && ((TextView) root.findViewById(R.id.nameTv)).getText().toString().contains(me.get("nickName").getAsString()));
        File dir = new File(Environment.getExternalStorageDirectory(), "dranonor/image");
        int before = dir.exists() ? dir.list().length : 0;
        root.findViewById(R.id.downloadLayout).performClick();
        StandIn.waitFor(() -> ShadowToast.getLatestToast() != null && web.getString(R.string.saved_album)
                .contentEquals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastTv)).getText()));
        File[] saved = dir.listFiles();
        assertEquals(before + 1, saved.length);
        AtomicReference<String> decoded = new AtomicReference<>();
        CodeUtils.analyzeBitmap(saved[saved.length - 1].getPath(), new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap bitmap, String result) {
                decoded.set(result);
            }

            @Override
            public void onAnalyzeFailed() {
                decoded.set("");
            }
        });
        assertTrue(decoded.get(), decoded.get().endsWith("#/shareFriends?uid=" + me.get("uid").getAsString()));
    }
}
