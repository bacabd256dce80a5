/*
 * Sends the search requests and turns each response into a plain callback that carries a status
 * code, a message and the result data. Each method builds a service through createService and
 * hands the call to request. On success it reports HttpResponseCode.success with an empty message.
 * On failure it forwards the code and message with null lists and a zero total. The paged searches
 * send a JSON body with a fixed page size of 12. One shared instance is reached through
 * getInstance.
 */
package com.draretix.cocospace.search.alltype.service;

import com.draretix.cocospace.circle.CircleEntity;
import com.draretix.cocospace.enterprise.service.EnterpriseService;
import com.draretix.cocospace.expo.entity.ExpoItemEntity;
import com.draretix.cocospace.expo.search.frg.EnterpisePack;
import com.draretix.cocospace.expo.search.frg.EnterpriseEntity;
import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.search.alltype.SearchUserEntity;
import com.google.gson.JsonObject;

import java.util.List;

public class SearchModel extends BaseModel {
    private SearchModel() {
    }

    /**
     * The holder class delays creating the single instance until getInstance first runs, and JVM
     * class initialisation makes that creation happen once.
     */
    private static class SearchModelBinder {
        static final SearchModel searchModel = new SearchModel();
    }

    public static SearchModel getInstance() {
        return SearchModelBinder.searchModel;
    }

    public void searchAll(String keyword, final ISearchAll iSearchAll) {
        SearchService searchService = createService(SearchService.class);
        request(searchService.searchAll(keyword), new RequestListener<SearchService.SearchAllResult>() {
            @Override
            public void onSuccess(SearchService.SearchAllResult result) {
                // A null result still counts as success, so the caller gets four null lists rather
                // than an error.
                if (iSearchAll != null && result == null) {
                    iSearchAll.onResult(HttpResponseCode.success, "", null, null, null, null);
                } else if (iSearchAll != null) {
                    // Each section arrives wrapped in its own object, and a missing wrapper
                    // becomes a null list. person has no wrapper and is passed through as it is.
                    iSearchAll.onResult(HttpResponseCode.success, "",
                            result.dynamic == null ? null : result.dynamic.list,
                            result.enterprise == null ? null : result.enterprise.list,
                            result.person,
                            result.dynamicCircle == null ? null : result.dynamicCircle.list);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                iSearchAll.onResult(code, msg, null, null, null, null);
            }
        });
    }

    public void searchUserByName(String userName, final ISearchUser iSearchUser) {
        SearchService searchService = createService(SearchService.class);
        request(searchService.searchUserByName(userName), new RequestListener<List<SearchUserEntity>>() {
            @Override
            public void onSuccess(List<SearchUserEntity> result) {
                iSearchUser.onResult(HttpResponseCode.success, "", result);
            }

            @Override
            public void onFail(int code, String msg) {
                iSearchUser.onResult(code, msg, null);
            }
        });
    }

    public void searchDynamic(int page, String keyword, final ISearchDynamic iSearchDynamic) {
        SearchService searchService = createService(SearchService.class);
        // For page 2 and keyword "tea", the body is
        // {"pageSize":12,"currentPage":2,"obj":{"content":"tea"}}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pageSize", 12);
        jsonObject.addProperty("currentPage", page);
        JsonObject obj = new JsonObject();
        obj.addProperty("content", keyword);
        jsonObject.add("obj", obj);
        request(searchService.searchDynamic(jsonObject), new RequestListener<SearchService.DynamicResult>() {
            @Override
            public void onSuccess(SearchService.DynamicResult result) {
                // An empty response is reported as success with total 0 and a null list, so
                // callers must handle null data on success too.
                if (result != null) {
                    iSearchDynamic.onResult(HttpResponseCode.success, "", result.totalRow, result.list);
                } else {
                    iSearchDynamic.onResult(HttpResponseCode.success, "", 0, null);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                iSearchDynamic.onResult(code, msg, 0, null);
            }
        });
    }

    public void searchEnterprise(int page, String keyword, final IEnterpiseList iEnterpiseList) {
        EnterpriseService enterpriseService = createService(EnterpriseService.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("currentPage", page);
        jsonObject.addProperty("pageSize", 12);
        JsonObject obj = new JsonObject();
        obj.addProperty("content", keyword);
        // The keyword goes under both content and name. This extra key is the only difference from
        // the dynamic search body.
        obj.addProperty("name", keyword);
        jsonObject.add("obj", obj);
        request(enterpriseService.searchEnterpise(jsonObject), new RequestListener<EnterpisePack>() {
            @Override
            public void onSuccess(EnterpisePack result) {
                if (result != null) {
                    iEnterpiseList.onResult(HttpResponseCode.success, "", result.totalRow, result.list);
                } else {
                    iEnterpiseList.onResult(HttpResponseCode.success, "", 0, null);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                iEnterpiseList.onResult(code, msg, 0, null);
            }
        });
    }

    /**
     * Any of the four lists may be null, both on failure and when the response leaves a section
     * out.
     */
    public interface ISearchAll {
        void onResult(int code, String msg, List<ExpoItemEntity> list,
                      List<EnterpriseEntity> enterpriseList, List<SearchUserEntity> userList,
                      List<CircleEntity> circleList);
    }

    public interface ISearchUser {
        void onResult(int code, String msg, List<SearchUserEntity> dataList);
    }

    /**
     * On failure or an empty response, totalRow is 0 and dataList is null.
     */
    public interface ISearchDynamic {
        void onResult(int code, String msg, int totalRow, List<ExpoItemEntity> dataList);
    }

    /**
     * Package-private, unlike the other callbacks, so it can only be implemented from within this
     * package.
     */
    interface IEnterpiseList {
        void onResult(int code, String msg, int totalRow, List<EnterpriseEntity> dataList);
    }
}
