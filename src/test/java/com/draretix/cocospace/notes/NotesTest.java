package com.draretix.cocospace.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.notes.service.NoteModel;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;

/** Notes: J-WORK-36 to J-WORK-56. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    /** Saves a note through the app's own model, as the editors do. */
    private static NoteEntity save(String title, String labelIds) {
        AtomicReference<NoteEntity> saved = new AtomicReference<>();
        NoteModel.getInstance().saveNote(0, "<p>" + title + " body</p>", title, "", labelIds, "", (code, msg, entity) -> saved.set(entity));
        StandIn.waitFor(() -> saved.get() != null);
        return saved.get();
    }

    private static String firstTitle(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.titleTv);
            if (title != null) {
                return title.getText().toString();
            }
        }
        return null;
    }

    /** J-WORK-36: my notes and the notes shared with me, in two tabs. */
    @Test
    public void jWork36_myNotesAndShared() {
        JsonObject other = StandIn.loginAs("13900000361");
        NoteEntity shared = save("Shared plan", "");
        JsonObject me = StandIn.loginAs("13900000362");
        save("My list", "");
        AtomicReference<Integer> done = new AtomicReference<>();
        StandIn.loginAs("13900000361");
        NoteModel.getInstance().shareNote(shared.id, me.get("uid").getAsString(), (code, msg) -> done.set(code));
        StandIn.waitFor(() -> done.get() != null);
        StandIn.loginAs("13900000362");

        MyNotesListActivity screen = Robolectric.buildActivity(MyNotesListActivity.class).setup().get();
        RecyclerView mine = screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> "My list".equals(firstTitle(mine)));
        RecyclerView sharedList = screen.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> "Shared plan".equals(firstTitle(sharedList)));
        assertNotNull(other);
    }
}
