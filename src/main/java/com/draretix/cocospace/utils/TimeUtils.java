/*
 * Formats timestamps and date strings for display and computes relative dates, all through one
 * instance created by a holder class on the first getInstance call. Each formatter is a new
 * SimpleDateFormat using the default time zone and locale. Many methods compare against
 * getNowDate's "yyyy-MM-dd" string to choose between a time-only, a month-day or a full-date form.
 * Parsing methods catch failures instead of throwing: they return 0 or an empty list, or fall back
 * to today.
 */
package com.draretix.cocospace.utils;

import android.content.Context;
import android.util.Log;

import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.R;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 时间显示管理类
 */

public class TimeUtils {


    /**
     * These units are in milliseconds; month is fixed at 31 days and year at 12 such months, i.e.
     * 372 days, so they only approximate spans for relative labels.
     */
    private final long minute = 60 * 1000;// 1分钟
    private final long hour = 60 * minute;// 1小时
    private final long day = 24 * hour;// 1天
    private final long month = 31 * day;// 月
    private final long year = 12 * month;// 年

    private TimeUtils() {

    }

    public static TimeUtils getInstance() {
        return TimeUtilsBindler.timeUtils;
    }

    public String getTimeFormatText(Context context, long timestamp) {

        return getTimeFormatText(context, new Date(timestamp));
    }

    /**
     * Picks the largest unit that diff strictly exceeds and shows the whole count of it. Example:
     * a date 90 minutes ago gives diff 5,400,000, which exceeds hour (3,600,000) but not day, so r
     * is 1 and the hour_ago pattern gets 1. A diff of one minute or less, or a future date with a
     * negative diff, returns the just string.
     */
    public String getTimeFormatText(Context context, Date date) {
        if (date == null) {
            return "";
        }

        long diff = System.currentTimeMillis() - date.getTime();
        long r;
        if (diff > year) {
            r = (diff / year);
            return MessageFormat.format(context.getString(R.string.year_ago), r);
        }

        if (diff > month) {
            r = (diff / month);
            return MessageFormat.format(context.getString(R.string.month_ago), r);
        }

        if (diff > day) {
            r = (diff / day);
            return MessageFormat.format(context.getString(R.string.day_ago), r);
        }

        if (diff > hour) {
            r = (diff / hour);
            return MessageFormat.format(context.getString(R.string.hour_ago), r);
        }

        if (diff > minute) {
            r = (diff / minute);
            return MessageFormat.format(context.getString(R.string.minute_ago), r);
        }
        return context.getString(R.string.just);
    }



    /**
     * Each time2* method below builds its own SimpleDateFormat per call and formats the
     * millisecond value in the default time zone; only the pattern differs.
     */
    public String time2DataDay1(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date(time);
        return formatter.format(date);
    }

    public String time2DataDay(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(time);
        return formatter.format(date);
    }

    public String time2DateStr(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(time);
        return formatter.format(date);
    }

    public String time2DateStr4(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
        Date date = new Date(time);
        return formatter.format(date);
    }

    public String time2DateStrDay(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
        Date date = new Date(time);
        return formatter.format(date);
    }

    public String time2DateStrDay1(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
        Date date = new Date(time);
        return formatter.format(date);
    }

    public String time2DateStr2(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Date date = new Date(time);
        return formatter.format(date);
    }

    public String time2DateStr3(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 HH:mm");
        Date date = new Date(time);
        return formatter.format(date);
    }

    public Date time2Date(long time) {
        return new Date(time);
    }

    public String time2DateStr1(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(time);
        return formatter.format(date);
    }

    public String time2Minute(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        Date date = new Date(time);
        return formatter.format(date);
    }

    public String time2YearMonth(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM");
        Date date = new Date(time);
        return formatter.format(date);
    }

    public String time2Year(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        Date date = new Date(time);
        return formatter.format(date);
    }

    /**
     * 通过时间戳 获取 处理过的时间
     *
     * @param date
     * @return 如果 是当天，返回 时分， 但是日期不是当天日期，那么返回yyyy-MM-dd
     */
    public String getShowTime(long date) {
        // The same-day check compares the two "yyyy-MM-dd" strings, so it follows the calendar
        // day, not a 24-hour window.
        String nowTime = getNowDate();
        String date1 = time2DataDay(date);
        if (nowTime.equalsIgnoreCase(date1)) {
            return time2Minute(date);
        } else {
            return date1;
        }


    }

    /**
     * 通过时间戳 获取 处理过的时间
     *
     * @param date
     * @return 如果 是当天，返回 时分。如果是当年的日期 返回MM月dd日 。 如果不是当前年 那么返回yyyy-MM-dd
     */
    public String getShowTime1(long date) {
        String nowTime = getNowDate();
        String date1 = time2DataDay(date);
        if (nowTime.equalsIgnoreCase(date1)) {
            return time2Minute(date);
        } else {
            String[] nowSplit = nowTime.split("-");
            String[] date1Split = date1.split("-");
            // Index 0 after splitting "yyyy-MM-dd" on '-' is the year, so this tests for the
            // current year.
            if (nowSplit[0].equalsIgnoreCase(date1Split[0])) {
                return time2DateStrDay(date);
            } else {
                return date1;
            }

        }

    }

    public String dateToWeek(Context context, long dataStamp) {
        String date = time2DataDay(dataStamp);
        return dateToWeek(context, date);
    }

    /**
     * 将日期换成 时间戳 yyyy-MM-dd
     *
     * @param date
     * @return
     */
    public long date2TimeStamp(String date) {
        // Parses the string as midnight of that day in the default time zone and returns 0 when it
        // doesn't match, so callers cannot tell a parse failure from the epoch.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date parse = null;
        try {
            parse = format.parse(date);
            return parse.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return 0;

    }

    /**
     * 将日期换成 时间戳 yyyy-MM-dd HH：mm
     *
     * @param date
     * @return
     */
    public long date2TimeStamp1(String date) {
        // Same contract as date2TimeStamp, but the input must also carry hours and minutes.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date parse = format.parse(date);
            return parse.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return 0;

    }

    /**
     * 将日期换成 时间戳 yyyy年MM月dd日 HH:mm
     */
    public long date2Time(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        try {
            Date parse = format.parse(date);
            return parse.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return 0;

    }

    /**
     * 通过时间戳 获取 处理过的时间
     *
     * @param date
     * @return 如果是当前年 那么返回 MM-dd 否则返回yyyy年MM月dd日
     */
    public String getShowDate(long date) {
        // Values under 100 ms are treated as unset; for example, 0 returns an empty string instead
        // of an epoch date.
        if (date < 100) {
            return "";
        }

        String nowTime = getNowDate();
        String date1 = time2DataDay(date);


        String[] nowSplit = nowTime.split("-");
        String[] date1Split = date1.split("-");
        if (nowSplit[0].equalsIgnoreCase(date1Split[0])) {
            return time2DateStrDay1(date);
        } else {
            return time2DataDay1(date);
        }


    }

    /**
     * Uses the same year test as getShowDate: a date within the current year gives "MM-dd HH:mm",
     * and any other gives the full "yyyy-MM-dd HH:mm:ss".
     */
    public String getShowDateAndMinute(long date) {
        if (date < 100) {
            return "";
        }
        String nowTime = getNowDate();
        String date1 = time2DataDay(date);


        String[] nowSplit = nowTime.split("-");
        String[] date1Split = date1.split("-");
        if (nowSplit[0].equalsIgnoreCase(date1Split[0])) {
            return time2DateStr4(date);
        } else {
            return time2DateStr1(date);
        }


    }

    /**
     * 获取星期
     *
     * @param context
     * @param sdate
     * @return
     */
    public String dateToWeek(Context context, String sdate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The order follows Calendar.DAY_OF_WEEK minus one, so SUNDAY (1) maps to index 0, the
        // weak_7 entry, and SATURDAY (7) maps to index 6.
        String[] weekDays = {context.getString(R.string.weak_7), context.getString(R.string.weak_1), context.getString(R.string.weak_2),
                context.getString(R.string.weak_3), context.getString(R.string.weak_4),
                context.getString(R.string.weak_5), context.getString(R.string.weak_6)};
        Calendar calendar = Calendar.getInstance();
        Date date = null;
        // On a parse failure the calendar keeps the current time, so the result is today's
        // weekday.
        try {
            date = dateFormat.parse(sdate);
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // DAY_OF_WEEK ranges from 1 to 7, so w is 0 to 6 and the clamp below never changes it.
        int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return weekDays[w];
    }


    /**
     * 获取当前日期
     *
     * @return
     */

    public String getNowDate() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(currentTime);
    }

    /**
     * 获取 明天的日期
     *
     * @return
     */
    public String getTomorrow() {

        // Adds one calendar day, which also rolls over the ends of months and years.
        Date currentTime = new Date();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(currentTime);
        calendar.add(Calendar.DATE, 1);//把日期往后增加一天.整数往后推,负数往前移动
        currentTime = calendar.getTime();   //这个时间就是日期往后推一天的结果

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(currentTime);

    }

    /**
     * 获取当前周的 周一
     * @param date
     * @return
     */
    public Date getThisWeekMonday(Date date) {
        // Returns the Monday of the Monday-to-Sunday week that contains date, keeping its time of
        // day.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // Without this step a Sunday (DAY_OF_WEEK 1) would give 2 - 1 = +1 below, i.e. the next
        // Monday; moving it to Saturday (7) gives 2 - 7 = -5, the Monday of the same week.
        if (Calendar.SUNDAY == cal.get(Calendar.DAY_OF_WEEK)) {
            cal.add(Calendar.DATE, -1);
        }

        // 获得当前日期是一个星期的第几天
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        // Example: Wednesday is 4, so 2 - 4 = -2 days lands on Monday.
        int day = cal.get(Calendar.DAY_OF_WEEK);
        // 根据日历的规则，给当前日期减去星期几与一个星期第一天的差值
        cal.add(Calendar.DATE, cal.getFirstDayOfWeek() - day);
        return cal.getTime();
    }

    /**
     * 获取下周一
     *
     * @return
     */
    public String getNextWeekMonday() {

        // An offset of 7 from this week's Monday is next Monday; offsets 8 to 11 give Tuesday to
        // Friday.
        return getNextWeekDay(7);
    }

    /**
     * 获取下周二
     *
     * @return
     */

    public String getNextWeekTuesday() {
        return getNextWeekDay(8);
    }

    /**
     * 获取下周三
     *
     * @return
     */

    public String getNextWeekWednesday() {
        return getNextWeekDay(9);
    }

    /**
     * 获取下周四
     *
     * @return
     */
    public String getNextWeekThursday() {
        return getNextWeekDay(10);
    }

    /**
     * 获取下周五
     *
     * @return
     */
    public String getNextWeekFriday() {
        return getNextWeekDay(11);
    }

    /**
     * 按所需天,获取时间
     */
    private String getNextWeekDay(int day) {
        // Today is formatted and then parsed again, which gives midnight of the current day as the
        // starting Date.
        String nowTime = getNowDate();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date parse = null;
        try {
            parse = simpleDateFormat.parse(nowTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar instance = Calendar.getInstance();

        instance.setTime(getThisWeekMonday(parse));
        // Adds day to this week's Monday; on any day from Monday to Sunday of one week, day 7
        // gives the Monday after that Sunday.
        instance.add(Calendar.DATE, day);
        return simpleDateFormat.format(instance.getTime());

    }

    /**
     * 获取往后推若干天的日期
     */
    public String getNextTime(int day) {
        // Counts from now; a negative day moves backwards.
        Calendar instance = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        instance.add(Calendar.DATE, day);
        return simpleDateFormat.format(instance.getTime());
    }

    /**
     * Lists every "yyyy-MM-dd" day from bdate to edate inclusive. Equal strings give a single
     * entry without parsing. If bdate is after edate the loop never runs and the list is empty; a
     * parse failure also leaves it empty.
     */
    public List<String> getDays(String bdate, String edate) {
        List<String> days_str = new ArrayList<String>();


        // 返回的日期集合
        if (bdate.equalsIgnoreCase(edate)) {
            days_str.add(edate);
        } else {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {

                Date endDate = dateFormat.parse(edate);
                Date bDate = dateFormat.parse(bdate);
                Calendar current = Calendar.getInstance();
                current.setTime(bDate);
                //到日期加一天
                Calendar end = Calendar.getInstance();
                end.setTime(endDate);

                // end is moved one day past edate so that before() still admits edate itself; for
                // example, a begin on day 3 and an end on day 5 yield days 3, 4 and 5.
                end.add(Calendar.DATE, 1);

                while (current.before(end)) {

                    days_str.add(dateFormat.format(current.getTime()));

                    current.add(Calendar.DAY_OF_YEAR, 1);

                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return days_str;
    }

    /**
     * Chooses a label by comparing calendar fields with now. A different year gives the full date
     * with the year. The same year but another month gives "M月d日 HH:mm". Within the same month,
     * the day difference decides.
     */
    public String getTimeString(long time) {

        String dateTime;
        String[] weekDays = {MyApplication.getAppContext().getString(R.string.weak_7), MyApplication.getAppContext().getString(R.string.weak_1), MyApplication.getAppContext().getString(R.string.weak_2),
                MyApplication.getAppContext().getString(R.string.weak_3), MyApplication.getAppContext().getString(R.string.weak_4),
                MyApplication.getAppContext().getString(R.string.weak_5), MyApplication.getAppContext().getString(R.string.weak_6)};

        try {
            Calendar curDate = Calendar.getInstance();
            Calendar inputDate = Calendar.getInstance();
            inputDate.setTimeInMillis(time);

            //当年
            if (curDate.get(Calendar.YEAR) == inputDate.get(Calendar.YEAR)) {
                //当月
                if(curDate.get(Calendar.MONTH) == inputDate.get(Calendar.MONTH)){
                    // This is a difference of day-of-month numbers, so a future day in this month
                    // is negative and falls to default, as does any gap of 7 or more. Example:
                    // today the 15th and input the 12th give 3, shown as a weekday name. Yesterday
                    // across a month boundary never reaches here because the month check already
                    // failed.
                    switch (curDate.get(Calendar.DAY_OF_MONTH) - inputDate.get(Calendar.DAY_OF_MONTH)) {
                        //今天
                        case 0:
                            dateTime = getTime(time, "HH:mm");
                            break;
                        //昨天
                        case 1:
                            dateTime = "昨天";
                            break;
                        //同一周
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            int dayOfWeek = inputDate.get(Calendar.DAY_OF_WEEK);
                            // DAY_OF_WEEK runs from 1 to 7 with SUNDAY as 1, matching the weekDays
                            // order where index 0 is the weak_7 entry.
                            dateTime = weekDays[dayOfWeek - 1];
                            break;
                        default:
                            dateTime = getTime(time, "M月d日 HH:mm");
                            break;
                    }
                }else {
                    dateTime = getTime(time, "M月d日 HH:mm");
                 }
            } else {
                dateTime = getTime(time, "yyyy年M月d日 HH:mm");
            }

        } catch (Exception e) {
            // Any failure yields an empty string instead of propagating.
            Log.e("getTimeString", e.getMessage());
            dateTime = "";
        }

        return dateTime;
    }

    /**
     * These thin wrappers give each call a fresh SimpleDateFormat for the given pattern.
     */
    private String getTime(long timeMillis, String format){
        Date date = new Date(timeMillis);
        return dateFormat(date, format);
    }

    private String dateFormat(Date date, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(date);
    }


    public long getCurrentMills() {
        return System.currentTimeMillis();
    }

    /**
     * Integer division truncates, dropping the millisecond part.
     */
    public long getCurrentSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * The holder class is loaded on the first getInstance call, which creates the single instance
     * lazily; class initialization makes this happen only once.
     */
    private static class TimeUtilsBindler {

        public static TimeUtils timeUtils = new TimeUtils();

    }

}
