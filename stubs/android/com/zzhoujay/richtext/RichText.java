/** Stand-in for zzhoujay's RichText (library not served by any registry): renders HTML into a TextView with Html.fromHtml; each <img> is loaded through Glide (scaled to the view's width) and is tappable, reporting the page's image URLs and its index. clear(tag)/recycle() stop pending image loads. */
package com.zzhoujay.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Only HTML sources are handled here, with no Markdown input, placeholder or error images, or
 * custom image getter, all of which the library offers.
 */
public class RichText {

    private static final List<RichText> LIVE = new ArrayList<>();
    private static File cacheDir;

    private final RichTextConfig config;
    private final TextView textView;
    private final List<String> imageUrls = new ArrayList<>();
    private boolean cleared;

    RichText(RichTextConfig config, TextView textView) {
        this.config = config;
        this.textView = textView;
    }

    public static RichTextConfig.RichTextConfigBuild from(String html) {
        return new RichTextConfig.RichTextConfigBuild(html);
    }

    /** Creates the cache folder; image bytes themselves are cached by Glide. */
    public static void initCacheDir(Context context) {
        cacheDir = new File(context.getCacheDir(), "richText");
        cacheDir.mkdirs();
    }

    public static File getCacheDir() {
        return cacheDir;
    }

    /** Stops image loading for every RichText bound to this tag. */
    public static synchronized void clear(Object tag) {
        for (Iterator<RichText> it = LIVE.iterator(); it.hasNext(); ) {
            RichText richText = it.next();
            if (richText.config.tag == tag || (tag != null && tag.equals(richText.config.tag))) {
                richText.cleared = true;
                it.remove();
            }
        }
    }

    /** Stops image loading everywhere. */
    public static synchronized void recycle() {
        for (RichText richText : LIVE) richText.cleared = true;
        LIVE.clear();
    }

    void render() {
        synchronized (RichText.class) {
            LIVE.add(this);
        }
        Spanned html = Html.fromHtml(config.source, Html.FROM_HTML_MODE_LEGACY, this::loadImage, null);
        SpannableStringBuilder text = new SpannableStringBuilder(html);
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        for (int i = 0; i < images.length; i++) {
            final int position = i;
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (config.imageClickListener != null) config.imageClickListener.imageClicked(imageUrls, position);
                }
            }, text.getSpanStart(images[i]), text.getSpanEnd(images[i]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Html's image getter: a placeholder that Glide fills in when the picture arrives. */
    private Drawable loadImage(String url) {
        imageUrls.add(url);
        final ImageHolder holder = new ImageHolder();
        try {
            Glide.with(textView).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    if (cleared) return;
                    int max = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    if (max > 0 && width > max) {
                        height = height * max / width;
                        width = max;
                    }
                    holder.image = new BitmapDrawable(textView.getResources(), bitmap);
                    holder.image.setBounds(0, 0, width, height);
                    holder.setBounds(0, 0, width, height);
                    textView.setText(textView.getText());
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
        } catch (IllegalArgumentException e) {
            // The view's activity is already destroyed: the image stays empty.
        }
        return holder;
    }

    private static class ImageHolder extends Drawable {
        Drawable image;

        @Override
        public void draw(Canvas canvas) {
            if (image != null) image.draw(canvas);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
