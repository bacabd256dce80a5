/*
 * Singleton that wraps the expo HTTP calls. Each public method builds a call with
 * createService(ExpoService.class), runs it through BaseModel.request, and converts the
 * RequestListener result into one of the callback interfaces below. On success the callback gets
 * HttpResponseCode.success and an empty message; on failure it gets the server code and message.
 * All dynamic-list variants funnel into the private getExpoUIList, which builds the query map.
 * setExpoResult then turns each returned item into an ExpoUIEntity whose view type comes from
 * releaseType, type and subDynamic.
 */
package com.draretix.cocospace.expo.service;

import android.text.TextUtils;

import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.expo.entity.ExpoAllTypeEntity;
import com.draretix.cocospace.expo.entity.ExpoItemEntity;
import com.draretix.cocospace.expo.entity.ExpoRecommendEntiy;
import com.draretix.cocospace.expo.entity.ExpoUIEntity;
import com.draretix.cocospace.expo.search.ExpoSearchTagEntity;
import com.draretix.cocospace.expo.search.ExpoSearchTagEntityPack;
import com.draretix.cocospace.expo.search.frg.EnterpriseEntity;
import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.IcommonListener;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.net.retrofit.Token;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpoModel extends BaseModel {

    private ExpoModel() {

    }

    /**
     * Holder idiom: the instance is created when ExpoModelBinder is first initialised, on the
     * first getInstance call. JVM class initialisation guarantees this happens only once.
     */
    private static class ExpoModelBinder {
        private static final ExpoModel expoModel = new ExpoModel();
    }

    public static ExpoModel getInstance() {
        return ExpoModelBinder.expoModel;
    }

    /**
     * The response body is ignored; success is reported with an empty message.
     */
    public void follow(String userId, IcommonListener IcommonListener) {
        request(
                createService(ExpoService.class).follow(userId),

                new RequestListener<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        IcommonListener.onResult(HttpResponseCode.success, "");
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        IcommonListener.onResult(code, msg);
                    }
                }
        );

    }

    public void praise(String dynamicId, IcommonListener IcommonListener) {
        request(
                createService(ExpoService.class).praise(dynamicId),

                new RequestListener<Boolean>() {

                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        IcommonListener.onResult(HttpResponseCode.success, "");
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        IcommonListener.onResult(code, msg);
                    }
                }
        );

    }

    /**
     * Sends the body {"obj":{"isEffect":1,"type":type},"currentPage":1,"pageSize":4}, so only the
     * first four entries are requested. Unlike the other methods, a null iSearchResult is
     * accepted, and the results are then dropped.
     */
    public void getTagList(String type, ISearchResult iSearchResult) {
        JsonObject params = new JsonObject();

        JsonObject obj = new JsonObject();
        obj.addProperty("isEffect", 1);
        obj.addProperty("type", type);

        params.add("obj", obj);
        params.addProperty("currentPage", 1);
        params.addProperty("pageSize", 4);

        request(
                createService(ExpoService.class).gethotword(params), new RequestListener<ExpoSearchTagEntityPack>() {
                    @Override
                    public void onSuccess(ExpoSearchTagEntityPack expoSearchTagEntityPack) {
                        if (iSearchResult != null) {
                            iSearchResult.onResult(HttpResponseCode.success, "", expoSearchTagEntityPack.getList());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (iSearchResult != null) {
                            iSearchResult.onResult(code, msg, null);
                        }
                    }
                }
        );
    }

    /**
     * 搜索动态
     */
    public void searchExpo(String tag, int page, IExpoUIListener iExpoUIListener) {
        // The tag goes into the search slot, which is sent as "content", not as "tagId". For
        // example, searchExpo("abc", 2, l) sends currentPage 2, pageSize 10, content "abc", and
        // empty recordId, tagId, code and type.
        getExpoUIList(0, 0, "", tag, page, 0, 0, "", "", "", "", "", "", iExpoUIListener);
    }


    /**
     * 他人空间
     */
    public void getExpoByUID(String uid, int page, IExpoUIListener iExpoUIListener) {
        // The uid fills the creator slot, so only that user's dynamics are requested.
        getExpoUIList(0, 0, "", "", page, 0, 0, "", uid, "", "", "", "", iExpoUIListener);
    }

    /**
     * 获取关注用户动态列表
     */
    public void getFollowExpo(int page, IExpoUIListener iExpoUIListener) {
        // When not logged in, isVisitor is 1 and "visitor":1 is added; isAttention 1 always adds
        // "isAttention":1.
        getExpoUIList(0, 0, "", "",
                page, Token.isLogin() ? 0 : 1,
                1, "",
                "", "", "", "",
                "", iExpoUIListener);
    }

    /**
     * 根据企业ID获取企业动态列表
     */
    public void getExpoByOUID(String ouid, int page, IExpoUIListener iExpoUIListener) {
        // The ouid is sent under the key "oouid".
        getExpoUIList(0, 0, "", "",
                page, 0, 0, ouid,
                "", "", "", "", "", iExpoUIListener);
    }

    /**
     * 获取圈子所有动态
     */
    public void getExpoByCircle(int page, IExpoUIListener iExpoUIListener) {
        getExpoUIList(0, 1, "", "", page, 0, 0, "", "", "", "", "", "", iExpoUIListener);
    }

    /**
     * 我的收藏
     */
    public void getCollectDynamic(int page, IExpoUIListener iExpoUIListener) {
        // Sets both the collection flag and the circle flag, so the query carries
        // myCollectionSearch 1 and searchCircleDynamic 1.
        getExpoUIList(1, 1, "", "", page, 0, 0, "", "", "", "", "", "", iExpoUIListener);
    }

    /**
     * 获取动态列表
     */
    //searchCircleDynamic 是否查询圈子里面的动态 0:否 1:是
    private void getExpoUIList(int myCollectionFlag, int searchCircleDynamic, String circleId, String search, int page, int isVisitor, int isAttention, String ouid, String creator, String recordId, String tagId, String code, String type, IExpoUIListener iExpoUIListener) {
        HashMap<String, Object> map = new HashMap<>();

        // A null type or recordId is sent as an empty string, and so are a null content, tagId and
        // code (Retrofit refuses null query values).
        if (TextUtils.isEmpty(type)) {
            type = "";
        }

        if (TextUtils.isEmpty(recordId)) {
            recordId = "";
        }

        map.put("currentPage", page);
        // The page size is fixed at 10; only currentPage comes from the caller.
        map.put("pageSize", 10);
        map.put("recordId", recordId);

        // creator, ouid and circleId are added only when non-empty, so an empty value leaves the
        // key out entirely. By contrast, content, tagId, code and type are always present.
        if (!TextUtils.isEmpty(creator)) {
            map.put("creator", creator);
        }

        if (!TextUtils.isEmpty(ouid)) {
            map.put("oouid", ouid);
        }
        if (!TextUtils.isEmpty(circleId)) {
            map.put("circleId", circleId);
        }

        // Any non-zero flag is sent as 1.
        if (searchCircleDynamic != 0) {
            map.put("searchCircleDynamic", 1);
        }

        //查询我的收藏
        if (myCollectionFlag != 0) {
            map.put("myCollectionSearch", 1);
        }

        map.put("content", search == null ? "" : search);

        map.put("tagId", tagId == null ? "" : tagId);

        map.put("code", code == null ? "" : code);

        map.put("type", type);

        // Only the exact value 1 adds the key; other values leave it out.
        if (isVisitor == 1) {
            map.put("visitor", isVisitor);
        }

        if (isAttention == 1) {
            map.put("isAttention", isAttention);
        }


        request(createService(ExpoService.class).dynamicPage(map), new RequestListener<ExpoAllTypeEntity>() {
            @Override
            public void onSuccess(ExpoAllTypeEntity expoAllTypeEntity) {
                setExpoResult(expoAllTypeEntity, iExpoUIListener);
            }

            @Override
            public void onFail(int code, String msg) {
                // Failure still delivers an empty list and an empty recordId rather than null, so
                // listeners can iterate without a null check.
                iExpoUIListener.onResult(code, msg, "", new ArrayList<>());
            }
        });

    }

    /**
     * The view type is chosen in three steps, and later steps override earlier ones. First,
     * releaseType 2 gives 4, releaseType 3 gives 7, and anything else gives 1. Next, type 5 or 9
     * gives 5, type 6 gives 9, and type 8 gives 10. Last, a non-null subDynamic gives 6. For
     * example, releaseType 2 with type 6 and no subDynamic ends as 9.
     */
    private void setExpoResult(ExpoAllTypeEntity expoAllTypeEntity, IExpoUIListener listener) {
        List<ExpoUIEntity> dataList = new ArrayList<>();

        // A null response, page or list yields an empty list that is still reported as success.
        if (expoAllTypeEntity != null && expoAllTypeEntity.page != null && expoAllTypeEntity.page.list != null) {
            int size = expoAllTypeEntity.page.list.size();
            for (int i = 0; i < size; i++) {
                ExpoUIEntity entity = null;

                if (expoAllTypeEntity.page.list.get(i).releaseType == 2) {
                    entity = new ExpoUIEntity(4, null, null, expoAllTypeEntity.page.list.get(i));
                } else if (expoAllTypeEntity.page.list.get(i).releaseType == 3) {
                    entity = new ExpoUIEntity(7, null, null, expoAllTypeEntity.page.list.get(i));
                } else {
                    entity = new ExpoUIEntity(1, null, null, expoAllTypeEntity.page.list.get(i));
                }


                if (expoAllTypeEntity.page.list.get(i).type == 5 || expoAllTypeEntity.page.list.get(i).type == 9) {
                    entity = new ExpoUIEntity(5, null, null, expoAllTypeEntity.page.list.get(i));
                } else if (expoAllTypeEntity.page.list.get(i).type == 6) {
                    entity = new ExpoUIEntity(9, null, null, expoAllTypeEntity.page.list.get(i));
                } else if (expoAllTypeEntity.page.list.get(i).type == 8) {
                    entity = new ExpoUIEntity(10, null, null, expoAllTypeEntity.page.list.get(i));
                }


                if (expoAllTypeEntity.page.list.get(i).subDynamic != null) {
                    entity = new ExpoUIEntity(6, null, null, expoAllTypeEntity.page.list.get(i));
                }

                dataList.add(entity);
            }
        }
        // The recordId comes from the response; when the response is null it is "".
        if (expoAllTypeEntity != null) {
            listener.onResult(HttpResponseCode.success, "", expoAllTypeEntity.recordId, dataList);
        } else {
            listener.onResult(HttpResponseCode.success, "", "", dataList);
        }
    }

    /**
     * Public entry for filtered lists. A null or empty recordId and type become "", and a null
     * tagId and code are sent as "".
     */
    public void getExpoUIList(int page, String recordId, String tagId, String code, String type, IExpoUIListener iExpoUIListener) {
        getExpoUIList(0, 0, "", "", page, 0, 0, "", "", recordId, tagId, code, type, iExpoUIListener);
    }

    public void getCircleList(String circleId, int page, IExpoUIListener iExpoUIListener) {
        getExpoUIList(0, 0, circleId, "", page, 0, 0, "", "", "", "", "", "", iExpoUIListener);
    }

    /**
     * The arguments go to the service in a different order, (uuid, attentionFlag, dynamicId). On
     * failure the entity passed to the listener is null.
     */
    public void attentionOrCancle(int attentionFlag, String uuid, String dynamicId, IExpoRecommend listener) {
        request(createService(ExpoService.class).attentionOrCancle(uuid, attentionFlag, dynamicId), new RequestListener<ExpoRecommendEntiy>() {
            @Override
            public void onSuccess(ExpoRecommendEntiy expoRecommendEntiy) {
                listener.onResult(HttpResponseCode.success, "", expoRecommendEntiy);
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code, msg, null);
            }
        });
    }

    /**
     * 转发
     *
     * @param tagIds   标签ID
     * @param circleId 圈子ID
     */
    public void forwardExpo(String content, String tagIds, String sourceId, String circleId, IcommonListener IcommonListener) {
        // The body always carries type 1. pushFlag is read from the application instance at call
        // time.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("content", content);
        jsonObject.addProperty("tagIds", tagIds);
        jsonObject.addProperty("sourceId", sourceId);
        jsonObject.addProperty("circleId", circleId);
        jsonObject.addProperty("pushFlag", MyApplication.getInstance().pushFlag);
        jsonObject.addProperty("type", 1);
        request(createService(ExpoService.class).forwardDynamic(jsonObject), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object object) {
                IcommonListener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int code, String msg) {
                IcommonListener.onResult(code, msg);
            }
        });
    }

    public interface IExpoUIListener {
        void onResult(int Icode, String Imessage, String recordId, List<ExpoUIEntity> data);
    }

    /**
     * 获取动态详情
     */
    public void getDynamicDetail(String dynamicId, IDynamicDetail iDynamicDetail) {
        request(
                createService(ExpoService.class).getDynamicDetail(dynamicId), new RequestListener<ExpoItemEntity>() {
                    @Override
                    public void onSuccess(ExpoItemEntity expoItemEntity) {
                        iDynamicDetail.onResult(HttpResponseCode.success, "", expoItemEntity);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        iDynamicDetail.onResult(code, msg, null);
                    }
                }
        );

    }

    public void getDynamicType(String dynamicId, IDyanamicType iDyanamicType) {
        request(createService(ExpoService.class).getDynamicType(dynamicId), new RequestListener<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                iDyanamicType.onResult(HttpResponseCode.success, "", integer);
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure the listener receives -1 as the type.
                iDyanamicType.onResult(code, msg, -1);
            }
        });
    }

    public void hotSpot(IHotSpot iHotSpot) {
        request(createService(ExpoService.class).hotSpot(), new RequestListener<List<ExpoRecommendEntiy>>() {
            @Override
            public void onSuccess(List<ExpoRecommendEntiy> expoRecommendEntiys) {
                iHotSpot.onResult(HttpResponseCode.success, "", expoRecommendEntiys);
            }

            @Override
            public void onFail(int code, String msg) {
                iHotSpot.onResult(code, msg, null);
            }
        });
    }

    public void getMainUrl(IgetMainUrl igetMainUrl) {
        request(createService(ExpoService.class).getMainUrl(), new RequestListener<String>() {
            @Override
            public void onSuccess(String s) {
                igetMainUrl.onResult(HttpResponseCode.success, "", s);
            }

            @Override
            public void onFail(int code, String msg) {
                igetMainUrl.onResult(code, msg, null);
            }
        });
    }

    public void addEnterprisePhoto(String ouid, List<String> imgs, IcommonListener listener) {
        // Photo uploads post an ExpoImgs body holding the ouid and the image list; addHonorPhoto
        // builds the same shape.
        ExpoImgs expoImgs = new ExpoImgs();
        expoImgs.imgs = imgs;
        expoImgs.ouid = ouid;
        request(createService(ExpoService.class).addEnterprisePhoto(expoImgs), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object object) {
                listener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code, msg);
            }
        });
    }

    public void getEnterprisePhoto(String ouid, IImgList iImgs) {
        request(createService(ExpoService.class).getEnterprisePhoto(ouid), new RequestListener<List<String>>() {
            @Override
            public void onSuccess(List<String> strings) {
                iImgs.onResult(HttpResponseCode.success, "", strings);
            }

            @Override
            public void onFail(int code, String msg) {
                iImgs.onResult(code, msg, null);
            }
        });
    }

    public void getHonorPhoto(String ouid, IImgList iImgs) {
        request(createService(ExpoService.class).getHonorPhoto(ouid), new RequestListener<List<String>>() {
            @Override
            public void onSuccess(List<String> strings) {
                iImgs.onResult(HttpResponseCode.success, "", strings);
            }

            @Override
            public void onFail(int code, String msg) {
                iImgs.onResult(code, msg, null);
            }
        });
    }

    public void addHonorPhoto(String ouid, List<String> strings, IcommonListener IcommonListener) {
        ExpoImgs expoImgs = new ExpoImgs();
        expoImgs.imgs = strings;
        expoImgs.ouid = ouid;
        request(createService(ExpoService.class).addHonorPhoto(expoImgs), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                IcommonListener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int code, String msg) {
                IcommonListener.onResult(code, msg);
            }
        });
    }

    public void collect(String dynamicId, IcommonListener IcommonListener) {
        JsonObject params = new JsonObject();
        // collect and unlikeDynamic both post the body {"dynamicId": dynamicId}.
        params.addProperty("dynamicId", dynamicId);
        request(createService(ExpoService.class).collect(params), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                IcommonListener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int code, String msg) {
                IcommonListener.onResult(code, msg);
            }
        });
    }

    public void unlikeDynamic(String dynamicId, IcommonListener IcommonListener) {
        JsonObject params = new JsonObject();
        params.addProperty("dynamicId", dynamicId);
        request(createService(ExpoService.class).unlikeDynamic(params), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                IcommonListener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int code, String msg) {
                IcommonListener.onResult(code, msg);
            }
        });
    }

    /**
     * Callback convention: Icode equals HttpResponseCode.success on success. On failure the
     * payload is null, except in IDyanamicType, where it is -1, and IExpoUIListener, where it is
     * an empty list.
     */
    public interface IDynamicDetail {
        void onResult(int Icode, String Imessage, ExpoItemEntity expoItemEntity);
    }

    public interface IDyanamicType {
        void onResult(int Icode, String Imessage, int type);
    }

    public interface IExpoPushType {
        void onResult(int Icode, String Imessage, List<EnterpriseEntity> tags);
    }

    public interface IExpoRecommend {
        void onResult(int Icode, String Imessage, ExpoRecommendEntiy expoRecommendEntiy);
    }

    public interface ISearchResult {
        void onResult(int Icode, String Imessage, List<ExpoSearchTagEntity> list);
    }

    public interface IHotSpot {
        void onResult(int Icode, String Imessage, List<ExpoRecommendEntiy> list);
    }

    public interface IgetMainUrl {
        void onResult(int Icode, String Imessage, String url);
    }

    public interface IImgList {
        void onResult(int Icode, String Imessage, List<String> list);
    }

    /**
     * Request body for addEnterprisePhoto and addHonorPhoto. It is an inner class, so instances
     * are created inside the model.
     */
    public class ExpoImgs {
        public String ouid;
        public List<String> imgs;
    }

}
