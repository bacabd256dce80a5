/*
 * Supplies Glide loading to XPopup's image viewer. loadImage shows the source at its original size
 * with error_picture as the placeholder. getImageFile downloads the source through Glide's
 * download cache and returns that file.
 */
package com.draretix.cocospace.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.draretix.cocospace.R;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;

/**
 * 图片加载类
 */
public class XpopuImgLoader implements XPopupImageLoader {
    /**
     * Set once at construction and used by loadImage; getImageFile uses its own context parameter
     * instead.
     */
    Context context;

    public XpopuImgLoader(Context context) {
        this.context = context;
    }

    @Override
    public void loadImage(int position, Object uri, ImageView imageView) {
        Glide.with(context)
                .load(uri)
                .apply(new RequestOptions().placeholder(R.mipmap.error_picture).override(Target.SIZE_ORIGINAL))
                .into(imageView);
    }

    @Override
    public File getImageFile(Context context, Object uri) {
        File file = null;
        try {
            // submit().get() blocks the calling thread until the download ends; any exception is
            // printed and the method returns null.
            file = Glide.with(context).downloadOnly().load(uri).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }
}
