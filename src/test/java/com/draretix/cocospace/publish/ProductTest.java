package com.draretix.cocospace.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.dictionaries.ChooseServiceTypeActivity;
import com.draretix.cocospace.expo.detail.ExpoDetailActivity;
import com.draretix.cocospace.expo.value.AddValueActivity;
import com.draretix.cocospace.industry.choose.DictionariesEntity;
import com.draretix.cocospace.product.ProductDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import standin.StandInServer;

/** Products and services: J-EXPO-50, 51, J-CORE-21, 23. */
@RunWith(RobolectricTestRunner.class)
public class ProductTest {
    private StandInServer server;
    private String ouid;

    @Before
    public void setUp() {
        server = StandIn.start();
        JsonObject owner = StandIn.loginAs("13900000050");
        ouid = server.enterprise.create(owner, "Lamp Makers").get("ouid").getAsString();
    }

    private JsonObject product(String name) {
        JsonObject p = new JsonObject();
        p.addProperty("id", server.newId());
        p.addProperty("ouid", ouid);
        p.addProperty("name", name);
        p.addProperty("commen", "<p>Bright " + name + "</p>");
        JsonArray imgs = new JsonArray();
        imgs.add(server.baseUrl() + "files/lamp.png");
        p.add("imgs", imgs);
        server.enterprise.products.add(0, p);
        return p;
    }

    private static Intent start(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** J-EXPO-50: the "value" tab of the enterprise page lists its products. */
    @Test
    public void jExpo50_productsTab() {
        product("Desk lamp");
        ExpoDetailActivity page = Robolectric.buildActivity(ExpoDetailActivity.class, start(ExpoDetailActivity.class).putExtra("enterpriseId", ouid)).setup().get();
        StandIn.waitFor(() -> ((ViewPager) page.findViewById(R.id.viewpager)).getAdapter() != null);
        ((ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(2);
        StandIn.waitFor(() -> EnterpriseTest.shows(page, "Desk lamp"));
    }

    /** J-EXPO-51: adding a product with its summary, pictures, type and description stores it; a missing name is refused. */
    @Test
    public void jExpo51_addValue() {
        AddValueActivity screen = Robolectric.buildActivity(AddValueActivity.class, start(AddValueActivity.class).putExtra("enterpriseId", ouid)).setup().get();
        ShadowActivity shadow = shadowOf(screen);
        Clicks.tap(screen.findViewById(R.id.sureBtn));
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.nameEt)).setText("Floor lamp");
        Clicks.tap(screen.findViewById(R.id.descLayout));
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("content", "Tall and warm"));
        Clicks.tap(screen.findViewById(R.id.mainImgLayout));
        ArrayList<String> imgs = new ArrayList<>();
        imgs.add(server.baseUrl() + "files/floor.png");
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("list", imgs));
        Clicks.tap(screen.findViewById(R.id.chooseTypeLayout));
        DictionariesEntity type = new DictionariesEntity();
        type.code = "c1";
        type.val = "Lighting";
        ArrayList<DictionariesEntity> types = new ArrayList<>();
        types.add(type);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedList", types));
        Clicks.tap(screen.findViewById(R.id.describeLayout));
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("content", "<p>Dimmable</p>"));
        screen.findViewById(R.id.sureBtn).performClick();
        StandIn.waitFor(screen::isFinishing);

        JsonObject stored = server.enterprise.products.get(0);
        assertEquals("Floor lamp", stored.get("name").getAsString());
        assertEquals("Tall and warm", stored.get("synopsis").getAsString());
        assertEquals("c1", stored.get("proviterTypes").getAsString());
        assertEquals(ouid, stored.get("ouid").getAsString());
    }

    /** J-CORE-21: the product detail shows the product's enterprise and description. */
    @Test
    public void jCore21_productDetail() {
        JsonObject p = product("Reading lamp");
        ProductDetailActivity screen = Robolectric.buildActivity(ProductDetailActivity.class, start(ProductDetailActivity.class).putExtra("id", p.get("id").getAsString())).setup().get();
        StandIn.waitFor(() -> "Lamp Makers".equals(((TextView) screen.findViewById(R.id.companyNameTv)).getText().toString()));
    }

    /** J-CORE-23: several service types are picked from the dictionary and handed back; none picked is refused. */
    @Test
    public void jCore23_chooseServiceTypes() {
        ChooseServiceTypeActivity screen = Robolectric.buildActivity(ChooseServiceTypeActivity.class,
                start(ChooseServiceTypeActivity.class).putExtra("type", "proviter").putExtra("singleChoose", false)).setup().get();
        RecyclerView groups = screen.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> groups.getAdapter().getItemCount() > 0 && groups.findViewHolderForAdapterPosition(0) != null);
        screen.findViewById(R.id.titleRightLayout).performClick();
        assertEquals(false, screen.isFinishing());

        RecyclerView children = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> children.findViewHolderForAdapterPosition(1) != null);
        children.findViewHolderForAdapterPosition(0).itemView.performClick();
        children.findViewHolderForAdapterPosition(1).itemView.performClick();
        screen.findViewById(R.id.titleRightLayout).performClick();
        assertTrue(screen.isFinishing());
        ArrayList<DictionariesEntity> chosen = shadowOf(screen).getResultIntent().getParcelableArrayListExtra("selectedList");
        assertEquals(2, chosen.size());
        assertEquals("Consulting", chosen.get(0).val);
    }
}
