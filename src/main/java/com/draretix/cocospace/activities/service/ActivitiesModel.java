/*
 * Builds the paged activity request body, sends it through the BaseModel request helper, and
 * reports the outcome to an IActList callback as a code, a message and a list. A single instance
 * is created lazily by the nested holder class on the first getInstance call.
 */
package com.draretix.cocospace.activities.service;

import android.text.TextUtils;

import com.draretix.cocospace.activities.ActivitiesEntity;
import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.RequestListener;
import com.google.gson.JsonObject;

import java.util.List;

public class ActivitiesModel extends BaseModel {

    public interface IActList {
        void onResult(int code, String msg, List<ActivitiesEntity> list);
    }

    private ActivitiesModel() {

    }

    private static class ActivitiesModelBinder {
        static final ActivitiesModel act = new ActivitiesModel();
    }

    public static ActivitiesModel getInstance() {
        return ActivitiesModelBinder.act;
    }

    public void getActList(int page, String uid, IActList iActList) {
        JsonObject param = new JsonObject();
        param.addProperty("currentPage", page);
        // The page size is fixed at 20, so currentPage 2 covers items 21 to 40.
        param.addProperty("pageSize", 20);
        JsonObject obj = new JsonObject();
        // A non-empty uid limits the results to that user; otherwise the only filter is status 0.
        if (!TextUtils.isEmpty(uid)) {
            obj.addProperty("uid", uid);
        }
        else {
            obj.addProperty("status", 0);
        }
        param.add("obj", obj);
        request(createService(ActvitiesService.class).getActList(param), new RequestListener<ActvitiesService.Act>() {
            @Override
            public void onSuccess(ActvitiesService.Act act) {
                // A success with no payload still reports success, but with a null list, which the
                // view treats as empty.
                if (act != null) {
                    iActList.onResult(HttpResponseCode.success, "", act.list);
                }
                else {
                    iActList.onResult(HttpResponseCode.success, "", null);
                }
            }

            @Override
            public void onFail(int errCode, String errormsg) {
                // On failure the list is always null, and the server's code and message are passed
                // through.
                iActList.onResult(errCode, errormsg, null);
            }
        });
    }
}
