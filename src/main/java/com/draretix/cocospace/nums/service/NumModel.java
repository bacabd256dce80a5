/*
 * Lazily created singleton that fetches NumEntity lists through the Retrofit NumService and folds
 * the BaseModel success and fail callbacks into one INumList callback carrying a code, message and
 * list.
 */
package com.draretix.cocospace.nums.service;

import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.nums.NumEntity;

import java.util.List;

public class NumModel extends BaseModel {

    /**
     * The holder class loads on first call, so the single instance is built lazily and once.
     */
    public static NumModel getInstance() {
        return NumModelBinder.numModel;
    }

    private static class NumModelBinder {
        static final NumModel numModel = new NumModel();
    }

    private NumModel() {

    }

    public void getNumList(String id, int type, INumList iNumList){
        NumService numService = createService(NumService.class);
        // Success always reports HttpResponseCode.success with an empty message, while failure
        // passes the code and message through with a null list, so callers must check the code
        // before using the list.
        request(numService.getNumList(id, type), new RequestListener<List<NumEntity>>() {
            @Override
            public void onSuccess(List<NumEntity> numEntities) {
                iNumList.onResult(HttpResponseCode.success, "", numEntities);
            }

            @Override
            public void onFail(int code, String msg) {
                iNumList.onResult(code, msg, null);
            }
        });
    }

    public interface INumList {
        void onResult(int code, String msg, List<NumEntity> numEntities);
    }

}
