/*
 * A singleton data layer for the work screens. Each public method creates a WorkService call with
 * createService, runs it through the inherited request, and reports the outcome to a small
 * callback interface. On failure the callback gets the server code and message along with empty
 * lists. On success it gets HttpResponseCode.success and an empty message. Paged schedule and
 * shared-calendar results go through analysisData, which turns a flat list into date headers
 * followed by their entries, the order ScheduleAdapter draws. The task summary retags its
 * no-time-label entries as itemType 3 before passing on its five lists.
 */
package com.draretix.cocospace.work.service;

import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.work.AppEntity;
import com.draretix.cocospace.work.CalendarEntity;
import com.draretix.cocospace.work.TimeZoneEntity;
import com.draretix.cocospace.work.service.WorkService.CalendarEntityPack;
import com.draretix.cocospace.work.service.WorkService.SelectTask;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WorkModel extends BaseModel {

    private WorkModel() {

    }

    /**
     * The holder class is initialised on the first getInstance call, so the single instance is
     * created lazily then and reused afterwards.
     */
    private static class WorkModelBinder {
        public static WorkModel workModel = new WorkModel();
    }


    public static WorkModel getInstance() {
        return WorkModelBinder.workModel;
    }


    /**
     * On success the server list goes straight through without grouping; on failure the callback
     * gets the error code and an empty list.
     */
    public void getSelectSchedule(String ym, ISlectedSchedule iSlectedSchedule) {
        request(createService(WorkService.class).getSelectSchedule(ym), new RequestListener<List<CalendarEntity>>() {
            @Override
            public void onSuccess(List<CalendarEntity> data) {
                iSlectedSchedule.onResult(HttpResponseCode.success, "", data);
            }

            @Override
            public void onFail(int resultCode, String errorMsg) {
                iSlectedSchedule.onResult(resultCode, errorMsg, Collections.<CalendarEntity>emptyList());
            }
        });
    }


    public void getUserAppList(IAppList iAppList) {
        request(createService(WorkService.class).getUserAppList(), new RequestListener<List<AppEntity>>() {
            @Override
            public void onSuccess(List<AppEntity> data) {
                iAppList.onResult(HttpResponseCode.success, "", data);
            }

            @Override
            public void onFail(int resultCode, String errorMsg) {
                iAppList.onResult(resultCode, errorMsg, Collections.<AppEntity>emptyList());
            }
        });
    }


    public void getShowDate() {
        request(createService(WorkService.class).getSelectSchedule(""), new RequestListener<List<CalendarEntity>>() {
            @Override
            public void onSuccess(List<CalendarEntity> data) {

            }

            @Override
            public void onFail(int resultCode, String errorMsg) {

            }
        });
    }


    public interface IAppList {
        void onResult(int code, String msg, List<AppEntity> app);
    }


    /**
     * Only type 1 or 2 is sent as "1" or "2"; any other value is sent as an empty string. For
     * example, type 0 sends "". currentPage is sent with a fixed pageSize of 12.
     */
    public void getSchedule(int type, int currentPage, String ym, ISlectedSchedule iSlectedSchedule) {
        String typeStr = "";
        if (type == 1) {
            typeStr = "1";
        } else if (type == 2) {
            typeStr = "2";
        } else {
            typeStr = "";
        }
        // The request body is a JSON object in which ym goes unchanged next to the derived type
        // and the paging fields.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", typeStr);
        jsonObject.addProperty("currentPage", currentPage);
        jsonObject.addProperty("pageSize", 12);
        jsonObject.addProperty("ym", ym);
        // Success goes through analysisData, so the callback gets header items mixed with entries
        // rather than the raw page.
        request(createService(WorkService.class).getSchedule(jsonObject), new RequestListener<CalendarEntityPack>() {
            @Override
            public void onSuccess(CalendarEntityPack data) {
                analysisData(data, iSlectedSchedule);
            }

            @Override
            public void onFail(int resultCode, String errorMsg) {
                iSlectedSchedule.onResult(resultCode,errorMsg, Collections.<CalendarEntity>emptyList());
            }
        });


    }


    /**
     * 选择时区
     *
     * @param ym
     * @param selectTimeZoneType
     * @param iSelectedTimeZone
     */
    public void getSelectTimeZone(String ym, int selectTimeZoneType, ISelectedTimeZone iSelectedTimeZone) {
        // ym and selectTimeZoneType are forwarded unchanged, and the result list is passed through
        // without grouping.
        request(createService(WorkService.class).getSelectTimeZone(ym, selectTimeZoneType), new RequestListener<List<TimeZoneEntity>>() {
            @Override
            public void onSuccess(List<TimeZoneEntity> data) {
                iSelectedTimeZone.onResult(HttpResponseCode.success, "", data);
            }

            @Override
            public void onFail(int resultCode, String errorMsg) {
                iSelectedTimeZone.onResult(resultCode, errorMsg, Collections.<TimeZoneEntity>emptyList());
            }
        });
    }


    public interface ISelectedTimeZone {
        void onResult(int code, String msg, List<TimeZoneEntity> timeZoneEntities);

    }


    /**
     * Works like getSelectTimeZone but calls the shared-calendar endpoint, reusing the
     * ISelectedTimeZone callback.
     */
    public void getShareSelectTimeZone(String ym, int selectTimeZoneType, ISelectedTimeZone iSelectedTimeZone) {
        request(createService(WorkService.class).getShareSelectTimeZone(ym, selectTimeZoneType), new RequestListener<List<TimeZoneEntity>>() {
            @Override
            public void onSuccess(List<TimeZoneEntity> data) {
                iSelectedTimeZone.onResult(HttpResponseCode.success, "", data);
            }

            @Override
            public void onFail(int resultCode, String errorMsg) {
                iSelectedTimeZone.onResult(resultCode, errorMsg, Collections.<TimeZoneEntity>emptyList());
            }
        });
    }

    public void getShareCalendar(int currentPage, String calendarDate, ISlectedSchedule iSlectedSchedule) {
        // The page size is fixed at 12 here as well, and results are grouped by analysisData just
        // like getSchedule.
        request(createService(WorkService.class).getShareCalendar(currentPage, 12, calendarDate), new RequestListener<CalendarEntityPack>() {
            @Override
            public void onSuccess(CalendarEntityPack data) {
                analysisData(data, iSlectedSchedule);
            }

            @Override
            public void onFail(int resultCode, String errorMsg) {
                iSlectedSchedule.onResult(resultCode,errorMsg, Collections.<CalendarEntity>emptyList());
            }
        });
    }

    // Groups entries by date and puts a header item (type 2) before each group
    private void analysisData(CalendarEntityPack data, ISlectedSchedule iSlectedSchedule) {

        // A null pack, a null list or an empty list all report success with an empty list, so an
        // empty page is not treated as an error.
        if (data == null || data.list == null || data.list.size() <= 0) {
            iSlectedSchedule.onResult(HttpResponseCode.success,"", Collections.<CalendarEntity>emptyList());
            return;
        }
        List<CalendarEntity> calendarEntityList = new ArrayList();
        // LinkedHashMap keeps dates in the order they first appear in the server list, and that
        // becomes the display order of the groups.
        Map<String, List<CalendarEntity>> map = new LinkedHashMap<>();
        for (int i = 0, list1Size = data.list.size(); i < list1Size; i++) {
            boolean isNewDate = true;
            // Keys are matched by scanning with equalsIgnoreCase, so dates that differ only in
            // letter case fall into one group under the first spelling seen. Example: entries e1,
            // e2, e3 with ym d1, d2, d1 give d1 holding [e1, e3] and d2 holding [e2].
            for (String key : map.keySet()) {
                if (key.equalsIgnoreCase(data.list.get(i).ym)) {
                    List list = map.get(key);
                    list.add(data.list.get(i));
                    map.put(key, list);
                    isNewDate = false;
                    break;
                }
            }
            if (isNewDate) {
                List list = new ArrayList();
                list.add(data.list.get(i));
                map.put(data.list.get(i).ym, list);
            }
        }
        // Each group adds one header CalendarEntity with itemType 2 and that date as ym, then the
        // group's entries. Continuing the example gives [header d1, e1, e3, header d2, e2].
        for (String key : map.keySet()) {
            boolean isAdd = true;
            for (int i = 0, calendarEntityListSize = calendarEntityList.size(); i < calendarEntityListSize; i++) {
                if (calendarEntityList.get(i).ym.equalsIgnoreCase(key)) {
                    isAdd = false;
                    break;
                }
            }
            if (isAdd) {
                CalendarEntity item = new CalendarEntity();
                item.ym = key;
                item.itemType = 2;
                int size = map.get(key).size();
                // The header id joins its entries' ids with no separator, so ids a and b give the
                // header id ab.
                String ids = "";
                for (int i1 = 0; i1 < size; i1++) {
                    ids += map.get(key).get(i1).id;
                }
                item.id = ids;
                calendarEntityList.add(item);

            }

            calendarEntityList.addAll(map.get(key));
        }

        iSlectedSchedule.onResult(HttpResponseCode.success, "", calendarEntityList);
    }

    /**
     * A shared callback for the schedule-style queries; depending on the method, its list is
     * either raw server data or the header-plus-entry list from analysisData.
     */
    public interface ISlectedSchedule {
        void onResult(int code, String msg,List<CalendarEntity> scheduleList);
    }

    public void getSelectBeOverduePage(final int currentPage, final int pageSie, final ISlectedSchedule iSlectedSchedule) {
        request(createService(WorkService.class).getSelectBeOverduePage(currentPage, pageSie), new RequestListener<CalendarEntityPack>() {
            @Override
            public void onSuccess(CalendarEntityPack data) {
                // A null pack gives an empty list; otherwise data.list is passed on unchanged,
                // with no header grouping.
                if (data == null) {
                    iSlectedSchedule.onResult(HttpResponseCode.success, "", Collections.<CalendarEntity>emptyList());
                } else {
                    iSlectedSchedule.onResult(HttpResponseCode.success, "", data.list);
                }
            }

            @Override
            public void onFail(int resultCode, String errorMsg) {
                iSlectedSchedule.onResult(resultCode, errorMsg,Collections.<CalendarEntity>emptyList());
            }
        });
    }

    /**
     * Same shape as getSelectBeOverduePage, but for finished tasks.
     */
    public void getSelectFinishPage(int currentPage, int pageSie, final ISlectedSchedule iSlectedSchedule) {
        request(createService(WorkService.class).getSelectFinishPage(currentPage, pageSie), new RequestListener<CalendarEntityPack>() {
            @Override
            public void onSuccess(CalendarEntityPack data) {
                if (data == null) {
                    iSlectedSchedule.onResult(HttpResponseCode.success, "", Collections.<CalendarEntity>emptyList());
                } else {
                    iSlectedSchedule.onResult(HttpResponseCode.success, "", data.list);
                }
            }

            @Override
            public void onFail(int resultCode, String errorMsg) {
                iSlectedSchedule.onResult(resultCode,errorMsg, Collections.<CalendarEntity>emptyList());
            }
        });
    }

    public void getSelectTask(ISelectTask iSelectTask) {
        request(createService(WorkService.class).getSelectTask(), new RequestListener<SelectTask>() {
            @Override
            public void onSuccess(SelectTask data) {
                // Retags every entry in the no-time-label section as itemType 3, apart from the
                // header (2) and row (1) types. It runs before the null branch below and has its
                // own null guards.
                if (data != null && data.agencyTimeLabelNull != null && data.agencyTimeLabelNull.list != null) {
                    int size = data.agencyTimeLabelNull.list.size();
                    for (int i = 0; i < size; i++) {
                        data.agencyTimeLabelNull.list.get(i).itemType = 3;
                    }
                }
                // A null response still reports success, with five empty lists.
                if (data == null) {
                    iSelectTask.onResult(HttpResponseCode.success,"",Collections.<CalendarEntity>emptyList(),Collections.EMPTY_LIST,Collections.EMPTY_LIST,Collections.EMPTY_LIST,Collections.EMPTY_LIST);
                } else {
                    // Order is today, overdue, agency, agency without time label, finished. toDay
                    // is passed directly, while the other four are taken from their .list field. A
                    // missing section gives a new empty list, which the lists can still add rows to.
                    iSelectTask.onResult(HttpResponseCode.success,"", data.toDay,
                            data.beOverdue == null ? new ArrayList<CalendarEntity>() : data.beOverdue.list,
                            data.agency == null ? new ArrayList<CalendarEntity>() : data.agency.list,
                            data.agencyTimeLabelNull == null ? new ArrayList<CalendarEntity>() : data.agencyTimeLabelNull.list,
                            data.finish == null ? new ArrayList<CalendarEntity>() : data.finish.list);
                }
            }

            @Override
            public void onFail(int resultCode, String errorMsg) {
                iSelectTask.onResult(resultCode,errorMsg,Collections.<CalendarEntity>emptyList(),Collections.EMPTY_LIST,Collections.EMPTY_LIST,Collections.EMPTY_LIST,Collections.EMPTY_LIST);
            }
        });
    }

    public interface ISelectTask {
        void onResult(int code,String msg, List<CalendarEntity> toDayData, List<CalendarEntity> overdueData, List<CalendarEntity> agencyPageData, List<CalendarEntity> agencyPageNoEndTimeData, List<CalendarEntity> selectFinishPageData);
    }

    /**
     * currentPage, pageSize and type are forwarded unchanged. A null pack becomes an empty list,
     * and data.list is otherwise passed as is.
     */
    public void getSelectAgencyPage(int currentPage, int pageSize, int type, final ISlectedSchedule iSlectedSchedule) {
        request(createService(WorkService.class).selectAgencyPage(currentPage, pageSize, type), new RequestListener<CalendarEntityPack>() {
            @Override
            public void onSuccess(CalendarEntityPack data) {
                if (data == null) {
                    iSlectedSchedule.onResult(HttpResponseCode.success, "", Collections.<CalendarEntity>emptyList());
                } else {
                    iSlectedSchedule.onResult(HttpResponseCode.success, "", data.list);
                }
            }

            @Override
            public void onFail(int resultCode, String errorMsg) {
                iSlectedSchedule.onResult(resultCode,errorMsg, Collections.<CalendarEntity>emptyList());
            }
        });
    }

    /**
     * type and content are forwarded unchanged, and the result list is passed through without
     * grouping.
     */
    public void searchByCalendar(int type, String content, final ISlectedSchedule iSlectedSchedule) {
        request(createService(WorkService.class).searchByCalendar(type, content), new RequestListener<List<CalendarEntity>>() {
            @Override
            public void onSuccess(List<CalendarEntity> data) {
                iSlectedSchedule.onResult(HttpResponseCode.success,"", data);
            }

            @Override
            public void onFail(int resultCode, String errorMsg) {
                iSlectedSchedule.onResult(resultCode,errorMsg, Collections.<CalendarEntity>emptyList());
            }
        });
    }
}
