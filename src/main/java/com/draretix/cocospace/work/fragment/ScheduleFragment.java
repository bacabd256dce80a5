/*
 * Shows a calendar above a paged list of schedule rows for the chosen day, and keeps the two in
 * step. A day click resets page to 1, and getData asks WorkPresenter.getSchedule for that day. The
 * answer comes back in setScheduleList, which replaces the list for page 1 and appends later
 * pages. Scrolling the list moves the calendar to the first visible row's date. Month changes
 * fetch per-month data that setSelectTimeZone hands to WorkPresenter.showIndex, and EventBus
 * messages for deleted or refreshed entries edit or reload the list.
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
import com.draretix.cocospace.work.schedule.ScheduleAdapter;
import com.draretix.cocospace.work.service.WorkConstract;
import com.draretix.cocospace.work.service.WorkPresenter;
import com.draretix.cocospace.work.task.TaskDetailActivity;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScheduleFragment extends CocoBaseFragment implements
        CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener,
        CalendarView.OnMonthChangeListener,
        CalendarView.OnViewChangeListener,
        WorkConstract.WorkView {

    /**
     * Filled by ScheduleFragment_ViewBinding. They must be bound before initView uses recyclerView
     * and initListener uses calendarView.
     */
    TextView monthTv;
    CalendarView calendarView;
    RecyclerView recyclerView;

    /**
     * Created in initView, so initView must run before initListener installs its click, load-more
     * and scroll hooks.
     */
    ScheduleAdapter adapter;

    private PinnedHeaderItemDecoration mHeaderItemDecoration;
    /**
     * 1-based page of the list request. A day click or a refresh message resets it to 1, and load
     * more raises it; setScheduleList reads it when the answer arrives to choose between replace
     * and append.
     */
    private int page = 1;
    /**
     * Day of the last accepted getData call. Load more pages on this same day, and falls back to
     * the selected day only while this is still null.
     */
    private Calendar listCalendar;

    private WorkPresenter workPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_share_layout;
    }

    @Override
    protected void initView() {
        // Pins rows of view type 2 as sticky headers; these are the itemType 2 rows that
        // onMessageEvent handles apart from itemType 1 entries.
        mHeaderItemDecoration = new PinnedHeaderItemDecoration.Builder(2)
                .enableDivider(false)
                .create();
        recyclerView.addItemDecoration(mHeaderItemDecoration);

        adapter = new ScheduleAdapter(new ArrayList<>());
        initAdapter(recyclerView, adapter);
    }

    @Override
    protected void setTitle(TextView title) {

    }

    @Override
    protected void initPresenter() {
        workPresenter = new WorkPresenter(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListener() {
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnYearChangeListener(this);
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnViewChangeListener(this);

        adapter.setEnableLoadMore(true);
        // Page is raised before the request, so getData sends the next page number and
        // setScheduleList later appends.
        adapter.setOnLoadMoreListener(() -> {
            page++;
            getData(listCalendar != null ? listCalendar : calendarView.getSelectedCalendar());
        }, recyclerView);

        adapter.setOnItemClickListener((adapter, view, i) -> {
            // Only itemType 1 rows with a non-empty id open a screen. Type 1 opens the agenda
            // detail with extra "agendaid", and any other type opens the task detail with
            // "taskId".
            CalendarEntity entity = adapter.getData().get(i);
            if(entity!=null && entity.itemType==1){
                if (!TextUtils.isEmpty(entity.id)){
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
                    // Returns when nothing is visible (position -1) or the position is past the
                    // data, so the reads below stay in range.
                    currentPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    if(currentPosition<0||currentPosition>=adapter.getData().size()){
                        return;
                    }
                }else {
                    return;
                }

                if(adapter.getData()!=null&&adapter.getData().size()>0&& adapter.getData().get(currentPosition)!=null){
                    // ym is read as year, month and day split on "-". Any part below 1, a month
                    // above 12 or a day above 31 leaves the calendar alone; "03" parses to 3.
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
                        // Posted 200 ms later on a Handler for the current looper; each qualifying
                        // scroll event posts its own callback.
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
        // The three "-" parts of getNowDate are parsed as year, month and day to move the calendar
        // to today before the selected day is read.
        String nowtime = TimeUtils.getInstance().getNowDate();
        calendarView.scrollToCalendar(Integer.valueOf(nowtime.split("-")[0]),Integer.valueOf(nowtime.split("-")[1]),Integer.valueOf(nowtime.split("-")[2]));
        Calendar calendar = calendarView.getSelectedCalendar();
        getData(calendar);
        monthTv.setText(calendarView.getCurMonth()+getString(R.string.month));

        int month = calendar.getMonth();
        // Month 4 becomes "04" and 11 stays "11". The answer arrives in setSelectTimeZone.
        String months = month < 10 ? "0" + month : ""+month;
        workPresenter.getSelectTimeZone(calendar.getYear()+"-"+months,1);


    }

    /**
     * Builds the zero-padded day string, records the day in listCalendar and requests the current
     * page. Any part below 1 returns at once, leaving listCalendar and the list unchanged.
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
        listCalendar = calendar;

        if (workPresenter != null) {
            workPresenter.getSchedule(1,page,selection);
        }
    }

    /**
     * Like the other empty WorkView callbacks here, this does nothing; of those callbacks, only
     * setScheduleList and setSelectTimeZone have a body.
     */
    @Override
    public void showNetErrorView() {

    }

    @Override
    public void setOverdueTaskList(List<CalendarEntity> overdueTaskList) {

    }

    @Override
    public void setShareCalendarList(List<CalendarEntity> shareCalendarList) {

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
        // Ends the current load-more state before either branch changes the data.
        adapter.loadMoreComplete();
        // For page 1, the whole list is replaced; for later pages, a page of 12 rows keeps paging
        // and one of 5 rows switches load more off.
        if(page==1){
            adapter.setNewData(scheduleByTime);
            adapter.setEnableLoadMore(true);
        }else {
            adapter.addData(scheduleByTime);
            if(scheduleByTime.size()<12){
                adapter.setEnableLoadMore(false);
            }
        }

    }

    @Override
    public void setSelectTask(List<CalendarEntity> toDayData,List<CalendarEntity> overdueData, List<CalendarEntity> agencyPageData, List<CalendarEntity> agencyPageNoEndTimeData,List<CalendarEntity> selectFinishPageData) {

    }

    @Override
    public void setSelectAgencyPage(List<CalendarEntity> agencyByData) {

    }

    @Override
    public void setSelectAgencyPageNoEndTime(List<CalendarEntity> agencyNoEndTimeByTime) {

    }

    @Override
    public void setSelectTimeZone(List<TimeZoneEntity> timeZoneEntities) {
        // Month data requested from initData, onMonthChange and refreshSelectTime all lands here.
        workPresenter.showIndex(calendarView,timeZoneEntities);
    }

    @Override
    public void setShareSelectTimeZone(List<TimeZoneEntity> timeZoneEntities) {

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
        // The deleted id comes as event data. The first pass strips it from the id text of
        // itemType 2 rows, removes itemType 1 rows whose id matches ignoring case, and notes their
        // ym. The second pass strips it again from itemType 2 rows with a noted ym and removes any
        // that end up empty. For example, an id of "a1b2" becomes "b2" when "a1" is deleted.
        if (event.getMessage().equalsIgnoreCase(EventMsgIds.deleteCalendar)) {
            String id = (String) event.getData();
            // This is the adapter's own list, so after adapter.remove(i) the loop steps i back to
            // check the row that moved into slot i.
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
            refreshSelectTime();
        }else if(event.getMessage().equalsIgnoreCase(EventMsgIds.refreshCalendar)){
            // Restarts at page 1 for the selected day so the answer replaces the list, then
            // refreshes the month data.
            page = 1;
            getData(calendarView.getSelectedCalendar());
            refreshSelectTime();
        }
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Only clicks reload; a selection reported without a click leaves page and listCalendar
        // alone.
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
        monthTv.setText(month+getString(R.string.month));
        String months = month < 10 ? "0" + month : ""+month;
        workPresenter.getSelectTimeZone(year+"-"+months,1);
    }

    /**
     * After 2000 ms it reads whichever day is selected at that moment, not at call time, and
     * requests that month's data.
     */
    private void refreshSelectTime() {
        Handler handler = new Handler();
        handler.postDelayed(()->{
            Calendar calendar = calendarView.getSelectedCalendar();
            int month = calendar.getMonth();
            String months = month < 10 ? "0" + month : ""+month;
            workPresenter.getSelectTimeZone(calendar.getYear()+"-"+months,1);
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
