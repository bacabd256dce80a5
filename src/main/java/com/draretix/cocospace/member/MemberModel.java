/*
 * Sends the member-related network requests and turns each reply into a call on a small result
 * interface. Each method builds a MemberService through BaseModel.createService and hands its
 * Observable to BaseModel.request. The listener's success and failure are then mapped onto
 * onResult as a code, a message and the data. One shared instance is reached through getInstance.
 */
package com.draretix.cocospace.member;

import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.RequestListener;
import com.google.gson.JsonObject;

import java.util.List;

public class MemberModel extends BaseModel {

    /**
     * The holder class is initialized on the first getInstance call, so the instance is created
     * lazily, and JVM class initialization creates it once.
     */
    private static class MemberModelBinder {
        public static MemberModel memberModel = new MemberModel();
    }

    private MemberModel() {
    }

    public static MemberModel getInstance() {
        return MemberModelBinder.memberModel;
    }

    public void getMembers(int currentPage, int isLeader, String businessId, IMembers iMembers) {
        JsonObject jsonObject = new JsonObject();
        // The request body looks like {"currentPage":1,"pageSize":12,"obj":{"businessId":"...","isLeader":0}}.
        jsonObject.addProperty("currentPage", currentPage);
        // The page size is fixed at 12; callers choose only the page number.
        jsonObject.addProperty("pageSize", 12);
        JsonObject obj = new JsonObject();
        obj.addProperty("businessId", businessId);
        obj.addProperty("isLeader", isLeader);
        jsonObject.add("obj", obj);
        MemberService memberService = createService(MemberService.class);
        request(memberService.getMembers(jsonObject), new RequestListener<MemberService.MemberEntityPack>() {
            @Override
            public void onSuccess(MemberService.MemberEntityPack o) {
                // A success with a null pack produces no callback. Otherwise the list inside the
                // pack is passed on, and that list may itself be null.
                if (o != null) {
                    iMembers.onResult(HttpResponseCode.success, "", o.list);
                }
            }

            @Override
            public void onFail(int errorCode, String error) {
                // On failure the list is null, and the code and message come from the listener.
                iMembers.onResult(errorCode, error, null);
            }
        });
    }


    /**
     * 获取勾选的人员列表
     */
    public void getSelectedUserUrl(String tickId, ISelectedUsers iSelectedUsers) {
        MemberService memberService = createService(MemberService.class);
        // tickId becomes a path segment of the request URL.
        request(memberService.getSelectedUserUrl(tickId),
                new RequestListener<List<MemberUserEntity>>() {
                    @Override
                    public void onSuccess(List<MemberUserEntity> o) {
                        if (o != null) {
                            iSelectedUsers.onResult(HttpResponseCode.success, "", o);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String error) {
                        iSelectedUsers.onResult(errorCode, error, null);
                    }
                });
    }

    /**
     * 提交勾选的人员
     */
    public void initTicked(String uids, IInitTicked iInitTicked) {
        MemberService memberService = createService(MemberService.class);
        request(memberService.initTicked(uids),
                new RequestListener<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        // o + "" turns the reply into text, so a null reply arrives as the string
                        // "null".
                        iInitTicked.onResult(HttpResponseCode.success, "", o + "");
                    }

                    @Override
                    public void onFail(int errorCode, String error) {
                        // Failures pass an empty string as data, not null.
                        iInitTicked.onResult(errorCode, error, "");
                    }
                });
    }

    interface IMembers {
        void onResult(int code, String msg, List<MemberUserEntity> memberUserEntities);
    }

    public interface ISelectedUsers {
        void onResult(int code, String msg, List<MemberUserEntity> memberUserEntities);
    }

    public interface IInitTicked {
        void onResult(int code, String msg, String data);
    }
}
