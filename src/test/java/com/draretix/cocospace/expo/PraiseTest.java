package com.draretix.cocospace.expo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.notes.NoteDetailActivity;
import com.draretix.cocospace.notes.NoteEntity;
import com.draretix.cocospace.notes.service.NoteModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;

/** Praise of a target outside the feeds (a note) through the common praise calls. */
@RunWith(RobolectricTestRunner.class)
public class PraiseTest {

    /** J-CORE-27: praising a note from its detail screen is stored, and the praise count follows it. */
    @Test
    public void jCore27_praiseNote() {
        StandInServer server = StandIn.start();
        String uid = StandIn.loginAs("13300002701").get("uid").getAsString();
        AtomicReference<NoteEntity> saved = new AtomicReference<>();
        NoteModel.getInstance().saveNote(0, "<p>Market day body</p>", "Market day", "", "", "", (code, msg, entity) -> saved.set(entity));
        StandIn.waitFor(() -> saved.get() != null);
        String id = saved.get().id;

        NoteDetailActivity detail = Robolectric.buildActivity(NoteDetailActivity.class,
                new android.content.Intent().putExtra("noteId", id)).setup().get();
        TextView count = detail.findViewById(R.id.praiseCountTv1);
        StandIn.waitFor(() -> "Market day".contentEquals(((TextView) detail.findViewById(R.id.titleTv)).getText()));
        StandIn.waitFor(() -> "0".contentEquals(count.getText()));
        detail.findViewById(R.id.praiseLayout).performClick();
        StandIn.waitFor(() -> "1".contentEquals(count.getText()));
        assertTrue(server.expo.likes.getOrDefault(id, Set.of()).contains(uid));

        detail.findViewById(R.id.praiseLayout).performClick();
        StandIn.waitFor(() -> "0".contentEquals(count.getText()));
        assertEquals(0, server.expo.likes.get(id).size());
    }
}
