/*
 * Bridges ProductContract's presenter calls to the shared ProductModel and hands successful
 * results to the view. The view is held only through a WeakReference, so a pending request does
 * not keep it reachable. Failure codes and messages are dropped without reaching the view.
 */
package com.draretix.cocospace.product.service;

import com.draretix.cocospace.net.HttpResponseCode;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;

public class ProductPresenter implements ProductContract.ProductPresenter {
    ProductContract.ProductView productView;
    private final WeakReference<ProductContract.ProductView> weakReference;

    public ProductPresenter(ProductContract.ProductView productView) {
        this.weakReference = new WeakReference<>(productView);
    }

    @Override
    public void getProduct(JsonObject jsonObject) {
        // The view is looked up inside the async callback and skipped if it is no longer held
        // when the response arrives.
        ProductModel.getInstance().getProduct(jsonObject, (code, msg, data) -> {
            ProductContract.ProductView view = weakReference.get();
            if (code == HttpResponseCode.success && view != null) {
                view.loadProduct(data);
            }
        });
    }

    @Override
    public void deleteProduct(String ids) {
        // As with fetching, a failed delete is not reported to the view. deleteProductresult
        // carries no data, only the fact of success.
        ProductModel.getInstance().deleteProduct(ids, ((code, msg) -> {
            ProductContract.ProductView view = weakReference.get();
            if (code == HttpResponseCode.success && view != null) {
                view.deleteProductresult();
            }
        }));
    }

}
