package com.draretix.cocospace.utils;

import com.draretix.cocospace.activity.browse.presenter.CommonPresenter;
import com.draretix.cocospace.net.RequestListener;

import java.io.File;

/**
 * desc  : 文件上传工具方法
 */

public class UploadImgUitls {
    public interface IUploadResult {
        void onResult(String result);
    }

    /**
     * On success the response is forwarded. On failure the callback is called with null.
     */
    public static void uploadFiles(File file, IUploadResult iUploadResult) {
        new CommonPresenter().uploadFile(file, new RequestListener<String>() {
            @Override
            public void onSuccess(String s) {
                // Called with the raw response string from the presenter.
                iUploadResult.onResult(s);
            }

            @Override
            public void onFail(int code, String msg) {
                iUploadResult.onResult(null);
            }
        });

    }

    public interface IUploadImgResult {
        void onResult(int sedId, String imgUrl);
    }

    /**
     * Same pattern as uploadFiles: failures are reported with the sedId argument and a null url.
     */
    public static void uploadFile(File file, int sedId, IUploadImgResult iUploadImgResult) {
        new CommonPresenter().updloadFile(file, sedId, new RequestListener<CommonPresenter.UploadCallBack>() {

            @Override
            public void onSuccess(CommonPresenter.UploadCallBack uploadCallBack) {
                // Reports the seqNum carried in the response, not the sedId argument, together
                // with the uploaded uri.
                iUploadImgResult.onResult(uploadCallBack.seqNum, uploadCallBack.uri);
            }

            @Override
            public void onFail(int code, String msg) {
                iUploadImgResult.onResult(sedId, null);
            }
        });
    }


}
