/*
 * A centered popup for picking a date and a time, shown as two tabs (time input, then date choice)
 * in a ViewPager switched by a MagicIndicator tab strip. The constructor gives both fragments one
 * shared starting timestamp. onCreate attaches the pager and links the fragments both ways: a date
 * picked in one is pushed to the time fragment, and a time edited in the other is pushed to the
 * date fragment. On confirm, the date fragment's day and the time fragment's time string are
 * joined into one timestamp for the callback.
 */
package com.draretix.cocospace.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.draretix.cocospace.R;
import com.draretix.cocospace.adapter.CategoryPagerAdapter;
import com.draretix.cocospace.utils.TimeUtils;
import com.draretix.cocospace.view.fragment.ChooseDateFragment;
import com.draretix.cocospace.view.fragment.InputTimeFragment;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 日期时间选择
 */
public class ChooseDateView extends CenterPopupView {
    /**
     * Receives the combined timestamp on confirm; it may be null, and the confirm handler checks
     * for that before calling it.
     */
    private IChooseDate iChooseDate;
    /**
     * Kept from the constructor because the pager adapter can only be built in onCreate, once the
     * layout views exist.
     */
    private FragmentManager fm;

    /**
     * Tab titles, in the same order as fragments: index 0 is time and index 1 is date, so tab
     * clicks and pages line up.
     */
    private List<String> mTitles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Both fragments are created with the popup so their arguments and cross-callbacks can be set
     * before the pager attaches them, and so the confirm handler can read them directly.
     */
    private InputTimeFragment inputTimeFragment = new InputTimeFragment();
    private ChooseDateFragment chooseDateFragment = new ChooseDateFragment();

    /**
     * A selectedDate of 0 means no date was given, and the current date is used instead.
     */
    public ChooseDateView(Context context, FragmentManager fragmentManager, long selectedDate, IChooseDate iChooseDate) {
        super(context);
        this.iChooseDate = iChooseDate;
        this.fm = fragmentManager;
        mTitles.add(context.getString(R.string.time));
        mTitles.add(context.getString(R.string.date));
        Bundle bundle = new Bundle();
        // The current date is formatted to a string and parsed back, so the stamp comes from
        // TimeUtils' own date format rather than the raw clock.
        if (selectedDate == 0) {
            String nowDateStr = TimeUtils.getInstance().getNowDate();
            selectedDate = TimeUtils.getInstance().date2TimeStamp(nowDateStr);
        }
        // The same Bundle goes to both fragments, so they start from one identical timestamp.
        bundle.putLong("selectedDate", selectedDate);
        chooseDateFragment.setArguments(bundle);
        inputTimeFragment.setArguments(bundle);
        fragments.add(inputTimeFragment);
        fragments.add(chooseDateFragment);
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        // 取消
        findViewById(R.id.btn_neg).setOnClickListener((v) -> dismiss());
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);
        // Assigns the package-level viewPager field declared further down.
        viewPager = findViewById(R.id.viewpager);
        initMagicIndicator(magicIndicator, viewPager);
        CategoryPagerAdapter pagerAdapter2 = new CategoryPagerAdapter(fm, fragments, mTitles);
        viewPager.setAdapter(pagerAdapter2);
        // 确认
        findViewById(R.id.btn_pos).setOnClickListener((v) -> {
            // The day comes from the date fragment and the clock time from the time fragment. The
            // day string, a space and the time string are parsed as one text by date2TimeStamp1.
            long selectedDate = chooseDateFragment.getDate();
            String time = inputTimeFragment.getTime();
            String dataStr = TimeUtils.getInstance().time2DataDay(selectedDate) + " " + time;
            long longDate = TimeUtils.getInstance().date2TimeStamp1(dataStr);
            // The popup is dismissed even when no callback was supplied.
            if (iChooseDate != null) {
                iChooseDate.onResult(longDate);
            }
            dismiss();
        });
        // Picking a date updates the time fragment, and editing the time updates the date
        // fragment, so each tab reflects the other's choice.
        chooseDateFragment.setChooseDate((date) -> {
            inputTimeFragment.setDate(date);
        });
        inputTimeFragment.setIupdateTime((time) -> {
            chooseDateFragment.setTime(time);
        });
    }

    ViewPager viewPager;

    @Override
    protected int getImplLayoutId() {
        return R.layout.choose_date_layout;
    }

    public interface IChooseDate {
        void onResult(long selectedDate);
    }


    /**
     * Builds the tab strip. Adjust mode spreads the titles across the width, and there is one
     * title per mTitles entry. Tapping a title jumps the pager to that index, and a fixed-width
     * rounded line marks the current tab.
     */
    private void initMagicIndicator(MagicIndicator magicIndicator, ViewPager viewpager) {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mTitles == null ? 0 : mTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                // This title view snaps its colour and bold weight at the halfway point of a
                // swipe.
                ColorFlipPagerTitleView colorFlipPagerTitleView = new ColorFlipPagerTitleView(context);
                colorFlipPagerTitleView.setText(mTitles.get(index));
                colorFlipPagerTitleView.setTextSize(16);
                colorFlipPagerTitleView.setNormalColor(ContextCompat.getColor(getContext(), R.color.color555));
                colorFlipPagerTitleView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.black));
                colorFlipPagerTitleView.setOnClickListener(view -> {
                    viewpager.setCurrentItem(index);
                });

                return colorFlipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 25));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setYOffset(27);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(getContext(), R.color.colorAccent));
                return indicator;
            }
        });
        // 设置viewpage预加载数量
        viewpager.setOffscreenPageLimit(mTitles.size() - 1);
        // Binding to the pager makes swipes move the indicator and the title colours as pages
        // scroll.
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewpager);
    }

}
