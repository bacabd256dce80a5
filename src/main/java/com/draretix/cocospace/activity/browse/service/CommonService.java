/*
 * Declares Retrofit endpoints, returned as RxJava Observables, for file upload and user id lookup.
 * Three methods post multipart data to the common upload path. The two uploadFile overloads differ
 * in that one appends the sequence number, width and height as path segments. uploadFile2 reads
 * the reply as a FileUrlEntity rather than a BaseResponse wrapper. getUid sends userId as a query
 * parameter and expects a String payload.
 */
package com.draretix.cocospace.activity.browse.service;

import com.draretix.cocospace.activity.browse.presenter.CommonPresenter;
import com.draretix.cocospace.bean.FileUrlEntity;
import com.draretix.cocospace.net.rx.BaseResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CommonService {

    /**
     * 上传文件（普通）
     */
    @Multipart
    @POST("common/upload")
    Observable<BaseResponse<String>> uploadFile(@Part MultipartBody.Part file);

    /**
     * 上传文件
     */
    @Multipart
    @POST("common/upload")
    Observable<FileUrlEntity> uploadFile2(@Part MultipartBody.Part file);

    /**
     * 上传文件，路径中带序号和宽高
     */
    @Multipart
    @POST("common/upload/{seqNum}/{width}/{height}")
    Observable<BaseResponse<CommonPresenter.UploadCallBack>> uploadFile(@Path("seqNum") int seqNum,
                                                                        @Path("width") int width,
                                                                        @Path("height") int height,
                                                                        @Part MultipartBody.Part file);

    /**
     * 获取用户uid
     */
    @GET("user/userInfo/getUid")
    Observable<BaseResponse<String>> getUid(@Query("userId") String userId);
}
