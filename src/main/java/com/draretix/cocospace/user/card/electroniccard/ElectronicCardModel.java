/*
 * Singleton gateway for the card network calls. Each method creates an ElectronicCardService
 * through createService, passes the resulting call and a RequestListener to BaseModel.request, and
 * converts the outcome into a callback. On success the callback gets HttpResponseCode.success, an
 * empty message and the payload, if there is one. On failure it gets the server's code and message
 * unchanged and, where the callback has a data argument, null. The class holds no state apart from
 * the single instance.
 */
package com.draretix.cocospace.user.card.electroniccard;

import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.IcommonListener;
import com.draretix.cocospace.net.RequestListener;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * 名片
 */
public class ElectronicCardModel extends BaseModel {

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialization makes that happen only once.
     */
    private static class ElectronicCardModelBinder {
        static final ElectronicCardModel card = new ElectronicCardModel();
    }

    /**
     * The private constructor leaves getInstance as the only way to obtain the model.
     */
    private ElectronicCardModel() {
    }

    public static ElectronicCardModel getInstance() {
        return ElectronicCardModelBinder.card;
    }


    /**
     * 申请星空名片
     */
    public void applyCard(String ouid, String uid, String address, String email, String id, String mobilePhone, String name, String position, int status, String toUid, String startDate, String endDate, IcommonListener icommonListener) {
        // The dates go into the body as JSON strings and status as a JSON number, under the
        // property names shown.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("address", address);
        jsonObject.addProperty("email", email);
        jsonObject.addProperty("id", id);
        jsonObject.addProperty("mobilePhone", mobilePhone);
        jsonObject.addProperty("name", name);
        jsonObject.addProperty("position", position);
        jsonObject.addProperty("status", status);
        jsonObject.addProperty("toUid", toUid);
        jsonObject.addProperty("startDate", startDate);
        jsonObject.addProperty("endDate", endDate);
        jsonObject.addProperty("ouid", ouid);
        jsonObject.addProperty("uid", uid);

        // The JSON object is sent as the POST body. The success payload is ignored; only success
        // or failure reaches the caller.
        request(createService(ElectronicCardService.class).applyElectronicCard(jsonObject), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                icommonListener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int errorCode, String msg) {
                icommonListener.onResult(errorCode, msg);
            }

        });
    }

    /**
     * 我为企业的名片  主页面布局
     */
    public void myCardList(ICardList iCardList) {
        // No arguments are sent; the list comes back as the success payload.
        request(createService(ElectronicCardService.class).myCardList(), new RequestListener<List<ElectronicCardEntity>>() {
            @Override
            public void onSuccess(List<ElectronicCardEntity> data) {
                iCardList.onResult(HttpResponseCode.success, "", data);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // On failure the list is always null, so ICardList implementations must check
                // code before using it.
                iCardList.onResult(errorCode, msg, null);
            }

        });
    }

    /**
     * 申请记录编辑，名片显示不显示
     */
    public void editShowIdentity(String ids, IcommonListener icommonListener) {
        // ids is put into the URL path as-is, so the caller must supply it already in the form the
        // path expects.
        request(createService(ElectronicCardService.class).editShowIdentity(ids), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                icommonListener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int errorCode, String msg) {
                icommonListener.onResult(errorCode, msg);
            }

        });
    }

    /**
     * 申请记录
     */
    public void historyList(String uid, IHistory iHistory) {
        // uid becomes a URL path segment. On success the card list goes to the caller unchanged.
        request(createService(ElectronicCardService.class).historyList(uid), new RequestListener<List<ElectronicCardEntity.CardEntity>>() {
            @Override
            public void onSuccess(List<ElectronicCardEntity.CardEntity> cards) {
                iHistory.onResult(HttpResponseCode.success, "", cards);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                iHistory.onResult(errorCode, msg, null);
            }

        });
    }

    /**
     *申请访问的名片详情
     */
    public void findcard(String id, IApplyDetail iApplyDetail) {
        // Fetches one card by id. A failure returns null in place of the card.
        request(createService(ElectronicCardService.class).findcard(id), new RequestListener<ElectronicCardEntity.CardEntity>() {
            @Override
            public void onSuccess(ElectronicCardEntity.CardEntity cardEntity) {
                iApplyDetail.onResult(HttpResponseCode.success, "", cardEntity);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                iApplyDetail.onResult(errorCode, msg, null);
            }

        });
    }

    /**
     * In all three callbacks the data argument is null whenever code is not the success code.
     */
    public interface ICardList {
        /**
         * Compare code with HttpResponseCode.success before reading cardList.
         */
        void onResult(int code, String msg, List<ElectronicCardEntity> cardList);
    }

    /**
     * Receives the card records that historyList fetched, as a flat list of CardEntity.
     */
    public interface IHistory {
        void onResult(int code, String msg, List<ElectronicCardEntity.CardEntity> cards);
    }

    /**
     * Receives the single card that findcard fetched.
     */
    public interface IApplyDetail {
        void onResult(int code, String msg, ElectronicCardEntity.CardEntity cardEntity);
    }

}
