/*
 * Wraps the product endpoints of ProductService as callback calls on one shared instance. Each
 * method builds the Retrofit call, hands it to the inherited request helper with a listener, and
 * turns that listener's success or failure into a single onResult call. Success is always reported
 * as HttpResponseCode.success with an empty message, whatever the server sent. Failures pass the
 * given code and message through.
 */
package com.draretix.cocospace.product.service;

import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.IcommonListener;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.product.ProductEntity;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

public class ProductModel extends BaseModel {

    private ProductModel() {
    }

    public static ProductModel getInstance() {
        return ProductModelBinder.productModel;
    }

    /**
     * Holder class: the JVM initializes it, and so creates the single ProductModel, only when
     * getInstance first reads its field.
     */
    private static class ProductModelBinder {
        public static ProductModel productModel = new ProductModel();
    }

    /**
     * Fetches one page of products described by the caller's JSON body. The callback gets the list
     * on success and an empty list on failure.
     */
    public void getProduct(JsonObject jsonObject, IProductList iProductList) {
        request(createService(ProductService.class).getProductData(jsonObject),
                new RequestListener<ProductService.ProductPack>() {
                    @Override
                    public void onSuccess(ProductService.ProductPack productPack) {
                        // A null pack still counts as success, with an immutable empty list, so
                        // listeners should not add to it. Otherwise productPack.list is passed on
                        // unchanged, so the listener gets null if the pack's list is null.
                        if (productPack == null) {
                            iProductList.onResult(HttpResponseCode.success, "", Collections.emptyList());
                        } else {
                            iProductList.onResult(HttpResponseCode.success, "", productPack.list);
                        }
                    }

                    @Override
                    public void onFail(int code, String errorMsg) {
                        iProductList.onResult(code, errorMsg, Collections.emptyList());
                    }
                });
    }

    public interface IProductList {
        void onResult(int code, String msg, List<ProductEntity> datas);
    }

    /**
     * The same shape is reused by delete, top and refresh: the response body is ignored, and only
     * success or failure reaches the listener.
     */
    public void deleteProduct(String ids, IcommonListener icommonListener) {
        request(createService(ProductService.class).deleteProduct(ids),
                new RequestListener<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        icommonListener.onResult(HttpResponseCode.success, "");
                    }

                    @Override
                    public void onFail(int code, String errorMsg) {
                        icommonListener.onResult(code, errorMsg);
                    }
                });
    }

    public void topProduct(String id, IcommonListener icommonListener) {
        request(createService(ProductService.class).topProduct(id),
                new RequestListener<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        icommonListener.onResult(HttpResponseCode.success, "");
                    }

                    @Override
                    public void onFail(int code, String errorMsg) {
                        icommonListener.onResult(code, errorMsg);
                    }
                });
    }

    public void refreshProduct(String ouid, IcommonListener icommonListener) {
        request(createService(ProductService.class).refreshProduct(ouid),
                new RequestListener<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        icommonListener.onResult(HttpResponseCode.success, "");
                    }

                    @Override
                    public void onFail(int code, String errorMsg) {
                        icommonListener.onResult(code, errorMsg);
                    }
                });
    }
}
