/*
 * One Robolectric test in native graphics mode, so bitmaps are really encoded and decoded. It
 * renders a QR code for the friend's share page URL, serves it as a PNG from the server's files,
 * and saves an image note pointing at it. Then it opens the note, opens the picture viewer and
 * long-presses the picture. The test checks the send and save options and taps the recognise
 * option, expecting the friend's profile to start.
 */
package com.draretix.cocospace.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.Screen;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.notes.NoteEntity;
import com.draretix.cocospace.notes.NoteImgDetailActivity;
import com.draretix.cocospace.notes.service.NoteModel;
import com.draretix.cocospace.user.PersonalDetailActivity;
import com.draretix.cocospace.view.imagewatcher.ImageWatcher;
import com.google.gson.JsonObject;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;

/** J-CORE-42: long-pressing a picture offers sending, saving and, for a QR code, acting on it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLongPressTest {

    /**
     * Pre-order depth-first search: returns v itself when it matches, otherwise the first match in
     * child order, or null.
     */
    private static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = first(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays the screen out (its popups' lists bind their rows) and looks for the text. */
    private static boolean shown(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return Screen.find(root, text) != null;
    }

    /** J-CORE-42: a friend's QR code in an image note is recognised and opens that friend's page. */
    @Test
    public void jCore42_recogniseQrInPicture() {
        StandInServer server = StandIn.start();
        // The friend logs in first only to get a uid; me logs in second, so me is the account
        // logged in last while the screens run.
        String friend = StandIn.loginAs("13900000422").get("uid").getAsString();
        JsonObject me = StandIn.loginAs("13900000421");
        // The QR encodes the web URL of the share path with the friend's uid, at 400 by 400
        // pixels.
        Bitmap qr = CodeUtils.createImage(NetAddress.getWebUrl("#/shareFriends?uid=" + friend), 400, 400, null);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        qr.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Stored under "card-" plus the uid plus ".png"; the note's picture URL below is the
        // server's baseUrl plus "files/" plus that same name.
        server.files.put("card-" + friend + ".png", png.toByteArray());
        AtomicReference<NoteEntity> note = new AtomicReference<>();
        // The callback stores the saved entity, and the test waits for it so the note's id exists
        // before the detail screen is built.
        NoteModel.getInstance().saveNote(1, "My card", "Card", "", "", server.baseUrl() + "files/card-" + friend + ".png",
                (code, msg, entity) -> note.set(entity));
        StandIn.waitFor(() -> note.get() != null);

        NoteImgDetailActivity detail = Robolectric.buildActivity(NoteImgDetailActivity.class,
                new Intent().putExtra("noteId", note.get().id)).setup().get();
        ViewGroup pictures = detail.findViewById(R.id.imgLayout);
        // Waits for the picture in imgLayout and clicks it to open the ImageWatcher, then waits
        // for the viewer's own ImageView before long-pressing it.
        StandIn.waitFor(() -> first(pictures, ImageView.class) != null);
        first(pictures, ImageView.class).performClick();
        ImageWatcher viewer = first(detail.getWindow().getDecorView(), ImageWatcher.class);
        StandIn.waitFor(() -> first(viewer, ImageView.class) != null);
        first(viewer, ImageView.class).performLongClick();

        View root = detail.getWindow().getDecorView();
        StandIn.waitFor(() -> shown(root, detail.getString(R.string.send_friends)));
        assertNotNull(Screen.find(root, detail.getString(R.string.save_album)));
        // The recognise option gets its own wait after the send and save options are found, so it
        // may appear later than the rest of the menu.
        StandIn.waitFor(() -> shown(root, detail.getString(R.string.distinguish_qr_id)));
        Screen.tapText(root, detail.getString(R.string.distinguish_qr_id));
        // Tapping it must start PersonalDetailActivity with the friend's uid taken from the QR.
        Intent next = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(PersonalDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(friend, next.getStringExtra("uid"));
        assertNotNull(me);
    }
}
