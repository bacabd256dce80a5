/*
 * Wraps the three interaction endpoints behind a lazily created singleton and turns each
 * RequestListener result into a plain callback. Success reports HttpResponseCode.success with an
 * empty message. Failure passes on the code and message from BaseModel's request, and the list
 * call also passes a null entity.
 */
package com.draretix.cocospace.expo.fragment.interaction;

import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.IcommonListener;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.net.retrofit.Token;
import com.google.gson.JsonObject;

public class InteractionModel extends BaseModel {

    /**
     * The holder class is initialized on the first call, so the JVM's class initialization creates
     * the single instance once, without explicit locking.
     */
    public static InteractionModel getInstance() {
        return InteractionModelBinder.model;
    }

    private InteractionModel() {
    }

    public interface IInteractionList {
        void onResult(int code, String message, InteractionEntity interactionEntity);
    }

    public void getInteractionList(String ouid, IInteractionList iInteractionList) {
        request(createService(InteractionService.class).interaction(ouid), new RequestListener<InteractionEntity>() {
            @Override
            public void onSuccess(InteractionEntity interactionEntity) {
                iInteractionList.onResult(HttpResponseCode.success, "", interactionEntity);
            }

            @Override
            public void onFail(int code, String message) {
                iInteractionList.onResult(code, message, null);
            }
        });
    }

    /**
     * The body carries the logged-in user's uid from Token along with the target ouid and the
     * text; any response body is ignored.
     */
    public void addEvaluate(String ouid, String content, IcommonListener icommonListener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", Token.getUid());
        jsonObject.addProperty("ouid", ouid);
        jsonObject.addProperty("content", content);
        request(createService(InteractionService.class).addEvaluate(jsonObject), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                icommonListener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int code, String message) {
                icommonListener.onResult(code, message);
            }
        });
    }

    /**
     * pkid fills the {id} segment of the delete path.
     */
    public void deleteEvaluate(String pkid, IcommonListener icommonListener) {
        request(createService(InteractionService.class).deleteEvaluate(pkid), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                icommonListener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int code, String message) {
                icommonListener.onResult(code, message);
            }
        });
    }

    private static class InteractionModelBinder {
        static final InteractionModel model = new InteractionModel();
    }
}
