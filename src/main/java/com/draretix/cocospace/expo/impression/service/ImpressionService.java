/*
 * Declares the Retrofit endpoints for reading, adding and deleting impression labels, each
 * returning an RxJava Observable of a BaseResponse wrapper. It also holds the two data classes
 * used as the response payload and the request body.
 */
package com.draretix.cocospace.expo.impression.service;

import com.draretix.cocospace.expo.impression.ImpressionEntity;
import com.draretix.cocospace.net.rx.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ImpressionService {
    /**
     * Payload of getImpressions; its fields are package-private and ImpressionModel reads them
     * directly.
     */
    class ImpressionListEntity {
        List<ImpressionEntity> historyImpression;
        List<ImpressionEntity> myImpression;
        int type;
    }

    @GET("enterprise/enterprise/enterpriseimpression/getImpressions/{ouid}")
    Observable<BaseResponse<ImpressionListEntity>> getImpressions(@Path("ouid") String ouid);

    class AddImpression{
        public String ouid ;
        public int type;
        public List<ImpressionEntity> impressionLabelVO;
        public AddImpression(String ouid,int type,List<ImpressionEntity> impressionLabelVO){
            this.ouid=ouid;
            this.type=type;
            this.impressionLabelVO=impressionLabelVO;
        }
    }

    @POST("enterprise/enterprise/impressionlabel/addImpression")
    Observable<BaseResponse<Object>> addImpression(@Body AddImpression addImpression);

    /**
     * Deletion is sent as a GET with type and ouid placed in the path in that order;
     * ImpressionModel reorders its (ouid, type) arguments to match.
     */
    @GET("enterprise/enterprise/impressionlabel/deleteMyAll/{type}/{ouid}")
    Observable<BaseResponse<Object>> deleteImpression(@Path("type") int type, @Path("ouid") String ouid);
}
