/*
 * Wraps the mail list HTTP endpoints in callback methods that report a code, a message and, where
 * there is one, data. Each method builds the Retrofit service with createService and passes the
 * endpoint's Observable to request together with a RequestListener. On success, onSuccess maps the
 * result to HttpResponseCode.success with an empty message. On failure, onFail forwards the server
 * code and message with null data, except the group and user search, which passes an empty list.
 * The two POST calls serialise a small map to a JSON body with fastjson. A single shared instance
 * is reached through getInstance.
 */
package com.draretix.cocospace.maillist.service;

import com.alibaba.fastjson.JSONObject;
import com.draretix.cocospace.activity.mine.bean.ContactInfoBean;
import com.draretix.cocospace.activity.mine.bean.InviteContactBean;
import com.draretix.cocospace.maillist.CocoContactEntity;
import com.draretix.cocospace.maillist.CompanyInfo;
import com.draretix.cocospace.maillist.friend.FriendEntity;
import com.draretix.cocospace.maillist.search.UserAndGroupPack;
import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.IcommonListener;
import com.draretix.cocospace.net.RequestListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class CocoMaillistModel extends BaseModel {

    /**
     * Holder-class idiom: the nested class is initialised on the first getInstance call, and the
     * JVM runs that initialisation once, even with concurrent callers.
     */
    private static class CocoMaillistModelBinder {
        public static CocoMaillistModel cocoMaillistModel = new CocoMaillistModel();
    }

    public static CocoMaillistModel getInstance() {
        return CocoMaillistModelBinder.cocoMaillistModel;
    }

    public interface ICompanyInfoListenter {
        void onResult(int code, String msg, CompanyInfo companyInfo);
    }

    public void getCompanyInfo(ICompanyInfoListenter companyInfoListenter) {
        CocoMaillistService cocoMaillistService = createService(CocoMaillistService.class);
        request(cocoMaillistService.getCurrentCompany(), new RequestListener<CompanyInfo>() {
            @Override
            public void onSuccess(CompanyInfo companyInfo) {
                // A null company body produces no callback at all, so the caller receives neither
                // success nor failure.
                if (null != companyInfo) {
                    companyInfoListenter.onResult(HttpResponseCode.success, "", companyInfo);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                companyInfoListenter.onResult(code, msg, null);
            }
        });
    }

    public interface IContactListener {
        void onResult(int code, String msg, List<CocoContactEntity> maillistInfoArrayList);
    }


    public void getContacts(IContactListener contactListener) {
        CocoMaillistService cocoMaillistService = createService(CocoMaillistService.class);
        // The contact list reaches the listener exactly as request delivered it.
        request(cocoMaillistService.getFrequentContacts(), new RequestListener<List<CocoContactEntity>>() {
            @Override
            public void onSuccess(List<CocoContactEntity> maillistInfoArrayList) {
                contactListener.onResult(HttpResponseCode.success, "", maillistInfoArrayList);
            }

            @Override
            public void onFail(int code, String msg) {
                contactListener.onResult(code, msg, null);
            }
        });
    }

    /**
     * 获取全量通讯录列表
     * @param searchKey
     * @param rootId
     * @param callBack
     */
    public void getAllContacts(String searchKey, String rootId, IAllContact callBack) {
        CocoMaillistService cocoMaillistService = createService(CocoMaillistService.class);
        // Both values become query parameters; Retrofit leaves out a @Query whose value is null,
        // so a null searchKey sends no searchKey at all.
        request(cocoMaillistService.getMailList(searchKey,rootId), new RequestListener<List<ContactInfoBean>>() {
            @Override
            public void onSuccess(List<ContactInfoBean> maillistInfoArrayList) {
                callBack.onResult(HttpResponseCode.success, "", maillistInfoArrayList);
            }

            @Override
            public void onFail(int code, String msg) {
                callBack.onResult(code, msg, null);
            }
        });
    }

    /**
     * 获取好友列表
     * @param callBack
     */
    public void getMyFriends(IMyFriends callBack) {
        CocoMaillistService cocoMaillistService = createService(CocoMaillistService.class);
        request(cocoMaillistService.getFriendsList(), new RequestListener<List<FriendEntity>>() {
            @Override
            public void onSuccess(List<FriendEntity> friendsInfoList) {
                callBack.onResult(HttpResponseCode.success, "", friendsInfoList);
            }

            @Override
            public void onFail(int code, String msg) {
                callBack.onResult(code, msg, null);
            }
        });
    }

    /**
     * 添加到最近联系人列表
     * @param beTel
     */
    public void addContact(String beTel) {
        CocoMaillistService cocoMaillistService = createService(CocoMaillistService.class);
        // The phone number is sent under the key "contact"; for example, "123" becomes
        // {"contact":"123"}.
        Map<String, String> map = new HashMap<>();
        map.put("contact", beTel);

        String jsonStr = JSONObject.toJSONString(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);
        // Both outcomes are ignored here, matching the presenter, which passes no listener.
        request(cocoMaillistService.addSaveContact(body), new RequestListener<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /**
     * 邀请联系人
     * @param beTel
     * @param remark
     * @param callBack
     */
    public void inviteContact(String beTel, String remark, IcommonListener callBack) {
        CocoMaillistService cocoMaillistService = createService(CocoMaillistService.class);
        // The number goes under "beTel" and the message under "remark"; for example, ("123", "hi")
        // serialises to a JSON object with those two string fields, in HashMap order.
        Map<String, String> map = new HashMap<>();
        map.put("beTel", beTel);
        map.put("remark", remark);

        String jsonStr = JSONObject.toJSONString(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);

        request(cocoMaillistService.inviteContact(body), new RequestListener<InviteContactBean>() {
            @Override
            public void onSuccess(InviteContactBean inviteContactBean) {
                // The returned InviteContactBean is not passed on; the caller only learns that the
                // call succeeded.
                callBack.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int code, String msg) {
                callBack.onResult(code, msg);
            }
        });
    }


    /**
     * 搜索群组和用户
     * @param key
     * @param callBack
     */
    public void searchGroupAndUser(String key, ISearchUserAndGroup callBack) {
        CocoMaillistService cocoMaillistService = createService(CocoMaillistService.class);

        request(cocoMaillistService.searchGroupAndUser(key), new RequestListener<List<UserAndGroupPack>>() {
            @Override
            public void onSuccess(List<UserAndGroupPack> result) {
                callBack.onResult(HttpResponseCode.success, "", result);
            }

            @Override
            public void onFail(int code, String msg) {
                // Failure returns an empty list instead of null, so receivers of this callback can
                // iterate the result without a null check.
                callBack.onResult(code, msg, Collections.emptyList());
            }
        });

    }

    /**
     * Result callback for searchGroupAndUser; result is empty, not null, when code is a failure.
     */
    public interface ISearchUserAndGroup {
        public void onResult(int code, String msg, List<UserAndGroupPack> result);
    }

    /**
     * Result callback for getAllContacts; the list is null when code is a failure.
     */
    public interface IAllContact {
        public void onResult(int code, String msg, List<ContactInfoBean> contactInfoBean);
    }

    /**
     * Result callback for getMyFriends; result is null when code is a failure.
     */
    public interface IMyFriends {
        public void onResult(int code, String msg, List<FriendEntity> result);
    }

}
