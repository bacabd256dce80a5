/*
 * Declares the Retrofit endpoints for topics: a GET that fetches one topic by the id in its path,
 * a POST that joins a topic with a chosen option, and a POST that pages through hot topics.
 */
package com.draretix.cocospace.circle.topic.service;

import com.draretix.cocospace.circle.topic.TopicEntity;
import com.draretix.cocospace.net.rx.BaseResponse;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface TopicService {

    @GET("enterprise/topic/hottopics/getDetail/{id}")
    Observable<BaseResponse<TopicEntity>> getTopicDetail(@Path("id") String id);

    @POST("enterprise/topic/hottopics/joinTopic")
    Observable<BaseResponse<TopicEntity>> joinTopic(@Body JsonObject jsonObject);

    @POST("enterprise/topic/hottopics/page")
    Observable<BaseResponse<TopicPack>> hotTopic(@Body JsonObject jsonObject);

    /**
     * The page endpoint's data is parsed into this wrapper, and only its list field is read.
     */
    class TopicPack {
        public List<TopicEntity> list;
    }
}
