/*
 * Pairs the product screen's interfaces: the presenter fetches or deletes products, and the view
 * receives the loaded list or a bare delete-done signal.
 */
package com.draretix.cocospace.product.service;

import com.draretix.cocospace.base.CocoBaseView;
import com.draretix.cocospace.product.ProductEntity;
import com.google.gson.JsonObject;

import java.util.List;

public class ProductContract {

  public interface ProductView extends CocoBaseView<ProductPresenter> {
    void loadProduct(List<ProductEntity> productList);
    void deleteProductresult();
  }

  public interface ProductPresenter  {
    void getProduct(JsonObject jsonObject);
    void deleteProduct(String ids);
  }
}
