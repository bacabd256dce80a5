/*
 * Wraps the settings and start-up network calls behind one shared instance, and turns each
 * Retrofit response into a plain callback of code, message and optional payload. Each public
 * method builds its call through createService and hands it, with a RequestListener, to the base
 * class's request. Success is always reported with HttpResponseCode.success and an empty message,
 * and failure passes the server's code and message through. powerOnPoster differs from the others:
 * it reports to no caller and instead caches a welcome poster image and jump path in shared
 * preferences.
 */
package com.draretix.cocospace.setting.service;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.circle.entity.CircleBanner;
import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.IcommonListener;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.utils.LubanUtils;
import com.draretix.cocospace.utils.SharedPreferencesUtil;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.List;

public class SettingModel extends BaseModel {
    private SettingModel() {
    }

    /**
     * The instance is built the first time SettingModelBinder is touched, so JVM class
     * initialisation makes creation lazy and happens only once even under concurrent first calls.
     */
    public static SettingModel getInstance() {
        return SettingModelBinder.settingModel;
    }

    private static class SettingModelBinder {
        static final SettingModel settingModel = new SettingModel();
    }

    /**
     * Sends a JSON body of the form {"accountType": n}; any success payload is discarded and only
     * the result code reaches the listener.
     */
    public void savePublishType(int accountType, IcommonListener icommonListener) {
        JsonObject jo = new JsonObject();
        jo.addProperty("accountType", accountType);
        request(createService(SettingService.class).savePublishType(jo), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object response) {
                icommonListener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int errorCode, String message) {
                icommonListener.onResult(errorCode, message);
            }
        });
    }

    /**
     * Only the first banner of the list is used. A null or empty list clears both cached keys. A
     * first banner missing its image or jump path leaves the previous cache untouched.
     */
    public void powerOnPoster() {
        request(createService(SettingService.class).powerOnPoster(), new RequestListener<List<CircleBanner>>() {
            @Override
            public void onSuccess(List<CircleBanner> list) {
                if (list != null && list.size() > 0) {
                    CircleBanner cb = list.get(0);
                    if (cb != null && !TextUtils.isEmpty(cb.bannerImg) && !TextUtils.isEmpty(cb.jumpPath)) {
                        // The image is fetched through the application context, so the download is
                        // not tied to any screen's lifecycle.
                        Glide.with(MyApplication.getAppContext()).asBitmap()
                                .load(NetAddress.getImageUrl(cb.bannerImg))
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                        // The saved file path arrives asynchronously; an empty
                                        // path means nothing is cached and the old poster stays in
                                        // place.
                                        LubanUtils.getInstance().saveBitmap(MyApplication.getAppContext(), bitmap, false, imagePath -> {
                                            if (!TextUtils.isEmpty(imagePath)) {
                                                // The old poster file is deleted only after the new
                                                // one is saved, so a failed save never leaves the
                                                // cache empty.
                                                String imgUrl = SharedPreferencesUtil.getInstance().getSP("welcome_banner");
                                                if (!TextUtils.isEmpty(imgUrl)) {
                                                    File file = new File(imgUrl);
                                                    if (file.exists()) {
                                                        file.delete();
                                                    }
                                                }
                                                // Both keys are written together so the stored image
                                                // and jump path always belong to the same banner.
                                                SharedPreferencesUtil.getInstance().putSP("welcome_banner", imagePath);
                                                SharedPreferencesUtil.getInstance().putSP("welcome_jump", cb.jumpPath);
                                            }
                                        });
                                    }
                                });
                    }
                } else {
                    SharedPreferencesUtil.getInstance().putSP("welcome_banner", "");
                    SharedPreferencesUtil.getInstance().putSP("welcome_jump", "");
                }
            }

            // A failed request changes nothing, so the last cached poster keeps being used.
            @Override
            public void onFail(int errorCode, String message) {
            }
        });
    }

    public void getPublishType(IPublishType iPublishType) {
        request(createService(SettingService.class).getPublishType(), new RequestListener<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                iPublishType.onResult(HttpResponseCode.success, "", integer);
            }

            @Override
            public void onFail(int errorCode, String message) {
                // On failure the type is reported as 0, so callers must check the code before
                // trusting the type.
                iPublishType.onResult(errorCode, message, 0);
            }
        });
    }

    public void getUnReadCount(IUnreadCount iUnreadCount) {
        request(createService(SettingService.class).getUnReadCount(), new RequestListener<List<SettingService.UnreadEntity>>() {
            @Override
            public void onSuccess(List<SettingService.UnreadEntity> list) {
                iUnreadCount.onResult(HttpResponseCode.success, "", list);
            }

            @Override
            public void onFail(int errorCode, String message) {
                // On failure the list is null; on success it is passed through as received and may
                // also be null.
                iUnreadCount.onResult(errorCode, message, null);
            }
        });
    }

    /**
     * The code is placed into the URL path, not the body.
     */
    public void changeLanguageCode(String code, IcommonListener icommonListener) {
        request(createService(SettingService.class).changeLanguageCode(code), new RequestListener<Object>() {
            @Override
            public void onSuccess(Object response) {
                icommonListener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int errorCode, String message) {
                icommonListener.onResult(errorCode, message);
            }
        });
    }

    /**
     * Callback for getPublishType, with type carrying the server's integer on success.
     */
    public interface IPublishType {
        void onResult(int code, String message, int type);
    }

    public interface IUnreadCount {
        void onResult(int code, String message, List<SettingService.UnreadEntity> list);
    }
}
