package com.youth.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Banner 1.4's Banner (library not served by any registry): a ViewPager of images
 * filled through the ImageLoader. start() lays out the pages; a tap reports the page index; with
 * auto-play the pages advance every delay while the banner is attached and not touched. Dots or a
 * "n/total" count are drawn on top according to the banner style.
 */
public class Banner extends FrameLayout {
    private final ViewPager mPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Object> mImages = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerListener mBannerListener;
    private ViewPager.OnPageChangeListener mPageListener;
    private int mStyle = BannerConfig.CIRCLE_INDICATOR;
    private int mDelayTime = 2000;
    private boolean mAutoPlay = true, mStarted;
    private final Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = mImages.size();
            if (count > 1 && mAutoPlay) {
                // Pages map one to one onto images, so after the last image the pager jumps back
                // to index 0 and scrolls across every page; Banner 1.4 by default adds an extra
                // page at each end and wraps without that jump.
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % count);
                mHandler.postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    /**
     * Here attrs only reach FrameLayout: Banner's own XML attributes, such as the delay or
     * auto-play, are not read, so the field defaults and the setters decide.
     */
    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (mPageListener != null) mPageListener.onPageScrolled(position, offset, offsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                invalidate();
                if (mPageListener != null) mPageListener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mPageListener != null) mPageListener.onPageScrollStateChanged(state);
            }
        });
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        mImages = images == null ? new ArrayList<>() : new ArrayList<>(images);
        return this;
    }

    public Banner setBannerStyle(int style) {
        mStyle = style;
        invalidate();
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mBannerListener = listener;
        return this;
    }

    public Banner setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPageListener = listener;
        return this;
    }

    public ViewPager getViewPager() {
        return mPager;
    }

    /** Builds the pages from the images given so far and starts auto-play. */
    public Banner start() {
        mStarted = true;
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = mImageLoader != null ? mImageLoader.createImageView(getContext()) : new ImageView(getContext());
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (mImageLoader != null) {
                    mImageLoader.displayImage(getContext(), mImages.get(position), imageView);
                }
                imageView.setOnClickListener(v -> {
                    if (mBannerListener != null) mBannerListener.OnBannerClick(position);
                });
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mPager.setCurrentItem(0, false);
        startAutoPlay();
        invalidate();
        return this;
    }

    public void startAutoPlay() {
        mHandler.removeCallbacks(mPlayTask);
        if (mStarted && mAutoPlay && isAttachedToWindow()) {
            mHandler.postDelayed(mPlayTask, mDelayTime);
        }
    }

    public void stopAutoPlay() {
        mHandler.removeCallbacks(mPlayTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = mImages.size();
        // Only the dot and number styles draw anything here, painted straight on the canvas; the
        // title styles of Banner 1.4 show no titles, since no titles are kept, and any other style
        // draws no indicator.
        if (count < 2 && mStyle != BannerConfig.NUM_INDICATOR || count == 0) {
            return;
        }
        float dp = getResources().getDisplayMetrics().density;
        int current = mPager.getCurrentItem();
        if (mStyle == BannerConfig.CIRCLE_INDICATOR) {
            float gap = 10 * dp, y = getHeight() - 10 * dp, x = getWidth() / 2f - gap * (count - 1) / 2;
            for (int i = 0; i < count; i++) {
                mPaint.setColor(i == current ? 0xffffffff : 0x88ffffff);
                canvas.drawCircle(x + gap * i, y, 3 * dp, mPaint);
            }
        } else if (mStyle == BannerConfig.NUM_INDICATOR) {
            String text = (current + 1) + "/" + count;
            mPaint.setTextSize(12 * dp);
            float tw = mPaint.measureText(text);
            RectF bg = new RectF(getWidth() - tw - 26 * dp, getHeight() - 30 * dp, getWidth() - 10 * dp, getHeight() - 10 * dp);
            mPaint.setColor(0x66000000);
            canvas.drawRoundRect(bg, 10 * dp, 10 * dp, mPaint);
            mPaint.setColor(0xffffffff);
            canvas.drawText(text, bg.left + 8 * dp, bg.bottom - 6 * dp, mPaint);
        }
    }
}
