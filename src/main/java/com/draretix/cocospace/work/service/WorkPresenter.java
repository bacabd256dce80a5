/*
 * Fetches work-calendar data through the WorkModel singleton and hands each successful result to a
 * view that is held only weakly, so a closed screen can be collected while a request is still
 * pending. Every request method follows one pattern. It calls the model with a callback; on a
 * success code it reads the view and passes the data to the matching setter, and on any other code
 * it shows the server message as a toast. Two list requests change entries with an empty timeLabel
 * to itemType 3 before delivery. showIndex turns the date ranges it is given into scheme markers
 * on a CalendarView.
 */
package com.draretix.cocospace.work.service;

import android.text.TextUtils;

import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.TimeUtils;
import com.draretix.cocospace.work.CalendarEntity;
import com.draretix.cocospace.work.TimeZoneEntity;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkPresenter implements WorkConstract.WorkPresenter {

    /**
     * Weak so the presenter never keeps the view alive; each callback reads it again and silently
     * drops the result when it has been cleared.
     */
    private final WeakReference<WorkConstract.WorkView> weakReference;

    public WorkPresenter(WorkConstract.WorkView workView) {
        this.weakReference = new WeakReference<>(workView);
    }

    /**
     * Fetches one day's schedule and delivers it through setScheduleList, the same setter the
     * paged overload below uses.
     */
    @Override
    public void getSchedule(String time) {
        WorkModel.getInstance().getSelectSchedule(time, (responseCode, msg, data) -> {
            if (responseCode == HttpResponseCode.success) {
                // Read inside the callback rather than before the request, because the view may
                // have been collected while the call was in flight.
                WorkConstract.WorkView view = weakReference.get();
                if (view != null) view.setScheduleList(data);
            } else {
                // Failures are shown whether or not the view still exists, since the toast does
                // not go through the view.
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void getAppList() {
        WorkModel.getInstance().getUserAppList((responseCode, msg, data) -> {
            if (responseCode == HttpResponseCode.success) {
                WorkConstract.WorkView view = weakReference.get();
                if (view != null) view.setAppList(data);
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }


    @Override
    public void getSelectTimeZone(String ym, int type) {
        WorkModel.getInstance().getSelectTimeZone(ym, type, (responseCode, msg, data) -> {
            if (responseCode == HttpResponseCode.success) {
                WorkConstract.WorkView view = weakReference.get();
                if (view != null) view.setSelectTimeZone(data);
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    /**
     * Same flow as getSelectTimeZone, but for the shared endpoint, delivered to its own setter.
     */
    @Override
    public void getShareSelectTimeZone(String ym, int type) {
        WorkModel.getInstance().getShareSelectTimeZone(ym, type, (responseCode, msg, data) -> {
            if (responseCode == HttpResponseCode.success) {
                WorkConstract.WorkView view = weakReference.get();
                if (view != null) view.setShareSelectTimeZone(data);
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    /**
     * Paged overload: type, page and ym go to the model, and the result lands in the same
     * setScheduleList as the one-day query.
     */
    @Override
    public void getSchedule(int type, int currentPage, String ym) {
        WorkModel.getInstance().getSchedule(type, currentPage, ym, (responseCode, msg, data) -> {
            if (responseCode == HttpResponseCode.success) {
                WorkConstract.WorkView view = weakReference.get();
                if (view != null) view.setScheduleList(data);
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void getShareCalendar(int currentPage, String date) {
        WorkModel.getInstance().getShareCalendar(currentPage, date, (responseCode, msg, data) -> {
            if (responseCode == HttpResponseCode.success) {
                WorkConstract.WorkView view = weakReference.get();
                if (view != null) view.setShareCalendarList(data);
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void getSelectBeOverduePage(int currentPage, int pageSize) {
        WorkModel.getInstance().getSelectBeOverduePage(currentPage, pageSize, (responseCode, msg, data) -> {
            if (responseCode == HttpResponseCode.success) {
                WorkConstract.WorkView view = weakReference.get();
                if (view != null) view.setOverdueTaskList(data);
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    /**
     * The page is edited in place before delivery, so the view receives the same entry objects
     * with some itemType values changed.
     */
    @Override
    public void getSelectFinishPage(int currentPage, int pageSize) {

        WorkModel.getInstance().getSelectFinishPage(currentPage, pageSize, (responseCode, msg, data) -> {
            if (responseCode == HttpResponseCode.success) {
                // Size is read once; the loop only changes fields and never the list length, so
                // the cached bound stays valid.
                int size = data.size();
                for (int i = 0; i < size; i++) {
                    // Entries with an empty or null timeLabel are given itemType 3 before the view
                    // sees them.
                    if (TextUtils.isEmpty(data.get(i).timeLabel)) {
                        data.get(i).itemType = 3;
                    }
                }

                WorkConstract.WorkView view = weakReference.get();
                if (view != null) view.setSelectFinishPage(data);
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void getSelectTask() {


        // The model delivers five groups in one callback, and they are forwarded to the view
        // unchanged and in the same order.
        WorkModel.getInstance().getSelectTask((responseCode, msg, toDay, beOverdue, agency, agencyTimeLabelNull, finish) -> {
            if (responseCode == HttpResponseCode.success) {
                WorkConstract.WorkView view = weakReference.get();
                if (view != null) view.setSelectTask(toDay, beOverdue, agency, agencyTimeLabelNull, finish);
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void searchByCalendar(int type, String content) {
        WorkModel.getInstance().searchByCalendar(type, content, (responseCode, msg, data) -> {
            if (responseCode == HttpResponseCode.success) {
                WorkConstract.WorkView view = weakReference.get();
                if (view != null) view.setSearchCalendar(data);
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    /**
     * type selects both the request and which view setter receives the page.
     */
    @Override
    public void getSelectAgencyPage(int currentPage, int pageSize, int type) {
        WorkModel.getInstance().getSelectAgencyPage(currentPage, pageSize, type, (responseCode, msg, data) -> {
            if (responseCode == HttpResponseCode.success) {

                // The view is read once before the branch, so both paths check the same reference.
                WorkConstract.WorkView view = weakReference.get();
                // Type 1 pages go out unchanged. Any other type has entries without a timeLabel
                // set to itemType 3 and goes to the no-end-time setter; for example, labels "x",
                // "" and null leave the first itemType as it was and set the other two to 3.
                if (type == 1) {
                    if (view != null) view.setSelectAgencyPage(data);
                } else {
                    int size = data.size();
                    for (int i = 0; i < size; i++) {
                        if (TextUtils.isEmpty(data.get(i).timeLabel)) {
                            data.get(i).itemType = 3;
                        }
                    }
                    if (view != null) view.setSelectAgencyPageNoEndTime(data);
                }

            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }


    /**
     * Marks every day covered by each start-to-end range in data as a scheme date on the given
     * calendar.
     */
    public void showIndex(CalendarView mCalendarView, List<TimeZoneEntity> data) {

        // Cleared first so markers from a previous request disappear, even when data is empty and
        // nothing new is set.
        mCalendarView.clearSchemeDate();

        if (!data.isEmpty()) {
            // Keyed by the Calendar's string form, so a day covered by two overlapping ranges
            // becomes one entry, and the later put wins.
            Map<String, Calendar> map = new HashMap<>();

            int size = data.size();
            for (int i = 0; i < size; i++) {
                // Expands one range into day strings; a null or empty result skips that entity.
                List<String> date = TimeUtils.getInstance().getDays(data.get(i).start, data.get(i).end);

                if (date != null && date.size() > 0) {
                    int dateSize = date.size();
                    for (int j = 0; j < dateSize; j++) {
                        // Each day string must split on dashes into three numeric parts in year,
                        // month, day order; fewer parts or non-numeric text throws.
                        String dateItem[] = date.get(j).split("-");
                        // Two Calendar objects are built from the same values: the first only
                        // supplies the key string and the second is stored. Both carry the same
                        // fixed color and label.
                        map.put(getSchemeCalendar(Integer.valueOf(dateItem[0]), Integer.valueOf(dateItem[1]), Integer.valueOf(dateItem[2]), 0xFFdf540e, "日程").toString(),
                                getSchemeCalendar(Integer.valueOf(dateItem[0]), Integer.valueOf(dateItem[1]), Integer.valueOf(dateItem[2]), 0xFFdf540e, "日程"));
                    }
                }
            }


            // Set only when at least one day was produced, so a response without usable ranges
            // leaves the calendar cleared.
            if (map.size() > 0) {
                mCalendarView.setSchemeDate(map);
            }
        }
    }

    /**
     * Builds the calendar library's Calendar rather than java.util.Calendar; month is stored
     * exactly as parsed from the string, with no zero-based shift.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        return calendar;
    }

}
