/*
 * Pairs the view and presenter interfaces of the work screen. Most presenter requests have a view
 * setter of the same name that receives the resulting entity lists. Data reaches these setters in
 * the shapes WorkModel's callbacks report, for example setSelectTask takes the five task lists in
 * ISelectTask's order.
 */
package com.draretix.cocospace.work.service;

import com.draretix.cocospace.base.CocoBaseView;
import com.draretix.cocospace.work.AppEntity;
import com.draretix.cocospace.work.CalendarEntity;
import com.draretix.cocospace.work.TimeZoneEntity;

import java.util.List;

public class WorkConstract {

    public interface WorkView extends CocoBaseView<WorkPresenter>{
        void setScheduleList(List<CalendarEntity> scheduleList);
        void setAppList(List<AppEntity> appList);

        void setSelectTimeZone(List<TimeZoneEntity> timeZoneEntities);

        void setShareSelectTimeZone(List<TimeZoneEntity> timeZoneEntities);

        void setShareCalendarList(List<CalendarEntity> calendarEntities);

        /**
         * Lists arrive as today, overdue, agency, agency without end time and finished; when
         * loaded through WorkModel.getSelectTask, the fourth list's entries carry itemType 3.
         */
        void setSelectTask(List<CalendarEntity> toDayData, List<CalendarEntity> overdueData, List<CalendarEntity> agencyPageData, List<CalendarEntity> agencyPageNoEndTimeData, List<CalendarEntity> selectFinishPageData);

        void setSearchCalendar(List<CalendarEntity> data);

        void setOverdueTaskList(List<CalendarEntity> data);

        void setSelectAgencyPage(List<CalendarEntity> data);

        void setSelectAgencyPageNoEndTime(List<CalendarEntity> data);

        void setSelectFinishPage(List<CalendarEntity> data);
    }

    public interface WorkPresenter {
        void getSchedule(int type, int currentPage, String ym);
        void getSchedule(String ym);
        void getAppList();

        void getSelectTimeZone(String ym, int type);

        void getShareSelectTimeZone(String ym, int type);

        void getShareCalendar(int currentPage, String calendarDate);

        void getSelectTask();

        void searchByCalendar(int type, String content);


        /**
         * pageSie is the page size, forwarded unchanged by WorkModel.getSelectBeOverduePage.
         */
        void getSelectBeOverduePage(int currentPage, int pageSie);

        void getSelectAgencyPage(int currentPage, int pageSize, int type);

        void getSelectFinishPage(int currentPage, int pageSize);

    }

}
