/*
 * Removes a collection entry over the network and reports the outcome to a two-argument listener.
 * One shared instance is created lazily through a holder class, and each call builds its service
 * from CollectService.
 */
package com.draretix.cocospace.collect.collect;

import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.IcommonListener;
import com.draretix.cocospace.net.RequestListener;

public class CollectModel extends BaseModel {

    private CollectModel(){}

    public static CollectModel getInstance() {
        return CollectModelBinder.collect;
    }

    /**
     * 取消收藏
     * @param id 收藏id
     */
    public void deleteCollect(String id, IcommonListener listener){
        // The listener is called on both paths without a null check, so callers must pass one.
        // Success always reports an empty message.
        request(createService(CollectService.class).deleteCollect(id), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                listener.onResult(HttpResponseCode.success,"");
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code,msg);
            }
        });
    }

    private static class CollectModelBinder {
        static final CollectModel collect=new CollectModel();
    }
}
