/*
 * Wraps the circle backend endpoints behind one lazily created singleton and turns each
 * asynchronous response into a typed callback. Most methods build a CircleService with
 * createService, pass its call to request, and map the RequestListener outcome. Success arrives as
 * HttpResponseCode.success with an empty message; failure forwards the server code and message
 * with null or default data. circlemembers instead posts raw JSON through OkgoHttpUtils and parses
 * the body by hand. dailyRecommendation and homePageDynamic route their items through setResult,
 * which picks a UI item type for each entry before calling back.
 */
package com.draretix.cocospace.circle.service;

import android.text.TextUtils;
import android.util.Log;

import com.draretix.cocospace.circle.CircleDetailEntity;
import com.draretix.cocospace.circle.CircleEntity;
import com.draretix.cocospace.circle.CircleUserEntity;
import com.draretix.cocospace.circle.entity.CircleBanner;
import com.draretix.cocospace.circle.entity.CircleHomeData;
import com.draretix.cocospace.circle.entity.CircleHomeEntity;
import com.draretix.cocospace.circle.entity.CircleMoreEntity;
import com.draretix.cocospace.circle.entity.ExploreTopEntity;
import com.draretix.cocospace.circle.entity.RecommendUser;
import com.draretix.cocospace.expo.entity.ExpoItemEntity;
import com.draretix.cocospace.expo.entity.ExpoUIEntity;
import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.IcommonListener;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.okgo.OkgoHttpUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleModel extends BaseModel {


    /**
     * Callback for homePage; its method is spelled onReslut, so lambdas and implementations must
     * match that name, and circleHomeEntity is null whenever code is not success.
     */
    public interface ICircleHomeEntity {
        void onReslut(int code, String message, CircleHomeEntity circleHomeEntity);
    }

    /**
     * Callback for popUp; circleBanner is null on failure, so check code first.
     */
    public interface Ipopu {
        void onResult(int code, String message, CircleBanner circleBanner);
    }

    /**
     * Callback for allCircle; totalRow comes from the response's AllCircle.totalRow and can exceed
     * the 20 entries of one page, and on failure the list is null and totalRow is 0.
     */
    public interface IAllCircleList {
        void onResult(int code, String message, List<CircleEntity> circleEntities, int totalRow);
    }

    /**
     * Shared by getMyCircle, mainSubscribeCircle and startCircles; the list is null on failure.
     */
    public interface ICircleList {
        void onResult(int code, String message, List<CircleEntity> circleEntities);
    }

    /**
     * Callback for attentUser; users is null on failure.
     */
    public interface IRecommendUser {
        void onResult(int code, String message, List<RecommendUser> users);
    }

    /**
     * Shared by addCircle and getPosterCircle; circleEntity is null on failure.
     */
    public interface ICreareCircle {
        void onResult(int code, String message, CircleEntity circleEntity);
    }

    /**
     * Callback for circlemembers; list may be null when the body was empty, or empty when the body
     * had no data list.
     */
    public interface ICircleUser {
        void onResult(int code, String message, List<CircleUserEntity> circleUserEntities);
    }

    /**
     * Callback for circleDetail; the entity is null on failure.
     */
    public interface IcircleDetail {
        void onResult(int code, String message, CircleDetailEntity circleDetailEntity);
    }

    /**
     * Callback for getCircleSet; on failure status is still filled in with 1, so status is
     * meaningful only when code is success.
     */
    public interface ICircleSet {
        void onResult(int code, String message, int status);
    }

    /**
     * Callback for homePageStatic; circleHomeData is null on failure.
     */
    public interface IHomePageStatic {
        void onResult(int code, String message, CircleHomeData circleHomeData);
    }

    /**
     * Fed by setResult for both dailyRecommendation and homePageDynamic; on success data is a
     * non-null list, possibly empty, and on failure it is null.
     */
    public interface IdailyListener {
        void onResult(int code, String message, List<ExpoUIEntity> data);
    }

    /**
     * Callback for circleMore; the entity is null on failure.
     */
    public interface IcircleMore {
        void onResult(int code, String message, CircleMoreEntity circleMoreEntity);
    }

    /**
     * Callback for explorePage; the entity is null on failure.
     */
    public interface IExporeListener {
        void onResult(int code, String message, ExploreTopEntity exploreTopEntity);
    }

    /**
     * Callback for getPosterBg; the URL list is null on failure.
     */
    public interface IPosterBg {
        void onResult(int code, String message, List<String> data);
    }

    /**
     * Returns the one shared instance held by CircleModelBinder.
     */
    public static CircleModel getInstance() {
        return CircleModelBinder.circle;
    }

    /**
     * Holder class: the JVM initializes it, and so builds the instance, only when getInstance
     * first reads circle.
     */
    private static class CircleModelBinder {
        static final CircleModel circle = new CircleModel();
    }

    /**
     * Private so the holder's instance stays the only one.
     */
    private CircleModel() {
    }

    /**
     * Loads extra data for one circle and passes the decoded CircleMoreEntity through unchanged.
     */
    public void circleMore(String circleId, IcircleMore circleMore) {
        CircleService circleService = createService(CircleService.class);
        request(circleService.circleMore(circleId), new RequestListener<CircleMoreEntity>() {
            @Override
            public void onSuccess(CircleMoreEntity circleMoreEntity) {
                // Success carries an empty message; callers read only the entity.
                circleMore.onResult(HttpResponseCode.success, "", circleMoreEntity);
            }

            @Override
            public void onFail(int errornum, String errorMsg) {
                circleMore.onResult(errornum, errorMsg, null);
            }
        });
    }

    /**
     * Deletes the circle; the response body is ignored and only success or failure is reported.
     */
    public void deleteCircle(String circleId, IcommonListener iCommonListener) {
        CircleService circleService = createService(CircleService.class);
        request(circleService.deleteCircle(circleId), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                iCommonListener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int errornum, String errorMsg) {
                iCommonListener.onResult(errornum, errorMsg);
            }
        });
    }

    /**
     * Joins the circle by id; the response body is ignored.
     */
    public void joinCircle(String circleId, IcommonListener iCommonListener) {
        CircleService circleService = createService(CircleService.class);
        request(circleService.joinCircle(circleId), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                iCommonListener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int errornum, String errorMsg) {
                iCommonListener.onResult(errornum, errorMsg);
            }
        });
    }

    public void quitCircle(String circleId, IcommonListener iCommonListener) {
        CircleService circleService = createService(CircleService.class);
        // Unlike removeCircleMember, the user id is not a parameter: it is read from Token at call
        // time, so the quit applies to the current session's user.
        request(circleService.quitCircle(circleId, Token.getUid()), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                iCommonListener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int errornum, String errorMsg) {
                iCommonListener.onResult(errornum, errorMsg);
            }
        });
    }

    /**
     * Sends type and circleId as given; the response body is ignored.
     */
    public void circleSet(int type, String circleId, IcommonListener iCommonListener) {
        CircleService circleService = createService(CircleService.class);
        request(circleService.circleSet(type, circleId), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                iCommonListener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int errornum, String errorMsg) {
                iCommonListener.onResult(errornum, errorMsg);
            }
        });
    }

    public void getCircleSet(String circleId, ICircleSet iCircleSet) {
        CircleService circleService = createService(CircleService.class);
        // The response is decoded as a single Integer status.
        request(circleService.getCircleSet(circleId), new RequestListener<Integer>() {
            @Override
            public void onSuccess(Integer status) {
                iCircleSet.onResult(HttpResponseCode.success, "", status);
            }

            @Override
            public void onFail(int errornum, String errorMsg) {
                // A failure still reports status 1, so a listener that ignores code cannot tell
                // this from a real status of 1.
                iCircleSet.onResult(errornum, errorMsg, 1);
            }
        });
    }

    /**
     * Removes the member with the given uid from the circle; the body is ignored.
     */
    public void removeCircleMember(String circleId, String uid, IcommonListener iCommonListener) {
        CircleService circleService = createService(CircleService.class);
        request(circleService.removeCircleMember(circleId, uid), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                iCommonListener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int errornum, String errorMsg) {
                iCommonListener.onResult(errornum, errorMsg);
            }
        });
    }

    public void addCircle(String colour, String id, String name, String logoImg, String synopsis, ICreareCircle iCreareCircle) {
        CircleService circleService = createService(CircleService.class);
        // Builds the request body from the five arguments, for example name "A", id "7" and colour
        // "red" give name, logoImg, synopsis, id and colour keys holding those values.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("name", name);
        jsonObject.addProperty("logoImg", logoImg);
        jsonObject.addProperty("synopsis", synopsis);
        jsonObject.addProperty("id", id);
        jsonObject.addProperty("colour", colour);
        request(circleService.addCircle(jsonObject), new RequestListener<CircleEntity>() {
            @Override
            public void onSuccess(CircleEntity circleEntity) {
                iCreareCircle.onResult(HttpResponseCode.success, "", circleEntity);
            }

            @Override
            public void onFail(int errornum, String errorMsg) {
                iCreareCircle.onResult(errornum, errorMsg, null);
            }
        });
    }

    /**
     * type and uid go to the service as given; the decoded list is passed through as is.
     */
    public void getMyCircle(int type, String uid, ICircleList iCircleList) {
        CircleService circleService = createService(CircleService.class);
        request(circleService.getMyCircle(type, uid), new RequestListener<List<CircleEntity>>() {
            @Override
            public void onSuccess(List<CircleEntity> list) {
                iCircleList.onResult(HttpResponseCode.success, "", list);
            }

            @Override
            public void onFail(int errornum, String errorMsg) {
                iCircleList.onResult(errornum, errorMsg, null);
            }
        });
    }

    public void circleDetail(String circleId, IcircleDetail iCircleDetail) {
        CircleService circleService = createService(CircleService.class);
        // Fetches one circle's details; the entity is forwarded as decoded.
        request(circleService.circleDetail(circleId), new RequestListener<CircleDetailEntity>() {
            @Override
            public void onSuccess(CircleDetailEntity circleDetailEntity) {
                iCircleDetail.onResult(HttpResponseCode.success, "", circleDetailEntity);
            }

            @Override
            public void onFail(int errornum, String errorMsg) {
                iCircleDetail.onResult(errornum, errorMsg, null);
            }
        });
    }

    /**
     * Builds and parses JSON by hand over OkgoHttpUtils instead of the typed request used
     * elsewhere. The listener is called only when code is success. Any other code, or a body
     * that throws JSONException while parsing, produces no callback at all, so callers must not
     * wait on one.
     */
    public void circlemembers(String circleId, int identity, int page, ICircleUser iCircleUser) {
        JSONObject jsonObject = new JSONObject();
        try {
            // page becomes currentPage; pageSize is fixed at 20, the same page size allCircle
            // uses.
            jsonObject.put("currentPage", page);
            jsonObject.put("pageSize", 20);
            // The filter sits in a nested obj, e.g.
            // {"currentPage":1,"pageSize":20,"obj":{"circleId":"c1","identity":2}}.
            JSONObject obj = new JSONObject();
            obj.put("circleId", circleId);
            obj.put("identity", identity);
            jsonObject.put("obj", obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The raw body string comes back in result and is parsed below rather than decoded into a
        // type.
        OkgoHttpUtils.getInstance().requestPost("enterprise/enterprise/dynamiccirclemembers/page", jsonObject, new OkgoHttpUtils.IResponseListener() {
            @Override
            public void onResult(int code, String message, String result) {
                if (code == HttpResponseCode.success) {
                    // An empty body yields a success callback with a null list, not an empty one,
                    // so listeners must handle both.
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(result);
                            List<CircleUserEntity> list = new ArrayList<>();
                            JSONObject data = jsonObject1.optJSONObject("data");
                            // A missing data object or list leaves the list empty, which is still
                            // reported as success.
                            JSONArray jsonArray = data == null ? null : data.optJSONArray("list");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                int length = jsonArray.length();
                                for (int i = 0; i < length; i++) {
                                    JSONObject object = jsonArray.optJSONObject(i);
                                    JSONObject account = object.optJSONObject("account");
                                    // A missing account is replaced by an empty object, so name,
                                    // uid, nickName and headPortraitUrl fall back to the empty
                                    // string from optString.
                                    if (account == null) {
                                        account = new JSONObject();
                                    }

                                    CircleUserEntity circleUserEntity = new CircleUserEntity();
                                    // identity becomes 0 when the entry lacks it, since optInt
                                    // defaults to 0.
                                    circleUserEntity.identity = object.optInt("identity");
                                    circleUserEntity.name = account.optString("name");
                                    circleUserEntity.uid = account.optString("uid");
                                    circleUserEntity.nickName = account.optString("nickName");
                                    circleUserEntity.headPortraitUrl = account.optString("headPortraitUrl");
                                    list.add(circleUserEntity);
                                }
                            }
                            // Logs only the number of parsed members.
                            Log.e("返回数据：", "" + list.size());
                            iCircleUser.onResult(HttpResponseCode.success, "", list);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        iCircleUser.onResult(HttpResponseCode.success, "", null);
                    }
                }
            }
        });

    }

    public void homePage(ICircleHomeEntity iCircleHomeEntity) {
        CircleService circleService = createService(CircleService.class);
        // Fetches the home page entity and forwards it unchanged.
        request(circleService.homePage(), new RequestListener<CircleHomeEntity>() {
            @Override
            public void onSuccess(CircleHomeEntity circleHomeEntity) {
                iCircleHomeEntity.onReslut(HttpResponseCode.success, "", circleHomeEntity);
            }

            @Override
            public void onFail(int errornum, String errorMsg) {
                iCircleHomeEntity.onReslut(errornum, errorMsg, null);
            }
        });
    }

    public void popUp(Ipopu ipopu) {
        CircleService circleService = createService(CircleService.class);
        // Fetches the pop-up banner; null reaches the listener on failure.
        request(circleService.popUp(), new RequestListener<CircleBanner>() {
            @Override
            public void onSuccess(CircleBanner circleBanner) {
                ipopu.onResult(HttpResponseCode.success, "", circleBanner);
            }

            @Override
            public void onFail(int errornum, String errorMsg) {
                ipopu.onResult(errornum, errorMsg, null);
            }
        });
    }

    public void allCircle(int recommendedStatus, int currentPage, String name, IAllCircleList iCircleList) {
        CircleService circleService = createService(CircleService.class);
        // Example: allCircle(-1, 1, "", l) sends {"currentPage":1,"pageSize":20,"obj":{}}, so no
        // filter applies.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("currentPage", currentPage);
        jsonObject.addProperty("pageSize", 20);
        JsonObject jsonObject1 = new JsonObject();
        // -1 means no recommendedStatus filter, so the key is left out instead of sent as -1.
        if (recommendedStatus != -1) {
            jsonObject1.addProperty("recommendedStatus", recommendedStatus);
        }
        // TextUtils.isEmpty covers both null and "", so either omits the name filter.
        if (!TextUtils.isEmpty(name)) {
            jsonObject1.addProperty("name", name);
        }
        jsonObject.add("obj", jsonObject1);
        // The response is an AllCircle wrapper, unwrapped here into its list and totalRow.
        request(circleService.allCircle(jsonObject), new RequestListener<CircleService.AllCircle>() {
            @Override
            public void onSuccess(CircleService.AllCircle circleEntities) {
                iCircleList.onResult(HttpResponseCode.success, "", circleEntities.list, circleEntities.totalRow);
            }

            @Override
            public void onFail(int errornum, String errorMsg) {
                // Failure reports a null list and a total of 0.
                iCircleList.onResult(errornum, errorMsg, null, 0);
            }
        });
    }

    public void mainSubscribeCircle(ICircleList iCircleList) {
        CircleService circleService = createService(CircleService.class);
        // Fetches the subscribed circles and passes the list through.
        request(circleService.mainSubscribeCircle(), new RequestListener<List<CircleEntity>>() {
            @Override
            public void onSuccess(List<CircleEntity> list) {
                iCircleList.onResult(HttpResponseCode.success, "", list);
            }

            @Override
            public void onFail(int errornum, String errorMsg) {
                iCircleList.onResult(errornum, errorMsg, null);
            }
        });
    }

    public void attentUser(IRecommendUser iRecommendUser) {
        CircleService circleService = createService(CircleService.class);
        // Fetches recommended users and forwards the list unchanged.
        request(circleService.attentUser(), new RequestListener<List<RecommendUser>>() {
            @Override
            public void onSuccess(List<RecommendUser> list) {
                iRecommendUser.onResult(HttpResponseCode.success, "", list);
            }

            @Override
            public void onFail(int errornum, String errorMsg) {
                iRecommendUser.onResult(errornum, errorMsg, null);
            }
        });
    }

    public void startCircles(ICircleList iCircleList) {
        CircleService circleService = createService(CircleService.class);
        // Fetches a circle list through startCircles and passes it through as is.
        request(circleService.startCircles(), new RequestListener<List<CircleEntity>>() {
            @Override
            public void onSuccess(List<CircleEntity> list) {
                iCircleList.onResult(HttpResponseCode.success, "", list);
            }

            @Override
            public void onFail(int errornum, String errorMsg) {
                iCircleList.onResult(errornum, errorMsg, null);
            }
        });
    }

    public void getPosterCircle(ICreareCircle iCreareCircle) {
        CircleService circleService = createService(CircleService.class);
        // Fetches a single circle entity and forwards it to the shared ICreareCircle callback.
        request(circleService.getPosterCircle(), new RequestListener<CircleEntity>() {
            @Override
            public void onSuccess(CircleEntity circleEntity) {
                iCreareCircle.onResult(HttpResponseCode.success, "", circleEntity);
            }

            @Override
            public void onFail(int errornum, String errorMsg) {
                iCreareCircle.onResult(errornum, errorMsg, null);
            }
        });
    }

    public void homePageStatic(IHomePageStatic iHomePageStatic) {
        CircleService circleService = createService(CircleService.class);
        // Fetches the static home page data and forwards it unchanged.
        request(circleService.homePageStatic(), new RequestListener<CircleHomeData>() {
            @Override
            public void onSuccess(CircleHomeData circleHomeData) {
                iHomePageStatic.onResult(HttpResponseCode.success, "", circleHomeData);
            }

            @Override
            public void onFail(int errornum, String errorMsg) {
                iHomePageStatic.onResult(errornum, errorMsg, null);
            }
        });
    }

    public void dailyRecommendation(IdailyListener iDailyListener) {
        CircleService circleService = createService(CircleService.class);
        // Raw items are not passed on; setResult converts them and makes the success callback.
        request(circleService.dailyRecommendation(), new RequestListener<List<ExpoItemEntity>>() {
            @Override
            public void onSuccess(List<ExpoItemEntity> items) {
                setResult(items, iDailyListener);
            }

            @Override
            public void onFail(int errornum, String errorMsg) {
                iDailyListener.onResult(errornum, errorMsg, null);
            }
        });
    }

    public void homePageDynamic(IdailyListener iDailyListener) {
        CircleService circleService = createService(CircleService.class);
        // Same flow as dailyRecommendation, with items from homePageDynamic.
        request(circleService.homePageDynamic(), new RequestListener<List<ExpoItemEntity>>() {
            @Override
            public void onSuccess(List<ExpoItemEntity> items) {
                setResult(items, iDailyListener);
            }

            @Override
            public void onFail(int errornum, String errorMsg) {
                iDailyListener.onResult(errornum, errorMsg, null);
            }
        });
    }

    // Maps each item to its UI item type from release type, content type and repost state
    public void setResult(List<ExpoItemEntity> items, IdailyListener iDailyListener) {
        // A fresh list is built each call, so the listener owns the result.
        List<ExpoUIEntity> uiData = new ArrayList<>();
        // A null item list still gives a success callback with an empty list.
        if (items != null) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                ExpoUIEntity expoUIEntity;
                // First pick from releaseType: 2 gives item type 4, 3 gives 7, any other value
                // gives 1.
                if (items.get(i).releaseType == 2) {
                    expoUIEntity = new ExpoUIEntity(4, null, null, items.get(i));
                } else if (items.get(i).releaseType == 3) {
                    expoUIEntity = new ExpoUIEntity(7, null, null, items.get(i));
                } else {
                    expoUIEntity = new ExpoUIEntity(1, null, null, items.get(i));
                }
                // type then overrides that pick: 5 or 9 give 5, 8 gives 10, 6 gives 9, and other
                // types keep the releaseType choice.
                if (items.get(i).type == 5 || items.get(i).type == 9) {
                    expoUIEntity = new ExpoUIEntity(5, null, null, items.get(i));
                } else if (items.get(i).type == 8) {
                    expoUIEntity = new ExpoUIEntity(10, null, null, items.get(i));
                } else if (items.get(i).type == 6) {
                    expoUIEntity = new ExpoUIEntity(9, null, null, items.get(i));
                }
                // A non-null subDynamic overrides both earlier picks. For example releaseType 2
                // with type 8 ends as 10, but with a subDynamic it ends as 6.
                if (items.get(i).subDynamic != null) {
                    expoUIEntity = new ExpoUIEntity(6, null, null, items.get(i));
                }
                uiData.add(expoUIEntity);
            }
        }
        // Always reports success; failures are handled by the callers' onFail before this runs.
        iDailyListener.onResult(HttpResponseCode.success, "", uiData);
    }

    public void explorePage(IExporeListener iExporeListener) {
        CircleService circleService = createService(CircleService.class);
        // Fetches the explore page header data and forwards it unchanged.
        request(circleService.explorePage(), new RequestListener<ExploreTopEntity>() {
            @Override
            public void onSuccess(ExploreTopEntity exploreTopEntity) {
                iExporeListener.onResult(HttpResponseCode.success, "", exploreTopEntity);
            }

            @Override
            public void onFail(int errornum, String errorMsg) {
                iExporeListener.onResult(errornum, errorMsg, null);
            }
        });
    }

    public void getPosterBg(IPosterBg iPosterBg) {
        CircleService circleService = createService(CircleService.class);
        // Fetches poster background URLs and passes the list through.
        request(circleService.getPosterBg(), new RequestListener<List<String>>() {
            @Override
            public void onSuccess(List<String> urls) {
                iPosterBg.onResult(HttpResponseCode.success, "", urls);
            }

            @Override
            public void onFail(int errornum, String errorMsg) {
                iPosterBg.onResult(errornum, errorMsg, null);
            }
        });
    }
}
