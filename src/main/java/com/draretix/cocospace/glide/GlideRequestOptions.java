/*
 * A single shared instance that hands out a fresh RequestOptions on each call. Disk caching is set
 * to ALL, which keeps both the original and the transformed image. Because each call builds a new
 * object, callers can add options without affecting one another.
 */
package com.draretix.cocospace.glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide option presets shared by the image loaders.
 */
public class GlideRequestOptions {
    private static final GlideRequestOptions instance = new GlideRequestOptions();

    private GlideRequestOptions() {
    }

    public static GlideRequestOptions getInstance() {
        return instance;
    }

    public RequestOptions normalRequestOption() {
        return new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * errorRes is shown when the load fails.
     */
    public RequestOptions normalRequestOption(int errorRes) {
        // Built on the plain preset, so the error variant keeps full disk caching too.
        return normalRequestOption().error(errorRes);
    }

    // 头像：圆形裁剪
    public RequestOptions headRequestOption() {
        return normalRequestOption().circleCrop();
    }
}
