/*
 * Retrofit declarations of the two GET endpoints that SpaceModel calls, each wrapping its list in
 * BaseResponse. The city ID is inserted into the second path.
 */
package com.draretix.cocospace.space;

import com.draretix.cocospace.activity.space.bean.SpaceCityBean;
import com.draretix.cocospace.net.rx.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface SpaceService {

    //获取所有城市信息
    @GET("space/site/getCityList")
    Observable<BaseResponse<List<SpaceCityBean>>> getSpaceCityList();

    //通过城市ID, 获取所有此城市空间列表
    @GET("space/site/get_sites/{cityId}")
    Observable<BaseResponse<List<SpaceListBean>>> getSpaceByCityId(@Path("cityId") String cityId);
}
