/*
 * Wraps the EventService endpoints as a singleton. Each method builds the Retrofit call, hands it
 * to BaseModel's request with a RequestListener, and turns the outcome into one callback carrying
 * a code and a message. Success is reported as HttpResponseCode.success with an empty message.
 * Failure forwards the code and message given to onFail. Callers must check the code before using
 * any payload.
 */
package com.draretix.cocospace.expo.bigevents.service;

import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.IcommonListener;
import com.draretix.cocospace.net.RequestListener;
import com.google.gson.JsonObject;

public class EventModel extends BaseModel {

    private EventModel() {
    }

    /**
     * Holder class: the instance is built when getInstance first touches it, and JVM class
     * initialization makes that happen once across threads.
     */
    private static class EventModelBinder {
        static final EventModel event = new EventModel();
    }

    public static EventModel getInstance() {
        return EventModelBinder.event;
    }

    /**
     * 新增/编辑重大事件
     */

    public void addEvent(String eventDate, String content, String ouid, String id, final IcommonListener icommonListener) {
        // One request body serves both add and edit; id is sent alongside the other three fields.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("eventDate", eventDate);
        jsonObject.addProperty("content", content);
        jsonObject.addProperty("ouid", ouid);
        jsonObject.addProperty("id", id);
        request(createService(EventService.class).addEnterpriseevents(jsonObject), new RequestListener<Object>() {
            @Override
            public void onSuccess(final Object o) {
                // The response body is dropped, so callers learn only that the save succeeded.
                icommonListener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(final int code, final String errorMsg) {
                icommonListener.onResult(code, errorMsg);
            }
        });
    }

    public interface ImyEnterpriseEvents {
        void onResult(int code, String msg, EventService.EnterpriseEvents events);
    }

    /**
     * 我所在企业的重大事件列表
     */

    public void myEnterpriseEvents(String ouid, final ImyEnterpriseEvents imyEnterpriseEvents) {
        request(createService(EventService.class).myEnterpriseEvents(ouid), new RequestListener<EventService.EnterpriseEvents>() {
            @Override
            public void onSuccess(final EventService.EnterpriseEvents enterpriseEvents) {
                imyEnterpriseEvents.onResult(HttpResponseCode.success, "", enterpriseEvents);
            }

            @Override
            public void onFail(final int code, final String errorMsg) {
                // events is null on failure, so the code must be checked before reading it.
                imyEnterpriseEvents.onResult(code, errorMsg, null);
            }
        });
    }

    /**
     * 重大事件删除
     */

    public void eventDelete(String id, final IcommonListener icommonListener) {
        request(createService(EventService.class).eventDelete(id), new RequestListener<Object>() {
            @Override
            public void onSuccess(final Object o) {
                // As in addEvent, nothing reaches the caller beyond the success code.
                icommonListener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(final int code, final String errorMsg) {
                icommonListener.onResult(code, errorMsg);
            }
        });
    }

}
