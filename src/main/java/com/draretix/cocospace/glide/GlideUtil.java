/*
 * Wraps Glide image loading for the app. The showImg overloads load a URL, Uri or resource id into
 * an ImageView with shared options from GlideRequestOptions, and show a thumbnail at a tenth of
 * the size first. Every overload that takes a Context skips the load unless that context is an
 * Activity that is not destroyed. setHeader and the avatar helpers send their images through
 * showImg with default fallback images. The watcher helpers build an ImageWatcherHelper whose
 * long-press dialog either saves the image through downloadImg or forwards its URL to
 * ChooseChatActivity.
 */
package com.draretix.cocospace.glide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.R;
import com.draretix.cocospace.limaoim.ChooseChatActivity;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.LubanUtils;
import com.draretix.cocospace.view.imagewatcher.ImageWatcherHelper;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.lang.ref.WeakReference;

public class GlideUtil {

    private GlideUtil() {
    }

    /**
     * Holder class: the JVM initializes it, and so creates the single GlideUtil, only when
     * getInstance first reads the field, and class initialization makes that creation happen once
     * even across threads.
     */
    private static class GlideUtilBinde {
        static GlideUtil glideUtil = new GlideUtil();
    }

    public static GlideUtil getInstance() {
        return GlideUtil.GlideUtilBinde.glideUtil;
    }

    /**
     * 加载网络图片
     */
    public void showImg(Context context, String url, ImageView imageView) {
        if (context != null) {
            // The weak reference is read back at once while context is still held strongly, so
            // context1 is the same object; a non-Activity context, such as an application context,
            // gets no load at all.
            WeakReference<Context> weakReference = new WeakReference(context);
            Context context1 = weakReference.get();
            if (context1 instanceof Activity) {
                if (!((Activity) context1).isDestroyed()) {
                    // Loads as a Bitmap, so an animated image shows one still frame;
                    // thumbnail(0.1f) shows a copy decoded at a tenth of the size until the full
                    // image is ready.
                    Glide.with(context1)
                            .asBitmap()
                            .load(url)
                            .apply(GlideRequestOptions.getInstance().normalRequestOption())
                            .thumbnail(0.1f)
                            .into(imageView);
                }
            }
        }
    }

    public void showImg(Context context, String url, ImageView imageView, int failRes) {
        // The request is bound to the ImageView rather than the context, so Glide ties it to the
        // lifecycle of whatever hosts the view; the context is used only for the destroyed check.
        if (context != null && context instanceof Activity && !((Activity) context).isDestroyed()) {
            Glide.with(imageView)
                    .load(url)
                    .apply(GlideRequestOptions.getInstance().normalRequestOption(failRes))
                    .thumbnail(0.1f)
                    .into(imageView);
        }
    }

    public void showImg(Context context, Uri uri, ImageView imageView, int errorRes) {
        if (context != null && context instanceof Activity && !((Activity) context).isDestroyed()) {
            // Unlike the failRes URL overload, this one and the resource-id overload bind the
            // request to the Activity's lifecycle through Glide.with(context).
            Glide.with(context)
                    .load(uri)
                    .apply(GlideRequestOptions.getInstance().normalRequestOption(errorRes))
                    .thumbnail(0.1f)
                    .into(imageView);
        }
    }

    /**
     * No context check here; Glide.with(imageView) finds the owning lifecycle from the view
     * itself.
     */
    public void showImg(String url, ImageView imageView, int failRes) {
        Glide.with(imageView)
                .load(url)
                .apply(GlideRequestOptions.getInstance().normalRequestOption(failRes))
                .thumbnail(0.1f)
                .into(imageView);
    }

    public void showImg(String url, ImageView imageView) {
        Glide.with(imageView)
                .load(url)
                .apply(GlideRequestOptions.getInstance().normalRequestOption())
                .thumbnail(0.1f)
                .into(imageView);
    }

    public void showImg(Context context, int drawable, ImageView imageView, int failRes) {
        if (context != null && context instanceof Activity && !((Activity) context).isDestroyed()) {
            Glide.with(context)
                    .load(drawable)
                    .apply(GlideRequestOptions.getInstance().normalRequestOption(failRes))
                    .thumbnail(0.1f)
                    .into(imageView);
        }
    }

    public void showImgOption(Context context, String url, ImageView imageView) {
        if (context != null && context instanceof Activity && !((Activity) context).isDestroyed()) {
            // Uses headRequestOption and skips the thumbnail pass that the showImg overloads add.
            Glide.with(context).load(url).apply(GlideRequestOptions.getInstance().headRequestOption()).into(imageView);
        }
    }

    /**
     * Shows exactly one of the two head views. A non-empty avatar path is turned into a full URL
     * by NetAddress.getImageUrl and loaded into civHead. Otherwise ctivHead shows the last two
     * characters of name, so "ABCD" shows "CD", and a name of one or two characters is shown
     * whole.
     */
    public void setHeader(Context mActivity, ImageView civHead, CircleTextImageView ctivHead, String name, String avatar) {
        if (!TextUtils.isEmpty(avatar)) {
            ctivHead.setVisibility(View.GONE);
            civHead.setVisibility(View.VISIBLE);
            GlideUtil.getInstance().showImg(mActivity, NetAddress.getImageUrl(avatar), civHead, R.mipmap.ic_default_avatar_user);
        } else {
            ctivHead.setVisibility(View.VISIBLE);
            civHead.setVisibility(View.GONE);
            if (TextUtils.isEmpty(name)) {
                // With no avatar and an empty or null name, the text view is made visible but
                // keeps whatever text it had before.
                return;
            }
            if (!TextUtils.isEmpty(name)) {
                if (name.length() > 2) {
                    ctivHead.setText(name.substring(name.length() - 2));
                } else {
                    ctivHead.setText(name);
                }
            }
        }
    }

    /***************************************************图片添加监听事件**********************************************/
    private ImageWatcherHelper imageWatcherHelper;

    /**
     * Builds a helper for the activity. In the long-press dialog, index 1 saves the image and index 0
     * opens ChooseChatActivity with the URL under "url"; any other index does nothing.
     */
    public void initWatcherHelper(FragmentActivity activity) {
        // ImageWatcherImageLoader does the viewer's loading through Glide; the listener's
        // imageView and position arguments are not used.
        ImageWatcherHelper helper = ImageWatcherHelper.with(activity, new ImageWatcherImageLoader())
                .setOnPictureLongPressListener((imageView, url, i) -> CocoDialogUtils.getInstance().showChatImgDialog(activity, url, index -> {
                    if (index == 1) {
                        //保存
                        GlideUtil.getInstance().downloadImg(activity, url);
                    } else if (index == 0) {
                        //发送
                        Intent intent = new Intent(activity, ChooseChatActivity.class);
                        intent.putExtra("url", url);
                        activity.startActivity(intent);
                    }
                }));
    }

    /**
     * Builds the same helper as initWatcherHelper and returns it; the caller holds it.
     */
    public ImageWatcherHelper getWatcherHelper(FragmentActivity activity) {
        // Same builder chain as initWatcherHelper, so a change to the dialog handling must be made
        // in both.
        ImageWatcherHelper imageWatcherHelper = ImageWatcherHelper.with(activity, new ImageWatcherImageLoader()) // 引擎
                .setOnPictureLongPressListener((imageView, url, i) -> CocoDialogUtils.getInstance().showChatImgDialog(activity, url, index -> {
                    if (index == 1) {
                        //保存
                        GlideUtil.getInstance().downloadImg(activity, url);
                    } else if (index == 0) {
                        //发送
                        Intent intent = new Intent(activity, ChooseChatActivity.class);
                        intent.putExtra("url", url);
                        activity.startActivity(intent);
                    }
                }));
        return imageWatcherHelper;
    }

    /**
     * Loads the full Bitmap with no request options and hands it to LubanUtils.saveBitmap. There
     * is no Activity check here, so any context can be passed.
     */
    public void downloadImg(Context context, String url) {
        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                LubanUtils.getInstance().saveBitmap(context, resource, true,
                        path -> {
                            // The saved_album toast appears only when the save callback gets a
                            // non-empty path, so a save that yields no path shows nothing.
                            if (!TextUtils.isEmpty(path)) {
                                CocoToastUtils.getInstance().showToastNormal(MyApplication.getAppContext().getString(R.string.saved_album));
                            }
                        });
            }
        });
    }

    /**
     * The user and enterprise avatar helpers differ only by name: each delegates to showImg with
     * default_view_bg as the error image. The Context forms keep showImg's Activity check.
     */
    public void showUserAvatar(Context context, String avatar, ImageView imageView) {
        getInstance().showImg(context, avatar, imageView, R.drawable.default_view_bg);
    }

    public void showUserAvatar(String avatar, ImageView imageView) {
        getInstance().showImg(avatar, imageView, R.drawable.default_view_bg);
    }

    public void showEnterpriseAvatar(Context context, String avatar, ImageView imageView) {
        getInstance().showImg(context, avatar, imageView, R.drawable.default_view_bg);
    }

    public void showEnterpriseAvatar(String avatar, ImageView imageView) {
        getInstance().showImg(avatar, imageView, R.drawable.default_view_bg);
    }
}
