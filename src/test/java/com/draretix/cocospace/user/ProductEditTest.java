/*
 * Tests AddProductActivity in edit mode against the server's product store. The test puts a
 * product JsonObject into enterprise.products and passes a matching ProductEntity to the form
 * through the FROM_EDIT intent extras. It then submits twice: first with an empty name, which must
 * be refused with a toast, then with new text. The held stored object is read after the second
 * submit, so the save must update that object in place rather than add a copy.
 */
package com.draretix.cocospace.user;

import static com.draretix.cocospace.user.SettingTest.toastShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.draretix.cocospace.R;
import com.draretix.cocospace.StandIn;
import com.draretix.cocospace.product.AddProductActivity;
import com.draretix.cocospace.product.ProductEntity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import standin.StandInServer;

/** The product service of the product form: J-USER-48 (no screen opens the form for editing; it works when started so). */
@RunWith(RobolectricTestRunner.class)
public class ProductEditTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    /** J-USER-48: editing a product with its stored pictures sends the edit and the stand-in keeps the new name and text; an empty name is refused. */
    @Test
    public void jUser48_editProduct() {
        JsonObject owner = StandIn.loginAs("13900000048");
        String ouid = server.enterprise.create(owner, "Mill Goods").get("ouid").getAsString();
        JsonObject stored = new JsonObject();
        stored.addProperty("id", server.newId());
        stored.addProperty("ouid", ouid);
        stored.addProperty("name", "Rye flour");
        JsonArray imgs = new JsonArray();
        imgs.add(server.baseUrl() + "files/rye.png");
        stored.add("imgs", imgs);
        // Inserted at index 0 and kept as stored, so its fields can be read back after the edit.
        server.enterprise.products.add(0, stored);

        // The form is filled from this entity, not fetched from the server; its id ties the edit
        // to the stored product.
        ProductEntity entity = new ProductEntity();
        entity.id = stored.get("id").getAsString();
        entity.name = "Rye flour";
        entity.commen = "Stone ground";
        entity.proviterTypes = "c1";
        entity.proviterTypeNames = "Flour";
        entity.imgs = new ArrayList<>();
        entity.imgs.add(server.baseUrl() + "files/rye.png");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddProductActivity.class).putExtra("enterpriseId", ouid)
                .putExtra(AddProductActivity.FROM_KEY, AddProductActivity.FROM_EDIT).putExtra(AddProductActivity.VALUE_DATA, entity);
        AddProductActivity edit = Robolectric.buildActivity(AddProductActivity.class, open).setup().get();
        assertEquals("Rye flour", ((EditText) edit.findViewById(R.id.nameEt)).getText().toString());

        ((EditText) edit.findViewById(R.id.nameEt)).setText("");
        edit.findViewById(R.id.submitBtn).performClick();
        // The refusal shows only as this toast, and the form stays open for the corrected input.
        StandIn.waitFor(() -> toastShows(edit.getString(R.string.input_product_name)));
        ((EditText) edit.findViewById(R.id.nameEt)).setText("Dark rye flour");
        ((EditText) edit.findViewById(R.id.contentEt)).setText("Stone ground, whole grain");
        StandIn.clicksOn();
        edit.findViewById(R.id.submitBtn).performClick();
        // isFinishing turns true when the form closes after a successful save.
        StandIn.waitFor(edit::isFinishing);
        assertEquals("Dark rye flour", stored.get("name").getAsString());
        assertEquals("Stone ground, whole grain", stored.get("commen").getAsString());
        // The picture URL given in the entity is kept unchanged through the edit.
        assertEquals(server.baseUrl() + "files/rye.png", stored.getAsJsonArray("imgs").get(0).getAsString());
        // No other product may carry the new name, which rules out a save that added a product
        // instead of editing one.
        assertFalse(server.enterprise.products.stream().anyMatch(p -> p != stored && "Dark rye flour".equals(p.get("name").getAsString())));
    }
}
