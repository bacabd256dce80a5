package com.draretix.cocospace.user.card.electroniccard;

import com.draretix.cocospace.net.rx.BaseResponse;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 电子名片
 */
public interface ElectronicCardService {

    //名片的信息主页面布局
    @GET("user/user/vcard/myCardList")
    Observable<BaseResponse<List<ElectronicCardEntity>>> myCardList();

    //申请记录编辑，名片显示不显示
    @GET("user/user/personalinfo/editShowIdentity/{ids}")
    Observable<BaseResponse<Object>> editShowIdentity(@Path(value = "ids") String ids);

    //申请记录
    @GET("user/user/vcard/historyList/{uid}")
    Observable<BaseResponse<List<ElectronicCardEntity.CardEntity>>> historyList(@Path(value = "uid") String uid);

    //申请访问的名片详情
    @GET("user/user/vcard/find/{id}")
    Observable<BaseResponse<ElectronicCardEntity.CardEntity>> findcard(@Path(value = "id") String id);

    //申请星空名片
    @POST("user/user/vcard/save")
    Observable<BaseResponse<Object>> applyElectronicCard(@Body JsonObject jsonObject);

}
