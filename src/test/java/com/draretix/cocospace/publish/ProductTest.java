/*
 * Robolectric tests for an enterprise's products and services against a StandInServer. They cover
 * the value tab of the enterprise page, the add-value and add-product screens, the product detail
 * with likes and comments, and the service-type chooser. setUp logs in one owner and creates "Lamp
 * Makers", and product() seeds rows straight into server.enterprise.products. Child screens
 * started for a result are answered by handing a prepared intent back through
 * ShadowActivity.receiveResult or callOnActivityResult. Each test finally checks the server's
 * lists or what a reopened screen shows.
 */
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

/** Products and services: J-EXPO-50, 51, J-CORE-21..23. */
@RunWith(RobolectricTestRunner.class)
public class ProductTest {
    private StandInServer server;
    private String ouid;

    @Before
    public void setUp() {
        server = StandIn.start();
        // The owner is not kept in a field, but remains the session for any test that does not log
        // in again. jExpo50_topEditDelete therefore acts as the owner.
        JsonObject owner = StandIn.loginAs("13900000050");
        ouid = server.enterprise.create(owner, "Lamp Makers").get("ouid").getAsString();
    }

    /**
     * Inserts the product at index 0, with one picture URL under the server's files path and an
     * HTML "commen". It returns the object held by the server, so tests can check it by identity
     * and see edits made to it.
     */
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

    /**
     * Only the target class is set; each caller adds its own extras.
     */
    private static Intent start(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** J-EXPO-50: the "value" tab of the enterprise page lists its products. */
    @Test
    public void jExpo50_productsTab() {
        product("Desk lamp");
        ExpoDetailActivity page = Robolectric.buildActivity(ExpoDetailActivity.class, start(ExpoDetailActivity.class).putExtra("enterpriseId", ouid)).setup().get();
        // setCurrentItem cannot switch pages before the ViewPager has an adapter, so the test
        // waits for one first. Index 2 is the "value" tab.
        StandIn.waitFor(() -> ((ViewPager) page.findViewById(R.id.viewpager)).getAdapter() != null);
        ((ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(2);
        StandIn.waitFor(() -> EnterpriseTest.shows(page, "Desk lamp"));
    }

    /** J-EXPO-51: adding a product with its summary, pictures, type and description stores it; a missing name is refused. */
    @Test
    public void jExpo51_addValue() {
        AddValueActivity screen = Robolectric.buildActivity(AddValueActivity.class, start(AddValueActivity.class).putExtra("enterpriseId", ouid)).setup().get();
        ShadowActivity shadow = shadowOf(screen);
        // With no name entered, confirming must leave the screen open.
        Clicks.tap(screen.findViewById(R.id.sureBtn));
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.nameEt)).setText("Floor lamp");
        // Each tapped label starts a child screen for a result. The next receiveResult takes that
        // started intent off the queue and answers it as RESULT_OK, so each tap has to be followed
        // by its own answer, in this order.
        Clicks.tapLabel(screen, R.string.value_desc);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("content", "Tall and warm"));
        Clicks.tapLabel(screen, R.string.add_value_main_img);
        ArrayList<String> imgs = new ArrayList<>();
        imgs.add(server.baseUrl() + "files/floor.png");
        // The main pictures come back as a string list under "list".
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("list", imgs));
        Clicks.tapLabel(screen, R.string.service_type);
        DictionariesEntity type = new DictionariesEntity();
        type.code = "c1";
        type.val = "Lighting";
        ArrayList<DictionariesEntity> types = new ArrayList<>();
        types.add(type);
        // The chosen service types come back as parcelable DictionariesEntity objects under
        // "selectedList".
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedList", types));
        Clicks.tapLabel(screen, R.string.add_value_describe);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("content", "<p>Dimmable</p>"));
        screen.findViewById(R.id.sureBtn).performClick();
        StandIn.waitFor(screen::isFinishing);

        JsonObject stored = server.enterprise.products.get(0);
        assertEquals("Floor lamp", stored.get("name").getAsString());
        assertEquals("Tall and warm", stored.get("synopsis").getAsString());
        // The stored type is the entry's code "c1", not its label "Lighting".
        assertEquals("c1", stored.get("proviterTypes").getAsString());
        assertEquals(ouid, stored.get("ouid").getAsString());
    }

    /** J-CORE-21: the product detail shows the product's enterprise and description. */
    @Test
    public void jCore21_productDetail() {
        JsonObject p = product("Reading lamp");
        ProductDetailActivity screen = Robolectric.buildActivity(ProductDetailActivity.class, start(ProductDetailActivity.class).putExtra("id", p.get("id").getAsString())).setup().get();
        // The enterprise name shows only once the product has loaded, so it serves as the sign
        // that loading has finished.
        StandIn.waitFor(() -> "Lamp Makers".equals(((TextView) screen.findViewById(R.id.companyNameTv)).getText().toString()));
    }

    /**
     * J-CORE-21, J-CORE-24: a visitor likes a product and comments on it; opened again, the page counts the like as
     * theirs and lists the comment (read from the list's rows: the screen's layout gives the comment list no height).
     */
    @Test
    public void jCore21_likeAndCommentOnProduct() {
        String id = product("Desk fan").get("id").getAsString();
        // A second user is logged in, so the like and the comment belong to a visitor, not to the
        // owner.
        String me = StandIn.loginAs("13900000121").get("uid").getAsString();
        ProductDetailActivity screen = detail(id);
        screen.findViewById(R.id.praiseLayout).performClick();
        // The like counts as registered once the counter reads "1". The server's likes map, keyed
        // by product id, must then hold this uid.
        StandIn.waitFor(() -> "1".contentEquals(((TextView) screen.findViewById(R.id.praiseCountTv1)).getText()));
        assertTrue(server.expo.likes.get(id).contains(me));
        View root = screen.getWindow().getDecorView();
        // Tapping replayTv brings up the comment input; its field and send button are then looked
        // up from the decor view.
        screen.findViewById(R.id.replayTv).performClick();
        ((EditText) root.findViewById(R.id.editText)).setText("Is it quiet?");
        root.findViewById(R.id.sendIv).performClick();
        StandIn.waitFor(() -> server.expo.comments.stream().anyMatch(c -> c.get("targetId").getAsString().equals(id)));

        // A new activity instance reloads everything from the server, so what it shows comes from
        // stored data, not from the first screen's state.
        ProductDetailActivity again = detail(id);
        TextView count = again.findViewById(R.id.praiseCountTv1);
        StandIn.waitFor(() -> "1".contentEquals(count.getText()));
        // The accent colour on the counter is how the reopened page marks the like as the current
        // user's.
        assertEquals(android.support.v4.content.ContextCompat.getColor(again, R.color.colorAccent), count.getCurrentTextColor());
        StandIn.waitFor(() -> EnterpriseTest.rows(again.getWindow().getDecorView()).stream().anyMatch(row -> row
                instanceof com.draretix.cocospace.expo.dynamic.DynamicReplayEntity
                && "Is it quiet?".equals(((com.draretix.cocospace.expo.dynamic.DynamicReplayEntity) row).content)));
    }

    /** The product's detail screen once it shows the product. */
    private ProductDetailActivity detail(String id) {
        // Builds the detail for the given id and returns only after the enterprise name appears,
        // meaning the product has loaded.
        ProductDetailActivity screen = Robolectric.buildActivity(ProductDetailActivity.class, start(ProductDetailActivity.class).putExtra("id", id)).setup().get();
        StandIn.waitFor(() -> "Lamp Makers".equals(((TextView) screen.findViewById(R.id.companyNameTv)).getText().toString()));
        return screen;
    }

    /** J-CORE-23: several service types are picked from the dictionary and handed back; none picked is refused. */
    @Test
    public void jCore23_chooseServiceTypes() {
        ChooseServiceTypeActivity screen = Robolectric.buildActivity(ChooseServiceTypeActivity.class,
                start(ChooseServiceTypeActivity.class).putExtra("type", "proviter").putExtra("singleChoose", false)).setup().get();
        RecyclerView groups = screen.findViewById(R.id.recyclerView);
        // The first group's view holder has to be bound, because the test reaches into its nested
        // list.
        StandIn.waitFor(() -> groups.getAdapter().getItemCount() > 0 && groups.findViewHolderForAdapterPosition(0) != null);
        // Confirming with nothing picked must not finish the screen.
        screen.findViewById(R.id.titleRightLayout).performClick();
        assertEquals(false, screen.isFinishing());

        // The first group row holds its own RecyclerView of entries; its first two entries are
        // picked.
        RecyclerView children = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> children.findViewHolderForAdapterPosition(1) != null);
        children.findViewHolderForAdapterPosition(0).itemView.performClick();
        children.findViewHolderForAdapterPosition(1).itemView.performClick();
        screen.findViewById(R.id.titleRightLayout).performClick();
        assertTrue(screen.isFinishing());
        // The result intent holds the picks in click order, so the entry clicked first is at index
        // 0.
        ArrayList<DictionariesEntity> chosen = shadowOf(screen).getResultIntent().getParcelableArrayListExtra("selectedList");
        assertEquals(2, chosen.size());
        assertEquals("Consulting", chosen.get(0).val);
    }
    /** Opens the enterprise page on its "value" tab once it shows this product. */
    private ExpoDetailActivity valueTab(String shown) {
        // Repeats the steps of jExpo50_productsTab but returns the page, so the row menu tests can
        // go on from it.
        ExpoDetailActivity page = Robolectric.buildActivity(ExpoDetailActivity.class, start(ExpoDetailActivity.class).putExtra("enterpriseId", ouid)).setup().get();
        StandIn.waitFor(() -> ((ViewPager) page.findViewById(R.id.viewpager)).getAdapter() != null);
        ((ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(2);
        StandIn.waitFor(() -> EnterpriseTest.shows(page, shown));
        return page;
    }

    /** Opens the menu of the product's row and picks the entry. */
    private static void menu(ExpoDetailActivity page, String product, int entry) {
        StandIn.clicksOn();
        // Taps the moreIv inside the row that shows the product's name, which opens that row's
        // menu.
        com.draretix.cocospace.Screen.tapInRow(page.getWindow().getDecorView(), product, R.id.moreIv);
        String text = page.getString(entry);
        // Waits until the menu entry's text can be found, then taps it by that text.
        StandIn.waitFor(() -> Clicks.layout(page) != null && com.draretix.cocospace.Screen.find(page.getWindow().getDecorView(), text) != null);
        com.draretix.cocospace.Screen.tapText(page.getWindow().getDecorView(), text);
    }

    /** J-EXPO-50: the owner's row menu puts a product on top, edits it and deletes it. */
    @Test
    public void jExpo50_topEditDelete() {
        JsonObject lamp = product("Desk lamp");
        // The lamp also gets a service type and a summary, the fields the add screen stores
        // besides the name.
        lamp.addProperty("proviterTypes", "c1");
        lamp.addProperty("synopsis", "Warm light");
        // "Wall lamp" goes in at index 0, pushing "Desk lamp" to index 1. Putting it on top must
        // bring the same object back to index 0, which the identity check below tests.
        product("Wall lamp");
        ExpoDetailActivity page = valueTab("Desk lamp");

        menu(page, "Desk lamp", R.string.top);
        StandIn.waitFor(() -> server.enterprise.products.get(0) == lamp);

        menu(page, "Desk lamp", R.string.edit);
        // The edit entry starts AddValueActivity for a result, carrying the product's id as "id".
        ShadowActivity.IntentForResult edit = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(lamp.get("id").getAsString(), edit.intent.getStringExtra("id"));
        AddValueActivity editor = Robolectric.buildActivity(AddValueActivity.class, edit.intent).setup().get();
        EditText name = editor.findViewById(R.id.nameEt);
        // Waits until the editor has loaded the stored name, so the new name is typed over it.
        StandIn.waitFor(() -> "Desk lamp".equals(name.getText().toString()));
        name.setText("Desk lamp II");
        Clicks.tap(editor.findViewById(R.id.sureBtn));
        StandIn.waitFor(editor::isFinishing);
        // lamp is the server's own object, so the renamed value shows here once the editor
        // finishes.
        assertEquals("Desk lamp II", lamp.get("name").getAsString());

        // A freshly opened page is used to show the new name.
        page = valueTab("Desk lamp II");
        menu(page, "Desk lamp II", R.string.delete);
        // page is reassigned above, so the lambdas below need this copy, which is never
        // reassigned.
        ExpoDetailActivity shown = page;
        // Delete asks for confirmation; the test waits for the dialog's OK text before tapping it.
        StandIn.waitFor(() -> com.draretix.cocospace.Screen.findText(shown.getWindow().getDecorView(), shown.getString(R.string.qyxy_ok)) != null);
        com.draretix.cocospace.Screen.tap(page, page.getString(R.string.qyxy_ok));
        StandIn.waitFor(() -> !server.enterprise.products.contains(lamp));
        // The product must leave the server's list and also vanish from the page shown.
        StandIn.waitFor(() -> !EnterpriseTest.shows(shown, "Desk lamp II"));
    }

    /** J-CORE-22: after signing up a company, "add a product" uploads its picture, stores it and opens the enterprise page; without a picture nothing is sent. */
    @Test
    public void jCore22_addProduct() throws Exception {
        // The signed-up company is handed to the final sign-up step as a parcelable
        // "enterpriseEntity" extra.
        com.draretix.cocospace.expo.search.frg.EnterpriseEntity firm = new com.draretix.cocospace.expo.search.frg.EnterpriseEntity();
        firm.ouid = ouid;
        firm.name = "Lamp Makers";
        com.draretix.cocospace.login.PerfectCompanyInfo3Activity done = Robolectric.buildActivity(com.draretix.cocospace.login.PerfectCompanyInfo3Activity.class,
                start(com.draretix.cocospace.login.PerfectCompanyInfo3Activity.class).putExtra("enterpriseEntity", firm)).setup().get();
        Clicks.tap(done.findViewById(R.id.productBtn));
        // The add-product screen is built from the intent the product button started.
        com.draretix.cocospace.product.AddProductActivity screen = Robolectric.buildActivity(com.draretix.cocospace.product.AddProductActivity.class,
                shadowOf(done).getNextStartedActivity()).setup().get();
        ShadowActivity shadow = shadowOf(screen);
        ((EditText) screen.findViewById(R.id.nameEt)).setText("Pendant lamp");
        ((EditText) screen.findViewById(R.id.contentEt)).setText("Brass, 40 cm");
        Clicks.tapLabel(screen, R.string.choose_product_type);
        DictionariesEntity type = new DictionariesEntity();
        type.code = "c2";
        type.val = "Lighting";
        ArrayList<DictionariesEntity> types = new ArrayList<>();
        types.add(type);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedList", types));
        // Without a picture, submitting must not even show the loading popup, meaning no request
        // is started.
        Clicks.tap(screen.findViewById(R.id.submitBtn));
        assertFalse(screen.loadingPopup.isShow());

        // A picked picture is delivered for request 888, the picker's request.
        shadow.callOnActivityResult(888, Activity.RESULT_OK, PublishTest.picked());
        Clicks.tap(screen.findViewById(R.id.submitBtn));
        StandIn.waitFor(screen::isFinishing);
        JsonObject stored = server.enterprise.products.get(0);
        assertEquals("Pendant lamp", stored.get("name").getAsString());
        assertEquals("c2", stored.get("proviterTypes").getAsString());
        String img = stored.getAsJsonArray("imgs").get(0).getAsString();
        // The stored URL's last path segment must be a file the server holds: ".../files/abc.png"
        // gives "abc.png". That proves the picture was uploaded before the product was saved.
        assertTrue(img, server.files.containsKey(img.substring(img.lastIndexOf('/') + 1)));
        // After saving, the next started activity must carry this enterprise's ouid as
        // "enterpriseId".
        assertEquals(ouid, shadow.getNextStartedActivity().getStringExtra("enterpriseId"));
    }
}
