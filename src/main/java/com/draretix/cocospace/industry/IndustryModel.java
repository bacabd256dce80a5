/*
 * Issues the industry expert network calls through BaseModel.request with an IndustryService from
 * createService. Each outcome becomes a plain callback of error code, message and data. On success
 * the code is HttpResponseCode.success with an empty message. On failure the code and message from
 * onFail are passed on with null data. One instance is shared through getInstance.
 */
package com.draretix.cocospace.industry;

import com.draretix.cocospace.expo.ExpoEntity;
import com.draretix.cocospace.expo.ExpoEntityPack;
import com.draretix.cocospace.industry.choose.DictionariesEntity;
import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.IcommonListener;
import com.draretix.cocospace.net.RequestListener;
import com.google.gson.JsonObject;

import java.util.List;

public class IndustryModel extends BaseModel {

    /**
     * Holder class: the JVM creates the single IndustryModel only when getInstance first reads
     * this field.
     */
    private static class IndustryModelBinder {
        public static IndustryModel industryModel = new IndustryModel();
    }

    private IndustryModel() {
    }

    public static IndustryModel getInstance() {
        return IndustryModelBinder.industryModel;
    }

    /**
     * The body is always page 1 with 10 items, for example
     * {"currentPage":1,"pageSize":10,"tag":"..."}, regardless of which page the list is showing.
     */
    public void getIndustryDetail(String tag, IIndustryDetail iIndustryDetail) {
        JsonObject json = new JsonObject();
        json.addProperty("currentPage", 1);
        json.addProperty("pageSize", 10);
        json.addProperty("tag", tag);
        request(createService(IndustryService.class).getIndustryDetail(json), new RequestListener<IndustryEntity>() {
            @Override
            public void onSuccess(IndustryEntity pack) {
                // A null body still counts as success here, so the listener can get success with a
                // null pack.
                iIndustryDetail.onResult(HttpResponseCode.success, "", pack);
            }

            @Override
            public void onFail(int errCode, String msg) {
                iIndustryDetail.onResult(errCode, msg, null);
            }
        });

    }

    /**
     * currentPage is sent unchanged, with no check, while the page size is fixed at 10.
     */
    public void getIndustryList(int currentPage, String tag, IIndustryList iIndustryList) {
        JsonObject json = new JsonObject();
        json.addProperty("currentPage", currentPage);
        json.addProperty("pageSize", 10);
        json.addProperty("tag", tag);
        request(createService(IndustryService.class).getIndustryList(json), new RequestListener<ExpoEntityPack>() {
            @Override
            public void onSuccess(ExpoEntityPack pack) {
                // Unwraps the pack to its list; a null pack is still reported as success, but with
                // null data, the same data a failure carries.
                if (pack != null) {
                    iIndustryList.onResult(HttpResponseCode.success, "", pack.getList());
                } else {
                    iIndustryList.onResult(HttpResponseCode.success, "", null);
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                iIndustryList.onResult(errCode, msg, null);
            }
        });
    }


    public void subscribe(String tag, IcommonListener icommonListener) {
        JsonObject json = new JsonObject();
        json.addProperty("tag", tag);
        // The response body is ignored; only success or failure is reported.
        request(createService(IndustryService.class).subscribe(json), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object pack) {
                icommonListener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int errCode, String msg) {
                icommonListener.onResult(errCode, msg);
            }
        });
    }


    public void getDictionaries(String tag, IGetDict iGetDict) {
        // Unlike the other calls, the tag travels as the type query parameter of a GET, not inside
        // a JSON body.
        request(createService(IndustryService.class).getIndustryandproviter(tag), new RequestListener<List<DictionariesEntity>>() {
            @Override
            public void onSuccess(List<DictionariesEntity> pack) {
                iGetDict.onResult(HttpResponseCode.success, "", pack);
            }

            @Override
            public void onFail(int errCode, String msg) {
                iGetDict.onResult(errCode, msg, null);
            }
        });
    }

    /**
     * Callback shapes for the typed requests; subscribe uses the shared IcommonListener, which has
     * no data argument.
     */
    public interface IIndustryDetail {
        void onResult(int errCode, String msg, IndustryEntity pack);
    }

    public interface IIndustryList {
        void onResult(int errCode, String msg, List<ExpoEntity> pack);
    }

    public interface IGetDict {
        void onResult(int errCode, String msg, List<DictionariesEntity> pack);
    }
}
