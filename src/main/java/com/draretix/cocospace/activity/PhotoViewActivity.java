/*
 * Pages through a list of image urls taken from the intent. initPresenter loads the list, initView
 * attaches the adapter and picks the start page, and the page listener keeps the "n/total" label
 * in step. The adapter makes one ImageView per page, loads its image through GlideUtil, and
 * removes the view when the pager drops it.
 */
package com.draretix.cocospace.activity;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.utils.IntentConstants;

import java.util.ArrayList;

/**
 * 查看大图: full-screen pager over the image urls in INTENT_PHOTO_VIEW_IMAGE_URLS, opened at
 * INTENT_PHOTO_VIEW_CURRENT_POSITION (a position outside the list opens the first image). A tap
 * on an image closes the screen.
 */
public class PhotoViewActivity extends CocoBaseActivity {
    private ViewPager viewPager;
    private TextView indexTv;
    private ArrayList<String> urls;

    @Override
    protected int getLayoutId() {
        return R.layout.act_photo_view_layout;
    }

    @Override
    protected void initPresenter() {
        urls = getIntent().getStringArrayListExtra(IntentConstants.INTENT_PHOTO_VIEW_IMAGE_URLS);
        // A missing extra becomes an empty list, so later size and get calls need no null checks.
        if (urls == null) {
            urls = new ArrayList<>();
        }
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.viewPager);
        indexTv = findViewById(R.id.indexTv);
        viewPager.setAdapter(new PhotoPagerAdapter());
        int position = getIntent().getIntExtra(IntentConstants.INTENT_PHOTO_VIEW_CURRENT_POSITION, 0);
        // With an empty list any position, 0 included, falls back to 0.
        if (position < 0 || position >= urls.size()) {
            position = 0;
        }
        // false jumps to the page without a scroll animation.
        viewPager.setCurrentItem(position, false);
        // The label is set here because the page listener is only added later, in initListener,
        // and does not fire for this first page.
        showIndex(position);
    }

    @Override
    protected void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }

    @Override
    protected void setTitle(TextView tvTitle) {
    }

    /** "2/5"; hidden for a single image or none. */
    private void showIndex(int position) {
        indexTv.setVisibility(urls.size() > 1 ? View.VISIBLE : View.GONE);
        // The text is set even when hidden; with an empty list it would read "1/0".
        indexTv.setText((position + 1) + "/" + urls.size());
    }

    private class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the ImageView itself as the page key, so the key and the
            // view are the same object.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(v -> finish());
            // The view is added to the pager before loading starts, so the image is drawn into an
            // attached view.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            GlideUtil.getInstance().showImg(urls.get(position), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The key is the ImageView added in instantiateItem, so removing it takes the page out
            // of the pager.
            container.removeView((View) object);
        }
    }
}
