package com.draretix.cocospace.product.service;

import com.draretix.cocospace.net.HttpResponseCode;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;

/**
 * Forwards view actions to ProductModel and calls the view back only on success. Failure codes and
 * messages are dropped.
 */
public class ProductPresenter implements ProductContract.ProductPresenter {
    ProductContract.ProductView expoView;

    public ProductPresenter(ProductContract.ProductView expoView) {
        WeakReference<ProductContract.ProductView> weakReference = new WeakReference<>(expoView);
        this.expoView = weakReference.get();
    }

    @Override
    public void getProduct(JsonObject jsonObject) {
        // expoView is dereferenced inside the async callback, so a view must still be held when
        // the response arrives.
        ProductModel.getInstance().getProduct(jsonObject, (code, msg, data) -> {
            if (code == HttpResponseCode.success) {
                expoView.loadProduct(data);
            }
        });
    }

    @Override
    public void deleteProduct(String ids) {
        ProductModel.getInstance().deleteProduct(ids, ((code, msg) -> {
            if (code == HttpResponseCode.success) {
                expoView.deleteProductresult();
            }
        }));
    }

}
