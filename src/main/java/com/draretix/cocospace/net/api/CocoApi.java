package com.draretix.cocospace.net.api;

import com.draretix.cocospace.activity.browse.bean.AddProductBean;
import com.draretix.cocospace.bean.FileUrlEntity;
import com.draretix.cocospace.net.retrofit.RetrofitUtils;
import com.draretix.cocospace.net.rx.BaseResponse;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Endpoints called with ready-made JSON bodies (publish, evaluate, products) and the raw upload.
 */
public interface CocoApi {

    // 发布动态 / 文章 / 需求 / 海报 (request.ReleaseRequest)
    @POST("enterprise/enterprise/dynamic/save")
    Observable<BaseResponse<Object>> releaseDynamic(@Body RequestBody body);

    // 评价企业 (request.AddEvaluationRequest)
    @POST("enterprise/evaluate/save")
    Observable<BaseResponse<Object>> addEvalueate(@Body RequestBody body);

    // 新增产品 (JSON array of request.ProductAddRequest)
    @POST("enterprise/enterprise/product/addProduct")
    Observable<BaseResponse<List<AddProductBean>>> addProduct(@Body RequestBody body);

    @POST("enterprise/enterprise/product/editProduct")
    Observable<BaseResponse<AddProductBean>> editProduct(@Body RequestBody body);

    // 上传文件，回复 {statusCode, ok, data: url}
    @Multipart
    @POST("common/upload")
    Observable<FileUrlEntity> uploadFile(@Part MultipartBody.Part file);

    class Factory {
        /**
         * Both arguments are "" at every call site; the service uses the app's Retrofit.
         */
        public static CocoApi createService(String baseUrl, String token) {
            return RetrofitUtils.getInstance().create(CocoApi.class);
        }
    }
}
