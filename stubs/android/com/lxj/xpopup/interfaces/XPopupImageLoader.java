/** Stand-in for XPopup's XPopupImageLoader (library not served by any registry): loads and downloads viewer images. */
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

public interface XPopupImageLoader {
    void loadImage(int position, Object uri, ImageView imageView);

    /** Called off the main thread; null when the image cannot be had. */
    File getImageFile(Context context, Object uri);
}
