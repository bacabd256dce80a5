/*
 * Gives one shared VersionModel that asks the server for the latest version through VersionService
 * and reports the outcome to a caller's IVersion callback. BaseModel's request helper runs the
 * call, and both success and failure end in a single onResult call with a response code.
 */
package com.draretix.cocospace.version;

import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.RequestListener;

public class VersionModel extends BaseModel {


    /**
     * The holder class loads only on the first getInstance call, so the instance is created
     * lazily, and class initialization makes that creation happen once even across threads.
     */
    private static class VersionModelBinder {
        public static VersionModel versionModel = new VersionModel();
    }

    private VersionModel() {

    }

    public static VersionModel getInstance() {
        return VersionModelBinder.versionModel;
    }




    public interface IVersion {
        void onResult(int responseCode,String respDescp, VersionEntity versionEntity);
    }

    public void checkNewVersion(String version,IVersion iVersion){
        request(createService(VersionService.class).getVersion(version), new RequestListener<VersionEntity>() {
            @Override
            public void onSuccess(VersionEntity versionEntity) {
                // Success reports HttpResponseCode.success with an empty description.
                iVersion.onResult(HttpResponseCode.success,"",versionEntity);
            }

            @Override
            public void onFail(int statusCode, String respDescp) {
                // On failure the entity is null, so callers must check responseCode before using
                // it.
                iVersion.onResult(statusCode,respDescp,null);
            }
        });
    }
}
