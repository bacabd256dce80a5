/*
 * Sends every enterprise-related network call and reports each outcome through a small callback.
 * Each method gets a Retrofit proxy from createService(EnterpriseService.class), passes the
 * resulting observable to the inherited request method, and converts the RequestListener outcome
 * into the caller's callback. Success becomes HttpResponseCode.success with an empty message plus
 * any payload; failure passes the server code and message through. The instance is a lazily
 * created singleton holding no per-call state, and all request state lives in the anonymous
 * listeners.
 */
package com.draretix.cocospace.enterprise.service;

import com.draretix.cocospace.enterprise.ClaimTypeEntity;
import com.draretix.cocospace.enterprise.EnterpriseApplyEntity;
import com.draretix.cocospace.enterprise.follow.FollowEnterpriseEntity;
import com.draretix.cocospace.enterprise.invitation.InvitaAuthEntity;
import com.draretix.cocospace.enterprise.myenterprise.MyEnterpriseEntity;
import com.draretix.cocospace.expo.search.frg.EnterpisePack;
import com.draretix.cocospace.expo.search.frg.EnterpriseEntity;
import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.IcommonListener;
import com.draretix.cocospace.net.RequestListener;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class EnterpriseModel extends BaseModel {
    /**
     * Private, so getInstance is the only way to reach the shared instance.
     */
    private EnterpriseModel() {
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so creates the instance, only on
     * the first getInstance call. Class initialization also makes that creation happen once, even
     * across threads.
     */
    private static class EnterpriseModelBinder {
        public static EnterpriseModel enterpriseModel = new EnterpriseModel();
    }

    public static EnterpriseModel getInstance() {
        return EnterpriseModelBinder.enterpriseModel;
    }

    /**
     * Posts an acceptance record built from all six arguments to the same endpoint as sendInvite,
     * which sends the same fields without content and flag. Unlike the other methods, it tolerates
     * a null listener: the request still runs and nobody is notified.
     */
    public void authEnterprise(String enterpriseId, String beEnterpriseId, String content, int type, int relationType, int flag , IcommonListener icommonListener ) {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("enterpriseId", enterpriseId);
        jsonObject.addProperty("beEnterpriseId", beEnterpriseId);
        jsonObject.addProperty("content", content);
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("relationType", relationType);
        jsonObject.addProperty("flag", flag);
        request(EnterpriseModel.this.createService(EnterpriseService.class).acceptInvite(jsonObject), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                if(icommonListener!=null){
                    // The success payload is discarded, so callers learn only that the call
                    // succeeded.
                    icommonListener.onResult(HttpResponseCode.success,"");
                }
            }
            @Override
            public void onFail(int responseCode, String message) {
                if(icommonListener!=null){
                    icommonListener.onResult(responseCode,message);
                }
            }
        });
    }
    /**
     * On failure the list argument is null, so callbacks must check the code before using the
     * list.
     */
    public void getFollowedEnterprise(IFollowed iFollowed) {
        request(EnterpriseModel.this.createService(EnterpriseService.class).getFollowedEnterprise(), new RequestListener<List<FollowEnterpriseEntity>>() {
            @Override
            public void onSuccess(List<FollowEnterpriseEntity> data) {
                iFollowed.onResult(HttpResponseCode.success,"",data);
            }
            @Override
            public void onFail(int responseCode, String message) {
                iFollowed.onResult(responseCode,message,null);
            }
        });
    }

    /**
     * The OUID travels as a path segment, and the response body is not read.
     */
    public void setMainEnterprise(String OUID, IcommonListener icommonListener) {
        request(EnterpriseModel.this.createService(EnterpriseService.class).setdefaultenterprise(OUID), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                icommonListener.onResult(HttpResponseCode.success,"");
            }

            @Override
            public void onFail(int responseCode, String message) {
                icommonListener.onResult(responseCode,message);
            }
        });
    }

    /**
     * Issues the delete as a GET with the OUID in the path. A non-success code is passed on
     * unchanged, so the presenter can show the server message.
     */
    public void deletrEnterprise(String OUID,IcommonListener icommonListener) {
        request(EnterpriseModel.this.createService(EnterpriseService.class).deleteenterprise(OUID), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                icommonListener.onResult(HttpResponseCode.success,"");
            }

            @Override
            public void onFail(int responseCode, String message) {
                icommonListener.onResult(responseCode,message);
            }
        });
    }

    /**
     * The HashMap is sent as the JSON body as it is, so its keys must match the server's field
     * names. On success the created EnterpriseEntity is passed on; on failure the payload is null.
     */
    public void createEnterprise(HashMap<String, Object> hashMap, ICreateEnterprise iCreateEnterprise) {
        request(EnterpriseModel.this.createService(EnterpriseService.class).addenterprise(hashMap), new RequestListener<EnterpriseEntity>() {
            @Override
            public void onSuccess(EnterpriseEntity otherData) {
                iCreateEnterprise.onResult(HttpResponseCode.success,"",otherData);
            }

            @Override
            public void onFail(int responseCode, String message) {
                iCreateEnterprise.onResult(responseCode,message,null);
            }
        });
    }

    /**
     * Failure delivers Collections.emptyList() instead of null. That list is immutable, so a
     * consumer that adds to it gets UnsupportedOperationException.
     */
    public void getInvitaAuthList(IInvitaAuthListener iInvitaAuthListener) {
        request(EnterpriseModel.this.createService(EnterpriseService.class).getInvitaAuthList(), new RequestListener<List<InvitaAuthEntity>>() {
            @Override
            public void onSuccess(List<InvitaAuthEntity> data) {
                iInvitaAuthListener.onResult(HttpResponseCode.success,"",data);
            }

            @Override
            public void onFail(int responseCode, String message) {
                iInvitaAuthListener.onResult(responseCode,message,Collections.emptyList());
            }
        });
    }

    /**
     * Sends a GET with no arguments and reports only success or failure.
     */
    public void updateAcceptRead(IcommonListener icommonListener) {
        request(EnterpriseModel.this.createService(EnterpriseService.class).updateAcceptRead(), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object otherData) {
                icommonListener.onResult(HttpResponseCode.success,"");
            }

            @Override
            public void onFail(int responseCode, String message) {
                icommonListener.onResult(responseCode,message);
            }
        });
    }

    /**
     * Delivers null on failure; the presenter branches on HttpResponseCode.netError before it
     * reaches the list.
     */
    public void getMyEnterprises(IMyEnterpise iMyEnterpise) {
        request(EnterpriseModel.this.createService(EnterpriseService.class).getMyEnterprises(), new RequestListener<List<MyEnterpriseEntity>>() {
            @Override
            public void onSuccess(List<MyEnterpriseEntity> data) {
               iMyEnterpise.onResult(HttpResponseCode.success,"",data);
            }

            @Override
            public void onFail(int responseCode, String message) {
                iMyEnterpise.onResult(responseCode,message,null);
            }
        });
    }

    /**
     * Builds a paged query. For example, page 3 with name "abc" sends {currentPage:3, pageSize:12,
     * obj:{content:"abc", name:"abc"}}. The page size is fixed at 12 here and is not chosen by the
     * caller.
     */
    public void searchEnterpise(int page, String name, IEnterpiseList iEnterpiseList) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("currentPage", page);
        jsonObject.addProperty("pageSize", 12);
        JsonObject jsonObjectOther = new JsonObject();
        jsonObjectOther.addProperty("content", name);
        jsonObjectOther.addProperty("name", name);
        jsonObject.add("obj", jsonObjectOther);
        request(EnterpriseModel.this.createService(EnterpriseService.class).searchEnterpise(jsonObject), new RequestListener<EnterpisePack>() {
            @Override
            public void onSuccess(EnterpisePack data) {
                // Only the list field of the page wrapper reaches the callback; any other fields
                // of EnterpisePack are dropped.
                iEnterpiseList.onResult(HttpResponseCode.success,"",data.list);
            }

            @Override
            public void onFail(int responseCode, String message) {
                iEnterpiseList.onResult(responseCode,message,null);
            }
        });
    }

    /**
     * Passes the OUID into the attentionOrCenten path, and the response body is not read.
     */
    public void follow(String OUID,IcommonListener icommonListener){
        request(EnterpriseModel.this.createService(EnterpriseService.class).followEnterprise(OUID), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                icommonListener.onResult(HttpResponseCode.success,"");
            }

            @Override
            public void onFail(int responseCode, String message) {
                icommonListener.onResult(responseCode,message);
            }
        });
    }

    /**
     * Posts the invitation with enterpriseId, beEnterpriseId, type and relationType only. The
     * content and flag fields that authEnterprise adds for the same endpoint are left out of the
     * body.
     */
    public void sendInvite(String enterpriseId, String beEnterpriseId, int type, int relationType,IcommonListener icommonListener) {
        JsonObject jsonObject = new JsonObject();


        jsonObject.addProperty("enterpriseId", enterpriseId);
        jsonObject.addProperty("beEnterpriseId", beEnterpriseId);
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("relationType", relationType);

        request(EnterpriseModel.this.createService(EnterpriseService.class).sendInvite(jsonObject), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                icommonListener.onResult(HttpResponseCode.success,"");
            }

            @Override
            public void onFail(int responseCode, String message) {
                icommonListener.onResult(responseCode,message);
            }
        });
    }


    /**
     * The phone number is placed in the URL path, not in a body. As with getInvitaAuthList,
     * failure yields an immutable empty list rather than null.
     */
    public void getEnterpriseClaimList(String mobilePhone,IEnterpiseList iEnterpiseList) {
        request(EnterpriseModel.this.createService(EnterpriseService.class).getEnterpriseClaimList(mobilePhone), new RequestListener<List<EnterpriseEntity>>() {
            @Override
            public void onSuccess(List<EnterpriseEntity> data) {
                iEnterpiseList.onResult(HttpResponseCode.success,"",data);
            }

            @Override
            public void onFail(int responseCode, String message) {
                iEnterpiseList.onResult(responseCode,message, Collections.emptyList());
            }
        });
    }

    /**
     * Deletes by the record id given, through the enterpriseaccept delete path, and reports only
     * the outcome.
     */
    public void deleteRelationship(String id,IcommonListener icommonListener){
        request(EnterpriseModel.this.createService(EnterpriseService.class).deleteRelationship(id), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                icommonListener.onResult(HttpResponseCode.success,"");
            }

            @Override
            public void onFail(int responseCode, String message) {
                icommonListener.onResult(responseCode,message);
            }
        });
    }

    /**
     * Sends type as a query parameter and returns the server's claim type list, or null on
     * failure.
     */
    public void claimType(int type,IClaim iClaim){
        request(EnterpriseModel.this.createService(EnterpriseService.class).claimType(type), new RequestListener<List<ClaimTypeEntity>>() {
            @Override
            public void onSuccess(List<ClaimTypeEntity> data) {
                iClaim.onResult(HttpResponseCode.success,"",data);
            }

            @Override
            public void onFail(int responseCode, String message) {
                iClaim.onResult(responseCode,message,null);
            }
        });
    }

    /**
     * All four values travel as query parameters of a GET, so Retrofit URL-encodes remark and
     * realName and they appear in the request URL.
     */
    public void claimOrJoinEnterprise(String OUID,String remark,String realName,int type,IcommonListener icommonListener){
        request(EnterpriseModel.this.createService(EnterpriseService.class).claimOrJoinEnterprise(OUID,remark,realName,type), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                icommonListener.onResult(HttpResponseCode.success,"");
            }

            @Override
            public void onFail(int responseCode, String message) {
                icommonListener.onResult(responseCode,message);
            }
        });
    }


    /**
     * Delivers a null list on failure, as getMyEnterprises does.
     */
    public void enterpriseApplyList(IApplyList iApplyList) {
        request(EnterpriseModel.this.createService(EnterpriseService.class).enterpriseApplyList(), new RequestListener<List<EnterpriseApplyEntity>>() {
            @Override
            public void onSuccess(List<EnterpriseApplyEntity> data) {
                iApplyList.onResult(HttpResponseCode.success,"",data);
            }

            @Override
            public void onFail(int responseCode, String message) {
                iApplyList.onResult(responseCode,message,null);
            }
        });
    }

    /**
     * Rejects the application with this id; apart from the endpoint, it is identical to
     * accessApply.
     */
    public void rejectApply(String id,IcommonListener icommonListener){
        request(EnterpriseModel.this.createService(EnterpriseService.class).rejectApply(id), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                icommonListener.onResult(HttpResponseCode.success,"");
            }

            @Override
            public void onFail(int responseCode, String message) {
                icommonListener.onResult(responseCode,message);
            }
        });
    }

    /**
     * Accepts the application with this id and reports only the outcome.
     */
    public void accessApply(String id,IcommonListener icommonListener){
        request(EnterpriseModel.this.createService(EnterpriseService.class).accessApply(id), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                icommonListener.onResult(HttpResponseCode.success,"");
            }

            @Override
            public void onFail(int responseCode, String message) {
                icommonListener.onResult(responseCode,message);
            }
        });
    }

    /**
     * The callback types below come one per payload shape, and each takes the result code, a
     * message that is empty on success, and the payload. IClaim, ICreateEnterprise and
     * IMyEnterpise are public and the rest are package-private, so only those three can be
     * implemented outside this package.
     */
    public interface IClaim{
        void onResult(int code,String msg,List<ClaimTypeEntity> list);
    }

    interface IEnterpiseList{
        void onResult(int code,String msg,List<EnterpriseEntity> list);
    }

    interface IInvitaAuthListener{
        void onResult(int code,String msg,List<InvitaAuthEntity> list);
    }

    interface IApplyList{
        void onResult(int code,String msg,List<EnterpriseApplyEntity> list);
    }

    public interface ICreateEnterprise{
        void onResult(int code,String msg,EnterpriseEntity enterpriseEntity);
    }

    public interface IMyEnterpise{
        void onResult(int code,String msg,List<MyEnterpriseEntity> list);
    }

    interface IFollowed{
        void onResult(int code,String msg,List<FollowEnterpriseEntity> list);
    }

}
