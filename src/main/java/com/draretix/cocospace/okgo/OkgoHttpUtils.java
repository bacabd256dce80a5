/*
 * Singleton wrapper over OkGo that sends POST, GET, PUT and DELETE requests with the same auth
 * headers and reduces each outcome to one IResponseListener callback of code, message and body
 * string. Each method builds the URL, attaches headers from getHeander and executes with a
 * StringCallback. A success reply passes the raw body with HttpResponseCode.success, any other
 * reply is parsed as HttpErrorMsg so the server's status and msg reach the caller, and transport
 * errors map to a fixed error code. The class keeps no per-request state, so calls are
 * independent.
 */
package com.draretix.cocospace.okgo;

import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;

import org.json.JSONObject;

public class OkgoHttpUtils {

    /**
     * Holder idiom: the instance is created when getInstance first touches this class.
     */
    private static class OkgoHttpUtilsBinder{
        private static OkgoHttpUtils okgoHttpUtils = new OkgoHttpUtils();
    }

    private OkgoHttpUtils(){ }

    public static OkgoHttpUtils getInstance(){
        return OkgoHttpUtilsBinder.okgoHttpUtils;
    }

    /**
     * Posts jsonObject as a JSON body to the base URL plus url. A 200 reports success with the raw
     * body. Other codes report the status and msg parsed from the body, or HttpResponseCode.error
     * if that parsing throws. Transport errors report HttpResponseCode.error.
     */
    public void requestString(String url, JSONObject jsonObject, IResponseListener iResponseListener){
        // getBaseUrl is called per request, so the URL uses whatever base address NetAddress
        // returns at that moment.
        PostRequest<String> postRequest = OkGo.post(NetAddress.getBaseUrl() + url);
        PostRequest<String> stringPostRequest = postRequest.upJson(jsonObject);
        // Headers are rebuilt per request, so the token current at send time is used.
        stringPostRequest.headers(getHeander());
        // Tagging with this singleton groups the POSTs from this class under one OkGo tag, which
        // cancel-by-tag can use.
        stringPostRequest.tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.code() == 200){
                    iResponseListener.onResult(HttpResponseCode.success, "", response.body());
                }else {
                    try{
                        // For a 401 reply with body {"status":1002,"msg":"expired"}, the listener
                        // gets 1002 and "expired", not the HTTP code; the body string is "" in
                        // every non-success case.
                        HttpErrorMsg httpErrorMsg = com.alibaba.fastjson.JSONObject.parseObject(response.body(), HttpErrorMsg.class);
                        iResponseListener.onResult(httpErrorMsg.status, httpErrorMsg.msg, "");
                    }catch (Exception e){
                        // Anything thrown while parsing or reading the fields, such as a body that
                        // is not JSON, falls back to HttpResponseCode.error with empty strings.
                        iResponseListener.onResult(HttpResponseCode.error, "", "");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The base callback runs first, then the caller is notified, so a transport
                // failure still produces a result.
                super.onError(response);
                iResponseListener.onResult(HttpResponseCode.error, "", "");
            }
        });
    }

    /**
     * Same request, tag and result mapping as requestString; the two methods differ only in name.
     */
    public void requestPost(String url, JSONObject jsonObject, IResponseListener iResponseListener){
        PostRequest<String> postRequest = OkGo.post(NetAddress.getBaseUrl() + url);
        PostRequest<String> stringPostRequest = postRequest.upJson(jsonObject);
        stringPostRequest.headers(getHeander());
        stringPostRequest.tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.code() == 200){
                    iResponseListener.onResult(HttpResponseCode.success, "", response.body());
                }else {
                    try{
                        HttpErrorMsg httpErrorMsg = com.alibaba.fastjson.JSONObject.parseObject(response.body(), HttpErrorMsg.class);
                        iResponseListener.onResult(httpErrorMsg.status, httpErrorMsg.msg, "");
                    }catch (Exception e){
                        iResponseListener.onResult(HttpResponseCode.error, "", "");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                iResponseListener.onResult(HttpResponseCode.error, "", "");
            }
        });
    }

    public void requestGet(String url, HttpParams httpParams, IResponseListener iResponseListener) {
        String jointUrl;
        if (url.startsWith("http") || url.startsWith("HTTP")) {
            jointUrl = url;
        } else {
            jointUrl = NetAddress.BASE_URL + url;
        }
        GetRequest<String> request = OkGo.get(jointUrl);
        // Query parameters come from httpParams; unlike the POST methods, this request is not
        // tagged.
        request.params(httpParams);
        request.headers(getHeander());
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.code() == 200){
                    iResponseListener.onResult(HttpResponseCode.success, "", response.body());
                }else {
                    try{
                        HttpErrorMsg httpErrorMsg = com.alibaba.fastjson.JSONObject.parseObject(response.body(), HttpErrorMsg.class);
                        iResponseListener.onResult(httpErrorMsg.status, httpErrorMsg.msg, "");
                    }catch (Exception e){
                        iResponseListener.onResult(HttpResponseCode.error, "", "");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Unlike the other methods, a transport error here reports
                // HttpResponseCode.servicError with a fixed non-empty message instead of error
                // with an empty one.
                super.onError(response);
                iResponseListener.onResult(HttpResponseCode.servicError, "聊天token获取失败", "");
            }
        });
    }

    /**
     * A transport error, or a non-200 body that cannot be parsed, reports HttpResponseCode.error.
     */
    public void requestPut(String url, JSONObject jsonObject,IResponseListener jsonResponseListener){
        // Sends the JSON body like the POST methods but without a tag; non-200 replies map as in
        // requestString.
        PutRequest<String> putRequest = OkGo.put(NetAddress.getBaseUrl() + url);
        PutRequest<String> stringPutRequest = putRequest.upJson(jsonObject);
        stringPutRequest.headers(getHeander());
        stringPutRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.code() == 200){
                    jsonResponseListener.onResult(HttpResponseCode.success, "", response.body());
                }else {
                    try{
                        HttpErrorMsg httpErrorMsg = com.alibaba.fastjson.JSONObject.parseObject(response.body(), HttpErrorMsg.class);
                        jsonResponseListener.onResult(httpErrorMsg.status, httpErrorMsg.msg, "");
                    }catch (Exception e){
                        jsonResponseListener.onResult(HttpResponseCode.error, "", "");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                jsonResponseListener.onResult(HttpResponseCode.error, "", "");
            }
        });
    }

    public void requestDelete(String url, IResponseListener jsonResponseListener){
        DeleteRequest<String> deleteRequest = OkGo.delete(NetAddress.getBaseUrl() + url);
        deleteRequest.headers(getHeander());
        deleteRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Success is decided by comparing the HTTP code with HttpResponseCode.success
                // rather than a literal 200; other outcomes map as in the POST methods.
                if (response.code() == HttpResponseCode.success){
                    jsonResponseListener.onResult(HttpResponseCode.success, "", response.body());
                }else {
                    try{
                        HttpErrorMsg httpErrorMsg = com.alibaba.fastjson.JSONObject.parseObject(response.body(), HttpErrorMsg.class);
                        jsonResponseListener.onResult(httpErrorMsg.status, httpErrorMsg.msg, "");
                    }catch (Exception e){
                        jsonResponseListener.onResult(HttpResponseCode.error, "", "");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                jsonResponseListener.onResult(HttpResponseCode.error, "", "");
            }
        });
    }

    /**
     * Overload that also sends jsonObject as a JSON body with the DELETE; result mapping matches
     * the body-less version.
     */
    public void requestDelete(String url, JSONObject jsonObject, IResponseListener jsonResponseListener){

        DeleteRequest<String> deleteRequest = OkGo.delete(NetAddress.getBaseUrl() + url);
        DeleteRequest<String> stringDeleteRequest = deleteRequest.upJson(jsonObject);
        stringDeleteRequest.headers(getHeander());
        stringDeleteRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.code() == HttpResponseCode.success){
                    jsonResponseListener.onResult(HttpResponseCode.success, "", response.body());
                }else {
                    try{
                        HttpErrorMsg httpErrorMsg = com.alibaba.fastjson.JSONObject.parseObject(response.body(), HttpErrorMsg.class);
                        jsonResponseListener.onResult(httpErrorMsg.status, httpErrorMsg.msg, "");
                    }catch (Exception e){
                        jsonResponseListener.onResult(HttpResponseCode.error, "", "");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                jsonResponseListener.onResult(HttpResponseCode.error, "", "");
            }
        });
    }

    /**
     * Builds a fresh header set per call: Authorization carries Token.getToken() exactly as
     * returned, with no scheme prefix added here, and os is always Android.
     */
    private HttpHeaders getHeander(){
        HttpHeaders header = new HttpHeaders();
        header.put("Authorization", Token.getToken());
        header.put("os", "Android");
        return header;
    }

    /**
     * One callback for every outcome: jStr holds the raw body only on success and is "" otherwise.
     */
    public interface IResponseListener{
        void onResult(int code, String msg, String jStr);
    }
}
