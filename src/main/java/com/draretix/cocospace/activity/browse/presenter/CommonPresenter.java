/*
 * Uploads files to the common upload endpoint in two forms: a plain multipart upload that yields a
 * String, and an image upload that also sends a caller-supplied sequence number and the image's
 * pixel width and height. Both methods wrap the file as a multipart part under the form field name
 * "file". They hand the Retrofit Observable to a BaseModel's request method and relay success or
 * failure to the caller's listener, skipping the call when that listener is null.
 */
package com.draretix.cocospace.activity.browse.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.draretix.cocospace.activity.browse.service.CommonService;
import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.RequestListener;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CommonPresenter extends BaseModel {
    /**
     * Service creation and request dispatch in both methods go through this separate model
     * instance rather than the inherited BaseModel methods.
     */
    private final BaseModel mModel = new BaseModel();

    /**
     * 上传文件
     */
    public void uploadFile(File file, final RequestListener<String> listener) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        CommonService commonService = mModel.createService(CommonService.class);
        mModel.request(commonService.uploadFile(body), new RequestListener<String>() {
            @Override
            public void onSuccess(String data) {
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (listener != null) {
                    listener.onFail(code, message);
                }
            }
        });
    }

    /**
     * 上传图片，附带序号和图片宽高
     */
    public void updloadFile(final File file, final int seqNum, final RequestListener<UploadCallBack> listener) {
        Log.e("传递的图片：", file.getAbsolutePath());
        // The file is decoded only to read its width and height for the URL path; the bitmap is
        // kept alive until the reply arrives and is recycled in both callbacks.
        final Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        // A file that BitmapFactory cannot decode fails at once with code -1 and the file path in
        // the message, and no request is sent.
        if (bitmap == null) {
            Log.e("生成bitmap为空：", "-->");
            if (listener != null) {
                listener.onFail(-1, "cannot decode image: " + file.getAbsolutePath());
            }
            return;
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        CommonService commonService = mModel.createService(CommonService.class);
        mModel.request(commonService.uploadFile(seqNum, bitmap.getWidth(), bitmap.getHeight(), body), new RequestListener<UploadCallBack>() {
            @Override
            public void onSuccess(UploadCallBack data) {
                bitmap.recycle();
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }

            @Override
            public void onFail(int code, String message) {
                bitmap.recycle();
                if (listener != null) {
                    listener.onFail(code, message);
                }
            }
        });
    }

    /**
     * Reply payload for the image upload, holding a sequence number and a uri string; it is an
     * inner, non-static class of the presenter.
     */
    public class UploadCallBack {
        public int seqNum;
        public String uri;
    }
}
