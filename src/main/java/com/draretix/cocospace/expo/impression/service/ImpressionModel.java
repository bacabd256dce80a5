/*
 * Wraps the impression endpoints of ImpressionService in three calls: add, delete and fetch
 * impressions for an ouid. Each call turns the network result into a listener callback. Callers
 * get the single instance through getInstance. Each method builds a fresh service proxy with
 * createService and hands the call to the inherited request method. On success the listener gets
 * HttpResponseCode.success and an empty message; on failure it gets the code and message passed to
 * onFail.
 */
package com.draretix.cocospace.expo.impression.service;

import com.draretix.cocospace.expo.impression.ImpressionEntity;
import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.IcommonListener;
import com.draretix.cocospace.net.RequestListener;

import java.util.List;

public class ImpressionModel extends BaseModel {
    /**
     * The nested holder class is initialized only on the first call here, and JVM class
     * initialization creates the instance exactly once.
     */
    public static ImpressionModel getInstance(){
        return ImpressionModelBinder.instance;
    }

    private static class ImpressionModelBinder{
        static final ImpressionModel instance=new ImpressionModel();
    }

    private ImpressionModel(){

    }
    /**
     * Receives the two lists and the type from a fetch; on failure both lists are null and type is
     * 0, so implementations must check code before reading them.
     */
    public interface IImpressionsList{
        void onResult(int code,String message,List<ImpressionEntity> historyImpression,List<ImpressionEntity> myImpression, int type);
    }

    public void addImpression(String ouid,int type,List<ImpressionEntity> impressionLabelVO, final IcommonListener listener){
        ImpressionService.AddImpression addImpression =new ImpressionService.AddImpression(ouid,type,impressionLabelVO);
        request(createService(ImpressionService.class).addImpression(addImpression), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                listener.onResult(HttpResponseCode.success,"");
            }

            @Override
            public void onFail(int code, String message) {
                listener.onResult(code,message);
            }
        });
    }

    public void deleteImpression(String ouid, int type, final IcommonListener listener){
        request(createService(ImpressionService.class).deleteImpression(type, ouid), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                listener.onResult(HttpResponseCode.success,"");
            }

            @Override
            public void onFail(int code, String message) {
                listener.onResult(code,message);
            }
        });
    }
    public void getImpressions(String ouid,final IImpressionsList callback){
        request(createService(ImpressionService.class).getImpressions(ouid), new RequestListener<ImpressionService.ImpressionListEntity>() {
            @Override
            public void onSuccess(ImpressionService.ImpressionListEntity result) {
                callback.onResult(HttpResponseCode.success,"",result.historyImpression,result.myImpression,result.type);
            }

            @Override
            public void onFail(int code, String message) {
                callback.onResult(code,message,null,null,0);
            }
        });
    }


}
