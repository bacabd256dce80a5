/*
 * A singleton that wires a MagicIndicator to a ViewPager. initNavigator builds a CommonNavigator
 * whose adapter makes one ColorFlipPagerTitleView per string and a single line indicator, installs
 * the navigator on the indicator, then binds the indicator to the pager. A title click moves the
 * pager, and through that binding the pager moves the indicator, so both directions stay in step.
 * The instance holds no state, and each call builds a new navigator.
 */
package com.draretix.cocospace.view.manager;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.draretix.cocospace.R;
import com.draretix.cocospace.view.ColorFlipPagerTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 标题指示器: a row of tab titles with an underline, bound to a ViewPager both ways.
 */
public class CommonNavigatorManager {

    private CommonNavigatorManager() {
    }

    /**
     * Holder class: the instance is created the first time getInstance reads this field, and class
     * initialisation runs only once, so only one instance is built.
     */
    private static class CommonNavigatorManagerBinder {
        private static final CommonNavigatorManager instance = new CommonNavigatorManager();
    }

    public static CommonNavigatorManager getInstance() {
        return CommonNavigatorManagerBinder.instance;
    }

    /**
     * adjustMode spreads the titles over the whole width instead of letting them scroll.
     */
    public void initNavigator(Activity activity, String[] titles, ViewPager viewPager, boolean adjustMode, MagicIndicator magicIndicator) {
        CommonNavigator commonNavigator = new CommonNavigator(activity);
        commonNavigator.setAdjustMode(adjustMode);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null titles array gives no tabs. getTitleView indexes the same array, so it is
                // only asked for indexes below this count.
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorFlipPagerTitleView titleView = new ColorFlipPagerTitleView(context);
                titleView.setText(titles[index]);
                titleView.setTextSize(16);
                titleView.setNormalColor(ContextCompat.getColor(context, R.color.color777777));
                titleView.setSelectedColor(ContextCompat.getColor(context, R.color.color313131));
                // index is captured for each title, so each click selects its own page. The pager
                // then reports the change back to the indicator through the binding below.
                titleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In MODE_EXACTLY the line keeps the fixed width set below, 20 dp, with a height
                // of 2 dp and 1 dp rounded corners, rather than following the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                // The start edge accelerates and the end edge decelerates, so the line stretches
                // and then shrinks as it moves between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(context, R.color.colorAccent));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding comes after setNavigator, so the pager's scroll and selection events reach the
        // navigator just installed.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
