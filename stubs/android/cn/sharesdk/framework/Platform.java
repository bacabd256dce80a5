/*
 * Stand-in for MobTech ShareSDK's Platform (share and sign-in host service; library not served by any
 * registry). No WeChat, Weibo or QQ client is reachable here: share and showUser report onError on the
 * main thread, saying the service is unavailable. The last ShareParams handed to share() is kept.
 */
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;
    private ShareParams lastShareParams;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isClientValid() {
        return false;
    }

    public ShareParams getLastShareParams() {
        return lastShareParams;
    }

    public void share(ShareParams params) {
        lastShareParams = params;
        unavailable(ACTION_SHARE);
    }

    /** Starts sign-in and reads the user; here it always reports onError. */
    public void showUser(String account) {
        unavailable(ACTION_USER_INFOR);
    }

    private void unavailable(int action) {
        PlatformActionListener l = listener;
        if (l == null) return;
        Throwable error = new IllegalStateException(name + " is not available on this device");
        new Handler(Looper.getMainLooper()).post(() -> l.onError(this, action, error));
    }

    /** What is to be shared, kept by key ("title", "url", "imageData" ...). */
    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<>();

        public HashMap<String, Object> toMap() { return values; }

        public void setShareType(int shareType) { values.put("shareType", shareType); }

        public void setTitle(String title) { values.put("title", title); }

        public void setTitleUrl(String titleUrl) { values.put("titleUrl", titleUrl); }

        public void setText(String text) { values.put("text", text); }

        public void setComment(String comment) { values.put("comment", comment); }

        public void setImageUrl(String imageUrl) { values.put("imageUrl", imageUrl); }

        public void setImageData(Bitmap imageData) { values.put("imageData", imageData); }

        public void setUrl(String url) { values.put("url", url); }

        public void setWxUserName(String userName) { values.put("wxUserName", userName); }

        public void setWxPath(String path) { values.put("wxPath", path); }
    }
}
