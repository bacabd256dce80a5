/*
 * Shows a calendar above a paged list of shared calendar rows for the chosen day, and keeps the
 * two in step. getData sends the day and page to WorkPresenter.getShareCalendar, and
 * setShareCalendarList fills or extends the list. Scrolling the list moves the calendar to the
 * first visible row's date unless that date is already selected. Month changes go through
 * getShareSelectTimeZone, and setShareSelectTimeZone passes the result to WorkPresenter.showIndex.
 * EventBus messages remove deleted entries or reload the selected day.
 */
package com.draretix.cocospace.work.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseFragment;
import com.draretix.cocospace.calendar.AgendaDetailActivity;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.utils.TimeUtils;
import com.draretix.cocospace.work.AppEntity;
import com.draretix.cocospace.work.CalendarEntity;
import com.draretix.cocospace.work.TimeZoneEntity;
import com.draretix.cocospace.work.service.WorkConstract;
import com.draretix.cocospace.work.service.WorkPresenter;
import com.draretix.cocospace.work.share.ShareAdapter;
import com.draretix.cocospace.work.task.TaskDetailActivity;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShareFragment extends CocoBaseFragment implements
        CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener,
        CalendarView.OnMonthChangeListener,
        CalendarView.OnViewChangeListener,
        WorkConstract.WorkView {

    /**
     * Bound by ScheduleFragment_ViewBinding's counterpart for this class; they must be set before
     * initView and initListener run.
     */
    TextView monthTv;
    CalendarView calendarView;
    RecyclerView recyclerView;

    /**
     * Created in initView; initListener depends on it existing.
     */
    ShareAdapter adapter;

    private PinnedHeaderItemDecoration mHeaderItemDecoration;
    /**
     * 1-based page; a day click or a refresh message resets it to 1, and load more raises it.
     */
    private int page = 1;
    // Day the current list pages were requested for.
    private Calendar loadedCalendar;

    private WorkPresenter workPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_share_layout;
    }

    @Override
    protected void initView() {
        // Pins rows of view type 2 as sticky headers, the itemType 2 rows that onMessageEvent
        // edits separately.
        mHeaderItemDecoration = new PinnedHeaderItemDecoration.Builder(2)
                .enableDivider(false)
                .create();
        recyclerView.addItemDecoration(mHeaderItemDecoration);

        adapter = new ShareAdapter(new ArrayList<>());
        initAdapter(recyclerView, adapter);
    }

    @Override
    protected void setTitle(TextView title) {

    }

    @Override
    protected void initPresenter() {
        workPresenter = new WorkPresenter(this);
        // Registered here and unregistered in onDestroy; messages reach onMessageEvent only in
        // between.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListener() {
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnYearChangeListener(this);
        calendarView.setOnViewChangeListener(this);
        calendarView.setOnMonthChangeListener(this);


        // Raises page first, then requests the same loaded day, so the answer appends in
        // setShareCalendarList.
        adapter.setOnLoadMoreListener(() -> {
            page++;
            getData(loadedCalendar != null ? loadedCalendar : calendarView.getSelectedCalendar());
        }, recyclerView);

        adapter.setOnItemClickListener((adapter, view, i) -> {
            // Only itemType 1 rows open a screen: type 1 goes to the agenda detail with
            // "agendaid", and any other type goes to the task detail with "taskId".
            CalendarEntity entity = adapter.getData().get(i);
            if(entity!=null && entity.itemType==1){
                if(entity.type==1){
                    Intent intent = new Intent(getActivity(),AgendaDetailActivity.class);
                    intent.putExtra("agendaid",entity.id);
                    ActivityUtils.startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(),TaskDetailActivity.class);
                    intent.putExtra("taskId",entity.id);
                    startActivity(intent);
                }
            }
        });

        // Keep the calendar on the date of the first visible list item
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int currentPosition = 0;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if(layoutManager!=null&&layoutManager instanceof LinearLayoutManager){
                    // Returns on -1 (nothing visible) or a position past the data, keeping the
                    // reads below in range.
                    currentPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    if(currentPosition<0||currentPosition>=adapter.getData().size()){
                        return;
                    }
                }else {
                    return;
                }

                if(adapter.getData()!=null&&adapter.getData().size()>0&&adapter.getData().get(currentPosition)!=null){
                    // ym is split on "-" into year, month and day. Non-positive parts, a month
                    // above 12 or a day above 31 stop here; "07" parses to 7.
                    if(!TextUtils.isEmpty(adapter.getData().get(currentPosition).ym)&&adapter.getData().get(currentPosition).ym.indexOf("-")>-1){
                        String[] time = adapter.getData().get(currentPosition).ym.split("-");
                        int y = Integer.valueOf(time[0]);
                        int m = Integer.valueOf(time[1]);
                        int d = Integer.valueOf(time[2]);

                        if(y<=0||(m<=0||(d<=0))){
                            return;
                        }
                        if(m>12){
                            return;
                        }
                        if(d>31){
                            return;
                        }

                        // Skips the scroll when the row's day is already selected, so repeated
                        // scroll events over the same day post nothing.
                        if(y==calendarView.getSelectedCalendar().getYear()&&m==calendarView.getSelectedCalendar().getMonth()&&d==calendarView.getSelectedCalendar().getDay()){
                            return;
                        }

                        // Scrolls the calendar 200 ms later through a Handler on the current
                        // looper.
                        Handler handler = new Handler();
                        handler.postDelayed(()->{
                            calendarView.scrollToCalendar(y, m, d);
                        },200);
                    }

                }

            }
        });
    }

    @Override
    protected void initData() {
        String nowtime = TimeUtils.getInstance().getNowDate();
        // Parses the three "-" parts of getNowDate as year, month and day to put the calendar on
        // today first.
        calendarView.scrollToCalendar(Integer.valueOf(nowtime.split("-")[0]),Integer.valueOf(nowtime.split("-")[1]),Integer.valueOf(nowtime.split("-")[2]));
        Calendar calendar = calendarView.getSelectedCalendar();
        getData(calendar);
        // Label is the current month number followed by the month string.
        monthTv.setText(calendarView.getCurMonth()+getString(R.string.month));

        int month = calendar.getMonth();
        // Zero-pads the month, so 4 gives "04"; the result comes back in setShareSelectTimeZone.
        String months = month < 10 ? "0" + month : ""+month;
        workPresenter.getShareSelectTimeZone(calendar.getYear()+"-"+months,1);
    }

    /**
     * Rejects any part below 1 before touching state. Otherwise it pads month and day to two
     * digits, stores the day in loadedCalendar and asks for the current page.
     */
    private void getData(Calendar calendar) {
        int y = calendar.getYear();
        int m = calendar.getMonth();
        int d = calendar.getDay();

        if(y<1||(m<1||(d<1))){
            return;
        }

        String months = m < 10 ? "0" + m : ""+m;
        String days = d < 10 ? "0" + d : ""+d;

        String selection = y+"-"+months+"-" + days;
        loadedCalendar = calendar;

        if (workPresenter != null) {
            workPresenter.getShareCalendar(page,selection);
        }
    }

    /**
     * Empty, like most WorkView callbacks here; only setShareCalendarList and
     * setShareSelectTimeZone have a body.
     */
    @Override
    public void showNetErrorView() {

    }

    @Override
    public void setOverdueTaskList(List<CalendarEntity> overdueTaskList) {

    }

    @Override
    public void setShareCalendarList(List<CalendarEntity> shareCalendarList) {
        // Closes the pending load-more state before the list changes.
        adapter.loadMoreComplete();
        // Page 1 replaces the list and re-enables load more. Later pages append, and a page
        // shorter than 12 rows turns load more off.
        if(page==1){
            adapter.setEnableLoadMore(true);
            adapter.setNewData(shareCalendarList);
        }else {
            adapter.addData(shareCalendarList);
            // For example, 12 rows keep paging and 3 rows stop it.
            if(shareCalendarList.size()<12){
                adapter.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void setSelectFinishPage(List<CalendarEntity> finishTaskByTime) {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void setAppList(List<AppEntity> app) {

    }

    @Override
    public void exit() {

    }

    @Override
    public void setScheduleList(List<CalendarEntity> scheduleByTime) {

    }

    @Override
    public void setSelectTask(List<CalendarEntity> toDayData, List<CalendarEntity> overdueData, List<CalendarEntity> agencyPageData, List<CalendarEntity> agencyPageNoEndTimeData, List<CalendarEntity> selectFinishPageData) {

    }

    @Override
    public void setSelectAgencyPage(List<CalendarEntity> agencyByData) {

    }

    @Override
    public void setSelectAgencyPageNoEndTime(List<CalendarEntity> agencyNoEndTimeByTime) {

    }

    @Override
    public void setSelectTimeZone(List<TimeZoneEntity> timeZoneEntities) {

    }

    @Override
    public void setShareSelectTimeZone(List<TimeZoneEntity> timeZoneEntities) {
        // Receives month data requested by initData, onMonthChange and refreshSelectTime.
        workPresenter.showIndex(calendarView,timeZoneEntities);
    }

    @Override
    public void setSearchCalendar(List<CalendarEntity> shareCalendarList) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);

        // With the deleted id from the event data, the first pass strips that id from itemType 2
        // row ids, removes itemType 1 rows whose id matches ignoring case, and keeps their ym. The
        // second pass strips the id again from itemType 2 rows with a kept ym and removes those
        // left empty. A row id of "a1b2" keeps "b2" after "a1" goes.
        if (event.getMessage().equalsIgnoreCase(EventMsgIds.deleteCalendar)) {
            String id = (String) event.getData();
            // The adapter's own list; i-- after adapter.remove(i) rechecks the row that shifted
            // into slot i.
            List<CalendarEntity> deleteCaendarBeanList = adapter.getData();
            List<String> idList = new ArrayList<>();
            for (int i = 0; i < deleteCaendarBeanList.size(); i++) {

                if(deleteCaendarBeanList.get(i).itemType==2){
                    deleteCaendarBeanList.get(i).id  = deleteCaendarBeanList.get(i).id.replace(id,"");
                }
                if (deleteCaendarBeanList.get(i).itemType==1&&deleteCaendarBeanList.get(i).id.equalsIgnoreCase(id)) {
                    idList.add(deleteCaendarBeanList.get(i).ym);
                    adapter.remove(i);
                    i--;
                }
            }
            int size = idList.size();
            for(int i=0;i<size;i++){
                for (int j = 0; j < adapter.getData().size(); j++) {
                    if (idList.get(i).equalsIgnoreCase(adapter.getData().get(j).ym)) {
                        if(adapter.getData().get(j).itemType==2){
                            adapter.getData().get(j).id = adapter.getData().get(j).id.replace(id,"");
                            if(TextUtils.isEmpty(adapter.getData().get(j).id)){
                                adapter.remove(j);
                            }
                        }
                    }
                }
            }
            // Requests the month data again after a delay, once the list edits are done.
            refreshSelectTime();
        }else if(event.getMessage().equalsIgnoreCase(EventMsgIds.refreshCalendar)){
            // Page 1 makes setShareCalendarList replace the list for the selected day.
            page = 1;
            getData(calendarView.getSelectedCalendar());
            refreshSelectTime();
        }
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Only a click reloads; a selection without a click changes neither page nor
        // loadedCalendar.
        if(isClick){
            page = 1;
            getData(calendar);
        }
    }

    /**
     * 该日期不在列表范围内
     */
    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    /**
     * 年份变化时被调用
     **/
    @Override
    public void onYearChange(int year) {

    }

    @Override
    public void onViewChange(boolean isMonthView) {
    }

    @Override
    public void onMonthChange(int year, int month) {
        // Keeps the label and month data on the month now shown; month 9 is sent as "09".
        monthTv.setText(month+getString(R.string.month));
        String months = month < 10 ? "0" + month : ""+month;
        workPresenter.getShareSelectTimeZone(year+"-"+months,1);
    }

    /**
     * After 2000 ms, uses the day selected at that moment rather than at call time.
     */
    private void refreshSelectTime() {
        Handler handler = new Handler();
        handler.postDelayed(()->{
            Calendar calendar = calendarView.getSelectedCalendar();
            int month = calendar.getMonth();
            String months = month < 10 ? "0" + month : ""+month;
            workPresenter.getShareSelectTimeZone(calendar.getYear()+"-"+months,1);
        },2000);
    }

    public long getSelectTime() {
        Calendar calendar = calendarView.getSelectedCalendar();
        return calendar.getTimeInMillis();
    }

    @Override
    public void hideLoading() {

    }

}
