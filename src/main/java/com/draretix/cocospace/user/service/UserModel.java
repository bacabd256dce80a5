/*
 * A lazily created singleton gateway for user-profile network calls. Each method may first build a
 * request body, then gets a UserService proxy from BaseModel.createService. It hands the
 * Observable to BaseModel.request with a RequestListener. That listener converts the outcome into
 * a callback on a caller-supplied interface. On success the callback gets HttpResponseCode.success
 * and an empty message. On failure it gets the failure code and message, with a null payload.
 * Methods without a public modifier are visible only inside this package, where UserPresenter
 * calls them.
 */
package com.draretix.cocospace.user.service;

import com.draretix.cocospace.activity.mine.bean.UserInfoBean;
import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.IcommonListener;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.user.DepartUserInfoEntity;
import com.draretix.cocospace.user.PersonalInfoEntity;
import com.draretix.cocospace.user.UserDetailEntity;
import com.draretix.cocospace.user.UserInfoEntity;
import com.draretix.cocospace.user.card.CardEntity;
import com.draretix.cocospace.user.views.ViewsEntity;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;

public class UserModel extends BaseModel {
    private UserModel() {

    }


    /**
     * Holder idiom: this nested class is initialised only when getInstance first reads it, so the
     * single instance is created lazily and once.
     */
    private static class UserModelBinder {
        static UserModel userModel = new UserModel();
    }

    public static UserModel getInstance() {
        return UserModelBinder.userModel;
    }


    /**
     * Fetches the brief profile for uid. The entity is null on failure, so callers should test the
     * code first.
     */
    public void getUserBasicInfo(String uid, IUserBasicInfo iUserBasicInfo) {
        request(createService(UserService.class).getUserBasicInfo(uid), new RequestListener<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity entity) {
                iUserBasicInfo.onResult(HttpResponseCode.success, "", entity);
            }

            @Override
            public void onFail(int failCode, String message) {
                iUserBasicInfo.onResult(failCode, message, null);
            }
        });
    }

    /**
     * The flag is sent as a path segment of a GET. The response body is ignored, and only the
     * outcome reaches the listener.
     */
    public void editShowRealName(int showRealname, IcommonListener icommonListener) {
        request(createService(UserService.class).editShowRealName(showRealname), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object entity) {
                icommonListener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int failCode, String message) {
                icommonListener.onResult(failCode, message);
            }
        });
    }

    /**
     * uid goes into the path and ouid into the query string, for example
     * getPersonalDetailByUid/5?ouid=9.
     */
    void getUserDetailInfo(String uid, String ouid, IUserDetail iUserDetail) {
        request(createService(UserService.class).getUserDetailInfo(uid, ouid), new RequestListener<UserDetailEntity>() {
            @Override
            public void onSuccess(UserDetailEntity entity) {
                iUserDetail.onResult(HttpResponseCode.success, "", entity);
            }

            @Override
            public void onFail(int failCode, String message) {
                iUserDetail.onResult(failCode, message, null);
            }
        });
    }

    /**
     * 更新用户信息
     */
    public void updateInfo(HashMap<String, Object> map, IcommonListener icommonListener) {
        // The map is serialised as the JSON body. The UserInfoBean in the response is discarded,
        // and only the code and message are passed on.
        request(createService(UserService.class).updateUserInfo(map), new RequestListener<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean entity) {
                icommonListener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int failCode, String message) {
                icommonListener.onResult(failCode, message);
            }
        });
    }


    /**
     * Both callbacks are empty, so the caller receives no result or failure notice for this
     * request.
     */
    public void privateLatter(String contact) {

        HashMap<String, Object> map = new HashMap<>();
        // The body is a single-entry map, for example {"contact":"abc"}.
        map.put("contact", contact);

        request(createService(UserService.class).privateLatter(map), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object entity) {

            }

            @Override
            public void onFail(int failCode, String message) {

            }
        });
    }


    /**
     * Delivers the server's environment configuration as a string array, or null on failure.
     */
    public void getUserConfig(IUserConfig iUserConfig){
        request(createService(UserService.class).userConfig(), new RequestListener<String[]>() {
            @Override
            public void onSuccess(String[] array) {
                iUserConfig.onResult(HttpResponseCode.success,"",array);
            }

            @Override
            public void onFail(int failCode, String message) {
                iUserConfig.onResult(failCode,message,null);
            }
        });
    }

    /**
     * Requests one page of visitors for the logged-in user. The uid comes from Token.getUid(), not
     * from a parameter. Page 2 sends {"currentPage":2,"pageSize":12}.
     */
    void myVisite(int currentPage, IVisiteListener iVisiteListener) {
        JsonObject object = new JsonObject();
        object.addProperty("currentPage", currentPage);
        // The page size is fixed at 12, so callers can only choose which page to load.
        object.addProperty("pageSize", 12);

        request(createService(UserService.class).myVisite(Token.getUid(), object), new RequestListener<UserService.ViewsEntityPack>() {
            @Override
            public void onSuccess(UserService.ViewsEntityPack entity) {
                // A success with no payload still reports success, but with a null list. Listeners
                // must therefore handle null as well as empty lists.
                if (entity != null) {
                    iVisiteListener.onResult(HttpResponseCode.success, "", entity.list);
                } else {
                    iVisiteListener.onResult(HttpResponseCode.success, "", null);
                }
            }

            @Override
            public void onFail(int failCode, String message) {
                iVisiteListener.onResult(failCode, message, null);
            }
        });
    }


    void editCard(String address, String email, String enterpriseName, String headPortraitUrl,
                  double latitude, double longitude, String nickName,
                  String position, String telphone, IcommonListener icommonListener) {
        // Builds a flat body of nine properties. latitude and longitude are added as JSON numbers,
        // the rest as strings. Gson stores a null string argument as JSON null rather than
        // skipping it.
        JsonObject object = new JsonObject();
        object.addProperty("address", address);
        object.addProperty("email", email);
        object.addProperty("enterpriseName", enterpriseName);
        object.addProperty("headPortraitUrl", headPortraitUrl);
        object.addProperty("latitude", latitude);
        object.addProperty("longitude", longitude);
        object.addProperty("nickName", nickName);
        object.addProperty("position", position);
        object.addProperty("telphone", telphone);

        request(createService(UserService.class).editUserCard(object), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object entity) {
                icommonListener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int failCode, String message) {
                icommonListener.onResult(failCode, message);
            }
        });
    }

    /**
     * The uid is a path segment. The card is null on failure.
     */
    void getUserCard(String uid, ICardListener iCardListener) {
        request(createService(UserService.class).getUserCard(uid), new RequestListener<CardEntity>() {
            @Override
            public void onSuccess(CardEntity entity) {
                iCardListener.onResult(HttpResponseCode.success, "", entity);
            }

            @Override
            public void onFail(int failCode, String message) {
                iCardListener.onResult(failCode, message, null);
            }
        });
    }


    /**
     * Counterpart of getUserBasicInfo that uses the personalinfo endpoint and yields a
     * PersonalInfoEntity instead of a UserInfoEntity.
     */
    public void getPersonalBriefInfo(String uid, IPersonalInfo iPersonalInfo) {
        request(createService(UserService.class).getPersonalBriefInfo(uid), new RequestListener<PersonalInfoEntity>() {
            @Override
            public void onSuccess(PersonalInfoEntity entity) {
                iPersonalInfo.onResult(HttpResponseCode.success, "", entity);
            }

            @Override
            public void onFail(int failCode, String message) {
                iPersonalInfo.onResult(failCode, message, null);
            }
        });
    }


    public void saveIntroduction(String showMe, IcommonListener icommonListener) {

        // Wraps the introduction text as {"showMe": text} before posting.
        JsonObject object = new JsonObject();
        object.addProperty("showMe", showMe);

        request(createService(UserService.class).editShowMe(object), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object entity) {
                icommonListener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int failCode, String message) {
                icommonListener.onResult(failCode, message);
            }
        });
    }


    /**
     * Posts the caller-built JSON unchanged. No fields are added here.
     */
    public void editUserInfo(JsonObject object, IcommonListener icommonListener) {

        request(createService(UserService.class).editUserInfo(object), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object entity) {
                icommonListener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int failCode, String message) {
                icommonListener.onResult(failCode, message);
            }
        });
    }


    /**
     * No uid is sent, because the endpoint takes no parameters.
     */
    void getPersonalDetail(IPersonalInfo iPersonalInfo) {
        request(createService(UserService.class).getPersonalDetail(), new RequestListener<PersonalInfoEntity>() {
            @Override
            public void onSuccess(PersonalInfoEntity entity) {
                iPersonalInfo.onResult(HttpResponseCode.success, "", entity);
            }

            @Override
            public void onFail(int failCode, String message) {
                iPersonalInfo.onResult(failCode, message, null);
            }
        });
    }


    /**
     * The uid travels as the query parameter id. The DepartUserInfoEntity is null on failure.
     */
    public void getUserInfo(String uid, IDepartUserInfoEntity iDepartUserInfoEntity) {
        request(createService(UserService.class).getUserInfo(uid), new RequestListener<DepartUserInfoEntity>() {
            @Override
            public void onSuccess(DepartUserInfoEntity entity) {
                iDepartUserInfoEntity.onResult(HttpResponseCode.success, "", entity);
            }

            @Override
            public void onFail(int failCode, String message) {
                iDepartUserInfoEntity.onResult(failCode, message, null);
            }
        });
    }


    public void saveFrinedRemark(String uid, String remark, IcommonListener icommonListener) {

        // The target user is sent under beRemarkUid. For example, uid "42" with remark "Al" gives
        // {"beRemarkUid":"42","remark":"Al"}.
        JsonObject object = new JsonObject();
        object.addProperty("beRemarkUid", uid);
        object.addProperty("remark", remark);

        request(createService(UserService.class).saveFrinedRemark(object), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object entity) {
                icommonListener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int failCode, String message) {
                icommonListener.onResult(failCode, message);
            }
        });
    }

    /**
     * In these listener interfaces, the first parameter carries HttpResponseCode.success or the
     * failure code.
     */
    public interface IPersonalInfo {
        void onResult(int code, String message, PersonalInfoEntity personalInfo);
    }

    public interface IDepartUserInfoEntity {
        void onResult(int code, String message, DepartUserInfoEntity departUserInfo);
    }

    public interface ICardListener {
        void onResult(int code, String message, CardEntity cardEntity);
    }

    public interface IUserBasicInfo {
        void onResult(int code, String message, UserInfoEntity userInfoEntity);
    }

  public interface IUserConfig{
        void onResult(int code,String message,String[] userConfig);
  }

    /**
     * Package-private, unlike the other listeners, because only getUserDetailInfo in this package
     * uses it.
     */
    interface IUserDetail {
        void onResult(int code, String message, UserDetailEntity userDetailEntity);
    }

    /**
     * The list can be null both on failure and on a success without payload; see myVisite.
     */
    public interface IVisiteListener {
        void onResult(int code, String message, List<ViewsEntity> visitList);
    }

}
