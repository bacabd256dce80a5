/*
 * Shows a month calendar, the schedule and task items of the selected day, and a paged grid of
 * apps with page dots. initPresenter creates the WorkPresenter and registers for EventBus.
 * initView configures the refresh layout and the list adapter. initListener wires the calendar,
 * the app bar and the list rows, and it needs the calendarAdapter that initView creates, so
 * initView must run first. initData scrolls to today and requests that day's items and the app
 * list. The presenter answers through setScheduleList, setSelectTimeZone and setAppList, and
 * EventBus messages in onMessageEvent trigger reloads or remove a single row.
 */
package com.draretix.cocospace.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseFragment;
import com.draretix.cocospace.calendar.AgendaDetailActivity;
import com.draretix.cocospace.calendar.CreateagendaActivity;
import com.draretix.cocospace.calendar.service.AgendaModel;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.login.LoginByVerifActivity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.H5JumpHandler;
import com.draretix.cocospace.utils.TimeUtils;
import com.draretix.cocospace.utils.WindowUtil;
import com.draretix.cocospace.webview.WebviewActivity;
import com.draretix.cocospace.widget.MaskDialog;
import com.draretix.cocospace.work.AppEntity;
import com.draretix.cocospace.work.CalendarAdapter;
import com.draretix.cocospace.work.CalendarEntity;
import com.draretix.cocospace.work.ScheduleActivity;
import com.draretix.cocospace.work.TimeZoneEntity;
import com.draretix.cocospace.work.ViewPagerAdapter;
import com.draretix.cocospace.work.service.WorkConstract;
import com.draretix.cocospace.work.service.WorkModel;
import com.draretix.cocospace.work.service.WorkPresenter;
import com.draretix.cocospace.work.task.AddTaskActivity;
import com.draretix.cocospace.work.task.TaskDetailActivity;
import com.draretix.cocospace.work.task.service.TaskModel;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用页面
 */

public class WorkFragment extends CocoBaseFragment implements CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener, View.OnClickListener, WorkConstract.WorkView {

    /**
     * These view fields are assigned by WorkFragment_ViewBinding and set back to null by its
     * unbind.
     */
    SmartRefreshLayout refreshLayout;
    LinearLayout topView;
    LinearLayout appContentLayout;
    Toolbar toolbar;
    AppBarLayout appbarLayout;
    TextView myWorkTv;
    RecyclerView recyclerView;
    ViewPager viewpager;
    LinearLayout llDot;
    CalendarView calendarView;

    /**
     * Number of apps per grid page; it is used both for pageCount and by each page's
     * GridViewAdapter.
     */
    private int pageSize = 8;
    /**
     * Index of the page whose dot is currently focused; setOvalLayout resets it to 0 and
     * onPageSelected updates it.
     */
    private int curIndex = 0;
    /**
     * Set in setAppList before setOvalLayout reads it to decide how many dots to build.
     */
    private int pageCount;
    private ViewPagerAdapter viewPagerAdapter;
    private WorkPresenter workPresenter;
    private CalendarAdapter calendarAdapter;
    private LayoutInflater inflater;
    /**
     * Reused across setAppList calls and cleared each time, so old pages don't pile up.
     */
    private List<View> mPagerList;
    /**
     * Last absolute app bar offset in pixels, kept so repeated callbacks with the same offset are
     * skipped.
     */
    private int lastOffset = 0;
    /**
     * Stays 0 until initView sets it; it is the divisor in the toolbar alpha calculation.
     */
    private int allH = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_work;
    }

    @Override
    protected void initPresenter() {
        // The presenter reports back through this fragment's WorkView methods; the EventBus
        // registration is undone in onDestroy.
        workPresenter = new WorkPresenter(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setTitle(TextView toolbarTitle) {

    }

    @Override
    protected int getRightIvResourceId() {
        return R.mipmap.icon_add;
    }

    @Override
    protected void initView() {
        refreshLayout.setEnableOverScrollDrag(true);//是否启用越界拖动（仿苹果效果）
        // With both refresh and load-more turned off, the layout only provides the over-scroll
        // drag effect.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        //标题栏渐变所用的滑动总高度
        allH = WindowUtil.getInstance().dip2px(getActivity(), 120);
        calendarAdapter = new CalendarAdapter(new ArrayList<CalendarEntity>());
        initAdapter(recyclerView, calendarAdapter);
        // setOvalLayout and setAppList inflate with this, so they depend on initView having run.
        inflater = LayoutInflater.from(getActivity());

    }

    /**
     * 创建小圆点的方法
     */
    public void setOvalLayout() {
        // Old dots are removed first, so each setAppList call rebuilds them from scratch and they
        // don't accumulate.
        llDot.removeAllViews();
        // With zero or one page no dots are shown, and the page listener is removed so that no
        // stale listener indexes into the now empty dot container.
        if (pageCount <= 1) {
            viewpager.setCurrentItem(0);
            viewpager.setOnPageChangeListener(null);
            return;
        }

        for (int i = 0; i < pageCount; i++) {
            // 给ll_dot容器添加多个点
            View dot = inflater.inflate(R.layout.dot, null);
            llDot.addView(dot);
        }
        curIndex = 0;
        // The first dot starts focused to match curIndex 0.
        llDot.getChildAt(curIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_focused);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The previous dot is unfocused and the new one focused; this assumes there is one
                // dot per page, which the loop above ensures.
                View view = llDot.getChildAt(curIndex).findViewById(R.id.v_dot);
                if (view != null) {
                    view.setBackgroundResource(R.drawable.dot_normal);
                }
                view = llDot.getChildAt(position).findViewById(R.id.v_dot);
                if (view != null) {
                    view.setBackgroundResource(R.drawable.dot_focused);
                }
                curIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    @Override
    protected void initListener() {
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnYearChangeListener(this);
        // The header shows the year only when the viewed year differs from the current one, which
        // is parsed from the first "-" part of getNowDate.
        calendarView.setOnMonthChangeListener((year, month) -> {
            if (Integer.valueOf(TimeUtils.getInstance().getNowDate().split("-")[0]) != year) {
                myWorkTv.setText(MessageFormat.format(getString(R.string.my_schedule_and_year_month), year, month));
            } else {
                myWorkTv.setText(MessageFormat.format(getString(R.string.my_schedule_and_month), month));
            }

            String monthStr;
            // The month is zero-padded, so month 3 becomes "03" and the request key is year +
            // "-03".
            if (month < 10) {
                monthStr = "0" + month;
            } else {
                monthStr = "" + month;
            }
            // The month's data comes back through setSelectTimeZone.
            workPresenter.getSelectTimeZone(year + "-" + monthStr, 0);


        });
        // The AppBarLayout offset is zero or negative, so its absolute value is the scrolled
        // distance in pixels; the toolbar fades from transparent to white over allH.
        appbarLayout.addOnOffsetChangedListener((appBarLayout, i) -> {
            int offset = Math.abs(i);
            if (lastOffset == offset) {
                return;
            }
            lastOffset = offset;
            if (lastOffset < allH) {
                // Example: at half of allH the alpha is (int)(255 * 0.5) = 127.
                toolbar.setBackgroundColor(Color.argb((int) (255 * ((float) lastOffset / allH)), 255, 255, 255));
            } else {
                // At or past allH the colour is clamped to the opaque white resource.
                toolbar.setBackgroundColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.white));
            }
        });

        // Handles the child views of each row, chosen by view id.
        calendarAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CalendarEntity calendarEntity = adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.checkbox://点击完成

                    // On success the row is changed locally instead of being reloaded, so
                    // finishFlag flips between 0 and 1.
                    TaskModel.getInstance().updateTotalProgress(calendarEntity.id, 2, (code, msg) -> {
                        if (code == HttpResponseCode.success) {
                            calendarEntity.finishFlag = calendarEntity.finishFlag == 0 ? 1 : 0;
                            // If endTime has passed, status 2 becomes 1 and any other value
                            // becomes 2. Otherwise status 0 or 3 becomes 1 and any other value
                            // becomes 0; for example 1 becomes 0.
                            if (calendarEntity.endTime - System.currentTimeMillis() <= 0) {
                                calendarEntity.status = calendarEntity.status == 2 ? 1 : 2;
                            } else {
                                calendarEntity.status = calendarEntity.status == 0 || calendarEntity.status == 3 ? 1 : 0;
                            }
                            // Only this row is redrawn.
                            adapter.notifyItemChanged(position);
                        } else {
                            // On failure the server message is shown and the row is left
                            // unchanged.
                            CocoToastUtils.getInstance().showToastNormal(msg);
                        }
                    });

                    break;
                case R.id.contentLayout://进入详情界面
                    if (null != calendarEntity) {
                        // Items with urlType 4 open native screens, and among these, items with
                        // itemType 2 are ignored. Every other urlType opens h5url in the web view.
                        if (calendarEntity.urlType == 4) {
                            if (calendarEntity.getItemType() == 2) {//日程
                                return;
                            }
                            // Type 1 opens the agenda detail with the "agendaid" extra; any other
                            // type opens the task detail with "taskId".
                            if (calendarEntity.type == 1) {//日程
                                Intent intent = new Intent(getActivity(), AgendaDetailActivity.class);
                                intent.putExtra("agendaid", calendarEntity.id);
                                ActivityUtils.startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
                                intent.putExtra("taskId", calendarEntity.id);
                                startActivity(intent);
                            }
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", NetAddress.getWebUrl(calendarEntity.h5url));
                            ActivityUtils.startActivity(bundle, WebviewActivity.class);
                        }
                    }
                    break;
                // Delete is offered only for items with urlType 4 whose itemType is not 2; other
                // rows do nothing.
                case R.id.deleteIv://删除
                    if (null != calendarEntity) {
                        if (calendarEntity.urlType == 4) {
                            if (calendarEntity.getItemType() == 2) {//循环日程
                                return;
                            }

                            CocoDialogUtils.getInstance().showDialog(getActivity(), getString(R.string.delete_dialog), idx -> {
                                if (idx == 1) {//删除
                                    // Type 1 is sent as "1" and every other type as "2".
                                    int taskType = calendarEntity.type == 1 ? 1 : 2;
                                    AgendaModel.getInstance().delTask(calendarEntity.id, "" + taskType, (code, msg, result) -> {
                                        if (code == HttpResponseCode.success) {
                                            // Looks the row up by id in the current list, after
                                            // both the dialog and the request have finished.
                                            List<CalendarEntity> data = calendarAdapter.getData();
                                            // The position captured at click time may no longer
                                            // match if the list was replaced meanwhile, so
                                            // searching by id removes the right row, or nothing if
                                            // it is gone.
                                            for (int i = 0; i < data.size(); i++) {
                                                if (calendarEntity.id.equalsIgnoreCase(data.get(i).id)) {
                                                    calendarAdapter.remove(i);
                                                    break;
                                                }
                                            }
                                        } else {
                                            CocoToastUtils.getInstance().showToastNormal(msg);
                                        }
                                    });
                                }
                            });

                        }
                    }
                    break;
                // Edit follows the same filters as detail: type 1 opens the agenda editor, other
                // types open the task editor, and rows whose urlType is not 4 do nothing.
                case R.id.editIv:
                    if (null != calendarEntity) {
                        if (calendarEntity.urlType == 4) {
                            if (calendarEntity.getItemType() == 2) {//日程
                                return;
                            }
                            if (calendarEntity.type == 1) {//日程
                                Intent intent = new Intent(getActivity(), CreateagendaActivity.class);
                                intent.putExtra("agendaid", calendarEntity.id);
                                ActivityUtils.startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), AddTaskActivity.class);
                                intent.putExtra("taskId", calendarEntity.id);
                                startActivity(intent);
                            }
                        }
                    }
                    break;
                // The negative button creates a task and the positive button a schedule, and both
                // pass the selected day's time in milliseconds as "selectedDate".
                case R.id.noDataView:
                    new MaskDialog(getActivity(), R.mipmap.icon_calendar_schedule_pop, R.mipmap.icon_calendar_task_pop, getString(R.string.schedule), getString(R.string.task)).builder()
                            .setNegativeButton(view1 -> {
                                Intent intent = new Intent(getActivity(), AddTaskActivity.class);
                                intent.putExtra("selectedDate", calendarView.getSelectedCalendar().getTimeInMillis());
                                startActivity(intent);
                            }).setPositiveButton(view2 -> {
                        Intent intent = new Intent(getActivity(), CreateagendaActivity.class);
                        intent.putExtra("selectedDate", calendarView.getSelectedCalendar().getTimeInMillis());
                        startActivity(intent);
                    }).show();
                    break;
                default:
                    break;
            }

        });
    }


    @Override
    protected void initData() {
        // getNowDate is split on "-" into year, month and day, so its parts must be numeric and in
        // that order.
        String now = TimeUtils.getInstance().getNowDate();
        int year = Integer.valueOf(now.split("-")[0]);
        int month = Integer.valueOf(now.split("-")[1]);
        int day = Integer.valueOf(now.split("-")[2]);
        calendarView.scrollToCalendar(year, month, day);
        // The selection is read back from the calendar after scrolling, and the header and data
        // load use it.
        Calendar calendar = calendarView.getSelectedCalendar();
        myWorkTv.setText(MessageFormat.format(getString(R.string.my_schedule_and_month), calendar.getMonth()));
        getData(calendar);
        // The app list loads separately and arrives in setAppList.
        workPresenter.getAppList();
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }


    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Selections reported with isClick false are ignored, which is why initData loads the
        // first day itself.
        if (isClick) {
            getData(calendar);
        }
    }

    @Override
    public void onYearChange(int year) {

    }


    @Override
    public void onClick(View v) {
        // These views are wired to this method by WorkFragment_ViewBinding.
        switch (v.getId()) {
            case R.id.addTypeIv://添加日程或者任务
                new MaskDialog(getActivity(), R.mipmap.icon_calendar_schedule_pop, R.mipmap.icon_calendar_task_pop,
                        getString(R.string.schedule), getString(R.string.task))
                        .builder().setNegativeButton(view -> {
                    Intent intent = new Intent(getActivity(), AddTaskActivity.class);
                    intent.putExtra("selectedDate", calendarView.getSelectedCalendar().getTimeInMillis());
                    startActivity(intent);
                }).setPositiveButton(view -> {
                    Intent intent = new Intent(getActivity(), CreateagendaActivity.class);
                    intent.putExtra("selectedDate", calendarView.getSelectedCalendar().getTimeInMillis());
                    startActivity(intent);
                }).show();
                break;
            case R.id.addIv:
                // The all-apps web page needs a login; without one the login screen opens instead.
                if (!Token.isLogin()) {
                    ActivityUtils.startActivity(LoginByVerifActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", NetAddress.getWebUrl("#/allApp"));
                    bundle.putBoolean("showTitle", false);
                    ActivityUtils.startActivity(bundle, WebviewActivity.class);
                }
                break;
            // Both the schedule layout and the header text open ScheduleActivity.
            case R.id.createScheduleLayout://跳转到我的安排
            case R.id.myWorkTv:
                WorkModel.getInstance().getShowDate();
                ActivityUtils.startActivity(ScheduleActivity.class);
                break;
            default:
                break;

        }
    }


    @Override
    public void setScheduleList(List<CalendarEntity> calendarEntityList) {
        // Replaces the whole list with the selected day's items.
        calendarAdapter.setNewData(calendarEntityList);
    }

    /**
     * This and the following empty callbacks satisfy WorkConstract.WorkView but do nothing on this
     * screen.
     */
    @Override
    public void setOverdueTaskList(List<CalendarEntity> calendarEntityList) {

    }

    @Override
    public void setSelectTask(List<CalendarEntity> toDayData, List<CalendarEntity> overdueData, List<CalendarEntity> agencyPageData, List<CalendarEntity> agencyPageNoEndTimeData, List<CalendarEntity> selectFinishPageData) {

    }

    @Override
    public void setSelectAgencyPage(List<CalendarEntity> calendarEntityList) {

    }

    @Override
    public void setSelectAgencyPageNoEndTime(List<CalendarEntity> calendarEntityList) {

    }

    @Override
    public void setSelectFinishPage(List<CalendarEntity> calendarEntityList) {

    }

    @Override
    public void setSearchCalendar(List<CalendarEntity> calendarEntityList) {

    }

    @Override
    public void setShareCalendarList(List<CalendarEntity> calendarEntityList) {

    }

    @Override
    public void setShareSelectTimeZone(List<TimeZoneEntity> timeZoneEntityList) {

    }

    @Override
    public void setSelectTimeZone(List<TimeZoneEntity> timeZoneEntityList) {
        // The month's data is handed back to the presenter together with the calendar view.
        workPresenter.showIndex(calendarView, timeZoneEntityList);
    }


    @Override
    public void setAppList(List<AppEntity> systemAppList) {
        // A trailing "more" entry with type 2 and systemType -1 is appended to the list that was
        // passed in, so it counts toward the page count and the height.
        AppEntity lastEntity = new AppEntity();
        lastEntity.type = 2;
        lastEntity.systemType = -1;
        lastEntity.systemName = getString(R.string.more);
        lastEntity.systemNameEn = getString(R.string.more);
        lastEntity.imgResourceId = R.mipmap.icon_work_more;
        systemAppList.add(lastEntity);
// 计算页数
        pageCount = (int) Math.ceil(systemAppList.size() * 1.0 / pageSize);
        if (null == mPagerList) {
            mPagerList = new ArrayList<>();
        } else {
            mPagerList.clear();
        }
        ViewGroup.LayoutParams layoutParams = appContentLayout.getLayoutParams();
        // The heights step with the total count including "more": over 8 gives 160dp, 5 to 8 gives
        // 140dp, and 4 or fewer gives 70dp.
        if (systemAppList.size() > 8) {
            layoutParams.height = WindowUtil.getInstance().dip2px(getActivity(), 160);
        } else if (systemAppList.size() > 4) {
            layoutParams.height = WindowUtil.getInstance().dip2px(getActivity(), 140);
        } else {
            layoutParams.height = WindowUtil.getInstance().dip2px(getActivity(), 70);
        }
        appContentLayout.setLayoutParams(layoutParams);
        // Each page gets its own GridView, whose adapter receives the full list plus the page
        // index and the page size.
        for (int i = 0; i < pageCount; i++) {
            GridView gv = (GridView) inflater.inflate(R.layout.gridview, viewpager, false);
            GridViewAdapter gridViewAdapter = new GridViewAdapter(getActivity(), systemAppList, i, pageSize);
            gv.setAdapter(gridViewAdapter);
            mPagerList.add(gv);
            gv.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
                // The item id, not the position within the page, indexes the full list, so this
                // lookup is correct only if the adapter's ids are indexes into systemAppList.
                int index = (int) id;
                String identification = systemAppList.get(index).sysCode;
                String accessAddress = systemAppList.get(index).accessAddress;
                int systemType = systemAppList.get(index).systemType;
                H5JumpHandler.getInstance().jumpApp(systemType, identification, accessAddress, getContext());
            });
        }

        if (viewPagerAdapter != null) {
            viewPagerAdapter = null;
        }
        // A new adapter is built each time over the rebuilt page list.
        viewPagerAdapter = new ViewPagerAdapter(mPagerList);
        viewpager.setAdapter(viewPagerAdapter);
        // Dots are rebuilt after the adapter so that their count matches pageCount.
        setOvalLayout();
    }


    /**
     * Builds a zero-padded "year-MM-dd" key; for example month 3 and day 7 give year + "-03-07".
     * It returns early if any part is below 1, such as a Calendar whose fields are still 0.
     */
    private void getData(Calendar calendar) {
        int year = calendar.getYear();
        int month = calendar.getMonth();
        int day = calendar.getDay();
        if (year < 1 || month < 1 || day < 1) {
            return;
        }
        String monthStr;
        if (month < 10) {
            monthStr = "0" + month;
        } else {
            monthStr = "" + month;
        }
        String dayStr;
        if (day < 10) {
            dayStr = "0" + day;
        } else {
            dayStr = "" + day;
        }
        String selectDate = year + "-" + monthStr + "-" + dayStr;

// 获取某一时间的安排和任务
        if (null != workPresenter) {
            // The day's items come back through setScheduleList and the month's data through
            // setSelectTimeZone.
            workPresenter.getSchedule(selectDate);
            workPresenter.getSelectTimeZone(year + "-" + monthStr, 0);
        }

    }

    @Override
    public void refresh() {

    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void exit() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initPresenter.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        // refreshCalendar, monitorLogin and completeTask reload the selected day and the app list;
        // refreshWorkAppList reloads only the apps; deleteCalendar removes one row by id.
        if (event.getMessage().equalsIgnoreCase(EventMsgIds.refreshCalendar) || event.getMessage()
                .equalsIgnoreCase(EventMsgIds.monitorLogin) || event.getMessage()
                .equalsIgnoreCase(EventMsgIds.completeTask)) {
            getData(calendarView.getSelectedCalendar());
            workPresenter.getAppList();

        } else if (!TextUtils.isEmpty(event.getMessage()) && event.getMessage()
                .equalsIgnoreCase(EventMsgIds.refreshWorkAppList)) {
            workPresenter.getAppList();

        } else if (event.getMessage().equalsIgnoreCase(EventMsgIds.deleteCalendar)) {
            // The event data must be the String id of the row to remove.
            String id = (String) event.getData();
            int size = calendarAdapter.getData().size();
            // The loop stops at the first match because size was taken before the loop and a
            // removal shifts the indexes.
            for (int i = 0; i < size; i++) {
                if (id.equalsIgnoreCase(calendarAdapter.getData().get(i).id)) {
                    calendarAdapter.remove(i);
                    break;
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        //更新到最新的日期
        calendarView.updateCurrentDate();
    }

}
