/*
 * Builds the expo home screen: a pull-to-refresh page with an auto-playing image banner and its
 * own dot row, a horizontal row of recommended circles, and a three-tab pager driven by a
 * MagicIndicator title strip. initView creates the child fragments and adapters, and initListener
 * wires the refresh, banner and list callbacks. initListener uses adapter, commonExpoFrag and
 * expoChildFrag, so it has to run after initView. initData makes the first homePage request, and
 * each successful response fills the banner, the recommended row and the first tab together. A
 * pull-to-refresh is routed to whichever tab is showing.
 */
package com.draretix.cocospace.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.R;
import com.draretix.cocospace.adapter.MyPagerAdapter;
import com.draretix.cocospace.base.CocoBaseFragment;
import com.draretix.cocospace.circle.AllCircleListActivity;
import com.draretix.cocospace.circle.CircleDetailActivity;
import com.draretix.cocospace.circle.CircleHomeFragment;
import com.draretix.cocospace.circle.RecommendCircleAdapter;
import com.draretix.cocospace.circle.UpdateCircleActivity;
import com.draretix.cocospace.circle.entity.CircleBanner;
import com.draretix.cocospace.circle.entity.RecommendCircle;
import com.draretix.cocospace.circle.service.CircleModel;
import com.draretix.cocospace.expo.ExpoChildFrag;
import com.draretix.cocospace.expo.article.AddArticleActivity;
import com.draretix.cocospace.expo.dynamic.PublishDynamic1Activity;
import com.draretix.cocospace.expo.fragment.CommonExpoFrag;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.login.LoginByVerifActivity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.search.alltype.SearchActivity;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.video.VideoActviity;
import com.draretix.cocospace.view.ColorFlipPagerTitleView;
import com.draretix.cocospace.webview.WebviewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * onClick is attached by ExpoFragment_ViewBinding to the search icon, the all-circles layout and
 * the publish button.
 */
public class ExpoFragment extends CocoBaseFragment implements View.OnClickListener {

    /**
     * The view fields are package-private so ExpoFragment_ViewBinding can assign them from the
     * layout; they are null again after unbind.
     */
    SmartRefreshLayout refreshLayout;
    ImageView publishIv;
    RecyclerView recommendRecyclerView;
    ViewPager viewpager;

    TextView circleTv;
    Banner banner;
    LinearLayout indicator;
    View loadingView;
    View scrollview;
    ImageView imageView;

    /**
     * Feeds the recommended-circle row; initView's local MyPagerAdapter shares this name, which is
     * why initView writes this.adapter.
     */
    private RecommendCircleAdapter adapter;

    /**
     * Tab titles; their order must match the fragments list and the index checks in onRefresh (0,
     * 1, 2).
     */
    private String[] mTitles;
    MagicIndicator magic_indicator;
    TextView titleTv;

    // 使用集合保存Fragment页面
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Kept as fields so onRefresh and getData can reach these particular children after they are
     * handed to the pager.
     */
    CircleHomeFragment circleHomeFragment;
    CommonExpoFrag commonExpoFrag;
    ExpoChildFrag expoChildFrag;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_expo_layout;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void setTitle(TextView titleTextView) {

    }

    @Override
    protected void initView() {
        // Plays the loading animation as a GIF in imageView.
        Glide.with(this).asGif().load(R.mipmap.icon_refresh_loading).into(imageView);
        mTitles = new String[]{getString(R.string.daily_selection), getString(R.string.my_followed), getString(R.string.guess_you_like_it)};

        circleHomeFragment = new CircleHomeFragment();
        fragments.add(circleHomeFragment);

        // Arguments must be set before the fragment is attached; CommonExpoFrag reads queryType
        // and refresh from them.
        Bundle bundle = new Bundle();
        bundle.putInt("queryType", 4);
        bundle.putBoolean("refresh", false);
        commonExpoFrag = new CommonExpoFrag();
        commonExpoFrag.setArguments(bundle);
        fragments.add(commonExpoFrag);

        expoChildFrag = new ExpoChildFrag();
        // The child fragment gets empty tagId, tagType and code values.
        Bundle childBundle = new Bundle();
        childBundle.putString("tagId", "");
        childBundle.putString("tagType", "");
        childBundle.putString("code", "");
        expoChildFrag.setArguments(childBundle);
        fragments.add(expoChildFrag);

        // initMagicIndicator reads mTitles and viewpager, so it must run after mTitles is filled.
        initMagicIndicator();
        // The child fragment manager is used because these pages live inside this fragment.
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager(), fragments, mTitles);
        viewpager.setAdapter(adapter);


        // The row starts empty; getData replaces its contents on each successful load.
        this.adapter = new RecommendCircleAdapter(new ArrayList<RecommendCircle>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recommendRecyclerView.setLayoutManager(layoutManager);
        recommendRecyclerView.setAdapter(this.adapter);
    }

    @Override
    protected void initListener() {

        // Only pull-to-refresh is used, and onLoadMore does nothing.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);

        // An item whose id is null or empty opens the full circle list instead of a detail page.
        // getData appends a freshly constructed RecommendCircle to the end of the row, and that
        // entry takes this branch unless its constructor sets an id.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            RecommendCircle item = adapter.getItem(position);
            if (item == null || TextUtils.isEmpty(item.id)) {
                startActivity(new Intent(getActivity(), AllCircleListActivity.class));
            } else {
                Intent intent = new Intent(getActivity(),CircleDetailActivity.class);
                intent.putExtra("id",item.id);
                startActivity(intent);
            }
        });

        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // path is one of the bannerImg strings from list; concatenating with "" turns it
                // into a String before NetAddress.getImageUrl builds the address.
                GlideUtil.getInstance().showImg(context, NetAddress.getImageUrl(path + ""), imageView);
            }
        });
        //顶部设置滚动图片
        banner.setDelayTime(3000);//3秒走一次
        // The dots in the indicator layout, built by initIndicator, are shown in place of the
        // banner's own indicator.
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);//隐藏指示器
        //实现图片点击事件的方法
        banner.setOnBannerListener(i -> {
            // bannerList is null until the first successful getData, and i must also fall inside
            // it. Only banners with a non-empty jumpPath open the web view.
            if (bannerList != null && i < bannerList.size()) {
                CircleBanner circleBanner = bannerList.get(i);
                if (!TextUtils.isEmpty(circleBanner.jumpPath)) {
                    Intent webIntent = new Intent(getActivity(), WebviewActivity.class);
                    webIntent.putExtra("url", circleBanner.jumpPath);
                    startActivity(webIntent);
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Tab 0 reloads through getData, which finishes the refresh itself. Tabs 1 and 2
                // delegate to their fragment, and the callbacks registered below finish it.
                if (viewpager.getCurrentItem() == 0) {
                    getData();
                } else if (viewpager.getCurrentItem() == 1) {
                    commonExpoFrag.refresh();
                } else if (viewpager.getCurrentItem() == 2) {
                    expoChildFrag.refresh();
                }
            }
        });

        // The spinner is stopped when these children invoke their registered callback; tab 0 does
        // not need one because getData calls finishRefresh directly.
        commonExpoFrag.addOnRefresh(() -> refreshLayout.finishRefresh());
        expoChildFrag.addOnRefresh(() -> refreshLayout.finishRefresh());
    }

    @Override
    protected void initData() {
        // First load of the banner, the recommended row and the tab-0 data.
        getData();
    }

    @Override
    public void onClick(View view) {
        // The three ids handled here are the ones ExpoFragment_ViewBinding binds to this method.
        switch (view.getId()) {
            case R.id.searchIv:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.allCircleLayout:
                startActivity(new Intent(getActivity(), AllCircleListActivity.class));
                break;
            case R.id.publishIv:
                // Publishing requires a login; otherwise the user is sent to the verification
                // login screen.
                if (Token.isLogin()) {
                    showDialog();
                } else {
                    startActivity(new Intent(getActivity(), LoginByVerifActivity.class));
                }
                break;
            default:
                break;
        }
    }

    private void showDialog() {
        // titles, images and colors are parallel arrays, and the dialog reports the chosen entry
        // as pos: 0 opens dynamic publishing, 1 opens the article editor, 2 opens circle creation.
        final String titles[] = {getString(R.string.dyanmic_img), getString(R.string.dyanmic_article), getString(R.string.create_circle)};
        final Integer images[] = {R.mipmap.icon_screen_dynamic, R.mipmap.icon_screen_article, R.mipmap.icon_screen_circle};
        final Integer colors[] = {R.color.white, R.color.white, R.color.white};
        CocoDialogUtils.getInstance().showScreenBlackDialog(getContext(), publishIv, titles, images, colors, (str, pos) -> {
            if (pos == 0) {
                Intent intent = new Intent(getActivity(), PublishDynamic1Activity.class);
                // The app-wide pushFlag is forwarded to both publishing screens; only the article
                // screen also receives pushType 1.
                intent.putExtra("pushFlag", MyApplication.getInstance().pushFlag);
                ActivityUtils.startActivity(intent);
            } else if (pos == 1) {
                Intent intent = new Intent(getActivity(), AddArticleActivity.class);
                intent.putExtra("pushFlag", MyApplication.getInstance().pushFlag);
                intent.putExtra("pushType", 1);
                ActivityUtils.startActivity(intent);
            } else if (pos == 2) {
                startActivity(new Intent(getActivity(), UpdateCircleActivity.class));
            } else if (pos == 3) {
                startActivity(new Intent(getActivity(), VideoActviity.class));
            }
        });
    }


    private void initMagicIndicator() {
        // With a pivot of 0.65, the strip scrolls so that the selected title sits at 65% of its
        // width.
        CommonNavigator commonNavigator = new CommonNavigator(getContext());

        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guards against mTitles being null, in which case no tabs are shown.
                return mTitles == null ? 0 : mTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorFlipPagerTitleView colorFlipPagerTitleView = new ColorFlipPagerTitleView(context);
                colorFlipPagerTitleView.setText(mTitles[index]);
                colorFlipPagerTitleView.setTextSize(16);
                // requireNonNull throws if the fragment has no context, for example after it is
                // detached.
                colorFlipPagerTitleView.setNormalColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.color777777));
                colorFlipPagerTitleView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.color313131));
                // Tapping a title switches the pager page, and ViewPagerHelper then moves the
                // underline.
                colorFlipPagerTitleView.setOnClickListener(v -> {
                    viewpager.setCurrentItem(index);
                });
                return colorFlipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 40));
                // In wrap mode the underline follows the width of the title text. It is 2dp tall
                // with 1.5dp rounded ends.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
                indicator.setYOffset(0);
                // Accelerating the leading edge and decelerating the trailing edge makes the line
                // stretch and then catch up during a swipe.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.colorAccent));
                return indicator;
            }
        });

        // With three titles the limit is 3 - 1 = 2, so every tab stays alive and onRefresh can
        // always call into commonExpoFrag and expoChildFrag.
        viewpager.setOffscreenPageLimit(mTitles.length - 1);
        magic_indicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // The divider is an empty ColorDrawable whose intrinsic width of 15dp sets the gap between
        // titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(Objects.requireNonNull(getContext()), 15);
            }
        });
        // Keeps the title strip in step with pager scrolls and selections.
        ViewPagerHelper.bind(magic_indicator, viewpager);
    }

    /**
     * Holds the image paths passed to the banner. Its size also sets the number of dots and the
     * modulus used in onPageSelected.
     */
    List<String> list = new ArrayList<String>();
    /**
     * One dot per entry in list, in the same order, so a page index picks its dot directly.
     */
    private List<ImageView> indicatorImages = new ArrayList<ImageView>();
    private List<CircleBanner> bannerList;

    /**
     * Rebuilds the dots from scratch after each load so their count matches list, with the first
     * dot marked as selected. The 15 margins are raw pixels, not dp.
     */
    private void initIndicator() {
        indicator.removeAllViews();
        indicatorImages.clear();
        for (int i = 0; i < list.size(); i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = 15;
            layoutParams.rightMargin = 15;
            if (i == 0) {
                imageView.setImageResource(R.drawable.indicator_bg_selected);
            } else {
                imageView.setImageResource(R.drawable.indicator_bg_normal);
            }
            indicatorImages.add(imageView);
            indicator.addView(imageView, layoutParams);
        }
    }


    /**
     * Fetches the home page through CircleModel and applies it in the callback.
     */
    private void getData() {
        CircleModel.getInstance().homePage((status, msg, entity) -> {

            // The spinner stops whatever the outcome. On failure or a null entity nothing changes,
            // so loadingView stays visible until a load succeeds.
            refreshLayout.finishRefresh();
            if (status == HttpResponseCode.success) {
                if (entity != null) {
                    loadingView.setVisibility(View.GONE);
                    scrollview.setVisibility(View.VISIBLE);
                    list.clear();
                    bannerList = entity.banner;
                    // Copies each banner's image path into list, keeping bannerList in the same
                    // order so a clicked index finds its jumpPath.
                    for (int i = 0, size = entity.banner.size(); i < size; i++) {
                        list.add(entity.banner.get(i).bannerImg);
                    }
                    banner.setImages(list);
                    banner.isAutoPlay(true);
                    banner.start();

                    // The dots are rebuilt before the page listener is attached, so
                    // indicatorImages already matches list when pages change.
                    initIndicator();
                    initBannerLisenter();
                    // The row is cleared, replaced with dynamicCircleVO when that list is
                    // non-empty, and then given one extra blank entry. For example, 3 circles
                    // become 4 items, and the last item opens the full list.
                    adapter.setNewData(new ArrayList<RecommendCircle>());
                    if (entity.dynamicCircleVO != null && entity.dynamicCircleVO.size() > 0) {
                        adapter.setNewData(entity.dynamicCircleVO);
                    }
                    RecommendCircle recommendCircle = new RecommendCircle();
                    adapter.addData(recommendCircle);
                    if(circleHomeFragment != null) {
                        // The whole response is handed to the first tab, which renders its own
                        // part of it.
                        circleHomeFragment.setCircleData(entity);
                    }
                }
            }
        });
    }


    /**
     * Index of the previously selected banner page, so only that dot needs to be reset.
     */
    private int lastPosition = 0;

    private void initBannerLisenter() {
        //设置banner的监听器
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                // Adding list.size() before the modulo keeps the result in range for page indices
                // at or past the end. For example, with 3 images, i = 4 gives (4 + 3) % 3 = 1, and
                // i = 3 gives 0.
                indicatorImages.get((lastPosition + list.size()) % list.size()).setImageResource(R.drawable.indicator_bg_normal);
                indicatorImages.get((i + list.size()) % list.size()).setImageResource(R.drawable.indicator_bg_selected);
                lastPosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
}
