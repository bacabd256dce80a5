/*
 * Declares the Retrofit endpoints for the signed-in user's profile: a GET that returns the
 * personal brief, and a POST that saves edited fields.
 */
package com.draretix.cocospace.mine;

import com.draretix.cocospace.activity.mine.bean.PersonbriefBean;
import com.draretix.cocospace.activity.mine.bean.UserInfoBean;
import com.draretix.cocospace.net.rx.BaseResponse;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface MineService {

    @GET("user/personal/getPersonalBrief")
    Observable<BaseResponse<PersonbriefBean>> getPersonalBrief();

    /**
     * The map is posted as the request body, so its keys must be the field names the server
     * expects.
     */
    @POST("user/personal/savePersonal")
    Observable<BaseResponse<UserInfoBean>> updateUserInfo(@Body HashMap<String, Object> hashMap);
}
