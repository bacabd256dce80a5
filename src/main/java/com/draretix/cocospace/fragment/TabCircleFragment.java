/*
 * Builds the circle home screen from two server calls and keeps it in sync with other screens. The
 * listener setup creates empty adapters for six lists, and initData's callbacks later fill them,
 * plus the two banners, through setNewData. Because of that, the adapters must exist before those
 * callbacks arrive. Item taps and header controls open detail, list, search or login screens,
 * while the topic vote buttons call TopicModel and patch the tapped item in place. EventBus
 * messages, registered in initPresenter, update topic votes and circle join flags and trigger a
 * refresh after logout. The top banner's page listener and initIndicator share indicatorImages and
 * lastPosition to draw the dot row.
 */
package com.draretix.cocospace.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseFragment;
import com.draretix.cocospace.circle.AllCircleListActivity;
import com.draretix.cocospace.circle.CircleDetailActivity;
import com.draretix.cocospace.circle.CircleEntity;
import com.draretix.cocospace.circle.MyCircleActivity;
import com.draretix.cocospace.circle.ZsqyActivity;
import com.draretix.cocospace.circle.adapter.AppRecommendCircleAdapter;
import com.draretix.cocospace.circle.adapter.DarkCircleAdapter;
import com.draretix.cocospace.circle.adapter.NewCircleAdapter;
import com.draretix.cocospace.circle.adapter.PopularityCircleAdapter;
import com.draretix.cocospace.circle.entity.CircleBanner;
import com.draretix.cocospace.circle.entity.CircleHomeData;
import com.draretix.cocospace.circle.entity.PopularCircle;
import com.draretix.cocospace.circle.service.CircleModel;
import com.draretix.cocospace.circle.topic.AllTopicListActivity;
import com.draretix.cocospace.circle.topic.CircleTopicAdapter;
import com.draretix.cocospace.circle.topic.TopicDetailActivity;
import com.draretix.cocospace.circle.topic.TopicEntity;
import com.draretix.cocospace.circle.topic.service.TopicModel;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.expo.ExpoDataUtils;
import com.draretix.cocospace.expo.ExpoUIAdapter;
import com.draretix.cocospace.expo.article.ArticleDetailActivity;
import com.draretix.cocospace.expo.dynamic.DynamicDetailActivity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.login.LoginByVerifActivity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.search.alltype.SearchActivity;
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

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

/**
 * 圈子首页
 */
public class TabCircleFragment extends CocoBaseFragment implements View.OnClickListener {

    @BindView(R.id.myCircleLayout)
    LinearLayout myCircleLayout;
    @BindView(R.id.banner1)
    Banner banner1;
    @BindView(R.id.banner)
    Banner banner;
    /**
     * Index of the top-banner page whose dot is currently highlighted; initIndicator resets it to
     * 0 and onPageSelected moves it.
     */
    private int lastPosition;
    @BindView(R.id.indicator)
    LinearLayout indicator;
    /**
     * One dot view per top-banner image, in image order; it is cleared and rebuilt on every
     * successful static load.
     */
    private List<ImageView> indicatorImages = new ArrayList<>();
    /**
     * Holds the last successful static payload; a failed refresh leaves the previous value and the
     * lists as they were.
     */
    private CircleHomeData circleHomeData;
    @BindView(R.id.refreshLoadingIv)
    ImageView refreshLoadingIv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.popularityRecyclerView)
    RecyclerView popularityRecyclerView;
    PopularityCircleAdapter popularityCircleAdapter;
    @BindView(R.id.darkRecyclerView)
    RecyclerView darkRecyclerView;
    DarkCircleAdapter darkCircleAdapter;

    @BindView(R.id.hotTopicRecyclerView)
    RecyclerView hotTopicRecyclerView;
    CircleTopicAdapter circleTopicAdapter;

    @BindView(R.id.newCircleRecyclerView)
    RecyclerView newCircleRecyclerView;

    NewCircleAdapter newCircleAdapter;
    @BindView(R.id.selectedRecyclerView)
    RecyclerView selectedRecyclerView;
    ExpoUIAdapter expoUIAdapter;


    @BindView(R.id.appRecommendRecycleView)
    RecyclerView appRecommendRecycleView;
    AppRecommendCircleAdapter appRecommendCircleAdapter;

    @Override
    protected void setTitle(TextView tv) {

    }

    @Override
    protected void initView() {
        // Integer.valueOf makes Glide load a drawable resource id, played as an animated GIF in
        // the refresh header.
        Glide.with(this).asGif().load(Integer.valueOf(R.mipmap.icon_refresh_loading)).into(refreshLoadingIv);
        refreshLayout.setEnableRefresh(true);
        // Only pull-down refresh is used, so the empty onLoadMore callback is not reached while
        // load-more stays disabled.
        refreshLayout.setEnableLoadMore(false);
        ((DefaultItemAnimator) selectedRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

    }

    @Override
    protected void initPresenter() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads everything through initData, whose static callback also
                // ends the refresh animation.
                initData();
            }
        });
        // Each adapter starts with an empty list that initData later replaces; these rows scroll
        // horizontally.
        popularityCircleAdapter = new PopularityCircleAdapter(new ArrayList<>());
        // Nested scrolling is turned off on each list here, so the lists do not take part in
        // nested scrolling with the enclosing page.
        popularityRecyclerView.setNestedScrollingEnabled(false);
        popularityRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        popularityRecyclerView.setAdapter(popularityCircleAdapter);

        darkCircleAdapter = new DarkCircleAdapter(new ArrayList<>());
        initAdapter(darkRecyclerView, darkCircleAdapter);
        darkRecyclerView.setNestedScrollingEnabled(false);

        circleTopicAdapter = new CircleTopicAdapter(new ArrayList<>());
        hotTopicRecyclerView.setNestedScrollingEnabled(false);
        hotTopicRecyclerView.requestFocus();
        hotTopicRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        hotTopicRecyclerView.setAdapter(circleTopicAdapter);

        newCircleAdapter = new NewCircleAdapter(new ArrayList<>());
        newCircleRecyclerView.setNestedScrollingEnabled(false);
        newCircleRecyclerView.requestFocus();
        newCircleRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        newCircleRecyclerView.setAdapter(newCircleAdapter);
        expoUIAdapter = new ExpoUIAdapter(GlideUtil.getInstance().getWatcherHelper(getActivity()), new ArrayList<>());
        selectedRecyclerView.setNestedScrollingEnabled(false);
        selectedRecyclerView.requestFocus();
        initAdapter(selectedRecyclerView, expoUIAdapter);
        appRecommendCircleAdapter = new AppRecommendCircleAdapter(new ArrayList<>());
        appRecommendRecycleView.setNestedScrollingEnabled(false);
        appRecommendRecycleView.requestFocus();
        initAdapter(appRecommendRecycleView, appRecommendCircleAdapter);

        //点击选中 -- 圈子详情
        darkCircleAdapter.setOnItemClickListener((adapter, view, position) -> {
            startCircleDetail(adapter.getItem(position).id);
        });
        //点击最新 -- 圈子详情
        newCircleAdapter.setOnItemClickListener((adapter, view, position) -> {
            startCircleDetail(adapter.getItem(position).id);
        });

        //话题列表
        circleTopicAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A null item is ignored, so a tap on a position with no data does nothing.
            TopicEntity topicEntity = adapter.getItem(position);
            if (topicEntity != null) {
                Intent intent = new Intent(getActivity(), TopicDetailActivity.class);
                intent.putExtra("id", topicEntity.id);
                startActivity(intent);
            }
        });

        //话题投票
        circleTopicAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            TopicEntity topicEntity = adapter.getItem(position);
            if (topicEntity != null) {
                String optionId = "";
                // button1 votes for the first option and button2 for the second, so topicOptionsVO
                // must hold at least two entries for button2.
                switch (view.getId()) {
                    case R.id.button1:
                        optionId = topicEntity.topicOptionsVO.get(0).id;
                        break;
                    case R.id.button2:
                        optionId = topicEntity.topicOptionsVO.get(1).id;
                        break;
                }
                // On success, the server's total, status and options are copied into the existing
                // entity and only that row is rebound. On failure the item stays as it was.
                TopicModel.getInstance().joinTopic(topicEntity.id, optionId, (code, msg, responseData) -> {
                    if (code == HttpResponseCode.success && responseData != null) {
                        topicEntity.totalNum = responseData.totalNum;
                        topicEntity.status = responseData.status;
                        topicEntity.topicOptionsVO = responseData.topicOptionsVO;
                        adapter.notifyItemChanged(position);
                    }
                });

            }
        });


        appRecommendCircleAdapter.setOnItemClickListener((adapter, view, position) -> {
            CircleEntity topicEntity = adapter.getItem(position);
            if (topicEntity != null) {
                startCircleDetail(topicEntity.id);
            }
        });

        // requireNonNull throws if the fragment is no longer attached to an activity when
        // listeners are set up.
        ExpoDataUtils.getInstance().addAdapterClick(expoUIAdapter, Objects.requireNonNull(getActivity()));
    }

    @Override
    protected void initData() {
        // Two independent requests are made, and either may finish first. finishRefresh runs on
        // every static result, so the spinner stops even when the call fails.
        CircleModel.getInstance().homePageStatic((code, msg, responseData) -> {
            refreshLayout.finishRefresh();
            if (code == HttpResponseCode.success && responseData != null) {
                circleHomeData = responseData;
                // Type 1 is the top banner, which gets the dot indicator; type 2 is the ad banner,
                // which does not.
                initTopBannder(banner, circleHomeData.bannerVO, 1);
                // The recommended and popular lists are replaced only when the response has items,
                // so an empty or missing list keeps the old rows. The three lists below are set to
                // whatever came back.
                if (circleHomeData.startCircle != null && circleHomeData.startCircle.size() > 0) {
                    appRecommendCircleAdapter.setNewData(circleHomeData.startCircle);
                }
                if (circleHomeData.popularCircle != null && circleHomeData.popularCircle.size() > 0) {
                    // Backgrounds are assigned before setNewData, so every row already has its bg
                    // value when it binds.
                    initBg(circleHomeData.popularCircle);
                    popularityCircleAdapter.setNewData(circleHomeData.popularCircle);
                }
                darkCircleAdapter.setNewData(circleHomeData.theFastestRise);

                newCircleAdapter.setNewData(circleHomeData.newCircle);
                circleTopicAdapter.setNewData(circleHomeData.hotTopicsVO);

                initTopBannder(banner1, circleHomeData.advertisement, 2);

            }
        });
        CircleModel.getInstance().homePageDynamic((code, msg, responseData) -> {
            if (code == HttpResponseCode.success) {
                // The feed is replaced whenever the code is success.
                expoUIAdapter.setNewData(responseData);
            }
        });
    }

    /**
     * Counter shared by initBg and getBg; it always holds the last background index handed out.
     */
    int bg = 0;

    /**
     * Numbers the popular circles with background indexes cycling 1 to 6. Example: eight circles
     * get 1,2,3,4,5,6,1,2, because the counter restarts from 0 on every call.
     */
    private void initBg(List<PopularCircle> listData) {
        bg = 0;
        for (int i = 0, size = listData.size(); i < size; i++) {
            listData.get(i).bg = getBg();
        }
    }

    private int getBg() {
        // Once the counter has reached 6 it wraps to 0, so the increment below returns 1 again.
        if (bg > 5) {
            bg = 0;
        }
        bg += 1;
        return bg;
    }

    /**
     * Configures a banner in this order: image loader, 3-second delay, no built-in indicator,
     * click handler. It then collects image paths, starts autoplay and, for the top banner only,
     * builds the dot row.
     */
    private void initTopBannder(Banner banner, List<CircleBanner> bannerData, int type) {
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Each path is a bannerImg value turned into a full URL. Only a lowercase or
                // all-caps gif suffix is played as an animated GIF; anything else goes through
                // GlideUtil.
                String image = NetAddress.getImageUrl("" + path);
                if (image.endsWith("gif") || image.endsWith("GIF")) {
                    Glide.with(context).asGif().load(image).into(imageView);
                } else {
                    GlideUtil.getInstance().showImg(context, NetAddress.getImageUrl("" + path), imageView);
                }
            }
        });
        banner.setDelayTime(3000);
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        banner.setOnBannerListener(position -> {
            // Clicks are checked against the list size, and entries without a jumpPath are
            // ignored.
            if (bannerData != null && position < bannerData.size()) {
                CircleBanner infoEntity1 = bannerData.get(position);
                if (!TextUtils.isEmpty(infoEntity1.jumpPath)) {
                    bannerJump(infoEntity1);
                }
            }
        });
        List<String> imgList = new ArrayList<>();
        // A null banner list yields an empty image list, so the banner starts with no pages.
        for (int i = 0, size = bannerData == null ? 0 : bannerData.size(); i < size; i++) {
            CircleBanner circleBanner = bannerData.get(i);
            imgList.add(circleBanner.bannerImg);
        }
        banner.setImages(imgList);
        banner.isAutoPlay(true);
        banner.start();
        if (type == 1) {
            initIndicator(indicator, imgList);
            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Clears the previous dot and marks the new one. The modulo wraps an index
                    // equal to the count back to the first dot. Example: with 3 images, position 3
                    // gives (3+3)%3 = 0, while position 1 gives (1+3)%3 = 1.
                    indicatorImages.get((lastPosition + imgList.size()) % imgList.size())
                            .setImageResource(R.drawable.indicator_bg_normal);
                    indicatorImages.get((position + imgList.size()) % imgList.size())
                            .setImageResource(R.drawable.indicator_bg_selected);
                    lastPosition = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * Rebuilds the dot row from scratch on every load so dots never pile up across refreshes. It
     * also resets lastPosition so the page listener starts from the first dot.
     */
    private void initIndicator(LinearLayout indicator, List<String> imgList) {
        indicator.removeAllViews();
        indicatorImages.clear();
        lastPosition = 0;
        for (int i = 0; i < imgList.size(); i++) {
            ImageView img = new ImageView(getActivity());
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Layout params margins are in pixels, so the 15 on each side is not scaled by screen
            // density.
            lp.leftMargin = 15;
            lp.rightMargin = 15;
            // The first dot starts selected, which matches lastPosition being 0.
            if (i == 0) {
                img.setImageResource(R.drawable.indicator_bg_selected);
            } else {
                img.setImageResource(R.drawable.indicator_bg_normal);
            }
            indicatorImages.add(img);
            indicator.addView(img, lp);
        }
    }

    /**
     * Maps jumpType 0 to 4 onto the web, dynamic, article, topic and circle screens, passing
     * jumpPath as the url, parentId or id extra. Any other jumpType opens nothing.
     */
    private void bannerJump(CircleBanner infoEntity) {
        if (infoEntity.jumpType == 0) {
            Intent intent = new Intent(getActivity(), WebviewActivity.class);
            intent.putExtra("url", infoEntity.jumpPath);
            startActivity(intent);
            return;
        } else if (infoEntity.jumpType == 1) {
            Intent intent = new Intent(getActivity(), DynamicDetailActivity.class);
            intent.putExtra("parentId", infoEntity.jumpPath);
            startActivity(intent);
            return;
        } else if (infoEntity.jumpType == 2) {
            Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
            intent.putExtra("id", infoEntity.jumpPath);
            startActivity(intent);
            return;
        } else if (infoEntity.jumpType == 3) {
            Intent intent = new Intent(getActivity(), TopicDetailActivity.class);
            intent.putExtra("id", infoEntity.jumpPath);
            startActivity(intent);
            return;
        } else if (infoEntity.jumpType == 4) {
            Intent intent = new Intent(getActivity(), CircleDetailActivity.class);
            intent.putExtra("id", infoEntity.jumpPath);
            startActivity(intent);
            return;
        }
    }

    /**
     * ButterKnife routes clicks from the six listed views here; each case starts one screen.
     */
    @OnClick({R.id.moreCircleTv, R.id.searchIv, R.id.zsqyLayout, R.id.topicLayout, R.id.myCircleLayout, R.id.posterLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topicLayout:
                //话题
                startActivity(new Intent(getActivity(), AllTopicListActivity.class));
                break;
            case R.id.searchIv:
                //搜索
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.moreCircleTv:
                startActivity(new Intent(getActivity(), AllCircleListActivity.class));
                break;
            case R.id.zsqyLayout:
                startActivity(new Intent(getActivity(), ZsqyActivity.class));
                break;
            case R.id.myCircleLayout:
                //MyCircleActivity
                if (Token.isLogin()) {
                    Intent intent = new Intent(getActivity(), MyCircleActivity.class);
                    intent.putExtra("index", 1);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginByVerifActivity.class));
                }
                break;
            case R.id.posterLayout:
                // Asks the server which circle to show and opens it whenever data comes back,
                // without checking the response code.
                CircleModel.getInstance().getPosterCircle((responseCode, message, responseData) -> {
                    if (responseData != null) {
                        Intent intent = new Intent(getActivity(), CircleDetailActivity.class);
                        intent.putExtra("id", responseData.id);
                        startActivity(intent);
                    }
                });

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_tab_circle_layout;
    }

    private void startCircleDetail(String circleId) {
        Intent intent = new Intent(getActivity(), CircleDetailActivity.class);
        intent.putExtra("id", circleId);
        startActivity(intent);
    }

    /**
     * Handles messages posted from other screens. Whatever branch matches, every event is finally
     * passed to ExpoDataUtils so the feed adapter can react too.
     */
    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        if (event.getMessage().equals("refresh_topic")) {
            TopicEntity topicEntity = (TopicEntity) event.getData();
            if (topicEntity != null) {
                // Only the first topic with a matching id is updated and rebound.
                for (int i = 0, size = circleTopicAdapter.getData().size(); i < size; i++) {
                    if (circleTopicAdapter.getData().get(i).id.equals(topicEntity.id)) {
                        circleTopicAdapter.getData().get(i).totalNum = topicEntity.totalNum;
                        circleTopicAdapter.getData().get(i).status = topicEntity.status;
                        circleTopicAdapter.getData().get(i).topicOptionsVO = topicEntity.topicOptionsVO;
                        circleTopicAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        } else if (event.getMessage().equals("join_or_quit_circle")) {
            String circleId = (String) event.getData();
            // The event type carries the new join flag for the circle whose id is the event data.
            int status = event.getType();
            for (int i = 0, size = popularityCircleAdapter.getData().size(); i < size; i++) {
                if (popularityCircleAdapter.getData().get(i).dynamicCircleList != null && popularityCircleAdapter.getData().get(i).dynamicCircleList.size() > 0) {
                    // The break leaves only the inner loop, so every popular group is still
                    // scanned and each group containing the circle is updated once.
                    for (int j = 0, size2 = popularityCircleAdapter.getData().get(i).dynamicCircleList.size(); j < size2; j++) {
                        if (popularityCircleAdapter.getData().get(i).dynamicCircleList.get(j).id.equals(circleId)) {
                            popularityCircleAdapter.getData().get(i).dynamicCircleList.get(j).joinFlag = status;
                            popularityCircleAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        } else if (event.getMessage().equalsIgnoreCase(EventMsgIds.exitLogin)) {
            // Logout is matched case-insensitively; autoRefresh fires onRefresh, which reloads
            // both requests through initData.
            refreshLayout.autoRefresh();
        }
        ExpoDataUtils.getInstance().setExpoRefreshEvent(expoUIAdapter, event);
    }

}
