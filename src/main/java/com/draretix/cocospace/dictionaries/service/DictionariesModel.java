/*
 * Process-wide singleton that fetches dictionary entries over HTTP and reports them through a
 * callback. The holder class creates the instance on the first getInstance call, and class
 * initialisation makes that thread-safe. getServiceTypes chooses a language-specific type, then on
 * success passes HttpResponseCode.success, an empty message and the records. On failure it passes
 * the failure code and message with null records, and a null callback is simply skipped.
 */
package com.draretix.cocospace.dictionaries.service;

import android.text.TextUtils;

import com.draretix.cocospace.industry.choose.DictionariesEntity;
import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.utils.SharedPreferencesUtil;

import java.util.List;

public class DictionariesModel extends BaseModel {

    /**
     * Private so the only instance is the one held by the holder class.
     */
    private DictionariesModel() {

    }

    public static DictionariesModel getInstance() {
        return DictionariesModelBinder.dictionariesModel;
    }

    private static class DictionariesModelBinder {
        public static DictionariesModel dictionariesModel = new DictionariesModel();
    }

    public void getServiceTypes(String type, IDictionariesList iDictionariesList) {
        String lang = SharedPreferencesUtil.getInstance().getSP("language");
        if (!TextUtils.isEmpty(lang) && lang.equalsIgnoreCase("en")) {
            // With the stored language "en", a type of "proviter" is sent as "proviter_en"; any
            // other or empty language sends the type unchanged.
            type += "_en";
        }
        request(createService(DictionariesService.class).getIndustryandproviter(type), new RequestListener<List<DictionariesEntity>>() {
            @Override
            public void onSuccess(List<DictionariesEntity> result) {
                if (null != iDictionariesList) {
                    iDictionariesList.onResult(HttpResponseCode.success, "", result);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (null != iDictionariesList) {
                    iDictionariesList.onResult(code, msg, null);
                }
            }
        });
    }


    public interface IDictionariesList {
        void onResult(int code, String msg, List<DictionariesEntity> records);
    }

}
