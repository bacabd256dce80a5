/*
 * Single shared model that sends the agenda save, detail and delete requests through AgendaService
 * and reports each outcome to a callback as a code, a message and data. On success the code is
 * HttpResponseCode.success, the message is empty and the data is the response data. On failure the
 * code and message from the request are passed on with null data.
 */
package com.draretix.cocospace.calendar.service;

import com.draretix.cocospace.bean.AgendaDetailBean;
import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.RequestListener;
import com.google.gson.JsonObject;

public class AgendaModel extends BaseModel{
    private AgendaModel(){

    }
    /**
     * Holder-class idiom: the instance is built when IndustryModelBinder is first loaded, on the
     * first call here, and Java class initialisation makes that happen only once even across
     * threads.
     */
    public static AgendaModel getInstance() {
        return AgendaModel.IndustryModelBinder.agendaModel;
    }

    public interface IupdateAgenda {
        void onResult(int code, String msg, Object o);
    }

    private static class IndustryModelBinder {
        public static AgendaModel agendaModel = new AgendaModel();
    }

    /**
     * The callback is called without a null check, so callers must pass a non-null one.
     */
    public void updateAgenda(JsonObject data,IupdateAgenda iupdateAgenda){
        request(createService(AgendaService.class).updateAgenda(data), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                iupdateAgenda.onResult(HttpResponseCode.success,"",data);
            }

            @Override
            public void onFail(int code, String msg) {
                iupdateAgenda.onResult(code, msg, null);
            }
        });
    }

    public interface IDetailAgenda {
        void onResult(int code, String msg, AgendaDetailBean o);
    }
    public void getagendadetail(String id,IDetailAgenda idetailAgenda){
        // The id becomes the {id} path segment of the detail request.
        request(createService(AgendaService.class).finddetail(id), new RequestListener<AgendaDetailBean>() {
            @Override
            public void onSuccess(AgendaDetailBean data) {
                idetailAgenda.onResult(HttpResponseCode.success,"",data);
            }

            @Override
            public void onFail(int code, String msg) {
                idetailAgenda.onResult(code, msg, null);
            }
        });
    }
    /**
     * Reuses IupdateAgenda, so the delete result arrives as untyped Object data.
     */
    public void delTask(String id,String type,IupdateAgenda idetailAgenda){
        request(createService(AgendaService.class).delTask(id,type), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                idetailAgenda.onResult(HttpResponseCode.success,"",data);
            }

            @Override
            public void onFail(int code, String msg) {
                idetailAgenda.onResult(code, msg, null);
            }
        });
    }

}
