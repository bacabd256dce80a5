/*
 * Adapts Glide to the ImageWatcher viewer's Loader interface. load fetches the URL as a Drawable
 * into a CustomTarget instead of the passed ImageView, so Glide never sets the view itself. The
 * start, ready and failed events are forwarded to the viewer's LoadCallback, which receives the
 * Drawable.
 */
package com.draretix.cocospace.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.draretix.cocospace.view.imagewatcher.ImageWatcher;

/**
 * ImageWatcher的图片加载方式
 */
public class ImageWatcherImageLoader implements ImageWatcher.Loader {
    @Override
    public void load(Context context, String url, ImageView imageView, final ImageWatcher.LoadCallback lc) {
        Glide.with(context)
                .load(url)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        lc.onResourceReady(resource);

                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        lc.onLoadFailed(errorDrawable);
                    }


                    // Clearing is not reported to the LoadCallback; only start, ready and failure
                    // reach it.
                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        lc.onLoadStarted(placeholder);
                    }
                });
    }
}
