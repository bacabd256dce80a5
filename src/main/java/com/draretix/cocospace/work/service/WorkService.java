/*
 * Declares the Retrofit endpoints for calendar, task and app data, each returning an RxJava
 * Observable of BaseResponse. Query-annotated values go into the query string, Path values replace
 * the braced URL segments, and getSchedule sends its JsonObject as the request body. Paged
 * endpoints wrap their entries in CalendarEntityPack, and SelectTask groups today's entries with
 * four such packs in one response.
 */
package com.draretix.cocospace.work.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.draretix.cocospace.net.rx.BaseResponse;
import com.draretix.cocospace.work.AppEntity;
import com.draretix.cocospace.work.CalendarEntity;
import com.draretix.cocospace.work.TimeZoneEntity;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit generates the implementation from these annotations, and a request runs only once the
 * returned Observable is subscribed.
 */
public interface WorkService {


    /**
     * 获取周、月、年视图数据
     */
    @GET("calendar/schedule/selectTimeZone")
    Observable<BaseResponse<List<TimeZoneEntity>>> getSelectTimeZone(@Query("ym") String ym, @Query("type") int type);

    /**
     * 查询分享给我有日程标识的日期
     */
    @GET("calendar/schedule/selectShareTimeZone")
    Observable<BaseResponse<List<TimeZoneEntity>>> getShareSelectTimeZone(@Query("ym") String ym, @Query("type") int type);

    /**
     * 获取应用列表
     */
    @GET("tools/app/userList")
    Observable<BaseResponse<List<AppEntity>>> getUserAppList();

    /**
     * 获取日程
     */
    @POST("calendar/schedule/calendar")
    Observable<BaseResponse<CalendarEntityPack>> getSchedule(@Body JsonObject object);

    /**
     * 获取分享给我日程
     */
    @GET("calendar/schedule/shareList/{currentPage}/{PageSize}/{calendarDate}")
    Observable<BaseResponse<CalendarEntityPack>> getShareCalendar(@Path("currentPage") int currentPage, @Path("PageSize") int pageSize, @Path("calendarDate") String calendarDate);


    /**
     * 查询指定日期
     */
    @GET("calendar/schedule/selectSchedule")
    Observable<BaseResponse<List<CalendarEntity>>> getSelectSchedule(@Query("calendarDate") String calendarDate);

    /**
     * 查询已逾期
     */
    @GET("calendar/schedule/selectBeOverduePage/{currentPage}/{pageSize}")
    Observable<BaseResponse<CalendarEntityPack>> getSelectBeOverduePage(@Path("currentPage") int currentPage, @Path("pageSize") int pageSize);


    /**
     * Pages of finished entries: currentPage and pageSize fill the two path segments, and the
     * result comes back as a CalendarEntityPack like the other paged calls.
     */
    @GET("calendar/schedule/selectFinishPage/{currentPage}/{pageSize}")
    Observable<BaseResponse<CalendarEntityPack>> getSelectFinishPage(@Path("currentPage") int currentPage, @Path("pageSize") int pageSize);


    /**
     * 查询今日日程、待办、已逾期、已完成
     */
    @GET("calendar/schedule/selectTask")
    Observable<BaseResponse<SelectTask>> getSelectTask();

    /**
     * 查询日程、待办事件
     */
    @GET("calendar/schedule/selectAgencyPage/{currentPage}/{pageSize}/{type}")
    Observable<BaseResponse<CalendarEntityPack>> selectAgencyPage(@Path("currentPage") int currentPage, @Path("pageSize") int pageSize, @Path("type") int type);

    /**
     * 按内容查询
     */
    @GET("calendar/schedule/searchByCalendar")
    Observable<BaseResponse<List<CalendarEntity>>> searchByCalendar(@Query("type") int type, @Query("content") String content);

    /**
     * Wrapper for paged responses that declares only the list of entries.
     */
    class CalendarEntityPack {
        List<CalendarEntity> list;
    }

    /**
     * Result of selectTask. It implements Parcelable, but only toDay is written and read, so a
     * copy restored from a Parcel has the four pack fields null.
     */
    class SelectTask implements Parcelable {
        /**
         * Reads toDay with CalendarEntity.CREATOR; this must stay in step with writeToParcel,
         * which writes the same single list.
         */
        protected SelectTask(Parcel in) {
            toDay = in.createTypedArrayList(CalendarEntity.CREATOR);
        }

        /**
         * Today's entries come as a plain list, unlike the paged groups below.
         */
        public List<CalendarEntity> toDay;
        public CalendarEntityPack agency;
        public CalendarEntityPack agencyTimeLabelNull;
        public CalendarEntityPack beOverdue;
        public CalendarEntityPack finish;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(toDay);
        }

        @Override
        public int describeContents() {
            // Zero because the parceled content holds no file descriptors.
            return 0;
        }

        /**
         * Android looks up this static CREATOR to rebuild instances; it delegates to the protected
         * constructor.
         */
        public static final Creator<SelectTask> CREATOR = new Creator<SelectTask>() {
            @Override
            public SelectTask createFromParcel(Parcel in) {
                return new SelectTask(in);
            }

            @Override
            public SelectTask[] newArray(int size) {
                // Returns an array of nulls of the requested size for the caller to fill.
                return new SelectTask[size];
            }
        };
    }


}
