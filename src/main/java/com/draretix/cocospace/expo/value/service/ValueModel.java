/*
 * Builds product add, edit and delete calls against ValueService and reports each outcome through
 * an IcommonListener callback. Callers reach one shared instance through getInstance. addValue and
 * editValue build a ProductAddRequest, while deleteValue passes only ids. Each method hands the
 * Retrofit observable to the inherited request helper. A success becomes HttpResponseCode.success
 * with an empty message, and a failure forwards its code and message unchanged. Only addValue
 * fills the user id from Token and strips the storage prefix from image URLs.
 */
package com.draretix.cocospace.expo.value.service;

import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.IcommonListener;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.request.ProductAddRequest;

import java.util.ArrayList;
import java.util.List;

public class ValueModel extends BaseModel {
    private ValueModel() {
    }

    public static ValueModel getInstance() {
        return ValueModelBinder.valueModel;
    }

    /**
     * Holder class: the JVM creates the instance once, by class initialization, the first time
     * getInstance reads this field.
     */
    private static class ValueModelBinder {
        static final ValueModel valueModel = new ValueModel();
    }


    /**
     * The add endpoint takes a list, so the single request is wrapped in a one-element list before
     * sending. imgs must not be null because its size is read.
     */
    public void addValue(String name, String ouid, String synopsis, String commen, String providerTypes,
                         List<String> imgs, final IcommonListener listener) {
        ProductAddRequest request = new ProductAddRequest();
        request.setName(name);
        request.setOuid(ouid);
        request.setUid(Token.getUid());
        request.setCommen(commen);
        request.setProviterTypes(providerTypes);
        List<String> urlList = new ArrayList<>();
        for (int i = 0, len = imgs.size(); i < len; i++) {
            // Removes a fixed storage host prefix so that only the relative path is sent. URLs
            // without that prefix pass through unchanged.
            urlList.add(imgs.get(i).replace("http://storage.example/",""));
        }

        request.setImgs(urlList);
        request.setSynopsis(synopsis);

        List<ProductAddRequest> list = new ArrayList<>();
        list.add(request);

        request(createService(ValueService.class).addValue(list), new RequestListener<Object>() {

            @Override
            public void onSuccess(Object t) {
                listener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int code, String message) {
                listener.onResult(code, message);
            }
        });
    }


    /**
     * Sends one request object, not a list, identified by id. The image list goes through as given
     * and no user id is set.
     */
    public void editValue(String name, String ouid, String id, String synopsis, String commen, String providerTypes,
                          List<String> imgs, final IcommonListener listener) {
        ProductAddRequest request = new ProductAddRequest();
        request.setName(name);
        request.setOuid(ouid);
        request.setId(id);
        request.setCommen(commen);
        request.setProviterTypes(providerTypes);
        request.setImgs(imgs);
        request.setSynopsis(synopsis);

        request(createService(ValueService.class).editValue(request), new RequestListener<Object>() {

            @Override
            public void onSuccess(Object t) {
                listener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int code, String message) {
                listener.onResult(code, message);
            }
        });
    }


    /**
     * ids travels as a single query parameter, in whatever format the caller builds it.
     */
    public void deleteValue(String ids, final IcommonListener listener) {
        request(createService(ValueService.class).deleteValue(ids), new RequestListener<Object>() {

            @Override
            public void onSuccess(Object t) {
                listener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int code, String message) {
                listener.onResult(code, message);
            }
        });
    }
}
