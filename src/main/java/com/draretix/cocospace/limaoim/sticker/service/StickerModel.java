/*
 * Process-wide singleton for sticker network work. getStickers downloads the sticker description
 * JSON and stores the raw body in shared preferences under "stickers_json", so later readers can
 * use it without another request. ISticker is the callback shape for list-returning calls.
 */
package com.draretix.cocospace.limaoim.sticker.service;

import android.text.TextUtils;

import com.draretix.cocospace.limaoim.sticker.StickerGifEntity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.okgo.OkgoHttpUtils;
import com.draretix.cocospace.utils.SharedPreferencesUtil;
import com.lzy.okgo.model.HttpParams;

import java.util.List;

public class StickerModel {

    private StickerModel(){

    }

    /**
     * Holder-class idiom: the instance is created when getInstance first touches this nested
     * class, and JVM class initialisation makes that creation happen only once across threads.
     */
    private static class StickerModelBinder{
        private final static StickerModel sticker = new StickerModel();
    }

    public static StickerModel getInstance() {
        return StickerModelBinder.sticker;
    }


    public void searchSticker(String key, int page, ISticker sticker) {
    }

    public void getStickers() {
        // The request runs asynchronously, and the method returns before the result arrives;
        // nothing is reported back to the caller.
        OkgoHttpUtils.getInstance().requestGet(NetAddress.getBaseStickerUrl() + "/expresstion.json", new HttpParams(), (code, errorMsg, responseBody) -> {
            // Only a successful, non-empty body replaces the cache, so a failed or empty response
            // leaves any earlier "stickers_json" value in place.
            if (code == HttpResponseCode.success) {
                if (!TextUtils.isEmpty(responseBody)) {
                    //将表情包的信息数据保存起来
                    SharedPreferencesUtil.getInstance().putSP("stickers_json", responseBody);
                }
            }
        });
    }

    /**
     * Delivers a status code, an error message and the parsed stickers in a single call.
     */
    public interface ISticker {
        void onResult(int code, String errorMsg, List<StickerGifEntity> list);
    }
}
