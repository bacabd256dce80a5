/*
 * Hosts the explore screen: a four-tab ViewPager of feeds under a collapsing app bar, a horizontal
 * strip of topics, a daily text banner and a publish menu. The base class is assumed to call
 * initView, initPresenter and initListener in that order, and they share the bound views and the
 * topic adapter. initView builds the pages and the indicator, initPresenter attaches the empty
 * topic adapter, and initListener hooks app-bar state and fills the banner and topic strip from
 * one explorePage request. Taps on the bound views all arrive in onClick, which can open search or
 * login or show the publish dialog.
 */
package com.draretix.cocospace.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.R;
import com.draretix.cocospace.activities.ActivitiesFragment;
import com.draretix.cocospace.adapter.MyPagerAdapter;
import com.draretix.cocospace.base.CocoBaseFragment;
import com.draretix.cocospace.circle.UpdateCircleActivity;
import com.draretix.cocospace.circle.entity.CircleTopic;
import com.draretix.cocospace.circle.service.CircleModel;
import com.draretix.cocospace.explore.ExploreTopicAdapter;
import com.draretix.cocospace.expo.ExpoChildFrag;
import com.draretix.cocospace.expo.article.AddArticleActivity;
import com.draretix.cocospace.expo.dynamic.PublishDynamic1Activity;
import com.draretix.cocospace.expo.fragment.CommonExpoFrag;
import com.draretix.cocospace.login.LoginByVerifActivity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.search.alltype.SearchActivity;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.WindowUtil;
import com.draretix.cocospace.video.VideoActviity;
import com.draretix.cocospace.view.AppBarStateChangeListener;
import com.draretix.cocospace.view.ColorFlipPagerTitleView;
import com.draretix.cocospace.webview.WebviewActivity;

import java.util.ArrayList;
import java.util.Objects;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class ExploreFragment extends CocoBaseFragment implements View.OnClickListener {


    /**
     * Bound views, filled by the view binding before initView runs and set back to null on unbind.
     */
    ViewPager viewpager;
    AppBarLayout appbarLayout;
    View topLayout,jrzcLayout;
    ImageView publishIv;
    TextView jrzcTv;
    RecyclerView topRecyclerView;
    /**
     * Tab titles, and the fragments list below, are read by index, so entry i of one must match
     * entry i of the other.
     */
    private String[] mTitles;
    private ArrayList<Fragment> fragments=new ArrayList<>();
    MagicIndicator magic_indicator;
    /**
     * Created in initPresenter and filled in initListener, so it must exist before the explorePage
     * callback or an item click can use it.
     */
    private ExploreTopicAdapter exploreTopicAdapter;
    CommonExpoFrag commonExpoFrag;
    ExpoChildFrag expoChildFrag;
    @Override
    protected int getLayoutId() {
        return R.layout.frag_explore_layout;
    }
    @Override
    protected void initView() {
        // Order sets the tab order: follow, recommended, circle dynamic, all activity, matching
        // the four fragments added below.
        mTitles = new String[]{getString(R.string.follow), getString(R.string.recommended), getString(R.string.circle_dynamic), getString(R.string.all_activity)};

        // First tab is a CommonExpoFrag with queryType 4; the second feed tab uses the same class
        // with queryType 6, so only that value tells the two apart.
        Bundle bundle=new Bundle();
        bundle.putInt("queryType",4);
        bundle.putBoolean("refresh",true);
        bundle.putBoolean("showCircle",true);
        commonExpoFrag = new CommonExpoFrag();
        commonExpoFrag.setArguments(bundle);
        fragments.add(commonExpoFrag);
        expoChildFrag=new ExpoChildFrag();
        // Recommended tab gets empty tag id, tag type and code strings.
        Bundle bundle2=new Bundle();
        bundle2.putString("tagId","");
        bundle2.putString("tagType","");
        bundle2.putString("code","");
        expoChildFrag.setArguments(bundle2);
        fragments.add(expoChildFrag);

        CommonExpoFrag frag2=new CommonExpoFrag();
        Bundle bundle3=new Bundle();
        bundle3.putInt("queryType",6);
        bundle3.putBoolean("refresh",true);
        bundle3.putBoolean("showCircle",true);
        frag2.setArguments(bundle3);
        fragments.add(frag2);
        ActivitiesFragment fragment = new ActivitiesFragment();
        fragments.add(fragment);
        // Has to run after mTitles is set, because it reads mTitles.length for the offscreen page
        // limit and the navigator count.
        initMagicIndicator();
        MyPagerAdapter adapter=new MyPagerAdapter(getChildFragmentManager(), fragments, mTitles);

        viewpager.setAdapter(adapter);
        // Opens on index 1, the recommended tab, instead of the first tab.
        viewpager.setCurrentItem(1);


    }

    @Override
    protected void initPresenter() {

        // Starts with an empty list; the topics arrive later through setNewData in initListener.
        exploreTopicAdapter=new ExploreTopicAdapter(new ArrayList<>());
        // Horizontal, not reversed, so the topics scroll sideways in list order.
        topRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        topRecyclerView.setAdapter(exploreTopicAdapter);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        appbarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // When expanded, the top bar is hidden and the indicator uses its full width. When
                // collapsed, the top bar shows and the indicator keeps a 90 dp right padding
                // clear. Any other state is handled like expanded.
                if(state == State.EXPANDED) {
                    //展开状态
                    topLayout.setVisibility(View.GONE);
                    magic_indicator.setPadding(0,0,0,0);
                }else if(state == State.COLLAPSED){
                    //折叠状态
                    topLayout.setVisibility(View.VISIBLE);
                    // requireNonNull throws if the fragment is no longer attached to a context
                    // when the state changes.
                    magic_indicator.setPadding(0,0, WindowUtil.getInstance().dip2px(Objects.requireNonNull(getContext()),90),0);
                }else {
                    topLayout.setVisibility(View.GONE);
                    magic_indicator.setPadding(0,0,0,0);
                }
            }

        });
        // One request fills the banner and the topic strip together; a non-success code or a null
        // entity leaves both unchanged.
        CircleModel.getInstance().explorePage((code, msg, entity) -> {
            if(code== HttpResponseCode.success){
                if(entity!=null){
                    jrzcTv.setText(entity.morningTeaToday);
                    exploreTopicAdapter.setNewData(entity.topicList);
                }
            }
        });

        exploreTopicAdapter.setOnItemClickListener((adapter, view, position) -> {
            CircleTopic circleTopic= adapter.getItem(position);
            if(circleTopic!=null){
                Intent intent=new Intent(getActivity(),WebviewActivity.class);
                // Builds a hash route from the topic id, for example id 12 gives
                // "#/exploreDetail?id=12", which NetAddress.getWebUrl turns into the full page
                // URL.
                intent.putExtra("url", NetAddress.getWebUrl("#/exploreDetail?id="+circleTopic.id));
                startActivity(intent);
            }


        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.closeIv:
                jrzcLayout.setVisibility(View.GONE);
                break;
            // Tapping the top bar shown in the collapsed state expands the app bar again with
            // animation.
            case R.id.topLayout:
                appbarLayout.setExpanded(true,true);
                break;
            case R.id.searchIv:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.publishIv:
                // Users who are not logged in go to the login screen and never see the publish
                // menu.
                if(!Token.isLogin()){
                    startActivity(new Intent(getActivity(), LoginByVerifActivity.class));
                    return;
                }
                showDialog();
                break;
        }
    }
    /**
     * 初始化顶部指示器
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // A pivot of 0.65 keeps the selected title a little right of centre while the tab strip
        // scrolls.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setLeftPadding(5);
        commonNavigator.setRightPadding(5);
        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 when mTitles is null, so no title views are built.
                return mTitles == null ? 0 : mTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorFlipPagerTitleView colorFlipPagerTitleView = new ColorFlipPagerTitleView(context);
                colorFlipPagerTitleView.setText(mTitles[index]);
                colorFlipPagerTitleView.setTextSize(16);
                colorFlipPagerTitleView.setNormalColor(ContextCompat.getColor(Objects.requireNonNull(getContext()),R.color.color686868));
                colorFlipPagerTitleView.setSelectedColor(ContextCompat.getColor(getContext(),R.color.color3944FF));

                // A tap on a title selects its page; the index captured in the closure is the tab
                // position.
                colorFlipPagerTitleView.setOnClickListener(view -> viewpager.setCurrentItem(index));
                return colorFlipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY makes the underline a fixed 10 dp wide under every title, whatever
                // the text width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth((float) UIUtil.dip2px(context, 10));
                indicator.setLineHeight((float) UIUtil.dip2px(context, 2));
                indicator.setRoundRadius((float) UIUtil.dip2px(context, 1.5));
                indicator.setColors(ContextCompat.getColor(Objects.requireNonNull(getContext()),R.color.color3944FF));
                return indicator;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        // With four titles this gives a limit of 3, so every page stays alive while the user
        // switches tabs.
        viewpager.setOffscreenPageLimit(mTitles.length-1);
        magic_indicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable with no colour set is transparent, so it only adds a 15 dp gap between
        // titles through its overridden intrinsic width.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(Objects.requireNonNull(getContext()), 15);
            }
        });
        // Links the indicator to the pager, so page swipes move the underline and title colours.
        ViewPagerHelper.bind(magic_indicator, viewpager);

    }

    @Override
    protected void setTitle(TextView txt_title) {

    }

    /**
     * 显示弹出页面
     */
    private void showDialog() {
        // menuStr, icons and types are matched by index, and position in the callback is that same
        // index.
        String[] menuStr = new String[]{getString(R.string.dyanmic_img), getString(R.string.sigle_text), getString(R.string.dyanmic_article), getString(R.string.create_circle)};
        Integer[] icons = new Integer[]{R.mipmap.icon_screen_dynamic, R.mipmap.icon_single_text, R.mipmap.icon_screen_article, R.mipmap.icon_screen_circle};
        Integer[] types = new Integer[]{R.color.white, R.color.white, R.color.white, R.color.white};
        CocoDialogUtils.getInstance().showScreenBlackDialog(getContext(),publishIv, menuStr, icons, types, (s, position) -> {
            // Image posts pass the app's pushFlag, plain text posts pass pushType -1, and articles
            // pass both pushFlag and pushType 1.
            if (position == 0) {
                Intent intent = new Intent(getActivity(), PublishDynamic1Activity.class);
                intent.putExtra("pushFlag", MyApplication.getInstance().pushFlag);
                ActivityUtils.startActivity(intent);
            } else if (position == 1) {
                Intent intent = new Intent(getActivity(), PublishDynamic1Activity.class);
                intent.putExtra("pushType", -1);
                ActivityUtils.startActivity(intent);
            } else if (position == 2) {
                Intent intent = new Intent(getActivity(), AddArticleActivity.class);
                intent.putExtra("pushFlag", MyApplication.getInstance().pushFlag);
                intent.putExtra("pushType", 1);
                ActivityUtils.startActivity(intent);
            }else if (position == 3) {
                startActivity(new Intent(getActivity(), UpdateCircleActivity.class));
            }else if (position == 4) {
                startActivity(new Intent(getActivity(), VideoActviity.class));
            }

        });
    }
}
