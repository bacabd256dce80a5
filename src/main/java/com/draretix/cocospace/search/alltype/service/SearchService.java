/*
 * Declares the HTTP search endpoints as RxJava observables of wrapped responses, along with the
 * shapes of their data. The site-wide and person searches put the keyword in the URL path, and the
 * dynamic search posts a JSON body.
 */
package com.draretix.cocospace.search.alltype.service;

import com.draretix.cocospace.circle.CircleEntity;
import com.draretix.cocospace.expo.entity.ExpoItemEntity;
import com.draretix.cocospace.expo.search.frg.EnterpriseEntity;
import com.draretix.cocospace.net.rx.BaseResponse;
import com.draretix.cocospace.search.alltype.SearchUserEntity;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface SearchService {

    @GET("enterprise/enterprise/dynamic/siteQuery/{keyword}")
    Observable<BaseResponse<SearchAllResult>> searchAll(@Path("keyword") String keyword);

    @GET("enterprise/enterprise/dynamic/searchPerson/{name}")
    Observable<BaseResponse<List<SearchUserEntity>>> searchUserByName(@Path("name") String name);

    @POST("enterprise/enterprise/dynamic/esSearch")
    Observable<BaseResponse<DynamicResult>> searchDynamic(@Body JsonObject jsonObject);

    /**
     * The site-wide response groups its results by section. The model reads each nested list and
     * accepts any section being null.
     */
    class SearchAllResult {
        DynamicResult dynamic;
        EnterpriseResult enterprise;
        List<SearchUserEntity> person;
        CircleResult dynamicCircle;
    }

    /**
     * Also used as the response of the paged dynamic search; the model forwards its totalRow to
     * the view.
     */
    class DynamicResult {
        int totalRow;
        List<ExpoItemEntity> list;
    }

    class EnterpriseResult {
        List<EnterpriseEntity> list;
    }

    class CircleResult {
        List<CircleEntity> list;
    }

}
