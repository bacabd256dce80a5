/*
 * Robolectric tests of company sign-up, run against the StandIn server. One test claims an
 * existing company listed for the login phone. The other goes through the first two steps of
 * creating a company. The pick helper answers the industry and service-type picker with a fake
 * result, so each test runs without the picker screen. Companies are stored as JsonObjects in the
 * server's enterprises map, and the tests read the fields the server writes into them after each
 * step.
 */
package com.draretix.cocospace.user;

import static com.draretix.cocospace.user.SettingTest.layout;
import static com.draretix.cocospace.user.SettingTest.nextStarted;
import static com.draretix.cocospace.user.SettingTest.toastShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.dictionaries.ChooseServiceTypeActivity;
import com.draretix.cocospace.industry.choose.DictionariesEntity;
import com.draretix.cocospace.login.ClaimCompanyActivity;
import com.draretix.cocospace.login.PerfectCompanyInfo1Activity;
import com.draretix.cocospace.login.PerfectCompanyInfo2Activity;
import com.draretix.cocospace.login.PerfectCompanyInfo3Activity;
import com.draretix.cocospace.login.PerfectCompanyInfo4Activity;
import com.draretix.cocospace.utils.SharedPreferencesUtil;
import com.google.gson.JsonObject;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.zhihu.matisse.Matisse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import standin.StandInServer;

/** Company sign-up: J-USER-15, J-USER-16. */
@RunWith(RobolectricTestRunner.class)
public class CompanyTest {
    /**
     * Fake backend, started again before each test method.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    /** Answers the picker the screen just opened with these codes. */
    private static void pick(Activity screen, String... codes) {
        Intent started = nextStarted();
        assertEquals(ChooseServiceTypeActivity.class.getName(), started.getComponent().getClassName());
        ArrayList<DictionariesEntity> list = new ArrayList<>();
        for (String code : codes) {
            DictionariesEntity entity = new DictionariesEntity();
            entity.code = code;
            entity.val = code + " name";
            list.add(entity);
        }
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedList", list));
        ShadowLooper.idleMainLooper();
    }

    /** J-USER-15: the companies under the login phone are listed; claiming one with an industry makes the user its owner. */
    @Test
    public void jUser15_claimCompany() {
        JsonObject user = StandIn.loginAs("13900000015");
        // Stores the login phone under temp_phone. It is the same number as the company's
        // mobilephone set below.
        SharedPreferencesUtil.getInstance().putSP("temp_phone", "13900000015");
        JsonObject company = new JsonObject();
        company.addProperty("id", server.newId());
        company.addProperty("ouid", "o" + company.get("id").getAsString());
        company.addProperty("name", "Harbour Tea");
        company.addProperty("logoImg", "");
        company.addProperty("content", "Tea importer");
        company.addProperty("mobilephone", "13900000015");
        // The test keeps its own reference to this object, so the final asserts read the uid and
        // industryId that the server writes into it on claim.
        server.profile.enterprises.put(company.get("id").getAsString(), company);

        ClaimCompanyActivity claim = Robolectric.buildActivity(ClaimCompanyActivity.class).setup().get();
        RecyclerView list = claim.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Lays out the list so getChildAt(0) returns a bound row instead of null.
        layout(claim);
        assertEquals("Harbour Tea", ((TextView) list.getChildAt(0).findViewById(R.id.nameTv)).getText().toString());
        list.getChildAt(0).findViewById(R.id.nextBtn).performClick();
        // The claim button opens the industry picker, and the claim only goes through once an
        // industry is answered.
        pick(claim, "tea");

        // A finished claim screen means the claim has returned and step 4 has been started.
        StandIn.waitFor(() -> claim.isFinishing());
        assertEquals(PerfectCompanyInfo4Activity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(user.get("uid").getAsString(), company.get("uid").getAsString());
        assertEquals("tea", company.get("industryId").getAsString());
    }

    /** J-USER-16: step 1 (name, industry, uploaded logo, services) creates the company, step 2 adds its address and intro. */
    @Test
    public void jUser16_createCompany() throws Exception {
        StandIn.loginAs("13900000016");
        PerfectCompanyInfo1Activity step1 = Robolectric.buildActivity(PerfectCompanyInfo1Activity.class).setup().get();
        ((EditText) step1.findViewById(R.id.nameEt)).setText("North Mill");
        // With only the name filled in, Next is expected to show this toast instead of moving on.
        step1.findViewById(R.id.nextBtn).performClick();
        StandIn.waitFor(() -> toastShows("请选择所属行业"));

        com.draretix.cocospace.Screen.tapText(step1.getWindow().getDecorView(), step1.getString(R.string.choose_industry));
        pick(step1, "food");
        com.draretix.cocospace.Screen.tapText(step1.getWindow().getDecorView(), step1.getString(R.string.choose_enterprise_service_type));
        // Two service types are picked in this order, and the company later stores them joined as
        // "export,retail".
        pick(step1, "export", "retail");
        // Writes a real 8x8 PNG into the cache so the upload has bytes to send.
        File logo = new File(step1.getCacheDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(logo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(logo.getPath());
        // The file count taken before the upload lets the wait below tell that a new file has
        // arrived.
        int files = server.files.size();
        // Request code 888 with Matisse's path extra stands for the image picker returning one
        // image.
        shadowOf(step1).callOnActivityResult(888, Activity.RESULT_OK, new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths));
        // Next is only pressed after the upload has landed and its loading popup is gone, so step
        // 1 submits the uploaded logo URL.
        StandIn.waitFor(() -> server.files.size() > files
                && SettingTest.find(step1.getWindow().getDecorView(), LoadingPopupView.class) == null);
        step1.findViewById(R.id.nextBtn).performClick();
        StandIn.waitFor(() -> step1.isFinishing());
        Intent next = nextStarted();
        assertEquals(PerfectCompanyInfo2Activity.class.getName(), next.getComponent().getClassName());
        // The created company is found by its name, since the server assigns its id.
        JsonObject company = server.profile.enterprises.values().stream().filter(e -> "North Mill".equals(e.get("name").getAsString())).findFirst().get();
        assertEquals("export,retail", company.get("proviterTypes").getAsString());
        // Everything up to "/files/" is stripped from the logo URL to leave the key of the
        // uploaded file in server.files.
        assertTrue(server.files.containsKey(company.get("logoImg").getAsString().replaceAll(".*/files/", "")));

        // Step 2 is built from the intent that step 1 started.
        PerfectCompanyInfo2Activity step2 = Robolectric.buildActivity(PerfectCompanyInfo2Activity.class, next).setup().get();
        ((TextView) step2.findViewById(R.id.addressTv)).setText("Zhejiang Hangzhou Xihu");
        ((EditText) step2.findViewById(R.id.detailAddressEt)).setText("1 Mill Road");
        ((TextView) step2.findViewById(R.id.timeTv)).setText("2020年05月01日");
        ((EditText) step2.findViewById(R.id.introEt)).setText("Flour and bread");
        // The address and date are set straight into their TextViews, which skips the pickers that
        // normally fill them.
        step2.findViewById(R.id.nextBtn).performClick();
        StandIn.waitFor(() -> step2.isFinishing());
        assertEquals(PerfectCompanyInfo3Activity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("1 Mill Road", company.get("eterpriseAddress").getAsString());
        assertEquals("Flour and bread", company.get("content").getAsString());
    }
}
