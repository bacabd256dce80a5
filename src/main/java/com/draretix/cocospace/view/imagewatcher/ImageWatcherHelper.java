/*
 * Keeps one ImageWatcher per helper and creates it the first time a picture is shown. show finds
 * the start index from the clicked thumbnail, creates and attaches the watcher if needed, then
 * opens it. The long-press listener is stored so a watcher made later gets it, and it is passed
 * straight on when the watcher already exists. handleBackPressed lets the activity close the
 * viewer before its own back handling runs.
 */
package com.draretix.cocospace.view.imagewatcher;

import android.app.Activity;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

/**
 * 图片查看器入口: puts an ImageWatcher over the activity's content the first time it is shown.
 */
public class ImageWatcherHelper {
    private final Activity activity;
    private final ImageWatcher.Loader loader;
    private ImageWatcher.OnPictureLongPressListener longPressListener;
    private ImageWatcher imageWatcher;

    private ImageWatcherHelper(Activity activity, ImageWatcher.Loader loader) {
        this.activity = activity;
        this.loader = loader;
    }

    public static ImageWatcherHelper with(Activity activity, ImageWatcher.Loader loader) {
        return new ImageWatcherHelper(activity, loader);
    }

    public ImageWatcherHelper setOnPictureLongPressListener(ImageWatcher.OnPictureLongPressListener listener) {
        longPressListener = listener;
        if (imageWatcher != null) {
            imageWatcher.setOnPictureLongPressListener(listener);
        }
        return this;
    }

    /**
     * Shows urls full screen, starting at the picture whose thumbnail (in mapping) was clicked.
     */
    public void show(ImageView clicked, SparseArray<ImageView> mapping, List<String> urls) {
        // A null or empty list returns before any watcher is created or attached.
        if (urls == null || urls.isEmpty()) {
            return;
        }
        // The start index is the mapping key of the clicked ImageView, matched by identity. When
        // there is no match, or mapping is null, the viewer starts at 0; ImageWatcher.show then
        // clamps the key to the list.
        int position = 0;
        if (mapping != null) {
            for (int i = 0; i < mapping.size(); i++) {
                if (mapping.valueAt(i) == clicked) {
                    position = mapping.keyAt(i);
                    break;
                }
            }
        }
        if (imageWatcher == null) {
            imageWatcher = new ImageWatcher(activity);
            imageWatcher.setLoader(loader);
            imageWatcher.setOnPictureLongPressListener(longPressListener);
            // The watcher is added to the activity's content frame at full size, and only once per
            // helper. Later shows reuse it, and ImageWatcher.show brings it to the front.
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(imageWatcher, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        imageWatcher.show(urls, position);
    }

    /**
     * Closes the viewer if it is open; true when it was.
     */
    public boolean handleBackPressed() {
        if (imageWatcher != null && imageWatcher.isShowing()) {
            imageWatcher.dismiss();
            return true;
        }
        return false;
    }
}
