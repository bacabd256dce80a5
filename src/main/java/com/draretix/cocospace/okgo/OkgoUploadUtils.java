/*
 * Singleton that uploads one local file as multipart field "file" to common/upload through an
 * OkUpload task, then reports the reply's data field or a failure to an IUploadListener. Each
 * upload is registered under the string form of its taskKey, persisted with save() and started at
 * once. Both the error and finish paths remove the task afterwards so it does not stay in
 * OkUpload's task list.
 */
package com.draretix.cocospace.okgo;

import android.text.TextUtils;
import android.util.Log;

import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okserver.OkUpload;
import com.lzy.okserver.upload.UploadListener;
import com.lzy.okserver.upload.UploadTask;

import java.io.File;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class OkgoUploadUtils {

    private static class OkgoUploadUtilsBinder{
        private static final OkgoUploadUtils okgoUpload = new OkgoUploadUtils();
    }

    private OkgoUploadUtils() {
    }

    public static OkgoUploadUtils getInstance() {
        return OkgoUploadUtilsBinder.okgoUpload;
    }

    public void uploadChatFile(String fileUri, Object taskKey, IUploadListener iUploadListener) {
        // fileUri is passed to new File, so it must be a file system path; StringConvert makes the
        // reply arrive as a String in onFinish.
        PostRequest<String> request = OkGo.<String>post(NetAddress.getBaseUrl() + "common/upload")
                .headers(getHeander())
                .params("file", new File(fileUri))
                .converter(new StringConvert());
        // The task tag is "" + taskKey, so taskKey's toString names the task and a null key
        // becomes "null"; two keys with the same string form share one tag.
        OkUpload.request("" + taskKey, request)
                .extra1(new TempTag(taskKey))
                .save()
                .register(new UploadListener<String>(taskKey) {
                    @Override
                    public void onStart(Progress progress) {

                    }

                    @Override
                    public void onProgress(Progress progress) {


                    }

                    @Override
                    public void onError(Progress progress) {
                        // The listener hears of the failure before removal; the task is looked up
                        // by progress.tag and skipped if already gone.
                        iUploadListener.onUploadFail();
                        UploadTask<?> task = OkUpload.getInstance().getTask(progress.tag);
                        if (task != null) task.remove();
                    }

                    @Override
                    public void onFinish(String data, Progress progress) {

                        // Only a non-empty reply is parsed. On a success statusCode the listener
                        // gets the JSON's "data" field, or "" if that field is absent. An empty
                        // reply, invalid JSON or another statusCode is reported as a failed upload.
                        if (!TextUtils.isEmpty(data)) {
                            try {
                                // Logs the raw reply at error level before parsing it.
                                Log.e("上传结果：", data);

                                JSONObject jsonObject = new JSONObject(data);
                                String uploadResult = jsonObject.optString("data");

                                if (jsonObject.optInt("statusCode") == HttpResponseCode.success) {
                                    iUploadListener.onUploadSuccess(uploadResult);
                                } else {
                                    iUploadListener.onUploadFail();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                iUploadListener.onUploadFail();
                            }
                        } else {
                            iUploadListener.onUploadFail();
                        }
                        // Runs after each branch above, so a finished task is removed whatever the
                        // result.
                        UploadTask<?> task = OkUpload.getInstance().getTask(progress.tag);
                        if (task != null) task.remove();
                    }

                    @Override
                    public void onRemove(Progress progress) {

                    }

                })
                .start();
    }

    /**
     * onUploadSuccess receives the reply's data field as a string, which may be empty.
     */
    public interface IUploadListener{
        void onUploadProgress(Object taskKey, float progress);

        void onUploadSuccess(String absoluteJsonString);

        void onUploadFail();
    }


    /**
     * Same headers as OkgoHttpUtils builds: the current token and os set to Android, rebuilt per
     * upload.
     */
    private HttpHeaders getHeander() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", Token.getToken());
        headers.put("os", "Android");
        return headers;
    }

    /**
     * Wraps taskKey for extra1, which takes a Serializable; index keeps the key as given, and
     * toString renders it as TempS{index=...}.
     */
    static class TempTag implements Serializable {
        public Object index;

        public TempTag(Object index) {
            this.index = index;
        }

        @Override
        public String toString() {
            return "TempS{" +
                    "index=" + index +
                    '}';
        }
    }
}
