/*
 * Shows a month calendar set to a date from the arguments bundle, keeps two headers in step with
 * it, and reports each selected day to a registered IChooseDate. initData splits selectedTime,
 * which getDataBundle reads from the selectedDate key, into year, month and day, then scrolls the
 * calendar and fills both headers. initListener sends the calendar's select, month, year and view
 * events back to this fragment. The month header follows onMonthChange. The top header follows
 * onCalendarSelect and setTime, which append the text held in the time field.
 */
package com.draretix.cocospace.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseFragment;
import com.draretix.cocospace.utils.TimeUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

public class ChooseDateFragment extends CocoBaseFragment implements CalendarView.OnYearChangeListener,
        CalendarView.OnMonthChangeListener,
        CalendarView.OnViewChangeListener,
        CalendarView.OnCalendarSelectListener,
        View.OnClickListener {

    @BindView(R.id.topDateTv)
    TextView topDateTv;
    @BindView(R.id.dateTv)
    TextView dateTv;
    @BindView(R.id.calendarLayout)
    CalendarLayout calendarLayout;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    /**
     * Start date in milliseconds from the selectedDate bundle key; Bundle.getLong gives 0 when the
     * key is absent.
     */
    long selectedTime;
    /**
     * Text appended after the weekday in the top header by both onCalendarSelect and setTime.
     */
    private String time;
    private IChooseDate iChooseDate;

    /**
     * Receives the chosen day as the millisecond value of the calendar library's Calendar.
     */
    public interface IChooseDate {
        void onDate(long date);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_choose_date_layout;
    }

    @Override
    protected void setTitle(TextView titleTv) {

    }

    @Override
    protected void initView() {


    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initListener() {
        // Without these registrations the calendar would not call onCalendarSelect or
        // onMonthChange, so neither header nor the IChooseDate callback would update.
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnYearChangeListener(this);
        calendarView.setOnViewChangeListener(this);
        calendarView.setOnMonthChangeListener(this);
    }

    @Override
    protected void getDataBundle(Bundle bundle) {
        super.getDataBundle(bundle);
        selectedTime = bundle.getLong("selectedDate");
    }

    @Override
    protected void initData() {
        // time2DataDay is expected to return a dash-separated year-month-day string; each part
        // goes through Integer.valueOf, so leading zeros drop out, e.g. a month part 03 becomes 3.
        String todayView = TimeUtils.getInstance().time2DataDay(selectedTime);

        calendarView.scrollToCalendar(Integer.valueOf(todayView.split("-")[0]),
                Integer.valueOf(todayView.split("-")[1]), Integer.valueOf(todayView.split("-")[2]));
        // The month header shows only year and month; the top header adds the day and the weekday
        // from dateToWeek.
        dateTv.setText(Integer.valueOf(todayView.split("-")[0]) + " - " + Integer.valueOf(todayView.split("-")[1]));
        topDateTv.setText(Integer.valueOf(todayView.split("-")[0]) + " - " + Integer.valueOf(todayView.split("-")[1])
                + " - " + Integer.valueOf(todayView.split("-")[2]) + " " + TimeUtils.getInstance().dateToWeek(getContext(), todayView));

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // leftIv and rightIv get this listener from the binding class, not from initListener,
            // and page the calendar back or forward.
            case R.id.leftIv:
                calendarView.scrollToPre();
                break;
            case R.id.rightIv:
                calendarView.scrollToNext();
                break;
        }
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {

        int month, day, year;
        year = calendar.getYear();
        month = calendar.getMonth();
        day = calendar.getDay();
        // Rebuilds the top header from the selected day using the localized year, month and day
        // suffixes, then passes the day's milliseconds to the listener.
        topDateTv.setText(year + getString(R.string.year)
                + month + getString(R.string.month) + day + getString(R.string.day) + " " + TimeUtils.getInstance().dateToWeek(getContext(), year + "-" + month + "-" + day + "-") + time
        );
        iChooseDate.onDate(calendar.getTimeInMillis());

    }

    @Override
    public void onViewChange(boolean isMonthView) {

    }

    @Override
    public void onMonthChange(int year, int month) {
        // Runs when the calendar pages, so this header tracks the visible month rather than the
        // selected day.
        dateTv.setText(year + getString(R.string.year) + month + getString(R.string.month));
    }

    @Override
    public void onYearChange(int year) {

    }

    /**
     * Reads from the calendar view, so it reflects the current selection, not the starting
     * selectedTime.
     */
    public long getDate() {
        return calendarView.getSelectedCalendar().getTimeInMillis();
    }

    /**
     * The text is stored even before the views are bound; the header is redrawn only once
     * calendarView exists, and otherwise the next onCalendarSelect uses the stored value.
     */
    public void setTime(String time) {
        this.time = time;
        if (calendarView != null) {
            int month, day, year;
            year = calendarView.getSelectedCalendar().getYear();
            month = calendarView.getSelectedCalendar().getMonth();
            day = calendarView.getSelectedCalendar().getDay();
            topDateTv.setText(year + getString(R.string.year)
                    + month + getString(R.string.month) + day + getString(R.string.day) + " " +
                    TimeUtils.getInstance().dateToWeek(getContext(), year + " - " + month + "-" + day + "-") + time);
        }

    }

    public void setChooseDate(IChooseDate iChooseDate) {
        this.iChooseDate = iChooseDate;
    }
}
