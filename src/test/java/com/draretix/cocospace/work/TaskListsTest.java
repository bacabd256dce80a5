package com.draretix.cocospace.work;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draretix.cocospace.R;
import com.draretix.cocospace.Screen;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.work.task.AddTaskActivity;
import com.draretix.cocospace.work.task.arrange.ArrangeForMeUserListActivity;
import com.draretix.cocospace.work.task.arrange.ArrangeOutTaskActivity;
import com.draretix.cocospace.work.task.arrange.OwnCreateTaskActivity;
import com.draretix.cocospace.work.task.arrange.SearchTaskActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.stream.Collectors;

import standin.WorkArea;

/** Task lists from the arrangements menu: J-WORK-09 created by me, J-WORK-11 assigned to me, J-WORK-12 search. */
@RunWith(RobolectricTestRunner.class)
public class TaskListsTest {
    private WorkArea work;
    private String uid;
    private String boss;

    @Before
    public void setUp() {
        work = StandIn.start().work;
        work.items.clear();
        boss = StandIn.start().user.createUser("13900000015").get("uid").getAsString();
        uid = StandIn.loginAs("13900000005").get("uid").getAsString();
        long due = System.currentTimeMillis() + 86_400_000L;
        WorkTabTest.task(work, "t1", "Mine to do", uid, uid, due);
        WorkTabTest.task(work, "t2", "From the boss", boss, uid, due);
        WorkTabTest.task(work, "t3", "Boss alone", boss, boss, due);
    }

    private static List<String> titles(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().stream()
                .map(o -> ((CalendarEntity) o).title).collect(Collectors.toList());
    }

    /** J-WORK-09: "created by me" lists only the user's own tasks. */
    @Test
    public void jWork09_createdByMe() {
        ActivityController<OwnCreateTaskActivity> controller = Robolectric.buildActivity(OwnCreateTaskActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.agencyRecycleView);
        StandIn.waitFor(() -> !titles(list).isEmpty());
        assertEquals(List.of("Mine to do"), titles(list));
        // Recreated (e.g. after a configuration change), the screen still shows one list, not a second one stacked below.
        OwnCreateTaskActivity again = controller.recreate().get();
        RecyclerView list2 = again.findViewById(R.id.agencyRecycleView);
        StandIn.waitFor(() -> !titles(list2).isEmpty());
        assertEquals(1, ((ViewGroup) again.findViewById(R.id.fragmentLayout)).getChildCount());
    }

    private static void tapRow(RecyclerView list, int viewId) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(viewId).performClick();
    }

    /** J-WORK-09 / J-WORK-05: a task ticked undone in "created by me" leaves the completed list for the pending one. */
    @Test
    public void jWork09_05_untickCompleted() {
        WorkTabTest.task(work, "t4", "Mine done", uid, uid, System.currentTimeMillis() + 86_400_000L).addProperty("finishFlag", 1);
        OwnCreateTaskActivity screen = Robolectric.buildActivity(OwnCreateTaskActivity.class).setup().get();
        RecyclerView done = screen.findViewById(R.id.completeRecycleView);
        RecyclerView todo = screen.findViewById(R.id.agencyRecycleView);
        StandIn.waitFor(() -> titles(done).contains("Mine done"));
        tapRow(done, R.id.checkbox);
        StandIn.waitFor(() -> titles(todo).contains("Mine done"));
        assertEquals(List.of(), titles(done));
    }

    /** J-WORK-09 / J-WORK-05: after the last pending task is ticked, a refresh that brings new ones shows them. */
    @Test
    public void jWork09_05_pendingShownAgainOnRefresh() {
        OwnCreateTaskActivity screen = Robolectric.buildActivity(OwnCreateTaskActivity.class).setup().get();
        RecyclerView todo = screen.findViewById(R.id.agencyRecycleView);
        StandIn.waitFor(() -> titles(todo).contains("Mine to do"));
        tapRow(todo, R.id.checkbox);
        StandIn.waitFor(() -> titles(todo).isEmpty());
        assertEquals(View.GONE, screen.findViewById(R.id.agencyLayout).getVisibility());
        WorkTabTest.task(work, "t5", "Mine later", uid, uid, System.currentTimeMillis() + 86_400_000L);
        EventBus.getDefault().post(new MessageEvent(EventMsgIds.refreshCalendar, null));
        StandIn.waitFor(() -> titles(todo).contains("Mine later"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.agencyLayout).getVisibility());
    }

    /** J-WORK-11: "assigned to me" lists the creators who gave the user tasks, with counts. */
    @Test
    public void jWork11_assignedToMe() {
        ArrangeForMeUserListActivity screen = Robolectric.buildActivity(ArrangeForMeUserListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nameTv);
        assertEquals(work.basic(boss).get("name").getAsString(), name.getText().toString());
    }

    /** J-WORK-12: searching finds the user's items whose title holds the text. */
    @Test
    public void jWork12_search() {
        RecyclerView list = search(Robolectric.buildActivity(SearchTaskActivity.class).setup().get(), "boss");
        assertEquals(List.of("From the boss"), titles(list));
    }

    /** Searches for the text and waits for results. */
    private static RecyclerView search(SearchTaskActivity screen, String text) {
        EditText search = screen.findViewById(R.id.searchEt);
        search.setText(text);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> !titles(list).isEmpty());
        return list;
    }

    /** J-WORK-12: after a found task is ticked, an edit saved later still refreshes the results. */
    @Test
    public void jWork12_searchRefreshesAfterTick() {
        RecyclerView list = search(Robolectric.buildActivity(SearchTaskActivity.class).setup().get(), "Mine");
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        Screen.tapInRow(list, "Mine to do", R.id.checkbox);
        StandIn.waitFor(() -> work.items.get("t1").get("finishFlag").getAsInt() == 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTaskActivity.class).putExtra("taskId", "t1");
        AddTaskActivity editor = Robolectric.buildActivity(AddTaskActivity.class, intent).setup().get();
        EditText content = editor.findViewById(R.id.contentEt);
        StandIn.waitFor(() -> "Mine to do".contentEquals(content.getText()));
        content.setText("Mine to do today");
        editor.findViewById(R.id.titleRightLayout).performClick();
        StandIn.waitFor(() -> List.of("Mine to do today").equals(titles(list)));
    }

    /** J-WORK-10: "assigned to others" shows the executors and, for the first, the tasks given to them. */
    @Test
    public void jWork10_assignedToOthers() {
        WorkTabTest.task(work, "t4", "For the boss", uid, uid + "," + boss, System.currentTimeMillis() + 86_400_000L);
        ArrangeOutTaskActivity screen = Robolectric.buildActivity(ArrangeOutTaskActivity.class).setup().get();
        RecyclerView people = screen.findViewById(R.id.userRecyclerView);
        StandIn.waitFor(() -> people.getAdapter().getItemCount() == 1);
        // Robolectric runs the looper between onCreate and onStart, which a device doesn't: a quick answer may pick
        // the first executor before the list's fragment has its view. Tapping the executor, as a person does, loads it.
        people.measure(0, 0);
        people.layout(0, 0, 480, 200);
        people.findViewHolderForAdapterPosition(0).itemView.performClick();
        RecyclerView list = screen.findViewById(R.id.agencyRecycleView);
        StandIn.waitFor(() -> !titles(list).isEmpty());
        assertEquals(List.of("For the boss"), titles(list));
    }
}
