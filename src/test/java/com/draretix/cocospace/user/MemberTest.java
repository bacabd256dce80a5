/*
 * Robolectric tests of a business's member list, opened directly by intent, run against the
 * StandIn server. Each test creates an owner and an enterprise on the server, joins members to it,
 * and logs in as the owner. It then checks the list's paging, its manager label, the leaders-only
 * mode and the profile intent a row starts. The server's list data is read through the quick
 * adapter's data list.
 */
package com.draretix.cocospace.user;

import static com.draretix.cocospace.user.PersonalPageTest.uid;
import static com.draretix.cocospace.user.SettingTest.layout;
import static com.draretix.cocospace.user.SettingTest.nextStarted;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.member.MemberListActivity;
import com.draretix.cocospace.member.MemberUserEntity;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** A business's members: J-USER-42 (no screen starts the list; it works when started). */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {
    /**
     * Fake backend, started again before each test method.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    /** J-USER-42: the manager comes first with its label; loading more brings the 13th member; a row opens that member's page. */
    @Test
    public void jUser42_businessMembers() {
        // A suffix taken from nanoTime keeps the phone numbers apart from earlier runs on the same
        // server. For example, n = 4271 gives the owner "1361427100" and members "1361427101" to
        // "1361427112".
        long n = System.nanoTime() % 100_000;
        JsonObject owner = server.user.createUser("1361" + n + "00");
        JsonObject acme = server.contacts.createEnterprise(owner, "Acme Mills");
        // Twelve members are joined, plus the owner, which makes 13 in the enterprise.
        for (int i = 1; i <= 12; i++) {
            server.contacts.join(server.user.createUser("1361" + n + String.format("%02d", i)), acme.get("ouid").getAsString());
        }
        StandIn.loginAs(owner.get("telphone").getAsString());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MemberListActivity.class)
                .putExtra("title", "Acme members").putExtra("businessId", acme.get("ouid").getAsString());
        MemberListActivity list = Robolectric.buildActivity(MemberListActivity.class, open).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // The first load brings 12 of the 13 members.
        StandIn.waitFor(() -> adapter.getData().size() == 12);
        // A layout pass is needed before the rows exist as child views.
        layout(list);
        // The first row is the manager and shows the label, while the second row hides it.
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.managerTv).getVisibility());
        assertEquals(View.GONE, rv.getChildAt(1).findViewById(R.id.managerTv).getVisibility());

        ((SmartRefreshLayout) list.findViewById(R.id.refreshLayout)).autoLoadMore();
        // Loading more brings the 13th member.
        StandIn.waitFor(() -> adapter.getData().size() == 13);

        rv.getChildAt(0).performClick();
        Intent page = nextStarted();
        assertEquals(PersonalDetailActivity.class.getName(), page.getComponent().getClassName());
        // Row 0 is the owner, so its page opens for the owner's uid, with source 2.
        assertEquals(uid(owner), page.getStringExtra("uid"));
        assertEquals(2, page.getIntExtra("source", 0));
    }

    /** J-USER-42: a nonzero "type" extra asks for the leaders only, so only the manager is listed. */
    @Test
    public void jUser42_leadersOnly() {
        long n = System.nanoTime() % 100_000;
        JsonObject owner = server.user.createUser("1362" + n + "00");
        JsonObject acme = server.contacts.createEnterprise(owner, "Acme Mills");
        server.contacts.join(server.user.createUser("1362" + n + "01"), acme.get("ouid").getAsString());
        StandIn.loginAs(owner.get("telphone").getAsString());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MemberListActivity.class)
                .putExtra("businessId", acme.get("ouid").getAsString()).putExtra("type", 1);
        MemberListActivity list = Robolectric.buildActivity(MemberListActivity.class, open).setup().get();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter();
        StandIn.waitFor(() -> !adapter.getData().isEmpty());
        // Only the owner is listed, since the joined member is not a leader.
        assertEquals(1, adapter.getData().size());
        assertEquals(uid(owner), ((MemberUserEntity) adapter.getData().get(0)).uid);
    }
}
