package com.draretix.cocospace;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.draretix.cocospace.activity.GuideActivity;
import com.draretix.cocospace.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/**
 * The program's start (README): `mvn -B -ntp test -Dtest=StartApp` starts the backend stand-in and
 * runs the app from its launcher in Robolectric, follows the screens it opens (tapping "Get started" on the first-run guide, as a
 * person would) and writes a picture of each screen it shows to target/start-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // the backend stand-in on the port the app's setting names
        StandInServer server = new StandInServer();
        server.start(StandInServer.DEFAULT_PORT);
        server.im.start(StandInServer.DEFAULT_IM_PORT);
        Activity current = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        while (true) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            if (current instanceof GuideActivity) {
                picture(current);
                current.findViewById(R.id.startBtn).performClick();
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                break;
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(type, next).setup().get();
        }
        picture(current);
    }

    private static void picture(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + activity.getClass().getSimpleName() + ": " + file.getAbsolutePath());
    }
}
