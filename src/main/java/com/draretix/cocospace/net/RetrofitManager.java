/*
 * Holds one eagerly created instance that starts file uploads: uploadFile builds the CocoApi
 * service and returns its upload observable without subscribing, so the caller picks the threads
 * and subscribes.
 */
package com.draretix.cocospace.net;

import com.draretix.cocospace.bean.FileUrlEntity;
import com.draretix.cocospace.net.api.CocoApi;
import com.draretix.cocospace.net.retrofit.RetrofitUtils;

import io.reactivex.Observable;
import okhttp3.MultipartBody;

/**
 * Raw upload: POST common/upload (multipart "file"), the reply read as FileUrlEntity.
 */
public class RetrofitManager {
    private static final RetrofitManager instance = new RetrofitManager();

    public static RetrofitManager builder() {
        return instance;
    }

    public Observable<FileUrlEntity> uploadFile(MultipartBody.Part file) {
        return RetrofitUtils.getInstance().create(CocoApi.class).uploadFile(file);
    }
}
