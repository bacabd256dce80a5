/*
 * Wraps the topic endpoints for callers that want plain callbacks instead of observables. Each
 * public method builds a call with the inherited createService and passes the observable to the
 * inherited request along with a RequestListener. Success becomes HttpResponseCode.success with an
 * empty description and the payload. Failure passes on the listener's status and description with
 * a null payload. A single shared instance is reached through getInstance.
 */
package com.draretix.cocospace.circle.topic.service;

import com.draretix.cocospace.circle.topic.TopicEntity;
import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.net.rx.BaseResponse;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;

public class TopicModel extends BaseModel{
    private TopicModel(){
        super();
    }

    /**
     * The holder class is loaded only on the first call, so the instance is created lazily. JVM
     * class initialization makes that creation happen once, even across threads.
     */
    public static TopicModel getInstance(){
        return TopicModelBinder.topicModel;
    }

    private static class TopicModelBinder{
        static final TopicModel topicModel = new TopicModel();
    }

    public void getTopicDetail(String topicId, ITopicDetail iTopicDetail){
        Observable<BaseResponse<TopicEntity>> observable = createService(TopicService.class).getTopicDetail(topicId);
        request(observable, new RequestListener<TopicEntity>(){

            @Override
            public void onSuccess(TopicEntity data) {
                iTopicDetail.onResult(HttpResponseCode.success, "", data);
            }

            @Override
            public void onFail(int status, String desc) {
                iTopicDetail.onResult(status, desc, null);
            }
        });
    }

    /**
     * Shared by getTopicDetail and joinTopic; entity is null whenever code is not success, so
     * callers check code before reading it.
     */
    public interface ITopicDetail{
        void onResult(int code, String desc, TopicEntity entity);
    }

    /**
     * Sends topicId and optionId as a JSON body, and the server answers with the resulting
     * TopicEntity.
     */
    public void joinTopic(String topicId, String optionId, ITopicDetail iTopicDetail){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("topicId", topicId);
        jsonObject.addProperty("optionId", optionId);
        Observable<BaseResponse<TopicEntity>> observable = createService(TopicService.class).joinTopic(jsonObject);
        request(observable, new RequestListener<TopicEntity>(){

            @Override
            public void onSuccess(TopicEntity data) {
                iTopicDetail.onResult(HttpResponseCode.success, "", data);
            }

            @Override
            public void onFail(int status, String desc) {
                iTopicDetail.onResult(status, desc, null);
            }
        });
    }

    /**
     * The body has the shape {currentPage: page, pageSize: 20, obj: {uid}}, so every page asks for
     * at most 20 topics for the current user.
     */
    public void hotTopic(int page, IHotTopicDetail iHotTopicDetail){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("currentPage", page);
        jsonObject.addProperty("pageSize", 20);
        JsonObject jsonObject1 = new JsonObject();
        jsonObject1.addProperty("uid", Token.getUid());
        jsonObject.add("obj", jsonObject1);
        Observable<BaseResponse<TopicService.TopicPack>> observable = createService(TopicService.class).hotTopic(jsonObject);
        request(observable, new RequestListener<TopicService.TopicPack>() {
            @Override
            public void onSuccess(TopicService.TopicPack data) {
                // Only the pack's list is handed on, so callers never see the wrapper.
                iHotTopicDetail.onResult(HttpResponseCode.success, "", data.list);
            }

            @Override
            public void onFail(int status, String desc) {
                iHotTopicDetail.onResult(status, desc, null);
            }
        });
    }

    public interface IHotTopicDetail{
        void onResult(int code, String desc, List<TopicEntity> lists);
    }
}
