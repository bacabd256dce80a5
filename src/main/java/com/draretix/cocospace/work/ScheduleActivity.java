/*
 * Hosts three pages (schedule, task and share fragments) in a ViewPager with a MagicIndicator tab
 * strip, and handles the toolbar buttons. initView builds mTitles and the fragment list in the
 * same order, so title i labels page i, and then builds the tab strip. initListener opens the page
 * given by the "index" extra. The right title button shows a filter menu whose entries open task
 * screens, toggle the completed-task view in TaskFragment, or open search. The add button offers
 * to create a task or an agenda, passing a date taken from the current page.
 */
package com.draretix.cocospace.work;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.adapter.MyPagerAdapter;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.calendar.CreateagendaActivity;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.view.ColorFlipPagerTitleView;
import com.draretix.cocospace.widget.MaskDialog;
import com.draretix.cocospace.work.fragment.ScheduleFragment;
import com.draretix.cocospace.work.fragment.ShareFragment;
import com.draretix.cocospace.work.fragment.TaskFragment;
import com.draretix.cocospace.work.task.AddTaskActivity;
import com.draretix.cocospace.work.task.arrange.ArrangeForMeUserListActivity;
import com.draretix.cocospace.work.task.arrange.ArrangeOutTaskActivity;
import com.draretix.cocospace.work.task.arrange.OwnCreateTaskActivity;
import com.draretix.cocospace.work.task.arrange.SearchTaskActivity;

import java.util.ArrayList;

import butterknife.BindView;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class ScheduleActivity extends CocoBaseActivity implements View.OnClickListener {


    @BindView(R.id.titleRightLayout)
    LinearLayout titleRightLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;


    /**
     * The order here sets the page indices that onClick relies on: 0 is schedule, 1 is task and 2
     * is share.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    ScheduleFragment scheduleFragment;

    TaskFragment taskFragment;
    ShareFragment shareFragment;

    /**
     * Stays null until initView runs. The navigator adapter guards against null, and getCount
     * returns 0 until then.
     */
    String[] mTitles;

    @Override
    protected int getLayoutId() {
        return R.layout.act_schedule_layout;
    }

    @Override
    protected void setTitle(TextView titleTv) {

    }


    @Override
    protected void initView() {
        // Must stay in the same order as the fragments added below, because the pager and tab
        // strip pair them by index.
        mTitles = new String[]{
                getString(R.string.schedule),
                getString(R.string.task),
                getString(R.string.sharetv)};


        scheduleFragment = new ScheduleFragment();
        fragments.add(scheduleFragment);

        taskFragment = new TaskFragment();
        fragments.add(taskFragment);

        shareFragment = new ShareFragment();
        fragments.add(shareFragment);


        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, mTitles);

        viewpager.setAdapter(myPagerAdapter);

        // Must run after mTitles is set and the adapter is attached, since it reads mTitles.length
        // and binds the indicator to the pager.
        initMagicIndicator();

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initListener() {
        // Defaults to the schedule page. ViewPager clamps an index past the last page, so 5 opens
        // the share page.
        int index = getIntent().getIntExtra("index", 0);
        viewpager.setCurrentItem(index);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backLayout:
                finish();
                break;
            case R.id.titleRightLayout:

                // The label array and the icon array are parallel, with five entries each. The
                // fourth label is worked out each time the menu opens: getCompleteStatus true
                // shows hide_competed, false shows show_competed.
                CocoDialogUtils.getInstance().showScreenDialog(this, findViewById(R.id.titleRightIv),
                        new String[]{getString(R.string.self_created)
                                , getString(R.string.arranged_for_other)
                                , getString(R.string.arranged_for_me)
                                , taskFragment.getCompleteStatus() ? (getString(R.string.hide_competed)) : (getString(R.string.show_competed))
                                , getString(R.string.search)},

                        new int[]{ R.mipmap.icon_screen_me,
                                R.mipmap.icon_screen_to_other,
                                R.mipmap.icon_screen_to_me,
                                R.mipmap.icon_screen_gone,
                                R.mipmap.icon_screen_search_}
                        , (postion, content) -> {
                            // Positions follow the label order: 0 self-created, 1 arranged for
                            // others, 2 arranged for me, 3 completed toggle, 4 search.
                            if (postion == 0) {
                                startActivity(new Intent(this, OwnCreateTaskActivity.class));
                            } else if (postion == 1) {
                                startActivity(new Intent(this, ArrangeOutTaskActivity.class));
                            } else if (postion == 2) {
                                startActivity(new Intent(this, ArrangeForMeUserListActivity.class));
                            } else if (postion == 3) {
                                taskFragment.expandCompleteView();
                            } else if (postion == 4) {
                                startActivity(new Intent(this, SearchTaskActivity.class));
                            }
                        });
                break;
            case R.id.addTypeIv:
                // Falls back to the current time on the task page (index 1), which has no selected
                // date.
                long selectedDate = System.currentTimeMillis();
                if (viewpager.getCurrentItem() == 0) {
                    selectedDate = scheduleFragment.getSelectTime();
                } else if (viewpager.getCurrentItem() == 2) {
                    selectedDate = shareFragment.getSelectTime();
                }
                // The lambdas below need an effectively final copy, because selectedDate is
                // reassigned above.
                long finalSelectedDate = selectedDate;
                new MaskDialog(this, R.mipmap.icon_calendar_schedule_pop, R.mipmap.icon_calendar_task_pop,
                        getString(R.string.schedule), getString(R.string.task))
                        .builder().setNegativeButton(v1 -> {
                    Intent intent = new Intent(this, AddTaskActivity.class);
                    intent.putExtra("selectedDate", finalSelectedDate);
                    startActivity(intent);
                }).setPositiveButton(v12 -> {
                    Intent intent = new Intent(this, CreateagendaActivity.class);
                    intent.putExtra("selectedDate", finalSelectedDate);
                    startActivity(intent);
                }).show();
                break;
        }
    }


    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Guards the case where the navigator asks for a count before initView has filled
                // mTitles.
                return mTitles == null ? 0 : mTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorFlipPagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mTitles[index]);
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(ScheduleActivity.this, R.color.color777777));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(ScheduleActivity.this, R.color.colorAccent));
                // The index parameter is final so the lambda can capture it; tapping a title jumps
                // the pager to that page.
                simplePagerTitleView.setOnClickListener(v -> viewpager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 40));
                // MODE_EXACTLY draws the line at the fixed 40dp width set above, rather than at
                // the width of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
                indicator.setYOffset(0);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(ScheduleActivity.this, R.color.colorAccent));
                return indicator;
            }
        });
        // With three titles this gives a limit of 2, which keeps every page alive. The fragments
        // referenced in onClick are therefore not torn down when the user switches tabs.
        viewpager.setOffscreenPageLimit(mTitles.length - 1);
        magic_indicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A default ColorDrawable has colour 0, which is transparent. Overriding its width turns
        // it into a 15dp blank gap that SHOW_DIVIDER_MIDDLE puts only between titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(ScheduleActivity.this, 15);
            }
        });
        // Forwards the pager's scroll and selection events so the indicator line follows page
        // swipes.
        ViewPagerHelper.bind(magic_indicator, viewpager);
    }
}
