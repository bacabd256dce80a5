/*
 * Retrofit interface for the industry expert endpoints. Three POST calls take a Gson JsonObject
 * body, and one GET takes the dictionary type as a query string. Each returns an RxJava Observable
 * of BaseResponse wrapping the typed data. The paths are relative, so they resolve against the
 * base URL of the Retrofit instance that creates the service.
 */
package com.draretix.cocospace.industry;

import com.draretix.cocospace.expo.ExpoEntityPack;
import com.draretix.cocospace.industry.choose.DictionariesEntity;
import com.draretix.cocospace.net.rx.BaseResponse;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * IndustryModel builds this with createService and passes each returned Observable to
 * BaseModel.request.
 */
public interface IndustryService {

    /**
     * 获取专家详情
     *
     * @param queryCondition
     * @return
     */
    @POST("enterprise/enterprise/tagsubscribe/tagDetail")
    Observable<BaseResponse<IndustryEntity>> getIndustryDetail(@Body JsonObject queryCondition);

    /**
     * 获取专家资讯列表
     *
     * @param queryCondition
     * @return
     */
    @POST("enterprise/enterprise/tagsubscribe/findTagDynamic")
    Observable<BaseResponse<ExpoEntityPack>> getIndustryList(@Body JsonObject queryCondition);

    /**
     * 订阅
     *
     * @param queryCondition
     * @return
     */
    @POST("enterprise/enterprise/tagsubscribe/save")
    Observable<BaseResponse<Object>> subscribe(@Body JsonObject queryCondition);

    /**
     * 获取行业和区域字典
     *
     * @return
     */
    @GET("common/dictionary/value/getValues")
    Observable<BaseResponse<List<DictionariesEntity>>> getIndustryandproviter(@Query("type") String type);
}
