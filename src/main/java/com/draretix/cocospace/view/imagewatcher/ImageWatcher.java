/*
 * A full-screen viewer that keeps its own copy of the url list and a ViewPager whose adapter makes
 * one ImageView per page when the pager asks. show copies the list, installs a new adapter, jumps
 * to the clamped start page and makes the viewer visible on top; dismiss hides it and drops the
 * adapter. Loading is handed to the Loader, and its LoadCallback sets the page's image for the
 * placeholder, ready and failed stages. The counter text is refreshed both by show and by the
 * pager's page-change listener.
 */
package com.draretix.cocospace.view.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏图片查看: the pictures side by side in a pager on black, with "n/total" on top. A tap
 * closes it; a long press reports the picture to the long-press listener.
 */
public class ImageWatcher extends FrameLayout {
    private final ViewPager viewPager;
    private final TextView indexTv;
    private final List<String> urls = new ArrayList<>();
    private Loader loader;
    private OnPictureLongPressListener longPressListener;

    public ImageWatcher(Context context) {
        this(context, null);
    }

    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The viewer starts hidden and clickable. While shown, it takes touches that would
        // otherwise reach the views beneath it.
        setBackgroundColor(Color.BLACK);
        setClickable(true);
        setVisibility(GONE);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexTv = new TextView(context);
        indexTv.setTextColor(Color.WHITE);
        indexTv.setTextSize(16);
        // The counter sits 40 dp below the top, centred horizontally. It is added after the pager,
        // so it draws over the pictures.
        int top = (int) (40 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        params.topMargin = top;
        addView(indexTv, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }

    public void setLoader(Loader loader) {
        this.loader = loader;
    }

    public void setOnPictureLongPressListener(OnPictureLongPressListener listener) {
        longPressListener = listener;
    }

    /**
     * Opens the viewer on urls, starting at position.
     */
    public void show(List<String> urlList, int position) {
        // Copies the caller's list into urls, so later changes to urlList do not reach the pager.
        urls.clear();
        urls.addAll(urlList);
        // A new adapter each time makes the pager build its pages for the new list.
        viewPager.setAdapter(new ImagePagerAdapter());
        // Clamps the start page into the list: position 7 with 3 urls gives 2, and a negative
        // position gives 0. An empty list also gives 0, and the pager then has no pages.
        int start = Math.max(0, Math.min(position, urls.size() - 1));
        viewPager.setCurrentItem(start, false);
        // Sets the counter for the start page here instead of waiting for the page-change
        // listener.
        showIndex(start);
        setVisibility(VISIBLE);
        bringToFront();
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void dismiss() {
        setVisibility(GONE);
        // Clearing the adapter takes the page views out of the pager. urls keeps its contents
        // until the next show.
        viewPager.setAdapter(null);
    }

    public int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    private void showIndex(int position) {
        // A single picture, or none, shows no counter. Position 1 of 4 reads "2/4".
        indexTv.setText(urls.size() > 1 ? (position + 1) + "/" + urls.size() : "");
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's object is its own ImageView: instantiateItem returns it and destroyItem
            // removes it from the container.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String url = urls.get(position);
            // A tap on any page closes the whole viewer.
            imageView.setOnClickListener(v -> dismiss());
            imageView.setOnLongClickListener(v -> {
                if (longPressListener != null) {
                    longPressListener.onPictureLongPress(imageView, url, position);
                }
                // Returns true even without a listener. Consuming the long press stops the normal
                // click from firing afterwards, so a long press does not also close the viewer.
                return true;
            });
            container.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Without a loader, the page is added but stays empty.
            if (loader != null) {
                loader.load(getContext(), url, imageView, new LoadCallback() {
                    @Override
                    public void onResourceReady(Drawable resource) {
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        imageView.setImageDrawable(errorDrawable);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        imageView.setImageDrawable(placeholder);
                    }
                });
            }
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /** Loads one picture; the result goes to the callback. */
    public interface Loader {
        void load(Context context, String url, ImageView imageView, LoadCallback lc);
    }

    public interface LoadCallback {
        void onResourceReady(Drawable resource);

        void onLoadFailed(Drawable errorDrawable);

        void onLoadStarted(Drawable placeholder);
    }

    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView v, String url, int pos);
    }
}
